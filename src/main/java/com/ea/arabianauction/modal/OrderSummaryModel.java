/*
 * Holds a checkout order summary decoded by Gson from JSON: the cars, fee items, delivery details,
 * Arabic and English titles for the total, paid and balance rows, the amounts themselves and
 * invoice links in both languages. There are no setters, so every value comes from deserialization
 * or keeps its default.
 */
package com.ea.arabianauction.modal;

import com.ea.arabianauction.checkout.delivery.summary.CarCheckoutDeliveryDetails;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderSummaryModel extends BaseVO {
    @Expose
    @SerializedName("DeliveryDetails")
    private CarCheckoutDeliveryDetails carCheckoutDeliveryDetails;
    Integer AuctionID;
    Integer TotalLots;
    /**
     * Read from the JSON key "Cars". It starts as an empty list, so a response without that key
     * gives zero cars rather than null.
     */
    @Expose
    @SerializedName("Cars")
    private ArrayList<CarSOP> CarSOPArrayList = new ArrayList<>();
    @Expose
    private String TotalAmountTitleAr;
    @Expose
    private String TotalAmountTitleEn;
    @Expose
    private String AmountPaidTitleAr;
    @Expose
    private String AmountPaidTitleEn;
    @Expose
    private String BalanceTitleAr;
    @Expose
    private String BalanceTitleEn;
    @Expose
    private Integer SOPId;
    @Expose
    private String SOPNumber;
    /**
     * The amounts are primitive floats, so a missing key reads as 0.0 rather than null.
     */
    @Expose
    private float TotalAmount;
    @Expose
    private float AmountPaid;
    @Expose
    private float Balance;
    @Expose
    private String ViewInvoiceURLAr;
    @Expose
    private String ViewInvoiceURLEn;
    /**
     * Read from the JSON key "Fees" and empty by default, like the car list.
     */
    @Expose
    @SerializedName("Fees")
    private ArrayList<CheckoutFeesItems> feesItems = new ArrayList<>();

    public CarCheckoutDeliveryDetails getCarCheckoutDeliveryDetails() {
        return carCheckoutDeliveryDetails;
    }

    public Integer getAuctionID() {
        return AuctionID;
    }

    public Integer getTotalLots() {
        return TotalLots;
    }

    /**
     * Returns the list itself, so any change a caller makes shows in this model.
     */
    public ArrayList<CarSOP> getCarSOPArrayList() {
        return CarSOPArrayList;
    }

    public String getTotalAmountTitleAr() {
        return TotalAmountTitleAr;
    }

    public String getTotalAmountTitleEn() {
        return TotalAmountTitleEn;
    }

    public String getAmountPaidTitleAr() {
        return AmountPaidTitleAr;
    }

    public String getAmountPaidTitleEn() {
        return AmountPaidTitleEn;
    }

    public String getBalanceTitleAr() {
        return BalanceTitleAr;
    }

    public String getBalanceTitleEn() {
        return BalanceTitleEn;
    }

    public Integer getSOPId() {
        return SOPId;
    }

    public String getSOPNumber() {
        return SOPNumber;
    }

    public float getTotalAmount() {
        return TotalAmount;
    }

    public float getAmountPaid() {
        return AmountPaid;
    }

    public float getBalance() {
        return Balance;
    }

    public String getViewInvoiceURLAr() {
        return ViewInvoiceURLAr;
    }

    public String getViewInvoiceURLEn() {
        return ViewInvoiceURLEn;
    }

    public ArrayList<CheckoutFeesItems> getFeesItems() {
        return feesItems;
    }

    /**
     * The text is labelled CarCheckOutSOPDetailsListing and does not include the delivery details
     * or the fee items.
     */
    @Override
    public String toString() {
        return "CarCheckOutSOPDetailsListing{" +
                "AuctionID=" + AuctionID +
                ", TotalLots=" + TotalLots +
                ", CarSOPArrayList=" + CarSOPArrayList +
                ", TotalAmountTitleAr='" + TotalAmountTitleAr + '\'' +
                ", TotalAmountTitleEn='" + TotalAmountTitleEn + '\'' +
                ", AmountPaidTitleAr='" + AmountPaidTitleAr + '\'' +
                ", AmountPaidTitleEn='" + AmountPaidTitleEn + '\'' +
                ", BalanceTitleAr='" + BalanceTitleAr + '\'' +
                ", BalanceTitleEn='" + BalanceTitleEn + '\'' +
                ", SOPId=" + SOPId +
                ", SOPNumber='" + SOPNumber + '\'' +
                ", TotalAmount=" + TotalAmount +
                ", AmountPaid=" + AmountPaid +
                ", Balance=" + Balance +
                ", ViewInvoiceURLAr='" + ViewInvoiceURLAr + '\'' +
                ", ViewInvoiceURLEn='" + ViewInvoiceURLEn + '\'' +
                '}';
    }
}
