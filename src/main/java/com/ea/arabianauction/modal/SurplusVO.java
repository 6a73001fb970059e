package com.ea.arabianauction.modal;

/**
 * Reply of "surplusonline", the same data as the surplus listing.
 */
public class SurplusVO extends SurplusListingVO {
}
