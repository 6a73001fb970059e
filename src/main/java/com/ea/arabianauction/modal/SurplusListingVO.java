/*
 * Holds the surplus-item list of a listing response and produces the view of it that the screen
 * shows. getSurplus reads the parent's filter, sort and search flags and builds that view in a
 * fixed order: a type filter or a full copy first, then an in-place sort, then removal of items
 * whose lot does not match the search prefix, and, only on the unfiltered path, a stable priority
 * sort. Filter choices come from getFilterOptionsMain, which keys its maps by localized phrases;
 * getFilterData reads them back under the same keys. updateSurplus merges fresh items into the
 * backing list by id.
 */
package com.ea.arabianauction.modal;

import com.ea.arabianauction.manager.PhrasesManager;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

public class SurplusListingVO extends ListingDataVO {

	@SerializedName("Surplus")
	@Expose
	private ArrayList<Surplus> surplus = new ArrayList<Surplus>();
	/**
	 * Receives a shallow copy of surplus on the unfiltered path, so sorting and search removals
	 * never reorder or shrink the backing list, while the item objects stay shared.
	 */
	private ArrayList<Surplus> sortedData = new ArrayList<Surplus>();

	public ArrayList<Surplus> getSurplus() {
		if(!isFilterEnabled && !isSortEnabled && !isSearchEnabled){
			// With no flag set, the backing list itself is returned, so caller edits change
			// surplus directly; count always tracks the size of whatever list is returned.
			count = surplus.size();
			return surplus;
		}else{
			if (isFilterEnabled == true) {
				ArrayList<Surplus> filtered = new ArrayList<Surplus>();
				if (isFilterEnabled) {
					filtered = getFilterData();
				}
				// On the filter path, sorting and search act in place on the list from
				// getFilterData, and priority ordering is not applied.
				if (isSortEnabled) {
					getSortedData(filtered);
				}
				if (isSearchEnabled) {
					getSearchData(filtered);
				}
				count = filtered.size();
				return filtered;
			} else {
				sortedData = (ArrayList<Surplus>) surplus.clone();
				if (isSortEnabled){
					getSortedData(sortedData);
				}
				if (isSearchEnabled) {
					getSearchData(sortedData);
				}
				// Runs last so its stable sort keeps the user-chosen order among items of equal
				// priority, e.g. priorities 2,1,2 after a price sort become 1,2,2 with the two 2s
				// still in price order.
				if(isAllowPriorityView()){
					applyPriorityData(sortedData);
				}
				count = sortedData.size();
				return sortedData;
			}
		}
	}
	
	public void applyPriorityData(List<Surplus> input) {
		Collections.sort(input, new Comparator<Surplus>() {
			public int compare(Surplus p1, Surplus p2) {
	                return p1.getAuctionInfo().getPriority().compareTo(p2.getAuctionInfo().getPriority());
			}
		});
	}

	/**
	 * Keeps only items whose lot, as text, starts with searchQuery, e.g. query "12" keeps lots 123
	 * and 120 and drops 45; i is stepped back after each removal so the element that slid into
	 * slot i is checked too.
	 */
	private void getSearchData(List<Surplus> input) {
		for (int i = 0; i < input.size(); i++) {
			if (!input.get(i).getAuctionInfo().getLot().toString().startsWith(searchQuery)) {
				input.remove(i);
				i--;
			}
		}
	}

	/**
	 * Sorts in place by whichever localized label (lot, price, end time or bids)
	 * selectedSortOption matches, ignoring case; a null option or one matching no label leaves the
	 * order as it is.
	 */
	public void getSortedData(List<Surplus> input) {
		if(!isFilterEnabled && input.size() == 0){
			input = (ArrayList<Surplus>) surplus.clone();
		}
		PhrasesManager pm = PhrasesManager.getInstance();
		if (selectedSortOption == null) {
			return;
		}
		if (selectedSortOption.equalsIgnoreCase(pm.getPhrase("lblLotSort"))) {
			Collections.sort(input, new Comparator<Surplus>() {
				public int compare(Surplus p1, Surplus p2) {
					// The direction is read again on every comparison; only the exact string
					// "desc" swaps the operands, and any other value sorts ascending.
					if (getSelectedSortDirection().equals("desc")) {
						return p2.getAuctionInfo().getLot().compareTo(p1.getAuctionInfo().getLot());
					} else {
						return p1.getAuctionInfo().getLot().compareTo(p2.getAuctionInfo().getLot());
					}
				}
			});
		} else if (selectedSortOption.equalsIgnoreCase(pm
				.getPhrase("lblPriceSort"))) {
			Collections.sort(input, new Comparator<Surplus>() {
				public int compare(Surplus p1, Surplus p2) {
					if (getSelectedSortDirection().equals("desc")) {
						return p2.getAuctionInfo().getCurrentPrice().compareTo(p1.getAuctionInfo().getCurrentPrice());
					} else {
						return p1.getAuctionInfo().getCurrentPrice().compareTo(p2.getAuctionInfo().getCurrentPrice());
					}
				}
			});
		} else if (selectedSortOption.equalsIgnoreCase(pm
				.getPhrase("lblEndTimeSort"))) {
			Collections.sort(input, new Comparator<Surplus>() {
				public int compare(Surplus p1, Surplus p2) {
					if (getSelectedSortDirection().equals("desc")) {
						return p2.getAuctionInfo().getEndDate().compareTo(p1.getAuctionInfo().getEndDate());
					} else {
						return p1.getAuctionInfo().getEndDate().compareTo(p2.getAuctionInfo().getEndDate());
					}
				}
			});
		} else if (selectedSortOption.equalsIgnoreCase(pm
				.getPhrase("lblBidsSort"))) {
			Collections.sort(input, new Comparator<Surplus>() {
				public int compare(Surplus p1, Surplus p2) {
					if (getSelectedSortDirection().equals("desc")) {
						return p2.getAuctionInfo().getBids().compareTo(p1.getAuctionInfo().getBids());
					} else {
						return p1.getAuctionInfo().getBids().compareTo(p2.getAuctionInfo().getBids());
					}
				}
			});
		}
	}

