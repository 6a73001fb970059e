/*
 * Gson wrapper for the purchases response, extending BaseVO: the "Purchases" array maps to a list
 * of Purchase, and toString prints that list.
 */
package com.ea.arabianauction.purchases.listing;

import com.ea.arabianauction.modal.BaseVO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PurchasesV0 extends BaseVO {

    @SerializedName("Purchases")
    @Expose
    private List<Purchase> Purchases = new ArrayList<>();

    public List<Purchase> getPurchases() {
        return Purchases;
    }

    @Override
    public String toString() {
        return "PurchasesV0{" +
                "Purchases=" + Purchases +
                '}';
    }
}
