package com.ea.arabianauction.modal;

/**
 * One option of a car, in English and Arabic.
 */
public class CarOptions extends LocalizedText {
}
