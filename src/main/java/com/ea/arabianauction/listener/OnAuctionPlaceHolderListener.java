package com.ea.arabianauction.listener;

/**
 * The "show all" button of a listing place holder.
 */
public interface OnAuctionPlaceHolderListener {

    void onClickShowAllButton();

    boolean isAllButtonVisible();
}