	/**
	 * Index 0 of the type selection is the "All" entry added first in getFilterOptionsMain, so it
	 * returns a copy of every item; other indexes pick a label from the type list and keep items
	 * whose English type (language 0) or Arabic type matches it exactly. The selection map must
	 * already hold the type key, or unboxing the missing Integer throws.
	 */
	private ArrayList<Surplus> getFilterData() {
		PhrasesManager pm = PhrasesManager.getInstance();
		ArrayList<Surplus> filtered = new ArrayList<Surplus>();
		int typeIndex = filtersSelection.get(pm.getPhrase("lblTypes"));
		if(typeIndex == 0){
			return (ArrayList<Surplus>) surplus.clone();
		}
		String selectedType = filters.get(pm.getPhrase("lblTypes")).get(typeIndex);
		for (Surplus currentCar : surplus) {
			if(Consts.CURRENTLANGUAGE==0){
				if (currentCar.getTypeEn().equals(selectedType)) {
					filtered.add(currentCar);
				} 
			}else{
				if (currentCar.getTypeAr().equals(selectedType)) {
					filtered.add(currentCar);
				}
			}
		} 
		return filtered;
	}

	public void setSurplus(ArrayList<Surplus> surplus) {
		this.surplus = surplus;
	}

	/**
	 * Same assignment as setSurplus, but returns this so it can be chained.
	 */
	public SurplusListingVO withSurplus(ArrayList<Surplus> surplus) {
		this.surplus = surplus;
		return this;
	}
	
	 @Override
		public LinkedHashMap<String, ArrayList<String>> getFilterOptionsData() {
			PhrasesManager pm = PhrasesManager.getInstance();
			if(filters == null) {
				getFilterOptionsMain();
			}  
			return filters;
		}
	 
		@Override
		public LinkedHashMap<String, ArrayList<String>> getFilterOptionsMain() {
			PhrasesManager pm = PhrasesManager.getInstance();
			filters = new LinkedHashMap<String, ArrayList<String>>();
			ArrayList<String> status = new ArrayList<String>();
			status.add(pm.getPhrase("btnAll"));
			filters.put(pm.getPhrase("lblTypes"), status);
			
			if(filtersSelection == null) {
				filtersSelection = new LinkedHashMap<String, Integer>();
				filtersSelection.put(pm.getPhrase("lblTypes"), 0);
			} 
			
			filterHeaderArr = new LinkedHashMap<String, String>();
			filterHeaderArr.put(pm.getPhrase("lblTypes"), pm.getPhrase("btnSelectthetype"));
			
			return filters;
 
		}
		
		@Override
		public ArrayList<String> getDetailsOptions(boolean isLotReview) {
			detailsOptions = new ArrayList<String>();
			return detailsOptions;
		}
		
		
		@Override
		public ArrayList<String> getDocumentsList(){
			PhrasesManager pm = PhrasesManager.getInstance();
			detailsOptions = new ArrayList<String>();
			detailsOptions.add(pm.getPhrase("lblManifest"));
			return detailsOptions;
		}
		
		/**
		 * Merges by surplusId: a match is replaced at the same index, and setting j to the size
		 * ends the scan after the first match; unmatched items are appended. Existing ids [1,2]
		 * updated with [2,3] give [1, new 2, 3], and if one id appears twice in the update, the
		 * later copy replaces the earlier one.
		 */
		public void updateSurplus(ArrayList<Surplus> updateSurplus) {
			for(int i=0; i<updateSurplus.size(); i++){
				Surplus surplus1 = updateSurplus.get(i);
				boolean isExists = false;
				for(int j=0; j < this.surplus.size(); j++){
					Surplus surplus2 = this.surplus.get(j);
					if(surplus1.getSurplusId().intValue() == surplus2.getSurplusId().intValue()){
						this.surplus.remove(j);
						this.surplus.add(j, surplus1);
						j = this.surplus.size();
						isExists = true;
					}
				}
				if(!isExists){
					this.surplus.add(surplus1);
				}
			}
		}
}
