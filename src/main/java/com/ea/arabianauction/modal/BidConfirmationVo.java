/*
 * Wraps a bid-confirmation response around a single AuctionInfo read from the JSON key
 * AuctionInfo, on top of the BaseVO fields.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BidConfirmationVo extends BaseVO {
    @Expose
    @SerializedName("AuctionInfo")
    private AuctionInfo auctionInfo;

    public AuctionInfo getAuctionInfo() {
        return auctionInfo;
    }

    public void setAuctionInfo(AuctionInfo auctionInfo) {
        this.auctionInfo = auctionInfo;
    }
}
