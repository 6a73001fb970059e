/*
 * Gson model of one office, with its address and working hours in English and Arabic, its phone
 * numbers as a list, and its map position as text.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * One office in the "common/contactus" and "account/GetBranches" replies. Unlike ContactVO, the
 * working hours are a single text.
 */
public class ContactUs {

    @Expose
    private String addressEn;
    @Expose
    private String addressAr;
    /**
     * A list, so one office can carry several numbers; it is null when the key is missing.
     */
    @Expose
    private List<String> telephone;
    @Expose
    private String fax;
    @Expose
    private String email;
    /**
     * Latitude and longitude are strings, so they must be parsed before use as coordinates, and
     * either may be null.
     */
    @Expose
    private String latitude;
    @Expose
    private String longitude;
    /**
     * Each language has one free-text value and not a per-day schedule.
     */
    @Expose
    private String workingHoursEn;
    @Expose
    private String workingHoursAr;

    public String getAddressEn() {
        return addressEn;
    }

    public String getAddressAr() {
        return addressAr;
    }

    public List<String> getTelephone() {
        return telephone;
    }

    public String getFax() {
        return fax;
    }

    public String getEmail() {
        return email;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getWorkingHoursEn() {
        return workingHoursEn;
    }

    public String getWorkingHoursAr() {
        return workingHoursAr;
    }
}
