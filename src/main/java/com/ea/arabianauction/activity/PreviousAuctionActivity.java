/*
 * Shows the previous auctions for one AuctionNode. It places a PreviousAuctionFragment in
 * fragment_content, or a NoAuctionFragment when the node reports no auction, and on phones adds an
 * AuctionSearchBarFragment to fragment_optionbar. The search bar reports list, grid, map and
 * long-list choices back through ViewChangeClickListener. The activity forwards those choices,
 * plus search, sort and filter requests, to the content fragment. On phones sorting runs in
 * SortingActivity and returns through onActivityResult; on tablets sort and filter panels are
 * fragments in fragment_optiondialog. The isMapclicked flag keeps several list reloads from
 * running while the map option is active.
 */
package com.ea.arabianauction.activity;

import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.AuctionSearchBarFragment;
import com.ea.arabianauction.fragments.FilterFragment;
import com.ea.arabianauction.fragments.NoAuctionFragment;
import com.ea.arabianauction.fragments.PreviousAuctionFragment;
import com.ea.arabianauction.fragments.SortByFragment;
import com.ea.arabianauction.fragments.YearRangePopupFragment;
import com.ea.arabianauction.listener.ViewChangeClickListener;
import com.ea.arabianauction.manager.AuctionsManager;
import com.ea.arabianauction.modal.AuctionNode;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.util.Util;

/**
 * Previous Auctions listing activity. In this, previous auction for
 * Cars, properties and machinery is listed.
 *
 */
public class PreviousAuctionActivity extends BaseSlidingACBActivity implements ViewChangeClickListener {

    /**
     * auctionType = this is car or property auction
     * sortDirectionIsacending = Sort order
     * selectedIndex = Slected index for car model
     */
    private int auctionType, selectedIndex;
    /**
     * True when the stored sort is ascending; set from sort results under request 101 and read
     * back through isSortDirectionIsacending.
     */
    private boolean sortDirectionIsacending;
    /**
     * Last sort item returned by SortingActivity; null until a sort result arrives or
     * setSortOptionApplied is called.
     */
    private String sortOptionApplied;
    /**
     * Read from the IS_SHOWPREVIOUS extra; when true, the back key uses the default behaviour and
     * the back icon does nothing.
     */
    boolean isShowPrevious;
    /**
     * Filter key from the last filter result under request 105 that was not a reset, exposed
     * through getFilterKey.
     */
    private String filterKey;
    Bundle extras;

    /**
     * contentFrag = this is list of Model Listing fragment
     */
    PreviousAuctionFragment contentFrag;

    /**
     * auctionNode = modal class object of Auction list
     */
    AuctionNode auctionNode;

    /**
     * bidLimitMenuItem = Menu item for bid limt
     * checkoutMenuItem = Menu item for current auction
     * myBidsMenuItem = Menu item for my bids
     * burgerIcon = Menu item for side menu
     */
    private MenuItem bidLimitMenuItem, checkoutMenuItem, myBidsMenuItem, burgerIcon;

    /**
     * searchBarFrag = this is search bar fragment
     */
    AuctionSearchBarFragment searchBarFrag;

    /**
     * Both containers are looked up in onCreate: the menu frame is hidden there, and the option
     * bar holds the search bar on phones and is hidden on tablets.
     */
    public FrameLayout fragment_menu, fragment_optionbar;

    /**
     * noAuctionFragment = Fragment for no auction
     */
    private NoAuctionFragment noAuctionFragment;

