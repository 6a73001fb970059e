/*
 * Holds one checkout entry: auction number, date, lot count, total, paid and balance amounts, a
 * main image, an SOP id and number, and invoice URLs in Arabic and English. The fields are read
 * only through getters, and the three amounts are float, so they keep about seven significant
 * digits.
 */
package com.ea.arabianauction.modal;

public class CarCheckOut extends BaseVO{

    private Integer AuctionNo;
    private String ViewInvoiceURLAr;
    private String ViewInvoiceURLEn;
    private String Date;
    private Integer Lots;
    private float totalAmount;
    private float Paid;
    private float Balance;
    private String MainImage;
    private Integer SOPId;
    private String SOPNumber;

    public Integer getAuctionNo() {
        return AuctionNo;
    }

    public String getDate() {
        return Date;
    }

    public Integer getLots() {
        return Lots;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    public float getPaid() {
        return Paid;
    }

    public float getBalance() {
        return Balance;
    }

    public String getMainImage() {
        return MainImage;
    }

    public Integer getSOPId() {
        return SOPId;
    }

    public String getSOPNumber() {
        return SOPNumber;
    }


    public String getViewInvoiceURLAr() {
        return ViewInvoiceURLAr;
    }

    public String getViewInvoiceURLEn() {
        return ViewInvoiceURLEn;
    }

    /**
     * Leaves out the two invoice URLs; every other field appears, with string values wrapped in
     * single quotes.
     */
    @Override
    public String toString() {
        return "CarCheckOut{" +
                "AuctionNo=" + AuctionNo +
                ", Date='" + Date + '\'' +
                ", Lots=" + Lots +
                ", totalAmount=" + totalAmount +
                ", Paid=" + Paid +
                ", Balance=" + Balance +
                ", MainImage='" + MainImage + '\'' +
                ", SOPId=" + SOPId +
                ", SOPNumber='" + SOPNumber + '\'' +
                '}';
    }
}
