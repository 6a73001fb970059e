/*
 * Holds the auction cars read from JSON and turns them into the list a screen shows. Depending on
 * inherited flags, it applies exact-match filters, sorting, a lot-number prefix search, inclusive
 * year, price and mileage ranges, and priority ordering. getCars is the entry point: it picks a
 * path from those flags, works on a copy or on the filter result, and records the result size in
 * count. Filter choices live in two maps keyed by localized label phrases. filters holds option
 * lists whose index 0 is the "all" phrase, and filtersSelection holds the chosen index per label,
 * where 0 means no restriction. getFilterOptionsMain creates those maps, and the
 * getFilterOptionsData methods fill and narrow the option lists from the cars, using English or
 * Arabic fields depending on Consts.CURRENTLANGUAGE. updateCars merges fresh car data into the
 * list by car ID.
 */
package com.ea.arabianauction.modal;

import android.util.Log;

import com.ea.arabianauction.manager.PhrasesManager;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Filter and sort choices are matched against PhrasesManager phrases, so the keys and sort options
 * follow the loaded phrase set. A car without auction info makes any price, bids, lot or priority
 * step throw when it dereferences that info.
 */
public class CarsListingVO extends ListingDataVO {

    /**
     * Raw car list filled by Gson from the JSON key "Cars". getCars hands out this very object
     * only when no flag is set; on every other path it works on a clone or a new list, so only
     * setCars, withCars and updateCars change it here.
     */
    @SerializedName("Cars")
    private ArrayList<Car> cars = new ArrayList<>();

    /**
     * Working copy of cars used by the priority path and the no-filter path of getCars. Each such
     * call replaces it with a fresh clone, which is then returned to the caller.
     */
    private ArrayList<Car> sortedCars = new ArrayList<>();


    /**
     * Inclusive bounds for the three range filters. setYearRange, setPriceRange and
     * setMileageRange set them together with their enable flags; the plain setters change one
     * bound without touching the flag.
     */
    private int fromYear,toYear,fromPrice,toPrice,fromMileage,toMileage;
    /**
     * Turned on by getFilterOptionsData(title, ...) once a make index above 0 is selected; only
     * setMakeSelected turns it off again.
     */
    private boolean makeSelected;

    /**
     * Builds the display list and stores its size in count, following one of four paths. With
     * priority view on and no filter, search or range flag, a clone is ordered by priority only,
     * so a sort option is not applied. With the exact-match filter on, getFilterData's new list is
     * sorted, searched and range-trimmed in place, with no priority ordering. With only sort,
     * search or range flags on, a clone of cars gets the same steps followed by priority ordering.
     * With nothing on, cars itself is returned.
     */
    public ArrayList<Car> getCars() {


        if (isAllowPriorityView() && !isFilterEnabled && !isSearchEnabled && !isYearRangeEnabled && !isPriceRangeEnabled && !isMileageRangeEnabled) {
            sortedCars = (ArrayList<Car>) cars.clone();
            if (isAllowPriorityView())
                applyPriorityData(sortedCars);
            count = sortedCars.size();
            return sortedCars;
        }
        if (isFilterEnabled || isSortEnabled || isSearchEnabled || isYearRangeEnabled || isPriceRangeEnabled || isMileageRangeEnabled) {
            if (isFilterEnabled) {
                ArrayList<Car> extractedCarsList = new ArrayList<>();
                if (isFilterEnabled) {
                    extractedCarsList = getFilterData();
                }
                // Sorting runs before search and the ranges. Those steps only remove entries, so
                // the cars that remain keep the sorted order.
                if (isSortEnabled) {
                    getSortedData(extractedCarsList);
                }
                if (isSearchEnabled) {
                    getSearchData(extractedCarsList);
                }

                if (isYearRangeEnabled) {
                    getYearRangeFiltered(extractedCarsList);
                }

                if (isPriceRangeEnabled) {
                    getPriceRangeFiltered(extractedCarsList);
                }

                if (isMileageRangeEnabled) {
                    getMileageRangeFiltered(extractedCarsList);
                }

                count = extractedCarsList.size();
                return extractedCarsList;
            } else {
                sortedCars = (ArrayList<Car>) cars.clone();
                if (isSortEnabled) {
                    getSortedData(sortedCars);
                }
                if (isSearchEnabled) {
                    getSearchData(sortedCars);
                }

                if (isYearRangeEnabled) {
                    getYearRangeFiltered(sortedCars);
                }

                if (isPriceRangeEnabled) {
                    getPriceRangeFiltered(sortedCars);
                }

                if (isMileageRangeEnabled) {
                    getMileageRangeFiltered(sortedCars);
                }

                // Priority ordering comes last and overrides the chosen sort. Collections.sort is
                // stable, so cars with equal priority keep the order the sort gave them. Example:
                // prices 300, 100, 200 sorted ascending, all with priority 1, stay 100, 200, 300.
                if (isAllowPriorityView())
                    applyPriorityData(sortedCars);
                count = sortedCars.size();
                return sortedCars;
            }
        } else {
            // Nothing to apply, so the backing list is returned without a copy, and changes the
            // caller makes to it reach cars directly.
            count = cars.size();
            return cars;
        }


    }

