package com.ea.arabianauction.modal;

/**
 * Reply of "account/trafficinfo/update"; only the error is read.
 */
public class TrafficDataUpdate extends BaseVO {
}
