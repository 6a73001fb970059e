/*
 * Holds a deposit response read through Gson. It carries a list of deposit limits under the JSON
 * key "DepositLimit", three counters, a property-limit flag kept as a string, and three lists of
 * RefundDetail. Each list starts empty, so its getter returns an empty list rather than null when
 * the key was absent. Every setter has a with* twin that assigns the same field and returns this,
 * so several values can be set in one chained expression.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DepositVO extends BaseVO {


    @Expose
    @SerializedName("DepositLimit")
    private List<DepositLimit> depositLimit = new ArrayList<>();
    @Expose
    private Integer myBidsCount;
    @Expose
    private Integer watchingCount;
    @Expose
    private Integer checkoutCount;

    /**
     * Kept as the raw string; isIncludePropertyLimit turns it into a boolean.
     */
    @Expose
    private String IncludePropertyLimit;

    @Expose
    @SerializedName("AdPlates")
    private List<RefundDetail> adPlates = new ArrayList<>();

    @Expose
    @SerializedName("CarsUaq")
    private List<RefundDetail> carsUaq = new ArrayList<>();

    @Expose
    @SerializedName("DubaiProperty")
    private List<RefundDetail> dubaiProperty = new ArrayList<>();


    /**
     * The error field lives in BaseVO; these overrides read and write it directly.
     */
    @Override
    public Error getError() {
        return error;
    }

    @Override
    public void setError(Error error) {
        this.error = error;
    }

    public DepositVO withError(Error error) {
        this.error = error;
        return this;
    }

    public List<DepositLimit> getDepositLimit() {
        return depositLimit;
    }

    /**
     * Scans the list in order and returns the first entry whose type equals depositType, or null
     * when none matches. With types 1 and 2 in the list, asking for 3 returns null.
     */
    public DepositLimit getDepositLimitOfType(int depositType){
        for(DepositLimit depositLimit1 : depositLimit){
            if(depositLimit1.getType().intValue() == depositType){
                return depositLimit1;
            }
        }
        return null;
    }

    /**
     * True when the key was absent (null) or holds "1" in any case. "0" or any other text gives
     * false, so a missing value counts as included.
     */
    public boolean isIncludePropertyLimit() {
        return IncludePropertyLimit == null || (IncludePropertyLimit != null && IncludePropertyLimit.equalsIgnoreCase("1"));
    }

    public void setDepositLimit(List<DepositLimit> depositLimit1) {
        this.depositLimit = depositLimit1;
    }

    public DepositVO withDepositLimit(List<DepositLimit> depositLimit) {
        this.depositLimit = depositLimit;
        return this;
    }

    public Integer getMyBidsCount() {
        return myBidsCount;
    }

    public void setMyBidsCount(Integer myBidsCount) {
        this.myBidsCount = myBidsCount;
    }

    public DepositVO withMyBidsCount(Integer myBidsCount) {
        this.myBidsCount = myBidsCount;
        return this;
    }

    public Integer getWatchingCount() {
        return watchingCount;
    }

    public void setWatchingCount(Integer watchingCount) {
        this.watchingCount = watchingCount;
    }

    public DepositVO withWatchingCount(Integer watchingCount) {
        this.watchingCount = watchingCount;
        return this;
    }

    public Integer getCheckoutCount() {
        return checkoutCount;
    }

    public void setCheckoutCount(Integer checkoutCount) {
        this.checkoutCount = checkoutCount;
    }

    public DepositVO withCheckoutCount(Integer checkoutCount) {
        this.checkoutCount = checkoutCount;
        return this;
    }

    public List<RefundDetail> getAdPlates() {
        return adPlates;
    }

    public void setAdPlates(List<RefundDetail> adPlates) {
        this.adPlates = adPlates;
    }

    public DepositVO withAdPlates(List<RefundDetail> adPlates) {
        this.adPlates = adPlates;
        return this;
    }

    public List<RefundDetail> getCarsUaq() {
        return carsUaq;
    }

    public void setCarsUaq(List<RefundDetail> carsUaq) {
        this.carsUaq = carsUaq;
    }

    public DepositVO withCarsUaq(List<RefundDetail> carsUaq) {
        this.carsUaq = carsUaq;
        return this;
    }

    public List<RefundDetail> getDubaiProperty() {
        return dubaiProperty;
    }

    public void setDubaiProperty(List<RefundDetail> dubaiProperty) {
        this.dubaiProperty = dubaiProperty;
    }

    public DepositVO withDubaiProperty(List<RefundDetail> dubaiProperty) {
        this.dubaiProperty = dubaiProperty;
        return this;
    }

}
