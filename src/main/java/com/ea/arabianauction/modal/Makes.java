/*
 * Holds the reply's makes, read from the capitalized key "Makes"; when that key is absent, the
 * list stays empty.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of "cars/makes".
 */
public class Makes extends BaseVO {

    @Expose
    @SerializedName("Makes")
    private List<Make> makes = new ArrayList<>();

    public List<Make> getMakes() {
        return makes;
    }
}
