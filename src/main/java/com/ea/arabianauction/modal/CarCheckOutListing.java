/*
 * Holds a checkout listing: totals for amount, paid and balance, the CarCheckOut entries under the
 * JSON key CarsAuctions, and a Bidder under the key Bidder.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CarCheckOutListing extends BaseVO {

    /**
     * These totals are doubles, while each CarCheckOut stores its amounts as float.
     */
    double TotalAmount;
    double TotalPaid;
    double TotalBalance;
@Expose
    @SerializedName("CarsAuctions")
  private   ArrayList<CarCheckOut> carCheckOutArrayList = new ArrayList();
    @Expose
    @SerializedName("Bidder")
    Bidder bidder;
    public double getTotalAmount() {
        return TotalAmount;
    }

    public double getTotalPaid() {
        return TotalPaid;
    }

    public double getTotalBalance() {
        return TotalBalance;
    }

    public ArrayList<CarCheckOut> getCarCheckOutArrayList() {
        return carCheckOutArrayList;
    }

    public Bidder getBidder() {
        return bidder;
    }
}
