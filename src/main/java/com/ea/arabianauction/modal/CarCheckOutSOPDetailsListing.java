/*
 * Models one SOP's checkout details: its CarSOP entries from the JSON key Cars, Arabic and English
 * amount titles, totals, invoice URLs, an address, country and city, the bidder and two flags that
 * are on only at 1. Helpers scan the car list with two rules. A car is requestable when
 * CarSOP.hasValidForDeliveryRequest passes with this listing's EnableDeliveryRequest flag and its
 * delivery status is below 2; it has a status when that status is 2 or more. The lot string,
 * recovery string and request count use the first rule, and the status list and status count use
 * the second, so their sizes match.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CarCheckOutSOPDetailsListing extends BaseVO {
    Integer AuctionID;
    Integer TotalLots;

    @Expose
    @SerializedName("Cars")
    private ArrayList<CarSOP> CarSOPArrayList = new ArrayList();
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
    @Expose
    private Integer EnableDeliveryRequest;
    @Expose
    private Integer ShowLocalPDF;
    public Integer getAuctionID() {
        return AuctionID;
    }

    public Integer getTotalLots() {
        return TotalLots;
    }

    public ArrayList<CarSOP> getCarSOPArrayList() {
        return CarSOPArrayList;
    }
    /**
     * Returns true as soon as one car's isRequiredHyaza holds, meaning document status 100; an
     * empty list gives false.
     */
    public boolean isRequiredBidderHyaza() {
        for(CarSOP carSOP: getCarSOPArrayList()){
            if(carSOP.isRequiredHyaza()){
                return true;
            }
        }
        return false;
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

    public Integer getAddressId() {
        return AddressId;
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

    @Expose
    private Integer AddressId;

    @Expose
    @SerializedName("Bidder")
    Bidder bidder;

    @Expose
    private String CountryEn;
    @Expose
    private String CityEn;
    @Expose
    private String CountryAr;
    @Expose
    private String CityAr;

    /**
     * Picks English when Consts.CURRENTLANGUAGE is 0 and Arabic for any other value, whereas
     * CarSOP picks Arabic only for 1; getCity follows the same rule.
     */
    public String getCountry() {
        return Consts.CURRENTLANGUAGE == 0 ? CountryEn : CountryAr;
    }

    public String getCity() {
        return Consts.CURRENTLANGUAGE == 0 ? CityEn : CityAr;
    }

    /**
     * Null or any value other than 1 reads as false; the result is passed to each car's
     * eligibility check.
     */
    public boolean isEnableDeliveryRequest() {
        return (EnableDeliveryRequest != null && EnableDeliveryRequest == 1) ? true : false;
    }

    public boolean isShowLocalPDF() {
        return ShowLocalPDF != null && ShowLocalPDF == 1 ? true : false;
    }

    /**
     * Returns a new list, in input order, of cars whose delivery status is above 1; its size
     * always equals getRequestStatusAvailableCount.
     */
    public ArrayList<CarSOP> getCarSOPHavingStatus() {

        ArrayList<CarSOP> carSOPAuctionInfos = new ArrayList<>();
        for (CarSOP carSOP : CarSOPArrayList) {
            // DeliveryStatus is stored as a primitive int, so this value is never null and a
            // missing one reads as 0.
            if (carSOP.getDeliveryStatus() > 1)
                carSOPAuctionInfos.add(carSOP);
        }
        return carSOPAuctionInfos;

    }


    /**
     * Joins the lots of requestable cars with commas; if lots 5 and 9 qualify, the buffer becomes
     * "5,9," and then "5,9" once the trailing comma is removed.
     */
    public String getLotsString() {

        StringBuffer stringBuffer = new StringBuffer();
        for (CarSOP carSOP : CarSOPArrayList) {
            if (carSOP.hasValidForDeliveryRequest(isEnableDeliveryRequest()) && carSOP.getDeliveryStatus() < 2)
                stringBuffer.append(carSOP.getCarSOPAuctionInfo().getLot() + ",");
        }
        // When no car qualifies the buffer is empty, so deleteCharAt throws, the stack trace is
        // printed and the empty string is returned.
        try {
            // drop the trailing comma
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    /**
     * Counts the same cars that getLotsString lists, since for an int "at most 1" and "below 2"
     * select the same values.
     */
    public int getDeliveryRequestCount() {
        int no = 0;
        for (CarSOP carSOP : getCarSOPArrayList()) {
            if (carSOP.hasValidForDeliveryRequest(isEnableDeliveryRequest()) && carSOP.getDeliveryStatus() != null && carSOP.getDeliveryStatus() <= 1) {
                no++;
            }
        }
        return no;
    }

    public int getRequestStatusAvailableCount() {
        int no = 0;
        for (CarSOP carSOP : getCarSOPArrayList()) {
            if (carSOP.getDeliveryStatus() != null && carSOP.getDeliveryStatus() >= 2) {
                no++;
            }
        }
        return no;
    }

    /**
     * True if any car's CheckOutInfo disallows delivery requests, whatever the listing flag or
     * delivery status; an empty list gives false.
     */
    public boolean haveMachinery() {

        for (CarSOP carSOP : getCarSOPArrayList()) {
            if (!carSOP.getCheckOutInfo().isAllowDeliveryRequest()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Uses the same selection as getLotsString but appends each car's getValue, so lots 5 and 9
     * give "5-%DIS-0,9-%DIS-0"; an empty selection again reaches the catch and returns an empty
     * string.
     */
    public String getRecoveryString() {

        StringBuffer stringBuffer = new StringBuffer();
        for (CarSOP carSOP : CarSOPArrayList) {
            if (carSOP.hasValidForDeliveryRequest(isEnableDeliveryRequest()) && carSOP.getDeliveryStatus() != null && carSOP.getDeliveryStatus() < 2) {
                stringBuffer.append(carSOP.getValue() + ",");
            }
        }
        try {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
            e.printStackTrace();
        }

        return stringBuffer.toString();
    }


    public Bidder getBidder() {
        return bidder;
    }

    /**
     * Omits the bidder, address id, country, city and the two flags.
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
