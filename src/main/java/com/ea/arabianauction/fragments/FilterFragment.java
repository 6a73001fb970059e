/*
 * Shows a popup list of the options for one filter key of an auction type, placed horizontally
 * from the XOFFSET argument, with the earlier choice preselected. Options come from
 * AuctionsManager's filter map, except for car auctions, whose options come from the stored
 * CarsListingVO. Picking an option records the selection in AuctionsManager, then asks the host
 * AuctionListingActivity to refresh its data and remove this fragment. Tapping the background or
 * the close button only removes the fragment. The host must be an AuctionListingActivity or the
 * casts throw.
 */
package com.ea.arabianauction.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.AuctionListingActivity;
import com.ea.arabianauction.adapter.SortingDataAdapter;
import com.ea.arabianauction.manager.AuctionsManager;
import com.ea.arabianauction.modal.AuctionNode;
import com.ea.arabianauction.modal.CarsListingVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.util.Util;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class FilterFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View popupView;
    private ListView filterListview;
    private int xOff;
    private int auctionType;
    private String filterKey;
    private ArrayList<String> filterItems;
    private SortingDataAdapter adapter;
    private LinkedHashMap<String, ArrayList<String>> filterMap;
    AuctionNode auctionNode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.sortby_dialog_layout, null);

        // With no XOFFSET argument the offset defaults to 0, placing the popup at the converted
        // left edge.
        xOff = getArguments().getInt("XOFFSET", 0);
        auctionType = getArguments().getInt("AUCTION_TYPE");
        filterKey = getArguments().getString("FILTER_KEY");
        // AUCTION_NODE is optional. Without it, a node is built from the auction type and used
        // only to check whether this is a car auction.
        auctionNode = (AuctionNode) getArguments().getSerializable("AUCTION_NODE");
        if (auctionNode == null) {
            auctionNode = new AuctionNode(auctionType);
        }
        mView.findViewById(R.id.layout_bg).setOnClickListener(this);
        // The popup reuses a sort dialog layout, so its reset text and sort section are hidden and
        // only the list and header stay.
        mView.findViewById(R.id.sortby_reset_txt).setVisibility(View.GONE);
        mView.findViewById(R.id.sortby_layout).setVisibility(View.GONE);
        mView.findViewById(R.id.sortby_close_btn).setOnClickListener(this);
        popupView = mView.findViewById(R.id.layout_popup);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) popupView.getLayoutParams();
        // After conversion the popup is shifted left so it stays on screen. For example, 450
        // becomes 250, 300 becomes 200, and 150 stays 150.
        xOff = Util.getPopupPosition(xOff, getActivity());
        if (xOff > 400) {
            xOff = xOff - 200;
        } else if (xOff > 200) {
            xOff = xOff - 100;
        }
        // Both margins are scaled by Consts.dip. The top margin is fixed at 100 before scaling.
        layoutParams.setMargins(xOff * Consts.dip, 100 * Consts.dip, 0, 0);
        popupView.setLayoutParams(layoutParams);
        filterListview = (ListView) mView.findViewById(R.id.sortby_listview);
        filterMap = AuctionsManager.getInstance().getFilterDataForAuction(auctionType);
        // This is null when the filter map has no entry for the key. For car auctions it is
        // replaced below anyway.
        filterItems = filterMap.get(filterKey);
        auctionType = getArguments().getInt("AUCTION_TYPE");
        filterKey = getArguments().getString("FILTER_KEY");
        // The stored selection index is handed to the adapter so the earlier choice shows as
        // selected.
        int oldFilterValue = AuctionsManager.getInstance().getFilterSelection(auctionType, filterKey);
        if (auctionNode.isCars()) {
            CarsListingVO carsListingVO = (CarsListingVO) AuctionsManager.getInstance().getAuctionListingData(auctionNode.getAuctionType());
            // For car auctions the options are rebuilt from the listing data, so they can differ
            // from the filter map's list.
            filterItems = (ArrayList<String>) carsListingVO.getFilterOptionsData(filterKey, true);
        }

        adapter = new SortingDataAdapter(mView.getContext(), filterItems, oldFilterValue);
        filterListview.setAdapter(adapter);
        filterListview.setOnItemClickListener(this);
        ((TextView) mView.findViewById(R.id.sortby_headertext)).setText(AuctionsManager.getInstance().getFilterHeader(auctionType, filterKey));
        return mView;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.searchbar_search) {
            ((AuctionListingActivity) getActivity()).toggleSearchOptions(false);
        } else if (id == R.id.searchbar_sortby) {
            ((AuctionListingActivity) getActivity()).showSortOptions("SORT_BY_ASCENDING_DESCENDING", 0);
        } else if (id == R.id.searchbar_reset) {
            ((AuctionListingActivity) getActivity()).removeSortFilterFragment();
        } else if (id == R.id.layout_bg || id == R.id.sortby_close_btn) {
            ((AuctionListingActivity) getActivity()).removeSortFilterFragment();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Order matters: the list flag, index and chosen text are all stored before the activity
        // refreshes, so the refresh reads the new selection. Position indexes the same filterItems
        // list the adapter shows, which keeps the two aligned.
        AuctionsManager.getInstance().setFilterListData(auctionType, true);
        AuctionsManager.getInstance().setFilterSelection(auctionType, filterKey, position);
        AuctionsManager.getInstance().setFilterItemTypeNSelection(filterKey, filterItems.get(position));
        ((AuctionListingActivity) getActivity()).updateFilterListData();
        ((AuctionListingActivity) getActivity()).removeSortFilterFragment();
    }

}
