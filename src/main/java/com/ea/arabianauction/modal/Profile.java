/*
 * Holds the user's profile as parsed from JSON. Name, code, mobile and email have setters, so they
 * can be changed in memory; nationality, country, city, address and pobox are read-only after
 * parsing.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

/**
 * The user's profile. nationality and country hold country ids as text.
 */
public class Profile {

    @Expose
    private String name;
    @Expose
    private String code;
    @Expose
    private String mobile;
    @Expose
    private String email;
    /**
     * This holds text while Country.getId returns an Integer, so matching a country needs a
     * conversion, for example Integer.toString(id), and must handle null.
     */
    @Expose
    private String nationality;
    @Expose
    private String country;
    @Expose
    private String city;
    @Expose
    private String address;
    @Expose
    private String pobox;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNationality() {
        return nationality;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getPobox() {
        return pobox;
    }
}
