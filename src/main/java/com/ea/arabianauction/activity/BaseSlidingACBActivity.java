/*
 * Builds the shared phone-screen frame on top of BaseACBActivity. onCreate sets the layout and the
 * right-hand drawer with its SideMenuFragment, and on phones it also wires the custom action bar
 * title and the back and logo clicks. The title and its description are kept in separate fields
 * and joined by showActionBarTitle, so either one can change without losing the other. The edit,
 * filter and search menu items get a red tint while active, through one helper. The language
 * switch stores Consts.CURRENTLANGUAGE in shared preferences and then applies the locale and
 * refreshes the side menu. The navigation methods build intents with the extras each target screen
 * reads and start them, and the activation prompt reports back through onIQDialogOk with id 102.
 */
package com.ea.arabianauction.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.ea.arabianauction.ArabianAuction;
import com.ea.arabianauction.R;
import com.ea.arabianauction.cart.MyCartActivity;
import com.ea.arabianauction.dialogs.IQTextMessageDialog;
import com.ea.arabianauction.fragments.SideMenuFragment;
import com.ea.arabianauction.interfaces.IQDialogListener;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.manager.SharedPrefManager;
import com.ea.arabianauction.modal.AuctionNode;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.purchases.CommonMyPurchasesActivity;
import com.ea.arabianauction.purchases.listing.MyPurchasesListingActivity;
import com.ea.arabianauction.util.Util;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Base of the phone screens. Sets the drawer layout (side menu on the right, content containers),
 * and gives the action bar helpers and the navigation shared by the side menu, the home screen and
 * the bottom bars. Subclasses add their fragments to fragment_content.
 */
public class BaseSlidingACBActivity extends BaseACBActivity implements IQDialogListener {

    /**
     * Set before super.onCreate. True shows the back arrow in the action bar.
     */
    protected boolean isACBHomeBackEnabled;
    /**
     * Holds the same fragment that setDrawerToggle placed in the drawer. The side menu helpers
     * below go through this field.
     */
    public SideMenuFragment sideMenuFrag;
    /**
     * A pool of five threads that subclasses can use for timed work. onDestroy shuts it down with
     * shutdownNow, so queued or running tasks stop when the screen is destroyed.
     */
    public ScheduledExecutorService scheduleTaskExecutor;
    /**
     * Flipped by onClickEditActionButton and read again in onPrepareOptionsMenu, so the edit icon
     * keeps its red tint whenever the menu is prepared again.
     */
    protected boolean editMode;
    /**
     * filterMenuItem and searchMenuItem are not assigned in this class. While they are null,
     * updateFilterStatusIcon and updateSearchStatusIcon do nothing.
     */
    protected MenuItem filterMenuItem, searchMenuItem, editMenuItem;

