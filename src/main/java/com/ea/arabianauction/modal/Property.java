package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A property lot. Its data is in Info; detailsEn and detailsAr hold the detail rows.
 */
public class Property extends AuctionBaseVO {

    @Expose
    @SerializedName("Info")
    private Info info;
    @Expose
    private DetailsEn detailsEn;
    @Expose
    private DetailsAr detailsAr;

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public DetailsEn getDetailsEn() {
        return detailsEn;
    }

    public void setDetailsEn(DetailsEn detailsEn) {
        this.detailsEn = detailsEn;
    }

    public DetailsAr getDetailsAr() {
        return detailsAr;
    }

    public void setDetailsAr(DetailsAr detailsAr) {
        this.detailsAr = detailsAr;
    }

    /**
     * The area from Info as a number. Throws when it is missing or not a number.
     */
    public double getArea() {
        return Double.parseDouble(info.getArea());
    }
}
