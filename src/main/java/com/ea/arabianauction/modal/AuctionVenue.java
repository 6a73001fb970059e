/*
 * Gson model of an auction venue: its English and Arabic names plus latitude and longitude, all
 * kept as strings. Each field has a getter, a setter and a with* variant that returns this, so
 * values can be set in a chain.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuctionVenue {
    @Expose
    private String en;
    @Expose
    private String ar;
    /**
     * The JSON key is "long", but long is a Java keyword and cannot be a field name, so
     * SerializedName maps the key to _long.
     */
    @Expose
    @SerializedName("long")
    private String _long;
    @Expose
    private String lat;

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public AuctionVenue withEn(String en) {
        this.en = en;
        return this;
    }

    public String getAr() {
        return ar;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    public AuctionVenue withAr(String ar) {
        this.ar = ar;
        return this;
    }

    public String getLong() {
        return _long;
    }

    public void setLong(String _long) {
        this._long = _long;
    }

    public AuctionVenue withLong(String _long) {
        this._long = _long;
        return this;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public AuctionVenue withLat(String lat) {
        this.lat = lat;
        return this;
    }

}
