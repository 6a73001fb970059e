/*
 * Shows a popup sort menu over the auction listing, with a list of sort keys and
 * ascending/descending radio buttons. It reads the current key and direction from the
 * AuctionsManager singleton's state for the auction type, and writes each choice back there before
 * calling startSorting. startSorting reads the stored key back, moves the adapter highlight and
 * passes the key's label and the direction to the hosting AuctionListingActivity. A direction tap
 * also closes the popup. The host must be an AuctionListingActivity, because every callback casts
 * getActivity() to it.
 */
package com.ea.arabianauction.fragments;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.AuctionListingActivity;
import com.ea.arabianauction.adapter.SortingDataAdapter;
import com.ea.arabianauction.manager.AuctionsManager;
import com.ea.arabianauction.modal.AuctionNode;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.ListingDataVO;
import com.ea.arabianauction.util.Util;

import java.util.ArrayList;

public class SortByFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private View popupView;
    private ListView sortListview;
    private SortingDataAdapter adapter;
    /**
     * Set only by a radio tap in this instance and false until then, so a list tap with no earlier
     * direction tap reports a descending sort.
     */
    private boolean isAscending;
    /**
     * Starts as the raw offset from the arguments and is then replaced by Util.getPopupPosition;
     * it is later scaled by Consts.dip to give the popup's left margin.
     */
    private int xOff;
    private TextView resetTxt;
    private ArrayList<String> sortItems;
    private int auctionType;
    /**
     * Marks that the current startSorting call came from a direction tap, so that call also closes
     * the popup.
     */
    private boolean isAscDesClicked;
    /**
     * Listing state for this auction type; its selected sort direction decides which radio button
     * starts checked, and taps update it.
     */
    private ListingDataVO auctionListingData;
    AuctionNode auctionNode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.sortby_dialog_layout, null);

        mView.findViewById(R.id.layout_bg).setOnClickListener(this);
        mView.findViewById(R.id.sortby_close_btn).setOnClickListener(this);
        resetTxt = mView.findViewById(R.id.sortby_reset_txt);
        resetTxt.setOnClickListener(this);

        // Defaults to 0 when the caller passed no offset.
        xOff = getArguments().getInt("XOFFSET", 0);
        auctionType = getArguments().getInt("AUCTION_TYPE");
        auctionNode = (AuctionNode) getArguments().getSerializable("AUCTION_NODE");

        popupView = mView.findViewById(R.id.layout_popup);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) popupView.getLayoutParams();
        xOff = Util.getPopupPosition(xOff, getActivity());
        // Integer math multiplies first, then halves for offsets above 720; with a multiplier of
        // 3, an offset of 800 gives a margin of 1200, while 700 gives 2100.
        if (xOff > 720) layoutParams.setMargins((xOff*Consts.dip/2), 0, 0, 0);
        else layoutParams.setMargins(xOff*Consts.dip, 0, 0, 0);
        popupView.setLayoutParams(layoutParams);

        ((TextView) mView.findViewById(R.id.sortby_headertext)).setText(phrases.getPhrase("lblSortby"));
        String resetString = phrases.getPhrase("btnReset");
        SpannableString spanText = new SpannableString(resetString);
        // Underlines the whole reset label; flags of 0 use the default span behaviour.
        spanText.setSpan(new UnderlineSpan(), 0, spanText.length(), 0);
        ((TextView) mView.findViewById(R.id.sortby_reset_txt)).setText(spanText);

        ((RadioButton) mView.findViewById(R.id.sortby_ascending)).setText(phrases.getPhrase("btnAscending"));
        ((RadioButton) mView.findViewById(R.id.sortby_ascending)).setOnClickListener(this);
        ((RadioButton) mView.findViewById(R.id.sortby_descending)).setText(phrases.getPhrase("btnDescending"));
        ((RadioButton) mView.findViewById(R.id.sortby_descending)).setOnClickListener(this);
        auctionListingData = AuctionsManager.getInstance().getAuctionData(auctionType);
        // Compared in lower case, so "DESC" and "desc" both check descending and any other value
        // checks ascending.
        if (auctionListingData.getSelectedSortDirection().toLowerCase().equals("desc"))
            ((RadioButton) mView.findViewById(R.id.sortby_descending)).setChecked(true);
        else ((RadioButton) mView.findViewById(R.id.sortby_ascending)).setChecked(true);

        sortListview = mView.findViewById(R.id.sortby_listview);
        sortItems = AuctionsManager.getInstance().getSortOptionsData(auctionType, auctionNode, false);
        // The stored selection becomes the adapter's highlighted row when the menu opens.
        int index = AuctionsManager.getInstance().getSortSelection(auctionType);
        adapter = new SortingDataAdapter(mView.getContext(), sortItems, index);
        sortListview.setAdapter(adapter);
        sortListview.setOnItemClickListener(this);
        return mView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatches by view id; the search bar ids hand control back to the activity, either to
        // toggle search or to reopen the sort options.
        if (id == R.id.searchbar_search) {
            ((AuctionListingActivity) getActivity()).toggleSearchOptions(false);
        } else if (id == R.id.searchbar_sortby) {
            ((AuctionListingActivity) getActivity()).showSortOptions("SORT_BY_ASCENDING_DESCENDING", 0);
        } else if (id == R.id.layout_bg || id == R.id.sortby_close_btn) {
            ((AuctionListingActivity) getActivity()).removeSortFilterFragment();
        } else if (id == R.id.searchbar_reset || id == R.id.sortby_reset_txt) {
            resetSortByOptions();
        } else if (id == R.id.sortby_ascending || id == R.id.sortby_descending) {
            // The direction comes from which radio button fired, and it is stored as "asc" or
            // "desc" on the listing data.
            isAscending = (v.getId() == R.id.sortby_ascending);
            auctionListingData.setSelectedSortDirection(isAscending ? "asc" : "desc");
            isAscDesClicked = true;
            startSorting();
        }
    }

    /**
     * Restores the first sort key and the listing data's default direction (getSortDirection),
     * updates the radio buttons to match, then re-sorts with the popup left open.
     */
    public void resetSortByOptions() {
        adapter.setSelectedIndex(0);
        AuctionsManager.getInstance().setSortSelection(auctionType, 0);
        if (auctionListingData.getSortDirection().toLowerCase().equals("desc"))
            ((RadioButton) mView.findViewById(R.id.sortby_descending)).setChecked(true);
        else ((RadioButton) mView.findViewById(R.id.sortby_ascending)).setChecked(true);
        auctionListingData.setSelectedSortDirection(auctionListingData.getSortDirection());
        startSorting();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stores the tapped row as the selection and clears the direction flag, so the popup stays
        // open after sorting.
        AuctionsManager.getInstance().setSortSelection(auctionType, position);
        isAscDesClicked = false;
        startSorting();
    }

    /**
     * Reads the selection back from AuctionsManager rather than taking a parameter, so item taps,
     * direction taps and reset all sort from the same stored value.
     */
    private void startSorting() {
        int index = AuctionsManager.getInstance().getSortSelection(auctionType);
        adapter.setSelectedIndex(index);
        adapter.notifyDataSetChanged();

        // An out-of-range index, for example -1 or one past the last label, still refreshes the
        // adapter but skips the activity callback.
        if ((index >= 0) && (index  < sortItems.size())) {
            String sortBy = sortItems.get(index);
            ((AuctionListingActivity) getActivity()).onSortSelection(sortBy, isAscending);
        }

        // Only a direction tap closes the popup; the flag is then cleared so a later list tap does
        // not close it.
        if (isAscDesClicked) {
            ((AuctionListingActivity) getActivity()).removeSortFilterFragment();
            isAscDesClicked = false;
        }
    }

}
