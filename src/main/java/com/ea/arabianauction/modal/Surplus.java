/*
 * Holds one surplus item as read from JSON by Gson: English and Arabic text pairs, a type, nested
 * info, per-language details objects and an image list. Each field has a plain setter and a
 * with-method that sets the same field and returns this, so a record can be built in one chained
 * expression such as new Surplus().withSurplusId(5).withTypeId(2). No method validates or derives
 * any value.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Surplus extends AuctionBaseVO {

    /**
     * Info and Images come from capitalized JSON keys; every other field's key is its own name, so
     * renaming one of those fields changes what Gson maps.
     */
    @Expose
    @SerializedName("Info")
    private Info info;
    /**
     * Integer rather than int, so a missing key leaves null instead of 0.
     */
    @Expose
    private Integer surplusId;
    @Expose
    private String descriptionAr;
    @Expose
    private String descriptionEn;
    /**
     * Arrives alongside images rather than being counted from them; nothing here keeps the two in
     * step.
     */
    @Expose
    private Integer imgCount;
    @Expose
    private String subTitleEn;
    @Expose
    private String subTitleAr;
    /**
     * The type ID and the two type names arrive as separate values, and nothing here checks that
     * they agree.
     */
    @Expose
    private Integer typeId;
    @Expose
    private String typeEn;
    @Expose
    private String typeAr;
    /**
     * Each language has its own details class, so English and Arabic details are parsed into
     * different types.
     */
    @Expose
    private DetailsEn detailsEn;
    @Expose
    private DetailsAr detailsAr;
    /**
     * Starts as an empty list, so with Gson's no-arg construction a response without an Images key
     * yields an empty list rather than null.
     */
    @Expose
    @SerializedName("Images")
    private List<String> images = new ArrayList<String>();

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
     * Sets the field exactly as setInfo does, then returns this so calls can be chained.
     */
    public Surplus withInfo(Info info) {
        this.info = info;
        return this;
    }

    /**
     * 
     * @return
     *     The surplusId
     */
    public Integer getSurplusId() {
        return surplusId;
    }

    /**
     * 
     * @param surplusId
     *     The surplusId
     */
    public void setSurplusId(Integer surplusId) {
        this.surplusId = surplusId;
    }

    public Surplus withSurplusId(Integer surplusId) {
        this.surplusId = surplusId;
        return this;
    }

    /**
     * 
     * @return
     *     The descriptionAr
     */
    public String getDescriptionAr() {
        return descriptionAr;
    }

    /**
     * 
     * @param descriptionAr
     *     The descriptionAr
     */
    public void setDescriptionAr(String descriptionAr) {
        this.descriptionAr = descriptionAr;
    }

    public Surplus withDescriptionAr(String descriptionAr) {
        this.descriptionAr = descriptionAr;
        return this;
    }

    /**
     * 
     * @return
     *     The descriptionEn
     */
    public String getDescriptionEn() {
        return descriptionEn;
    }

    /**
     * 
     * @param descriptionEn
     *     The descriptionEn
     */
    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    public Surplus withDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
        return this;
    }

    /**
     * 
     * @return
     *     The imgCount
     */
    public Integer getImgCount() {
        return imgCount;
    }

    /**
     * 
     * @param imgCount
     *     The imgCount
     */
    public void setImgCount(Integer imgCount) {
        this.imgCount = imgCount;
    }

    public Surplus withImgCount(Integer imgCount) {
        this.imgCount = imgCount;
        return this;
    }

    /**
     * 
     * @return
     *     The images
     */
    public List<String> getImages() {
        // Returns the stored list itself, so a caller's changes alter this item's images.
        return images;
    }

    /**
     * 
     * @param images
     *     The images
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to that list show up here.
     */
    public Surplus withImages(List<String> images) {
        this.images = images;
        return this;
    }

    public String getSubTitleEn() {
        return subTitleEn;
    }

    public void setSubTitleEn(String subTitleEn) {
        this.subTitleEn = subTitleEn;
    }

    public Surplus withSubTitleEn(String subTitleEn) {
        this.subTitleEn = subTitleEn;
        return this;
    }

    public String getSubTitleAr() {
        return subTitleAr;
    }

    public void setSubTitleAr(String subTitleAr) {
        this.subTitleAr = subTitleAr;
    }



    public Surplus withSubTitleAr(String subTitleAr) {
        this.subTitleAr = subTitleAr;
        return this;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }
    public Surplus withTypeId(Integer typeId) {
        this.typeId = typeId;
        return this;
    }

    public String getTypeEn() {
        return typeEn;
    }

    public void setTypeEn(String typeEn) {
        this.typeEn = typeEn;
    }

    public Surplus withTypeEn(String typeEn) {
        this.typeEn = typeEn;
        return this;
    }

    public String getTypeAr() {
        return typeAr;
    }

    public void setTypeAr(String typeAr) {
        this.typeAr = typeAr;
    }

    public Surplus withTypeAr(String typeAr) {
        this.typeAr = typeAr;
        return this;
    }

    public DetailsEn getDetailsEn() {
        return detailsEn;
    }

    public void setDetailsEn(DetailsEn detailsEn) {
        this.detailsEn = detailsEn;
    }

    public Surplus withDetailsEn(DetailsEn detailsEn) {
        this.detailsEn = detailsEn;
        return this;
    }

    public DetailsAr getDetailsAr() {
        return detailsAr;
    }

    public void setDetailsAr(DetailsAr detailsAr) {
        this.detailsAr = detailsAr;
    }

    public Surplus withDetailsAr(DetailsAr detailsAr) {
        this.detailsAr = detailsAr;
        return this;
    }


}
