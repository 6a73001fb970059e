package com.ea.arabianauction.modal;

/**
 * Terms and conditions as HTML in English and Arabic.
 */
public class TermsAndConditions extends LocalizedText {
}
