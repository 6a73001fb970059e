/*
 * Holds the order summary response: the cart fields plus the delivery address, the plate owner and
 * a list of fee items, all filled by Gson. Fee helpers total the fee costs, optionally leaving out
 * courier fees, and count the items. Other getters read the plate list, choose the payment link by
 * language and join the plates' auction types for analytics.
 */
package com.ea.arabianauction.modal;

import com.ea.arabianauction.purchases.delivery.listing.DeliveryAddress;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyOrderSummaryListingModel extends BaseVO {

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
    /**
     * These two fields are package-private and have setters, unlike the other fields here.
     */
    @Expose
    @SerializedName("Address")
    DeliveryAddress deliveryAddress;
    @Expose
    @SerializedName("PlateOwner")
    PlateOwner plateOwner;

    @SerializedName("ShowDeliveryFee")
    @Expose
    private String ShowDeliveryFee;
    /**
     * Starts empty; the fee helpers below also handle the list being set to null.
     */
    @Expose
    @SerializedName("Fees")
    private ArrayList<FeesItems> feesItems = new ArrayList<FeesItems>();

    /**
     * @return The totalamount
     */
    public Integer getTotalamount() {
        return totalamount;
    }

    public ArrayList<FeesItems> getFeesItems() {
        return feesItems;
    }

    // Courier fees are only counted when the flag is true
    public float getFeesTotal(boolean withOutCourierFees) {
        // Example with costs 10 (courier), 5 and 3: true gives 18, false gives 8. The sum is kept
        // as a float.
        float feeTotal = 0;
        if (feesItems != null && feesItems.size() > 0) {
            for (FeesItems items : feesItems) {

                if (!withOutCourierFees) {
                    if (!items.isCourierFee()) {
                        feeTotal += items.getCost();
                    }
                } else {
                    feeTotal += items.getCost();
                }
            }
        }
        return feeTotal;
    }

    /**
     * Adds every fee, courier fees included, which is the same as getFeesTotal(true).
     */
    public float getFeesTotal() {
        float feeTotal = 0;
        if (feesItems != null && feesItems.size() > 0) {
            for (FeesItems items : feesItems) {
                feeTotal += items.getCost();
            }
        }
        return feeTotal;
    }

    public int getFeesCount() {
        // Gives 0 for a null or empty fee list.
        if (feesItems != null && feesItems.size() > 0) {
            return feesItems.size();
        }
        return 0;
    }

    /**
     * @return The downpayment
     */
    public Integer getDownpayment() {
        return downpayment;
    }

    /**
     * As in the cart model, the count field is ignored and the plate list size is returned.
     */
    public Integer getCount() {
        return getPlatesCount();
    }

    public Integer getPlatesCount() {
        return cartPlates.getBhrPlates().size();
    }

    public Integer getMyCartExpiry() {
        return MyCartExpiry != null ? MyCartExpiry : 0;
    }

    public ArrayList<Plate> getBhrPlates() {
        return cartPlates.getBhrPlates();
    }

    public String getPaymentURL() {
        if (Consts.CURRENTLANGUAGE == 0)
            return PaymentURLEn;
        else
            return PaymentURLAr;
    }


    public String getAllItemCategoriesForAnalytics() {
        // Appends each plate's auction type followed by a comma, so types A and B give "A,B," with
        // a trailing comma; no plates give an empty string.
        StringBuffer sb = new StringBuffer();

        for (Plate Item : getBhrPlates()) {
            sb.append(Item.getAuctionType() + ",");
        }

        return sb.toString();
    }

    /**
     * The index argument is not used; the whole plate list is returned.
     */
    public ArrayList<Plate> getPlates(int indexReq) {
        return cartPlates.getBhrPlates();
    }

    public DeliveryAddress getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(DeliveryAddress deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public PlateOwner getPlateOwner() {
        return plateOwner;
    }

    public void setPlateOwner(PlateOwner plateOwner) {
        this.plateOwner = plateOwner;
    }

    @Override
    public String toString() {
        // The label reads MyCartListingModel even for this class.
        return "MyCartListingModel{" +
                "totalamount=" + totalamount +
                ", downpayment=" + downpayment +
                ", count=" + count +
                ", cartPlates=" + cartPlates +
                '}';
    }

    /**
     * Unlike the cart model, these two return null when the count is missing, so unboxing the
     * result can throw.
     */
    public Integer getOwnerCount() {
        return OwnerCount;
    }

    public Integer getDeliveryAddressCount() {
        return DeliveryAddressCount;
    }

    public boolean IsShowDeliveryFeeOptionToUser() {
        // True only when the flag is "1", in any case; null or any other value gives false.
        return ShowDeliveryFee != null && ShowDeliveryFee.equalsIgnoreCase("1");
    }
}
