/*
 * Pairs an auction type code with a phraseTitle and a count, which callers either set directly or
 * raise one step at a time. The result is a category listing that carries a running total.
 */
package com.ea.arabianauction.modal;

import android.util.Log;

import java.io.Serializable;

public class CategoryItem implements Serializable {
    int auctionType;    //CarsAuction = 4
    int count;
    String phraseTitle;

    /**
     * The count starts at 0, and each new item writes its type and title to the info log.
     */
    public CategoryItem(int auctionType, String phraseTitle) {
        this.auctionType = auctionType;
        this.phraseTitle = phraseTitle;
        Log.i("CategoryItem ", auctionType+" : "+phraseTitle);
    }

    public int getAuctionType() {
        return auctionType;
    }

    public int getCount() {
        return count;
    }

    public String getPhraseTitle() {
        return phraseTitle;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Adds one each call, so calling it three times after setCount(2) leaves 5.
     */
    public void incrementCount() {
        this.count++;
    }

    @Override
    public String toString() {
        return "CategoryItem{" +
                "auctionType=" + auctionType +
                ", count=" + count +
                ", phraseTitle='" + phraseTitle + '\'' +
                '}';
    }
}
