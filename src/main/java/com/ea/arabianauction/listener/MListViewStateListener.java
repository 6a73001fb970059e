package com.ea.arabianauction.listener;

/**
 * Asked by the listing adapters before they refresh the list.
 */
public interface MListViewStateListener {

    boolean isReadyToNotifyDataSetChanged();
}
