/*
 * Holds one lot's auction state as read from JSON through Gson: its current price, minimum
 * increment, VAT percent, and approval flag, plus the end date as a number and as English and
 * Arabic display text. Gson fills the fields marked with Expose, and callers read them through
 * plain getters. Nothing here computes a value, so callers combine the price and the increment
 * themselves.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Implements Serializable so that a whole instance can be written and read back with standard Java
 * serialization.
 */
public class CarSOPAuctionInfo implements Serializable {

    @Expose
    Integer lot;
    @Expose
    Integer itemid;
    @Expose
    String currencyEn;
    @Expose
    String currencyAr;
    @Expose
    Integer currentPrice;
    @Expose
    Integer minIncrement;
    @Expose
    Integer VATPercent;
    /**
     * endDate is held as an Integer, while endDateEn and endDateAr carry ready-made display text
     * for each language.
     */
    @Expose
    Integer endDate;
    @Expose
    String endDateEn;
    @Expose
    String endDateAr;
    @Expose
    Integer approved;
    @Expose
    Integer itemAuctionType;

    public Integer getLot() {
        return lot;
    }

    public Integer getItemid() {
        return itemid;
    }

    public String getCurrencyEn() {
        return currencyEn;
    }

    public String getCurrencyAr() {
        return currencyAr;
    }

    public Integer getCurrentPrice() {
        return currentPrice;
    }

    public Integer getMinIncrement() {
        return minIncrement;
    }

    public Integer getVATPercent() {
        return VATPercent;
    }

    public Integer getEndDate() {
        return endDate;
    }

    public String getEndDateEn() {
        return endDateEn;
    }

    public String getEndDateAr() {
        return endDateAr;
    }

    public Integer getApproved() {
        return approved;
    }

    @Override
    public String toString() {
        // Prints the fields as stored for logging, so any field Gson did not fill shows as null.
        return "CarSOPAuctionInfo{" +
                "lot=" + lot +
                ", itemid=" + itemid +
                ", currencyEn='" + currencyEn + '\'' +
                ", currencyAr='" + currencyAr + '\'' +
                ", currentPrice=" + currentPrice +
                ", minIncrement=" + minIncrement +
                ", VATPercent=" + VATPercent +
                ", endDate=" + endDate +
                ", endDateEn='" + endDateEn + '\'' +
                ", endDateAr='" + endDateAr + '\'' +
                ", approved=" + approved +
                '}';
    }
}
