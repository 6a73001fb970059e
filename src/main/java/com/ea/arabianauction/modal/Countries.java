/*
 * Holds the reply's country list, read from the capitalized JSON key "Countries"; when that key is
 * absent, the list stays empty.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of "common/countries".
 */
public class Countries extends BaseVO {

    @Expose
    @SerializedName("Countries")
    private List<Country> countries = new ArrayList<>();

    public List<Country> getCountries() {
        return countries;
    }
}
