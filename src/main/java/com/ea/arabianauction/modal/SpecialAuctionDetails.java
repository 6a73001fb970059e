/*
 * Holds the detail record of one special auction as read from JSON by Gson, with every field
 * marked @Expose so a Gson instance that skips unannotated fields still maps them. Most text comes
 * in English and Arabic pairs, while date, venue and auction info arrive as nested objects under
 * capitalized keys. Getters and setters only read and write fields; nothing is computed or
 * validated, and keys missing from the response leave their fields null.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SpecialAuctionDetails extends BaseVO {

    @Expose
    private Integer attahcedFile;
    @Expose
    private String locationEn;
    @Expose
    private String locationAr;
    @Expose
    private String sharingLink;
    @Expose
    private Integer itemID;
    @Expose
    private String GX;
    @Expose
    private String GY;
    @Expose
    private String shortdetailsEn;
    @Expose
    private String shortdetailsAr;
    @Expose
    private String detailsEn;
    @Expose
    private String detailsAr;
    /**
     * Starts as an empty list, so when the response has no Images key Gson, which builds the
     * object through its no-arg constructor, leaves an empty list rather than null;
     * setImages(null) can still clear it.
     */
    @Expose
    @SerializedName("Images")
    private List<String> images = new ArrayList<String>();
    @Expose
    @SerializedName("AuctionDate")
    private AuctionDate auctionDate;
    @Expose
    @SerializedName("AuctionVenue")
    private AuctionVenue auctionVenue;
    /**
     * Protected, like the two titles below, so subclasses can use it directly without the getter.
     */
    @Expose
    @SerializedName("AuctionInfo")
    protected AuctionInfo auctionInfo;

    @Expose
    protected String titleEn;
    @Expose
    protected String titleAr;

    /**
     * Arrives as its own value and is not counted from images; nothing here keeps the two in step.
     */
    @Expose
    private Integer imgCount;

    /**
     * Kept as Integer rather than int, so it is null when the key is missing instead of defaulting
     * to 0.
     */
    @Expose
    private Integer hasTerms;
    @Expose
    private String termsEn;
    @Expose
    private String termsAr;

    @Expose
    private String sharingMsgEn;
    @Expose
    private String sharingMsgAr;


    public String getTitleAr() {
        return titleAr;
    }

    public void setTitleAr(String titleAr) {
        this.titleAr = titleAr;
    }


    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public AuctionInfo getAuctionInfo() {
        return auctionInfo;
    }

    public void setAuctionInfo(AuctionInfo auctionInfo) {
        this.auctionInfo = auctionInfo;
    }
    public AuctionVenue getAuctionVenue() {
        return auctionVenue;
    }

    public void setAuctionVenue(AuctionVenue auctionVenue) {
        this.auctionVenue = auctionVenue;
    }

    public AuctionDate getAuctionDate() {
        return auctionDate;
    }

    public void setAuctionDate(AuctionDate auctionDate) {
        this.auctionDate = auctionDate;
    }

    public String getShortdetailsAr() {
        return shortdetailsAr;
    }

    public void setShortdetailsAr(String shortdetailsAr) {
        this.shortdetailsAr = shortdetailsAr;
    }

    public String getShortdetailsEn() {
        return shortdetailsEn;
    }

    public void setShortdetailsEn(String shortdetailsEn) {
        this.shortdetailsEn = shortdetailsEn;
    }

    public String getSharingLink() {
        return sharingLink;
    }

    public void setSharingLink(String sharingLink) {
        this.sharingLink = sharingLink;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes images changes
     * this record.
     */
    public List<String> getImages()
    {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }


    public Integer getItemID() {
        return itemID;
    }

    public void setItemID(Integer itemID) {
        this.itemID = itemID;
    }


    public String getDetailsEn() {
        return detailsEn;
    }

    public void setDetailsEn(String detailsEn) {
        this.detailsEn = detailsEn;
    }

    public String getDetailsAr() {
        return detailsAr;
    }

    public void setDetailsAr(String detailsAr) {
        this.detailsAr = detailsAr;
    }

    public Integer getImgCount() {
        return imgCount;
    }

    public void setImgCount(Integer imagesCount) {
        this.imgCount = imagesCount;
    }

    public String getGX() {
        return GX;
    }

    public void setGX(String gX){
        this.GX = gX;
    }

    public String getGY() {
        return GY;
    }

    public void setGY(String gY) {
        this.GY = gY;
    }

    public Integer getAttahcedFile() {
        return attahcedFile;
    }

    public void setAttahcedFile(Integer attahcedFile) {
        this.attahcedFile = attahcedFile;
    }

    public Integer getHasTerms() {
        return hasTerms;
    }

    public void setHasTerms(Integer hasTerms) {
        this.hasTerms = hasTerms;
    }

    public String getTermsAr() {
        return termsAr;
    }

    public void setTermsAr(String termsAr) {
        this.termsAr = termsAr;
    }

    public String getTermsEn() {
        return termsEn;
    }

    public void setTermsEn(String termsEn) {
        this.termsEn = termsEn;
    }

    public String getSharingMsgEn() {
        return sharingMsgEn;
    }

    public void setSharingMsgEn(String sharingMsgEn) {
        this.sharingMsgEn = sharingMsgEn;
    }

    public String getSharingMsgAr() {
        return sharingMsgAr;
    }

    public void setSharingMsgAr(String sharingMsgAr) {
        this.sharingMsgAr = sharingMsgAr;
    }


}
