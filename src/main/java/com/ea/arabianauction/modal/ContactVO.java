/*
 * Holds one office's names, address, phone numbers, fax, e-mail, map position and working hours as
 * parsed from JSON, where each @Expose field reads the key of the same name. The class has getters
 * only, so its values come only from deserialization.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * One office in the "common/contactus2" reply. The working hours are one line per entry.
 */
public class ContactVO {

    @Expose
    private String titleEn;
    @Expose
    private String titleAr;
    @Expose
    private String addressEn;
    @Expose
    private String addressAr;
    /**
     * There is no initializer here, so a reply without "telephone" leaves this null, while the
     * working-hours lists below stay empty instead.
     */
    @Expose
    private List<String> telephone;
    @Expose
    private String fax;
    @Expose
    private String email;
    /**
     * Latitude and longitude are kept as text, so a map needs them parsed first, and parsing fails
     * on null or non-numeric text.
     */
    @Expose
    private String latitude;
    @Expose
    private String longitude;
    @Expose
    private List<String> workingHoursEn = new ArrayList<>();
    @Expose
    private List<String> workingHoursAr = new ArrayList<>();

    public String getTitleEn() {
        return titleEn;
    }

    public String getTitleAr() {
        return titleAr;
    }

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

    public List<String> getWorkingHoursEn() {
        return workingHoursEn;
    }

    public List<String> getWorkingHoursAr() {
        return workingHoursAr;
    }
}
