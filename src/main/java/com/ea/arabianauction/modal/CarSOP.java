/*
 * Models one car in an SOP: make and model in English and Arabic, year, image, delivery request id
 * and status, and nested auction and checkout info. Display helpers choose Arabic or English text
 * by Consts.CURRENTLANGUAGE, and the eligibility checks combine CheckOutInfo flags with the
 * delivery status for CarCheckOutSOPDetailsListing.
 */
package com.ea.arabianauction.modal;

import com.ea.arabianauction.util.Util;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarSOP implements Serializable {
    @Expose
    private String makeEn;
    @Expose
    private String makeAr;
    @Expose
    private String modelEn;
    @Expose
    private String modelAr;
    @Expose
    private Integer year;
    @Expose
    private String image;

    public String getMakeEn() {
        return makeEn;
    }

    public String getMakeAr() {
        return makeAr;
    }

    public String getModelEn() {
        return modelEn;
    }

    public String getModelAr() {
        return modelAr;
    }

    public Integer getYear() {
        return year;
    }

    /**
     * Returns the year as text, or an empty string when it is null or 0.
     */
    public String getYearStr() {
        if (year != null && year != 0) {
            return "" + year;
        }
        return "";
    }

    public String getImage() {
        return image;
    }

    @Expose
    private int DeliveryRequestId;


    /**
     * A primitive int, so the Integer returned by getDeliveryStatus is never null and a missing
     * value reads as 0.
     */
    @Expose
    private int DeliveryStatus;
    @Expose
    @SerializedName("AuctionInfo")
    private CarSOPAuctionInfo carSOPAuctionInfo;
    @Expose
    @SerializedName("CheckOutInfo")
    private CheckOutInfo checkOutInfo;

    public Integer getDeliveryStatus() {
        return DeliveryStatus;
    }

    public CarSOPAuctionInfo getCarSOPAuctionInfo() {
        return carSOPAuctionInfo;
    }

    public CheckOutInfo getCheckOutInfo() {
        return checkOutInfo;
    }

    public int getDeliveryRequestId() {
        return DeliveryRequestId;
    }

    /**
     * Uses Arabic only when the language code is 1; with make A, model B and year 0 the result is
     * "A B " with a trailing space.
     */
    public String getTitle() {

        if (Consts.CURRENTLANGUAGE == 1) {
            return makeAr + " " + modelAr + " " + getYearStr();
        } else
            return makeEn + " " + modelEn + " " + getYearStr();

    }

    public String getValue() {

        return carSOPAuctionInfo.getLot() + "-%DIS-0";
    }

    /**
     * Truncates the current price to an int with intValue before formatting it.
     */
    public String getPrice() {
        return Util.getReadablePrice(carSOPAuctionInfo.getCurrentPrice().intValue());
    }

    public String getStatus() {

        if (Consts.CURRENTLANGUAGE == 1) {
            return checkOutInfo.getStatusAr();
        } else
            return checkOutInfo.getStatusEn();

    }

    public String getStatusTitle() {

        if (Consts.CURRENTLANGUAGE == 1) {
            return checkOutInfo.getStatusTitleAr();
        } else
            return checkOutInfo.getStatusTitleEn();

    }

    public String getDocumentStatus() {

        if (Consts.CURRENTLANGUAGE == 1) {
            return checkOutInfo.getDocumentStatusAr();
        } else
            return checkOutInfo.getDocumentStatusEn();

    }

    /**
     * Document status 100 marks the requirement; isRequiredBidderHyaza in the listing checks it
     * across all cars.
     */
    public boolean isRequiredHyaza() {
        return checkOutInfo.getDocumentStatus() == 100;
    }

    /**
     * All four conditions must hold: delivery allowed, a source location, a status and the
     * listing-wide flag. The null check always passes because the status is a primitive int.
     */
    public boolean hasValidForDeliveryRequest(boolean isDeliveryRequestActive) {
        return getCheckOutInfo().isAllowDeliveryRequest() && getCheckOutInfo().getHasSourceLocation() && getDeliveryStatus() != null && isDeliveryRequestActive ? true : false;
    }

    /**
     * True when delivery is not allowed at all; otherwise true only when the status is 2 or more,
     * a range that already includes 1000.
     */
    public boolean hasRequestStatus(boolean isDeliveryRequestActive) {
        return !getCheckOutInfo().isAllowDeliveryRequest() ? true : getCheckOutInfo().isAllowDeliveryRequest() && getDeliveryStatus() != null && getDeliveryStatus() == 1000 ||
                getDeliveryStatus() != null && getDeliveryStatus() >= 2 ? true : false;
    }
}
