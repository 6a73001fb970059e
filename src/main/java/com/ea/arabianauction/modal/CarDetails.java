/*
 * Holds a single car's detail response: general info, auction info, specifications, English and
 * Arabic key-value spec sets, a list of options, a refresh interval, and a sharing link with
 * English and Arabic messages. Gson maps each field from the JSON key named in its
 * @SerializedName, such as KVSpecsAr or sharingMsgEn, and every field has a plain getter and
 * setter. Unlike AuctionsVO, getRefreshInterval here returns the raw value, so callers can receive
 * null.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CarDetails extends BaseVO {

    @Expose
    @SerializedName("Info")
    private Info info;
    @Expose
    @SerializedName("AuctionInfo")
    private AuctionInfo auctionInfo;
    @Expose
    @SerializedName("Specifications")
    private CarSpecifications specifications;
    @Expose
    @SerializedName("KVSpecs")
    private KVSpecs kVSpecs;
    @Expose
    @SerializedName("KVSpecsAr")
    private KVSpecs kVSpecsAr;
    /**
     * Starts as an empty list, so getOptions returns an empty list rather than null until
     * setOptions or Gson replaces it.
     */
    @Expose
    @SerializedName("Options")
    private List<CarOptions> options = new ArrayList<>();

    /**
     * Read from the capitalised key RefreshInterval, whereas AuctionsVO reads refreshInterval.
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
     * The error field is not declared here; it is inherited from BaseVO.
     */
    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public String getSharingLink() {
        return sharingLink;
    }

    public void setSharingLink(String sharingLink) {
        this.sharingLink = sharingLink;
    }


    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public AuctionInfo getAuctionInfo() {
        return auctionInfo;
    }

    public void setAuctionInfo(AuctionInfo auctionInfo) {
        this.auctionInfo = auctionInfo;
    }

    public CarSpecifications getSpecifications() {
        return specifications;
    }

    public void setSpecifications(CarSpecifications specifications) {
        this.specifications = specifications;
    }

    public KVSpecs getKVSpecs() {
        return kVSpecs;
    }

    public void setKVSpecs(KVSpecs kVSpecs) {
        this.kVSpecs = kVSpecs;
    }

    public KVSpecs getKVSpecsAr() {
        return kVSpecsAr;
    }

    public void setKVSpecsAr(KVSpecs kVSpecsAr) {
        this.kVSpecsAr = kVSpecsAr;
    }

    public List<CarOptions> getOptions() {
        return options;
    }

    public void setOptions(List<CarOptions> options) {
        this.options = options;
    }

    public Integer getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(Integer refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

}
