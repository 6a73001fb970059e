/*
 * Holds an auction item read by Gson, adding code, mobile and number strings, two ids, two Integer
 * flags, En and Ar variants of name and description, and a package detail string to what
 * AuctionBaseVO provides. Plain setters and fluent with methods write the same fields, and the
 * with methods return this so that several can be chained on one Mobile. The sharing link and
 * auction info are inherited fields, which this class reads and writes through overrides.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Mobile extends AuctionBaseVO {

    @Expose
    private String code;

    @Expose
    private String mobile;

    /**
     * Kept as a boxed Integer with no default, so an absent key reads back as null from
     * getPrimary. The enabled field below works the same way.
     */
    @Expose
    private Integer primary;

    @Expose
    private Integer enabled;

    @Expose
    private String mobileNumber;

    @Expose
    private Integer mobileId;

    @Expose
    private Integer categoryId;

    @Expose
    private String nameEn;

    @Expose
    private String nameAr;

    @Expose
    private String descriptionEn;

    @Expose
    private String descriptionAr;

    /**
     * Filled from the JSON key PackageDetail. Under Gson's default naming, the other fields use
     * their Java names as keys.
     */
    @Expose
    @SerializedName("PackageDetail")
    private String packageDetail;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getPrimary() {
        return primary;
    }

    public void setPrimary(Integer primary) {
        this.primary = primary;
    }

    public Integer getEnabled() {
        return enabled;
    }

    public void setEnabled(Integer enabled) {
        this.enabled = enabled;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * The fluent setters return this typed as Mobile, so calls such as
     * withMobileId(...).withNameEn(...) can be chained. code, mobile, primary and enabled have no
     * fluent form.
     */
    public Mobile withMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
        return this;
    }

    public Integer getMobileId() {
        return mobileId;
    }

    public void setMobileId(Integer mobileId) {
        this.mobileId = mobileId;
    }

    public Mobile withMobileId(Integer mobileId) {
        this.mobileId = mobileId;
        return this;
    }

    /**
     * Reads the sharingLink field declared in a superclass. withSharingLink assigns that same
     * field directly, without going through setSharingLink.
     */
    @Override
    public String getSharingLink() {
        return sharingLink;
    }

    @Override
    public void setSharingLink(String sharingLink) {
        this.sharingLink = sharingLink;
    }

    public Mobile withSharingLink(String shareLink) {
        this.sharingLink = shareLink;
        return this;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public Mobile withCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public Mobile withNameEn(String nameEn) {
        this.nameEn = nameEn;
        return this;
    }

    public String getNameAr() {
        return nameAr;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    public Mobile withNameAr(String nameAr) {
        this.nameAr = nameAr;
        return this;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    public Mobile withDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
        return this;
    }

    public String getDescriptionAr() {
        return descriptionAr;
    }

    public void setDescriptionAr(String descriptionAr) {
        this.descriptionAr = descriptionAr;
    }

    public Mobile withDescriptionAr(String descriptionAr) {
        this.descriptionAr = descriptionAr;
        return this;
    }

    public String getPackageDetail() {
        return packageDetail;
    }

    public void setPackageDetail(String packageDetail) {
        this.packageDetail = packageDetail;
    }

    public Mobile withPackageDetail(String packageDetail) {
        this.packageDetail = packageDetail;
        return this;
    }

    /**
     * auctionInfo is also an inherited field. This getter, setAuctionInfo and withAuctionInfo all
     * read or assign it directly.
     */
    @Override
    public AuctionInfo getAuctionInfo() {
        return auctionInfo;
    }

    @Override
    public void setAuctionInfo(AuctionInfo auctionInfo) {
        this.auctionInfo = auctionInfo;
    }

    public Mobile withAuctionInfo(AuctionInfo auctionInfo) {
        this.auctionInfo = auctionInfo;
        return this;
    }
}
