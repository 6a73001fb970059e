/*
 * Holds a documents response read through Gson. It has a list of Document under the JSON key
 * "Documents", a DepositLimit list under the same key DepositVO uses, and three counters. The
 * lists start empty, so getters return an empty list when a key is absent, but the setters may
 * replace them with null. Unlike DepositVO, it has no with* methods and no lookup by deposit type.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DocumentsVO extends BaseVO{

    @Expose
    @SerializedName("Documents")
    private List<Document> documents = new ArrayList<>();
    @Expose
    @SerializedName("DepositLimit")
    private List<DepositLimit> depositLimit = new ArrayList<>();
    /**
     * The counters are boxed, so a count missing from the JSON stays null rather than 0.
     */
    @Expose
    private Integer myBidsCount;
    @Expose
    private Integer watchingCount;
    @Expose
    private Integer checkoutCount;

    public List<Document> getDocuments() {
        return documents;
    }

    public void setDocuments(List<Document> documents) {
        this.documents = documents;
    }

    public List<DepositLimit> getDepositLimit() {
        return depositLimit;
    }

    public void setDepositLimit(List<DepositLimit> depositLimit) {
        this.depositLimit = depositLimit;
    }

    public Integer getMyBidsCount() {
        return myBidsCount;
    }

    public void setMyBidsCount(Integer myBidsCount) {
        this.myBidsCount = myBidsCount;
    }

    public Integer getWatchingCount() {
        return watchingCount;
    }

    public void setWatchingCount(Integer watchingCount) {
        this.watchingCount = watchingCount;
    }

    public Integer getCheckoutCount() {
        return checkoutCount;
    }

    public void setCheckoutCount(Integer checkoutCount) {
        this.checkoutCount = checkoutCount;
    }
}
