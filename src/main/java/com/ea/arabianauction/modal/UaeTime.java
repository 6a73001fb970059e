package com.ea.arabianauction.modal;

/**
 * Server time object of the auctions reply. The app reads none of its fields.
 */
public class UaeTime {
}
