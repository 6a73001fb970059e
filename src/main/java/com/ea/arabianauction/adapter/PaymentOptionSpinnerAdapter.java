package com.ea.arabianauction.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Payment option spinner adapter: a CommonSpinnerAdapter over already translated labels.
 */
public class PaymentOptionSpinnerAdapter extends CommonSpinnerAdapter {

    public PaymentOptionSpinnerAdapter(Context context, int textViewResourceId, ArrayList<String> objects) {
        super(context, textViewResourceId, objects, "", false);
    }
}
