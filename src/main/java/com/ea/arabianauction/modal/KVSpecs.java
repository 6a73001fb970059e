package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Specification rows as two parallel lists: keys.get(i) is the label of values.get(i).
 */
public class KVSpecs {

    @Expose
    private List<String> keys;
    @Expose
    private List<String> values;

    public List<String> getKeys() {
        return keys;
    }

    public List<String> getValues() {
        return values;
    }
}
