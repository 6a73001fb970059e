/*
 * Builds the phone search bar and filter list for one auction type, given by the "data" argument,
 * and passes typed queries to the host activity's performSearch. Filter rows come from
 * AuctionsManager's filter map. Each row is tagged with its key so that clicks and resets can find
 * it again. Tapping a row opens FilterOptionsActivity, and the reset and refine buttons write
 * filter state back to AuctionsManager before telling the host to refresh. toggleSearchFilter
 * switches between the search bar, the filter list and neither. On tablets, onCreateView sets up
 * none of these views.
 */
package com.ea.arabianauction.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.AuctionListingActivity;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.FilterOptionsActivity;
import com.ea.arabianauction.manager.AuctionsManager;
import com.ea.arabianauction.modal.AuctionNode;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.util.Util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SearchFilterFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Set only by toggleSearchFilter; the two flags are never both true after a call.
	 */
	public boolean isSearchShown;
	public boolean isFilterShown;
	private RelativeLayout vehicleMakeLayout;
	private EditText searchEditText;
	private ImageView searchBarCancelimg;
	private Button searchBarResetBtn;
	private Button searchBarRefineSrchBtn;
	private ImageButton searchCloseBtn;
	/**
	 * Maps each row label to its option list. Rows show option 0 at first and later the option at
	 * the stored selection index.
	 */
	private LinkedHashMap<String, ArrayList<String>> filterMap;
	private int auctionType;
	private TextView makersSelectedTxt;
	private String query;
	private String auctionAPIMethod;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 // The locale is set before inflation so that the layout below picks Arabic resources when
		 // CURRENTLANGUAGE is 1 and English otherwise.
		 if(Consts.CURRENTLANGUAGE == 1){
 			Util.setLocale(getActivity(), "ar");
 		} else {
 			Util.setLocale(getActivity(), "en");
 		}
		// With no arguments, auctionType stays 0 and the hint falls through to the default
		// lot-number case.
		if(getArguments() != null) {
			auctionType = getArguments().getInt("data");
			auctionAPIMethod = getArguments().getString("apimethod");
		}

		// On tablets nothing is inflated or wired here, and mView is returned as the base class
		// holds it.
		if(!Util.isTablet(getActivity()))
			mView = inflater.inflate(R.layout.layout_searchmain, null);
		if(!Util.isTablet(getActivity())) {
			searchBarCancelimg = (ImageView)mView.findViewById(R.id.search_bar_closeimg);
			searchBarResetBtn = (Button)mView.findViewById(R.id.search_reset_btn);
			searchBarResetBtn.setOnClickListener(this);
			searchBarResetBtn.setText(phrases.getPhrase("btnReset"));
			searchBarRefineSrchBtn  = (Button)mView.findViewById(R.id.search_searchrefine_btn);
			searchBarRefineSrchBtn.setText(phrases.getPhrase("btnSearchandrefine"));
			searchBarRefineSrchBtn.setOnClickListener(this);
			searchCloseBtn	= (ImageButton)mView.findViewById(R.id.searchbar_closesearchbtn);
			searchCloseBtn.setOnClickListener(this);
	
			searchEditText  = (EditText)mView.findViewById(R.id.search_bar_edittext);
			searchEditText.setFocusable(true);
			Util.showKeyboard(mView.getContext(), searchEditText, true);
			searchEditText.requestFocus();
			searchEditText.addTextChangedListener(new TextWatcher() {
	
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// Every keystroke runs a search. Non-empty text shows the close button and
					// makes the cancel image a clickable close icon. Empty text searches with "",
					// restores the search icon and drops the image's listener so it no longer
					// reacts to taps.
					if(s.toString().length() > 0) {
						searchCloseBtn.setVisibility(View.VISIBLE);
						performSearch(searchEditText.getText().toString());
						searchBarCancelimg.setImageResource(R.drawable.close_red_edt);
						searchBarCancelimg.setOnClickListener(SearchFilterFragment.this);
					}
					else {
						performSearch("");
						searchCloseBtn.setVisibility(View.GONE);
						searchBarCancelimg.setImageResource(R.drawable.search_red_edt);
						searchBarCancelimg.setOnClickListener(null);
					}
				}
	
				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
					
				}
	
				@Override
				public void afterTextChanged(Editable s) {
					
					
				}
			});
			
			// Change the hint and input filter length for diff auction type
			switch (auctionType) {
			// Type 3 caps input at 7 characters, so an 8th typed character is dropped. Types 1, 7,
			// 12, 15 and 21 cap it at 6, and every other type gets no length filter.
			case 3:	
				searchEditText.setHint(phrases.getPhrase("lblSearchbyNumber"));
				InputFilter[] FilterArray2 = new InputFilter[1];
				FilterArray2[0] = new InputFilter.LengthFilter(7);
				searchEditText.setFilters(FilterArray2);
				break;
			case 1:
			case 7:
			case 12:
			case 15:
			case 21:
				searchEditText.setHint(phrases.getPhrase("lblSearchbyPlateNo"));
				InputFilter[] FilterArray1 = new InputFilter[1];
				FilterArray1[0] = new InputFilter.LengthFilter(6);
				searchEditText.setFilters(FilterArray1);
				break;
			default:
				searchEditText.setHint(phrases.getPhrase("lblSearchbyLot"));
				break;
			}
			searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {
					// Only the Search key is consumed. Returning false lets other editor actions
					// keep their default behaviour.
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						performSearch(searchEditText.getText().toString());
						Util.showKeyboard(mView.getContext(), searchEditText, false);
						return true;
					}
					return false;
				}
			});
			// Runs last because it needs mView and searchEditText to be assigned.
			initView();
		}
		return mView;
	}

	public void initView() {

		// A null map means no filter rows are built.
		filterMap = AuctionsManager.getInstance().getFilterMainForAuction(auctionType);
		if(filterMap != null){
			LayoutInflater autionInflater = (LayoutInflater) getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE);
			List<String> mainKeys = new ArrayList<String>(filterMap.keySet());
			if(!Util.isTablet(getActivity())) {
				ViewGroup searchLayout = (ViewGroup)mView.findViewById(R.id.search_layout);
				// A LinkedHashMap keeps insertion order, so index i matches row order. For auction
				// type 4, the third row (i == 2) starts greyed with a select-maker prompt in place
				// of its first option.
				for ( int i = 0; i < mainKeys.size(); i++ ) {
					View listItem = autionInflater.inflate(R.layout.layout_searchitemrow, null);
					String key = mainKeys.get(i);
					((TextView)listItem.findViewById(R.id.search_type_txt)).setText(key);
					((TextView)listItem.findViewById(R.id.search_value_txt)).setText(filterMap.get(key).get(0));
					if(auctionType == 4 && i == 2){
						((TextView)listItem.findViewById(R.id.search_type_txt)).setTextColor(Color.parseColor("#b4b0af"));
						((TextView)listItem.findViewById(R.id.search_value_txt)).setTextColor(Color.parseColor("#b4b0af"));
						((TextView)listItem.findViewById(R.id.search_value_txt)).setText(phrases.getPhrase("lblSelectMaker"));
					}
					
					// The last row hides its divider so no line trails the list.
					if(i == mainKeys.size()-1){
						listItem.findViewById(R.id.searchitem_divider).setVisibility(View.INVISIBLE);
					}
					searchLayout.addView(listItem);
					// resetFilters uses findViewWithTag and onClick uses getTag, and both rely on
					// this key.
					listItem.setTag(key);
					listItem.setOnClickListener(this);
					
				}
				if(searchEditText != null){
					Util.showKeyboard(mView.getContext(), searchEditText, true);
					searchEditText.requestFocus();
			   }
			}
		}
		
	}

	/**
	 * isSelect wins over isSearch: (true, true) hides all three areas, (true, false) shows only
	 * the search bar, and (false, false) shows the filter list and buttons. The keyboard is hidden
	 * in every case.
	 */
	public void toggleSearchFilter(boolean isSearch, boolean isSelect) {
		if(isSelect) {
			isSearchShown = false;
			isFilterShown = false;
			mView.findViewById(R.id.search_bar_layout).setVisibility(View.GONE);
			mView.findViewById(R.id.search_layout).setVisibility(View.GONE);
			mView.findViewById(R.id.search_btns_layout).setVisibility(View.GONE);
		}
		else if(isSearch) {
			isSearchShown = true;
			isFilterShown = false;
			mView.findViewById(R.id.search_bar_layout).setVisibility(View.VISIBLE);
			mView.findViewById(R.id.search_layout).setVisibility(View.GONE);
			mView.findViewById(R.id.search_btns_layout).setVisibility(View.GONE);
		}
		else {
			isSearchShown = false;
			isFilterShown = true;
			mView.findViewById(R.id.search_bar_layout).setVisibility(View.GONE);
			mView.findViewById(R.id.search_layout).setVisibility(View.VISIBLE);
			mView.findViewById(R.id.search_btns_layout).setVisibility(View.VISIBLE);
		}
		Util.showKeyboard(mView.getContext(), searchEditText, false);
	}

	/**
	 * The host is AuctionListingActivity or PreviousAuctionActivity.
	 */
	private void performSearch(String query){
		// Swaps the icon to a close image before delegating to the host.
		searchCloseBtn.setImageDrawable(mView.getResources().getDrawable(R.drawable.icon_close));
		((BaseSlidingACBActivity)getActivity()).performSearch(query);
	}
	
	/**
	 * setText("") also fires the TextWatcher's empty branch, which swaps icons and searches with
	 * "". The stored search flag for this auction type is cleared as well.
	 */
	public void resetSearch(){
		searchCloseBtn.setVisibility(View.GONE);
		searchEditText.setText("");
		AuctionsManager.getInstance().setSearchFlag(auctionType, "", false);
		searchCloseBtn.setImageDrawable(mView.getResources().getDrawable(R.drawable.search_red_edt));
		Util.showKeyboard(mView.getContext(), searchEditText, false);
		((BaseSlidingACBActivity)getActivity()).performSearch("");
	}
	
	@Override
	public void onClick(View view) {
		// The keyboard is hidden before any click is handled, including the click that returns
		// early.
		Util.showKeyboard(mView.getContext(), searchEditText, false);
		switch (view.getId()) {
		case  R.id.search_bar_closeimg:
			resetSearch();
			((BaseSlidingACBActivity)getActivity()).toggleSearchOptions(true);
			break;
		// Reached only from the close button, which resets only when there is text to clear.
		case  R.id.searchbar_closesearchbtn:
			if(searchEditText.getText().toString().length() > 0)
				resetSearch();
			break;
		case R.id.search_vmcarmaker_layout:
			((AuctionListingActivity)getActivity()).showSortOptions("VEHICLE_MACHINERY_MAKES", 0);
			break;
		case R.id.search_reset_btn:
			resetSearch();
			((BaseSlidingACBActivity)getActivity()).toggleSearchOptions(true);
			break;
		// Marks filters as applied for this auction type, has the host refresh its list, removes
		// the sort/filter fragment and collapses the options.
		case R.id.search_searchrefine_btn:
			AuctionsManager.getInstance().setFilterListData(auctionType, true);
			((AuctionListingActivity)getActivity()).updateFilterListData();
			((AuctionListingActivity)getActivity()).removeSortFilterFragment();
			((AuctionListingActivity)getActivity()).toggleSearchOptions(true);
			break;
		case R.id.search_type_layout:
			// The key is the row label set as the tag in initView.
			String key = (String)view.getTag();
			// Models can only be picked once a maker has been selected
			if(auctionType == 4 && key.equals(phrases.getPhrase("lblModels")) && AuctionsManager.getInstance().getFilterSelection(auctionType, phrases.getPhrase("lblMakers")) == 0){
				// A maker selection index of 0 means the first option is still chosen, so the
				// models row ignores the tap.
				return;
			}
			ArrayList<String> dataArray	= filterMap.get(key);

			Intent intent = new Intent(getActivity(), FilterOptionsActivity.class);
			intent.putStringArrayListExtra("data", dataArray);
			intent.putExtra("FILTER_KEY", key);
			AuctionNode aucNode = new AuctionNode(auctionType);
			intent.putExtra("AUCTION_NODE", aucNode);
			intent.putExtra("AUCTION_TYPE", auctionType);
			// Started on the activity, so request code 105 is delivered to the host activity's
			// onActivityResult, not to this fragment.
			getActivity().startActivityForResult(intent, 105);
			break;
		default:
			break;
		}
	}

	/**
	 * Any exception, such as a null filterMap or a row missing its tag, is printed and the
	 * remaining steps are skipped.
	 */
	public void resetFilters(){
		try{
			AuctionsManager manager = AuctionsManager.getInstance();
			manager.resetFilters(auctionType);
			((AuctionListingActivity)getActivity()).removeSortFilterFragment();
			ViewGroup searchLayout = (ViewGroup)mView.findViewById(R.id.search_layout);
			// Keys are copied from the current map before it is replaced, and each row is then
			// found by its key tag.
			List<String> mainKeys = new ArrayList<String>(filterMap.keySet());
			filterMap = AuctionsManager.getInstance().getFilterDataForAuction(auctionType);
			for(int i = 0; i < mainKeys.size(); i++) {
				View listItem = searchLayout.findViewWithTag(mainKeys.get(i));
				// The selection index picks the option text shown after reset. For type 4, the
				// third row is greyed again while the maker index is 0; otherwise it gets the
				// normal black label and red value.
				int location =  AuctionsManager.getInstance().getFilterSelection(auctionType, mainKeys.get(i));
				int makerLoc = -1;
				if(auctionType == 4){
					makerLoc = AuctionsManager.getInstance().getFilterSelection(auctionType, phrases.getPhrase("lblMakers"));
				}
				if(auctionType == 4 && i == 2 && makerLoc == 0){
					((TextView)listItem.findViewById(R.id.search_type_txt)).setTextColor(Color.parseColor("#b4b0af"));
					((TextView)listItem.findViewById(R.id.search_value_txt)).setTextColor(Color.parseColor("#b4b0af"));
					((TextView)listItem.findViewById(R.id.search_value_txt)).setText(phrases.getPhrase("lblSelectMaker"));
				} else {
					((TextView)listItem.findViewById(R.id.search_type_txt)).setTextColor(Color.parseColor("#000000"));
					((TextView)listItem.findViewById(R.id.search_value_txt)).setTextColor(Color.parseColor("#E51937"));
					((TextView)listItem.findViewById(R.id.search_value_txt)).setText(filterMap.get(mainKeys.get(i)).get(location));
				}
			}
			AuctionsManager.getInstance().resetFilters(auctionType);

			// Marks the filter list as not applied before the host refreshes.
			AuctionsManager.getInstance().setFilterListData(auctionType, false);
			((AuctionListingActivity)getActivity()).updateFilterListData();
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Reloads the option lists from AuctionsManager so later row taps send the current data.
	 */
	public void updateSearchData() {
		filterMap = AuctionsManager.getInstance().getFilterDataForAuction(auctionType);
	}

	/**
	 * Only auction type 4 reloads filterMap here; other types leave it as it is.
	 */
	public void updateFilterData(int auctionType, String filterKey, int location) {
		if(auctionType == 4) {
			List<String> mainKeys = new ArrayList<String>(filterMap.keySet());
			filterMap = AuctionsManager.getInstance().getFilterDataForAuction(auctionType);
			for(int i = 0; i < mainKeys.size(); i++) {
				int selectedLoc =  AuctionsManager.getInstance().getFilterSelection(auctionType, mainKeys.get(i));
				int makerLoc = AuctionsManager.getInstance().getFilterSelection(auctionType, phrases.getPhrase("lblMakers"));
			}
		}
	}

	/**
	 * Assumes onCreateView ran the phone path, since the button is assigned only there.
	 */
	public void disableSearchRefineBtn() {
		searchBarRefineSrchBtn.setEnabled(false);
	}

	public void enableSearchRefineBtn() {
		searchBarRefineSrchBtn.setEnabled(true);
	}

	public void showKeyboard(){
		// The null check covers tablets, where searchEditText is never assigned.
		if(searchEditText != null){
			searchEditText.requestFocus();
			Util.showKeyboard(mView.getContext(), searchEditText, true);
		}
	}
}
