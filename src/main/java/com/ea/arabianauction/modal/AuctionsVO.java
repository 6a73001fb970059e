/*
 * Holds a decoded auction-list response: the Auction list, deposit limits, counts of bids, watched
 * items, checkouts, won items, cart items and messages, a refresh interval, update settings with
 * Arabic and English messages and a URL, a time value, social data and an optional banner. Gson
 * fills the annotated fields, and @SerializedName gives the JSON key where it differs from the
 * field name. Several accessors turn nullable raw values into 0, true or false, so callers need no
 * null checks for those values.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AuctionsVO extends BaseVO implements Serializable {

    /**
     * Read from the JSON key Auctions; it starts as an empty list, so getAuctions returns an empty
     * list rather than null until something replaces it.
     */
    @Expose
    @SerializedName("Auctions")
    private ArrayList<Auction> auctions = new ArrayList();

    @Expose
    private List<DepositLimit> DepositLimit = new ArrayList<>();
    @Expose
    private Integer myBidsCount;
    @Expose
    private Integer watchingCount;
    @Expose
    private Integer refreshInterval;
    @Expose
    private Integer checkoutCount;
    @Expose
    private Integer myWonCount;
    @Expose
    private Integer MyCartCount;
    @Expose
    private Integer messagesCount;
    /**
     * Kept as the raw string; isIncludePropertyLimit turns it into a boolean.
     */
    @Expose
    private String IncludePropertyLimit;
    @Expose
    private Integer forceUpdate;
    @Expose
    private Integer showPrevious;

    public String getUpdateMSGAr() {
        return updateMSGAr;
    }

    public void setUpdateMSGAr(String updateMSGAr) {
        this.updateMSGAr = updateMSGAr;
    }

    public String getUpdateMSGEn() {
        return updateMSGEn;
    }

    public void setUpdateMSGEn(String updateMSGEn) {
        this.updateMSGEn = updateMSGEn;
    }

    @Expose
    private String updateMSGAr;
    @Expose
    private String updateMSGEn;
    @Expose
    private String updateURL;

    public String getUpdateURL() {
        return updateURL;
    }

    public void setUpdateURL(String updateURL) {
        this.updateURL = updateURL;
    }

    public UaeTime getUaeTime() {
        return uaeTime;
    }

    public void setUaeTime(UaeTime uaeTime) {
        this.uaeTime = uaeTime;
    }

    @Expose
    private UaeTime uaeTime;


    /**
     * Null counts as true, as does "1" in any letter case; any other string, such as "0", gives
     * false.
     */
    public boolean isIncludePropertyLimit() {
        return IncludePropertyLimit == null ? true : IncludePropertyLimit != null && IncludePropertyLimit.equalsIgnoreCase("1") ? true : false;
    }

    public Integer getShowPrevious() {
        return showPrevious;
    }

    public void setShowPrevious(Integer showPrevious) {
        this.showPrevious = showPrevious;
    }

    @Expose
    private Integer showPurchases;

    /**
     * Null and any value other than 1 read as false.
     */
    public boolean isShowPurchases() {
        return showPurchases == null ? false : showPurchases == 1 ? true : false;
    }

    public Social getSocial() {
        return social;
    }

    public void setSocial(Social social) {
        this.social = social;
    }

    @Expose
    @SerializedName("Social")
    private Social social;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    /**
     * Sets the error and returns this object so calls can be chained; withRefreshInterval and
     * withAuctions work the same way.
     */
    public AuctionsVO withError(Error error) {
        this.error = error;
        return this;
    }

    /**
     * Falls back to 0 when the response carried no interval.
     */
    public Integer getRefreshInterval() {
        return refreshInterval != null ? refreshInterval : 0;
    }

    public void setRefreshInterval(Integer refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public AuctionsVO withRefreshInterval(Integer refreshInterval) {
        this.refreshInterval = refreshInterval;
        return this;
    }

    public ArrayList<Auction> getAuctions() {
        return auctions;
    }

    public void setAuctions(ArrayList<Auction> auctions) {
        this.auctions = auctions;
    }

    public AuctionsVO withAuctions(ArrayList<Auction> auctions) {
        this.auctions = auctions;
        return this;
    }

    public List<DepositLimit> getDepositLimit() {
        return DepositLimit;
    }

    public void setDepositLimit(List<DepositLimit> depositLimit) {
        DepositLimit = depositLimit;
    }

    public Integer getMyBidsCount() {
        return myBidsCount;
    }

    public void setMyBidsCount(Integer myBidsCount) {
        this.myBidsCount = myBidsCount;
    }

    public Integer getWatchingCount() {
        return watchingCount;
    }

    public void setWatchingCount(Integer watchingCount) {
        this.watchingCount = watchingCount;
    }

    public Integer getCheckoutCount() {
        return checkoutCount;
    }

    public void setCheckoutCount(Integer checkoutCount) {
        this.checkoutCount = checkoutCount;
    }

    public Integer getMyWonCount() {
        return myWonCount;
    }

    public Integer getMyCartCount() {
        return MyCartCount;
    }

    public void setMyWonCount(Integer myWonCount) {
        this.myWonCount = myWonCount;
    }

    public Integer getMessagesCount() {
        return messagesCount;
    }

    public void setMessagesCount(Integer messagesCount) {
        this.messagesCount = messagesCount;
    }

    /**
     * Null reads as 0, so callers can compare the result with a number without a null check.
     */
    public Integer getForceUpdate() {
        return forceUpdate == null ? 0 : forceUpdate;
    }

    public void setForceUpdate(Integer forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    /**
     * Read from the JSON key Banner and stored as an Auction; isBannerEnable checks its banner
     * URL.
     */
    @Expose
    @SerializedName("Banner")
    private Auction banner;

    public Auction getBanner() {
        return banner;
    }

    /**
     * True only when a banner exists and its URL is non-null and non-empty, so an empty string
     * counts as disabled.
     */
    public boolean isBannerEnable() {
        return banner != null && banner.getBannerUrl() != null && banner.getBannerUrl().length() > 0;
    }


}
