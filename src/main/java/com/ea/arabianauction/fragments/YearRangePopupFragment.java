/*
 * Reads the offset, auction type and filter key, places the popup, fills both spinners from one
 * sorted list of years, and preselects either the applied range or the full range. Apply reads the
 * two selections back as ints, puts them in order, hands them to the host and closes the popup.
 * Reset only moves the spinners back to the full range without applying anything. The host must be
 * AuctionListingActivity or PreviousAuctionActivity; with any other host, apply and close do
 * nothing.
 */
package com.ea.arabianauction.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.AuctionListingActivity;
import com.ea.arabianauction.activity.PreviousAuctionActivity;
import com.ea.arabianauction.manager.AuctionsManager;
import com.ea.arabianauction.modal.CarsListingVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.util.Util;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Popup for the cars "years" filter: a from-year and a to-year picked from the years of the
 * listing. Apply hands the range to the host's filterByRange and closes the popup; the
 * background and the close button only close it. Placed like FilterFragment.
 */
public class YearRangePopupFragment extends BaseFragment {
    /**
     * years backs both spinners and is read back by position on apply, so it must stay in the
     * adapter's order.
     */
    private int auctionType;
    private String filterKey;
    private Spinner fromSpinner, toSpinner;
    private ArrayList<String> years;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.layout_yearrange_popup, null);

        // XOFFSET defaults to 0 when absent.
        int xOff = getArguments().getInt("XOFFSET", 0);
        auctionType = getArguments().getInt("AUCTION_TYPE");
        filterKey = getArguments().getString("FILTER_KEY");

        mView.findViewById(R.id.layout_bg).setOnClickListener(this);
        mView.findViewById(R.id.sortby_close_btn).setOnClickListener(this);
        mView.findViewById(R.id.yearrange_apply_btn).setOnClickListener(this);
        mView.findViewById(R.id.clearTxt).setOnClickListener(this);

        View popupView = mView.findViewById(R.id.layout_popup);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) popupView.getLayoutParams();
        xOff = Util.getPopupPosition(xOff, getActivity());
        // Util.getPopupPosition's result is pulled left: above 400 by 200, above 200 by 100. So
        // 450 becomes 250, 300 becomes 200 and 150 stays 150, before it is scaled by Consts.dip.
        if (xOff > 400) {
            xOff = xOff - 200;
        } else if (xOff > 200) {
            xOff = xOff - 100;
        }
        layoutParams.setMargins(xOff * Consts.dip, 100 * Consts.dip, 0, 0);
        popupView.setLayoutParams(layoutParams);

        ((TextView) mView.findViewById(R.id.sortby_headertext)).setText(AuctionsManager.getInstance().getFilterHeader(auctionType, filterKey));
        ((TextView) mView.findViewById(R.id.clearTxt)).setText(phrases.getPhrase("btnReset"));
        ((TextView) mView.findViewById(R.id.yearrange_apply_btn)).setText(phrases.getPhrase("btnOk"));

        // The years of the listing, as FilterFragment lists them for cars (narrowed by the type,
        // make and model picked), start with "All", which is not a year; the range runs from the
        // earliest to the latest.
        CarsListingVO carsListingVO = (CarsListingVO) AuctionsManager.getInstance().getAuctionListingData(auctionType);
        // Copying into a new list means removing "All" and sorting never change the listing's own
        // option list.
        years = new ArrayList<String>(carsListingVO.getFilterOptionsData(filterKey, false));
        if (years.size() > 0) {
            years.remove(0);
        }
        // This sort compares strings, which orders four-digit years correctly, for example "2009"
        // before "2015".
        Collections.sort(years);

        fromSpinner = (Spinner) mView.findViewById(R.id.yearrange_from_spinner);
        toSpinner = (Spinner) mView.findViewById(R.id.yearrange_to_spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.layout_listitem_text, years);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fromSpinner.setAdapter(adapter);
        toSpinner.setAdapter(adapter);

        // An applied range is shown again; otherwise the whole range of the listing.
        if (carsListingVO.isYearRangeEnabled()) {
            // indexOf gives -1 for a saved year that is not in the list; Math.max turns that into
            // the earliest year.
            fromSpinner.setSelection(Math.max(0, years.indexOf(carsListingVO.getFromYear() + "")));
            toSpinner.setSelection(Math.max(0, years.indexOf(carsListingVO.getToYear() + "")));
        } else {
            selectWholeRange();
        }
        return mView;
    }

    private void selectWholeRange() {
        fromSpinner.setSelection(0);
        // With an empty list, both spinners select 0 and Math.max keeps the to-position from
        // becoming -1.
        toSpinner.setSelection(Math.max(0, years.size() - 1));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.yearrange_apply_btn) {
            // With no years, apply only closes the popup.
            if (years.size() > 0) {
                int from = Integer.parseInt(years.get(fromSpinner.getSelectedItemPosition()));
                int to = Integer.parseInt(years.get(toSpinner.getSelectedItemPosition()));
                // The min and max order the years, so picking from 2018 to 2012 still filters 2012
                // to 2018.
                filterByRange(Math.min(from, to), Math.max(from, to));
            }
            removeSortFilterFragment();
        } else if (id == R.id.clearTxt) {
            selectWholeRange();
        } else if (id == R.id.layout_bg || id == R.id.sortby_close_btn) {
            removeSortFilterFragment();
        }
    }

    /**
     * Hosts other than these two activities are ignored.
     */
    private void filterByRange(int min, int max) {
        if (getActivity() instanceof AuctionListingActivity) {
            ((AuctionListingActivity) getActivity()).filterByRange(min, max);
        } else if (getActivity() instanceof PreviousAuctionActivity) {
            ((PreviousAuctionActivity) getActivity()).filterByRange(min, max);
        }
    }

    private void removeSortFilterFragment() {
        if (getActivity() instanceof AuctionListingActivity) {
            ((AuctionListingActivity) getActivity()).removeSortFilterFragment();
        } else if (getActivity() instanceof PreviousAuctionActivity) {
            ((PreviousAuctionActivity) getActivity()).removeSortFilterFragment();
        }
    }
}
