/*
 * Holds one auction's live bidding state as read from JSON by Gson, where only the @Expose fields
 * are mapped. Text getters pick the English or Arabic field from Consts.CURRENTLANGUAGE, with 0
 * meaning English and any other value Arabic. The time left is not stored but computed: endDate is
 * read as seconds remaining when the object was created, and epoch records that moment. Two
 * differently cased source fields are merged by isSourceEA and getItemSource, and the with*
 * methods return this so several values can be set in one chain.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

public class AuctionInfo {

    @Expose
    private Integer bids;
    @Expose
    private Integer endTime;
    @Expose
    private Integer endDate;
    @Expose
    private String currencyEn;
    @Expose
    private String currencyAr;
    @Expose
    private Long startPrice;
    @Expose
    private Long currentPrice;
    @Expose
    private Integer minIncrement;
    /**
     * These counters and flags start at 0 so their getters return 0 rather than null when the JSON
     * leaves them out.
     */
    @Expose
    private Integer lot = 0;
    @Expose
    private Integer priority = 0;
    @Expose
    private Integer hasBid = 0;
    @Expose
    private Integer isHighest = 0;
    @Expose
    private Integer isWatching = 0;
    @Expose
    private Integer isModified = 0;
    /**
     * Both spellings are exposed because Gson matches keys by exact field name, so a payload
     * sending either "itemSource" or "ItemSource" fills one of the two fields.
     */
    @Expose
    protected String itemSource;
    @Expose
    protected String ItemSource;

    /**
     * True when either field equals "EA" ignoring case, so "ea" or "Ea" in either spelling also
     * counts.
     */
    public boolean isSourceEA() {
        if ((itemSource != null && itemSource.equalsIgnoreCase("EA")) || (ItemSource != null && ItemSource.equalsIgnoreCase("EA"))) {
            return true;
        }
        return false;
    }

    /**
     * When both fields are set, the lowercase one wins; when neither is set, the result is an
     * empty string rather than null.
     */
    public String getItemSource() {
        if (itemSource != null) {
            return itemSource;
        }
        if (ItemSource != null) {
            return ItemSource;
        }
        return "";
    }

    @Expose
    private String endDateEn;
    @Expose
    private String endDateAr;
    @Expose
    private String wincolor;
    @Expose
    private String wintitleAr;
    @Expose
    private String wintitleEn;
    @Expose
    private Integer auctionID;
    @Expose
    private Integer isStop;

    /**
     * Not exposed, so it is never read from JSON; it is the creation time in milliseconds against
     * which getEndTime counts down.
     */
    private long epoch = System.currentTimeMillis();

    public String getEndDateEn() {
        return endDateEn;
    }

    public void setEndDateEn(String endDateEn) {
        this.endDateEn = endDateEn;
    }

    public String getEndDateAr() {
        return endDateAr;
    }

    public void setEndDateAr(String endDateAr) {
        this.endDateAr = endDateAr;
    }

    public Integer getHasBid() {
        return hasBid;
    }

    public void setHasBid(Integer hasBid) {
        this.hasBid = hasBid;
    }

    public Integer getIsHighest() {
        return isHighest;
    }

    public void setIsHighest(Integer isHighest) {
        this.isHighest = isHighest;
    }

    public Integer getIsWatching() {
        return isWatching;
    }

    public void setIsWatching(Integer isWatching) {
        this.isWatching = isWatching;
    }

    public Integer getIsModified() {
        return isModified;
    }

    public void setIsModified(Integer isModified) {
        this.isModified = isModified;
    }

    public Integer getBids() {
        return bids;
    }

    public void setBids(Integer bids) {
        this.bids = bids;
    }

    public AuctionInfo withBids(Integer bids) {
        this.bids = bids;
        return this;
    }

    /**
     * Chooses the English date text when the language is 0 and the Arabic text otherwise, with no
     * fallback if the chosen field is null.
     */
    public String getEndDateString() {
        if (Consts.CURRENTLANGUAGE == 0) {
            return endDateEn;
        }
        return endDateAr;
    }

    /**
     * Computes the seconds left from endDate and epoch, not from the endTime field. A null endDate
     * or one of 1 or less gives 0. For example, endDate 120 with the object created 30 s ago gives
     * epoch + 120000 minus now, which is 90000 ms, so 90. The result turns negative once that
     * moment has passed. The 1000L keeps the multiplication in long arithmetic.
     */
    public Integer getEndTime() {
        if (endDate == null || endDate <= 1) {
            return 0;
        }
        long endTime = epoch + endDate * 1000L;
        return (int) ((endTime - System.currentTimeMillis()) / 1000);
    }

    public void setEndDate(int endDate) {

    }

    /**
     * Stores endTime, but getEndTime does not read this field.
     */
    public void setEndTime(Integer endTime) {
        this.endTime = endTime;
    }

    public AuctionInfo withEndTime(Integer endTime) {
        this.endTime = endTime;
        return this;
    }

    /**
     * Returns the computed seconds left, not the raw endDate value.
     */
    public Integer getEndDate() {
        return getEndTime();
    }

    public void setEndTime(int endTime) {

    }

    /**
     * Apart from Gson filling the field, this is the shown way to set endDate, which getEndTime
     * uses as its base.
     */
    public AuctionInfo withEndDate(Integer endDate) {
        this.endDate = endDate;
        return this;
    }

    public String getCurrencyEn() {
        return currencyEn;
    }

    /**
     * Returns currencyEn when the language is 0 and currencyAr otherwise.
     */
    public String getCurrency() {
        if (Consts.CURRENTLANGUAGE == 0) {
            return currencyEn;
        }
        return currencyAr;
    }

    public void setCurrencyEn(String currencyEn) {
        this.currencyEn = currencyEn;
    }

    public AuctionInfo withCurrencyEn(String currencyEn) {
        this.currencyEn = currencyEn;
        return this;
    }

    public String getCurrencyAr() {
        return currencyAr;
    }

    public void setCurrencyAr(String currencyAr) {
        this.currencyAr = currencyAr;
    }

    public AuctionInfo withCurrencyAr(String currencyAr) {
        this.currencyAr = currencyAr;
        return this;
    }

    public Long getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(Long currentPrice) {
        this.currentPrice = currentPrice;
    }

    public AuctionInfo withCurrentPrice(Long currentPrice) {
        this.currentPrice = currentPrice;
        return this;
    }

    public Integer getMinIncrement() {
        return minIncrement;
    }

    public void setMinIncrement(Integer minIncrement) {
        this.minIncrement = minIncrement;
    }

    public AuctionInfo withMinIncrement(Integer minIncrement) {
        this.minIncrement = minIncrement;
        return this;
    }

    public Integer getLot() {
        return lot;
    }

    /**
     * Only an isStop of exactly 1 means suspended; null or any other value returns false.
     */
    public boolean isSuspended() {
        return isStop != null && isStop == 1;
    }

    public void setLot(Integer lot) {
        this.lot = lot;
    }

    public AuctionInfo withLot(Integer lot) {
        this.lot = lot;
        return this;
    }

    /**
     * Guards against priority having been set to null, so callers always get a number.
     */
    public Integer getPriority() {
        if (priority != null) {
            return priority;
        }
        return 0;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public AuctionInfo withPriority(Integer priority) {
        this.priority = priority;
        return this;
    }

    public Long getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(Long startPrice) {
        this.startPrice = startPrice;
    }

    public AuctionInfo withStartPrice(Long startPrice) {
        this.startPrice = startPrice;
        return this;
    }

    public String getWincolor() {
        return wincolor;
    }

    public void setWincolor(String wincolor) {
        this.wincolor = wincolor;
    }

    public String getWintitleEn() {
        return wintitleEn;
    }

    public void setWintitleEn(String wintitleEn) {
        this.wintitleEn = wintitleEn;
    }

    public String getWintitleAr() {
        return wintitleAr;
    }

    public void setWintitleAr(String wintitleAr) {
        this.wintitleAr = wintitleAr;
    }

    public Integer getAuctionID() {
        return auctionID;
    }

    public void setAuctionID(Integer auctionID) {
        this.auctionID = auctionID;
    }

    /**
     * Prints the raw endTime and endDate fields, not the countdown that getEndTime computes.
     */
    @Override
    public String toString() {
        return "AuctionInfo{" +
                "bids=" + bids +
                ", endTime=" + endTime +
                ", endDate=" + endDate +
                ", currencyEn='" + currencyEn + '\'' +
                ", currencyAr='" + currencyAr + '\'' +
                ", startPrice=" + startPrice +
                ", currentPrice=" + currentPrice +
                ", minIncrement=" + minIncrement +
                ", lot=" + lot +
                ", priority=" + priority +
                ", hasBid=" + hasBid +
                ", isHighest=" + isHighest +
                ", isWatching=" + isWatching +
                ", isModified=" + isModified +
                ", endDateEn='" + endDateEn + '\'' +
                ", endDateAr='" + endDateAr + '\'' +
                ", wincolor='" + wincolor + '\'' +
                ", wintitleAr='" + wintitleAr + '\'' +
                ", wintitleEn='" + wintitleEn + '\'' +
                ", auctionID=" + auctionID +
                ", isStop=" + isStop +
                ", epoch=" + epoch +
                '}';
    }
}
