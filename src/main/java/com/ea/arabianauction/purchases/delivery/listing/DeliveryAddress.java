/*
 * Holds one saved delivery address as read from the server, with getters that replace missing
 * values so views can show them directly. Most String getters turn null into an empty string and
 * the id getter turns null into 0, while getAddress2 passes null through. getPhone and
 * getReadableMainAddress build the text shown in each list row. Being Serializable lets an
 * instance travel as an Intent extra to the edit screen.
 */
package com.ea.arabianauction.purchases.delivery.listing;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class DeliveryAddress implements Serializable {

    @Expose
    private Integer addressID;
    @Expose
    private String title;
    @Expose
    private String address2;
    @Expose
    private String city;
    @Expose
    private String country;
    @Expose
    private String phone;
    @Expose
    private String GX;
    @Expose
    private String GY;
    @Expose
    private String adType;
    @Expose
    private String instruction;
    @Expose
    private String street;
    @Expose
    private String building;
    @Expose
    private String floor;
    @Expose
    private String appartment;
    @Expose
    private String nearestLandmark;
    @Expose
    private String makani;
    @Expose
    private String note;
    @Expose
    private String code;
    @Expose
    private String poBox;
    @Expose
    private String area;

    /**
     * Null becomes 0, so an address without an id compares equal to a selection id of 0.
     */
    public Integer getAddressID() {
        return addressID != null ? addressID : 0;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public String getCountry() {
        return country == null ? "" : country;
    }

    public String getMobile() {
        return phone == null ? "" : phone;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    /**
     * Joins with no separator, e.g. code "971" and phone "501234567" give "971501234567"; a
     * missing part simply drops out.
     */
    public String getPhone() {
        return getCode() + getMobile();
    }

    public String getPoBox() {
        return poBox == null ? "" : poBox;
    }

    public String getGX() {
        return GX == null ? "" : GX;
    }

    public String getGY() {
        return GY == null ? "" : GY;
    }

    public String getAdType() {
        return adType == null ? "" : adType;
    }

    public String getInstruction() {
        return instruction == null ? "" : instruction;
    }

    public String getStreet() {
        return street == null ? "" : street;
    }

    public String getBuilding() {
        return building == null ? "" : building;
    }

    public String getFloor() {
        return floor == null ? "" : floor;
    }

    public String getAppartment() {
        return appartment == null ? "" : appartment;
    }

    public String getNearestLandmark() {
        return nearestLandmark == null ? "" : nearestLandmark;
    }

    public String getMakani() {
        return makani == null ? "" : makani;
    }

    public String getNote() {
        return note == null ? "" : note;
    }

    public String getArea() {
        return area == null ? "" : area;
    }

    /**
     * Joins floor, street, area and city with ", " and removes one leading separator, e.g. floor
     * "", street "Main", area "", city "Dubai" gives ", Main, , Dubai", then "Main, , Dubai".
     * Empty middle parts keep their separators.
     */
    public String getReadableMainAddress() {
        String address = getFloor() + ", " + getStreet() + ", " + getArea() + ", " + getCity();
        if (address.startsWith(", "))
            address = address.replaceFirst(", ", "");
        return address;
    }
}
