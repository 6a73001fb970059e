/*
 * Holds the reply's plate-issuing states from the capitalized key "States"; when that key is
 * absent, the list stays empty.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of "common/states".
 */
public class PlateStateVO extends BaseVO {

    @Expose
    @SerializedName("States")
    private List<State> states = new ArrayList<>();

    public List<State> getStates() {
        return states;
    }
}
