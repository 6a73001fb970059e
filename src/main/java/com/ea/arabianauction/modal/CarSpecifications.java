/*
 * Gson model of a car's specifications, where make and model are nested objects read from the keys
 * "Make" and "Model".
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Make, model, year and mileage of a car.
 */
public class CarSpecifications {

    @Expose
    @SerializedName("Make")
    private Make make;
    @Expose
    @SerializedName("Model")
    private LocalizedText model;
    @Expose
    private Integer year;
    /**
     * Odometer and mileage are separate strings, and nothing here converts or relates them.
     */
    @Expose
    private String odometer;
    @Expose
    private String mileage;

    public Make getMake() {
        return make;
    }

    public LocalizedText getModel() {
        return model;
    }

    public Integer getYear() {
        return year;
    }

    public String getOdometer() {
        return odometer;
    }

    public String getMileage() {
        return mileage;
    }
}
