/*
 * Holds special auctions parsed from the JSON items array and serves them to a listing screen
 * after optional filtering, sorting, lot search and priority ordering, driven by flags and
 * selections inherited from ListingDataVO. getSpecialAuction picks a path from the filter, sort
 * and search flags, runs the helpers in a fixed order and stores the result size in count. A
 * filter pass reads selection indexes that getFilterOptionsMain creates. updateSpecialAuction
 * merges a fresh batch into the stored list by itemID.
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

public class SpecialAuctionListingV0 extends ListingDataVO {

    /**
     * Source list from the items key; the filter and unfiltered paths work on copies of it.
     */
    @Expose
    @SerializedName("items")
    private ArrayList<SpecialAuction> specialAuctions = new ArrayList<SpecialAuction>();

    private ArrayList<SpecialAuction> sortedData = new ArrayList<>();

    public ArrayList<SpecialAuction> getSpecialAuction() {


        // With no flag set the stored list itself is returned, so changes made by the caller reach
        // the source data.
        if (!isFilterEnabled && !isSortEnabled && !isSearchEnabled) {
            count = specialAuctions.size();
            return specialAuctions;
        }


        // This path starts from the fresh list getFilterData builds, then sorts and searches that
        // list in place, so the source keeps its order; priority ordering is not applied here.
        if (isFilterEnabled) {
            ArrayList<SpecialAuction> specialAuctions = new ArrayList<>();
            if (isFilterEnabled) {
                specialAuctions = getFilterData();
            }
            if (isSortEnabled) {
                getSortedData(specialAuctions);
            }
            if (isSearchEnabled) {

                getSearchData(specialAuctions);

            }

            count = specialAuctions.size();
            return specialAuctions;
        }
        else {
            // ArrayList.clone makes a shallow copy: reordering or removing entries leaves the
            // source list untouched, but the auction objects themselves are shared.
            sortedData = (ArrayList<SpecialAuction>) specialAuctions.clone();
            if (isSortEnabled) {
                getSortedData(sortedData);
            }
            if (isSearchEnabled) {

                getSearchData(sortedData);

            }

            // Runs last, and Collections.sort is stable, so equal priorities keep the order the
            // chosen sort gave them. For example, after a price sort A(100, priority 2), B(200,
            // priority 1), C(300, priority 2) becomes B, A, C.
            if(isAllowPriorityView()) {
                applyPriorityData(sortedData);
            }

            count = sortedData.size();
            return sortedData;
        }
    }

    /**
     * Sorts in place by ascending priority through compareTo on the priority values, so each entry
     * needs an AuctionInfo with a non-null priority.
     */
    public void applyPriorityData(List<SpecialAuction> specialAuction) {
        Collections.sort(specialAuction, new Comparator<SpecialAuction>() {

            @Override
            public int compare(SpecialAuction lhs, SpecialAuction rhs) {

                return  lhs.getAuctionInfo().getPriority().compareTo(rhs.getAuctionInfo().getPriority());

            }

        });
    }
    /**
     * Keeps only auctions whose lot, as text, starts with searchQuery and removes the rest from
     * the given list in place. For example, query 12 keeps lots 12 and 120 and drops lot 21.
     */
    private void getSearchData( List <SpecialAuction> specialAuctions) {
        for(int i=0; i< specialAuctions.size(); i++)
        {
            SpecialAuction specialAuction = specialAuctions.get(i);

            if(!specialAuction.getAuctionInfo().getLot().toString().startsWith(searchQuery))
            {
                specialAuctions.remove(i);
                // Stepping back is needed because remove shifts later entries left; without it the
                // entry that moved into slot i would be skipped.
                i--;
            }
        }
    }

    public void getSortedData(List <SpecialAuction> specialAuctions) {

        if(!isFilterEnabled & specialAuctions.size()==0)
        {
            specialAuctions = (ArrayList<SpecialAuction>) this.specialAuctions.clone();

        }

        PhrasesManager phrasesManager = PhrasesManager.getInstance();
        if(selectedSortOption == null)
            return;
        // Options are matched, ignoring case, against phrase labels from PhrasesManager, so the
        // match follows the current phrase table; an option equal to none of the four labels
        // leaves the list unsorted.
        if (selectedSortOption.equalsIgnoreCase(phrasesManager.getPhrase("lblLotSort"))) {

            Collections.sort(specialAuctions, new Comparator<SpecialAuction>() {

                @Override
                public int compare(SpecialAuction lhs, SpecialAuction rhs) {


                    // Only the exact string desc reverses the order, by swapping the operands; any
                    // other direction sorts ascending.
                    if (getSelectedSortDirection().equals("desc")) {
                        return rhs.getAuctionInfo().getLot().compareTo(lhs.getAuctionInfo().getLot());
                    } else {
                        return lhs.getAuctionInfo().getLot().compareTo(rhs.getAuctionInfo().getLot());

                    }


                }

            });
        } else if (selectedSortOption.equalsIgnoreCase(phrasesManager.getPhrase("lblPriceSort"))) {

            Collections.sort(specialAuctions, new Comparator<SpecialAuction>() {

                @Override
                public int compare(SpecialAuction lhs, SpecialAuction rhs) {


                    // Each side uses its current price when it has one, else its start price. For
                    // example, A (current 500, start 100) against B (current null, start 200)
                    // compares 500 with 200, so B sorts first ascending.
                    Comparable lhsPrice = lhs.getAuctionInfo().getCurrentPrice() != null ? lhs.getAuctionInfo().getCurrentPrice() : lhs.getAuctionInfo().getStartPrice();
                    Comparable rhsPrice = rhs.getAuctionInfo().getCurrentPrice() != null ? rhs.getAuctionInfo().getCurrentPrice() : rhs.getAuctionInfo().getStartPrice();
                    if (getSelectedSortDirection().equals("desc")) {
                        return rhsPrice.compareTo(lhsPrice);
                    } else {
                        return lhsPrice.compareTo(rhsPrice);

                    }

                }

            });
        } else if (selectedSortOption.equalsIgnoreCase(phrasesManager.getPhrase("lblEndTimeSort"))) {

            Collections.sort(specialAuctions, new Comparator<SpecialAuction>() {

                @Override
                public int compare(SpecialAuction lhs, SpecialAuction rhs) {


                    if (getSelectedSortDirection().equals("desc")) {
                        return rhs.getAuctionInfo().getEndDate().compareTo(lhs.getAuctionInfo().getEndDate());
                    } else {
                        return lhs.getAuctionInfo().getEndDate().compareTo(rhs.getAuctionInfo().getEndDate());

                    }


                }

            });
        } else if (selectedSortOption.equalsIgnoreCase(phrasesManager.getPhrase("lblBidsSort"))) {

            Collections.sort(specialAuctions, new Comparator<SpecialAuction>() {

                @Override
                public int compare(SpecialAuction lhs, SpecialAuction rhs) {


                    if (getSelectedSortDirection().equals("desc")) {
                        return rhs.getAuctionInfo().getBids().compareTo(lhs.getAuctionInfo().getBids());
                    } else {
                        return lhs.getAuctionInfo().getBids().compareTo(rhs.getAuctionInfo().getBids());

                    }


                }

            });
        }


    }


    private ArrayList<SpecialAuction> getFilterData() {
        PhrasesManager phrasesManager = PhrasesManager.getInstance();
        ArrayList<SpecialAuction> filteredAuctions = new ArrayList<>();
        // The selection is an index into the type list built by getFilterOptionsMain, where index
        // 0 is the All entry, so 0 returns a full copy of the source list.
        int indexType = filtersSelection.get(phrasesManager.getPhrase("lblTypes"));
        if (indexType == 0) {
            return (ArrayList<SpecialAuction>) specialAuctions.clone();
        }

        String selectedType = filters.get(phrasesManager.getPhrase("lblTypes")).get(indexType);

        for (final SpecialAuction specialAuction : specialAuctions) {

            filteredAuctions.add(specialAuction);

        }
        return filteredAuctions;
    }

    public void setSpecialAuction(ArrayList<SpecialAuction> specialAuction) {
        this.specialAuctions = specialAuction;
    }

    public SpecialAuctionListingV0 withSpecialAuction(ArrayList<SpecialAuction> specialAuction) {
        this.specialAuctions = specialAuction;
        return this;
    }

    /**
     * Rebuilds the filter map on every call with one type list holding only the All entry, while
     * the selection indexes are created once and so survive later calls.
     */
    @Override
    public LinkedHashMap<String,ArrayList<String>> getFilterOptionsMain() {
        PhrasesManager phrasesManager = PhrasesManager.getInstance();
        filters = new LinkedHashMap<String, ArrayList<String>>();
        ArrayList<String> type = new ArrayList<>();
        type.add(phrasesManager.getPhrase("btnAll"));
        ArrayList<String> locations = new ArrayList<>();
        locations.add(phrasesManager.getPhrase("btnAll"));
        filters.put(phrasesManager.getPhrase("lblTypes"), type);

        if (filtersSelection == null) {
            filtersSelection = new LinkedHashMap<>();
            filtersSelection.put(phrasesManager.getPhrase("lblTypes"), 0);
            filtersSelection.put(phrasesManager.getPhrase("lblLocation"), 0);
        }

        filterHeaderArr = new LinkedHashMap<>();
        filterHeaderArr.put(phrasesManager.getPhrase("lblTypes"), phrasesManager.getPhrase("btnSelectthetype"));

        return filters;
    }

    /**
     * Builds the filter map on first use and afterwards returns the existing map without
     * rebuilding it.
     */
    @Override
    public LinkedHashMap<String,ArrayList<String>> getFilterOptionsData() {
        PhrasesManager phrasesManager = PhrasesManager.getInstance();
        if(filters ==null)
        {
            getFilterOptionsMain();
        }
        ArrayList<String> types = filters.get(phrasesManager.getPhrase("lblTypes"));
        for (final SpecialAuction specialAuction : specialAuctions) {
        }

        return filters;
    }

    /**
     * Replaces the shared detailsOptions list with a single details entry; getDocumentsList writes
     * the same field, so detailsOptions holds whichever list was built last.
     */
    @Override
    public ArrayList<String> getDetailsOptions(boolean isCurrent) {
        PhrasesManager phrasesManager = PhrasesManager.getInstance();
        detailsOptions = new ArrayList<>();
        detailsOptions.add(phrasesManager.getPhrase("btnDetails"));
        return detailsOptions;
    }

    @Override
    public ArrayList<String> getDocumentsList() {
        PhrasesManager phrasesManager = PhrasesManager.getInstance();
        detailsOptions = new ArrayList<>();
        detailsOptions.add(phrasesManager.getPhrase("lblFloorPlan"));
        return detailsOptions;
    }

    public ArrayList<SpecialAuction> getSortedData() {
        return sortedData;
    }

    public void setSortedData(ArrayList<SpecialAuction> sortedData) {
        this.sortedData = sortedData;
    }

    /**
     * Merges the batch by itemID: a match replaces the stored entry at the same index, keeping its
     * position, and an unmatched item is appended. For example, stored [1, 2] with batch [2', 3]
     * gives [1, 2', 3].
     */
    public void updateSpecialAuction(ArrayList<SpecialAuction> list) {
        for (int i=0; i<list.size(); i++) {
            SpecialAuction specialAuction1 = list.get(i);
            boolean isAvailable = false;
            for(int j=0; j<specialAuctions.size(); j++) {
                SpecialAuction specialAuction2 = specialAuctions.get(j);
                if (specialAuction1.getItemID().intValue() == specialAuction2.getItemID().intValue()) {
                    specialAuctions.remove(j);
                    specialAuctions.add(j, specialAuction1);
                    isAvailable=true;
                    // Setting j to the size ends the inner loop after the first match, so only the
                    // first stored entry with that ID is replaced.
                    j=specialAuctions.size();
                }
            }
            if(isAvailable == false) {
                specialAuctions.add(specialAuction1);
            }
        }
    }
}
