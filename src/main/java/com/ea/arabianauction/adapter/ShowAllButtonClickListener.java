/*
 * Forwards a click to the given adapter's placeholder listener by calling onClickShowAllButton,
 * reading that field at click time, and does nothing when no listener is set.
 */
package com.ea.arabianauction.adapter;

import android.view.View;

class ShowAllButtonClickListener implements View.OnClickListener {
    final AllAuctionListingAdapter allAuctionListingAdapter;


    ShowAllButtonClickListener(AllAuctionListingAdapter allAuctionListingAdapter) {
        this.allAuctionListingAdapter = allAuctionListingAdapter;
    }


    @Override
    public void onClick(View v) {

        if (allAuctionListingAdapter.onAuctionPlaceHolderListener != null) {
            allAuctionListingAdapter.onAuctionPlaceHolderListener.onClickShowAllButton();
        }
    }
}
