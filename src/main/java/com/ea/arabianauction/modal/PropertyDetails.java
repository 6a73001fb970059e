/*
 * Holds one property's detail reply: the lot, its venue, its date and a refresh interval, each
 * from a capitalized key, plus a sharing link and messages. The messages are read from
 * sharingMsgEn and sharingMsgAr but returned by longer getter names. All members have getters
 * only.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Detail reply for one property.
 */
public class PropertyDetails extends BaseVO {

    @Expose
    @SerializedName("Property")
    private Property property;
    @Expose
    @SerializedName("AuctionVenue")
    private AuctionVenue auctionVenue;
    @Expose
    @SerializedName("AuctionDate")
    private AuctionDate auctionDate;
    /**
     * This is an Integer, so a reply without the key gives null, and unboxing it to int throws.
     */
    @Expose
    @SerializedName("RefreshInterval")
    private Integer refreshInterval;
    @Expose
    private String sharingLink;
    @Expose
    @SerializedName("sharingMsgEn")
    private String sharingMessageEn;
    @Expose
    @SerializedName("sharingMsgAr")
    private String sharingMessageAr;

    public Property getProperty() {
        return property;
    }

    public AuctionVenue getAuctionVenue() {
        return auctionVenue;
    }

    public AuctionDate getAuctionDate() {
        return auctionDate;
    }

    public Integer getRefreshInterval() {
        return refreshInterval;
    }

    public String getSharingLink() {
        return sharingLink;
    }

    public String getSharingMessageEn() {
        return sharingMessageEn;
    }

    public String getSharingMessageAr() {
        return sharingMessageAr;
    }
}