    /**
     * Stays null on tablets. The title methods use that null to fall back to the BaseACBActivity
     * title.
     */
    private TextView actionTitleView;
    /**
     * The plain title and its optional suffix are stored apart. A description that changes often,
     * such as a timer, can then rebuild the text without being appended to an already combined
     * string.
     */
    private String actionBarTitle = "";
    private String actionBarDescription = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_sliding);

        // Sets mDrawerLayout and mDrawerFrameLayout and puts a new SideMenuFragment in the drawer.
        setDrawerToggle();
        // Makes the drawer fragment that setDrawerToggle created reachable as sideMenuFrag for the
        // helpers below.
        sideMenuFrag = navigationDrawerFrag;

        scheduleTaskExecutor = Executors.newScheduledThreadPool(5);

        // Only phones have the custom action bar (see BaseACBActivity).
        if (!Util.isTablet(this)) {
            // The custom view's initial text becomes the starting title, so getActionBarTitle
            // returns it even before any setActionBarTitle call.
            actionTitleView = (TextView) actionBar.getCustomView().findViewById(R.id.maction_title);
            actionBarTitle = actionTitleView.getText().toString();
            // The back arrow is shown only when the subclass set isACBHomeBackEnabled.
            action_back.setVisibility(isACBHomeBackEnabled ? View.VISIBLE : View.GONE);
            action_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackIconPressed();
                }
            });
            // The logo works as a second back button, but only while the back arrow is visible.
            action_logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (action_back.getVisibility() != View.GONE) {
                        onBackIconPressed();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the executor's threads so they do not outlive the activity.
        scheduleTaskExecutor.shutdownNow();
    }


    /**
     * Subclasses inflate their own menus, so the edit item of edit_menu is looked up here.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        editMenuItem = menu.findItem(R.id.action_edit);
        if (editMenuItem != null) {
            // Reapplies the tint for the current editMode each time the menu is prepared.
            setMenuItemTint(editMenuItem, editMode);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home, menu, language and edit are handled here for every subclass. Search and filter
        // only act on AuctionListingActivity, yet they return true (consumed) on any screen.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackIconPressed();
            return true;
        } else if (id == R.id.action_menu) {
            toggleSideMenu();
            return true;
        } else if (id == R.id.action_localization) {
            switchLocalization();
            return true;
        } else if (id == R.id.action_edit) {
            onClickEditActionButton();
            return true;
        } else if (id == R.id.action_search) {
            if (this instanceof AuctionListingActivity) {
                ((AuctionListingActivity) this).toggleSearchOptions(false);
            }
            return true;
        } else if (id == R.id.action_filter) {
            if (this instanceof AuctionListingActivity) {
                ((AuctionListingActivity) this).toggleFilterOptions(false);
            }
            return true;
        }
        // Any other id goes to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Subclasses override this; CheckOutActivity and ContactUsActivity, for example, call finish
     * instead of onBackPressed.
     */
    public void onBackIconPressed() {
        onBackPressed();
    }

    /**
     * The search bar fragments call these on their host: AuctionListingActivity and
     * PreviousAuctionActivity, which both host them, show the search and filter it.
     */
    public void toggleSearchOptions(boolean value) {
    }

    public void performSearch(String text) {
    }

    /**
     * Delegates to the pageManager inherited from BaseACBActivity.
     */
    public void popScreen() {
        pageManager.popScreen();
    }

    // Action bar

    @Override
    public void setActionBarTitle(String title) {
        // A title set without the flag defaults to a single line.
        setActionBarTitle(title, true);
    }

    /**
     * singleLine false lets a title with "\n" show on two lines.
     */
    public void setActionBarTitle(String title, boolean singleLine) {
        actionBarTitle = title;
        // On tablets there is no custom title view, so the superclass shows the title and the
        // description is never displayed.
        if (actionTitleView == null) {
            super.setActionBarTitle(title);
            return;
        }
        actionTitleView.setSingleLine(singleLine);
        showActionBarTitle();
    }

    public String getActionBarTitle() {
        return actionBarTitle;
    }

    /**
     * Shown after the title, for example the cart timer "(04:59)". "" hides it.
     */
    public void setActionBarDescription(String description) {
        actionBarDescription = description;
        if (actionTitleView != null) {
            showActionBarTitle();
        }
    }

    private void showActionBarTitle() {
        // Example: title "My Cart" with description "(04:59)" shows "My Cart (04:59)". A null or
        // empty description shows the title alone.
        if (actionBarDescription != null && actionBarDescription.length() > 0) {
            actionTitleView.setText(actionBarTitle + " " + actionBarDescription);
        } else {
            actionTitleView.setText(actionBarTitle);
        }
    }

    public void setActionTitleCenterAligned() {
        if (actionTitleView != null) {
            actionTitleView.setGravity(Gravity.CENTER);
        }
    }

    public void hideActionBar(boolean hide) {
        if (hide) {
            getSupportActionBar().hide();
        } else {
            getSupportActionBar().show();
        }
    }

    public void setBackButtonInVisible() {
        if (action_back != null) {
            action_back.setVisibility(View.GONE);
        }
    }

    // Menu items

    public void onClickEditActionButton() {
        // Each tap flips editMode. Here only the icon tint follows; subclasses can override this
        // method to react to the change.
        editMode = !editMode;
        setEditActionButtonSelected(editMode);
    }

    public void setEditActionButtonSelected(boolean selected) {
        if (editMenuItem != null) {
            setMenuItemTint(editMenuItem, selected);
        }
    }

    public void setEditActionButtonVisible() {
        if (editMenuItem != null) {
            editMenuItem.setVisible(true);
        }
    }

    public void setEditActionButtonHide() {
        if (editMenuItem != null) {
            editMenuItem.setVisible(false);
        }
    }

    public void updateFilterStatusIcon(boolean applied) {
        if (filterMenuItem != null) {
            setMenuItemTint(filterMenuItem, applied);
        }
    }

    public void updateSearchStatusIcon(boolean applied) {
        if (searchMenuItem != null) {
            setMenuItemTint(searchMenuItem, applied);
        }
    }

    /**
     * An active item (edit mode, filter or search applied) shows its icon in red.
     */
    private void setMenuItemTint(MenuItem item, boolean active) {
        Drawable icon = item.getIcon();
        if (icon != null) {
            // mutate gives this item its own drawable state, so the color filter does not spread
            // to other places that use the same icon resource.
            icon = icon.mutate();
            if (active) {
                // SRC_IN paints the icon's opaque pixels in ea_red and keeps its shape.
                icon.setColorFilter(getResources().getColor(R.color.ea_red), PorterDuff.Mode.SRC_IN);
            } else {
                icon.clearColorFilter();
            }
            item.setIcon(icon);
        }
    }

    // Drawer and side menu

    public void closeDrawer() {
        // The drawer sits on the right edge, so the drawer calls here use Gravity.RIGHT.
        mDrawerLayout.closeDrawer(Gravity.RIGHT);
    }

    /**
     * true lets the drawer open by swipe, false keeps it closed.
     */
    public void setDrawerNavigationSwipe(boolean enabled) {
        mDrawerLayout.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED
                : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void removeAllSelectedItemsInSideMenu() {
        sideMenuFrag.removeAllSelectedItems();
    }

    /**
     * Refreshes the side menu texts, which end with the user block (logged in or guest).
     */
    public void updateUserLoggedInStatus() {
        if (sideMenuFrag != null) {
            sideMenuFrag.doLocalization();
        }
    }

    /**
     * Toggles the language between English (0) and Arabic (1) and stores it.
     */
    public void switchLocalization() {
        // Example: 0 becomes 1, and 1 (or any other value) becomes 0.
        Consts.CURRENTLANGUAGE = Consts.CURRENTLANGUAGE == 0 ? 1 : 0;
        // The new value is saved before the locale is applied, under the DEFAULT_LANGUAGE key.
        SharedPrefManager.getInstance().setSharedData("DEFAULT_LANGUAGE", Consts.CURRENTLANGUAGE);
        updateOnLocaleChanged();
    }

    /**
     * Applies Consts.CURRENTLANGUAGE to the resources and to the side menu.
     */
    public void updateOnLocaleChanged() {
        if (Consts.CURRENTLANGUAGE == 1) {
            // Only the value 1 selects Arabic; any other value selects English.
            Util.setLocale(this, "ar");
        } else {
            Util.setLocale(this, "en");
        }
        if (sideMenuFrag != null) {
            sideMenuFrag.updateMenuOnLocaleChanged();
        }
    }

    // Navigation

    public void openHome() {
        // On the home screen itself only the drawer closes. Elsewhere, CLEAR_TOP with SINGLE_TOP
        // returns to an existing MainActivity and drops the screens above it, instead of stacking
        // a new copy.
        if (this instanceof MainActivity) {
            closeDrawer();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    /**
     * Type 25 is the side menu's "Previous auction" entry: the closed property auctions.
     */
    public void openAuction(int auctionType, String endPoint, AuctionNode node) {
        // Example: openAuction(25, ...) starts PreviousAuctionActivity, while any other type
        // starts AuctionListingActivity. Both get the type as "data", the endpoint as "apimethod"
        // and the node as AUCTION_NODE.
        Intent intent = new Intent(this, auctionType == 25 ? PreviousAuctionActivity.class : AuctionListingActivity.class);
        intent.putExtra("data", auctionType);
        intent.putExtra("apimethod", endPoint);
        intent.putExtra("AUCTION_NODE", node);
        startActivity(intent);
    }

    public void openWatchingList(int auctionType) {
        openAccountList("account/watchlist", auctionType);
    }

    public void openBidsList(int auctionType) {
        openAccountList("account/mybids", auctionType);
    }

    public void openWonList(int auctionType) {
        // Uses the same list screen as the watch and bid lists, but marks it with tag 3 and IS_WON
        // and fixes the endpoint to account/mywon.
        Intent intent = new Intent(this, WatchingListingActivity.class);
        intent.putExtra("apimethod", "account/mywon");
        intent.putExtra("AUCTION_TYPE", auctionType);
        intent.putExtra("tag", 3);
        intent.putExtra("IS_WON", true);
        startActivity(intent);
    }

    public void openMyWonList(int auctionType) {
        openWonList(auctionType);
    }

    /**
     * auctionType -1 lists all auction types.
     */
    private void openAccountList(String apiMethod, int auctionType) {
        Intent intent = new Intent(this, WatchingListingActivity.class);
        intent.putExtra("apimethod", apiMethod);
        intent.putExtra("AUCTION_TYPE", auctionType);
        startActivity(intent);
    }

    public void openMyAccountDashBoard() {
        Intent intent = new Intent(this, MyAccountActivity.class);
        intent.putExtra("ACCOUNT_DASHBOARD", true);
        startActivity(intent);
    }

    public void openMyCart() {
        startActivity(new Intent(this, MyCartActivity.class));
    }

    public void openNativeMyCart() {
        openMyCart();
    }

    /**
     * Opens on the direct sale tab, as the "checkout" deep link and the home checkout button do.
     */
    public void openCheckout() {
        openDirectNativeMyPurchases(false);
    }

    public void openPurchases() {
        startActivity(new Intent(this, MyPurchasesListingActivity.class));
    }

    /**
     * true opens the auction tab first, false the direct sale tab.
     */
    public void openDirectNativeMyPurchases(boolean isCarCheckout) {
        Intent intent = new Intent(this, CommonMyPurchasesActivity.class);
        intent.putExtra("mainCheckout", isCarCheckout);
        startActivity(intent);
    }

    public void showLogin(String viewOption, String trackingUri) {
        Intent i;
        if (!Util.isTablet(this)) {
            // On phones, SIGNUP_VIEW opens registration with IS_REGISTRATION and any other option
            // opens login. Tablets always open TabletLoginRegisterActivity, and every path carries
            // VIEW_OPTION and TRACKING_URI.
            if (viewOption.equals("SIGNUP_VIEW")) {
                i = new Intent(this, RegistrationActivity.class);
                i.putExtra("IS_REGISTRATION", true);
            } else {
                i = new Intent(this, LoginActivity.class);
            }
        } else {
            i = new Intent(this, TabletLoginRegisterActivity.class);
        }
        i.putExtra("VIEW_OPTION", viewOption);
        i.putExtra("TRACKING_URI", trackingUri);
        startActivity(i);
    }

    /**
     * OK opens the activation screen (onIQDialogOk, dialog 102).
     */
    public void promptUserActivationDialog(boolean flag) {
        IQTextMessageDialog adialog = new IQTextMessageDialog();
        // Id 102 is what ties this prompt to the branch in onIQDialogOk.
        adialog.init(102, phrases.getPhrase("lblActivationPrompt"), false, phrases.getPhrase("btnYes"), true, phrases.getPhrase("bntLater"));
        adialog.setiQDialogListener(this);
        adialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onIQDialogOk(int id, Object data) {
        if (id == 102) {
            Intent intent;
            if (!Util.isTablet(this)) {
                intent = new Intent(this, ActivationActivity.class);
            } else {
                intent = new Intent(this, TabletLoginRegisterActivity.class);
                intent.putExtra("VIEW_OPTION", "ACTIVATION_VIEW");
            }
            // Phone and email are passed only when area code, phone and email are all non-empty.
            // The activation screen therefore receives either both values or neither.
            if (!SessionManager.getAreaCode(this).isEmpty() && !SessionManager.getPhone(this).isEmpty()
                    && !SessionManager.getEmail(this).isEmpty()) {
                intent.putExtra("mobile", SessionManager.getPhone(this));
                intent.putExtra("email", SessionManager.getEmail(this));
            }
            startActivity(intent);
        }
    }

    /**
     * Cancel, reset, close and selection need no action here; subclasses may override them.
     */
    @Override
    public void onIQDialogCancel(int id, boolean flag) {
    }

    @Override
    public void onIQDialogReset(int id, Object data) {
    }

    @Override
    public void onIQDialogClose(int id, boolean flag) {
    }

    @Override
    public void onIQDialogSelection(int id, Object data) {
    }

    /**
     * Same as BaseFragment.sendGAViewScreen: "Home" in language 0 is sent as "EN/Home".
     */
    public void sendGAViewScreen(String screen) {
        // A null or empty screen name sends nothing. Any language other than 0 gets the "AR/"
        // prefix.
        if (screen != null && screen.length() > 0) {
            screen = (Consts.CURRENTLANGUAGE == 0 ? "EN/" : "AR/") + screen;
            Log.i("GA", "Setting screen name: " + screen);
            // getDefaultTracker creates the tracker once per application and returns that same
            // instance to every caller.
            Tracker tracker = ((ArabianAuction) getApplication()).getDefaultTracker();
            tracker.setScreenName(screen);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }
}
