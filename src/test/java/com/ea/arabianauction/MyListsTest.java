/*
 * Robolectric tests for the user's list screens reached through the side menu, using the stub
 * server and AppDriver navigation. Most checks compare sets of item ids from ids(), which reads
 * each row's data through BiddingTest.rows and a regex over five id keys, so the order of rows
 * does not matter. plates() reads wish-list items the same way, serialising each adapter item with
 * Gson and picking out its plateNumber. The won-list test alone checks order, through
 * AppDriver.position after a sort.
 */
package com.ea.arabianauction;

import static com.ea.arabianauction.AppDriver.find;
import static com.ea.arabianauction.AppDriver.fragment;
import static com.ea.arabianauction.AppDriver.phrase;
import static com.ea.arabianauction.AppDriver.rowView;
import static com.ea.arabianauction.AppDriver.tapItem;
import static com.ea.arabianauction.AppDriver.text;
import static com.ea.arabianauction.BiddingTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ea.arabianauction.activity.DetailsViewActivity;
import com.ea.arabianauction.activity.MainActivity;
import com.ea.arabianauction.activity.WatchingListingActivity;
import com.ea.arabianauction.activity.WishListActivity;
import com.ea.arabianauction.dialogs.IQTextMessageDialog;
import com.ea.arabianauction.fragments.CategoryFilterFragment;
import com.ea.arabianauction.fragments.RequestPlateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The user's lists from the side menu: watch list, my bids, won, wish list. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

    /**
     * Watch list: all categories, one category through the filter, an item removed on the server,
     * then a row opening its details.
     */
    @Test
    public void watchListAllCategoriesOneCategoryRemoveAndOpen() {
        AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.login("ahmed", "Passw0rd!");
        WatchingListingActivity watching = AppDriver.sideMenu(main, "My account", "Watchlist", WatchingListingActivity.class);
        // The fixture account watches three items, one each in three categories.
        assertEquals(Set.of(1001, 4001, 9001), ids(watching));
        // a plate without a bid shows its start price
        List<String> plate = AppDriver.texts(rowView(watching, 1001));
        // Item 1001 has no bid, so its row must show its start price.
        assertTrue(plate.toString(), plate.contains("AED 250,000"));

        // one category through the filter bar
        AppDriver.click(find(watching.getWindow().getDecorView(), v -> v instanceof TextView
                && phrase("btnFilterby").equals(((TextView) v).getText().toString())));
        // The filter bar opens a CategoryFilterFragment whose rows are labelled with the category
        // phrase and a count, so " (1)" names the category with one watched item.
        ListView categories = fragment(watching, CategoryFilterFragment.class).getView().findViewById(R.id.categoryList);
        AppDriver.tapRow(categories, phrase("lblVehiclesandMachinery") + " (1)");
        // Only item 4001 belongs to that category, so the list must shrink to it.
        AppDriver.runUntil(() -> Set.of(4001).equals(ids(watching)), 5);

        // edit: remove it, confirmed in the dialog
        AppDriver.click(watching.findViewById(R.id.editBtn));
        AbsListView list = watching.findViewById(R.id.swipeListView);
        // Edit mode is entered asynchronously; the wait ends when the first row's delete icon is
        // visible.
        AppDriver.runUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.deleteImg).isShown(), 5);
        AppDriver.click(list.getChildAt(0).findViewById(R.id.deleteImg));
        AppDriver.click(fragment(watching, IQTextMessageDialog.class).getView().findViewById(R.id.basedialog_ok_btn));
        // The filtered list had one item, so after the confirmed delete the adapter is empty.
        AppDriver.runUntil(() -> list.getAdapter().getCount() == 0, 5);

        // the server forgot it: a new visit lists the two others, and a row opens its details
        MainActivity home = AppDriver.sideMenu(watching, "Home", null, MainActivity.class);
        WatchingListingActivity again = AppDriver.sideMenu(home, "My account", "Watchlist", WatchingListingActivity.class);
        assertEquals(Set.of(1001, 9001), ids(again));
        DetailsViewActivity details = tapItem(again, 9001);
        // Opening 9001 passes auction type 9 and the watchlist source to the details screen.
        assertEquals(9, details.getIntent().getIntExtra("AUCTION_TYPE", -1));
        assertEquals("watchlist", details.getIntent().getStringExtra("SOURCE"));
    }

    /** A watched mobile number: the mobile numbers' category lists it alone. */
    @Test
    public void watchListMobileNumbersCategory() throws Exception {
        stubserver.StubServer server = AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.login("ahmed", "Passw0rd!");
        // A mobile number is added to the watch list through a direct API call with the session
        // token, since the fixture list has none.
        AppDriver.api(server, "etisalatonline/watch/add?itemid=3001&authtoken="
                + com.ea.arabianauction.manager.SessionManager.getSessionToken(main));
        WatchingListingActivity watching = AppDriver.sideMenu(main, "My account", "Watchlist", WatchingListingActivity.class);
        // The added 3001 is listed together with the three fixture items.
        assertEquals(Set.of(1001, 3001, 4001, 9001), ids(watching));
        AppDriver.click(find(watching.getWindow().getDecorView(), v -> v instanceof TextView
                && phrase("btnFilterby").equals(((TextView) v).getText().toString())));
        ListView categories = fragment(watching, CategoryFilterFragment.class).getView().findViewById(R.id.categoryList);
        AppDriver.tapRow(categories, phrase("lblEtisalatMobileNo") + " (1)");
        // The mobile numbers' category holds only 3001.
        AppDriver.runUntil(() -> Set.of(3001).equals(ids(watching)), 5);
    }

    /**
     * My bids: the list opens details, and a user without bids is handed over to the won list.
     */
    @Test
    public void myBidsListOpensDetailsAndWithoutBidsGoesToTheWonList() {
        AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.login("ahmed", "Passw0rd!");
        WatchingListingActivity bids = AppDriver.sideMenu(main, "My account", "My bids", WatchingListingActivity.class);
        // The fixture user has bid on items 1002 and 1003.
        assertEquals(Set.of(1002, 1003), ids(bids));
        DetailsViewActivity details = tapItem(bids, 1003);
        assertEquals("mybids", details.getIntent().getStringExtra("SOURCE"));
        // The details screen loads the current amount itself; 15,000 shows it has loaded for item
        // 1003.
        AppDriver.runUntil(() -> "15,000".equals(text(details, R.id.detail_curramt_txt)), 10);

        // a user without bids: the bids screen hands over to the won list
        MainActivity home = AppDriver.sideMenu(details, "Home", null, MainActivity.class);
        // A second fixture user with no bids logs in before the bids list is opened.
        AppDriver.login("mariam", "Mariam#1");
        WatchingListingActivity none = AppDriver.sideMenu(home, "My account", "My bids", WatchingListingActivity.class);
        // With nothing to show, the bids screen starts another WatchingListingActivity for
        // account/mywon and finishes itself.
        WatchingListingActivity won = AppDriver.next(none, WatchingListingActivity.class, 10);
        assertEquals("account/mywon", won.getIntent().getStringExtra("apimethod"));
        assertTrue(none.isFinishing());
    }

    /**
     * Won list: its items, the Won label and the order after each sort.
     */
    @Test
    public void wonListShowsTheResults() {
        AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.login("ahmed", "Passw0rd!");
        WatchingListingActivity won = AppDriver.sideMenu(main, "My account", "Won", WatchingListingActivity.class);
        assertEquals("account/mywon", won.getIntent().getStringExtra("apimethod"));
        // The fixture user has won items 1007 and 9101.
        assertEquals(Set.of(1007, 9101), ids(won));
        AppDriver.runUntil(() -> AppDriver.texts(won.getWindow().getDecorView()).contains("Won"), 5);
        // by highest price the townhouse comes first; then by most bids the plate (two bids, the townhouse one)
        AbsListView wonList = won.findViewById(R.id.swipeListView);
        // The sort choices are shown in the CategoryFilterFragment's list, opened from the sort-by
        // button.
        ListView sorts = fragment(won, CategoryFilterFragment.class).getView().findViewById(R.id.categoryList);
        AppDriver.click(won.findViewById(R.id.searchbar_sortby));
        AppDriver.tapRow(sorts, phrase("lblHighPrice"));
        // After the high-price sort 9101 is at position 0 and 1007 at position 1.
        assertEquals(List.of(1, 0), List.of(AppDriver.position(wonList, 1007), AppDriver.position(wonList, 9101)));
        AppDriver.click(won.findViewById(R.id.searchbar_sortby));
        AppDriver.tapRow(sorts, phrase("lblHighBids"));
        // After the most-bids sort the order flips: 1007 first, 9101 second.
        assertEquals(List.of(0, 1), List.of(AppDriver.position(wonList, 1007), AppDriver.position(wonList, 9101)));
        DetailsViewActivity details = tapItem(won, 1007);
        assertEquals(1, details.getIntent().getIntExtra("AUCTION_TYPE", -1));
    }

    /**
     * Wish list: a plate request added, one removed, and the mobile numbers' request dialog
     * checked after a screen turn.
     */
    @Test
    public void wishListAddsAPlateRequestAndRemovesOne() {
        AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.login("ahmed", "Passw0rd!");
        WishListActivity wish = AppDriver.sideMenu(main, "My account", "Wishlist", WishListActivity.class);
        // The fixture wish list starts with plate 555; the wait also covers the list loading.
        AppDriver.runUntil(() -> plates(wish).equals(Set.of("555")), 10);

        AppDriver.click(wish.findViewById(R.id.wishlist_request_btn));
        RequestPlateDialog request = (RequestPlateDialog) fragment(wish, RequestPlateDialog.class);
        ((EditText) request.getView().findViewById(R.id.txtAdPlateNumber)).setText("777");
        AppDriver.click(request.getView().findViewById(R.id.wishlist_dialogrequest_btn));
        // The requested plate 777 joins 555 and a success toast is shown.
        AppDriver.runUntil(() -> plates(wish).equals(Set.of("555", "777")), 10);
        assertEquals(phrase("msgPlateRequestSuccess"), AppDriver.lastToast());

        // Row 801 is the 555 entry, since only 777 is left after its removal.
        AppDriver.click(rowView(wish, 801).findViewById(R.id.deleteImg));
        AppDriver.click(fragment(wish, IQTextMessageDialog.class).getView().findViewById(R.id.basedialog_ok_btn));
        AppDriver.runUntil(() -> plates(wish).equals(Set.of("777")), 10);

        // the mobile numbers' wish list (as a category without an auction opens it) refuses an 11-digit number
        org.robolectric.android.controller.ActivityController<WishListActivity> screen = org.robolectric.Robolectric.buildActivity(WishListActivity.class,
                new android.content.Intent(main, WishListActivity.class).putExtra("AUCTION_TYPE", 3)).setup();
        AppDriver.runUntil(() -> true, 10); // until its list has loaded
        AppDriver.click(screen.get().findViewById(R.id.wishlist_request_btn));
        // the screen turns while the dialog is open: the system makes both again
        WishListActivity mobiles = screen.recreate().get();
        AppDriver.runUntil(() -> true, 10);
        RequestPlateDialog number = fragment(mobiles, RequestPlateDialog.class);
        ((EditText) number.getView().findViewById(R.id.txtNumber)).setText("12345678901");
        AppDriver.click(number.getView().findViewById(R.id.wishlist_dialogrequest_btn));
        // An 11-digit number is refused with the errorMinimum7digits phrase as a toast.
        assertEquals(phrase("errorMinimum7digits"), AppDriver.lastToast());
    }

    // ---- steps -------------------------------------------------------------------------------

    /** The item ids a list shows once loaded. */
    static Set<Integer> ids(Activity a) {
        // A TreeSet sorts the ids and drops repeats, and equals() compares it with Set.of(...) by
        // content.
        Set<Integer> out = new TreeSet<>();
        // Each row's data is matched for the first of the five id keys followed by digits, so a
        // row holding "carID":4001 adds 4001.
        Pattern id = Pattern.compile("\"(plateId|carID|propertyId|surplusId|mobileId)\":(\\d+)");
        for (String row : rows(a)) {
            Matcher m = id.matcher(row);
            // Rows with none of the keys are skipped instead of failing.
            if (m.find()) {
                out.add(Integer.parseInt(m.group(2)));
            }
        }
        return out;
    }

    /** The plate numbers of the wish list. */
    static Set<String> plates(Activity a) {
        // A TreeSet keeps each plate once, so the result can be compared with Set.of(...).
        Set<String> out = new TreeSet<>();
        AbsListView list = a.findViewById(R.id.swipeListView);
        // Before the list loads there is no adapter, and an empty set lets runUntil keep polling.
        if (list.getAdapter() == null) {
            return out;
        }
        // The plate number is taken from the item's JSON: {"plateNumber":"555"} gives 555, and an
        // empty string is kept as "".
        Pattern number = Pattern.compile("\"plateNumber\":\"([^\"]*)\"");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is turned into JSON with Gson, so the regex works whatever the
            // item's class.
            Matcher m = number.matcher(new com.google.gson.Gson().toJson(list.getAdapter().getItem(i)));
            if (m.find()) {
                out.add(m.group(1));
            }
        }
        return out;
    }
}
