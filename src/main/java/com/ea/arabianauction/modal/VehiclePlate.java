package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

/**
 * The user's vehicle plate. plateState and plateCode are 1-based positions, as text, in the
 * "common/states" lists.
 */
public class VehiclePlate {

    @Expose
    private String plateNumber;
    @Expose
    private String plateState;
    @Expose
    private String plateCode;
    @Expose
    private String plateLink;

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getPlateState() {
        return plateState;
    }

    public String getPlateCode() {
        return plateCode;
    }

    public String getPlateLink() {
        return plateLink;
    }
}
