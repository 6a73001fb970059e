package com.ea.arabianauction.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Area-code spinner adapter: a CommonSpinnerAdapter over "code,country" entries with a hint text.
 */
public class CountryCodeAdapter extends CommonSpinnerAdapter {

    public CountryCodeAdapter(Context context, int textViewResourceId, ArrayList<String> objects, String hint) {
        super(context, textViewResourceId, objects, hint, false);
    }
}
