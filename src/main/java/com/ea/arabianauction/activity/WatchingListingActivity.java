/*
 * Hosts a watch/bids listing screen built from two cooperating fragments: a listing fragment in
 * fragment_content and a filter bar fragment. The filter bar goes into the side menu container on
 * tablets and into the option bar on phones. Both fragments receive one bundle holding the
 * intent's "apimethod" and "AUCTION_TYPE". The activity relays each filter, sort, edit, reset and
 * count event from one fragment to the other. Every relay method uses contentFrag or filterFrag,
 * so onCreate must have assigned them first. A successful "watch/remove" API response lowers the
 * cached watching count by one and saves it to the session.
 */
package com.ea.arabianauction.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.BottomBarFragment;
import com.ea.arabianauction.fragments.WatchListFilterBarFragment;
import com.ea.arabianauction.fragments.WatchListFilterFragment;
import com.ea.arabianauction.fragments.WatchListingFragment;
import com.ea.arabianauction.interfaces.ServerCallback;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.manager.UserProfileManager;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.util.Util;

public class WatchingListingActivity extends BaseSlidingACBActivity implements ServerCallback {
    WatchListingFragment contentFrag;
    WatchListFilterBarFragment filterFrag;
    BottomBarFragment bottomBarFrag;
    public static final int MY_WATCH = 1;
    public static final int MY_BIDS = 2;
    public static final int MY_WON = 3;
    /**
     * Auction type taken from the intent; it is -1 when the extra is absent, and it is passed
     * unchanged to both fragments.
     */
    public int auctionType;
    Bundle extras;
    public FrameLayout fragment_optionbar, fragment_menu;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag already holds while the base class's onCreate
        // runs.
        isACBHomeBackEnabled = true;
        super.onCreate(savedInstanceState);
        // 1 selects Arabic
        if (Consts.CURRENTLANGUAGE == 1) {
            Util.setLocale(this, "ar");
        } else
            Util.setLocale(this, "en");
        // One shared argument bundle, so the listing and the filter bar work on the same API
        // method and auction type.
        Bundle bundle = new Bundle();
        bundle.putString("apimethod", getIntent().getStringExtra("apimethod"));
        auctionType = getIntent().getIntExtra("AUCTION_TYPE", -1);
        bundle.putInt("AUCTION_TYPE", auctionType);
        // Only a fresh start creates and adds fragments; after recreation the fragment manager has
        // restored them, and adding again would stack duplicates, so they are looked up by
        // container id instead.
        if (savedInstanceState == null) {
            contentFrag = new WatchListingFragment();
            contentFrag.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, contentFrag).commit();
            filterFrag = new WatchListFilterBarFragment();
            filterFrag.setArguments(bundle);
        } else {
            contentFrag = (WatchListingFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
            // The container is chosen by the same tablet test used when the filter bar was first
            // added, so the lookup finds it where it was placed.
            filterFrag = (WatchListFilterBarFragment) getSupportFragmentManager().findFragmentById(Util.isTablet(this) ? R.id.fragment_menu : R.id.fragment_optionbar);
        }

        fragment_menu = findViewById(R.id.fragment_menu);
        fragment_optionbar = findViewById(R.id.fragment_optionbar);
        // Both containers are shown first, then the branch below hides whichever one this device
        // type does not use.
        fragment_menu.setVisibility(View.VISIBLE);
        fragment_optionbar.setVisibility(View.VISIBLE);
        if (!Util.isTablet(this)) {
            if (savedInstanceState == null)
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_optionbar, filterFrag).commit();
            findViewById(R.id.fragment_menu).setVisibility(View.GONE);
        } else {
            findViewById(R.id.fragment_optionbar).setVisibility(View.GONE);
            if (savedInstanceState == null)
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_menu, filterFrag).commit();
        }
    }

    public void hideFilterOptions() {
        filterFrag.hideFilterOptions();
    }

    public void toggleSearchOptions() {
        contentFrag.toggleSearchOptionsVisibility();
    }

    public void toggleSortOptions() {
        contentFrag.toggleSortOptionsVisibility();
    }

    public void onEditClicked(boolean isEdit) {
        contentFrag.onEditMode(isEdit);
    }

    public void onResetClicked() {
        contentFrag.onReset();
    }

    /**
     * On phones a category change with searchOption set toggles the search panel shut through the
     * listing fragment; tablets keep it as is. The filter bar then clears its sort highlight
     * before the listing reloads for the new category.
     */
    public void onCategoryChanged(int categoryId, boolean searchOption, boolean sortOption) {
        if (!Util.isTablet(this)) {
            if (searchOption)
                toggleSearchOptions();
        }
        filterFrag.onOptionSelected(false, searchOption, sortOption);
        contentFrag.onCategoryChanged(categoryId);
    }

    public void onRefresh() {
        contentFrag.onRefresh();
    }

    /**
     * On phones the sort panel is toggled closed, and the filter bar is told the sort option is
     * now the selected one.
     */
    public void onSortChanged(int categoryId) {
        if (!Util.isTablet(this)) {
            toggleSortOptions();
        }
        filterFrag.onOptionSelected(true, false, false);
        contentFrag.onSortChanged(categoryId);
    }

    /**
     * Applies the default sort directly, leaving the panels and the filter bar buttons untouched.
     */
    public void onSortReset(int defaultCategoryId) {
        contentFrag.onSortChanged(defaultCategoryId);
    }

    public void resetButtons() {
        filterFrag.onOptionSelected(false, false, true);
    }

    /**
     * Any open filter/sort dialog is removed first, which also clears the filter bar selection,
     * before a new one is placed at the given horizontal offset. IS_WON is always false on this
     * screen.
     */
    public void showFilterOptions(boolean isSort, int offset) {
        removeSortFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("XOFFSET", offset);
        bundle.putBoolean("isSort", isSort);
        bundle.putBoolean("IS_WON", false);
        findViewById(R.id.fragment_optiondialog).setVisibility(View.VISIBLE);
        WatchListFilterFragment fragment = new WatchListFilterFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_optiondialog, fragment).commit();
    }

    /**
     * Safe to call with no dialog showing: the fragment lookup returns null and only the filter
     * bar selection is cleared.
     */
    public void removeSortFilterFragment() {
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.fragment_optiondialog);
        if (frag != null)
            getSupportFragmentManager().beginTransaction().remove(frag).commit();
        filterFrag.onOptionSelected(false, false, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.subactivities_menu, menu);
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackIconPressed() {
        finish();
    }


    /**
     * Only tablets forward the count, because there the filter fragment sits in the side menu that
     * shows it.
     */
    public void updateBottomBarListCount(String count) {
        if (Util.isTablet(this))
            filterFrag.updateBottomBarListCount(count);
    }

    public void showReset(boolean flag) {
        if (Util.isTablet(this))
            filterFrag.showReset(flag);
    }

    /**
     * After the base class handles the response, a "watch/remove" call lowers the in-memory
     * watching count by one (for example 5 becomes 4) and writes the new value to the session.
     */
    @Override
    public void onAPIResponse(Object object, String apiMethod) {
        super.onAPIResponse(object, apiMethod);
        String methodName = apiMethod;
        if (methodName.contains("watch/remove")) {
            UserProfileManager.getInstance().getUserAccountDetails().setWatchingCount(UserProfileManager.getInstance().getUserAccountDetails().getWatchingCount() - 1);
            phrases.getPhrase("btnWatching");
            SessionManager.setWatchCount(this, UserProfileManager.getInstance().getUserAccountDetails().getWatchingCount());
        }
    }

    public void updateMyWonCount(Integer count) {
        filterFrag.updateMyWonCount("" + count);
    }

    /**
     * Asks the filter bar to open the won-bids view, then closes this screen.
     */
    public void forcefullyNavigateToResultsWhenBidsEmpty() {
        filterFrag.openWonBids();
        finish();
    }

    public void openDetailsFromFrontViewByAdapter(int adapterPos) {
        contentFrag.openDetailsFromFrontViewByAdapter(adapterPos);
    }
}
