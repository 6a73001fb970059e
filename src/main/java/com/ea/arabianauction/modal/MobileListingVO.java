/*
 * Holds the mobile-number listing read from the "Mobiles" JSON key and derives from it the list
 * the screen shows. getMobiles reads the filter, sort and search flags and state inherited from
 * the listing base class and builds a working list. It narrows that list by package, sorts it by
 * the chosen option and drops numbers that miss the search text, then stores the result size in
 * count. The filter maps it reads are built by getFilterOptionsMain, which resets the package
 * options to just "All". getFilterOptionsData then appends the package names found in the data,
 * calling getFilterOptionsMain first if no map exists yet. updateMobileList merges fresh results
 * into the master list by mobile id.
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

public class MobileListingVO extends ListingDataVO {


    /**
     * This is the master list. Filtered, sorted or searched views are built from copies of it,
     * except that getMobiles returns this list itself when no mode is on.
     */
    @Expose
    @SerializedName("Mobiles")
    private ArrayList<Mobile> mobiles = new ArrayList<Mobile>();
    /**
     * Holds the working copy that the unfiltered branch of getMobiles builds; each call that takes
     * that branch replaces it.
     */
    private ArrayList<Mobile> sortedData = new ArrayList<Mobile>();

    public ArrayList<Mobile> getSortedData() {
        return sortedData;
    }

    public void setSortedData(ArrayList<Mobile> sortedData) {
        this.sortedData = sortedData;
    }

    /**
     * Each call rebuilds the view from the master list and overwrites count with its size, so
     * count reflects only the latest call.
     */
    public ArrayList<Mobile> getMobiles() {


        if (isFilterEnabled || isSortEnabled || isSearchEnabled) {

            // With filtering on, the working list is new: a copy of all mobiles for "All",
            // otherwise only the matches. Sorting it in place and removing search misses therefore
            // leave the master list untouched. Priority ordering is left to the unfiltered branch.
            if (isFilterEnabled) {
                ArrayList<Mobile> filterArray = new ArrayList<Mobile>();
                if (isFilterEnabled) {
                    filterArray = getFilterData();
                }
                if (isSortEnabled) {
                    getSortedData(filterArray);
                }

                if (isSearchEnabled) {
                    filterArray = getSearchData(filterArray);
                }

                count = filterArray.size();
                return filterArray;

            } else {
                // ArrayList.clone copies only the list and not the Mobile objects, so the master
                // list keeps its order while its items are shared.
                sortedData = (ArrayList<Mobile>) mobiles.clone();
                if (isSortEnabled) {
                    getSortedData(sortedData);
                }

                if (isSearchEnabled) {
                    sortedData = getSearchData(sortedData);
                }
                // Collections.sort is stable, so with priority view on the result is ordered by
                // priority, and the chosen sort order is kept among equal priorities.
                if (isAllowPriorityView()) {
                    applyPriorityData(sortedData);
                }
                count = sortedData.size();
                return sortedData;

            }
        } else {

            // With no mode on, the master list itself is returned, so a caller that changes it
            // changes this object.
            count = mobiles.size();
            return mobiles;
        }
    }

    /**
     * Sorts the given list in place by ascending auction priority. Every item needs non-null
     * auction info and a non-null priority.
     */
    public void applyPriorityData(List<Mobile> mobileArrayList) {
        Collections.sort(mobileArrayList, new Comparator<Mobile>() {

            @Override
            public int compare(Mobile object1, Mobile object2) {
                return object1.getAuctionInfo().getPriority().compareTo(object2.getAuctionInfo().getPriority());

            }
        });
    }

    // Removes, in place, every mobile whose number after the 3-character prefix doesn't contain the search query
    private ArrayList<Mobile> getSearchData(ArrayList<Mobile> filterArray) {
        // An empty query keeps every item, since String.contains("") is true. A number shorter
        // than three characters makes substring throw.
        String searchText = searchQuery;
        for (int i = 0; i < filterArray.size(); i++) {
            String number = filterArray.get(i).getMobileNumber().substring(3, filterArray.get(i).getMobileNumber().length());
            if (!number.contains(searchText)) {
                filterArray.remove(i);
                // Stepping i back after a removal makes the loop recheck index i, which now holds
                // the next item. For [A, B] with A removed, i goes to -1 and then 0, so B is
                // checked.
                i = i - 1;
            }

        }

        return filterArray;
    }

    /**
     * Sorts the passed list in place; a null sort option, or one that matches none of the phrases,
     * leaves it unchanged. The option is compared with phrase text in the current language. The
     * direction is descending only when it equals "desc" and ascending for any other value.
     */
    public void getSortedData(List<Mobile> allMobiles) {

        if (!isFilterEnabled && allMobiles.size() == 0) {
            allMobiles = (ArrayList<Mobile>) mobiles.clone();
        }

        PhrasesManager phrases = PhrasesManager.getInstance();
        if (selectedSortOption == null) {
            return;
        } else if (selectedSortOption.equals(phrases.getPhrase("lblMobileNumberSort"))) {

            Collections.sort(allMobiles, new Comparator<Mobile>() {
                public int compare(Mobile one, Mobile other) {
                    // The key is the part after the 3-character prefix, parsed as an int:
                    // "97312345678" gives 12345678. A remainder that is not all digits, or a value
                    // above 2147483647, throws NumberFormatException.
                    Integer ones = Integer.parseInt(one.getMobileNumber().substring(3, one.getMobileNumber().length()));
                    Integer others = Integer.parseInt(other.getMobileNumber().substring(3, other.getMobileNumber().length()));

                    if (getSelectedSortDirection().equals("desc")) {
                        return others.compareTo(ones);
                    } else {
                        return ones.compareTo(others);
                    }
                }
            });
        } else if (selectedSortOption.equals(phrases.getPhrase("lblPriceSort"))) {

            Collections.sort(allMobiles, new Comparator<Mobile>() {
                public int compare(Mobile one, Mobile other) {
                    // Each item is keyed by its current price, or by its start price when the
                    // current price is null; that start price must then be non-null.
                    Comparable onePrice = one.getAuctionInfo().getCurrentPrice() != null ? one.getAuctionInfo().getCurrentPrice() : one.getAuctionInfo().getStartPrice();
                    Comparable otherPrice = other.getAuctionInfo().getCurrentPrice() != null ? other.getAuctionInfo().getCurrentPrice() : other.getAuctionInfo().getStartPrice();
                    // The keys are raw Comparables, so both items' keys must be of compatible
                    // types, or compareTo throws ClassCastException.
                    if (getSelectedSortDirection().equals("desc")) {
                        return otherPrice.compareTo(onePrice);
                    } else {
                        return onePrice.compareTo(otherPrice);
                    }
                }
            });
        } else if (selectedSortOption.equals(phrases.getPhrase("lblEndTimeSort"))) {

            Collections.sort(allMobiles, new Comparator<Mobile>() {
                public int compare(Mobile one, Mobile other) {
                    if (getSelectedSortDirection().equals("desc")) {
                        // Items need non-null auction info and a non-null end date, or the
                        // comparison throws.
                        return other.getAuctionInfo().getEndDate().compareTo(one.getAuctionInfo().getEndDate());
                    } else {
                        return one.getAuctionInfo().getEndDate().compareTo(other.getAuctionInfo().getEndDate());
                    }
                }
            });
        } else if (selectedSortOption.equals(phrases.getPhrase("lblBidsSort"))) {

            Collections.sort(allMobiles, new Comparator<Mobile>() {
                public int compare(Mobile one, Mobile other) {
                    if (getSelectedSortDirection().equals("desc")) {
                        return other.getAuctionInfo().getBids().compareTo(one.getAuctionInfo().getBids());
                    } else {
                        return one.getAuctionInfo().getBids().compareTo(other.getAuctionInfo().getBids());
                    }
                }
            });
        } else if (selectedSortOption.equals(phrases.getPhrase("lblNumberSort"))) {

            // This option orders by category id, not by the mobile number.
            Collections.sort(allMobiles, new Comparator<Mobile>() {
                public int compare(Mobile one, Mobile other) {
                    if (getSelectedSortDirection().equals("desc")) {
                        return other.getCategoryId().compareTo(one.getCategoryId());
                    } else {
                        return one.getCategoryId().compareTo(other.getCategoryId());
                    }
                }
            });
        }


    }

    /**
     * Uses the index stored under the package filter title to pick the option text. Both
     * filtersSelection and filters must already hold that title, or the lookup or the unboxing
     * throws.
     */
    private ArrayList<Mobile> getFilterData() {
        PhrasesManager phrases = PhrasesManager.getInstance();
        ArrayList<Mobile> filteredMobileList = new ArrayList<Mobile>();
        int packageOptionSelectedPosition = filtersSelection.get(phrases.getPhrase("lblPackageType"));
        String packageOptionSelected = filters.get(phrases.getPhrase("lblPackageType")).get(packageOptionSelectedPosition);

        // Index 0 is the "All" entry that getFilterOptionsMain puts first, so every mobile is
        // kept, as a copy.
        if (packageOptionSelectedPosition == 0) {
            return (ArrayList<Mobile>) mobiles.clone();
        }


        // Matching uses the name in the current language, English when CURRENTLANGUAGE is 0 and
        // Arabic otherwise. That is the same name getFilterOptionsData put into the options.
        for (Mobile mobile : mobiles) {
            if (Consts.CURRENTLANGUAGE == 0) {
                if (mobile.getNameEn().equals(packageOptionSelected)) {
                    filteredMobileList.add(mobile);
                }


            } else {
                if (mobile.getNameAr().equals(packageOptionSelected)) {
                    filteredMobileList.add(mobile);
                }
            }


        }
        return filteredMobileList;
    }


    public void setMobiles(ArrayList<Mobile> mobiles) {
        this.mobiles = mobiles;
    }

    /**
     * Merges by mobile id. A new item replaces the first old item with the same id at its index;
     * otherwise it is appended. Existing order is kept, and new ids go to the end.
     */
    public void updateMobileList(ArrayList<Mobile> mobiles) {
        for (int i = 0; i < mobiles.size(); i++) {
            Mobile newMobile = mobiles.get(i);
            boolean update = false;
            for (int j = 0; j < this.mobiles.size(); j++) {
                Mobile oldMobile = this.mobiles.get(j);
                if (oldMobile.getMobileId().intValue() == newMobile.getMobileId().intValue()) {
                    this.mobiles.remove(j);
                    this.mobiles.add(j, newMobile);
                    update = true;
                    // Setting j to the size ends the inner loop after the first match.
                    j = this.mobiles.size();
                }
            }
            if (!update) {
                this.mobiles.add(newMobile);
            }
        }
    }

    /**
     * Fluent form of setMobiles that returns this for chaining.
     */
    public MobileListingVO withMobiles(ArrayList<Mobile> mobiles) {
        this.mobiles = mobiles;
        return this;
    }

    @Override
    public LinkedHashMap<String, ArrayList<String>> getFilterOptionsMain() {

        PhrasesManager phrases = PhrasesManager.getInstance();
        // filters is rebuilt on every call, dropping options added earlier. filtersSelection is
        // created only when null, so the chosen index survives the rebuild.
        filters = new LinkedHashMap<>();
        ArrayList<String> numbers = new ArrayList<String>();
        String packageTitle = phrases.getPhrase("lblPackageType");
        numbers.add(phrases.getPhrase("btnAll"));


        filters.put(packageTitle, numbers);


        if (filtersSelection == null) {

            filtersSelection = new LinkedHashMap<String, Integer>();
            filtersSelection.put(phrases.getPhrase("lblPackageType"), 0);
        }

        filterHeaderArr = new LinkedHashMap<>();
        filterHeaderArr.put(packageTitle, phrases.getPhrase("lblSelectThePackage"));


        return filters;

    }

    @Override
    public LinkedHashMap<String, ArrayList<String>> getFilterOptionsData() {

        PhrasesManager phrases = PhrasesManager.getInstance();


        if (filters == null) {
            this.getFilterOptionsMain();
        }

        // packages is the list stored in filters, so adding to it updates the map directly. The
        // contains checks keep repeated calls from adding duplicates.
        ArrayList<String> packages = filters.get(phrases.getPhrase("lblPackageType"));
        boolean isCombinedPackage = false;
        String combindPackageString = "";

        for (Mobile mobiles : mobiles) {

            // Category 5 is the combined package, listed right after "All"
            if (mobiles.getCategoryId() == 5) {
                // If several mobiles have category 5, the name of the last one is used.
                isCombinedPackage = true;
                if (Consts.CURRENTLANGUAGE == 0) {
                    combindPackageString = mobiles.getNameEn();
                } else {
                    combindPackageString = mobiles.getNameAr();
                }

            } else {
                if (Consts.CURRENTLANGUAGE == 0) {
                    if (!packages.contains(mobiles.getNameEn())) {
                        packages.add(mobiles.getNameEn());
                    }
                } else {
                    if (!packages.contains(mobiles.getNameAr())) {
                        packages.add(mobiles.getNameAr());
                    }
                }

            }
        }
        // Example: names Gold, Silver (category 5) and Bronze give the options All, Silver, Gold,
        // Bronze.
        if (isCombinedPackage && combindPackageString.length() > 0) {
            if (!packages.contains(combindPackageString)) {
                packages.add(1, combindPackageString);
            }

        }


        return filters;

    }

    @Override
    public ArrayList<String> getDocumentsList() {
        return null;
    }

    @Override
    public ArrayList<String> getDetailsOptions(boolean needSelected) {

        PhrasesManager phrases = PhrasesManager.getInstance();
        detailsOptions = new ArrayList<String>();
        detailsOptions.add(phrases.getPhrase("lblMobilePackgeheader"));

        return detailsOptions;
    }


}
