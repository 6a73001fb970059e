/*
 * Draws a bar of up to four sort choices for an auction listing and forwards taps to the host
 * AuctionListingActivity. widgetsInit reads AUCTION_TYPE and AUCTION_NODE from the arguments, asks
 * AuctionsManager for the sort labels, and fills or hides the four sections by list position. Each
 * tap flips that section's own direction flag, swaps its arrow image and calls toggleOption with
 * the label at that position and the new direction. The flags live only in this fragment, so each
 * section keeps its own direction between taps.
 */
package com.ea.arabianauction.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.AuctionListingActivity;
import com.ea.arabianauction.manager.AuctionsManager;
import com.ea.arabianauction.modal.AuctionNode;

import java.util.ArrayList;

public class AuctionSortBarFragment extends BaseFragment implements View.OnClickListener{

    private LinearLayout priceLayout,generalLayout,endingLayout,bidsLayout;
    private TextView priceTextView,generalTextView,endingTextView,bidsTextView;
    private ImageView priceSortImageView,generalSortImageView,endingSortImageView,bidsSortImageView;
    /**
     * Bundle.getInt yields 0 when AUCTION_TYPE is absent.
     */
    int auctionType;
    AuctionNode auctionNode;

    /**
     * The starting directions are false for price and true for the others, so the first price tap
     * sends true and the first tap on any other section sends false.
     */
    private boolean isPriceAscending = false,isGeneralAscending = true,isEndingAscending = true,isBidsAscending = true;

    /**
     * Filled once in widgetsInit; onClick indexes into it by position, so it must not be null when
     * a tap arrives.
     */
    private ArrayList<String> sortItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // widgetsInit runs right away, so getArguments() must already hold AUCTION_TYPE and
        // AUCTION_NODE.
        mView = inflater.inflate(R.layout.fragment_auctionsortingbar,null);
        widgetsInit();
        return mView;
    }
    private void widgetsInit(){
        priceLayout = (LinearLayout)mView.findViewById(R.id.priceLayout);
        generalLayout = (LinearLayout)mView.findViewById(R.id.generalLayout);
        endingLayout = (LinearLayout)mView.findViewById(R.id.endingLayout);
        bidsLayout = (LinearLayout)mView.findViewById(R.id.bidsLayout);

        priceTextView = (TextView)mView.findViewById(R.id.priceTextView);
        generalTextView = (TextView)mView.findViewById(R.id.generalTextView);
        endingTextView = (TextView)mView.findViewById(R.id.endingTextView);
        bidsTextView = (TextView)mView.findViewById(R.id.bidsTextView);

        priceSortImageView = (ImageView)mView.findViewById(R.id.priceSortImageView);
        generalSortImageView = (ImageView)mView.findViewById(R.id.generalSortImageView);
        endingSortImageView = (ImageView)mView.findViewById(R.id.endingSortImageView);
        bidsSortImageView = (ImageView)mView.findViewById(R.id.bidsSortImageView);

        priceLayout.setOnClickListener(this);
        generalLayout.setOnClickListener(this);
        endingLayout.setOnClickListener(this);
        bidsLayout.setOnClickListener(this);

        auctionType = getArguments().getInt("AUCTION_TYPE");
        auctionNode = (AuctionNode)getArguments().getSerializable("AUCTION_NODE");

        // The result must be non-null, since size() is read on it next.
        sortItems = AuctionsManager.getInstance().getSortOptionsData(auctionType,auctionNode, false);

        // Sort items map by index: 0 to price, 1 to general, 2 to ending, 3 to bids. General,
        // ending and bids are hidden when the list is too short for them. An empty list leaves all four
        // layouts visible with their layout text.
        if(sortItems.size() > 0) {

            if(sortItems.size() > 0) {
                priceTextView.setText(sortItems.get(0));
            }

            if(sortItems.size() > 1) {
                generalTextView.setText(sortItems.get(1));
            } else {
                generalLayout.setVisibility(View.GONE);
            }

            if(sortItems.size() > 2) {
                endingTextView.setText(sortItems.get(2));
            } else {
                endingLayout.setVisibility(View.GONE);
            }

            if(sortItems.size() > 3) {
                bidsTextView.setText(sortItems.get(3));
            } else {
                bidsLayout.setVisibility(View.GONE);
            }
        }
    }



    @Override
    public void onClick(View v) {
        // super.onClick runs for every tapped view, before the empty-list check.
        super.onClick(v);
        // With no labels, no section may forward a tap, since every case reads sortItems by index.
        if(sortItems.isEmpty()) {
            return;
        }
        // Sections whose index is past the end of the list were hidden in widgetsInit and cannot
        // be tapped, so get(1) to get(3) stay in range; for example, with two labels only price
        // and general respond.
        switch(v.getId()){
            case R.id.priceLayout:
            {
                isPriceAscending = !isPriceAscending;
                updateSortImageView(priceSortImageView,isPriceAscending);
                ((AuctionListingActivity)getActivity()).toggleOption(sortItems.get(0),isPriceAscending,false);
            }
            break;
            case R.id.generalLayout:
            {
                isGeneralAscending = !isGeneralAscending;
                updateSortImageView(generalSortImageView,isGeneralAscending);
                ((AuctionListingActivity)getActivity()).toggleOption(sortItems.get(1),isGeneralAscending,false);
            }
            break;
            case R.id.endingLayout:
            {
                isEndingAscending = !isEndingAscending;
                updateSortImageView(endingSortImageView,isEndingAscending);
                ((AuctionListingActivity)getActivity()).toggleOption(sortItems.get(2),isEndingAscending,false);
            }
            break;
            case R.id.bidsLayout:
            {
                isBidsAscending = !isBidsAscending;
                updateSortImageView(bidsSortImageView,isBidsAscending);
                ((AuctionListingActivity)getActivity()).toggleOption(sortItems.get(3),isBidsAscending,false);
            }
            break;
        }
    }

    /**
     * True shows sortdown and false shows sortup; for example, the first price tap turns
     * isPriceAscending true and shows sortdown.
     */
    private void updateSortImageView(ImageView view,boolean isAscending){
        view.setImageResource(isAscending ? R.drawable.sortdown : R.drawable.sortup);
    }
}
