/*
 * Abstract base for a listing response. Gson fills the exposed server fields: venue, date,
 * counters, sort option and direction, notes and alerts. The fields without @Expose hold
 * client-side filter, sort and search state that screens set and read back. Sort state runs from
 * the raw sortOption key through getSortOption, which rewrites it to a localized phrase, and then
 * into setInitialSortSelection, which finds that phrase in the list from getSortOptionsList and
 * keeps its index. Filter state lives in maps keyed by filter name, and filtersSelection and
 * filterHeaderArr must be assigned before the methods that read them. Subclasses supply the
 * details and documents lists.
 */
package com.ea.arabianauction.modal;

import com.ea.arabianauction.fragments.AuctionListingFragment;
import com.ea.arabianauction.manager.PhrasesManager;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class ListingDataVO extends BaseVO {

    /**
     * Server flag read by getIsShowBids, where a null value counts the same as 1.
     */
    @Expose
    protected Integer ShowBids;

    @SerializedName("AuctionDate")
    @Expose
    private AuctionDate auctionDate;

    @SerializedName("AuctionVenue")
    @Expose
    private AuctionVenue auctionVenue;

    @SerializedName("Ticks")
    @Expose
    private String ticks;

    @Expose
    private String imageLink;

    @SerializedName("RefreshInterval")
    @Expose
    private Integer refreshInterval;

    @Expose
    protected Integer count;

    /**
     * Seconds until the end, as sent by the server. getEndDate turns it into a countdown, and only
     * withEndDate or deserialization assign it.
     */
    @Expose
    private Integer endDate;

    @Expose
    private String sortOption;

    @Expose
    private Integer MyCartExpiry;

    @Expose
    private Integer MyCartCount;

    /**
     * Starts as an empty list, and setDepositLimit replaces the reference instead of adding to it.
     */
    @Expose
    private List<DepositLimit> DepositLimit = new ArrayList<>();

    @Expose
    private Integer myBidsCount;

    @Expose
    private Integer checkoutCount;

    @Expose
    private Integer myWonCount;

    @Expose
    private Integer watchingCount;

    @Expose
    private Integer showPrevious;

    @Expose
    private String noteAr;

    @Expose
    private String noteEn;

    @Expose
    private String alertEn;

    @Expose
    private String alertAr;


    @Expose
    protected String sortDirection;

    /**
     * Reads a static flag on AuctionListingFragment, so every listing object reports the same
     * value and follows any change to that flag.
     */
    public boolean isAllowPriorityView() {
        return AuctionListingFragment.isAllowPriorityView;
    }

    protected ArrayList<AuctionBaseVO> allObjects = new ArrayList<>();

    @Override
    public Error getError() {
        return error;
    }

    @Override
    public void setError(Error error) {
        this.error = error;
    }

    /**
     * Like the other with methods, this returns this typed as ListingDataVO, so chaining a setter
     * that only a subclass has needs a cast.
     */
    public ListingDataVO withError(Error error) {
        this.error = error;
        return this;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public ListingDataVO withImageLink(String imageLink) {
        this.imageLink = imageLink;
        return this;
    }

    public Integer getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(Integer refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public ListingDataVO withRefreshInterval(Integer refreshInterval) {
        this.refreshInterval = refreshInterval;
        return this;
    }

    public String getTicks() {
        return ticks;
    }

    public void setTicks(String ticks) {
        this.ticks = ticks;
    }

    public ListingDataVO withTicks(String ticks) {
        this.ticks = ticks;
        return this;
    }

    public AuctionVenue getAuctionVenue() {
        return auctionVenue;
    }

    public void setAuctionVenue(AuctionVenue auctionVenue) {
        this.auctionVenue = auctionVenue;
    }

    public ListingDataVO withAuctionVenue(AuctionVenue auctionVenue) {
        this.auctionVenue = auctionVenue;
        return this;
    }


    /**
     * True when ShowBids is null or exactly 1, so a response without the key still shows bids. Any
     * other value gives false; for example, 0 and 2 both give false.
     */
    public boolean getIsShowBids() {
        boolean isShowBids = false;
        if (ShowBids == null || (ShowBids != null && ShowBids == 1))
            isShowBids = true;

        return isShowBids;
    }

    /**
     * Same rule as getIsShowBids, applied to ShowEndTime: an absent value or 1 means show.
     */
    public boolean getIsShowEndTime() {
        boolean isShowEndTime = false;
        if (ShowEndTime == null || (ShowEndTime != null && ShowEndTime == 1))
            isShowEndTime = true;

        return isShowEndTime;
    }

    public AuctionDate getAuctionDate() {
        return auctionDate;
    }

    public void setAuctionDate(AuctionDate auctionDate) {
        this.auctionDate = auctionDate;
    }

    public ListingDataVO withAuctionDate(AuctionDate auctionDate) {
        this.auctionDate = auctionDate;
        return this;
    }


    /**
     * A null count is reported as 0, so callers can unbox without a null check. The other counter
     * getters further down follow the same rule.
     */
    public Integer getCount() {
        return this.count != null ? this.count : 0;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public ListingDataVO withCount(Integer count) {
        this.count = count;
        return this;
    }

    /**
     * Seconds left, computed as (epoch in ms + endDate seconds × 1000 − now) / 1000. For example,
     * endDate 120 on an object built 30 s ago gives (120000 − 30000) / 1000 = 90, and the result
     * goes negative once the end has passed. endDate must be non-null because it is unboxed here.
     */
    public Integer getEndDate() {
        return (int) ((epoch + (endDate * 1000L) - System.currentTimeMillis()) / 1000);
    }

    public void setEndDate(Integer endDate) {
        // intentionally ignores the value
    }

    public ListingDataVO withEndDate(Integer endDate) {
        this.endDate = endDate;
        return this;
    }

    /**
     * Maps a raw server sort key, compared case-insensitively, to its localized phrase; "lblBids"
     * must match exactly. The result is written back into sortOption, so later calls return the
     * phrase unchanged unless the phrase itself equals one of the keys. Null and unknown values
     * come back as they are; for example, "price" becomes the lblPriceSort phrase.
     */
    public String getSortOption() {
        if(sortOption != null) {
            if (sortOption.equalsIgnoreCase("EndTime")) {
                sortOption = phrases.getPhrase("lblEndTimeSort");
            } else if (sortOption.equalsIgnoreCase("MobileNumber")) {
                sortOption = phrases.getPhrase("lblMobileNumberSort");
            } else if (sortOption.equalsIgnoreCase("Bids") || sortOption.equals("lblBids")) {
                sortOption = phrases.getPhrase("lblBidsSort");
            } else if (sortOption.equalsIgnoreCase("Lot")) {
                sortOption = phrases.getPhrase("lblLotSort");
            } else if (sortOption.equalsIgnoreCase("Price")) {
                sortOption = phrases.getPhrase("lblPriceSort");
            } else if (sortOption.equalsIgnoreCase("PlateNumber") || sortOption.equalsIgnoreCase("Number")) {
                sortOption = phrases.getPhrase("lblPlateNumberSort");
            }
        }
        return sortOption;
    }

    public void setSortOption(String sortOption) {
        this.sortOption = sortOption;
    }

    public ListingDataVO withSortOption(String sortOption) {
        this.sortOption = sortOption;
        return this;
    }

    public String getSortDirection() {
        return sortDirection;
    }

    public void setSortDirection(String sortDirection) {
        this.sortDirection = sortDirection;
        // An empty direction also clears selectedSortDirection and turns sorting off. Null or
        // non-empty values only set the field, and withSortDirection skips these side effects
        // entirely.
        if(sortDirection != null && sortDirection.equals("")){
            selectedSortDirection = sortDirection;
            isSortEnabled = false;
        }
    }

    public ListingDataVO withSortDirection(String sortDirection) {
        this.sortDirection = sortDirection;
        return this;
    }

    /**
     * @param detailed it determines the text displayed in details list
     * @return Array of string fields to be displayed in details
     */
    public abstract ArrayList<String> getDetailsOptions(boolean detailed);

    protected ArrayList<String> detailsOptions;

    /**
     * Sort Options
     */
    protected ArrayList<String> sortOptions;

    /**
     * Index into the list from getSortOptionsList. The value 0 also tells setInitialSortSelection
     * that the index is not yet set, and the field can hold −1 after a failed lookup.
     */
    private int sortSelection = 0;

    /**
     * Direction chosen on the client. Empty means none has been chosen, and
     * getSelectedSortDirection then falls back to sortDirection.
     */
    protected String selectedSortDirection = "";
    /**
     * Data for Filtering
     */
    protected LinkedHashMap<String, ArrayList<String>> filters;
    /**
     * Maps each filter name to the index of its chosen option. resetFilters restores every entry
     * to 0.
     */
    protected LinkedHashMap<String, Integer> filtersSelection;

    protected LinkedHashMap<String, String> filterHeaderArr;
    protected boolean isFilterEnabled;
    protected boolean isSortEnabled;
    /**
     * Auction Data for which a particular listing under execution
     */
    protected int auctionType;
    protected AuctionNode auctionNode;

    /**
     * Search Parameters
     */

    protected boolean isSearchEnabled;
    protected String searchQuery;

    protected boolean isYearRangeEnabled, isPriceRangeEnabled, isMileageRangeEnabled;


    /**
     * Label passed in through setSortEnabled; it stays empty until that call.
     */
    protected String selectedSortOption = "";


    /**
     * Creation time in milliseconds. getEndDate measures the remaining time from this instant, so
     * the countdown is relative to when the object was built.
     */
    long epoch = System.currentTimeMillis();

    /**
     * Network Data for which a particular listing under execution
     */
    @Expose
    protected Integer ShowEndTime;

    /**
     * Builds the localized sort labels for the node's category. Categories are tested in the order
     * plate, cars, property, surplus, mobile, and the first match wins. Plate, property and mobile
     * add end time and bids only when the node is online. Cars and surplus always include them,
     * with surplus putting bids before end time. A node that matches no category yields an empty
     * list, and temp must be non-null.
     */
    public static ArrayList<String> getSortOptionsList(int auction_type, AuctionNode temp, boolean isDefaultLang) {

        boolean isOnline = temp.isOnline();
        ArrayList<String> array = new ArrayList<String>();

        if (temp.isPlate()) {
            array.add(getPhrase("lblPriceSort", isDefaultLang));
            array.add(getPhrase("lblPlateNumberSort", isDefaultLang));
            if (isOnline) {
                array.add(getPhrase("lblEndTimeSort", isDefaultLang));
                array.add(getPhrase("lblBidsSort", isDefaultLang));
            }
        } else if (temp.isCars()) {
            array.add(getPhrase("lblPriceSort", isDefaultLang));
            array.add(getPhrase("lblYearSort", isDefaultLang));
            array.add(getPhrase("lblEndTimeSort", isDefaultLang));
            array.add(getPhrase("lblBidsSort", isDefaultLang));
        } else if (temp.isProperty()) {
            array.add(getPhrase("lblPriceSort", isDefaultLang));
            array.add(getPhrase("lblAreaSort", isDefaultLang));
            if (isOnline) {
                array.add(getPhrase("lblEndTimeSort", isDefaultLang));
                array.add(getPhrase("lblBidsSort", isDefaultLang));
            }
        } else if (temp.isSurplus()) {
            array.add(getPhrase("lblPriceSort", isDefaultLang));
            array.add(getPhrase("lblLotSort", isDefaultLang));
            array.add(getPhrase("lblBidsSort", isDefaultLang));
            array.add(getPhrase("lblEndTimeSort", isDefaultLang));
        } else if (temp.isMobile()) {
            array.add(getPhrase("lblPriceSort", isDefaultLang));
            array.add(getPhrase("lblMobileNumberSort", isDefaultLang));
            if (isOnline) {
                array.add(getPhrase("lblEndTimeSort", isDefaultLang));
                array.add(getPhrase("lblBidsSort", isDefaultLang));
            }
        }
        return array;
    }

    /**
     * When isDefault is true, the PhrasesManager overload with a second argument of 0 is called.
     * Otherwise the single-argument lookup runs, which is the same lookup getSortOption makes
     * through the phrases field.
     */
    public static String getPhrase(String key, boolean isDefault) {
        if (isDefault) {
            return PhrasesManager.getInstance().getPhrase(key, 0);
        } else {
            return PhrasesManager.getInstance().getPhrase(key);
        }
    }

    public abstract ArrayList<String> getDocumentsList();


    /**
     * Group of Filter Methods =======>
     **/
    public LinkedHashMap<String, ArrayList<String>> getFilterOptionsData() {
        // This method and getFilterOptionsMain both return the same live map as getFilters, so
        // edits made through any of them are shared.
        return this.filters;
    }

    public LinkedHashMap<String, ArrayList<String>> getFilterOptionsMain() {
        return this.filters;
    }

    /**
     * Requires filtersSelection to be assigned first, for example by setFilterSeletionArray. An
     * existing key is overwritten.
     */
    public void setFilterSelection(String key, int selectedIndex) {
        filtersSelection.put(key, selectedIndex);
    }

    public LinkedHashMap<String, Integer> getFilterSeletionArray() {
        return filtersSelection;
    }

    /**
     * Stores a shallow copy, so later changes to the caller's map do not reach this object. temp
     * must be non-null.
     */
    public void setFilterSeletionArray(LinkedHashMap<String, Integer> temp) {
        this.filtersSelection = new LinkedHashMap<>(temp);
    }

    public LinkedHashMap<String, Integer> getSeletedFiltersArray() {
        return this.filtersSelection;
    }

    /**
     * it resets all the filters by 0
     */
    public void resetFilters() {
        // Only the values change, so the keys and their order remain. A null map is skipped, but
        // the flags below are still cleared.
        if (this.filtersSelection != null) {
            for (Map.Entry<String, Integer> entry : filtersSelection.entrySet()) {
                entry.setValue(0);
            }
        }

        // The range toggles are cleared together with the filter flag, while sort and search state
        // are left as they are.
        isFilterEnabled = false;
        isYearRangeEnabled = false;
        isPriceRangeEnabled = false;
        isMileageRangeEnabled = false;
    }

    /**
     * Returns 0 for a key with no stored selection. filtersSelection itself must be non-null.
     */
    public int getFilterSelection(String key) {
        return filtersSelection.get(key) != null ? filtersSelection.get(key) : 0;
    }

    /**
     * <============ Group of Filter Methods End
     **/

    /**
     * Group of Sort Methods ========>
     **/

    public void setSortSelection(int selectedIndex) {
        this.sortSelection = selectedIndex;
    }

    /**
     * The lookup runs only while sortSelection is still 0. It stores the index of the current
     * localized option in the list built with the single-argument phrase lookup, the same lookup
     * getSortOption uses. For example, a plate node with sortOption "PlateNumber" gives index 1.
     * An option missing from the list stores −1, and since −1 is not 0, later calls no longer redo
     * the lookup.
     */
    public void setInitialSortSelection(AuctionNode auctionNode) {
        this.auctionNode = auctionNode;
        /*** initial setting for the sorting option */
        if (this.sortSelection == 0) {
            ArrayList<String> sortList = getSortOptionsList(auctionType, auctionNode, false);
            setSortSelection(sortList.indexOf(this.getSortOption()));
        }
    }

    public int getSortSelection() {
        return this.sortSelection;
    }


    public void updateSortingData() {

    }

    /**
     * <============= Group of Sort Methods End
     **/


    public String getFilterHeader(String filterType) {
        // Returns null for an unknown filter type. filterHeaderArr must first be assigned through
        // setFilterHeader.
        return filterHeaderArr.get(filterType);
    }


    public LinkedHashMap<String, String> getFilterHeaderArr() {
        return filterHeaderArr;
    }

    /**
     * Keeps the caller's map itself, whereas setFilters and setFilterSeletionArray store copies.
     */
    public void setFilterHeader(LinkedHashMap<String, String> temp) {
        this.filterHeaderArr = temp;
    }


    public boolean isFilterEnabled() {
        return isFilterEnabled;
    }

    public void setFilterEnabled(boolean enabled) {
        isFilterEnabled = enabled;
    }

    public boolean isSortEnabled() {
        return isSortEnabled;
    }

    /**
     * Always replaces selectedSortOption with the given label, even when sorting is being
     * disabled.
     */
    public void setSortEnabled(boolean enabled, String sortOption) {
        isSortEnabled = enabled;
        this.selectedSortOption = sortOption;
    }

    public String getSelectedSortOption() {
        return this.selectedSortOption;
    }

    public void setAuctionType(int auctionType, AuctionNode temp) {
        this.auctionType = auctionType;
        this.auctionNode = temp;
    }

    public int getAuctionType() {
        return auctionType;
    }

    /**
     * The query is stored even when isSearch is false.
     */
    public void setSearchFlag(String query, boolean isSearch) {
        isSearchEnabled = isSearch;
        searchQuery = query;
    }

    public boolean getSearchEnabled() {
        return isSearchEnabled;
    }

    public String getSearchQuery() {
        return searchQuery;
    }


    public boolean isYearRangeEnabled() {
        return isYearRangeEnabled;
    }

    public void setYearRangeEnabled(boolean yearRangeEnabled) {
        isYearRangeEnabled = yearRangeEnabled;
    }

    public void setSelectedSortDirection(String selectedSortDirection) {
        this.selectedSortDirection = selectedSortDirection;
    }

    /**
     * When no direction has been chosen (null or empty), falls back to the server's sortDirection
     * and stores it. A non-empty fallback therefore sticks, and a later change to sortDirection
     * shows only after selectedSortDirection is emptied again.
     */
    public String getSelectedSortDirection() {
        if (this.selectedSortDirection == null || this.selectedSortDirection.equals("")) {
            this.selectedSortDirection = this.sortDirection;
        }
        return selectedSortDirection;
    }

    public boolean isPriceRangeEnabled() {
        return isPriceRangeEnabled;
    }

    public void setPriceRangeEnabled(boolean priceRangeEnabled) {
        isPriceRangeEnabled = priceRangeEnabled;
    }

    public boolean isMileageRangeEnabled() {
        return isMileageRangeEnabled;
    }

    public void setMileageRangeEnabled(boolean mileageRangeEnabled) {
        isMileageRangeEnabled = mileageRangeEnabled;
    }

    public String getAlertEn() {
        return alertEn;
    }

    public void setAlertEn(String alertEn) {
        this.alertEn = alertEn;
    }

    public String getAlertAr() {
        return alertAr;
    }

    public void setAlertAr(String alertAr) {
        this.alertAr = alertAr;
    }

    public List<DepositLimit> getDepositLimit() {
        return DepositLimit;
    }

    public void setDepositLimit(List<DepositLimit> depositLimit) {
        DepositLimit = depositLimit;
    }

    public Integer getMyBidsCount() {
        return myBidsCount != null ? myBidsCount : 0;
    }

    public Integer getMyCartCount() {
        return MyCartCount != null ? MyCartCount : 0;
    }

    public Integer getMyCartExpiry() {
        return MyCartExpiry != null ? MyCartExpiry : 0;
    }

    public void setMyCartExpiry(Integer MyCartExpiry) {
        this.MyCartExpiry = MyCartExpiry;
    }

    public void setMyBidsCount(Integer count) {
        this.myBidsCount = count;
    }


    public Integer getWatchingCount() {
        return watchingCount != null ? watchingCount : 0;
    }

    public void setWatchingCount(Integer watchingCount) {
        this.watchingCount = watchingCount;
    }

    public Integer getCheckoutCount() {
        return checkoutCount != null ? checkoutCount : 0;
    }

    public void setCheckoutCount(Integer checkoutCount) {
        this.checkoutCount = checkoutCount;
    }

    /**
     * Shallow copy: the map is new, but its ArrayList values are shared with the caller. temp must
     * be non-null.
     */
    public void setFilters(LinkedHashMap<String, ArrayList<String>> temp) {
        this.filters = new LinkedHashMap<String, ArrayList<String>>(temp);
    }

    public LinkedHashMap<String, ArrayList<String>> getFilters() {
        return filters;
    }

    public Integer getMyWonCount() {
        return myWonCount != null ? myWonCount : 0;
    }

    public void setMyWonCount(Integer count) {
        this.myWonCount = count;
    }

    public String getNoteAr() {
        return noteAr;
    }

    public void setNoteAr(String noteAr) {
        this.noteAr = noteAr;
    }

    public String getNoteEn() {
        return noteEn;
    }

    public void setNoteEn(String noteEn) {
        this.noteEn = noteEn;
    }

    public Integer getShowPrevious() {
        return showPrevious;
    }

    public void setShowPrevious(Integer show) {
        this.showPrevious = show;
    }

    /**
     * Shared PhrasesManager instance used by getSortOption. It is assigned during construction,
     * before any getter can run.
     */
    PhrasesManager phrases = PhrasesManager.getInstance();

    public ArrayList<String> getSortOptions() {
        return sortOptions;
    }

    public void setSortOptions(ArrayList<String> sortOptions) {
        this.sortOptions = sortOptions;
    }

    public ArrayList<AuctionBaseVO> getAllObjects() {
        return allObjects;
    }

    public void setAllObjects(ArrayList<AuctionBaseVO> allObjects) {
        this.allObjects = allObjects;
    }
}
