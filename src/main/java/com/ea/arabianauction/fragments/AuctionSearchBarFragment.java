/*
 * Runs the search, sort, filter and list-mode bar that sits above an auction listing, with
 * separate phone and tablet control sets chosen by Util.isTablet. onCreateView reads the fragment
 * arguments, builds the controls in setSearchBarItems and then sets up the sort tabs in
 * widgetsInit. Every click goes through onClick by view id, and list-mode radio changes go through
 * onCheckedChanged. Both forward work to the hosting AuctionListingActivity or
 * BaseSlidingACBActivity and to the AuctionsManager singleton, which holds the filter, search and
 * sort state. The chosen list mode lives in the static CURRENT_VIEW, is saved through
 * SessionManager and is reported to the ViewChangeClickListener, which must be set with
 * setListener before any mode change.
 */
package com.ea.arabianauction.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.AuctionListingActivity;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.adapter.AuctionListingAdapter;
import com.ea.arabianauction.listener.ViewChangeClickListener;
import com.ea.arabianauction.manager.AuctionsManager;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.AuctionNode;
import com.ea.arabianauction.modal.ListingDataVO;
import com.ea.arabianauction.util.Util;
import com.ea.arabianauction.view.SwipeListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * One instance serves as the click listener for every button and as the checked-change listener
 * for the list-mode radio group, so both callbacks branch on the view id.
 */
