package com.ea.arabianauction.interfaces;

/**
 * Direction of the last scroll when the finger is lifted; STOP when the list did not move.
 */
public enum ScrollState {
    UP,
    DOWN,
    STOP
}