    /**
     * Sorts the given list in place by ascending auction priority, using the priority value's own
     * compareTo. It is public, so callers can reorder any car list the same way getCars does.
     */
    public void applyPriorityData(List<Car> extractedCarsList) {
        Collections.sort(extractedCarsList, new Comparator<Car>() {
            public int compare(Car v1, Car v2) {
                return v1.getAuctionInfo().getPriority().compareTo(v2.getAuctionInfo().getPriority());
//if u need desc order, just change the position of v1 and v2
            }
        });
    }

    /**
     * Removes in place every car whose year lies outside fromYear..toYear, both ends inclusive.
     * After remove(i) the next car shifts into slot i, so i steps back to check it. Example: years
     * 2010, 2015, 2020 with a range of 2012 to 2018 leave only 2015.
     */
    private void getYearRangeFiltered(ArrayList<Car> extractedCarsList) {
        for (int i = 0; i < extractedCarsList.size(); i++) {
            if (extractedCarsList.get(i).getYear() < fromYear || extractedCarsList.get(i).getYear() > toYear) {
                extractedCarsList.remove(i);
                i--;
            }
        }
    }

    /**
     * Same in-place removal, this time testing the current auction price against
     * fromPrice..toPrice inclusive. A price equal to either bound is kept.
     */
    private void getPriceRangeFiltered(ArrayList<Car> extractedCarsList) {
        for (int i = 0; i < extractedCarsList.size(); i++) {
            if (extractedCarsList.get(i).getAuctionInfo().getCurrentPrice() < fromPrice || extractedCarsList.get(i).getAuctionInfo().getCurrentPrice() > toPrice) {
                extractedCarsList.remove(i);
                i--;
            }
        }
    }

    /**
     * Mileage is held as text. It is parsed as a float and then cast to int, which drops the
     * fraction, so "15000.9" is tested as 15000. Text that does not parse throws
     * NumberFormatException out through getCars.
     */
    private void getMileageRangeFiltered(ArrayList<Car> extractedCarsList) {
        for (int i = 0; i < extractedCarsList.size(); i++) {
            int mileage = (int) Float.parseFloat(extractedCarsList.get(i).getMileage());
            if (mileage < fromMileage || mileage > toMileage) {
                extractedCarsList.remove(i);
                i--;
            }
        }
    }

    /**
     * Keeps only cars whose lot number, as text, begins with searchQuery. This is a case-sensitive
     * prefix match, so the query "12" keeps lot 1234 and drops lot 3124.
     */
    private void getSearchData(List<Car> extractedCarsList) {

        for (int i = 0; i < extractedCarsList.size(); i++) {
            if (!extractedCarsList.get(i).getAuctionInfo().getLot().toString().startsWith(searchQuery)) {
                extractedCarsList.remove(i);
                i--;
            }
        }
    }

    /**
     * Sorts the list in place by the field whose localized label matches selectedSortOption,
     * ignoring case. A getSelectedSortDirection() of "desc" swaps the operands for descending
     * order; any other value sorts ascending. With no option set the list is left as it is, and an
     * option that matches no label does nothing.
     */
    public void getSortedData(List<Car> extractedCarsList) {
        if (!isFilterEnabled && extractedCarsList.size() == 0) {
            extractedCarsList = (List<Car>) cars.clone();
        }
        if (selectedSortOption == null)
            return;

        PhrasesManager phrasesManager = PhrasesManager.getInstance();
        // Unlike the price, year, bids and end-time sorts, the mileage and lot sorts have no try
        // block. A mileage string that Double.parseDouble rejects therefore throws out to the
        // caller.
        if (selectedSortOption.equalsIgnoreCase(phrasesManager.getPhrase("lblMileage"))) {
            Collections.sort(extractedCarsList, new Comparator<Car>() {
                @Override
                public int compare(Car o1, Car o2) {
                    // Mileages are compared as doubles, in the selected sort direction.
                    if (getSelectedSortDirection().equals("desc")) {
                        return Double.compare(Double.parseDouble(o2.getMileage()), Double.parseDouble(o1.getMileage()));
                    } else
                        return Double.compare(Double.parseDouble(o1.getMileage()), Double.parseDouble(o2.getMileage()));
                }
            });
        } else if (selectedSortOption.equalsIgnoreCase(phrasesManager.getPhrase("lblPriceSort"))) {
            // Any exception while sorting is caught and ignored, so getCars still returns a list.
            // The year, bids and end-time sorts below behave the same way.
            try {
                Collections.sort(extractedCarsList, new Comparator<Car>() {
                    @Override
                    public int compare(Car o1, Car o2) {
                        if (getSelectedSortDirection().equals("desc")) {
                            return o2.getAuctionInfo().getCurrentPrice().compareTo(o1.getAuctionInfo().getCurrentPrice());
                        } else
                            return o1.getAuctionInfo().getCurrentPrice().compareTo(o2.getAuctionInfo().getCurrentPrice());
                    }
                });
            } catch (Exception e) {

            }
        } else if (selectedSortOption.equalsIgnoreCase(phrasesManager.getPhrase("lblYearSort"))) {
            try {
                Collections.sort(extractedCarsList, new Comparator<Car>() {
                    @Override
                    public int compare(Car o1, Car o2) {
                        if (getSelectedSortDirection().equals("desc")) {
                            return o2.getYear().compareTo(o1.getYear());
                        } else
                            return o1.getYear().compareTo(o2.getYear());
                    }
                });
            } catch (Exception e) {

            }
        } else if (selectedSortOption.equalsIgnoreCase(phrasesManager.getPhrase("lblBidsSort"))) {
            try {
                Collections.sort(extractedCarsList, new Comparator<Car>() {
                    @Override
                    public int compare(Car o1, Car o2) {
                        if (getSelectedSortDirection().equals("desc")) {
                            return o2.getAuctionInfo().getBids().compareTo(o1.getAuctionInfo().getBids());
                        } else
                            return o1.getAuctionInfo().getBids().compareTo(o2.getAuctionInfo().getBids());
                    }
                });
            } catch (Exception e) {

            }
        } else if (selectedSortOption.equalsIgnoreCase(phrasesManager.getPhrase("lblEndTimeSort"))) {
            try {
                Collections.sort(extractedCarsList, new Comparator<Car>() {
                    @Override
                    public int compare(Car o1, Car o2) {
                        try {
                            // The end date is turned into text and checked with isNumeric before
                            // intValue() is taken; otherwise 0 is used. A missing end date becomes
                            // the text "null", which is not numeric, so it counts as 0 and sorts
                            // first in ascending order.
                            Integer d1 = isNumeric(o1.getAuctionInfo().getEndDate() + "") ? o1.getAuctionInfo().getEndDate().intValue() : 0;
                            Integer d2 = isNumeric(o2.getAuctionInfo().getEndDate() + "") ? o2.getAuctionInfo().getEndDate().intValue() : 0;

                            if (getSelectedSortDirection().equals("desc")) {
                                return d2.compareTo(d1);
                            } else
                                return d1.compareTo(d2);
                        } catch (Exception ex) {
                            // Any other error makes the two cars compare as equal instead of
                            // stopping the sort.
                            return 0;
                        }

                    }
                });
            } catch (Exception e) {

            }
        } else if (selectedSortOption.equalsIgnoreCase(phrasesManager.getPhrase("lblLotSort"))) {
            Collections.sort(extractedCarsList, new Comparator<Car>() {
                @Override
                public int compare(Car o1, Car o2) {
                    if (getSelectedSortDirection().equals("desc")) {
                        // Lots are compared with their own compareTo, so this order follows the
                        // lot value's type rather than the prefix text that getSearchData matches.
                        return o2.getAuctionInfo().getLot().compareTo(o1.getAuctionInfo().getLot());
                    } else
                        return o1.getAuctionInfo().getLot().compareTo(o2.getAuctionInfo().getLot());
                }
            });

        }
    }