public class AuctionSearchBarFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	SwipeListView swipeListView;
    SwipeRefreshLayout swipeLayout;

	private AuctionListingAdapter adapter;

	private TextView pageMaxCntTxt;

	/**
	 * The four sort tabs are price, general, ending and bids, in positions 0 to 3 of sortItems.
	 * Each tab has a layout, a label and a direction arrow.
	 */
	private LinearLayout priceLayout, generalLayout, endingLayout, bidsLayout;
	private TextView priceTextView, generalTextView, endingTextView, bidsTextView;
	private ImageView priceSortImageView, generalSortImageView, endingSortImageView, bidsSortImageView;
	private LinearLayout filterGroup;
	/**
	 * These flags record whether the phone search panel and filter panel are open. onClick flips
	 * them and resetButtons clears them.
	 */
	private boolean isSearchShown, isFilterShown;
	/**
	 * These are the filter names in the map's insertion order. The first four label the
	 * bottombar_filter toggles.
	 */
	private ArrayList<String> filterKeys;
	private int auctionType;
	
	private ImageButton searchCloseBtn;
	private EditText searchEditText;
	private TextView pageCntTxt;
    private Button resetBtn;
    /**
     * This is the ToggleButton whose sort or filter popup is open, or null when no popup is open.
     * onCheckedChanged uses it to close the popup, and resetToggle uses it to relabel the toggle
     * after a selection.
     */
    private ToggleButton currentToggle;
    private RadioGroup listingGroup;
    private RadioButton radioList, radioGrid,searchbarList,searchReset;

	/**
	 * sortItems holds the tab labels and sortItemsKeys the matching keys, index for index.
	 * appDefaultSort matches against both lists.
	 */
	private ArrayList<String> sortItems,sortItemsKeys;
	/**
	 * This is the last applied sort, replayed by applyCurrentSelectedSort. sortOption stays null
	 * until appDefaultSort or a tab click sets it.
	 */
	boolean isAscending;
	String sortOption;
	/**
	 * Each tab keeps its own direction. Clicking the active tab flips it, while switching to
	 * another tab sets that tab's direction to false.
	 */
	private boolean isPriceAscending=false, isGeneralAscending=true, isEndingAscending=true, isBidsAscending=true;
	private ViewChangeClickListener listener;
	/**
	 * Because this field is static, the list mode is shared by every instance of the fragment.
	 * onClick and onCheckedChanged cycle its values, and on tablets setLastSelectedTypeList
	 * reloads it from the saved session.
	 */
	public static int CURRENT_VIEW;
    /**
     * This is set after a reset so that the list radio being re-checked does not advance the list
     * mode in onCheckedChanged. resetToggle clears it again.
     */
    private boolean isResetDone;
    public boolean isItemCliked;
    
    /**
     * When this is true for plate auctions, the phone list button alternates only between modes 2
     * and 3, and on tablets the 2x3 grid button is hidden.
     */
    private boolean isIgnoreLongList=false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	  	 // Passing a null root inflates the layout without attaching it, so the fragment framework
	  	 // adds the returned view itself.
	  	 mView = inflater.inflate(R.layout.fragment_auctionsearchbar, null);
	  	 // getArguments must be non-null. The value under "data" is the auctionType that
	  	 // setSearchBarItems sees, because widgetsInit replaces it afterwards.
	  	 auctionType = getArguments().getInt("data");
	  	 auctionNode=(AuctionNode) getArguments().getSerializable("AUCTION_NODE");
	  	 // auctionNode must already be assigned here, because setSearchBarItems checks its kind to
	  	 // choose the visible grid buttons.
	  	 setSearchBarItems();
		// This resets the shared static mode to 1 for every instance each time a view is created.
		CURRENT_VIEW = 1;
	  	 widgetsInit();
	  	 return mView;
	}

	/**
	 * Looks up the four sort tabs and wires their clicks, then loads the sort data. The null
	 * checks allow a layout variant that lacks some of the tabs.
	 */
	private void widgetsInit() {
		priceLayout = (LinearLayout) mView.findViewById(R.id.priceLayout);
		generalLayout = (LinearLayout) mView.findViewById(R.id.generalLayout);
		endingLayout = (LinearLayout) mView.findViewById(R.id.endingLayout);
		bidsLayout = (LinearLayout) mView.findViewById(R.id.bidsLayout);
		
		priceTextView = (TextView) mView.findViewById(R.id.priceTextView);
		generalTextView = (TextView) mView.findViewById(R.id.generalTextView);
		endingTextView = (TextView) mView.findViewById(R.id.endingTextView);
		bidsTextView = (TextView) mView.findViewById(R.id.bidsTextView);
		
		priceSortImageView = (ImageView) mView.findViewById(R.id.priceSortImageView);
		generalSortImageView = (ImageView) mView.findViewById(R.id.generalSortImageView);
		endingSortImageView = (ImageView) mView.findViewById(R.id.endingSortImageView);
		bidsSortImageView = (ImageView) mView.findViewById(R.id.bidsSortImageView);
		
		if(priceLayout != null)
			priceLayout.setOnClickListener(this);
		if(generalLayout != null)
			generalLayout.setOnClickListener(this);
		if(endingLayout != null)
			endingLayout.setOnClickListener(this);
		if(bidsLayout != null)
			bidsLayout.setOnClickListener(this);
		
		// From here on auctionType holds the "AUCTION_TYPE" argument. Filters, sorts, search and
		// reset all use this value.
		auctionType = getArguments().getInt("AUCTION_TYPE");
		// The call with false supplies the texts shown on the tabs. The call with true supplies
		// the parallel list that appDefaultSort also matches.
		sortItems = AuctionsManager.getInstance().getSortOptionsData(auctionType, auctionNode, false);
		sortItemsKeys = AuctionsManager.getInstance().getSortOptionsData(auctionType, auctionNode, true);
		initSortOptions();
	}

	/**
	 * Builds either the phone controls (a search button, a filter button, a sort text and a
	 * list/reset radio pair) or the tablet controls (an inline search field, a sort toggle, a
	 * reset button, filter toggles and grid radios). It also runs again from updateAuctionType.
	 */
	private void setSearchBarItems() {
		if(Util.isTablet(getActivity()))
		{
			// The map radio is shown only for property auctions on tablets. Only then does it get
			// a click listener.
			if(auctionNode.isProperty())
			{
				mView.findViewById(R.id.list_rdbtn_map).setVisibility(View.VISIBLE);
				mView.findViewById(R.id.list_rdbtn_map).setOnClickListener(this);
			}else
			{
				mView.findViewById(R.id.list_rdbtn_map).setVisibility(View.GONE);
			}
		}
		
		// For auctionType 3 on a tablet, both grid buttons are made INVISIBLE rather than GONE, so
		// they keep their space in the bar.
		if(auctionType==3 && Util.isTablet(mView.getContext())){
			mView.findViewById(R.id.list_rdbtn_grid_2x3).setVisibility(View.INVISIBLE);
			mView.findViewById(R.id.list_rdbtn_grid_3x3).setVisibility(View.INVISIBLE);
		}
		// The phone layout uses the id searchbar_search for a Button. The tablet layout uses the
		// same id for an EditText, which is why the two branches cast it differently.
		if(!Util.isTablet(mView.getContext())){
			
			searchbarList=(RadioButton) mView.findViewById(R.id.list_rdbtn_list);
			searchbarList.setOnClickListener(this);
			searchReset=(RadioButton) mView.findViewById(R.id.list_rdbtn_reset);
			searchReset.setOnClickListener(this);
		
			((Button) mView.findViewById(R.id.searchbar_search)).setText(phrases.getPhrase("lblSearch"));
			((TextView) mView.findViewById(R.id.searchbar_sortby)).setText(phrases.getPhrase("lblSortby"));
			((TextView) mView.findViewById(R.id.searchbar_sortby)).setOnClickListener(this);
			((Button) mView.findViewById(R.id.searchbar_search)).setOnClickListener(this);
			((Button) mView.findViewById(R.id.searchbar_filter)).setText(phrases.getPhrase("lblFilter"));
			((Button) mView.findViewById(R.id.searchbar_filter)).setOnClickListener(this);
			

		} else {
			// pageCntTxt, filterGroup, resetBtn, searchEditText and searchCloseBtn are assigned
			// only in this tablet branch, so the methods that use them work only on tablets.
			pageCntTxt = (TextView) mView.findViewById(R.id.bottombar_pagecnt_txt);
			filterGroup = (LinearLayout) mView.findViewById(R.id.bottombar_filter_group);
			((ToggleButton) mView.findViewById(R.id.searchbar_sortby)).setText(phrases.getPhrase("lblSortby"));
			((ToggleButton) mView.findViewById(R.id.searchbar_sortby)).setTextOn(phrases.getPhrase("lblSortby"));
			((ToggleButton) mView.findViewById(R.id.searchbar_sortby)).setTextOff(phrases.getPhrase("lblSortby"));
			((ToggleButton) mView.findViewById(R.id.searchbar_sortby)).setChecked(false);
			mView.findViewById(R.id.searchbar_sortby).setOnClickListener(this);
			resetBtn = (Button) mView.findViewById(R.id.searchbar_reset);
			resetBtn.setText(phrases.getPhrase("btnReset"));
			resetBtn.setOnClickListener(this);
			// The reset button starts hidden. updateResetBtn shows it once AuctionsManager reports
			// an active filter.
			resetBtn.setVisibility(View.GONE);

			searchEditText = (EditText) mView.findViewById(R.id.searchbar_search);
			searchEditText.setHint(phrases.getPhrase("lblSearch"));
			searchCloseBtn = (ImageButton) mView.findViewById(R.id.searchbar_searchbtn);
			searchCloseBtn.setOnClickListener(this);
			// The text is cleared before the watcher is added, so this call does not start a
			// search.
			searchEditText.setText("");
			// This gives live search: every text change calls performSearch with the current text,
			// and clearing the field searches with an empty string.
			searchEditText.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence str, int arg1, int arg2, int arg3) {
					if (str.toString().length() > 0) {
						searchCloseBtn.setImageDrawable(mView.getResources().getDrawable(R.drawable.icon_close));
						performSearch(searchEditText.getText().toString());
					} else {
						// performSearch sets the close icon itself, so the search icon has to be
						// set after that call or it would be overwritten.
						performSearch("");
						searchCloseBtn.setImageDrawable(mView.getResources().getDrawable(R.drawable.icon_search_red));
					}
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				}

				@Override
				public void afterTextChanged(Editable arg0) {
				}
			});

			searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// The keyboard search action also closes the panel flags and hides the
					// keyboard. Returning true consumes the action, and any other action returns
					// false.
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						resetButtons(true);
						performSearch(searchEditText.getText().toString());
						Util.showKeyboard(mView.getContext(), searchEditText, false);
						return true;
					}
					return false;
				}
			});
			
			searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// Giving focus to the search field closes any open sort or filter popup.
					if(hasFocus){
						((AuctionListingActivity) getActivity()).removeSortFilterFragment();
					}
					
				}
			});
			
		  buildFilterBtns();
	      // Only the first matching auction kind sets the grid buttons. A node of none of these
	      // kinds keeps the visibility set by the layout.
	      if(auctionNode.isPlate()){
	       	mView.findViewById(R.id.list_rdbtn_grid_2x3).setVisibility(View.VISIBLE);
	       	mView.findViewById(R.id.list_rdbtn_grid_2x2).setVisibility(View.GONE);
			mView.findViewById(R.id.list_rdbtn_grid_3x3).setVisibility(View.VISIBLE);
		  }else if(auctionNode.isSurplus()){
			mView.findViewById(R.id.list_rdbtn_grid_2x3).setVisibility(View.VISIBLE);
	       	mView.findViewById(R.id.list_rdbtn_grid_2x2).setVisibility(View.VISIBLE);
			mView.findViewById(R.id.list_rdbtn_grid_3x3).setVisibility(View.GONE);
		  }else if(auctionNode.isProperty()){
			mView.findViewById(R.id.list_rdbtn_grid_3x3).setVisibility(View.GONE);
	       	mView.findViewById(R.id.list_rdbtn_grid_2x2).setVisibility(View.VISIBLE);
	       }else if(auctionNode.isMobile()){
		 	mView.findViewById(R.id.list_rdbtn_grid_3x3).setVisibility(View.GONE);
		 	mView.findViewById(R.id.list_rdbtn_grid_2x2).setVisibility(View.GONE);
	       	mView.findViewById(R.id.list_rdbtn_grid_2x3).setVisibility(View.GONE);
		  }
		}
		
		// Both layouts contain this radio group, and onCheckedChanged handles its changes.
		listingGroup = (RadioGroup) mView.findViewById(R.id.searchbar_listinggroup);
		if(!Util.isTablet(getActivity()))
		{
			// On phones the group takes weight 0.5. setResetButton raises it to 1 when the reset
			// radio is shown, and the reset click sets it back. The cast requires the group's
			// parent to be a LinearLayout.
			LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) listingGroup.getLayoutParams();
			params.weight=0.5F;
			listingGroup.setLayoutParams(params);
		}
		listingGroup.setOnCheckedChangeListener(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Fills the four toggles bottombar_filter1 to bottombar_filter4 from the filter names, finding
	 * each toggle by its name. For example, with two names, filter1 and filter2 show them and
	 * filter3 and filter4 become GONE. Any names past the fourth get no button, and auctionType 5
	 * gets no setup.
	 */
	private void buildFilterBtns() {
		if (auctionType == 5) 
			return;
		
		LinkedHashMap<String, ArrayList<String>> filterMainData = AuctionsManager.getInstance().getFilterMainForAuction(auctionType);
		filterKeys = new ArrayList<String>(filterMainData.keySet());
		int filters = 4;

		for (int index = 0; index < filters; index++) {
			String nameString = "bottombar_filter" + (index + 1);
			int resId = getResources().getIdentifier(nameString, "id", "com.ea.arabianauction");
			ToggleButton toggleBtn = (ToggleButton) mView.findViewById(resId);
			
			if (index < filterKeys.size()) {
				String nameKey = filterKeys.get(index);
				toggleBtn.setText(nameKey);
				toggleBtn.setTextOn(nameKey);
				toggleBtn.setTextOff(nameKey);
				toggleBtn.setVisibility(View.VISIBLE);
				// The tag stores the filter name. onClick passes it to showFilterOptions, and
				// resetToggle compares it with the selected key.
				toggleBtn.setTag(nameKey);
				toggleBtn.setOnClickListener(this);
			} else {
				toggleBtn.setVisibility(View.GONE);
			}

			// Every toggle is unchecked, hidden or not, so rebuilding after a reset leaves no
			// popup state behind.
			toggleBtn.setChecked(false);
		}
	}

	/**
	 * Does nothing when isReset is false. Otherwise it closes both panel flags and, on phones,
	 * unselects the search button.
	 */
	public void resetButtons(boolean isReset) {
		if (isReset) {
			isSearchShown = isFilterShown = false;
			if(!Util.isTablet(getActivity()))
			{
				((Button) mView.findViewById(R.id.searchbar_search)).setSelected(false);
			}
		}
	}

	/**
	 * Refreshes the reset button and shows the close icon before passing the text to the host
	 * activity. An empty string clears the query.
	 */
	private void performSearch(String searchText) {
		updateResetBtn();
		if (searchCloseBtn != null) {
			searchCloseBtn.setImageDrawable(mView.getResources().getDrawable(R.drawable.icon_close));
		}
		((BaseSlidingACBActivity) getActivity()).performSearch(searchText);
	}

	/**
	 * Applies only on tablets, because resetBtn is assigned only in the tablet branch.
	 */
	private void updateResetBtn(){
		if (Util.isTablet(mView.getContext())) {
			if (AuctionsManager.getInstance().isFilterActive()) {
				resetBtn.setVisibility(View.VISIBLE);
			} else {
				resetBtn.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Marks the phone filter button as selected while the filter panel is visible.
	 */
	public void onOptionSelected(boolean isFilterVisible) {
		((Button) mView.findViewById(R.id.searchbar_filter)).setSelected(isFilterVisible);
	}
	
	/**
	 * Dispatches by view id. The keyboard is hidden first on any click where the search field
	 * exists, which is on tablets.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (searchEditText != null) {
			Util.showKeyboard(mView.getContext(), searchEditText, false);
		}
		int id = v.getId();
		if (id == R.id.priceLayout) {
			onClickPriceSort();

		} else if (id == R.id.generalLayout) {
			onClickGeneralSort();

		} else if (id == R.id.endingLayout) {
			onClickEndingSort();

		} else if (id == R.id.bidsLayout) {
			onClickBidsSort();

		} else if (id == R.id.searchbar_search) {
			// On phones, this closes the filter flag and, if search was already open, clears the
			// query before flipping the search panel. The host then toggles its search options.
			if (isFilterShown) {
				isFilterShown = !isFilterShown;
			}
			if(isSearchShown){
				performSearch("");
			}
			isSearchShown = !isSearchShown;
			((Button) mView.findViewById(R.id.searchbar_search)).setSelected(isSearchShown);
			((BaseSlidingACBActivity) getActivity()).toggleSearchOptions(false);
		
		} else if(id == R.id.searchbar_filter){
			// Closing the search panel first keeps at most one of search and filter open.
			if(isSearchShown) {
				isSearchShown = !isSearchShown;
				((Button) mView.findViewById(R.id.searchbar_search)).setSelected(isSearchShown);
				((AuctionListingActivity) getActivity()).toggleSearchOptions(false);
			}
			
			isFilterShown = !isFilterShown;
			((AuctionListingActivity) getActivity()).toggleFilterOptions(false);
			
		}else if( id == R.id.searchbar_searchbtn){
			//Clearing search query here
			if (searchEditText.getText().toString().length() > 0) {
				// Clearing the text also fires the watcher's empty branch, which runs
				// performSearch with an empty string alongside the direct host call below.
				searchCloseBtn.setImageDrawable(mView.getResources().getDrawable(R.drawable.icon_search_red));
				searchEditText.setText("");
				((AuctionListingActivity) getActivity()).performSearch("");
			}
		} else if(id==R.id.searchbar_sortby){	
			// On a tablet, the sort toggle opens the sort popup centred on the button. For
			// example, a toggle at x=400 with width 120 opens it at 460.
			if(Util.isTablet(mView.getContext())){
				 ToggleButton currentToggle = (ToggleButton) v;
				int[] location = new int[2];
				// The local variable shadows the field. The popup opens only when the toggle is
				// checked and is not already the recorded one. Otherwise the record is cleared and
				// the popup closed.
				if (currentToggle.isChecked() && this.currentToggle != currentToggle) {
					v.getLocationOnScreen(location);
					((AuctionListingActivity) getActivity()).showSortOptions("SORT_BY_ASCENDING_DESCENDING",location[0] + (v.getWidth() / 2));
					this.currentToggle = currentToggle;
				} else {
					this.currentToggle = null;
					((AuctionListingActivity) getActivity()).removeSortFilterFragment();
				}
				
			}else{
				// The phone sort text closes the search panel first, then opens the sort options
				// with anchor 0.
				if(isSearchShown) {
					isSearchShown = !isSearchShown;
					((Button) mView.findViewById(R.id.searchbar_search)).setSelected(isSearchShown);
					((AuctionListingActivity) getActivity()).toggleSearchOptions(false);
				}
				((AuctionListingActivity) getActivity()).showSortOptions("SORT_BY_ASCENDING_DESCENDING", 0);
			}
		}else if (id == R.id.list_rdbtn_reset) {
			// Handles the phone reset radio, which hides itself and restores the list group weight
			// to 0.5 before running the shared reset sequence.
			searchReset.setVisibility(View.GONE);
			if(!Util.isTablet(getActivity()))
			{
				LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) listingGroup.getLayoutParams();
				params.weight=0.5F;
				listingGroup.setLayoutParams(params);
			}
            ((AuctionListingActivity) getActivity()).resetAllFilters();
            // Clears filters, search and sort in AuctionsManager, rebuilds the filter toggles and
            // disables filter3 until resetToggle re-enables it.
            resetFilters();
            resetSearch();
            resetSort();
            buildFilterBtns();
            mView.findViewById(R.id.bottombar_filter3).setEnabled(false);
            updateResetBtn();
            // isResetDone must be true before searchbarList is checked below, so that the
            // resulting onCheckedChanged call does not advance the list mode.
            isResetDone=true;
            ((AuctionListingActivity) getActivity()).updateFilterListData();
            ((AuctionListingActivity) getActivity()).removeSortFilterFragment();
            if(searchbarList!=null){
            	 searchbarList.setChecked(true);
            }
           if(Util.isTablet(getActivity())){
              // resetToggle uses the toggle recorded before the reset to relabel the filter
              // buttons.
              resetToggle();
           }
		} else if (id == R.id.searchbar_reset) {
            // The tablet reset button runs the same sequence as the phone reset. resetFilters
            // already calls the host's resetAllFilters on tablets.
            resetFilters();
            resetSearch();
            resetSort();
            buildFilterBtns();
            mView.findViewById(R.id.bottombar_filter3).setEnabled(false);
            updateResetBtn();
            isResetDone=true;
            ((AuctionListingActivity) getActivity()).updateFilterListData();
            ((AuctionListingActivity) getActivity()).removeSortFilterFragment();
            if(searchbarList!=null){
            searchbarList.setChecked(true);
            }
           if(Util.isTablet(getActivity())){
              resetToggle();
            }
		} else if (id==R.id.bottombar_filter1 || id==R.id.bottombar_filter2 || id==R.id.bottombar_filter3 || id==R.id.bottombar_filter4) {
			// A checked filter toggle opens that filter's options centred on the button and
			// becomes currentToggle. Unchecking it closes the popup.
			ToggleButton toggleBtn = (ToggleButton) v;
			if(toggleBtn.isChecked()){
				int[] location = new int[2];
	            v.getLocationOnScreen(location);
				((AuctionListingActivity) getActivity()).showFilterOptions((String) v.getTag(), location[0] + (v.getWidth() / 2));
	            currentToggle = toggleBtn;
			}else{
	            currentToggle = null;
	            ((AuctionListingActivity) getActivity()).removeSortFilterFragment();
			}
		} else if(id==R.id.list_rdbtn_list){
				// Plate auctions with isIgnoreLongList alternate between modes 2 and 3. Mode 1 is
				// first changed to 3, and because the next test is a separate if rather than an
				// else-if, the same click then switches it to 2.
				if(auctionNode.isPlate() && isIgnoreLongList){
			    		if(CURRENT_VIEW==1)
			    		    CURRENT_VIEW=3;
			    		if(CURRENT_VIEW==2){
			    	            v.setBackgroundResource(R.drawable.selector_listbtn);
			    	            listener.onListTypeOptionClicked(3);
			    	            CURRENT_VIEW=3;
				  	        	SessionManager.setLastSelectedListModeForAuction(getActivity(), auctionNode.getAuctionType(), CURRENT_VIEW, auctionNode.isDirect());
			    		}else if(CURRENT_VIEW==3){
			    	            v.setBackgroundResource(R.drawable.selector_longlist_icon);
			    	            listener.onListTypeOptionClicked(2);
			    	            CURRENT_VIEW=2;
				  	        	SessionManager.setLastSelectedListModeForAuction(getActivity(), auctionNode.getAuctionType(), CURRENT_VIEW, auctionNode.isDirect());
			    		}
			    }else{
					// The other auctions cycle through modes. Mode 1 goes to 2. Mode 2 goes to 3
					// for mobile or plate, to 4 (the map) for property, and to 1 otherwise. Modes
					// 3 and 4 go back to 1. Each step sets the button background for the auction
					// kind and saves the new mode.
					if(CURRENT_VIEW==1){
						 if(auctionNode.isProperty()){
							 v.setBackgroundResource(R.drawable.selector_mapbtn);

						 }else if(auctionNode.isSurplus()){
							 v.setBackgroundResource(R.drawable.selector_listbtn);

						 }else if(auctionNode.isCars()){
							 v.setBackgroundResource(R.drawable.selector_listbtn);

						 }else{
							 v.setBackgroundResource(R.drawable.selector_longlist_icon);
						 }
						    listener.onListTypeOptionClicked(2);
						    CURRENT_VIEW=2;
				  	        SessionManager.setLastSelectedListModeForAuction(getActivity(), auctionNode.getAuctionType(), CURRENT_VIEW, auctionNode.isDirect());
					}else if(CURRENT_VIEW==2){
							// The surplus branch and the final else below replace this background
							// with their own.
							v.setBackgroundResource(R.drawable.selector_listbtn);
					 if(auctionNode.isMobile() || auctionNode.isPlate() ){
						    listener.onListTypeOptionClicked(3);
						    CURRENT_VIEW=3;
				  	        
				  	        SessionManager.setLastSelectedListModeForAuction(getActivity(), auctionNode.getAuctionType(), CURRENT_VIEW, auctionNode.isDirect());
							}else if(auctionNode.isProperty()){
		            			 v.setBackgroundResource(R.drawable.selector_listbtn);
		            			  CURRENT_VIEW=4;
		            			 listener.onMapOptionClicked();
				  	        	// The saved mode here is the literal 4, which matches
				  	        	// CURRENT_VIEW.
				  	        	SessionManager.setLastSelectedListModeForAuction(getActivity(), auctionNode.getAuctionType(), 4, auctionNode.isDirect());
						}else if(auctionNode.isSurplus()){
							 v.setBackgroundResource(R.drawable.selector_biglist_icon);
							 listener.onListTypeOptionClicked(1);
							 CURRENT_VIEW=1;

				  	        	SessionManager.setLastSelectedListModeForAuction(getActivity(), auctionNode.getAuctionType(), 1, auctionNode.isDirect());
						}else{
								 v.setBackgroundResource(R.drawable.selector_gridbtn);
				            	 listener.onListTypeOptionClicked(1);
				            	 CURRENT_VIEW=1;
				  	        	SessionManager.setLastSelectedListModeForAuction(getActivity(), auctionNode.getAuctionType(), 1, auctionNode.isDirect());
						}
				        
					}else if(CURRENT_VIEW==3){
		            	 listener.onListTypeOptionClicked(1);
		            	 v.setBackgroundResource(R.drawable.selector_gridbtn);
		            	 CURRENT_VIEW=1;
		  	        	SessionManager.setLastSelectedListModeForAuction(getActivity(), auctionNode.getAuctionType(), CURRENT_VIEW, auctionNode.isDirect());	        	 
					}
					else if(CURRENT_VIEW==4){
						 listener.onListTypeOptionClicked(1);
						 if(auctionNode.isProperty()){
							 v.setBackgroundResource(R.drawable.selector_biglist_icon);
						 }else{
		            	 v.setBackgroundResource(R.drawable.selector_gridbtn);
						 }
		            	 CURRENT_VIEW=1;
		  	        	SessionManager.setLastSelectedListModeForAuction(getActivity(), auctionNode.getAuctionType(), CURRENT_VIEW, auctionNode.isDirect());
					}
			      }
		    }
	}
	
	/**
	 * Records sort index 0, then flips the direction if price was already the active sort, or sets
	 * it to false otherwise. It then applies the sort through the host, restyles the tabs and
	 * stores the choice. For example, with price active and the direction false, a click sends
	 * true. sortOption must already be set, because the catch ends the method on any exception.
	 */
	private void onClickPriceSort() {
		try {
		AuctionsManager.getInstance().setSortSelection(auctionType, 0);	
		if (sortOption.contentEquals(sortItems.get(0))) {
			isPriceAscending = !isPriceAscending;
		} else {
			isPriceAscending = false;
		}
		((AuctionListingActivity) getActivity()).toggleOption(sortItems.get(0), isPriceAscending, false);
		updateTab(0, priceSortImageView, isPriceAscending);
			sortOption = sortItems.get(0);
			isAscending=isPriceAscending;
		} catch(Exception e) {	
		}
	}

	/**
	 * Follows the same pattern as the price tab, using index 1 and isGeneralAscending.
	 */
	private void onClickGeneralSort() {
		try {
		AuctionsManager.getInstance().setSortSelection(auctionType, 1);	
			if (sortOption.contentEquals(sortItems.get(1))) {
				isGeneralAscending = !isGeneralAscending;
			} else {
				isGeneralAscending = false;
			}
			((AuctionListingActivity) getActivity()).toggleOption(sortItems.get(1), isGeneralAscending, false);
			updateTab(1, generalSortImageView, isGeneralAscending);
			sortOption = sortItems.get(1);
			isAscending=isGeneralAscending;
		} catch(Exception e) { }
		
	}

	/**
	 * Follows the same pattern, using index 2 and isEndingAscending.
	 */
	private void onClickEndingSort() {
		try {
		AuctionsManager.getInstance().setSortSelection(auctionType, 2);	
			if (sortOption.contentEquals(sortItems.get(2))) {
				isEndingAscending = !isEndingAscending;
			} else {
				isEndingAscending = false;
			}
			((AuctionListingActivity) getActivity()).toggleOption(sortItems.get(2), isEndingAscending, false);
			updateTab(2, endingSortImageView, isEndingAscending);
			sortOption = sortItems.get(2);
			isAscending=isEndingAscending;
		} catch(Exception e) { }
	}

	/**
	 * Follows the same pattern, using index 3 and isBidsAscending.
	 */
	private void onClickBidsSort() {
		try {
		AuctionsManager.getInstance().setSortSelection(auctionType, 3);	
			if (sortOption.contentEquals(sortItems.get(3))) {
				isBidsAscending = !isBidsAscending;
			} else {
				isBidsAscending = false;
			}
			((AuctionListingActivity) getActivity()).toggleOption(sortItems.get(3), isBidsAscending, false);
			updateTab(3, bidsSortImageView, isBidsAscending);
			sortOption = sortItems.get(3);	
			isAscending=isBidsAscending;
		} catch(Exception e) { }
	}

	
	/**
	 * Reloads only the tab labels, using the node's auction type rather than the auctionType
	 * field, and reapplies them.
	 */
	public void updateSortOptions(boolean isEnabled) {
		sortItems = AuctionsManager.getInstance().getSortOptionsData(auctionNode.getAuctionType(), auctionNode, false);
		initSortOptions();
	}
	
	/**
	 * Labels as many tabs as there are items, up to four. With two items, the ending and bids tabs
	 * become GONE. This method never makes a tab visible again.
	 */
	private void initSortOptions() {
		if (sortItems == null || sortItems.size() <= 0) 
			return;
		
		if (sortItems.size() > 0 && priceTextView != null) {
			priceTextView.setText(sortItems.get(0));
		}

		if (sortItems.size() > 1 && generalTextView != null) {
			generalTextView.setText(sortItems.get(1));
		}
		
		if (sortItems.size() > 2 && endingTextView != null) {
			endingTextView.setText(sortItems.get(2));
		} else {
			if(endingLayout != null)
				endingLayout.setVisibility(View.GONE);
		}
		
		if (sortItems.size() > 3 && bidsTextView != null) {
			bidsTextView.setText(sortItems.get(3));
		} else {
			if(bidsLayout != null)
				bidsLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Finds the first tab, in positions 0 to 3, whose label or key contains sortOption, then sets
	 * that tab's direction and style. Since && binds tighter than ||, each test reads (label size
	 * check and label match) or (key size check and key match). The stored sortOption becomes the
	 * matched label, or the raw text when nothing matches.
	 */
	public void appDefaultSort(String sortOption,
                               boolean isSortAscending) {
		try {
		int index = -1;
		if (sortItems.size() > 0 && sortItems.get(0).contains(sortOption) || (sortItemsKeys.size() > 0 && sortItemsKeys.get(0).contains(sortOption))){
			isPriceAscending = isSortAscending;
			updateTab(0, priceSortImageView, isSortAscending);
            index = 0;
        }else if(sortItems.size() > 1 && sortItems.get(1).contains(sortOption) || (sortItemsKeys.size() > 1 && sortItemsKeys.get(1).contains(sortOption))){
			isGeneralAscending = isSortAscending;
			updateTab(1, generalSortImageView, isSortAscending);
            index = 1;
		}else if(sortItems.size() > 2 && sortItems.get(2).contains(sortOption) || (sortItemsKeys.size()>2 && sortItemsKeys.get(2).contains(sortOption))){
			isEndingAscending = isSortAscending;
			updateTab(2, endingSortImageView, isSortAscending);
            index = 2;
		}else if(sortItems.size() > 3 && sortItems.get(3).contains(sortOption) || (sortItemsKeys.size()>3 && sortItemsKeys.get(3).contains(sortOption))){
			isBidsAscending = isSortAscending;
			updateTab(3, bidsSortImageView, isSortAscending);
            index = 3;
		}
		// For example, with "end" found only in key 2, the stored option becomes sortItems.get(2),
		// the text that the tab clicks compare against.
		this.sortOption = index > -1 ? sortItems.get(index) : sortOption;
		isAscending=isSortAscending;
	} catch(Exception e) { }
	}
	
	/**
	 * Colours the chosen tab with an ea_red background and white-coloured text, and reverses the
	 * colours on the other tabs. The chosen tab shows the white arrow for its direction, and the
	 * others show the down arrow. Tablets return before any view changes.
	 */
	private void updateTab(int index, ImageView imageView, boolean isAscending) {
		int whiteColor = -1;
		int yellowColor = getResources().getColor(R.color.ea_red);
		
		if(Util.isTablet(getActivity()))
			return;

		priceLayout.setBackgroundColor((index == 0) ? yellowColor : whiteColor);
		generalLayout.setBackgroundColor((index == 1) ? yellowColor : whiteColor);
		endingLayout.setBackgroundColor((index == 2) ? yellowColor : whiteColor);
		bidsLayout.setBackgroundColor((index == 3) ? yellowColor : whiteColor);
		
		priceTextView.setTextColor((index == 0) ? whiteColor : yellowColor);
		generalTextView.setTextColor((index == 1) ? whiteColor : yellowColor);
		endingTextView.setTextColor((index == 2) ? whiteColor : yellowColor);
		bidsTextView.setTextColor((index == 3) ? whiteColor : yellowColor);

		int arrow = (isAscending) ? R.drawable.sortup : R.drawable.sortdown;
		int arrow1 = (isAscending) ? R.drawable.sortupwhite : R.drawable.sortdownwhite;
		
		imageView.setImageResource(arrow);
		priceSortImageView.setImageResource((index == 0) ? arrow1 : R.drawable.sortdown);
		generalSortImageView.setImageResource((index == 1) ? arrow1 : R.drawable.sortdown);
		endingSortImageView.setImageResource((index == 2) ? arrow1 : R.drawable.sortdown);
		bidsSortImageView.setImageResource((index == 3) ? arrow1 : R.drawable.sortdown);

		
	}

	/**
	 * Clears this auction type's filters in AuctionsManager and resets its filter list data flag.
	 * On tablets it also has the host reset its filters.
	 */
	private void resetFilters() {
		AuctionsManager.getInstance().resetFilters(auctionType);
		
		ViewGroup list = ((ViewGroup) mView.findViewById(R.id.search_layout));
		LinkedHashMap<String, ArrayList<String>> filterMap = AuctionsManager.getInstance().getFilterDataForAuction(auctionType);
		new ArrayList<String>(filterMap.keySet());
	
		AuctionsManager.getInstance().setFilterListData(auctionType, false);
		
		if (Util.isTablet(getActivity())) {
			((AuctionListingActivity) getActivity()).resetAllFilters();
		}
	}
	
	/**
	 * On tablets, clearing the text also fires the watcher, which searches with an empty string.
	 * The manager's search flag is cleared in either layout. The icon and keyboard steps run only
	 * when the search field exists.
	 */
	public void resetSearch(){
		if (searchEditText != null) {
			searchEditText.setText("");
		}
		AuctionsManager.getInstance().setSearchFlag(auctionType,"",false);
		
		if (searchEditText != null) {
			searchCloseBtn.setImageDrawable(mView.getResources().getDrawable(R.drawable.icon_search_red));
			Util.showKeyboard(mView.getContext(), searchEditText, false);
		}
	}
	
	/**
	 * Selects sort index 0 and sets the selected direction back to the data's sortDirection value.
	 */
	private void resetSort() {
		AuctionsManager.getInstance().setSortSelection(auctionType, 0);
		ListingDataVO filterData = AuctionsManager.getInstance().getAuctionData(auctionType);
		filterData.setSelectedSortDirection(filterData.getSortDirection());
	}
	
	public void toggleVisibility() {
		if (mView.getVisibility() == View.VISIBLE) {
			mView.setVisibility(View.GONE);
		} else {
			mView.setVisibility(View.VISIBLE);
		}
	}
	

	public void setListener(ViewChangeClickListener listener){
		this.listener = listener;
	}
	
	/**
	 * Set from the "AUCTION_NODE" argument in onCreateView. Most branches read its kind flags,
	 * auction type or isDirect.
	 */
	AuctionNode auctionNode;
	/**
	 * Any open popup is closed first. Without a listener nothing else happens. The grid options
	 * save modes as follows: 2x3 saves 1, 2x2 saves 22, 3x3 saves 2 and map saves 4. Map also
	 * hides the sort-by toggle. setLastSelectedTypeList reads these saved values back.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		 if (currentToggle != null) {
	            ((AuctionListingActivity) getActivity()).removeSortFilterFragment();
	        }
	        if (listener == null)
	            return;
			if(checkedId==R.id.list_rdbtn_grid_2x3){
				 listener.onListOptionClicked();
				 ((AuctionListingActivity) getActivity()).toggleSortByVisibility(View.VISIBLE);
	        	SessionManager.setLastSelectedListModeForAuction(getActivity(), auctionNode.getAuctionType(), 1, auctionNode.isDirect());

			}else if(checkedId == R.id.list_rdbtn_grid_2x2){
				listener.onTabletGridClicked(22);
				((AuctionListingActivity) getActivity()).toggleSortByVisibility(View.VISIBLE);
	        	SessionManager.setLastSelectedListModeForAuction(getActivity(), auctionNode.getAuctionType(), 22, auctionNode.isDirect());
	        	
			}else if(checkedId==R.id.list_rdbtn_grid_3x3){
				// The listener receives 33, but the saved mode is 2, the value that
				// setLastSelectedTypeList maps back to the 3x3 radio.
				listener.onTabletGridClicked(33);
				((AuctionListingActivity) getActivity()).toggleSortByVisibility(View.VISIBLE);
				SessionManager.setLastSelectedListModeForAuction(getActivity(), auctionNode.getAuctionType(), 2, auctionNode.isDirect());
	    	
			}else if(checkedId==R.id.list_rdbtn_map){
				 listener.onMapOptionClicked();
				 ((AuctionListingActivity) getActivity()).toggleSortByVisibility(View.GONE);

				 SessionManager.setLastSelectedListModeForAuction(getActivity(), auctionNode.getAuctionType(), 4, auctionNode.isDirect());
			}else if(checkedId==R.id.list_rdbtn_list){
				// Just after a reset, re-checking the list radio leaves the mode as it is.
				// Otherwise mode 1 goes to 2, mode 2 goes to 3 for plates or to 1 otherwise, and
				// mode 3 goes to 1.
				if(!isResetDone){
				if(CURRENT_VIEW==1){
					    searchbarList.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_gridbtn));
	                    listener.onListTypeOptionClicked(2);
	                    CURRENT_VIEW=2;
	                   
				}else if(CURRENT_VIEW==2){
					    searchbarList.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_longlist_icon));
						if(auctionNode.isPlate()){
		                    listener.onListTypeOptionClicked(3);
		                    CURRENT_VIEW=3;
						}else{
		                    listener.onListTypeOptionClicked(1);
		                    CURRENT_VIEW=1;	
						}
						
				}else if(CURRENT_VIEW==3){
					 listener.onListTypeOptionClicked(1);
					 searchbarList.setBackground(getActivity().getResources().getDrawable(R.drawable.selector_listbtn));
					 CURRENT_VIEW=1;
					
				}
				}
				
			}
	}

	/**
	 * On tablets, this picks the singular phrase when the count is at most 1 and the plural phrase
	 * otherwise, then replaces every "{}" with the count. For example, a count of 5 turns "{}"
	 * into "5". The braces are escaped because they are regex metacharacters.
	 */
	public void onListDataUpdated() {
		if (Util.isTablet(mView.getContext())) {
			updateResetBtn();
			ListingDataVO filterData = AuctionsManager.getInstance().getAuctionData(auctionType);
			String msgFormat = (filterData.getCount() <= 1) ? phrases.getPhrase("lblItem") : phrases
					.getPhrase("lblItems");
			String msg = msgFormat.replaceAll("\\{\\}", "" + filterData.getCount());
			((TextView) mView.findViewById(R.id.bottombar_pagecnt_txt)).setText(msg);
		}
	}
	
	/**
	 * Relabels the filter toggles after a popup selection. The manager value is split on a comma
	 * into a key and a value, so it must contain a comma. Filter4, the sort toggle, and an empty
	 * or "null" value skip relabelling. In every case the recorded toggle is unchecked and
	 * cleared.
	 */
	public void resetToggle(){

		if (currentToggle != null) {
			  String value=AuctionsManager.getInstance().getFilterItemTypeNSelection();
			  String selectionValue=value.split(",")[1];
			  String selectionKey=value.split(",")[0];
			  ToggleButton resetToggleBtn=  (ToggleButton) mView.findViewById(R.id.bottombar_filter3);
              if(currentToggle.getId()!= R.id.bottombar_filter4 && !selectionValue.equals("null") && !selectionValue.isEmpty() && currentToggle.getId() != R.id.searchbar_sortby){
            	    // A specific choice, other than the "btnAll" phrase, on filter2 whose key
            	    // matches enables filter3 as the models filter. Choosing the "btnAll" phrase
            	    // outside filter3, or any other case on filter2, disables filter3.
            	    if(currentToggle.getId()== R.id.bottombar_filter2 && selectionKey.equalsIgnoreCase((String) currentToggle.getTag()) && !selectionValue.equals(phrases.getPhrase("btnAll"))){
            	    	   resetToggleBtn.setEnabled(true);
            	    	   resetToggleBtn.setText(phrases.getPhrase("lblModels"));
            	    	   resetToggleBtn.setTextOff(phrases.getPhrase("lblModels"));
            	    	   resetToggleBtn.setTextOn(phrases.getPhrase("lblModels"));
            	    	isResetDone=false;
            	    }else if((selectionValue.equals(phrases.getPhrase("btnAll")) && currentToggle.getId()!= R.id.bottombar_filter3) || currentToggle.getId() == R.id.bottombar_filter2){
            	    	resetToggleBtn.setEnabled(false);
            	    	resetToggleBtn.setText(phrases.getPhrase("lblModels"));
            	    	resetToggleBtn.setTextOff(phrases.getPhrase("lblModels"));
            	    	resetToggleBtn.setTextOn(phrases.getPhrase("lblModels"));
            	    	isResetDone=false;
            	    }
            	    
            	    // The toggle shows the chosen value only when the selection belongs to its own
            	    // filter key.
            	    if(selectionKey.equalsIgnoreCase((String) currentToggle.getTag())){
            		   currentToggle.setText(selectionValue);
            		   currentToggle.setTextOff(selectionValue);
            		   currentToggle.setTextOn(selectionValue);
            	    }
            	    
            	   
            	    // After a reset or a filter1 change, filter2 returns to its makers label and
            	    // becomes enabled, while filter3 is disabled. A filter1 change also clears
            	    // isResetDone.
            	    if (isResetDone || currentToggle.getId()== R.id.bottombar_filter1){
            	    	ToggleButton  filter2Toggle=  (ToggleButton) mView.findViewById(R.id.bottombar_filter2);
            	    	filter2Toggle.setEnabled(true);
            	    	filter2Toggle.setText(phrases.getPhrase("lblMakers"));
            	    	filter2Toggle.setTextOff(phrases.getPhrase("lblMakers"));
            	    	filter2Toggle.setTextOn(phrases.getPhrase("lblMakers"));
            	   	resetToggleBtn.setEnabled(false);
             	   	resetToggleBtn.setText(phrases.getPhrase("lblModels"));
             	   	resetToggleBtn.setTextOff(phrases.getPhrase("lblModels"));
             	   	resetToggleBtn.setTextOn(phrases.getPhrase("lblModels"));
             	   	
             	   	if (currentToggle.getId()== R.id.bottombar_filter1)
             	   		isResetDone=false;             	   	
            	    }
            	    
              }
              currentToggle.setChecked(false);
 		      currentToggle= null;

         }
	}

	/**
	 * Switches to another auction type, closes any popup and rebuilds the bar controls for it.
	 */
	public void updateAuctionType(int filterType, String auctionTitle, boolean isChecked) {
		this.auctionType = filterType;
		currentToggle = null;
		
		((AuctionListingActivity) getActivity()).removeSortFilterFragment();
		
		setSearchBarItems();
	}
	
	
	/**
	 * Phone only, since searchReset is assigned only in the phone branch. It shows the reset radio
	 * and widens the group to weight 1 to make room for it.
	 */
	public void setResetButton(){
		searchReset.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) listingGroup.getLayoutParams();
		params.weight=1F;
		listingGroup.setLayoutParams(params);
	}

	/**
	 * On phones, this sets the list button background from CURRENT_VIEW and the auction kind. On
	 * tablets, it loads the saved mode into CURRENT_VIEW and checks the matching radio for modes
	 * 1, 2 and 22. Other saved values leave the radios as they are.
	 */
	public void setLastSelectedTypeList() {
		if(!Util.isTablet(getActivity()))
		{	
			if(CURRENT_VIEW==1){
				if(auctionType==19 || auctionNode.isSurplus() || auctionNode.isProperty()){
				    searchbarList.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.selector_biglist_icon));
				}else{
					searchbarList.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.selector_gridbtn));
				}
                	
                 }else if(CURRENT_VIEW==2){
                	 if(auctionNode.isProperty()){
                		 searchbarList.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.selector_mapbtn));
                	 }else if(auctionNode.isCars()){
                		 searchbarList.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.selector_listbtn));
                	 }else if(auctionNode.isSurplus()){
                		 searchbarList.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.selector_listbtn));
                	 }else if(auctionType==19){
                		 searchbarList.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.selector_listbtn));
                	 }else{
                		 searchbarList.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.selector_longlist_icon));
                	 }
                 }else if(CURRENT_VIEW==3){
                	 searchbarList.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.selector_listbtn));
                 }
				else if(CURRENT_VIEW==4){
					searchbarList.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.selector_listbtn));
				}
		}else {
			CURRENT_VIEW=SessionManager.getLastSelectedListTypeFromAuction(getActivity(), auctionNode);
			int selectedType=CURRENT_VIEW;
			if(selectedType==1){
				((RadioButton)mView.findViewById(R.id.list_rdbtn_grid_2x3)).setChecked(true);
				((RadioButton)mView.findViewById(R.id.list_rdbtn_grid_3x3)).setChecked(false);
			}else if(selectedType==2){
				((RadioButton)mView.findViewById(R.id.list_rdbtn_grid_2x3)).setChecked(false);
				((RadioButton)mView.findViewById(R.id.list_rdbtn_grid_3x3)).setChecked(true);
			}else if(selectedType==22){
				((RadioButton)mView.findViewById(R.id.list_rdbtn_grid_2x3)).setChecked(false);
				((RadioButton)mView.findViewById(R.id.list_rdbtn_grid_3x3)).setChecked(false);
				((RadioButton)mView.findViewById(R.id.list_rdbtn_grid_2x2)).setChecked(true);
			}
		}
	}

	/**
	 * Tablet only, because pageCntTxt is assigned only in the tablet branch.
	 */
	public void updateBottomBarListCount(String BottomBarmsg) {
		pageCntTxt.setText(BottomBarmsg);
	}

		/**
		 * Disabling the RadioGroup does not disable its children, so each grid and map button is
		 * also set individually.
		 */
		public void toggleDisablityOfListTypesToggle(boolean enabled){
		listingGroup.setEnabled(enabled);
		((RadioButton)mView.findViewById(R.id.list_rdbtn_grid_2x3)).setEnabled(enabled);
		((RadioButton)mView.findViewById(R.id.list_rdbtn_grid_3x3)).setEnabled(enabled);
		((RadioButton)mView.findViewById(R.id.list_rdbtn_grid_2x2)).setEnabled(enabled);
		((RadioButton)mView.findViewById(R.id.list_rdbtn_map)).setEnabled(enabled);
	}
	public void updateFilterData(int filterId, String selectionArabic, int optionId) {
	}

	public void hideSearchbar(boolean isHide) {
	}
	
	/**
	 * Only the tablet sort toggle is affected. Phones ignore the call.
	 */
	public void toggleSortByVisibility(int visibilityState){
		  if(Util.isTablet(getActivity())){
			ToggleButton toggleSortBy= (ToggleButton) mView.findViewById(R.id.searchbar_sortby);
			toggleSortBy.setVisibility(visibilityState);
		  }
	}

	/**
	 * The search bar is hidden in both cases. The message layout appears only when the message is
	 * non-empty.
	 */
	public void showPreviousAuctionMsg(String message) {
		if (message.isEmpty()) {
			mView.findViewById(R.id.searchBarLayout).setVisibility(View.GONE);
			mView.findViewById(R.id.previousAuctionMsgLayout).setVisibility(View.GONE);
		} else {
			mView.findViewById(R.id.searchBarLayout).setVisibility(View.GONE);
			mView.findViewById(R.id.previousAuctionMsgLayout).setVisibility(View.VISIBLE);
			((TextView)mView.findViewById(R.id.previousAuctionMsg)).setText(message);
		}
	}

	public void hideFullSearchbar(boolean isScrollingUp) {
		mView.findViewById(R.id.searchBarLayout).setVisibility(View.GONE);
	}

	/**
	 * Replays the stored sort through the host. The flag is passed through unchanged, and nothing
	 * happens before a sort has been chosen.
	 */
	public void applyCurrentSelectedSort(boolean isAlreadySorted) {
		if(sortOption == null) 
			return;
		((AuctionListingActivity) getActivity()).toggleOption(sortOption, isAscending, isAlreadySorted);
	}

    /**
     * Stores the flag, then posts the view change to the UI thread, so callers on any thread can
     * use it. The runnable reads the field when it runs. A true value hides the tablet 2x3 grid
     * button, and this method never shows it again.
     */
    public void setIgnoreLongList(boolean isIgnoreLongList) {
		try{
	    	this.isIgnoreLongList=isIgnoreLongList;
	    	
			getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
			            if(Util.isTablet(getActivity()) && AuctionSearchBarFragment.this.isIgnoreLongList)
			                mView.findViewById(R.id.list_rdbtn_grid_2x3).setVisibility(View.GONE);

					}
			    });	
	  
            
		}catch(Exception e)
        {
              e.printStackTrace();
               e.printStackTrace();
        }  
    }
}
