/*
 * Gson model of a car lot that keeps the make, model and body as separate English and Arabic
 * texts, and reads info from the JSON key "Info".
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A car lot.
 */
public class Car extends AuctionBaseVO {

    @Expose
    private Integer carID;
    @Expose
    private String makeEn;
    @Expose
    private String makeAr;
    @Expose
    private String modelEn;
    @Expose
    private String modelAr;
    /**
     * An Integer, so it stays null when the reply has no year.
     */
    @Expose
    private Integer year;
    /**
     * Kept as a String, so it is never parsed or checked as a number here.
     */
    @Expose
    private String mileage;
    @Expose
    private String bodyEn;
    @Expose
    private String bodyAr;
    @Expose
    @SerializedName("Info")
    private Info info;

    /**
     * Null when the reply had no carID, and unboxing it to int then throws a NullPointerException.
     */
    public Integer getCarID() {
        return carID;
    }

    public void setCarID(Integer carID) {
        this.carID = carID;
    }

    public String getMakeEn() {
        return makeEn;
    }

    public void setMakeEn(String makeEn) {
        this.makeEn = makeEn;
    }

    public String getMakeAr() {
        return makeAr;
    }

    public void setMakeAr(String makeAr) {
        this.makeAr = makeAr;
    }

    public String getModelEn() {
        return modelEn;
    }

    public void setModelEn(String modelEn) {
        this.modelEn = modelEn;
    }

    public String getModelAr() {
        return modelAr;
    }

    public void setModelAr(String modelAr) {
        this.modelAr = modelAr;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public String getMileage() {
        return mileage;
    }

    public String getBodyEn() {
        return bodyEn;
    }

    public String getBodyAr() {
        return bodyAr;
    }

    /**
     * Info has only a setter in this class, so callers can write it but cannot read it back
     * through Car.
     */
    public void setInfo(Info info) {
        this.info = info;
    }
}
