/*
 * Response wrapper in which the JSON key BhrPlates fills the bhrPlates list of Plate items. The
 * getter returns that same list, not a copy.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CartPlates extends BaseVO {

    @SerializedName("BhrPlates")
    @Expose
    private ArrayList<Plate> bhrPlates = new ArrayList<Plate>();

    public ArrayList<Plate> getBhrPlates() {
        return bhrPlates;
    }

}
