/*
 * Runs a full-screen picker in one of two modes chosen by the SORT_TYPE argument.
 * "SORT_BY_ASCENDING_DESCENDING" lists sort keys under ascending/descending tabs.
 * "VEHICLE_MACHINERY_MAKES" hides the tabs and fills the list from the "cars/makes" request. Row
 * taps only move the adapter highlight; the apply button commits the choice, returns it to the
 * calling activity as an Intent result and finishes that activity. Sort mode also stores the key
 * and direction in AuctionsManager and returns RESULT_OK, while makes mode returns result code 120
 * with an "id,name" string.
 */
package com.ea.arabianauction.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.adapter.SortingAdapter;
import com.ea.arabianauction.dialogs.IQProgressDialog;
import com.ea.arabianauction.interfaces.ServerCallback;
import com.ea.arabianauction.manager.AuctionsManager;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.manager.SharedPrefManager;
import com.ea.arabianauction.modal.AuctionNode;
import com.ea.arabianauction.modal.ListingDataVO;
import com.ea.arabianauction.modal.Make;
import com.ea.arabianauction.modal.Makes;
import com.ea.arabianauction.server.EARequestManager;

import java.util.ArrayList;

public class SortingFragment extends BaseFragment implements ServerCallback, AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView sortListview;
    private String sortByItem;
    /**
     * Starts ascending; the tab handlers in onClick change it, and sort mode returns it in the
     * result.
     */
    private boolean isAscending = true;
    private Button sortNowBtn;
    private IQProgressDialog progressDialog;
    /**
     * Mode string compared in onCreateView, onClick and onAPIResponse to choose the branch.
     */
    private String sortingType;
    private SortingAdapter adapter;
    private RelativeLayout ascendingLayout, descendingLayout;
    private LinearLayout ascDeslayout;
    private View ascBottomRedView, desBottomRedView;
    private TextView ascTextView, desTextView;
    /**
     * Makes from the server response; null until onAPIResponse arrives.
     */
    private Makes listData;
    private Make selectedMake;
    private ArrayList<String> sortItems;
    private ActionBar actionBar;
    private ListingDataVO auctionListingData;
    private int auctionType;
    AuctionNode auctionNode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.sort_ascdec_layout, null);
        Bundle bundle = getArguments();
        sortingType = bundle.getString("SORT_TYPE");
        auctionType = bundle.getInt("AUCTION_TYPE");
        sortNowBtn = mView.findViewById(R.id.sort_button);
        
        auctionNode = (AuctionNode) getArguments().getSerializable("AUCTION_NODE");

        // Requires an AUCTION_NODE argument, because its online flag is copied into
        // AuctionsManager for this auction type.
        AuctionsManager.getInstance().setAuctionOnline(auctionType, auctionNode.isOnline());
        sortNowBtn.setText(phrases.getPhrase("btnApplySort").toUpperCase());
        sortNowBtn.setOnClickListener(this);
        if (sortingType.equals("SORT_BY_ASCENDING_DESCENDING")) {
            ascendingLayout = mView.findViewById(R.id.sort_ascending_layout);
            descendingLayout = mView.findViewById(R.id.sort_descending_layout);
            ascendingLayout.setOnClickListener(this);
            descendingLayout.setOnClickListener(this);
            ascBottomRedView = mView.findViewById(R.id.sort_ascending_divider);
            desBottomRedView = mView.findViewById(R.id.sort_descending_divider);
            ascTextView = mView.findViewById(R.id.sort_ascending_text);
            ascTextView.setText(phrases.getPhrase("btnAscending"));
            desTextView = mView.findViewById(R.id.sort_descending_text);
            desTextView.setText(phrases.getPhrase("btnDescending"));
            sortListview = mView.findViewById(R.id.sort_listview);
            // When AuctionsManager has no selection (-1), the index saved in SessionManager is
            // used instead and written back; for example, manager -1 with session 2 highlights row
            // 2.
            int index = AuctionsManager.getInstance().getSortSelection(auctionType);
            if (index == -1) index = SessionManager.getSortSelectionIndex(getActivity());
            SessionManager.setSortSelectionIndex(getActivity(), index);
            sortItems = AuctionsManager.getInstance().getSortOptionsData(auctionType, auctionNode,false);
            adapter = new SortingAdapter(getActivity(), sortItems, index);
            sortListview.setAdapter(adapter);
            sortListview.setOnItemClickListener(this);

        } else if (sortingType.equals("VEHICLE_MACHINERY_MAKES")) {
            ascDeslayout = mView.findViewById(R.id.sorting_layout);
            ascDeslayout.setVisibility(View.GONE);
            sortListview = mView.findViewById(R.id.sort_listview);
            // The dialog stays up until onAPIResponse or onErrorResponse dismisses it.
            showProgressDialog(phrases.getPhrase("lblLoading"));
            // This fragment is the ServerCallback, so the makes arrive in onAPIResponse, which
            // builds the adapter.
            EARequestManager.getInstance(getActivity()).placeRequest("cars/makes", Makes.class, this, null, false);
            sortListview.setOnItemClickListener(this);
        }
        auctionListingData = AuctionsManager.getInstance().getAuctionData(auctionType);
        // The direction layouts only exist in ascending/descending mode
        if (ascendingLayout != null && auctionListingData != null && auctionListingData.getSelectedSortDirection() != null) {
            // Replays a tab click so the dividers, text states and isAscending match the stored
            // direction when the screen opens.
            if (auctionListingData.getSelectedSortDirection().toLowerCase().equals("desc"))
                onClick(descendingLayout);
            else onClick(ascendingLayout);
        }
        return mView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sort_ascending_layout) {
            ascBottomRedView.setVisibility(View.VISIBLE);
            desBottomRedView.setVisibility(View.GONE);
            desTextView.setEnabled(false);
            ascTextView.setEnabled(true);
            isAscending = true;
        } else if (id == R.id.sort_descending_layout) {
            ascBottomRedView.setVisibility(View.GONE);
            desBottomRedView.setVisibility(View.VISIBLE);
            ascTextView.setEnabled(false);
            desTextView.setEnabled(true);
            isAscending = false;
        } else if (id == R.id.sort_button) {
            Intent intent = new Intent();
            // In makes mode the adapter is null until the response arrives, so pressing apply
            // before then yields -1.
            int selectedIndex = adapter != null ? adapter.getSelectedIndex() : -1;
            // Sort mode falls back to the stored selection when the adapter reports none.
            if (selectedIndex == -1 && sortingType.equals("SORT_BY_ASCENDING_DESCENDING")) {
                selectedIndex = AuctionsManager.getInstance().getSortSelection(auctionType);
            }
            // If no index is found, no result is set and finish returns the activity's default
            // cancelled result.
            if (selectedIndex != -1) {
                if (sortingType.equals("SORT_BY_ASCENDING_DESCENDING")) {
                    AuctionsManager.getInstance().setSortSelection(auctionType, selectedIndex);
                    String sortBy = sortItems.get(selectedIndex);
                    // Maps positions 0 to 3 to sort keys; any other position keeps the previous
                    // value. The Intent carries the row label sortBy instead.
                    if (selectedIndex == 0) {
                        sortByItem = "price";
                    } else if (selectedIndex == 1) {
                        sortByItem = "time";
                    } else if (selectedIndex == 2) {
                        sortByItem = "lot";
                    } else if (selectedIndex == 3) {
                        sortByItem = "bids";
                    }
                    auctionListingData.setSelectedSortDirection(isAscending ? "asc" : "desc");
                    // The direction is written both to the listing data and to AuctionsManager's
                    // per-type direction selection.
                    AuctionsManager.getInstance().setSortDirectionSelection(auctionType, isAscending ? "asc" : "desc");
                    intent.putExtra("SORT_BY_ASCENDING_DESCENDING", isAscending);
                    intent.putExtra("SORT_BY_ITEM", sortBy);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                } else if (sortingType.equals("VEHICLE_MACHINERY_MAKES")) {
                    selectedMake = (Make) listData.getMakes().get(selectedIndex);
                    int currentLanguage = SharedPrefManager.getInstance().getSharedDataInt("DEFAULT_LANGUAGE");
                    // Language 0 selects the English make name, and any other value selects the
                    // Arabic one; for example, id 12 with English name "A" gives "12,A".
                    intent.putExtra("SORT_BY_ITEM", selectedMake.getMakeId() + "," + (currentLanguage == 0 ? selectedMake.getMakeEn() : selectedMake.getMakeAr()));
                    // Result code 120 lets the caller tell a make pick apart from a sort result
                    // (RESULT_OK).
                    getActivity().setResult(120, intent);
                }
            }

            getActivity().finish();
        }
    }

    @Override
    public void complete(int count) {
    }

    @Override
    public void onAPIResponse(Object data, String url) {
        // The dialog is dismissed before the mode check, so it closes in either mode.
        dismissProgressDialog();
        if (sortingType.equals("VEHICLE_MACHINERY_MAKES")) {
            listData = (Makes) data;
            // Replacing the adapter gives the apply button a selection index to read in makes
            // mode.
            adapter = new SortingAdapter(getActivity(), listData);
            sortListview.setAdapter(adapter);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, String url) {
        // On failure only the dialog closes; the list stays empty and apply then returns no
        // result.
        dismissProgressDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only moves the highlight; the choice is committed by the apply button.
        view.setSelected(true);
        adapter.setSelectedIndex(position);
        adapter.notifyDataSetChanged();
    }


}
