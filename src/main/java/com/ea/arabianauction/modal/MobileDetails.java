/*
 * Holds the detail response for one mobile-number auction: the number and its ids, names in both
 * languages, descriptions, button texts and sharing text, nested auction info, venue, date, plan
 * list, package details and a refresh interval. Gson fills the exposed fields, using the
 * @SerializedName keys where they are given and the field names otherwise. Fields are read through
 * getters, and most can also be set. The plan list has no setter and is reached only through its
 * getter.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class MobileDetails extends BaseVO {


    @Expose
    private String mobileNumber;
    /**
     * Boxed ids stay null when their key is missing from the response, and the getters return them
     * unchanged.
     */
    @Expose
    private Integer mobileId;
    @Expose
    private Integer categoryId;
    @Expose
    private String nameEn;
    @Expose
    private String nameAr;
    /**
     * Nested objects use capitalised JSON keys, so a response key spelled in lower case would not
     * map here and the field would stay null.
     */
    @Expose
    @SerializedName("AuctionInfo")
    private AuctionInfo auctionInfo;
    @Expose
    @SerializedName("AuctionVenue")
    private AuctionVenue auctionVenue;
    @Expose
    @SerializedName("AuctionDate")
    private AuctionDate auctionDate;
    /**
     * Starts as an empty list, so it is non-null when the response has no "Plans" key. With no
     * setter, callers change it only by mutating the list that getPlansList returns.
     */
    @Expose
    @SerializedName("Plans")
    private ArrayList<Plan> plansList = new ArrayList<>();
    @Expose
    @SerializedName("PackageDetails")
    private PackageDetails packageDetails;


    /**
     * Read from "RefreshInterval"; it stays null when that key is absent, so callers of the getter
     * must handle null.
     */
    @Expose
    @SerializedName("RefreshInterval")
    private Integer refreshInterval;

    @Expose
    private String descriptionEn;
    @Expose
    private String descriptionAr;

    @Expose
    private String DetailsButtonTextAr;
    @Expose
    private String DetailsButtonTextEn;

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
     * The JSON keys are sharingMsgEn and sharingMsgAr, not the field names.
     */
    @Expose
    @SerializedName("sharingMsgEn")
    private String sharingMessageEn;
    @Expose
    @SerializedName("sharingMsgAr")
    private String sharingMessageAr;

    @Expose
    private String sharingLink;

    public String getSharingLink() {
        return sharingLink;
    }

    public void setSharingLink(String sharingLink) {
        this.sharingLink = sharingLink;
    }

    /**
     * These overrides read and replace the error field inherited from the base class and add no
     * behaviour of their own.
     */
    @Override
    public Error getError() {
        return error;
    }

    @Override
    public void setError(Error error) {
        this.error = error;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public Integer getMobileId() {
        return mobileId;
    }

    public void setMobileId(Integer mobileId) {
        this.mobileId = mobileId;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getNameAr() {
        return nameAr;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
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

    public PackageDetails getPackageDetails() {
        return packageDetails;
    }

    public void setPackageDetails(PackageDetails packageDetails) {
        this.packageDetails = packageDetails;
    }

    public Integer getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(Integer refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    public String getDescriptionAr() {
        return descriptionAr;
    }

    public void setDescriptionAr(String descriptionAr) {
        this.descriptionAr = descriptionAr;
    }

    /**
     * Returns the live list rather than a copy, so changes the caller makes show up in this
     * object.
     */
    public ArrayList<Plan> getPlansList() {
        return plansList;
    }

    public String getDetailsButtonTextAr() {
        return DetailsButtonTextAr;
    }

    public void setDetailsButtonTextAr(String detailsButtonTextAr) {
        DetailsButtonTextAr = detailsButtonTextAr;
    }

    public String getDetailsButtonTextEn() {
        return DetailsButtonTextEn;
    }

    public void setDetailsButtonTextEn(String detailsButtonTextEn) {
        DetailsButtonTextEn = detailsButtonTextEn;
    }
}
