/*
 * Holds auction terms text, a terms link and VAT application text, each in English and Arabic, as
 * read from JSON by Gson. Each getter returns the English field when Consts.CURRENTLANGUAGE is 0
 * and the Arabic field otherwise. The contains* checks look only at the English fields, so content
 * that exists only in Arabic is reported as absent.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class AuctionTerms implements Serializable {

    @Expose
    String auctionTermsTextEn;
    @Expose
    String auctionTermsTextAr;
    @Expose
    String auctionTermsLinkEn;
    @Expose
    String auctionTermsLinkAr;
    @Expose
    String VATApplicationEn;
    @Expose
    String VATApplicationAr;


    public String getAuctionTermsText() {
        if (Consts.CURRENTLANGUAGE == 0) {
            return auctionTermsTextEn;
        }
        return auctionTermsTextAr;
    }

    public String getAuctionTermsLink() {
        if (Consts.CURRENTLANGUAGE == 0) {
            return auctionTermsLinkEn;
        }
        return auctionTermsLinkAr;
    }

    public String getVATApplication() {
        if (Consts.CURRENTLANGUAGE == 0) {
            return VATApplicationEn;
        }
        return VATApplicationAr;
    }

    /**
     * An empty English string counts as absent, the same as null.
     */
    public boolean containsAuctionTerms() {
        if (auctionTermsTextEn != null && auctionTermsTextEn.length() > 0) {
            return true;
        }
        return false;
    }

    public boolean containsAuctionLink() {
        if (auctionTermsLinkEn != null && auctionTermsLinkEn.length() > 0) {
            return true;
        }
        return false;
    }

    public boolean containsVATApplication() {
        if (VATApplicationEn != null && VATApplicationEn.length() > 0) {
            return true;
        }
        return false;
    }
}
