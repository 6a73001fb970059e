/*
 * Holds one order from the purchase details response: its totals, delivery data, fees, owner and
 * the PurchasesDetails items that MyPurchasesDetailsAdapter lists. Missing shipment values come
 * back as empty strings, and fees are summed. The address id and title come only from the first
 * item, with 0 or an empty string when there are no items. isContainsMobile reports whether any
 * item has a non-empty mobile number.
 */
package com.ea.arabianauction.purchases.details;

import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.FeesItems;
import com.ea.arabianauction.modal.PlateOwner;
import com.ea.arabianauction.purchases.delivery.listing.DeliveryAddress;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PurchasesDetailsV0 extends BaseVO{

    @Expose
    private Float Total;

    @Expose
    private Float DeliveryCharges;

    @Expose
    private String deliveryMethodId;

    @Expose
    private String ShipmentNumber;

    @Expose
    private String ShipmentURL;

    @Expose
    @SerializedName("Address")
    DeliveryAddress deliveryAddress;

    /**
     * Starts as an empty list rather than null, since the address getters below read its size
     * directly.
     */
    @Expose
    @SerializedName("PurchasesDetails")
    private List<PurchasesDetails> PurchasesDetails =new ArrayList<>();

    @Expose
    @SerializedName("Fees")
    private ArrayList<FeesItems> feesItems = new ArrayList<>();

    @Expose
    @SerializedName("Owner")
    PlateOwner plateOwner;

    @Expose
    private Integer StatusType;

    public Float getTotal() {
        return Total;
    }

    public Float getDeliveryCharges() {
        return DeliveryCharges;
    }

    public String getDeliveryMethodId() {
        return deliveryMethodId;
    }

    public DeliveryAddress getDeliveryAddress() {
        return deliveryAddress;
    }

    public ArrayList<FeesItems> getFeesItems() {
        return feesItems;
    }

    /**
     * Sums getCost over the fees, e.g. costs 10.5 and 4.5 give 15.0. A null or empty list gives 0.
     */
    public float getFeesTotal() {
        float total = 0;
        if(feesItems != null && feesItems.size() > 0){
            for (FeesItems f : feesItems){
                total +=f.getCost();
            }
        }
        return total;
    }

    /**
     * Returns 0 for both a null and an empty fee list.
     */
    public int getFeesCount(){
        if(feesItems != null && feesItems.size() > 0)
            return feesItems.size();
        else return 0;
    }

    /**
     * Only the first item's address is used; the other items are not checked.
     */
    public int getAddressID(){
        if (PurchasesDetails.size()>0)
            return PurchasesDetails.get(0).getAddressID();

        return 0;
    }

    public PlateOwner getPlateOwner() {
        return plateOwner;
    }

    public String getAddressTitle() {
        if (PurchasesDetails.size()>0)
            return PurchasesDetails.get(0).getAddressTitle();

        return "";
    }

    public String getShipmentURL() {
        if(ShipmentURL == null) {
            return "";
        } else return ShipmentURL;
    }

    public String getShipmentNumber() {

        if(ShipmentNumber == null ) {
            return "";
        } else{
            return ShipmentNumber;
        }
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this order and in the
     * adapter that reads it.
     */
    public List<com.ea.arabianauction.purchases.details.PurchasesDetails> getPurchasesDetails() {
        return PurchasesDetails;
    }

    public Integer getStatusType() {
        return StatusType;
    }

    /**
     * Returns true at the first item with a non-empty mobile number. Returns false when no item
     * has one, when the list is empty, or when iteration throws, since the exception is only
     * logged.
     */
    public boolean isContainsMobile()
    {
        boolean isContainsMobile = false;
        try
        {
            for (Iterator<PurchasesDetails> purchasesDetailsIterator = PurchasesDetails.iterator(); purchasesDetailsIterator.hasNext();)
            {
                PurchasesDetails purchasesDetails = purchasesDetailsIterator.next();
                String mobileNumber =  purchasesDetails.getMobileNumber();
                if(mobileNumber != null && mobileNumber.length()>0)
                    return true;
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    return isContainsMobile;
   }
}
