/*
 * Holds the property list Gson reads from the Properties key and derives from it the list a
 * listing screen shows. getProperties checks the inherited filter, sort and search flags. With all
 * three off it returns the raw list. With a filter it filters, sorts and then searches a copy.
 * Otherwise it sorts and searches a shallow clone kept in sortedData, and priority-orders it when
 * isAllowPriorityView allows; every path stores the result size in count. getFilterData reads an
 * index from filtersSelection and a type name from filters, so getFilterOptionsMain and then
 * getFilterOptionsData must have run first.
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

public class PropertyListingVO extends ListingDataVO
{
	private boolean showPreviousProperty;

	/**
	 * Source list. The filter and clone paths of getProperties work on copies of it, but with
	 * filter, sort and search all off this very list is handed out, and updateProperties changes
	 * it in place.
	 */
	@Expose
	@SerializedName("Properties")
	private ArrayList<Property> properties = new ArrayList<>();

	private ArrayList<Property> sortedData = new ArrayList<Property>();

	public ArrayList<Property> getProperties()
	{
		if(!isFilterEnabled && !isSortEnabled)
		{
			if(!isSearchEnabled)
			{
				count = properties.size();
				return properties;
			}
		}
		// Filtering runs first, so sorting and the lot search see only the chosen type; the search
		// removes entries after sorting, so the ones left keep their sorted order.
		if(isFilterEnabled)
		{
			ArrayList<Property> list = new ArrayList<Property>();

			if(isFilterEnabled)
			{
				list = getFilterData();
			}
			if(isSortEnabled)
			{
				getSortedData(list);
			}
			if(isSearchEnabled)
			{
				getSearchData(list);
				if(showPreviousProperty && list.size() > 0){
					showPreviousProperty = false;
				}
			}

			count = list.size();
			return list;
		}
		else
		{
			sortedData = (ArrayList<Property>) properties.clone();

			if(isSortEnabled)
			{
				getSortedData(sortedData);	
			}


			if(isSearchEnabled)
			{
				getSearchData(sortedData);
				if(showPreviousProperty){
					sortedData.size();
					showPreviousProperty = false;
				}
			}

			// Priority ordering runs last and so decides the final order; Collections.sort is
			// stable, so items of equal priority keep the order the chosen sort left, e.g. lots 1,
			// 2, 3 with priorities 1, 2, 1 end as 1, 3, 2.
			if(isAllowPriorityView())
			{
				applyPriorityData(sortedData);
			}

			count = sortedData.size();
			return sortedData;
		}
	}

	public void applyPriorityData(List<Property> properties)
	{
		Collections.sort(properties, new Comparator<Property>() {
			@Override
			public int compare(Property o1, Property o2) {
				return o1.getAuctionInfo().getPriority().compareTo(o2.getAuctionInfo().getPriority());
			}
		});
	}
	
	/**
	 * Drops, in place, every property whose lot number in text form does not start with
	 * searchQuery, so a query of 1 keeps lots 1, 12 and 105 but not 21.
	 */
	private void getSearchData(List<Property> list)
	{
		for(int i=0;i<list.size();i++)
		{
			if(!list.get(i).getAuctionInfo().getLot().toString().startsWith(searchQuery))
			{
				list.remove(i);			
				// Stepping back after a removal rechecks index i, which now holds the next
				// element; with lots 21, 31, 12 and query 1, both 21 and 31 are removed and 12
				// stays.
				i--;
			}
		}
	}

	/**
	 * Sorts the list in place by the field whose localized sort label equals selectedSortOption,
	 * ignoring case; a direction of desc gives descending order and any other value ascending. A
	 * null option, or one that matches no label, leaves the order as it was.
	 */
	public void getSortedData(List<Property> list)
	{
		if(!isFilterEnabled && list.size() == 0)
		{
			list = (List<Property>) properties.clone();;
		}
		final PhrasesManager phrasesManager = PhrasesManager.getInstance();
		if(selectedSortOption == null)
			return;
		if(selectedSortOption.equalsIgnoreCase(phrasesManager.getPhrase("lblAreaSort")))
		{
			Collections.sort(list, new Comparator<Property>() {
				@Override

				public int compare(Property lhs, Property rhs) {
					double i = 0;
					try{
						if(getSelectedSortDirection().equals("desc"))
						{
							i = rhs.getArea() - lhs.getArea();
							if(rhs.getArea() < lhs.getArea())
								return -1;
							else if(rhs.getArea() > lhs.getArea())
								return 1;
							return 0;
						}
						else
						{
							if(lhs.getArea() < rhs.getArea())
								return -1;
							else if(lhs.getArea() > rhs.getArea())
								return 1;
							return 0;
						}
					}catch(Exception e){
						return -1;
					}


				}

			});
		}
		else if(selectedSortOption.equalsIgnoreCase(phrasesManager.getPhrase("lblLotSort")))
		{
			Collections.sort(list, new Comparator<Property>() {
				@Override
				public int compare(Property lhs, Property rhs) {

					if(getSelectedSortDirection().equals("desc"))
					{
						return rhs.getAuctionInfo().getLot().compareTo(lhs.getAuctionInfo().getLot());
					}
					else
					{
						return lhs.getAuctionInfo().getLot().compareTo(rhs.getAuctionInfo().getLot());
					}
				}

			});
		}
		else if(selectedSortOption.equalsIgnoreCase(phrasesManager.getPhrase("lblPriceSort")))
		{
			Collections.sort(list, new Comparator<Property>() {
				@Override
				public int compare(Property lhs, Property rhs) {

					// Each item is compared by its current price, or by its start price when it
					// has no current price.
					if (getSelectedSortDirection().equals("desc")) {
						// For example, an item with no current price and a start price of 500
						// sorts before one with a current price of 700 in ascending order.
						return (rhs.getAuctionInfo().getCurrentPrice() != null ? rhs.getAuctionInfo().getCurrentPrice() : rhs.getAuctionInfo().getStartPrice())
								.compareTo(lhs.getAuctionInfo().getCurrentPrice() != null ? lhs.getAuctionInfo().getCurrentPrice() : lhs.getAuctionInfo().getStartPrice());
					} else {
						return (lhs.getAuctionInfo().getCurrentPrice() != null ? lhs.getAuctionInfo().getCurrentPrice() : lhs.getAuctionInfo().getStartPrice())
								.compareTo(rhs.getAuctionInfo().getCurrentPrice() != null ? rhs.getAuctionInfo().getCurrentPrice() : rhs.getAuctionInfo().getStartPrice());
					}
				}

			});
		}
		else if(selectedSortOption.equalsIgnoreCase(phrasesManager.getPhrase("lblEndTimeSort")))
		{
			Collections.sort(list, new Comparator<Property>() {
				@Override
				public int compare(Property lhs, Property rhs) {

					if(getSelectedSortDirection().equals("desc"))
					{
						return rhs.getAuctionInfo().getEndDate().compareTo(lhs.getAuctionInfo().getEndDate());
					}
					else
					{
						return lhs.getAuctionInfo().getEndDate().compareTo(rhs.getAuctionInfo().getEndDate());
					}
				}

			});
		}
		else if(selectedSortOption.equalsIgnoreCase(phrasesManager.getPhrase("lblBidsSort")))
		{
			Collections.sort(list, new Comparator<Property>() {
				@Override
				public int compare(Property lhs, Property rhs) {

					if(getSelectedSortDirection().equals("desc"))
					{
						return rhs.getAuctionInfo().getBids().compareTo(lhs.getAuctionInfo().getBids());
					}
					else
					{
						return lhs.getAuctionInfo().getBids().compareTo(rhs.getAuctionInfo().getBids());
					}
				}

			});
		}
	}

	private ArrayList<Property> getFilterData() {
		PhrasesManager PhrasesManager = com.ea.arabianauction.manager.PhrasesManager.getInstance();
		ArrayList<Property> list = new ArrayList<Property>();

		// Index of the chosen type option, keyed by the localized types label; because of
		// unboxing, a missing key throws NullPointerException instead of giving 0.
		int selectedType = filtersSelection.get(PhrasesManager.getPhrase("lblTypes"));

		// Index 0 is the All entry that getFilterOptionsMain puts first, so every property is
		// kept.
		if(selectedType == 0)
		{
			return (ArrayList<Property>) properties.clone();
		}
		else
		{
			String filterValue = "";
			// With options All, Villa, Land, an index of 2 gives Land; the index must fall within
			// the list filled by getFilterOptionsData.
			filterValue = filters.get(PhrasesManager.getPhrase("lblTypes")).get(selectedType);


			for(Property property : properties)
			{
				if(Consts.CURRENTLANGUAGE == 0)
				{
					if(selectedType > 0 && filterValue.equals(property.getInfo().getPropertyTypeEn()))
					{
						list.add(property);
					}
				}
				else
				{
					if(selectedType > 0 && filterValue.equals(property.getInfo().getPropertyTypeAr()))
					{
						list.add(property);
					}
				}
			}
		}

		return list;
	}

	public void setProperties(ArrayList<Property> properties) {
		this.properties = properties;
	}

	public PropertyListingVO withProperties(ArrayList<Property> properties) {
		this.properties = properties;
		return this;
	}


	/**
	 * Rebuilds filters with only the All entry under the types label and drops any types added
	 * earlier, so getFilterOptionsData must run afterwards. filtersSelection is created only when
	 * null, so earlier choices are kept. filterHeaderArr maps the types label to its prompt.
	 */
	@Override
	public LinkedHashMap<String, ArrayList<String>> getFilterOptionsMain() {
		PhrasesManager phrasesManager = PhrasesManager.getInstance();

		filters = new LinkedHashMap<String, ArrayList<String>>();

		ArrayList<String> filterList;
		filterList = new ArrayList<String>();
		filterList.add(phrasesManager.getPhrase("btnAll"));
		filterList = new ArrayList<String>();
		filterList.add(phrasesManager.getPhrase("btnAll"));
		filters.put(phrasesManager.getPhrase("lblTypes"), filterList);

		if(filtersSelection == null)
		{
			filtersSelection = new LinkedHashMap<String, Integer>();
			filtersSelection.put(phrasesManager.getPhrase("lblTypes"), 0);
			filtersSelection.put(phrasesManager.getPhrase("lblLocation"), 0);
		}

		filterHeaderArr = new LinkedHashMap<String, String>();
		filterHeaderArr.put(phrasesManager.getPhrase("lblTypes"), phrasesManager.getPhrase("btnSelectthetype"));

		return filters;
	}

	@Override
	public LinkedHashMap<String, ArrayList<String>> getFilterOptionsData() {
		PhrasesManager phrasesManager = PhrasesManager.getInstance();

		if(filters == null)
		{
			getFilterOptionsMain();
		}

		// This is the list stored inside filters, so each add below updates filters directly; the
		// contains check keeps entries distinct, e.g. types Villa, Land, Villa give All, Villa,
		// Land.
		ArrayList<String> types = filters.get(phrasesManager.getPhrase("lblTypes"));

		for(Property property : properties)
		{
			if(Consts.CURRENTLANGUAGE == 0)
			{
				if(!types.contains(property.getInfo().getPropertyTypeEn()))
				{
					types.add(property.getInfo().getPropertyTypeEn());
				}
			}
			else
			{
				if(!types.contains(property.getInfo().getPropertyTypeAr()))
				{
					types.add(property.getInfo().getPropertyTypeAr());
				}
			}
		}

		return filters;
	}

	@Override
	public ArrayList<String> getDetailsOptions(boolean isArabic) {
		PhrasesManager phrasesManager = PhrasesManager.getInstance();
		detailsOptions = new ArrayList<String>();

		detailsOptions.add(phrasesManager.getPhrase("btnDetails"));
		detailsOptions.add(phrasesManager.getPhrase("lblLocationMapVehicles"));

		return detailsOptions;
	}

	/**
	 * Reuses the detailsOptions field, so this call and getDetailsOptions each overwrite the list
	 * the other last built.
	 */
	@Override
	public ArrayList<String> getDocumentsList() {
		PhrasesManager phrasesManager = PhrasesManager.getInstance();

		detailsOptions = new ArrayList<String>();
		detailsOptions.add(phrasesManager.getPhrase("lblFloorPlan"));
		
		return detailsOptions;
	}

	public ArrayList<Property> getSortedData() {
		return sortedData;
	}

	public void setSortedData(ArrayList<Property> sortedData) {
		this.sortedData = sortedData;
	}

	/**
	 * Merges a new batch into properties by property id: a match replaces the old entry at its
	 * index and anything else is appended, so old ids 5, 7 plus new ids 7, 9 give 5, the new 7,
	 * then 9.
	 */
	public void updateProperties(ArrayList<Property> properties)
	{
		for(int i=0;i<properties.size();i++)
		{
			Property property = properties.get(i);
			boolean found = false;
			for(int j=0;j<this.properties.size();j++)
			{
				Property oldProperty = this.properties.get(j);
				if(property.getInfo().getPropertyId().intValue() == oldProperty.getInfo().getPropertyId().intValue())
				{
					this.properties.remove(j);
					this.properties.add(j, property);
					// Setting j to the size ends the inner loop, so only the first entry with that
					// id is replaced.
					j=this.properties.size();
					found = true;
				}
			}

			if(found == false)
			{
				this.properties.add(property);
			}
		}
	}

	public void setShowPreviousPropertyAuction(boolean showPreviousProperty)
	{
		this.showPreviousProperty = showPreviousProperty;
	}
}
