package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

/**
 * Auction date as display text in English and Arabic, plus the date itself in the form
 * "yyyy-MM-dd HH:mm:ss z" (GMT).
 */
public class AuctionDate extends LocalizedText {

    @Expose
    private String date;

    public String getDate() {
        return date;
    }
}
