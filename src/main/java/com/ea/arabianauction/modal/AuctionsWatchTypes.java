/*
 * Describes one watch-list section as Gson reads it: a type number from itemAuctionType, a string
 * from APITag, its items, a phrase key and a show-more flag.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AuctionsWatchTypes {

    @Expose
    @SerializedName("itemAuctionType")
    private Integer type;
    @Expose
    @SerializedName("APITag")
    private String endPointUrl;
    /**
     * Declared with a wildcard, so elements come out as Object and callers must cast them.
     */
    @Expose
    @SerializedName("AuctionItems")
    private ArrayList<?> auctionBaseItems = new ArrayList();
    @Expose
    private String titlephraseKey;
    @Expose
    @SerializedName("showMoreItems")
    private Integer showMoreItems;

    public Integer getType() {
        return type;
    }

    public String getEndPointUrl() {
        return endPointUrl;
    }

    public ArrayList<?> getAuctionBaseItems() {
        return auctionBaseItems;
    }

    public String getTitlephraseKey() {
        return titlephraseKey;
    }


    /**
     * Null and any value other than 1 read as false.
     */
    public boolean isShowMoreItems() {
        return showMoreItems == null ? false : showMoreItems == 1 ? true : false;
    }

}
