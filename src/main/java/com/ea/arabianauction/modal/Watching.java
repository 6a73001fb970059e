package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

/**
 * Number of watched items of one auction type.
 */
public class Watching {

    @Expose
    private Integer type;
    @Expose
    private Integer count;

    public Integer getType() {
        return type;
    }

    public Integer getCount() {
        return count;
    }
}
