package com.ea.arabianauction.manager;

import com.ea.arabianauction.modal.AuctionNode;
import com.ea.arabianauction.modal.AuctionsVO;
import com.ea.arabianauction.modal.CarsListingVO;
import com.ea.arabianauction.modal.CategoryItem;
import com.ea.arabianauction.modal.ListingDataVO;
import com.ea.arabianauction.modal.MessageVO;
import com.ea.arabianauction.modal.PropertyListingVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Process-wide holder of the auction catalogue and of the latest listing of each auction type,
 * with its sort, filter and search state. Also keeps the inbox and the watch-list filter state.
 * While no listing of a type has been stored, the setters for that type do nothing and the
 * getters return null unless their comment says otherwise.
 */
public class AuctionsManager {

    private volatile static AuctionsManager instance;

    private AuctionsVO auctionsVO;
    private HashMap<Integer, ListingDataVO> listings = new HashMap<>();
    private HashMap<Integer, Boolean> auctionOnline = new HashMap<>();
    /**
     * The type of the listing stored last; the calls without a type act on it.
     */
    private int currentType = -1;

    private String filterItemType;
    private String filterItemSelection;
    private boolean forceListUpdate;
    private boolean propertyFlag;

    private List<MessageVO> myMessages;
    private ArrayList<CategoryItem> watchList;
    private ArrayList<String> watchSortList;
    private int selectedWatchlistobj;
    private int selectedWatchlistSortobj;

    public static AuctionsManager getInstance() {
        if (instance == null) {
            synchronized (AuctionsManager.class) {
                if (instance == null) {
                    instance = new AuctionsManager();
                }
            }
        }
        return instance;
    }

    public void init(AuctionsVO auctionsVO) {
        this.auctionsVO = auctionsVO;
    }

    /**
     * Null until init has been called.
     */
    public AuctionsVO getAuctionsVO() {
        return auctionsVO;
    }

    public void setListingData(int auctionType, AuctionNode auctionNode, ListingDataVO data) {
        data.setAuctionType(auctionType, auctionNode);
        setAuctionListingData(auctionType, data);
    }

    public void setAuctionListingData(int auctionType, ListingDataVO data) {
        listings.put(auctionType, data);
        currentType = auctionType;
    }

    public ListingDataVO getAuctionListingData(int auctionType) {
        return listings.get(auctionType);
    }

    public ListingDataVO getAuctionData(int auctionType) {
        return listings.get(auctionType);
    }

    public void setAuctionOnline(int auctionType, boolean isOnline) {
        auctionOnline.put(auctionType, isOnline);
    }

    public ArrayList<String> getSortOptionsData(int auctionType, AuctionNode auctionNode, boolean isDefaultLang) {
        return ListingDataVO.getSortOptionsList(auctionType, auctionNode, isDefaultLang);
    }

    /**
     * -1 when no listing of this type is stored.
     */
    public int getSortSelection(int auctionType) {
        ListingDataVO listing = listings.get(auctionType);
        return listing != null ? listing.getSortSelection() : -1;
    }

    public void setSortSelection(int auctionType, int selectedIndex) {
        ListingDataVO listing = listings.get(auctionType);
        if (listing != null)
            listing.setSortSelection(selectedIndex);
    }

    /**
     * "asc" or "desc" selects that direction; "" clears the selection and turns sorting off.
     */
    public void setSortDirectionSelection(int auctionType, String direction) {
        ListingDataVO listing = listings.get(auctionType);
        if (listing == null)
            return;
        if (direction.equals(""))
            listing.setSortDirection(direction);
        else
            listing.setSelectedSortDirection(direction);
    }

    public void setSortListData(int auctionType, String sortOption) {
        ListingDataVO listing = listings.get(auctionType);
        if (listing != null)
            listing.setSortEnabled(true, sortOption);
    }

    public void setSearchFlag(int auctionType, String query, boolean isSearch) {
        ListingDataVO listing = listings.get(auctionType);
        if (listing != null)
            listing.setSearchFlag(query, isSearch);
    }

    public LinkedHashMap<String, ArrayList<String>> getFilterMainForAuction(int auctionType) {
        ListingDataVO listing = listings.get(auctionType);
        return listing != null ? listing.getFilterOptionsMain() : null;
    }

    public LinkedHashMap<String, ArrayList<String>> getFilterDataForAuction(int auctionType) {
        ListingDataVO listing = listings.get(auctionType);
        return listing != null ? listing.getFilterOptionsData() : null;
    }

    /**
     * The selections and headers are made by the listing's getFilterOptionsMain, so it is run
     * first when they do not exist yet.
     */
    private ListingDataVO getListingWithFilters(int auctionType) {
        ListingDataVO listing = listings.get(auctionType);
        if (listing != null && (listing.getFilterSeletionArray() == null || listing.getFilterHeaderArr() == null))
            listing.getFilterOptionsMain();
        return listing;
    }

