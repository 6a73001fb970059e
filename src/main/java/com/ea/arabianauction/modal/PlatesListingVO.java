package com.ea.arabianauction.modal;

import com.ea.arabianauction.manager.PhrasesManager;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Plate listing. getPlates derives the displayed list from the server's "Plates" by applying the
 * plate code filter, the sort option, the plate number search and the priority order, and keeps
 * its size in count.
 */
public class PlatesListingVO extends ListingDataVO {

    @Expose
    @SerializedName("Plates")
    private ArrayList<Plate> plates = new ArrayList<Plate>();

    /**
     * Returns the raw list itself only when no filter, sort or search is on; otherwise a new list.
     */
    public ArrayList<Plate> getPlates() {
        if (!isFilterEnabled && !isSortEnabled && !isSearchEnabled) {
            count = plates.size();
            return plates;
        }
        ArrayList<Plate> list;
        if (isFilterEnabled) {
            list = getFilterData();
        } else {
            list = (ArrayList<Plate>) plates.clone();
        }
        if (isSortEnabled) {
            getSortedData(list);
        }
        if (isSearchEnabled) {
            getSearchData(list);
        }
        // As in the other listings, priority order is applied only when no filter is on.
        if (!isFilterEnabled && isAllowPriorityView()) {
            applyPriorityData(list);
        }
        count = list.size();
        return list;
    }

    public void setPlates(ArrayList<Plate> plates) {
        this.plates = plates;
    }

    /**
     * Sorts in place, ascending by auction priority.
     */
    public void applyPriorityData(List<Plate> list) {
        Collections.sort(list, new Comparator<Plate>() {
            @Override
            public int compare(Plate p1, Plate p2) {
                return p1.getAuctionInfo().getPriority().compareTo(p2.getAuctionInfo().getPriority());
            }
        });
    }

