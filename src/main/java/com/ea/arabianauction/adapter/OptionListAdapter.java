package com.ea.arabianauction.adapter;

import android.content.Context;

import java.util.List;

/**
 * Option list with a marker on the selected row: a SortingDataAdapter.
 */
public class OptionListAdapter extends SortingDataAdapter {

    public OptionListAdapter(Context context, List<String> items, int selectedIndex) {
        super(context, items, selectedIndex);
    }
}
