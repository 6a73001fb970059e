package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

/**
 * A car make with the number of cars of that make.
 */
public class Make {

    @Expose
    private Integer makeId;
    @Expose
    private String makeEn;
    @Expose
    private String makeAr;
    @Expose
    private Integer count;

    public Integer getMakeId() {
        return makeId;
    }

    public String getMakeEn() {
        return makeEn;
    }

    public String getMakeAr() {
        return makeAr;
    }

    public Integer getCount() {
        return count;
    }
}
