/*
 * Holds the detail response for one surplus item as read by Gson: the item info, its auction info,
 * a refresh interval and sharing text, with the inherited error field exposed through overridden
 * accessors. All methods only read and write fields.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurplusDetails extends BaseVO {

    @Expose
    @SerializedName("Info")
    private Info info;
    @Expose
    @SerializedName("AuctionInfo")
    private AuctionInfo auctionInfo;
    /**
     * Integer, so it is null when the response omits RefreshInterval; callers must handle that
     * before using it as a number.
     */
    @Expose
    @SerializedName("RefreshInterval")
    private Integer refreshInterval;
    @Expose
    private String sharingLink;
    /**
     * The JSON keys are sharingMsgEn and sharingMsgAr while the fields use longer names, so the
     * fields can be renamed but the annotation values must stay.
     */
    @Expose
    @SerializedName("sharingMsgEn")
    private String sharingMessageEn;
    @Expose
    @SerializedName("sharingMsgAr")
    private String sharingMessageAr;

    public String getSharingMessageEn() {
        return sharingMessageEn;
    }

    public void setSharingMessageEn(String sharingMessageEn) {
        this.sharingMessageEn = sharingMessageEn;
    }

    public String getSharingMessageAr() {
        return sharingMessageAr;
    }

    public void setSharingMessageAr(String sharingMessageAr) {
        this.sharingMessageAr = sharingMessageAr;
    }

    /**
     * Returns the inherited error field; the override adds no behaviour of its own.
     */
    @Override
    public Error getError() {
        return error;
    }

    @Override
    public void setError(Error error) {
        this.error = error;
    }

    public String getSharingLink() {
        return sharingLink;
    }

    public void setSharingLink(String sharingLink) {
        this.sharingLink = sharingLink;
    }

    /**
     * 
     * @return
     *     The info
     */
    public Info getInfo() {
        return info;
    }

    /**
     * 
     * @param info
     *     The Info
     */
    public void setInfo(Info info) {
        this.info = info;
    }

    /**
     * 
     * @return
     *     The auctionInfo
     */
    public AuctionInfo getAuctionInfo() {
        return auctionInfo;
    }

    /**
     * 
     * @param auctionInfo
     *     The AuctionInfo
     */
    public void setAuctionInfo(AuctionInfo auctionInfo) {
        this.auctionInfo = auctionInfo;
    }

    /**
     * 
     * @return
     *     The refreshInterval
     */
    public Integer getRefreshInterval() {
        return refreshInterval;
    }

    /**
     * 
     * @param refreshInterval
     *     The RefreshInterval
     */
    public void setRefreshInterval(Integer refreshInterval) {
        this.refreshInterval = refreshInterval;
    }


}
