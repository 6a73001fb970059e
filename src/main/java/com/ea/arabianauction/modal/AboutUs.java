package com.ea.arabianauction.modal;

/**
 * About-us page as HTML in English and Arabic.
 */
public class AboutUs extends LocalizedText {
}
