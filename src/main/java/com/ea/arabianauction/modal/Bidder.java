/*
 * Holds a bidder's verification status code and phrase key as Gson reads them.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

public class Bidder {
    @Expose
    Integer BidderVerificationStatus;
    @Expose
    String BidderVerificationPhraseKey;

    public Integer getBidderVerificationStatus() {
        return BidderVerificationStatus;
    }

    public String getBidderVerificationPhraseKey() {
        return BidderVerificationPhraseKey;
    }

    /**
     * True only for status 1; null or any other code means no document-verification alert.
     */
    public boolean isNeedToShowBidderDocumentsVerificationAlert() {
        return (BidderVerificationStatus != null && BidderVerificationStatus == 1) ? true : false;
    }
}
