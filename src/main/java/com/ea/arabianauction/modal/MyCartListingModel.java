/*
 * Holds the cart response: totals, down payment, expiry, owner and delivery address counts, the
 * cart plates, delivery methods, payment links in two languages and a delivery fee flag, all
 * filled by Gson. Getters turn missing counts into 0 and pick the payment link by the current
 * language.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyCartListingModel extends BaseVO {

    @Expose
    private Integer totalamount;
    @Expose
    private Integer downpayment;

    @Expose
    private Integer MyCartExpiry;
    @Expose
    private Integer OwnerCount;
    @Expose
    private Integer DeliveryAddressCount;
    @Expose
    private Integer count;

    @Expose
    @SerializedName("Plates")
    private CartPlates cartPlates = new CartPlates();

    @Expose
    @SerializedName("DeliveryMethods")
    private ArrayList<CartDeliveryMethod> DeliveryMethods = new ArrayList<CartDeliveryMethod>();
    @Expose
    private String PaymentURLEn;
    @Expose
    private String PaymentURLAr;

    @SerializedName("ShowDeliveryFee")
    @Expose
    private String ShowDeliveryFee;

    /**
     * @return The totalamount
     */
    public Integer getTotalamount() {
        return totalamount;
    }

    /**
     * @return The downpayment
     */
    public Integer getDownpayment() {
        return downpayment;
    }

    public Integer getCartPlatesCount() {
        return cartPlates.getBhrPlates().size();
    }


    /**
     * Ignores the count field from the response and returns the plate list size; only toString
     * prints that field.
     */
    public Integer getCount() {
        return getCartPlatesCount();
    }

    public Integer getMyCartExpiry() {
        // A missing expiry reads as 0, as do the owner and delivery address counts below.
        return MyCartExpiry != null ? MyCartExpiry : 0;
    }

    public ArrayList<Plate> getBhrPlates() {
        return cartPlates.getBhrPlates();
    }

    public String getPaymentURL() {
        // Language 0 selects the English link; any other value selects the Arabic one.
        if (Consts.CURRENTLANGUAGE == 0)
            return PaymentURLEn;
        else
            return PaymentURLAr;
    }

    public ArrayList<CartDeliveryMethod> getDeliveryMethods() {
        return DeliveryMethods;
    }

    @Override
    public String toString() {
        return "MyCartListingModel{" +
                "totalamount=" + totalamount +
                ", downpayment=" + downpayment +
                ", count=" + count +
                ", cartPlates=" + cartPlates +
                '}';
    }

    /**
     * Returns the same list as getBhrPlates.
     */
    public ArrayList<Plate> getPlates() {
        return this.cartPlates.getBhrPlates();
    }

    public Integer getOwnerCount() {
        return OwnerCount != null ? OwnerCount : 0;

    }

    public Integer getDeliveryAddressCount() {
        return DeliveryAddressCount != null ? DeliveryAddressCount : 0;
    }

    public boolean IsShowDeliveryFeeOptionToUser() {
        // True only when the flag is "1", in any case; a missing flag or any other value gives
        // false.
        return ShowDeliveryFee != null && ShowDeliveryFee.equalsIgnoreCase("1");
    }
}
