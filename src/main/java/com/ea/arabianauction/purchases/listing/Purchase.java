/*
 * Gson model of one purchase in the purchases response. Getters return raw fields except for three
 * that normalize: getStatus picks StatusEn or StatusAr by Consts.CURRENTLANGUAGE, getStatusColor
 * ensures a leading "#" with a black default, and getStatusType turns a missing value into 0.
 */
package com.ea.arabianauction.purchases.listing;

import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.purchases.details.PurchasesDetails;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Purchase {

    /**
     * The JSON key is "PurchaseDetails", not the field name; the empty list is only the starting
     * value before Gson fills the field.
     */
    @SerializedName("PurchaseDetails")
    @Expose
    private List<PurchasesDetails> PurchasesDetails = new ArrayList<>();

    @Expose
    private String PaymentDate;

    @Expose
    private int id;
    @Expose
    private Float totalamount;

    @Expose
    private Float PaidAmount;

    @Expose
    private String StatusEn;

    @Expose
    private String StatusAr;

    @Expose
    private String ExpectedDeliveryDate;

    @Expose
    private String DeliveryDate;

    @Expose
    private Integer StatusType;

    @Expose
    private String StatusColor;


    @Expose
    private String ShipmentURL;

    public String getExpectedDeliveryDate() {
        return ExpectedDeliveryDate;
    }

    public String getDeliveryDate() {
        return DeliveryDate;
    }

    public int getId() {
        return id;
    }

    public Float getTotalamount() {
        return totalamount;
    }

    public Float getPaidAmount() {
        return PaidAmount;
    }

    /**
     * Returns StatusEn when Consts.CURRENTLANGUAGE is 0 and StatusAr for any other value.
     */
    public String getStatus() {
        if (Consts.CURRENTLANGUAGE == 0) {
            return StatusEn;
        } else {
            return StatusAr;
        }
    }

    /**
     * For example "1A9E4B" becomes "#1A9E4B", "#1A9E4B" is returned unchanged, and null gives
     * "#000000".
     */
    public String getStatusColor() {
        if(StatusColor!=null) {
            if (StatusColor.startsWith("#")) {
                return StatusColor;
            } else {
                return "#" + StatusColor;
            }
        }
        return "#000000";
    }

    public String getPaymentDate() {
        return PaymentDate;
    }

    public String getShipmentURL() {
        return ShipmentURL;
    }

    /**
     * A missing StatusType reads as 0, so callers can compare it without a null check.
     */
    public Integer getStatusType() {
        return StatusType!=null?StatusType:0;
    }

    public List<PurchasesDetails> getPurchasesDetails() {
        return PurchasesDetails;
    }

}
