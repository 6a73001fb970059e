/*
 * Two tests check the side drawer's groups and children, for a guest and for a logged-in user, and
 * which activity, with which extras, each entry starts. open() brings the right-hand drawer out
 * with the home icon or the action bar item and steps frames until it is open. groups() and
 * children() inflate each adapter view fresh and join its texts with spaces, so a badge shows as
 * in "Auctions 34". tapGroup and tapChild turn group and child indexes into flat list positions.
 * tap() scrolls to the row, clicks it and, for entries that close the drawer, waits until the
 * drawer is hidden.
 */
package com.ea.arabianauction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.widget.ExpandableListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.ea.arabianauction.activity.AuctionListingActivity;
import com.ea.arabianauction.activity.ContactUsActivity;
import com.ea.arabianauction.activity.FaqHelpActivity;
import com.ea.arabianauction.activity.LoginActivity;
import com.ea.arabianauction.activity.MainActivity;
import com.ea.arabianauction.activity.MessageListingActivity;
import com.ea.arabianauction.activity.MyAccountActivity;
import com.ea.arabianauction.activity.MyDepositActivity;
import com.ea.arabianauction.activity.RefundActivity;
import com.ea.arabianauction.activity.WatchingListingActivity;
import com.ea.arabianauction.activity.WishListActivity;
import com.ea.arabianauction.cart.MyCartActivity;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.purchases.listing.MyPurchasesListingActivity;
import com.ea.arabianauction.activity.PreviousAuctionActivity;
import com.ea.arabianauction.activity.TermsAndConditionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The side menu's groups and the screens its entries open. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

    @Test
    public void aGuestsMenuOpensEachEntrysScreen() {
        StubServer s = AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        // Badge counts and catalogue entries come from the server, so home is given time to load
        // before the menu is read.
        AppDriver.settle(500);
        ExpandableListView menu = open(main);
        assertEquals(List.of("Home", "Auctions 34", "About us", "Terms and conditions", "Contact us",
                "Help and FAQ", "Change language"), groups(menu));

        tapGroup(main, "Home");
        // Home only closes the drawer.
        assertFalse(drawer(main).isDrawerVisible(Gravity.RIGHT));

        // the server's catalogue, then "Previous auction" (showPrevious=1)
        tap(main, 1, false);
        // There are eleven catalogue entries from the server, then "Previous auction" as the
        // twelfth.
        assertEquals(List.of("Plates Online 6", "UAQ Plates 3", "RAK Plates 3", "Plates Live Auction 4", "Fujairah Plates",
                "Mobile Numbers 4", "Vehicles and Machinery 5", "General Goods 4", "Property 3", "Property Live Auction 2",
                "Special Auction", "Previous auction"), children(menu, 1));
        // each child opens its own type, not the one selected before it
        tapChild(main, 1, 6);
        AuctionListingActivity vehicles = AppDriver.next(main, AuctionListingActivity.class, 5);
        assertEquals(4, vehicles.getIntent().getIntExtra("data", 0));
        assertEquals("carsonline", vehicles.getIntent().getStringExtra("apimethod"));
        // the entry whose index equals the shown type (Fujairah, the 5th, index 4) opens too
        tapChild(main, 1, 4);
        // Fujairah, tapped right after Vehicles, still starts its own listing with type 12.
        assertEquals(12, AppDriver.next(main, AuctionListingActivity.class, 5).getIntent().getIntExtra("data", 0));
        tapChild(main, 1, 5);
        AuctionListingActivity mobiles = AppDriver.next(main, AuctionListingActivity.class, 5);
        // This listing counts as loaded once the stub data's number shows in its window.
        AppDriver.runUntil(() -> AppDriver.texts(mobiles.getWindow().getDecorView()).contains("5005000"), 20);
        tapChild(main, 1, 2);
        AuctionListingActivity rak = AppDriver.next(main, AuctionListingActivity.class, 5);
        assertEquals("rakonline/buynow/list", rak.getIntent().getStringExtra("apimethod"));
        // "Previous auction", the entry after the catalogue: the closed property auctions
        tapChild(main, 1, 11);
        PreviousAuctionActivity previous = AppDriver.next(main, PreviousAuctionActivity.class, 5);
        AppDriver.runUntil(() -> s.requests().toString().contains("GET dxbpropertyonline {authtoken=, showPrevious=1"), 20);
        assertTrue(AppDriver.texts(previous.getWindow().getDecorView()).contains("Previous auction"));

        tapGroup(main, "About us");
        // About us and Terms share one activity and differ by IS_ABOUTUS. The default is set
        // opposite to the expected value, so a missing extra fails the assertion.
        assertTrue(AppDriver.next(main, TermsAndConditionsActivity.class, 5).getIntent().getBooleanExtra("IS_ABOUTUS", false));
        tapGroup(main, "Terms and conditions");
        assertFalse(AppDriver.next(main, TermsAndConditionsActivity.class, 5).getIntent().getBooleanExtra("IS_ABOUTUS", true));
        tapGroup(main, "Contact us");
        AppDriver.next(main, ContactUsActivity.class, 5);
        tapGroup(main, "Help and FAQ");
        assertTrue(AppDriver.next(main, FaqHelpActivity.class, 5).getIntent().getBooleanExtra("IS_FAQ", false));

        // the "register or login" line at the top opens the login screen
        open(main);
        // For a guest the header line opens login.
        AppDriver.click(main.findViewById(R.id.menu_lastloggedin_time));
        AppDriver.next(main, LoginActivity.class, 5);
    }

    @Test
    public void aLoggedInMenuAddsMyAccountAndLogout() {
        StubServer s = AppDriver.server();
        // Logging in before launch makes the home menu start in the logged-in state.
        AppDriver.login("ahmed", "Passw0rd!");
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.settle(500);
        ExpandableListView menu = open(main);
        // My account sits at index 1, which pushes Auctions to 2. Logout comes just before Change
        // language.
        assertEquals(List.of("Home", "My account 11", "Auctions 34", "About us", "Terms and conditions",
                "Contact us", "Help and FAQ", "Logout", "Change language"), groups(menu));
        assertEquals(List.of("Dashboard", "My deposit limit", "Deposit refund", "Watchlist 3", "My bids 2", "Won 2", "Cart",
                "Purchases 2", "Wishlist", "Messages 2", "Communication", "Delete account"), children(menu, 1));
        // each account entry but the last (it deletes the account) opens its screen
        Class<?>[] screens = {MyAccountActivity.class, MyDepositActivity.class, RefundActivity.class,
                WatchingListingActivity.class, WatchingListingActivity.class, WatchingListingActivity.class,
                MyCartActivity.class, MyPurchasesListingActivity.class, WishListActivity.class,
                MessageListingActivity.class, MyAccountActivity.class};
        // Each non-null extra must occur in the Bundle's toString, as key=value or as a key. The
        // three watch-listing entries differ only by apimethod, and Dashboard and Communication
        // only by their key. A null extra checks just the activity class.
        String[] extras = {"ACCOUNT_DASHBOARD", null, null, "apimethod=account/watchlist", "apimethod=account/mybids",
                "apimethod=account/mywon", null, null, null, null, "ACCOUNT_COMMUNICATION_PREF"};
        // Only the first eleven children are tapped, so Delete account is never triggered.
        for (int c = 0; c < screens.length; c++) {
            tapChild(main, 1, c);
            // getNextStartedActivity pops the intent, so each pass sees the one its own tap
            // started.
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[c].getName(), opened.getComponent().getClassName());
            if (extras[c] != null) {
                assertTrue(opened.getExtras().toString(), opened.getExtras().toString().contains(extras[c]));
            }
        }

        tapGroup(main, "Logout");
        // Logout ends the session, calls account/logout and starts a fresh MainActivity whose menu
        // has no Logout group.
        AppDriver.runUntil(() -> !SessionManager.isUserSessionValid(main), 10);
        assertTrue(s.requests().toString().contains("GET account/logout"));
        MainActivity guest = AppDriver.next(main, MainActivity.class, 5);
        assertFalse(groups(open(guest)).contains("Logout"));
    }

    static DrawerLayout drawer(Activity a) {
        // The drawer opens from the right edge, so every check here uses Gravity.RIGHT.
        return a.findViewById(R.id.drawer_layout);
    }

    /** Opens the drawer (if not open yet) with the home screen's icon or the action bar's menu item. */
    static ExpandableListView open(Activity main) {
        if (!drawer(main).isDrawerOpen(Gravity.RIGHT)) {
            // The home screen has the menu icon; other screens open the drawer through the action
            // bar item.
            if (main.findViewById(R.id.sideMenuImageView) != null) {
                AppDriver.click(main.findViewById(R.id.sideMenuImageView));
            } else {
                shadowOf(main).clickMenuItem(R.id.action_menu);
            }
            while (!drawer(main).isDrawerOpen(Gravity.RIGHT)) {
                // The drawer slides in over frames, so frames are stepped until it reports open.
                AppDriver.frames(main, 16);
            }
        }
        return main.findViewById(R.id.expandableListView);
    }

    static List<String> groups(ExpandableListView menu) {
        List<String> out = new ArrayList<>();
        for (int g = 0; g < menu.getExpandableListAdapter().getGroupCount(); g++) {
            // With a null convertView each group view is inflated fresh, so every group is read
            // whether or not its row is on screen.
            out.add(String.join(" ", AppDriver.texts(menu.getExpandableListAdapter().getGroupView(g, false, null, menu))));
        }
        return out;
    }

    static List<String> children(ExpandableListView menu, int g) {
        List<String> out = new ArrayList<>();
        for (int c = 0; c < menu.getExpandableListAdapter().getChildrenCount(g); c++) {
            // Children are read from the adapter, so the group need not be expanded.
            out.add(String.join(" ", AppDriver.texts(menu.getExpandableListAdapter().getChildView(g, c, false, null, menu))));
        }
        return out;
    }

    /** Opens the drawer and taps the group row with this text. */
    static void tapGroup(Activity main, String group) {
        ExpandableListView menu = open(main);
        // Groups above this one may be expanded, which shifts the row, so the group index is
        // turned into a flat position.
        tap(main, menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groups(menu).indexOf(group))), true);
    }

    /** Opens the drawer, expands the group if needed and taps its child row. */
    static void tapChild(Activity main, int g, int c) {
        ExpandableListView menu = open(main);
        // Tapping an already expanded group would collapse it, so it is tapped only while
        // collapsed.
        if (!menu.isGroupExpanded(g)) {
            tap(main, menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), false);
        }
        // The child's flat position is taken after expansion, when the row exists.
        tap(main, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), true);
    }

    /** Taps the row; a row that closes the drawer acts once it has closed. */
    private static void tap(Activity main, int flat, boolean closes) {
        ExpandableListView menu = main.findViewById(R.id.expandableListView);
        // Scrolling to the row makes it a laid-out child. Its view is then found at flat minus the
        // first visible position.
        menu.setSelection(flat);
        AppDriver.frames(main, 32);
        menu.performItemClick(menu.getChildAt(flat - menu.getFirstVisiblePosition()), flat, menu.getItemIdAtPosition(flat));
        AppDriver.frames(main, 32);
        // Entries that close the drawer act only once it has closed, so frames run until it is
        // hidden.
        while (closes && drawer(main).isDrawerVisible(Gravity.RIGHT)) {
            AppDriver.frames(main, 16);
        }
        AppDriver.settle(50);
    }
}
