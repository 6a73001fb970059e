/*
 * Gson model of the delivery address list response: an Addresses array on top of the fields of
 * BaseVO.
 */
package com.ea.arabianauction.purchases.delivery.listing;

import com.ea.arabianauction.modal.BaseVO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DeliveryListingV0 extends BaseVO {
    /**
     * Starts as an empty list, so callers see size 0 rather than null when the key is absent.
     */
    @SerializedName("Addresses")
    @Expose
    private List<DeliveryAddress> Addresses = new ArrayList<DeliveryAddress>();

    public List<DeliveryAddress> getAddresses() {
        return Addresses;
    }

    @Override
    public String toString() {
        return "DeliveryListingV0{" +
                "Addresses=" + Addresses +
                '}';
    }
}
