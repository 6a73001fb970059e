/*
 * Shows the sort-options layout inside IQBaseDialog's content holder, hides the base bottom bar,
 * and routes clicks on the background view to the base onClick.
 */
package com.ea.arabianauction.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ea.arabianauction.R;

public class SortByDialog extends IQBaseDialog {

    private View layoutView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        layoutView = inflater.inflate(R.layout.sortby_dialog_layout, contentHolder);
        // The background tap uses the inherited click handler rather than one of its own.
        mView.findViewById(R.id.layout_bg).setOnClickListener(this);
        mView.findViewById(R.id.basedialog_bottombar).setVisibility(View.GONE);

        return mView;
    }
}
