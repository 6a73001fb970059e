package com.ea.arabianauction.modal;

/**
 * Plan details as HTML in English and Arabic.
 */
public class PlanDetails extends LocalizedText {
}
