package com.ea.arabianauction.modal;

/**
 * English detail rows of an item.
 */
public class DetailsEn extends KVSpecs {
}