    /**
     * Reports whether Double.parseDouble accepts the string. That includes decimals, exponents
     * such as "1e3", surrounding whitespace and the words NaN and Infinity, so true does not mean
     * the text is digits only.
     */
    public static boolean isNumeric(String string) {
        try {
            Double.parseDouble(string);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Returns a new list of the cars that match every selected exact-value filter. Selection
     * indexes come from filtersSelection, where a missing key counts as 0, meaning all; option
     * text is looked up in filters. Body, make and model are compared as English or Arabic text by
     * Consts.CURRENTLANGUAGE, while year, price and mileage are compared numerically with the
     * option parsed as an int. Example: a type list "All", "Sedan", "SUV" with index 2 keeps only
     * cars whose body is exactly "SUV".
     */
    private ArrayList<Car> getFilterData() {
        PhrasesManager phrasesManager = PhrasesManager.getInstance();
        ArrayList<Car> tempdata = new ArrayList<>();

        int carTypeIndex = filtersSelection.get(phrasesManager.getPhrase("lblCarType")) != null ? filtersSelection.get(phrasesManager.getPhrase("lblCarType")) : 0;
        int makersIndex = filtersSelection.get(phrasesManager.getPhrase("lblMakers")) != null ? filtersSelection.get(phrasesManager.getPhrase("lblMakers")) : 0;
        int modelsIndex = filtersSelection.get(phrasesManager.getPhrase("lblModels")) != null ? filtersSelection.get(phrasesManager.getPhrase("lblModels")) : 0;
        int yearsIndex = filtersSelection.get(phrasesManager.getPhrase("lblYears")) != null ? filtersSelection.get(phrasesManager.getPhrase("lblYears")) : 0;
        int priceIndex = filtersSelection.get(phrasesManager.getPhrase("lblPrice")) != null ? filtersSelection.get(phrasesManager.getPhrase("lblPrice")) : 0;
        int mileageIndex = filtersSelection.get(phrasesManager.getPhrase("lblMileage")) != null ? filtersSelection.get(phrasesManager.getPhrase("lblMileage")) : 0;
        String carType = "", makers = "", models = "";
        int years = 0, price = 0, mileage = 0;
        // A missing list or an index past its end is swallowed and leaves the text empty. The
        // index is still above 0, so afterwards only cars whose field is empty pass that check.
        try {
            carType = filters.get(phrasesManager.getPhrase("lblCarType")).get(carTypeIndex);
        } catch (Exception e) {

        }
        try {
            makers = filters.get(phrasesManager.getPhrase("lblMakers")).get(makersIndex);
        } catch (Exception e) {

        }

        try {
            models = filters.get(phrasesManager.getPhrase("lblModels")).get(modelsIndex);
        } catch (Exception e) {

        }
        // Numeric options are parsed only when selected. These lookups have no try block, so an
        // index past the end or an option that is not an integer throws.
        years = yearsIndex == 0 ? 0 : Integer.parseInt(filters.get(phrasesManager.getPhrase("lblYears")).get(yearsIndex));
        price = priceIndex == 0 ? 0 : Integer.parseInt(filters.get(phrasesManager.getPhrase("lblPrice")).get(priceIndex));
        mileage = mileageIndex == 0 ? 0 : Integer.parseInt(filters.get(phrasesManager.getPhrase("lblMileage")).get(mileageIndex));
        // When all six indexes are 0, no filtering is done and every car is returned.
        if (carTypeIndex == 0 && makersIndex == 0 && modelsIndex == 0 && yearsIndex == 0 && priceIndex == 0 && mileageIndex == 0) {
            // The clone keeps cars untouched when later steps in getCars sort or remove entries.
            return (ArrayList<Car>) cars.clone();
        } else {


            for (Car _car : cars) {
                if (Consts.CURRENTLANGUAGE == 0) {
                    if (carTypeIndex > 0 && !carType.equals(_car.getBodyEn())) {
                        continue;
                    }
                    if (makersIndex > 0 && !makers.equals(_car.getMakeEn())) {
                        continue;
                    }
                    if (modelsIndex > 0 && !models.equals(_car.getModelEn())) {
                        continue;
                    }

                } else {
                    if (carTypeIndex > 0 && !carType.equals(_car.getBodyAr())) {
                        continue;
                    }
                    if (makersIndex > 0 && !makers.equals(_car.getMakeAr())) {
                        continue;
                    }
                    if (modelsIndex > 0 && !models.equals(_car.getModelAr())) {
                        continue;
                    }

                }


                if (yearsIndex > 0 && years != _car.getYear()) {
                    continue;
                }
                // The price must equal the parsed option exactly; there is no range here.
                if (priceIndex > 0 && price != _car.getAuctionInfo().getCurrentPrice()) {
                    continue;
                }

                // The int option is widened to float for the comparison, so the option "15000"
                // matches mileage text of "15000" or "15000.0".
                if (mileageIndex > 0 && mileage != Float.parseFloat(_car.getMileage())) {
                    continue;
                }
                tempdata.add(_car);
            }

        }

        return tempdata;
    }

    /**
     * Replaces the list by reference. The option lists in filters keep their old values until they
     * are rebuilt.
     */
    public void setCars(ArrayList<Car> cars) {
        this.cars = cars;
    }

    /**
     * Merges carData into cars by carID. A car whose ID is already present replaces the first such
     * entry at the same position, so list order stays put; any other car is appended. Setting j to
     * cars.size() ends the inner scan after the first match. Example: cars with IDs 1, 2, 3 and
     * carData with IDs 2, 4 give 1, the updated 2, 3, 4.
     */
    public void updateCars(ArrayList<Car> carData) {
        for (int i = 0; i < carData.size(); i++) {
            Car updatedCarData = carData.get(i);
            boolean carExists = false;
            for (int j = 0; j < cars.size(); j++) {
                Car existingData = cars.get(j);
                if (updatedCarData.getCarID().intValue() == existingData.getCarID().intValue()) {
                    cars.remove(j);
                    cars.add(j, updatedCarData);
                    j = cars.size();
                    carExists = true;
                }
            }
            if (!carExists) {
                cars.add(updatedCarData);
            }
        }
    }

    /**
     * Same as setCars but returns this, so the call can be chained.
     */
    public CarsListingVO withCars(ArrayList<Car> cars) {
        this.cars = cars;
        return this;
    }



    /**
     * Fills the option lists from the current cars and returns filters. If filters is null it is
     * first created by getFilterOptionsMain, so each list starts with the "all" phrase. Type, make
     * and model lists get each distinct value in the current language that is not blank or "-",
     * appended in car order. Years, prices and mileages are gathered as distinct text, leaving out
     * year 0 and price 0, then ordered and appended after the values the lists already hold.
     */
    @Override
    public LinkedHashMap<String, ArrayList<String>> getFilterOptionsData() {

        PhrasesManager phrasesManager = PhrasesManager.getInstance();
        if (filters == null)
            getFilterOptionsMain();


        // These are the very lists stored in filters, so adding to them updates filters in place.
        // The contains checks keep repeat calls from adding the same type, make or model twice.
        ArrayList<String> carType = filters.get(phrasesManager.getPhrase("lblCarType"));
        ArrayList<String> makers = filters.get(phrasesManager.getPhrase("lblMakers"));
        ArrayList<String> models = filters.get(phrasesManager.getPhrase("lblModels"));
        ArrayList<String> years = new ArrayList<>();
        ArrayList<String> price = new ArrayList<>();
        ArrayList<String> mileage = new ArrayList<>();

        for (Car _car : cars) {
            if (Consts.CURRENTLANGUAGE == 0) {
                if (!carType.contains(_car.getBodyEn()) && !_car.getBodyEn().trim().equals("") && !_car.getBodyEn().trim().equals("-")) {
                    carType.add(_car.getBodyEn());
                }
                if (!makers.contains(_car.getMakeEn()) && !_car.getMakeEn().trim().equals("") && !_car.getMakeEn().trim().equals("-")) {
                    makers.add(_car.getMakeEn());
                }
                if (!models.contains(_car.getModelEn()) && !_car.getModelEn().trim().equals("") && !_car.getModelEn().trim().equals("-")) {
                    models.add(_car.getModelEn());
                }
            } else {
                if (!carType.contains(_car.getBodyAr()) && !_car.getBodyAr().trim().equals("") && !_car.getBodyAr().trim().equals("-")) {
                    carType.add(_car.getBodyAr());
                }
                if (!makers.contains(_car.getMakeAr()) && !_car.getMakeAr().trim().equals("") && !_car.getMakeAr().trim().equals("-")) {
                    makers.add(_car.getMakeAr());
                }
                if (!models.contains(_car.getModelAr()) && !_car.getModelAr().trim().equals("") && !_car.getModelAr().trim().equals("-")) {
                    models.add(_car.getModelAr());
                }
            }
            if (!years.contains(_car.getYear() + "") && _car.getYear() != 0) {
                years.add(_car.getYear() + "");
            }
            if (!price.contains(_car.getAuctionInfo().getCurrentPrice() + "") && _car.getAuctionInfo().getCurrentPrice() != 0) {
                price.add(_car.getAuctionInfo().getCurrentPrice() + "");
            }
            if (!mileage.contains(_car.getMileage() + "")) {
                mileage.add(_car.getMileage() + "");
            }

        }
        // Years are sorted as strings, which matches numeric order for years of the same length,
        // such as 1999 and 2004.
        Collections.sort(years);
        if (carType.size() == 1 || makers.size() == 1 || models.size() == 1) {
            Log.i("asasdasd", "asdasdaSD");
        }

        // Prices and mileages go through Integer.parseInt so they sort numerically. A value that
        // does not parse, such as a mileage of "12000.5", is logged and left out of the options.
        ArrayList<Integer> priceValues = getIntegerArray(price);
        Collections.sort(priceValues);
        ArrayList<Integer> mileageValues = getIntegerArray(mileage);
        Collections.sort(mileageValues);
        // Values these lists already hold are skipped, so only new values are appended.
        ArrayList<String> priceOptions = getStringrArray(priceValues);
        ArrayList<String> mileageOptions = getStringrArray(mileageValues);
        // New values land after the existing ones, so after a later call with new cars the list
        // can be out of order. Example: years 2010 and 2020 followed by a new 2015 give 2010,
        // 2020, 2015.
        years.removeAll(filters.get(phrasesManager.getPhrase("lblYears")));
        priceOptions.removeAll(filters.get(phrasesManager.getPhrase("lblPrice")));
        mileageOptions.removeAll(filters.get(phrasesManager.getPhrase("lblMileage")));
        filters.get(phrasesManager.getPhrase("lblYears")).addAll(years);
        filters.get(phrasesManager.getPhrase("lblPrice")).addAll(priceOptions);
        filters.get(phrasesManager.getPhrase("lblMileage")).addAll(mileageOptions);

        return filters;
    }

    /**
     * Parses each string to an Integer, logging and skipping any that fail, so the result can be
     * shorter than the input.
     */
    private ArrayList<Integer> getIntegerArray(ArrayList<String> stringArray) {
        ArrayList<Integer> result = new ArrayList<Integer>();
        for (String stringValue : stringArray) {
            try {
                result.add(Integer.parseInt(stringValue));
            } catch (NumberFormatException nfe) {
                Log.w("NumberFormat", "Parsing failed! " + stringValue + " can not be an integer");
            }
        }
        return result;
    }

    /**
     * Turns each int back into its decimal text, keeping the input order.
     */
    private ArrayList<String> getStringrArray(ArrayList<Integer> intArray) {
        ArrayList<String> result = new ArrayList<>();
        for (int value : intArray) {
            try {
                result.add(value + "");
            } catch (NumberFormatException nfe) {
                Log.w("NumberFormat", "Parsing failed! " + value + " can not be an String");
            }
        }
        return result;
    }

    /**
     * Resets filters to six lists holding only the "all" phrase, keyed in order by the localized
     * labels for type, make, model, year, price and mileage. An existing filtersSelection is kept,
     * so earlier choices survive, but any index above 0 points past the end until the lists are
     * filled again. A new selection map starts every label at 0. filterHeaderArr maps each label
     * to a header phrase.
     */
    @Override
    public LinkedHashMap<String, ArrayList<String>> getFilterOptionsMain() {

        PhrasesManager phrasesManager = PhrasesManager.getInstance();
        filters = new LinkedHashMap<String, ArrayList<String>>();
        ArrayList<String> carTypes = new ArrayList<>();
        ArrayList<String> makers = new ArrayList<>();
        ArrayList<String> models = new ArrayList<>();
        ArrayList<String> years = new ArrayList<>();
        ArrayList<String> price = new ArrayList<>();
        ArrayList<String> mileage = new ArrayList<>();


        carTypes.add(phrasesManager.getPhrase("btnAll"));
        makers.add(phrasesManager.getPhrase("btnAll"));
        models.add(phrasesManager.getPhrase("btnAll"));
        years.add(phrasesManager.getPhrase("btnAll"));

        price.add(phrasesManager.getPhrase("btnAll"));
        mileage.add(phrasesManager.getPhrase("btnAll"));


        filters.put(phrasesManager.getPhrase("lblCarType"), carTypes);
        filters.put(phrasesManager.getPhrase("lblMakers"), makers);
        filters.put(phrasesManager.getPhrase("lblModels"), models);
        filters.put(phrasesManager.getPhrase("lblYears"), years);

        filters.put(phrasesManager.getPhrase("lblPrice"), price);
        filters.put(phrasesManager.getPhrase("lblMileage"), mileage);


        if (filtersSelection == null) {
            filtersSelection = new LinkedHashMap<String, Integer>();
            filtersSelection.put(phrasesManager.getPhrase("lblCarType"), 0);
            filtersSelection.put(phrasesManager.getPhrase("lblMakers"), 0);
            filtersSelection.put(phrasesManager.getPhrase("lblModels"), 0);
            filtersSelection.put(phrasesManager.getPhrase("lblYears"), 0);
            filtersSelection.put(phrasesManager.getPhrase("lblPrice"), 0);
            filtersSelection.put(phrasesManager.getPhrase("lblMileage"), 0);
        }


        filterHeaderArr = new LinkedHashMap<String, String>();
        filterHeaderArr.put(phrasesManager.getPhrase("lblCarType"), phrasesManager.getPhrase("btnSelectthetype"));
        filterHeaderArr.put(phrasesManager.getPhrase("lblMakers"), phrasesManager.getPhrase("lblSelecttheMake"));
        filterHeaderArr.put(phrasesManager.getPhrase("lblModels"), phrasesManager.getPhrase("lblSelectTheModel"));
        filterHeaderArr.put(phrasesManager.getPhrase("lblYears"), phrasesManager.getPhrase("lblSelecttheyear"));

        filterHeaderArr.put(phrasesManager.getPhrase("lblPrice"), phrasesManager.getPhrase("lblSelecttheyear"));
        filterHeaderArr.put(phrasesManager.getPhrase("lblMileage"), phrasesManager.getPhrase("lblSelecttheyear"));

        return filters;
    }

    /**
     * Builds the detail section labels in order: options, specifications, the location and
     * inspection map only when mapEnabled, then send enquiry. It overwrites the detailsOptions
     * field, which getDocumentsList also writes, so the last of the two calls decides what that
     * field holds.
     */
    @Override
    public ArrayList<String> getDetailsOptions(boolean mapEnabled) {
        PhrasesManager phrasesManager = PhrasesManager.getInstance();
        detailsOptions = new ArrayList<String>();
        detailsOptions.add(phrasesManager.getPhrase("btnOptions"));
        detailsOptions.add(phrasesManager.getPhrase("lblSpecifications"));
        if (mapEnabled)
            detailsOptions.add(phrasesManager.getPhrase("btnLocationInspectionMap"));
        detailsOptions.add(phrasesManager.getPhrase("btnSendEnquiry"));
        return detailsOptions;
    }

    /**
     * Returns the two document labels, condition report and terms and conditions, stored in the
     * same detailsOptions field that getDetailsOptions writes.
     */
    @Override
    public ArrayList<String> getDocumentsList() {
        PhrasesManager phrasesManager = PhrasesManager.getInstance();
        detailsOptions = new ArrayList<String>();
        detailsOptions.add(phrasesManager.getPhrase("btnConditionreport"));
        detailsOptions.add(phrasesManager.getPhrase("btnTermsandConditions"));
        return detailsOptions;
    }

    /**
     * Returns the option text currently selected for a filter label, which is the "all" phrase
     * when its index is 0. The title has to equal one of the six label phrases; each match sets
     * selectedKey to that same phrase before the lookups.
     */
    public String getFilterSelectionValue(String title) {
        PhrasesManager phrasesManager = PhrasesManager.getInstance();

        String selectedKey = "";
        if (title.equals(phrasesManager.getPhrase("lblCarType"))) {
            selectedKey = phrasesManager.getPhrase("lblCarType");
        } else if (title.equals(phrasesManager.getPhrase("lblMakers"))) {
            selectedKey = phrasesManager.getPhrase("lblMakers");
        } else if (title.equals(phrasesManager.getPhrase("lblModels"))) {
            selectedKey = phrasesManager.getPhrase("lblModels");
        } else if (title.equals(phrasesManager.getPhrase("lblYears"))) {
            selectedKey = phrasesManager.getPhrase("lblYears");
        } else if (title.equals(phrasesManager.getPhrase("lblPrice"))) {
            selectedKey = phrasesManager.getPhrase("lblPrice");
        } else if (title.equals(phrasesManager.getPhrase("lblMileage"))) {
            selectedKey = phrasesManager.getPhrase("lblMileage");
        }

        int carTypeIndex = filtersSelection.get(selectedKey);
        String value = filters.get(selectedKey).get(carTypeIndex);
        return value;

    }

    /**
     * Rebuilds in place the option list for the filter named by title, using only cars that pass
     * the selections of the filters before it. The filters are chained as type, make, model, year,
     * price and mileage (filterIndex 0 to 5). Type options come from every car, make options only
     * from cars of the selected type, model options also honor the make, and year options the
     * model. Price and mileage options also honor the year, and price and mileage selections never
     * narrow another list. The returned list is the one stored in filters.
     */
    public List<String> getFilterOptionsData(String title, boolean updateSelection) {
        PhrasesManager phrasesManager = PhrasesManager.getInstance();

        ArrayList<String> filterOptions = filters.get(title);
        ArrayList<String> filterKeys = new ArrayList<String>(filters.keySet());
        int filterIndex = 0;
        if (title.equals(phrasesManager.getPhrase("lblCarType"))) {
            filterIndex = 0;
        } else if (title.equals(phrasesManager.getPhrase("lblMakers"))) {
            filterIndex = 1;
        } else if (title.equals(phrasesManager.getPhrase("lblModels"))) {
            filterIndex = 2;
        } else if (title.equals(phrasesManager.getPhrase("lblYears"))) {
            filterIndex = 3;
        } else if (title.equals(phrasesManager.getPhrase("lblPrice"))) {
            filterIndex = 4;
        } else if (title.equals(phrasesManager.getPhrase("lblMileage"))) {
            filterIndex = 5;
        }


        int carTypesIndex = filtersSelection.get(phrasesManager.getPhrase("lblCarType")) != null ? filtersSelection.get(phrasesManager.getPhrase("lblCarType")) : 0;
        int makersIndex = filtersSelection.get(phrasesManager.getPhrase("lblMakers")) != null ? filtersSelection.get(phrasesManager.getPhrase("lblMakers")) : 0;

        // Only a make index above 0 sets the flag here; a make index of 0 leaves it as it was.
        if (makersIndex > 0) {
            setMakeSelected(true);
        }

        int modelsIndex = filtersSelection.get(phrasesManager.getPhrase("lblModels")) != null ? filtersSelection.get(phrasesManager.getPhrase("lblModels")) : 0;
        int yearsIndex = filtersSelection.get(phrasesManager.getPhrase("lblYears")) != null ? filtersSelection.get(phrasesManager.getPhrase("lblYears")) : 0;
        int priceIndex = filtersSelection.get(phrasesManager.getPhrase("lblPrice")) != null ? filtersSelection.get(phrasesManager.getPhrase("lblPrice")) : 0;
        int mileageIndex = filtersSelection.get(phrasesManager.getPhrase("lblMileage")) != null ? filtersSelection.get(phrasesManager.getPhrase("lblMileage")) : 0;

        String carType = "", makers = "", models = "";
        int years = 0, price = 0, mileage = 0;

        // These checks only log; the lookups below deal with out-of-range indexes themselves.
        if (filters.get(phrasesManager.getPhrase("lblCarType")).size() <= carTypesIndex) {
            Log.i("lblCarType", "lblCarType index out of bound");
        }
        if (filters.get(phrasesManager.getPhrase("lblMakers")).size() <= makersIndex) {
            Log.i("lblMakers", "lblMakers index out of bound");
        }
        if (filters.get(phrasesManager.getPhrase("lblModels")).size() <= modelsIndex) {
            Log.i("lblModels", "lblModels index out of bound");
        }

        // When the stored index is past the end of the list, the catch picks a fallback text
        // instead of letting the exception escape.
        try {
            carType = filters.get(phrasesManager.getPhrase("lblCarType")).get(carTypesIndex);
        } catch (IndexOutOfBoundsException e) {
            if (filters.containsValue(phrasesManager.getPhrase("lblCarType")) && filters.get(phrasesManager.getPhrase("lblCarType")).size() > 0) {
                carType = filters.get(phrasesManager.getPhrase("lblCarType")).get(0);
            } else {
                carType = "";
            }
        }
        try {
            makers = filters.get(phrasesManager.getPhrase("lblMakers")).get(makersIndex);
        } catch (IndexOutOfBoundsException e) {
            if (filters.containsValue(phrasesManager.getPhrase("lblMakers")) && filters.get(phrasesManager.getPhrase("lblMakers")).size() > 0) {
                makers = filters.get(phrasesManager.getPhrase("lblMakers")).get(0);
            } else {
                makers = "";
            }
        }
        try {
            models = filters.get(phrasesManager.getPhrase("lblModels")).get(modelsIndex);
        } catch (IndexOutOfBoundsException e) {
            if (filters.containsValue(phrasesManager.getPhrase("lblModels")) && filters.get(phrasesManager.getPhrase("lblModels")).size() > 0) {
                models = filters.get(phrasesManager.getPhrase("lblModels")).get(0);
            } else {
                models = "";
            }
        }
        // An unselected year is -1 here, but that value is only compared when yearsIndex is above
        // 0, so it never reaches the year check.
        years = yearsIndex == 0 ? -1 : Integer.parseInt(filters.get(phrasesManager.getPhrase("lblYears")).get(yearsIndex));
        price = priceIndex == 0 ? 0 : Integer.parseInt(filters.get(phrasesManager.getPhrase("lblPrice")).get(priceIndex));
        mileage = mileageIndex == 0 ? 0 : Integer.parseInt(filters.get(phrasesManager.getPhrase("lblMileage")).get(mileageIndex));

        {
            // Clearing empties the list held in filters, so afterwards the stored selection index
            // for this title refers to the rebuilt list.
            filterOptions.clear();
            for (Car _car : cars) {
                // For the type list (filterIndex 0) no check runs, so every car contributes a
                // value.
                if (filterIndex > 0) {
                    if (Consts.CURRENTLANGUAGE == 0) {
                        // In English, each check is gated by filterIndex, so the make list uses
                        // the type selection, the model list adds make, and the year list adds
                        // model. The Arabic branch below gates its checks the same way.
                        if ((filterIndex >= 1 && carTypesIndex > 0 && !carType.equals(_car.getBodyEn()) && !carType.trim().equals("") && !carType.trim().equals("-"))) {
                            continue;
                        }
                        if ((filterIndex >= 2 && makersIndex > 0 && !makers.equals(_car.getMakeEn()) && !makers.trim().equals("") && !makers.trim().equals("-"))) {
                            continue;
                        }
                        if ((filterIndex >= 3 && modelsIndex > 0 && !models.equals(_car.getModelEn()) && !models.equals(_car.getModelEn()) && !models.trim().equals("") && !models.trim().equals("-"))) {
                            continue;
                        }
                    } else {
                        if (carTypesIndex > 0 && !carType.equals(_car.getBodyAr()) && !carType.trim().equals("") && !carType.trim().equals("-")) {
                            continue;
                        }
                        if (filterIndex >= 2 && makersIndex > 0 && !makers.equals(_car.getMakeAr()) && !makers.equals(_car.getMakeAr()) && !makers.trim().equals("") && !makers.trim().equals("-")) {
                            continue;
                        }
                        if (filterIndex >= 3 && modelsIndex > 0 && !models.equals(_car.getModelAr()) && !models.equals(_car.getModelAr()) && !models.trim().equals("") && !models.trim().equals("-")) {
                            continue;
                        }
                    }


                    // Year narrowing applies only to the price and mileage lists.
                    if (filterIndex >= 4 && yearsIndex > 0 && years != _car.getYear()) {
                        continue;
                    }
                }
                String filterValue = "";
                // Picks the car field that matches the list being rebuilt. Blank, "-" and repeated
                // values are skipped below, so each option appears once, in the order cars first
                // show it.
                switch (filterIndex) {
                    case 0:
                        filterValue = Consts.CURRENTLANGUAGE == 0 ? _car.getBodyEn() : _car.getBodyAr();
                        break;
                    case 1:
                        filterValue = Consts.CURRENTLANGUAGE == 0 ? _car.getMakeEn() : _car.getMakeAr();
                        break;
                    case 2:
                        filterValue = Consts.CURRENTLANGUAGE == 0 ? _car.getModelEn() : _car.getModelAr();
                        break;
                    case 3:
                        filterValue = _car.getYear() + "";
                        break;
                    case 4:
                        filterValue = _car.getAuctionInfo().getCurrentPrice() + "";
                        break;
                    case 5:
                        filterValue = _car.getMileage() + "";
                        // Mileage text that is not a plain integer, such as "12000.5", becomes
                        // empty and is therefore left out.
                        try {
                            Integer.parseInt(filterValue);
                        } catch (NumberFormatException e) {
                            filterValue = "";
                        }
                        break;
                    default:
                        filterValue = "";
                        break;
                }


                if (!filterOptions.contains(filterValue) && (!filterValue.trim().equals("") && !filterValue.trim().equals("-"))) {
                    filterOptions.add(filterValue);
                }
            }
        }

        // The "all" phrase goes back to index 0 after the rebuild, keeping the rule that index 0
        // means no restriction.
        filterOptions.add(0, phrasesManager.getPhrase("btnAll"));
        if (updateSelection) {
            // Reset the selections that depend on the changed filter
            switch (filterIndex) {
                // Example: choosing a new type resets make, model and year to 0. A new year resets
                // only price, a new price resets only mileage, and a new mileage resets nothing.
                case 0:
                    filtersSelection.put(phrasesManager.getPhrase("lblMakers"), 0);
                    filtersSelection.put(phrasesManager.getPhrase("lblModels"), 0);
                    filtersSelection.put(phrasesManager.getPhrase("lblYears"), 0);
                    break;
                case 1:
                    filtersSelection.put(phrasesManager.getPhrase("lblModels"), 0);
                    filtersSelection.put(phrasesManager.getPhrase("lblYears"), 0);
                    break;
                case 2:
                    filtersSelection.put(phrasesManager.getPhrase("lblYears"), 0);
                    break;
                case 3:
                    filtersSelection.put(phrasesManager.getPhrase("lblPrice"), 0);
                    break;
                case 4:
                    filtersSelection.put(phrasesManager.getPhrase("lblMileage"), 0);
                    break;
            }
        }

        return filterOptions;
    }

    /**
     * Turns the year range on or off and sets its inclusive bounds; getCars applies them on its
     * next call.
     */
    public void setYearRange(boolean enabled, int min, int max) {
        isYearRangeEnabled = enabled;
        fromYear = min;
        toYear = max;
    }

    /**
     * Turns the price range on or off and sets its inclusive bounds, compared against each car's
     * current auction price.
     */
    public void setPriceRange(boolean enabled, int min, int max) {
        isPriceRangeEnabled = enabled;
        fromPrice = min;
        toPrice = max;
    }

    /**
     * Turns the mileage range on or off and sets its inclusive bounds, compared against mileage
     * truncated to an int.
     */
    public void setMileageRange(boolean enabled, int min, int max) {
        isMileageRangeEnabled = enabled;
        fromMileage = min;
        toMileage = max;
    }

    public int getFromYear() {
        return fromYear;
    }

    /**
     * Changing a bound alone leaves isYearRangeEnabled as it was; the other bound setters below
     * behave the same way.
     */
    public void setFromYear(int fromYear) {
        this.fromYear = fromYear;
    }

    public int getToYear() {
        return toYear;
    }

    public void setToYear(int toYear) {
        this.toYear = toYear;
    }

    public int getFromPrice() {
        return fromPrice;
    }

    public void setFromPrice(int fromPrice) {
        this.fromPrice = fromPrice;
    }

    public int getToPrice() {
        return toPrice;
    }

    public void setToPrice(int toPrice) {
        this.toPrice = toPrice;
    }

    public int getFromMileage() {
        return fromMileage;
    }

    public void setFromMileage(int fromMileage) {
        this.fromMileage = fromMileage;
    }

    public int getToMileage() {
        return toMileage;
    }

    public void setToMileage(int toMileage) {
        this.toMileage = toMileage;
    }

    public boolean isMakeSelected() {
        return makeSelected;
    }

    /**
     * Lets callers clear the flag that getFilterOptionsData(title, ...) sets once a make is
     * chosen.
     */
    public void setMakeSelected(boolean makeSelected) {
        this.makeSelected = makeSelected;
    }
}
