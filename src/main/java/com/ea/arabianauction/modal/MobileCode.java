/*
 * Holds one country entry for mobile numbers: its name in English and in Arabic plus a code
 * string. Gson fills the exposed fields, and plain getters and setters read and change them.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

public class MobileCode {


    @Expose
    private String country;

    @Expose
    private String countryAr;

    @Expose
    private String code;


    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryAr() {
        return countryAr;
    }

    public void setCountryAr(String countryAr) {
        this.countryAr = countryAr;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
