/*
 * One fee line from JSON: a heading picked by Consts.CURRENTLANGUAGE and a float amount, which is
 * returned as the cost.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

public class CheckoutFeesItems {

    @Expose
    String HeadingAr;
    @Expose
    String HeadingEn;
    @Expose
    float Amount;

    public String getNamePhrase() {
        return Consts.CURRENTLANGUAGE == 0 ? HeadingEn : HeadingAr;
    }

    public float getCost() {
        return Amount;
    }
}
