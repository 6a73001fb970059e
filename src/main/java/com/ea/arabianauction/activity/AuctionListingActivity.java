/*
 * Runs an auction listing screen. It sets orientation and locale, then builds a list fragment, a
 * map fragment, a no-auction fragment and a search bar from the launching intent's extras; a
 * bottom bar is added only on phones. Most public methods forward to the list fragment or the
 * search bar, so the activity relays calls between them. The isMapclicked flag decides whether
 * sort, search and filter changes reload the list fragment or copy the list fragment's data into
 * the map fragment. Sort choices come back from SortingActivity (request 101) on phones or from
 * fragments placed in the option dialog container on tablets, and filter results arrive under
 * request 105.
 */
package com.ea.arabianauction.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.ea.arabianauction.R;
import com.ea.arabianauction.dialogs.IQTextMessageDialog;
import com.ea.arabianauction.dialogs.LoginRegisterDialog;
import com.ea.arabianauction.fragments.AuctionListingFragment;
import com.ea.arabianauction.fragments.AuctionSearchBarFragment;
import com.ea.arabianauction.fragments.BottomBarFragment;
import com.ea.arabianauction.fragments.FilterFragment;
import com.ea.arabianauction.fragments.MapListingFragment;
import com.ea.arabianauction.fragments.NoAuctionFragment;
import com.ea.arabianauction.fragments.SortByFragment;
import com.ea.arabianauction.fragments.YearRangePopupFragment;
import com.ea.arabianauction.interfaces.ILocaleDialogListener;
import com.ea.arabianauction.listener.ViewChangeClickListener;
import com.ea.arabianauction.manager.AuctionsManager;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.AuctionBaseVO;
import com.ea.arabianauction.modal.AuctionNode;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.ListingDataVO;
import com.ea.arabianauction.modal.PropertyListingVO;
import com.ea.arabianauction.util.Util;

public class AuctionListingActivity extends BaseSlidingACBActivity implements ViewChangeClickListener, ILocaleDialogListener {
    BottomBarFragment bottomBarFrag;
    AuctionSearchBarFragment searchBarFrag;
    MapListingFragment mapFrag;
    AuctionListingFragment contentFrag;
    private NoAuctionFragment noAuctionFragment;
    /**
     * True while the map fragment is the shown view. onMapOptionClicked sets it; the list, grid,
     * long-list and tablet grid handlers clear it. Sort, search and filter updates read it to
     * choose their target.
     */
    private boolean isMapclicked;
    /**
     * Read from the "data" extra and used as the key for per-type state in AuctionsManager; a
     * request 105 result can overwrite it, with 0 when that extra is absent.
     */
    private int auctionType;
    /**
     * Chooses which menu onCreateOptionsMenu inflates; it is set once the no-auction view replaces
     * the listing.
     */
    private boolean isNoAuction;
    Bundle extras;
    AuctionNode auctionNode;
    private boolean isOnline;
    private String sortOptionApplied;
    public FrameLayout fragment_menu;
    public FrameLayout fragment_optionbar;
    private boolean sortDirectionIsacending;
    /**
     * Last sort option and direction chosen while the list was shown, recorded by onSortSelection
     * so applyCurrentSort can replay them on tablets.
     */
    String sortOptionTablet;
    boolean isAscendingTablet;
    private int selectedIndex;
    private String filterKey;
    private boolean isAdditionalItemAdded;
    private LoginRegisterDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        isACBHomeBackEnabled = true;

        // The orientation is requested before super.onCreate: phones are locked to portrait, other
        // devices follow the sensor in landscape.
        if (Consts.IS_SMARTPHONE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        super.onCreate(savedInstanceState);
        // When the intent has no extras, auctionType stays 0 and auctionNode stays null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            auctionType = extras.getInt("data");
            auctionNode = (AuctionNode) extras
                    .getSerializable("AUCTION_NODE");
        }
        // A language value of 1 selects Arabic; any other value falls back to English.
        if (Consts.CURRENTLANGUAGE == 1) {
            Util.setLocale(this, "ar");
        } else {
            Util.setLocale(this, "en");
        }


