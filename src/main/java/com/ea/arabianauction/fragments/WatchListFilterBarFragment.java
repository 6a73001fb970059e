/*
 * A bar of controls sits above a listing of auctions: filter, sort, an edit or reset button, a
 * link to won auctions and, on tablets, a page count. Which controls show depends on the
 * "apimethod" argument, which is "account/mybids", "account/mywon" or anything else, such as
 * "account/watchlist". Each click flips the isFilterShown, isSortShown or isEditMode flag and
 * calls the hosting WatchingListingActivity. On tablets it calls showFilterOptions or
 * removeSortFilterFragment, and on phones toggleSearchOptions or toggleSortOptions. The host calls
 * onOptionSelected, showReset and the update methods to keep the bar in step, and these need
 * onCreateView to have run first.
 */
package com.ea.arabianauction.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.WatchingListingActivity;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.util.Util;

public class WatchListFilterBarFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * True while the watchlist is in edit mode, when the edit button reads Done. Only the
	 * "account/watchlist" branch of the edit click changes it.
	 */
	private boolean isEditMode;
	/**
	 * Filter and sort panel flags; each click handler leaves at most one of them true, so the two
	 * panels are never open together.
	 */
	private boolean isFilterShown;
	private boolean isSortShown;
	
	private Button editBtn;
	private Button resetBtn;
	private TextView categoryList;
	private TextView searchbar_sortby;
	private TextView myWonTxtView;
	private TextView pageCntTxt;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_watchlist_selection_bar, null);
		// The view lookups in init need mView to be set already.
		init();
		return mView;
	}
	
	private void init(){
		
		categoryList = (TextView)mView.findViewById(R.id.categoryList);
		categoryList.setText(phrases.getPhrase("btnFilterby"));
		categoryList.setOnClickListener(this);
		
		editBtn = (Button)mView.findViewById(R.id.editBtn);
		resetBtn = (Button)mView.findViewById(R.id.searchbar_reset);
		
		myWonTxtView = (TextView)mView.findViewById(R.id.searchbar_mywon);
		myWonTxtView.setText(phrases.getPhrase("lblWon")+" ("+SessionManager.getWonCount(getActivity())+")");
		myWonTxtView.setOnClickListener(this);
		
		// The arguments must hold an "apimethod" string; without it this line throws.
		if(getArguments().getString("apimethod").equals("account/mybids")) {
			editBtn.setText(phrases.getPhrase("btnReset"));
			editBtn.setVisibility(View.GONE);
			if(Util.isTablet(getActivity())){
				resetBtn.setVisibility(View.GONE);
			}
		} else if(getArguments().getString("apimethod").equals("account/mywon")) {
			editBtn.setVisibility(View.GONE);
			myWonTxtView.setVisibility(View.GONE);
			if(Util.isTablet(getActivity())){
				resetBtn.setVisibility(View.GONE);
			}
		}else {
			myWonTxtView.setVisibility(View.GONE);
			editBtn.setText(phrases.getPhrase("btnEdit"));
			if(Util.isTablet(getActivity())){
				resetBtn.setText(phrases.getPhrase("btnReset"));
				resetBtn.setOnClickListener(this);
			}
		}
		editBtn.setOnClickListener(this);
		
		searchbar_sortby = (TextView)mView.findViewById(R.id.searchbar_sortby);
		searchbar_sortby.setText(phrases.getPhrase("lblSortby"));
		searchbar_sortby.setOnClickListener(this);
		
		
		// pageCntTxt is assigned only on tablets and stays null on phones.
		if(Util.isTablet(mView.getContext())){
			pageCntTxt = (TextView) mView.findViewById(R.id.bottombar_pagecnt_txt);
		}
	}
	
	/**
	 * The won link and the reset button are left as they are.
	 */
	public void hideFilterOptions(){
		categoryList.setVisibility(View.GONE);
		editBtn.setVisibility(View.GONE);
		searchbar_sortby.setVisibility(View.GONE);
	}
	
	/**
	 * Both branches clear the highlights and both flags whatever the first two arguments hold.
	 * isReset only decides whether the edit button reappears (never on the won list) or is hidden.
	 */
	public void onOptionSelected(boolean _isFilterShown, boolean _isSortShown, boolean isReset){
		if(!isReset){
			searchbar_sortby.setSelected(false);
			categoryList.setSelected(false);
			if(!getArguments().getString("apimethod").equals("account/mywon")){
				editBtn.setVisibility(View.VISIBLE);
			}
			if(Util.isTablet(getActivity())){
				resetBtn.setVisibility(View.GONE);
			}
		} else {
			searchbar_sortby.setSelected(false);
			categoryList.setSelected(false);
			editBtn.setVisibility(View.GONE);
		}
		isFilterShown = false;
		isSortShown = false;
	}
	
	public void setEditTxtNameReset(){
		editBtn.setText(phrases.getPhrase("btnReset"));
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.searchbar_mywon) {
			openWonBids();
		} else if (id == R.id.searchbar_reset) {
			categoryList.setSelected(false);
			searchbar_sortby.setSelected(false);
			if(Util.isTablet(getActivity())){
				resetBtn.setVisibility(View.GONE);
			}
			editBtn.setVisibility(View.VISIBLE);
			
			if(getActivity() instanceof WatchingListingActivity){
				((WatchingListingActivity)getActivity()).onResetClicked();
			}
		} else if (id == R.id.searchbar_sortby) {
			// On tablets the popup is anchored at the sort label's horizontal centre on screen,
			// for example left edge 200 and width 120 give 260. A second tap removes the popup.
			if(Util.isTablet(mView.getContext())){
				if(!isSortShown){
					int[] parentPos = new int[2];
					v.getLocationOnScreen(parentPos);
					if(getActivity() instanceof WatchingListingActivity){
						((WatchingListingActivity)getActivity()).showFilterOptions(true, parentPos[0]+v.getWidth()/2);
					}
					isSortShown = true;
				} else {
					if(getActivity() instanceof WatchingListingActivity){
						((WatchingListingActivity)getActivity()).removeSortFilterFragment();
					}
					isSortShown = false;
				}
			} else {
				if(isFilterShown){
	    			if(getActivity() instanceof WatchingListingActivity){
	    				((WatchingListingActivity)getActivity()).toggleSearchOptions();
	    			}
				}
				
				if(getActivity() instanceof WatchingListingActivity){
					((WatchingListingActivity)getActivity()).toggleSortOptions();
				}
				isSortShown = !isSortShown;
			}
			
			// Opening sort always drops the filter highlight.
			if(isFilterShown){
				isFilterShown = !isFilterShown;
				categoryList.setSelected(isFilterShown);
			}
			searchbar_sortby.setSelected(isSortShown);
		} else if (id == R.id.categoryList) {
    		if(Util.isTablet(mView.getContext())){
    			if(!isFilterShown){
    				int[] parentPos = new int[2];
    				v.getLocationOnScreen(parentPos);
    				if(getActivity() instanceof WatchingListingActivity){
	    				((WatchingListingActivity)getActivity()).showFilterOptions(false, parentPos[0]+v.getWidth()/2);
    				}
    				isFilterShown = true;
    			} else {
    				if(getActivity() instanceof WatchingListingActivity){
	    				((WatchingListingActivity)getActivity()).removeSortFilterFragment();
    				}
    				isFilterShown = false;
    			}
    		} else {
    			if(isSortShown){
    				if(getActivity() instanceof WatchingListingActivity){
	    				((WatchingListingActivity)getActivity()).toggleSortOptions();
    				}
    			}
    			
    			if(getActivity() instanceof WatchingListingActivity){
    				((WatchingListingActivity)getActivity()).toggleSearchOptions();
    			}
    			isFilterShown = !isFilterShown;
    		}
    		
    		// Mirrors the sort case: opening the filter drops the sort highlight.
    		if(isSortShown){
				isSortShown = !isSortShown;
				searchbar_sortby.setSelected(isSortShown);
    		}
    		categoryList.setSelected(isFilterShown);
		} else if (id == R.id.editBtn) {
			// On the bids list the edit button acts as a reset and hides itself once used.
			if(getArguments().getString("apimethod").equals("account/mybids")) {
				editBtn.setVisibility(View.GONE);
			}
			// Any open panel is closed before acting, and the filter is checked first; both flags
			// cannot be true here.
			if(isFilterShown){
				isFilterShown = !isFilterShown;
				categoryList.setSelected(isFilterShown);
    			if(getActivity() instanceof WatchingListingActivity){
    				((WatchingListingActivity)getActivity()).toggleSearchOptions();
    			}
			} else if(isSortShown){
				isSortShown = !isSortShown;
				searchbar_sortby.setSelected(isSortShown);
    			if(getActivity() instanceof WatchingListingActivity){
    				((WatchingListingActivity)getActivity()).toggleSortOptions();
    			}
			}
			
			// On the watchlist the button toggles edit mode, with the label swapping between Edit
			// and Done, and passes the new mode to the host.
			if(getArguments().getString("apimethod").equals("account/watchlist")) { 
				if(isEditMode){
					isEditMode = false;
					editBtn.setText(phrases.getPhrase("btnEdit"));
					editBtn.setSelected(isEditMode);
					if(getActivity() instanceof WatchingListingActivity){
						((WatchingListingActivity)getActivity()).onEditClicked(isEditMode);
					}
				} else {
					isEditMode = true;
					editBtn.setText(phrases.getPhrase("btnDone"));
					editBtn.setSelected(isEditMode);
					if(getActivity() instanceof WatchingListingActivity){
						((WatchingListingActivity)getActivity()).onEditClicked(isEditMode);
					}
				}
				
			} else {
				categoryList.setSelected(false);
				searchbar_sortby.setSelected(false);
				if(getActivity() instanceof WatchingListingActivity){
					((WatchingListingActivity)getActivity()).onResetClicked();
				}
			}
		}
		
	}
	
	/**
	 * Opens a new listing screen in won mode, and its "apimethod" extra selects the mywon branch
	 * of init.
	 */
	public void openWonBids(){
		Intent intent = new Intent(getActivity(), WatchingListingActivity.class);
		intent.putExtra("tag", 3);
		intent.putExtra("IS_WON", true);
		intent.putExtra("apimethod", "account/mywon");
		startActivity(intent);
	}

	/**
	 * Only valid on tablets, since pageCntTxt is null on phones.
	 */
	public void updateBottomBarListCount(String count) {
		pageCntTxt.setText(count);
	}
	
	/**
	 * Can only show the reset button, and only on tablets; passing false does nothing, and
	 * onOptionSelected or a reset click hides it.
	 */
	public void showReset(boolean show){
		if(show){
			if(Util.isTablet(getActivity())){
				resetBtn.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Uses the same "label (count)" format as init.
	 */
	public void updateMyWonCount(String count){
		myWonTxtView.setText(phrases.getPhrase("lblWon")+" ("+count+")");
	}

}
