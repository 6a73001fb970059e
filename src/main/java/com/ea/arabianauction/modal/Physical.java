/*
 * Describes a physical auction: the venue and display date in English and Arabic, a coordinate
 * pair kept as strings, a raw date and a count. getVenue and getDisplayDate read
 * Consts.CURRENTLANGUAGE each time they are called, so the same object gives different text after
 * the language changes. Each field has a getter, a setter and a with-method that sets the field
 * and returns this for chaining. The class is Serializable, so it can be written out whole.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Physical implements Serializable {

    @Expose
    private String venueEn;
    @Expose
    private String venueAr;
    @Expose
    private String dateEn;
    @Expose
    private String dateAr;
    /**
     * The JSON key is "long", which is a Java keyword, so the field takes a leading underscore and
     * the annotation maps it back to the key.
     */
    @Expose
    @SerializedName("long")
    private String _long;
    @Expose
    private String lat;
    @Expose
    private String date;
    @Expose
    private Integer count;

    /**
     * 
     * @return
     *     The count
     */
    public Integer getCount() {
        // A missing count reads as 0. getCountObject returns the raw value for callers that must
        // tell a missing count from a zero one.
        return count != null ? count : 0;
    }

    public Integer getCountObject(){
        return count;
    }

    /**
     * 
     * @param count
     *     The count
     */
    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * Sets the field and returns this same object; new Physical().withCount(3).withLat(l) builds a
     * single instance.
     */
    public Physical withCount(Integer count) {
        this.count = count;
        return this;
    }

    /**
     * 
     * @return
     *     The venueEn
     */
    public String getVenueEn() {
        return venueEn;
    }

    /**
     * 
     * @param venueEn
     *     The venueEn
     */
    public void setVenueEn(String venueEn) {
        this.venueEn = venueEn;
    }

    public Physical withVenueEn(String venueEn) {
        this.venueEn = venueEn;
        return this;
    }

    /**
     * 
     * @return
     *     The venueAr
     */
    public String getVenueAr() {
        return venueAr;
    }

    /**
     * 
     * @param venueAr
     *     The venueAr
     */
    public void setVenueAr(String venueAr) {
        this.venueAr = venueAr;
    }

    public Physical withVenueAr(String venueAr) {
        this.venueAr = venueAr;
        return this;
    }

    /**
     * 
     * @return
     *     The dateEn
     */
    public String getDateEn() {
        return dateEn;
    }

    /**
     * 
     * @param dateEn
     *     The dateEn
     */
    public void setDateEn(String dateEn) {
        this.dateEn = dateEn;
    }

    public Physical withDateEn(String dateEn) {
        this.dateEn = dateEn;
        return this;
    }

    /**
     * 
     * @return
     *     The dateAr
     */
    public String getDateAr() {
        return dateAr;
    }

    /**
     * 
     * @param dateAr
     *     The dateAr
     */
    public void setDateAr(String dateAr) {
        this.dateAr = dateAr;
    }

    public Physical withDateAr(String dateAr) {
        this.dateAr = dateAr;
        return this;
    }

    /**
     * 
     * @return
     *     The _long
     */
    public String getLong() {
        return _long;
    }

    /**
     * 
     * @param _long
     *     The long
     */
    public void setLong(String _long) {
        this._long = _long;
    }

    public Physical withLong(String _long) {
        this._long = _long;
        return this;
    }

    /**
     * 
     * @return
     *     The lat
     */
    public String getLat() {
        return lat;
    }

    /**
     * 
     * @param lat
     *     The lat
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    public Physical withLat(String lat) {
        this.lat = lat;
        return this;
    }

    /**
     * 
     * @return
     *     The date
     */
    public String getDate() {
        return date;
    }

    /**
     * 
     * @param date
     *     The date
     */
    public void setDate(String date) {
        this.date = date;
    }

    public Physical withDate(String date) {
        this.date = date;
        return this;
    }

    /**
     * Returns venueEn only when CURRENTLANGUAGE is 0. Any other value, such as 1, returns venueAr.
     */
    public String getVenue(){
        return Consts.CURRENTLANGUAGE == 0 ? venueEn : venueAr;
    }

    /**
     * Makes the same choice as getVenue between dateEn and dateAr; the raw date field is not used
     * here.
     */
    public String getDisplayDate(){
        return Consts.CURRENTLANGUAGE == 0 ? dateEn : dateAr;
    }
}
