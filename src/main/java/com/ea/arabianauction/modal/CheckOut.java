/*
 * One checkout entry from JSON: a type code plus an optional online block read from the JSON key
 * Online.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckOut extends BaseVO {
    @Expose
    private Integer type;

    /**
     * Stays null when the JSON has no Online object, so callers must check it before use.
     */
    @Expose
    @SerializedName("Online")
    private CheckOutOnline checkOutOnline;

    public Integer getType() {
        return type;
    }

    public CheckOutOnline getCheckOutOnline() {
        return checkOutOnline;
    }

    @Override
    public String toString() {
        return "CheckOut{" +
                "type=" + type +
                ", checkOutOnline=" + checkOutOnline +
                '}';
    }
}