    /**
     * Removes in place every plate whose number does not contain searchQuery.
     */
    private void getSearchData(List<Plate> list) {
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).getPlateNumber().contains(searchQuery)) {
                list.remove(i);
                i--;
            }
        }
    }

    /**
     * Sorts the given list in place by price, plate number, end date or bids, matching the
     * selected option against its localized phrase. Only the direction "desc" reverses the order.
     */
    public void getSortedData(List<Plate> list) {
        PhrasesManager pm = PhrasesManager.getInstance();
        if (selectedSortOption == null) {
            return;
        }
        if (selectedSortOption.equalsIgnoreCase(pm.getPhrase("lblPriceSort"))) {
            Collections.sort(list, new Comparator<Plate>() {
                public int compare(Plate p1, Plate p2) {
                    // Each plate is keyed by its current price, or by its start price when the
                    // current price is null.
                    Long p1Price = p1.getAuctionInfo().getCurrentPrice() != null ? p1.getAuctionInfo().getCurrentPrice() : p1.getAuctionInfo().getStartPrice();
                    Long p2Price = p2.getAuctionInfo().getCurrentPrice() != null ? p2.getAuctionInfo().getCurrentPrice() : p2.getAuctionInfo().getStartPrice();
                    if (getSelectedSortDirection().equals("desc")) {
                        return p2Price.compareTo(p1Price);
                    } else {
                        return p1Price.compareTo(p2Price);
                    }
                }
            });
        } else if (selectedSortOption.equalsIgnoreCase(pm.getPhrase("lblPlateNumberSort"))) {
            Collections.sort(list, new Comparator<Plate>() {
                public int compare(Plate p1, Plate p2) {
                    if (getSelectedSortDirection().equals("desc")) {
                        return comparePlateNumbers(p2.getPlateNumber(), p1.getPlateNumber());
                    } else {
                        return comparePlateNumbers(p1.getPlateNumber(), p2.getPlateNumber());
                    }
                }
            });
        } else if (selectedSortOption.equalsIgnoreCase(pm.getPhrase("lblEndTimeSort"))) {
            Collections.sort(list, new Comparator<Plate>() {
                public int compare(Plate p1, Plate p2) {
                    if (getSelectedSortDirection().equals("desc")) {
                        return p2.getAuctionInfo().getEndDate().compareTo(p1.getAuctionInfo().getEndDate());
                    } else {
                        return p1.getAuctionInfo().getEndDate().compareTo(p2.getAuctionInfo().getEndDate());
                    }
                }
            });
        } else if (selectedSortOption.equalsIgnoreCase(pm.getPhrase("lblBidsSort"))) {
            Collections.sort(list, new Comparator<Plate>() {
                public int compare(Plate p1, Plate p2) {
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
     * Numeric order when both numbers are digits only, text order otherwise.
     */
    private static int comparePlateNumbers(String n1, String n2) {
        try {
            return Long.valueOf(n1).compareTo(Long.valueOf(n2));
        } catch (NumberFormatException e) {
            return n1.compareTo(n2);
        }
    }

    /**
     * Keeps the plates whose code equals the selected option. Index 0, "All", returns a copy of
     * every plate.
     */
    private ArrayList<Plate> getFilterData() {
        PhrasesManager pm = PhrasesManager.getInstance();
        ArrayList<Plate> filtered = new ArrayList<Plate>();
        int codeIndex = filtersSelection.get(pm.getPhrase("lblPlateCode"));
        if (codeIndex == 0) {
            return (ArrayList<Plate>) plates.clone();
        }
        String selectedCode = filters.get(pm.getPhrase("lblPlateCode")).get(codeIndex);
        for (Plate plate : plates) {
            if (selectedCode.equals(plate.getPlateCode())) {
                filtered.add(plate);
            }
        }
        return filtered;
    }

    /**
     * Rebuilt on every call with only "All"; getFilterOptionsData appends the plate codes. An
     * existing selection is kept.
     */
    @Override
    public LinkedHashMap<String, ArrayList<String>> getFilterOptionsMain() {
        PhrasesManager pm = PhrasesManager.getInstance();
        filters = new LinkedHashMap<String, ArrayList<String>>();
        ArrayList<String> codes = new ArrayList<String>();
        codes.add(pm.getPhrase("btnAll"));
        filters.put(pm.getPhrase("lblPlateCode"), codes);

        if (filtersSelection == null) {
            filtersSelection = new LinkedHashMap<String, Integer>();
            filtersSelection.put(pm.getPhrase("lblPlateCode"), 0);
        }

        filterHeaderArr = new LinkedHashMap<String, String>();
        filterHeaderArr.put(pm.getPhrase("lblPlateCode"), pm.getPhrase("lblPlateCode"));

        return filters;
    }

    /**
     * Appends each distinct, non-empty plate code once, in order of first appearance.
     */
    @Override
    public LinkedHashMap<String, ArrayList<String>> getFilterOptionsData() {
        PhrasesManager pm = PhrasesManager.getInstance();
        if (filters == null) {
            getFilterOptionsMain();
        }
        ArrayList<String> codes = filters.get(pm.getPhrase("lblPlateCode"));
        for (Plate plate : plates) {
            String code = plate.getPlateCode();
            if (code != null && code.length() > 0 && !codes.contains(code)) {
                codes.add(code);
            }
        }
        return filters;
    }

    /**
     * Plates have no fixed detail options; their documents come with the plate details.
     */
    @Override
    public ArrayList<String> getDetailsOptions(boolean detailed) {
        detailsOptions = new ArrayList<String>();
        return detailsOptions;
    }

    @Override
    public ArrayList<String> getDocumentsList() {
        detailsOptions = new ArrayList<String>();
        return detailsOptions;
    }

    /**
     * Merges by plate id: a known id is replaced at its position, an unknown one is appended.
     */
    public void updatePlates(ArrayList<Plate> plates) {
        for (int i = 0; i < plates.size(); i++) {
            Plate plate = plates.get(i);
            boolean found = false;
            for (int j = 0; j < this.plates.size(); j++) {
                if (plate.getPlateId().intValue() == this.plates.get(j).getPlateId().intValue()) {
                    this.plates.remove(j);
                    this.plates.add(j, plate);
                    j = this.plates.size();
                    found = true;
                }
            }
            if (!found) {
                this.plates.add(plate);
            }
        }
    }
}