    /**
     * 0 (the "All" entry) when nothing is selected for the key.
     */
    public int getFilterSelection(int auctionType, String key) {
        ListingDataVO listing = getListingWithFilters(auctionType);
        return listing != null && listing.getFilterSeletionArray() != null ? listing.getFilterSelection(key) : 0;
    }

    public void setFilterSelection(int auctionType, String key, int selectedIndex) {
        ListingDataVO listing = getListingWithFilters(auctionType);
        if (listing != null && listing.getFilterSeletionArray() != null)
            listing.setFilterSelection(key, selectedIndex);
    }

    public String getFilterHeader(int auctionType, String key) {
        ListingDataVO listing = getListingWithFilters(auctionType);
        return listing != null && listing.getFilterHeaderArr() != null ? listing.getFilterHeader(key) : null;
    }

    public void setFilterListData(int auctionType, boolean enabled) {
        ListingDataVO listing = listings.get(auctionType);
        if (listing != null)
            listing.setFilterEnabled(enabled);
    }

    public void resetFilters(int auctionType) {
        ListingDataVO listing = listings.get(auctionType);
        if (listing != null)
            listing.resetFilters();
    }

    /**
     * True when the current listing is filtered, searched or limited to a range.
     */
    public boolean isFilterActive() {
        ListingDataVO listing = listings.get(currentType);
        return listing != null && (listing.isFilterEnabled() || listing.getSearchEnabled()
                || listing.isYearRangeEnabled() || listing.isPriceRangeEnabled() || listing.isMileageRangeEnabled());
    }

    public void setFilterItemTypeNSelection(String key, String value) {
        filterItemType = key;
        filterItemSelection = value;
    }

    /**
     * Returns "key,value" of the last picked filter; "null,null" when there is none.
     */
    public String getFilterItemTypeNSelection() {
        return filterItemType + "," + filterItemSelection;
    }

    public void resetFilterItemTypeNSelection() {
        filterItemType = null;
        filterItemSelection = null;
    }

    /**
     * Applies to the current listing when it is a cars listing.
     */
    public void setYearRange(boolean enabled, int min, int max) {
        ListingDataVO listing = listings.get(currentType);
        if (listing instanceof CarsListingVO)
            ((CarsListingVO) listing).setYearRange(enabled, min, max);
    }

    public void setShowPreviousPropertyAuction(boolean showPreviousProperty, int auctionType) {
        ListingDataVO listing = listings.get(auctionType);
        if (listing instanceof PropertyListingVO)
            ((PropertyListingVO) listing).setShowPreviousPropertyAuction(showPreviousProperty);
    }

    public boolean isForceListUpdate() {
        return forceListUpdate;
    }

    public void setForceListUpdate(boolean forceListUpdate) {
        this.forceListUpdate = forceListUpdate;
    }

    public void setPropertyFlag(boolean propertyFlag) {
        this.propertyFlag = propertyFlag;
    }

    /**
     * Null when no listing of the node's type is stored.
     */
    public ArrayList<String> getDetailsOptionsForAuction(AuctionNode auctionNode, boolean includeViewMap) {
        ListingDataVO listing = listings.get(auctionNode.getAuctionType());
        return listing != null ? listing.getDetailsOptions(includeViewMap) : null;
    }

    /**
     * An empty list when no listing of this type is stored.
     */
    public ArrayList<String> getDocumentsListForAuction(int auctionType) {
        ListingDataVO listing = listings.get(auctionType);
        return listing != null ? listing.getDocumentsList() : new ArrayList<String>();
    }

    public List<MessageVO> getMyMessages() {
        return myMessages;
    }

    public void setMyMessages(List<MessageVO> myMessages) {
        this.myMessages = myMessages;
    }

    public ArrayList<CategoryItem> getWatchList() {
        return watchList;
    }

    public void setWatchList(ArrayList<CategoryItem> watchList) {
        this.watchList = watchList;
    }

    public ArrayList<String> getWatchSortList() {
        return watchSortList;
    }

    public void setWatchSortList(ArrayList<String> watchSortList) {
        this.watchSortList = watchSortList;
    }

    public int getSelectedWatchlistobj() {
        return selectedWatchlistobj;
    }

    public void setSelectedWatchlistobj(int selectedWatchlistobj) {
        this.selectedWatchlistobj = selectedWatchlistobj;
    }

    public int getSelectedWatchlistSortobj() {
        return selectedWatchlistSortobj;
    }

    public void setSelectedWatchlistSortobj(int selectedWatchlistSortobj) {
        this.selectedWatchlistSortobj = selectedWatchlistSortobj;
    }
}