        // The list, map and no-auction fragments all receive the same extras bundle as their
        // arguments.
        mapFrag = new MapListingFragment();
        mapFrag.setArguments(extras);
        contentFrag = new AuctionListingFragment();
        contentFrag.setArguments(extras);
        noAuctionFragment = new NoAuctionFragment();
        noAuctionFragment.setArguments(extras);
        searchBarFrag = new AuctionSearchBarFragment();
        // The search bar gets the intent extras plus AUCTION_TYPE, so it can read the type without
        // knowing the "data" key.
        Bundle bundle = getIntent().getExtras();
        bundle.putInt("AUCTION_TYPE", auctionType);
        searchBarFrag.setArguments(bundle);
        searchBarFrag.setListener(this);

        fragment_menu = (FrameLayout) findViewById(R.id.fragment_menu);
        fragment_menu.setVisibility(View.VISIBLE);
        fragment_optionbar = (FrameLayout) findViewById(R.id.fragment_optionbar);
        fragment_optionbar.setVisibility(View.VISIBLE);
        // A logged-in user starts with the menu container hidden; updateBottomBar in onStart may
        // show it again depending on the node type.
        if (SessionManager.isUserSessionValid(this)) {
            findViewById(R.id.fragment_menu).setVisibility(View.GONE);
        }
        // Phones put the search bar in the option bar and a bottom bar in the menu container;
        // tablets hide the option bar and put the search bar in the menu container.
        if (!Util.isTablet(this)) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_optionbar, searchBarFrag).commit();
            findViewById(R.id.fragment_optionbar).setBackgroundColor(Color.parseColor("#FFFFFF"));

            bottomBarFrag = new BottomBarFragment();
            // On phones auctionNode must be non-null here, because its auction type and direct
            // flag configure the bottom bar.
            bottomBarFrag.setAuctionTypeForReferrer(auctionNode.getAuctionType());

            if (auctionNode.isDirect()) {
                bottomBarFrag.isDirectListing = true;
            }

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_menu, bottomBarFrag).commit();

        } else {
            findViewById(R.id.fragment_optionbar).setVisibility(View.GONE);

            if (!isNoAuction) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_menu, searchBarFrag).commit();
            }
        }
        // A node flagged as having no auctions shows the no-auction view instead of adding the
        // list fragment to the content container.
        if (auctionNode != null && auctionNode.isNoAuction()) {
            isNoAuction = true;
            showNoAuctionView();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_content, contentFrag)
                    .commit();
        }

        setActionTitleCenterAligned();
    }

    /**
     * These three methods only forward to the list fragment, which does the work.
     */
    public void onRefresh() {
        contentFrag.onRefresh();
    }

    public void scrollToTop() {
        contentFrag.scrollToTop();
    }

    public void closeFullModeView() {
        contentFrag.closeFullModeView();
    }

    /**
     * The isAdded check makes repeated calls do nothing. Invalidating the options menu makes
     * onCreateOptionsMenu run again with isNoAuction true, so the smaller subactivities menu
     * replaces the listing menu. Both bars are hidden, the menu container is removed from layout
     * and the option bar background becomes transparent.
     */
    public void showNoAuctionView() {
        if (!noAuctionFragment.isAdded()) {
            isNoAuction = true;
            supportInvalidateOptionsMenu();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_content, noAuctionFragment)
                    .commit();
            if (bottomBarFrag != null) {
                getSupportFragmentManager().beginTransaction()
                        .hide(bottomBarFrag).commit();
            }

            getSupportFragmentManager().beginTransaction()
                    .hide(searchBarFrag).commit();

            findViewById(R.id.fragment_menu).setVisibility(View.GONE);
            findViewById(R.id.fragment_optionbar).setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    /**
     * The system back button and the action bar back icon both just finish the activity.
     */
    @Override
    public void onBackPressed() {
        onBackIconPressed();
    }

    @Override
    public void onBackIconPressed() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();

        // The listing menu keeps references to its filter and search items in inherited fields.
        // Filter is hidden for auction type 19, for surplus nodes, and for nodes that are both
        // mobile and physical.
        if (isNoAuction) {
            inflater.inflate(R.menu.subactivities_menu, menu);
        } else {
            inflater.inflate(R.menu.listing_menu, menu);
            filterMenuItem = menu.findItem(R.id.action_filter);
            searchMenuItem = menu.findItem(R.id.action_search);

            if (filterMenuItem != null) {
                if (auctionType == 19)
                    filterMenuItem.setVisible(false);
            }
            if (filterMenuItem != null) {
                if (auctionNode.isSurplus() || (auctionNode.isMobile() && auctionNode.isPhysical()))
                    filterMenuItem.setVisible(false);
            }
        }

        return true;
    }

    /**
     * Refreshing the bottom bar on every start keeps it in step with a login or logout done in
     * another screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        updateBottomBar();
    }

    /**
     * Logged out: the menu container is shown and the bottom bar, if present, shows login and
     * register buttons. Logged in: physical nodes hide the container, while direct or online nodes
     * show it; for a node that is none of these, visibility is left as it was. Each branch calls
     * updateBottomPadding so the list's bottom padding follows the container's visibility.
     */
    public void updateBottomBar() {
        if (!SessionManager.isUserSessionValid(this)) {
            findViewById(R.id.fragment_menu).setVisibility(View.VISIBLE);
            contentFrag.updateBottomPadding();
            // the bottom bar only exists on phones
            if (bottomBarFrag != null) {
                bottomBarFrag.showLoginRegisterButtons();
            }

        } else {
            if (auctionNode.isPhysical()) {
                findViewById(R.id.fragment_menu).setVisibility(View.GONE);
                contentFrag.updateBottomPadding();
            } else if (auctionNode.isDirect()) {
                findViewById(R.id.fragment_menu).setVisibility(View.VISIBLE);
                contentFrag.updateBottomPadding();
            } else if (auctionNode.isOnline()) {
                findViewById(R.id.fragment_menu).setVisibility(View.VISIBLE);
                contentFrag.updateBottomPadding();
            }
        }


    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * state true means ascending. For example, toggleOption("X", false, false) stores "desc" both
     * in the type's auction data and in the manager's sort selection, reloads the list sorted by X
     * in descending order, sets sortDirectionIsacending to false and marks the sort as applied.
     * With isOptions true, the sort is still reloaded and recorded but the direction field and
     * applied flag stay unchanged.
     */
    public void toggleOption(String llblItem, boolean state, boolean isOptions) {
        contentFrag.setAllowPriorityView(isOptions);
        String direction = state ? "asc" : "desc";
        (AuctionsManager.getInstance().getAuctionData(auctionType)).setSelectedSortDirection(direction);
        AuctionsManager.getInstance().setSortDirectionSelection(auctionType, (!state) ? "desc" : "asc");
        onSortSelection(llblItem, state);
        sortOptionApplied =  llblItem;
        if(!isOptions) {
            sortDirectionIsacending = state;
            setSortApplied(true);
        }
    }

    /**
     * The first argument is always true here, and any exception from the list fragment is
     * swallowed.
     */
    public void toggleSearchOptions(boolean value) {
        try {
            if (contentFrag != null)
                contentFrag.toggleSearchOptionsVisibility(true, value);
        } catch (Exception ex) {

        }

    }

    public boolean isSearchEnabled() {
        return isSearchApplied();
    }

    public boolean isFilterApplied() {
        return contentFrag.isFilterApplied();
    }

    public void applyDefaultSort(String select, boolean state) {
        searchBarFrag.appDefaultSort(select, state);
    }

    public void updateSortOptions(boolean flag) {
        searchBarFrag.updateSortOptions(flag);
    }

    /**
     * Phones let the search bar reapply its own selection. Tablets replay the sort recorded by
     * onSortSelection, but only if one exists and the map is not shown.
     */
    public void applyCurrentSort(boolean flag) {
        if (!Util.isTablet(this)) {
            searchBarFrag.applyCurrentSelectedSort(flag);
        } else {
            if (sortOptionTablet != null && !isMapclicked) {
                contentFrag.reloadWithSortOptions(sortOptionTablet, isAscendingTablet, "SORT_BY_ITEM");
            }
        }
    }

    /**
     * Phones open SortingActivity under request 101, whose result onActivityResult handles.
     * Tablets first clear any open sort or filter popup, then add a SortByFragment that is given
     * the x offset for placement and the auction type.
     */
    public void showSortOptions(String llblRecommended, int xposition) {
        if (!Util.isTablet(this)) {
            Intent it = new Intent(this, SortingActivity.class);
            it.putExtra("SORT_TYPE", llblRecommended);
            it.putExtra("AUCTION_TYPE", auctionType);
            it.putExtra("AUCTION_NODE", auctionNode);
            startActivityForResult(it, 101);
        } else {
            removeSortFilterFragment();
            SortByFragment dialog = new SortByFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("XOFFSET", xposition);
            bundle.putInt("AUCTION_TYPE", auctionType);
            dialog.setArguments(bundle);
            findViewById(R.id.fragment_optiondialog).setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_optiondialog, dialog).commit();
        }

    }

    /**
     * Any open popup is cleared first. For car nodes whose filter label equals the localized years
     * phrase, a year range popup is shown; every other label opens the general filter fragment.
     * Both replace whatever is in the option dialog container.
     */
    public void showFilterOptions(String llblFilter, int xposition) {
        removeSortFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("XOFFSET", xposition);
        bundle.putInt("AUCTION_TYPE", auctionType);
        bundle.putString("FILTER_KEY", llblFilter);
        findViewById(R.id.fragment_optiondialog).setVisibility(View.VISIBLE);
        if (auctionNode.isCars() && llblFilter.equals(phrases.getPhrase("lblYears"))) {
            YearRangePopupFragment dialog = new YearRangePopupFragment();
            dialog.setArguments(bundle);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_optiondialog, dialog).commit();
        } else {
            FilterFragment dialog = new FilterFragment();
            dialog.setArguments(bundle);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_optiondialog, dialog).commit();
        }
    }

    /**
     * The manager's search flag is true only for non-empty text, so an empty string clears it. In
     * list mode the list fragment runs the search itself; in map mode the map is refilled from the
     * list fragment's data and redrawn.
     */
    public void performSearch(String text) {
        if (!isMapclicked) {
            AuctionsManager.getInstance().setSearchFlag(auctionType, text, (text.length() > 0 ? true : false));
            contentFrag.performSearch(text);
        } else {
            AuctionsManager.getInstance().setSearchFlag(auctionType, text, (text.length() > 0 ? true : false));
            mapFrag.setListData((PropertyListingVO) contentFrag.getListData());
            mapFrag.updateListingData();
        }

    }

    public boolean isSortApplied() {
        return contentFrag.isSortApplied();
    }

    public void setSortApplied(boolean sortApplied) {
        contentFrag.setSortApplied(sortApplied);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        // A null result intent is ignored entirely, including cancellations.
        if (intent != null) {
            switch (requestCode) {
                // RESULT_OK applies the chosen sort, defaulting to ascending if the direction
                // extra is absent, and marks the sort as applied. Result code 120 only records the
                // option as ascending, without reloading the list.
                case 101:
                    if (resultCode == RESULT_OK && intent != null) {
                        String option = intent
                                .getStringExtra("SORT_BY_ITEM");
                        boolean state = intent.getBooleanExtra(
                                "SORT_BY_ASCENDING_DESCENDING", true);
                        onSortSelection(option, state);
                        sortOptionApplied =  option;
                        sortDirectionIsacending = state;
                        setSortApplied(true);

                    } else if (resultCode == 120 && intent != null) {
                        sortOptionApplied =  intent.getStringExtra("SORT_BY_ITEM");
                        sortDirectionIsacending = true;
                    }
                    break;

                // A confirmed filter without the reset flag stores the selected index, auction
                // type and filter key, sets the filter icon and marks filtering active in both the
                // manager and the list fragment. A confirmed reset clears the icon and the search
                // bar's option state. A cancellation that carries the reset flag also clears that
                // state. Every RESULT_OK and RESULT_CANCELED path ends by refreshing the shown
                // list or map.
                case 105:

                    if (resultCode == RESULT_OK) {
                        if (!intent.getExtras().getBoolean("isReSet", false)) {
                            selectedIndex = intent.getExtras().getInt("SELECTED_INDEX", 0);
                            auctionType = intent.getExtras().getInt("AUCTION_TYPE", 0);
                            filterKey = intent.getExtras().getString("FILTER_KEY");
                            updateFilterStatusIcon(true);
                            AuctionsManager.getInstance().setFilterListData(auctionType, true);
                            contentFrag.setFilterApplied(true);
                        } else {
                            updateFilterStatusIcon(false);
                            searchBarFrag.onOptionSelected(false);
                        }
                        updateFilterListData();
                    } else if (resultCode == RESULT_CANCELED) {
                        if (intent.getExtras().getBoolean("isReSet", false)) {
                            searchBarFrag.onOptionSelected(false);
                        }
                        updateFilterListData();
                    }

                    break;
            }

        }

    }

    /**
     * Ignored while the map is shown. Otherwise the option is recorded for tablet replay and the
     * list reloads with it.
     */
    public void onSortSelection(String option, boolean state) {
        if (!isMapclicked) {
            sortOptionTablet =  option;
            isAscendingTablet = state;
            contentFrag.reloadWithSortOptions(option, state, "SORT_BY_ITEM");
        }
    }

    /**
     * If the list fragment is already attached, the map is hidden, the list is shown and switched
     * to list layout. Otherwise the list fragment is only added, and the layout switch is not
     * called.
     */
    @Override
    public void onListOptionClicked() {
        isMapclicked = false;
        searchBarFrag.hideSearchbar(false);
        if (contentFrag.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .hide(mapFrag).commit();

            getSupportFragmentManager().beginTransaction()
                    .show(contentFrag).commit();

            contentFrag.onListOptionClicked();

        } else {

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_content, contentFrag)
                    .commit();
        }

    }

    /**
     * Same steps as onListOptionClicked, but the attached list switches to grid layout.
     */
    @Override
    public void onGridOptionClicked() {

        isMapclicked = false;
        searchBarFrag.hideSearchbar(false);

        if (contentFrag.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .hide(mapFrag).commit();

            getSupportFragmentManager().beginTransaction()
                    .show(contentFrag).commit();

            contentFrag.onGridOptionClicked();

        } else {

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_content, contentFrag)
                    .commit();
        }

    }


    /**
     * Switches to the map only when it is not already shown, so the map is not rebuilt twice.
     */
    public void plotMapItemsIfNeeded() {
        if (!isMapclicked) {
            onMapOptionClicked();
        }
    }

    /**
     * The search bar is hidden on phones only. The map gets the list fragment's full data when
     * neither search nor sort is active, and otherwise a new PropertyListingVO that holds only the
     * sorted data. An attached map redraws at once; on first use the map is added to the content
     * container after the list is hidden, then shown.
     */
    @Override
    public void onMapOptionClicked() {
        isMapclicked = true;
        contentFrag.setTitle();
        mapFrag.setTitle();
        if (!Util.isTablet(getBaseContext()))
            searchBarFrag.hideSearchbar(true);
        if (mapFrag.isAdded()) {

            if (!contentFrag.isSearchApplied() && !contentFrag.isSortApplied()) {
                mapFrag.setListData((PropertyListingVO) contentFrag.getListData());
                mapFrag.updateListingData();
            } else {
                PropertyListingVO listingVO = new PropertyListingVO();
                listingVO.setProperties(((PropertyListingVO) contentFrag.getListData()).getSortedData());
                mapFrag.setListData(listingVO);
                mapFrag.updateListingData();
            }
            getSupportFragmentManager().beginTransaction()
                    .hide(contentFrag).commit();
            getSupportFragmentManager().beginTransaction()
                    .show(mapFrag).commit();

        } else {
            if (!contentFrag.isSearchApplied() && !contentFrag.isSortApplied()) {
                mapFrag.setListData((PropertyListingVO) contentFrag.getListData());
            } else {
                PropertyListingVO listingVO = new PropertyListingVO();
                listingVO.setProperties(((PropertyListingVO) contentFrag.getListData()).getSortedData());
                mapFrag.setListData(listingVO);
            }
            getSupportFragmentManager().beginTransaction()
                    .hide(contentFrag).commit();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_content, mapFrag)
                    .commit();
            getSupportFragmentManager().beginTransaction()
                    .show(mapFrag).commit();
        }

    }


    /**
     * Only switches layout when the list is currently visible, so it has no effect while the map
     * is shown.
     */
    @Override
    public void onTabletListClicked() {
        if (contentFrag.isVisible()) {
            contentFrag.onListOptionClicked();
        }
    }


    /**
     * The map is always hidden, but the list is shown and set to grid only if it has been added.
     */
    @Override
    public void onTabletGridClicked(int groupingValue) {
        isMapclicked = false;
        getSupportFragmentManager().beginTransaction()
                .hide(mapFrag).commit();

        if (contentFrag.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .show(contentFrag).commit();

            contentFrag.onGridOptionClicked();
        }
    }

    /**
     * A logged-out user gets the login view, with a tracking URI built from "Listing" and the
     * node's auction type, instead of the cart change.
     */
    public void requestBuyNow(AuctionBaseVO property) {
        if (!SessionManager.isUserSessionValid(this)) {
            showLogin("LOGIN_VIEW", Util.getTrackingUri("Listing", "" + auctionNode.getAuctionType(), ""));
        } else {
            contentFrag.requestBuyNow(property);
        }


    }

    public void removeBuyNow(AuctionBaseVO property) {
        if (!SessionManager.isUserSessionValid(this)) {
            showLogin("LOGIN_VIEW", Util.getTrackingUri("Listing", "" + auctionNode.getAuctionType(), ""));
        } else {
            contentFrag.deleteCartItem(property);
        }


    }


    /**
     * Refreshes the bottom bar's menu item count every time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setBottomBarMenuItemCount();
    }

    public void onListDataUpdated() {
        if (searchBarFrag != null)
            searchBarFrag.onListDataUpdated();
    }

    /**
     * The search bar's toggle is reset even when no popup is open; whatever fragment sits in the
     * option dialog container is then removed.
     */
    public void removeSortFilterFragment() {
        searchBarFrag.resetToggle();
        Fragment dialog = getSupportFragmentManager().findFragmentById(R.id.fragment_optiondialog);
        if (dialog != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(dialog).commit();
        }
    }

    /**
     * On phones the search bar's option selection is also cleared, because there it reflects the
     * filter state.
     */
    public void resetAllFilters() {
        if (contentFrag != null) {
            contentFrag.resetAllFilters();
            if (!Util.isTablet(this)) {
                searchBarFrag.onOptionSelected(false);
            }
        }
    }

    /**
     * In map mode the map is refilled from the list fragment's data, since it keeps its own copy.
     */
    public void updateFilterListData() {
        if (!isMapclicked) {
            contentFrag.updateListingData();
        } else {
            mapFrag.setListData((PropertyListingVO) contentFrag.getListData());
            mapFrag.updateListingData();
        }
    }

    /**
     * The year range is enabled in the manager and the list reloads, even when the map is the
     * shown view.
     */
    public void filterByRange(int min, int max) {
        AuctionsManager.getInstance().setYearRange(true, min, max);
        contentFrag.updateListingData();
    }

    public ListingDataVO getListData() {
        return contentFrag.getListData();
    }

    /**
     * Only phones have a bottom bar to update; the search bar is updated on every device.
     */
    @Override
    public void updateUserLoggedInStatus() {
        super.updateUserLoggedInStatus();
        if (!Util.isTablet(this)) {
            bottomBarFrag.updateUserLoggedInStatus();
        }
        searchBarFrag.updateUserLoggedInStatus();
    }

    /**
     * Any exception thrown by the bottom bar update is swallowed.
     */
    public void setBottomBarMenuItemCount() {
        if (!Util.isTablet(this)) {
            try {
                bottomBarFrag.setBottomBarMenuItemCount();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * On tablets bottomBarFrag stays null, so this call and the one in hideTimerForMyCart throw
     * and are ignored.
     */
    public void updateTimerForMyCart(String timeText) {
        try {
            bottomBarFrag.updateMyCarTimer(timeText);
        } catch (Exception ex) {

        }
    }

    public void hideTimerForMyCart() {
        try {
            bottomBarFrag.hideMyCartTimer();
        } catch (Exception ex) {

        }
    }

    public int getExpiryTime() {
        return contentFrag.getExpiryTime();
    }

    /**
     * Option 1 selects list, 2 selects grid and 3 selects long list; any other ID does nothing.
     */
    @Override
    public void onListTypeOptionClicked(int optionID) {
        if (optionID == 1) {
            onListOptionClicked();
        } else if (optionID == 2) {
            onGridOptionClicked();
        } else if (optionID == 3) {
            onLongListClicked();
        }
    }

    /**
     * The hide and show steps use commitAllowingStateLoss, so they do not throw if they run after
     * the activity's state is saved; the add path uses a plain commit. The whole method swallows
     * exceptions.
     */
    public void onLongListClicked() {
        try {
            isMapclicked = false;
            searchBarFrag.hideSearchbar(false);
            if (contentFrag.isAdded()) {
                getSupportFragmentManager().beginTransaction()
                        .hide(mapFrag).commitAllowingStateLoss();

                getSupportFragmentManager().beginTransaction()
                        .show(contentFrag).commitAllowingStateLoss();

                contentFrag.onLongListClicked();

            } else {

                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.fragment_content, contentFrag)
                        .commit();
            }
        } catch (Exception ex) {

        }
    }

    public void setLastSelectedTypeList() {
        searchBarFrag.setLastSelectedTypeList();
    }

    /**
     * Shows the list fragment's filter options, then resets the search bar's buttons using the
     * given value.
     */
    public void toggleFilterOptions(boolean value) {
        contentFrag.showFilterOptions();
        searchBarFrag.resetButtons(value);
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

    public void updateBottomBarListCount(String title) {
        searchBarFrag.updateBottomBarListCount(title);
    }

    public void toggleDisablityOfListTypesToggle(boolean flag) {
        searchBarFrag.toggleDisablityOfListTypesToggle(flag);
    }

    public void resetSearch() {
        searchBarFrag.resetSearch();
    }

    public void setNavigationSwipe(boolean state) {
        setDrawerNavigationSwipe(state);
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

    public void toggleSortByVisibility(int value) {
        searchBarFrag.toggleSortByVisibility(value);
    }

    public String getFilterKey() {
        return filterKey;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }


    /**
     * Shows the localized register-or-login message as dialog type 104, then closes any
     * swiped-open rows in the list.
     */
    public void showLoginRegisterPopup() {
        String message = phrases.getPhrase("lblPleaseRegisterOrLogin");

        IQTextMessageDialog dialog = new IQTextMessageDialog();
        dialog.init(message, false);

        dialog.setIQDialogType(104);
        dialog.show(getSupportFragmentManager(), "");

        closeAllOpenedSwipes();
    }

    public boolean isSearchApplied() {
        return contentFrag.isSearchApplied();
    }

    public void setIsAdditionalItemAdded(boolean isAdditionalItemAdded){
        this.isAdditionalItemAdded = isAdditionalItemAdded;
    }

    public boolean isAdditionalItemAdded() {
        return isAdditionalItemAdded;
    }

    /**
     * The list is told to treat the next click as a back view before its open swipe actions are
     * closed.
     */
    public void closeAllOpenedSwipes(){
        contentFrag.setClickBackView(true);
        if(contentFrag !=null)
            contentFrag.closeSwipeActions();
    }

    /**
     * The activity is restarted with the same intent, so onCreate runs again and applies the new
     * locale.
     */
    @Override
    public void onLocaleChanged(boolean isChanged) {
        if (isChanged) {
            Intent intent = getIntent();
            finish();
            startActivity(intent);

        }
    }

    public void openDetailsFromFrontViewByAdapter(int position) {
        contentFrag.openDetailsFromFrontViewByAdapter(position);
    }

    /**
     * Permission results are also passed to the map fragment, because the fragment does not
     * receive them directly here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(mapFrag != null)
            mapFrag.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public AuctionSearchBarFragment getSearchBarFrag(){
        return searchBarFrag;
    }

    private BroadcastReceiver filterUpdates = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };
}