    /**
     * True while the map view option is active; onSortSelection, performSearch and
     * updateFilterListData check it before touching the list.
     */
    private boolean isMapclicked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set, like the requested orientation, before super.onCreate so both are in place while
        // the base activity is created.
        isACBHomeBackEnabled = true;
        if (Consts.IS_SMARTPHONE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        super.onCreate(savedInstanceState);
        // This one bundle becomes the arguments of all three fragments, so each sees AUCTION_NODE,
        // data and IS_SHOWPREVIOUS.
        Bundle extras = getIntent().getExtras();
        auctionNode = (AuctionNode) extras.getSerializable("AUCTION_NODE");
        if (extras != null) {
            // The data extra is the auction type; it is passed on to sort and filter screens and
            // to the AuctionsManager search flag.
            auctionType = extras.getInt("data");
            isShowPrevious = extras.getBoolean("IS_SHOWPREVIOUS");
        }
        Consts.CURRENT_SELECTED_AUCTION = 25;
        // CURRENTLANGUAGE 1 selects Arabic; any other value falls back to English.
        if (Consts.CURRENTLANGUAGE == 1) {
            Util.setLocale(PreviousAuctionActivity.this, "ar");
        } else {
            Util.setLocale(PreviousAuctionActivity.this, "en");
        }
        // Both content fragments are built up front although only one is added below; contentFrag
        // is the target of most later forwarding calls.
        contentFrag = new PreviousAuctionFragment();
        contentFrag.setArguments(extras);
        noAuctionFragment = new NoAuctionFragment();
        noAuctionFragment.setArguments(extras);

        searchBarFrag = new AuctionSearchBarFragment();
        searchBarFrag.setArguments(extras);
        searchBarFrag.setListener(this);


        fragment_menu = (FrameLayout) findViewById(R.id.fragment_menu);
        fragment_menu.setVisibility(View.GONE);

        fragment_optionbar = (FrameLayout) findViewById(R.id.fragment_optionbar);
        fragment_optionbar.setVisibility(View.VISIBLE);

        // On phones the search bar goes into the option bar; on tablets the option bar is hidden
        // and searchBarFrag is never attached.
        if (!Util.isTablet(this) && searchBarFrag != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_optionbar, searchBarFrag).commit();
        } else
            findViewById(R.id.fragment_optionbar).setVisibility(View.GONE);

