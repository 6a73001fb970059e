/*
 * Response wrapper in which the JSON key MyCheckOut fills the list of CheckOut entries, and the
 * getter returns that same list.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CheckOutListing extends BaseVO {

    @SerializedName("MyCheckOut")
    @Expose
    private ArrayList<CheckOut> checkOutArrayList = new ArrayList<CheckOut>();

    public ArrayList<CheckOut> getCheckOutArrayList() {
        return checkOutArrayList;
    }

}
