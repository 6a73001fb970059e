package com.ea.arabianauction.modal;

/**
 * Arabic detail rows of an item.
 */
public class DetailsAr extends KVSpecs {
}