        // With no auction, the empty-state fragment takes fragment_content and the option bar
        // background becomes fully transparent; contentFrag is added later only when a list, grid
        // or long-list option is picked.
        if (auctionNode.isNoAuction()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, noAuctionFragment).commit();
            findViewById(R.id.fragment_menu).setVisibility(View.GONE);
            findViewById(R.id.fragment_optionbar).setBackgroundColor(Color.parseColor("#00000000"));
        }else
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, contentFrag).commit();
        setActionTitleCenterAligned();

    }

    @Override
    public void onBackPressed() {
        // Outside show-previous mode the back key acts like the back icon, closing this screen
        // and, on phones, returning to MainActivity.
        if (!isShowPrevious)
            onBackIconPressed();
        else
           super.onBackPressed();
    }

    @Override
    public void onBackIconPressed() {
        if (!isShowPrevious) {
            // finish() only schedules the close, so the intent below still starts;
            // FLAG_ACTIVITY_SINGLE_TOP reuses MainActivity if it is already on top instead of
            // stacking another copy.
            finish();
            if (!Util.isTablet(PreviousAuctionActivity.this)) {
                Intent intent = new Intent(PreviousAuctionActivity.this, MainActivity.class);
                intent.putExtra("LAUNCH_AUCITON", false);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.subactivities_menu, menu);
        return true;
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Always asks the list fragment to show its search options; the argument is passed straight
     * through as the second flag.
     */
    public void toggleSearchOptions(final boolean disableCornericonsDisbaling) {

        contentFrag.toggleSearchOptionsVisibility(true, disableCornericonsDisbaling);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Called for platform fragments attached to this activity; each one collapses the full
        // search bar.
        if (searchBarFrag != null)
            searchBarFrag.hideFullSearchbar(true);

    }

    public void onListDataUpdated() {

    }

    public void updateBottomBarListCount(String count) {

    }

    /**
     * On phones the sort screen is SortingActivity, whose result returns under request code 101;
     * on tablets any open panel is removed first and a SortByFragment is added with the offset as
     * XOFFSET.
     */
    public void showSortOptions(String sortType, int offset) {
        if (!Util.isTablet(PreviousAuctionActivity.this)) {
            Intent intent = new Intent(this, SortingActivity.class);
            intent.putExtra("SORT_TYPE", sortType);
            intent.putExtra("AUCTION_TYPE", auctionType);
            intent.putExtra("AUCTION_NODE", auctionNode);
            startActivityForResult(intent, 101);
        } else {
            removeSortFilterFragment();
            SortByFragment sortByFragment = new SortByFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("XOFFSET", offset);
            bundle.putInt("AUCTION_TYPE", auctionType);
            sortByFragment.setArguments(bundle);
            findViewById(R.id.fragment_optiondialog).setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_optiondialog, sortByFragment).commit();
        }
    }

    /**
     * Filter panels use fragment_optiondialog on all devices, and replace keeps at most one panel
     * there. For cars, a key equal to the localized Years label opens the year range popup; any
     * other key opens FilterFragment.
     */
    public void showFilterOptions(String sortType, int offset) {
        removeSortFilterFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("XOFFSET", offset);
        bundle.putInt("AUCTION_TYPE", auctionType);
        bundle.putString("FILTER_KEY", sortType);
        findViewById(R.id.fragment_optiondialog).setVisibility(View.VISIBLE);
        if (auctionNode.isCars() && sortType.equals(phrases.getPhrase("lblYears"))) { //Cars only
            YearRangePopupFragment yearRangePopFrag = new YearRangePopupFragment();
            yearRangePopFrag.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_optiondialog, yearRangePopFrag).commit();
        } else {
            FilterFragment filterFrag = new FilterFragment();
            filterFrag.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_optiondialog, filterFrag).commit();
        }

    }

    /**
     * The AuctionsManager search flag is set in both branches, true only for a non-empty keyword;
     * only outside map mode is the list searched. Example: keyword "" clears the flag and, in list
     * mode, still runs an empty search.
     */
    public void performSearch(String keyword) {
        if (!isMapclicked) {
            AuctionsManager.getInstance().setSearchFlag(auctionType, keyword, keyword.length() > 0);
            contentFrag.performSearch(keyword);
        } else {
            AuctionsManager.getInstance().setSearchFlag(auctionType, keyword, keyword.length() > 0);
        }
    }

    public boolean isSortApplied() {
        return contentFrag.isSortApplied();
    }

    public void setSortApplied(boolean flag) {
        contentFrag.setSortApplied(flag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry an Intent are handled; a screen that returns no data changes
        // nothing.
        if (data == null)
            return;
        switch (requestCode) {
            case 101:
                // Request 101: RESULT_OK applies the returned sort item and direction. Result code
                // 120 reloads by the returned item under key VEHICLE_MACHINERY_MAKES. The OK
                // branch stores the returned direction; the 120 branch stores true.
                if (resultCode == RESULT_OK && data != null) {
                    String sortBy = data.getStringExtra("SORT_BY_ITEM");
                    // A missing direction extra defaults to true, meaning ascending.
                    boolean isSortby = data.getBooleanExtra("SORT_BY_ASCENDING_DESCENDING", true);
                    onSortSelection(sortBy, isSortby);
                    sortOptionApplied = sortBy;
                    sortDirectionIsacending = isSortby;
                    // These fields and the sort-applied flag are stored even in map mode, where
                    // onSortSelection skips the reload.
                    setSortApplied(true);
                } else if (resultCode == 120 && data != null) {
                    final String sortBy = data.getStringExtra("SORT_BY_ITEM");
                    sortOptionApplied = sortBy;
                    sortDirectionIsacending = true;
                    contentFrag.reloadWithSortOptions(sortBy, true, "VEHICLE_MACHINERY_MAKES");

                }
                break;
            // Request 105 carries filter results: unless the result marks a reset, the index, type
            // and key are stored, pushed to the list fragment and flagged in AuctionsManager; the
            // listing is then refreshed for both OK and cancelled results.
            case 105:
                if (resultCode == RESULT_OK) {
                    final boolean isReSet = data.getExtras().getBoolean("isReSet", false);
                    if (!isReSet) {
                        selectedIndex = data.getExtras().getInt("SELECTED_INDEX", 0);
                        // Overwrites the activity's auction type, which later sort and filter
                        // requests pass on; a missing extra yields 0.
                        auctionType = data.getExtras().getInt("AUCTION_TYPE", 0);
                        filterKey = data.getExtras().getString("FILTER_KEY");
                        contentFrag.updateFilterData(auctionType, filterKey, selectedIndex);
                        AuctionsManager.getInstance().setFilterListData(auctionType, true);
                        contentFrag.setFilterApplied(true);

                    }

                    updateFilterListData();
                } else if (resultCode == RESULT_CANCELED) {
                    data.getExtras().getBoolean("isReSet", false);

                    updateFilterListData();
                }
                break;
        }

    }

    /**
     * Ignored while the map option is active.
     */
    public void onSortSelection(String sortType, boolean sortDirection) {
        if (!isMapclicked)
            contentFrag.reloadWithSortOptions(sortType, sortDirection, "SORT_BY_ITEM");
    }

    /**
     * List, grid and long-list share one pattern: leave map mode, then show the added list
     * fragment and switch its layout, or add it to fragment_content if it was never added, as in
     * the no-auction case. A freshly added fragment gets no layout call here.
     */
    @Override
    public void onListOptionClicked() {
        isMapclicked = false;
        if (contentFrag.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(contentFrag).commit();
            contentFrag.onListOptionClicked();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, contentFrag).commit();
        }
    }

    @Override
    public void onGridOptionClicked() {
        isMapclicked = false;
        if (contentFrag.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(contentFrag).commit();
            contentFrag.onGridOptionClicked();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, contentFrag).commit();
        }
    }

    /**
     * Map mode only sets the flag and refreshes the fragment's title; the fragment is neither
     * hidden nor removed.
     */
    @Override
    public void onMapOptionClicked() {
        isMapclicked = true;
        contentFrag.setTitle();
    }

    /**
     * The tablet list button acts only when the fragment is visible, while the grid button needs
     * it only to be added and shows it first; neither changes isMapclicked.
     */
    @Override
    public void onTabletListClicked() {
        if (contentFrag.isVisible())
            contentFrag.onListOptionClicked();
    }

    @Override
    public void onTabletGridClicked(int condition) {
        if (contentFrag.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(contentFrag).commit();
            contentFrag.onGridOptionClicked();
        }
    }

    public void toggleDisablityOfListTypesToggle(boolean requiredStateToDisableListToggle) {


    }

    public void toggleSortByVisibility(int valueToApply) {
    }

    @Override
    protected void onResume() {
        super.onResume();

        setBottomBarMenuItemCount();

    }

    /**
     * Removes whatever panel sits in fragment_optiondialog; the container's visibility is left as
     * it is.
     */
    public void removeSortFilterFragment() {
        androidx.fragment.app.Fragment frag = getSupportFragmentManager().findFragmentById(R.id.fragment_optiondialog);
        if (frag != null) {
            getSupportFragmentManager().beginTransaction().remove(frag).commit();
        }

    }

    public void resetAllFilters() {
        if (contentFrag != null) {
            contentFrag.resetAllFilters();
            Util.isTablet(PreviousAuctionActivity.this);
        }
    }


    public void setLastSelectedTypeList() {

    }

    /**
     * Refreshes the list after filter changes unless map mode is active.
     */
    public void updateFilterListData() {
        if (!isMapclicked)
            contentFrag.updateListingData();
    }

    public void resetSearch() {

    }

    /**
     * Unlike updateFilterListData, this refresh runs even in map mode. Example:
     * filterByRange(2010, 2015) turns on that year range in AuctionsManager, then reloads the
     * listing.
     */
    public void filterByRange(int minValue, int maxValue) {
        AuctionsManager.getInstance().setYearRange(true, minValue, maxValue);
        contentFrag.updateListingData();
    }

    @Override
    public void updateUserLoggedInStatus() {
        super.updateUserLoggedInStatus();
        Util.isTablet(this);
    }

    public void setBottomBarMenuItemCount() {

        Util.isTablet(this);

    }

    /**
     * Condition codes are 1 for list, 2 for grid and 3 for long list; any other value does
     * nothing.
     */
    @Override
    public void onListTypeOptionClicked(int condition) {
        if (condition == 1) {
            onListOptionClicked();

        } else if (condition == 2) {
            onGridOptionClicked();

        } else if (condition == 3) {
            onLongListClicked();
        }
    }


    public void onLongListClicked() {
        isMapclicked = false;
        if (contentFrag.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(contentFrag).commit();
            contentFrag.onLongListClicked();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, contentFrag).commit();
        }

    }

    public void toggleFilterOptions(boolean disableListItem) {
        contentFrag.showFilterOptions();

    }

    public void resetOnlyFilter() {
        contentFrag.resetAllFilters();

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    public void setNavigationSwipe(boolean isLock) {
        setDrawerNavigationSwipe(isLock);
    }

    public String getSortOptionApplied() {
        return sortOptionApplied;
    }

    public void setSortOptionApplied(String sortOptionApplied) {
        this.sortOptionApplied = sortOptionApplied;
    }

    public boolean isSortDirectionIsacending() {
        return sortDirectionIsacending;
    }

    public void setSortDirectionIsacending(boolean sortDirectionIsacending) {
        this.sortDirectionIsacending = sortDirectionIsacending;
    }

    public void auctionCallCheckonItemEnd() {
        contentFrag.auctionCallCheckonItemEnd();
    }

    public String getFilterKey() {
        return filterKey;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * A null message is ignored. An empty message hides the search bar fragment but is still
     * passed to it; a non-empty one is passed without changing visibility.
     */
    public void showPreviousAuctionMsg(String msg) {
        if (searchBarFrag != null && msg != null) {
            if (msg.isEmpty()) {
                getSupportFragmentManager().beginTransaction().hide(searchBarFrag).commit();
            }
            searchBarFrag.showPreviousAuctionMsg(msg);
        }
    }
}
