/*
 * One delivery option from JSON: its name is picked by Consts.CURRENTLANGUAGE, and its cost is
 * parsed from text.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

public class CartDeliveryMethod {
    @Expose
    Integer Id;
    @Expose
    String NameEn;
    @Expose
    String NameAr;
    @Expose
    String Cost;

    public Integer getId() {
        return Id;
    }

    public String getName() {
        return Consts.CURRENTLANGUAGE == 0 ? NameEn : NameAr;
    }

    public int getCost() {
        // A null or non-integer Cost, for example "12.5", prints a stack trace and gives 0.
        try {
            return Integer.parseInt(Cost);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
