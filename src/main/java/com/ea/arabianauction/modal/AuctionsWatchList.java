/*
 * Groups watch-list sections: a list of AuctionsWatchTypes read from the JSON key AuctionTypes,
 * plus an auctionTemplate number, both exposed only through getters.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AuctionsWatchList {

    @Expose
    @SerializedName("AuctionTypes")
    private ArrayList<AuctionsWatchTypes> auctionsWatchTypes = new ArrayList<>();
    @Expose
    private Integer auctionTemplate;

    public Integer getAuctionTemplate() {
        return auctionTemplate;
    }

    public ArrayList<AuctionsWatchTypes> getAuctionsWatchTypes() {
        return auctionsWatchTypes;
    }
}
