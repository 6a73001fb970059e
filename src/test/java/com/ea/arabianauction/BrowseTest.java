/*
 * Robolectric tests that drive the auction app's category listings against a stub server. Each
 * test starts the server with AppDriver.server(), launches MainActivity, and opens a home tile by
 * number. It then reads the listing through the helpers at the end, which ask the list's adapter
 * for a fresh view of each row and collect its texts. Sort, filter, map and detail screens are
 * reached by clicks. Where one screen returns a result to another, the test passes that result
 * back itself through ShadowActivity.receiveResult. The server's request log, where each entry
 * starts with the method and path followed by a space, shows which endpoints the app called.
 */
package com.ea.arabianauction;

import static com.ea.arabianauction.AppDriver.adapter;
import static com.ea.arabianauction.AppDriver.api;
import static com.ea.arabianauction.AppDriver.openTile;
import static com.ea.arabianauction.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import com.ea.arabianauction.activity.AuctionListingActivity;
import com.ea.arabianauction.activity.DetailsViewActivity;
import com.ea.arabianauction.activity.FilterOptionsActivity;
import com.ea.arabianauction.activity.LoginActivity;
import com.ea.arabianauction.activity.MainActivity;
import com.ea.arabianauction.activity.PreviousAuctionActivity;
import com.ea.arabianauction.activity.WishListActivity;
import com.ea.arabianauction.activity.PropertyMapActivity;
import com.ea.arabianauction.activity.RequirementsActivity;
import com.ea.arabianauction.activity.SortingActivity;
import com.ea.arabianauction.adapter.ADPlatesAuctionAdapter;
import com.ea.arabianauction.adapter.AuctionListingAdapter;
import com.ea.arabianauction.adapter.MobileNumberAuctionAdapter;
import com.ea.arabianauction.fragments.AuctionListingFragment;
import com.ea.arabianauction.fragments.MapListingFragment;
import com.ea.arabianauction.fragments.NoAuctionFragment;
import com.ea.arabianauction.modal.Property;
import com.ea.arabianauction.modal.PropertyListingVO;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Browsing a category: listings, search, sort, filter, map, venue, no auction, previous auctions. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /** Plates from the home tile, in list, grid and long list, counting down, and the live ticker. */
    @Test
    public void platesListingCountsDownAndTicksPricesChangedOnTheServer() throws Exception {
        StubServer server = AppDriver.server();
        // The interval is set before the launch, so it is already in place when the listing starts
        // polling for ticks; the runUntil limits below depend on the polls repeating.
        server.setConfig("refreshInterval", 1);
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AuctionListingActivity plates = openTile(main, 1);
        // Tile 1 is the plates listing; the adapter type confirms which kind of listing the tile
        // opened.
        assertTrue(adapter(plates) instanceof ADPlatesAuctionAdapter);
        // the server's default sort: ending time, ascending (7 closes in 48 h, 1007 has ended)
        assertEquals(List.of("5555", "77", "123", "7", "1010", "88888"), column(plates, R.id.txtPlateNumber));
        // Index 2 in the default order is plate "123". The message is the row's own text list, so
        // a failure prints the whole row.
        assertTrue(rows(plates).get(2).toString(), rows(plates).get(2).contains("AED 15,000"));

        // the countdown runs from the server's time left (5555 ends in 45 minutes)
        String first = text(row(plates, 0), R.id.txtTimeRemaining);
        // Either minute is accepted. The server reports 45 minutes left, but a few seconds can
        // pass before the row is drawn, so it may already read 44m:59s.
        assertTrue(first, first.startsWith("44m:") || first.startsWith("45m:"));
        // This passes only once the text differs from the first reading, which shows that the
        // countdown redraws on its own.
        AppDriver.runUntil(() -> !text(row(plates, 0), R.id.txtTimeRemaining).equals(first), 5);

        // plates open as a long list on phones; the list button cycles long list -> list -> grid
        View toggle = plates.findViewById(R.id.list_rdbtn_list);
        // Plates start as the long list; plateMode tells the three layouts apart by column count
        // and by which row views exist.
        assertEquals("long", plateMode(plates));
        AppDriver.click(toggle);
        assertEquals("list", plateMode(plates));
        AppDriver.click(toggle);
        assertEquals("grid", plateMode(plates));
        // Switching to the grid changes only the layout; all six plates are still in the adapter.
        assertEquals(6, adapter(plates).getCount());
        AppDriver.click(toggle);
        assertEquals("long", plateMode(plates));

        // a bid confirmed on the server reaches the shown list with the next ticks poll
        String token = api(server, "account/login?username=ahmed&password=Passw0rd!").get("authToken").getAsString();
        // Placing a bid is two steps: placebid returns a bidConfirmId, and confirmbid with that id
        // commits the bid.
        String confirm = api(server, "auctions/placebid?itemid=1004&bidamount=9000&authtoken=" + token)
                .get("bidConfirmId").getAsString();
        api(server, "auctions/confirmbid?confirmbidid=" + confirm + "&authtoken=" + token);
        // Item 1004 is drawn in row 0 (plate 5555). The wait ends when that row shows the
        // confirmed 9,000.
        AppDriver.runUntil(() -> text(row(plates, 0), R.id.txtPrice).equals("AED 9,000"), 10);
        // The trailing space in the prefix matches exactly the adonline path and not a longer path
        // that begins the same way.
        assertTrue(server.requests().stream().anyMatch(p -> p.startsWith("GET adonline ")));
        // The price change does not re-sort the list; the rows keep their ending-time order.
        assertEquals(List.of("5555", "77", "123", "7", "1010", "88888"), column(plates, R.id.txtPlateNumber));
    }

    /** The other kinds of listing, a direct-sale node and a category without an auction. */
    @Test
    public void everyCategoryListsTheServersItems() throws Exception {
        StubServer server = AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);

        AuctionListingActivity mobiles = openTile(main, 3);
        assertTrue(adapter(mobiles) instanceof MobileNumberAuctionAdapter);
        assertEquals(List.of("5005000", "1234567", "7777777", "8880808"), column(mobiles, R.id.txtNumber));
        // Each listing is closed before the next tile is opened from the same MainActivity.
        mobiles.finish();

        AuctionListingActivity cars = openTile(main, 4);
        assertTrue(adapter(cars) instanceof AuctionListingAdapter);
        // The "~" is the countdown, which rows() masks so the expected row does not depend on the
        // clock.
        assertEquals(List.of("Toyota Camry 2018", "Lot#3", "~", "AED 35,000", ": 0"), rows(cars).get(0));
        // Only the first row is compared field by field; the count covers the rest.
        assertEquals(5, adapter(cars).getCount());
        cars.finish();

        AuctionListingActivity general = openTile(main, 5);
        assertTrue(adapter(general) instanceof AuctionListingAdapter);
        assertEquals(List.of("Diesel generator 100 kVA", "Lot#3", "~", "AED 15,000", ": 0"), rows(general).get(0));
        assertEquals(4, adapter(general).getCount());
        general.finish();

        AuctionListingActivity property = openTile(main, 9);
        assertTrue(adapter(property) instanceof AuctionListingAdapter);
        // The fourth entry is the adapter's "Previous auction" footer. It counts as a row and has
        // only its button label.
        assertEquals(List.of(List.of("Apartment in Dubai Marina", "Dubai", "~", "AED 1,100,000", ": 0"),
                List.of("Villa in Arabian Ranches", "Dubai", "~", "AED 2,500,000", ": 0"),
                List.of("Land plot in Al Furjan", "Dubai", "~", "AED 3,000,000", ": 0"),
                List.of("Previous auction")), rows(property));
        property.finish();

        // a direct-sale node asks for the buy-now list, sorted by price, and shows no countdown
        AuctionListingActivity direct = openTile(main, 15);
        // The direct-sale node reuses the plates adapter, but the request log shows it asked for
        // the buy-now list.
        assertTrue(adapter(direct) instanceof ADPlatesAuctionAdapter);
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(p -> p.startsWith("GET rakonline/buynow/list ")));
        // This row has no "~" entry, which matches the comment above: direct sale shows no
        // countdown.
        assertEquals(List.of("I", "50505", "7,000", "AED", "Add to cart", "View on car"), rows(direct).get(0));
        // Listed by price: 50505 at 7,000 comes first.
        assertEquals(List.of("50505", "2020", "717"), column(direct, R.id.txtPlateNumber));
        direct.finish();

        AuctionListingActivity none = openTile(main, 12);
        // Tile 12 has no auction, so the fragment container holds NoAuctionFragment instead of a
        // list.
        assertTrue(none.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof NoAuctionFragment);
        assertTrue(AppDriver.texts(none.findViewById(R.id.fragment_content)).contains("Sorry, there is no auction at the moment"));
    }

    /** The search bar filters the shown plates by number; clearing it restores them. */
    @Test
    public void searchFiltersTheShownItemsAndClearingRestoresThem() {
        // The default server is all this test needs, so the returned instance is not kept.
        AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AuctionListingActivity plates = openTile(main, 1);
        // the reset radio stays hidden until setResetButton shows it
        assertFalse(plates.findViewById(R.id.list_rdbtn_reset).isShown());
        AppDriver.click(plates.findViewById(R.id.searchbar_search));
        android.widget.EditText field = plates.findViewById(R.id.search_bar_edittext);
        assertTrue(field.isShown());
        field.setText("1");
        // settle(200) gives queued UI work time to run before the filtered list is read.
        AppDriver.settle(200);
        // The search matches any plate whose number contains "1": 123 and 1010. Matches keep their
        // original order.
        assertEquals(List.of("123", "1010"), column(plates, R.id.txtPlateNumber));
        field.setText("55");
        AppDriver.settle(200);
        // "55" matches only 5555.
        assertEquals(List.of("5555"), column(plates, R.id.txtPlateNumber));
        AppDriver.click(plates.findViewById(R.id.searchbar_closesearchbtn));
        // Closing the search bar empties the field and brings back the full list in the default
        // order.
        assertEquals("", field.getText().toString());
        assertEquals(List.of("5555", "77", "123", "7", "1010", "88888"), column(plates, R.id.txtPlateNumber));
    }

    /** The quick sort toggles and the sort screen reorder the list; the make picker loads cars/makes. */
    @Test
    public void sortTogglesAndSortScreenReorderTheList() {
        StubServer server = AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AuctionListingActivity plates = openTile(main, 1);
        // a first tap on a key sorts it descending, a second tap ascending
        AppDriver.click(plates.findViewById(R.id.priceLayout));
        // Price is a first tap, so it sorts descending in value. The plates then come out as 7,
        // 77, 1010, 123, 5555, 88888.
        assertEquals(List.of("7", "77", "1010", "123", "5555", "88888"), column(plates, R.id.txtPlateNumber));
        AppDriver.click(plates.findViewById(R.id.priceLayout));
        // A second tap on the same key reverses the order.
        assertEquals(List.of("88888", "5555", "123", "1010", "77", "7"), column(plates, R.id.txtPlateNumber));
        AppDriver.click(plates.findViewById(R.id.generalLayout));
        // The general key on plates orders by plate number, so this first tap gives the largest
        // number first.
        assertEquals(List.of("88888", "5555", "1010", "123", "77", "7"), column(plates, R.id.txtPlateNumber));
        AppDriver.click(plates.findViewById(R.id.bidsLayout));
        // Only the first two are checked after the bids sort.
        assertEquals(List.of("77", "123"), column(plates, R.id.txtPlateNumber).subList(0, 2));
        AppDriver.click(plates.findViewById(R.id.endingLayout));
        // Ending time, first tap: the plate that closes last comes first, so 5555 (45 minutes
        // left) ends up last.
        assertEquals(List.of("88888", "1010", "7", "123", "77", "5555"), column(plates, R.id.txtPlateNumber));

        // "Sort by" opens the sort screen; plate number, ascending
        AppDriver.click(plates.findViewById(R.id.searchbar_sortby));
        // next() waits (limit 5) for the activity that plates started and returns it.
        SortingActivity sorting = AppDriver.next(plates, SortingActivity.class, 5);
        android.widget.ListView keys = sorting.findViewById(R.id.sort_listview);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < keys.getAdapter().getCount(); i++) {
            // Each key row is built through the adapter and its texts are collected, so the labels
            // come in list order.
            labels.addAll(AppDriver.texts(keys.getAdapter().getView(i, null, keys)));
        }
        assertEquals(List.of("Price", "Plate number", "End time", "Bids"), labels);
        // Position 1 is "Plate number", as the labels above show.
        keys.performItemClick(keys.getAdapter().getView(1, null, keys), 1, 1);
        AppDriver.click(sorting.findViewById(R.id.sort_ascending_layout));
        AppDriver.click(sorting.findViewById(R.id.sort_button));
        assertTrue(sorting.isFinishing());
        org.robolectric.shadows.ShadowActivity done = org.robolectric.Shadows.shadowOf(sorting);
        // The sort screen was started for a result. Its code and data go back to plates along with
        // the intent of that started activity, which receiveResult needs to match the request.
        org.robolectric.Shadows.shadowOf(plates).receiveResult(
                org.robolectric.Shadows.shadowOf(plates).getNextStartedActivityForResult().intent,
                done.getResultCode(), done.getResultIntent());
        AppDriver.settle(200);
        // Ascending plate number compares numbers, not strings: 123 comes before 1010, which a
        // text order would reverse.
        assertEquals(List.of("7", "77", "123", "1010", "5555", "88888"), column(plates, R.id.txtPlateNumber));
        plates.finish();

        // the vehicles make picker (SearchFilterFragment's makes row) lists cars/makes
        AuctionListingActivity cars = openTile(main, 4);
        // The makes picker is opened by calling showSortOptions directly with its key, not through
        // a view.
        cars.showSortOptions("VEHICLE_MACHINERY_MAKES", 0);
        SortingActivity makes = AppDriver.next(cars, SortingActivity.class, 5);
        android.widget.ListView list = makes.findViewById(R.id.sort_listview);
        // The makes arrive from the server after the screen opens, so the test waits for the
        // adapter to fill.
        AppDriver.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10);
        assertTrue(server.requests().stream().anyMatch(p -> p.startsWith("GET cars/makes ")));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.addAll(AppDriver.texts(list.getAdapter().getView(i, null, list)));
        }
        // Each make shows how many cars it has. Toyota (2) matches the two Toyotas in the vehicles
        // listing.
        assertEquals(List.of("Toyota (2)", "Nissan (1)", "Mercedes-Benz (1)", "Caterpillar (1)"), names);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        AppDriver.click(makes.findViewById(R.id.sort_button));
        // The picker ends with result code 120, not RESULT_OK. The chosen make is in the
        // SORT_BY_ITEM extra, after a comma.
        assertEquals(120, org.robolectric.Shadows.shadowOf(makes).getResultCode());
        assertTrue(org.robolectric.Shadows.shadowOf(makes).getResultIntent().getStringExtra("SORT_BY_ITEM").endsWith(",Nissan"));

        // with the server down the makes never load: the button then closes the picker, choosing none
        AppDriver.serverDown();
        // The finally block brings the server back up even if an assertion here fails.
        try {
            cars.showSortOptions("VEHICLE_MACHINERY_MAKES", 0);
            SortingActivity unloaded = AppDriver.next(cars, SortingActivity.class, 5);
            AppDriver.runUntil(() -> true, 20); // until the makes request has failed
            AppDriver.click(unloaded.findViewById(R.id.sort_button));
            assertTrue(unloaded.isFinishing());
            // With nothing loaded, the button closes the screen with RESULT_CANCELED, so no make
            // is returned.
            assertEquals(android.app.Activity.RESULT_CANCELED, org.robolectric.Shadows.shadowOf(unloaded).getResultCode());
        } finally {
            AppDriver.serverUp();
        }
    }

    /** The filter screen narrows the vehicles by make, then by model (not before); reset restores them. */
    @Test
    public void filterNarrowsTheListAndResetRestoresIt() {
        AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AuctionListingActivity cars = openTile(main, 4);
        // The full list is kept so the test can show later that reset and "All" restore exactly
        // these five rows.
        List<String> all = column(cars, R.id.carname_txt);
        assertEquals(5, all.size());

        // Models opens only once a maker is chosen
        FilterOptionsActivity first = tapFilterKey(cars, "Models");
        // Tapping Models with no maker chosen starts no options screen; the screen is then closed
        // by hand.
        assertNull(org.robolectric.Shadows.shadowOf(first).getNextStartedActivity());
        first.finish();

        pickFilter(cars, "Makers", "Toyota");
        // The maker filter keeps the two Toyotas, in list order.
        assertEquals(List.of("Toyota Camry 2018", "Toyota Land Cruiser 2019"), column(cars, R.id.carname_txt));
        // A model narrows within the chosen maker, so Camry leaves one car.
        pickFilter(cars, "Models", "Camry");
        assertEquals(List.of("Toyota Camry 2018"), column(cars, R.id.carname_txt));

        AppDriver.click(cars.findViewById(R.id.searchbar_filter));
        FilterOptionsActivity keys = AppDriver.next(cars, FilterOptionsActivity.class, 5);
        // Reset on the keys screen clears every filter. returnResult hands that back, and the
        // listing shows all five again.
        AppDriver.click(keys.findViewById(R.id.filteroptions_reset_btn));
        returnResult(cars, keys);
        assertEquals(all, column(cars, R.id.carname_txt));

        // a price alone narrows too
        pickFilter(cars, "Price", "35000");
        assertEquals(List.of("Toyota Camry 2018"), column(cars, R.id.carname_txt));
        pickFilter(cars, "Price", "All");
        assertEquals(all, column(cars, R.id.carname_txt));
        // a year chosen, the Years key still offers every year
        pickFilter(cars, "Years", "2018");
        assertEquals(List.of("Toyota Camry 2018"), column(cars, R.id.carname_txt));
        FilterOptionsActivity yearKey = tapFilterKey(cars, "Years");
        // The key screen opens the options screen for Years; next() fetches it so its rows can be
        // read.
        FilterOptionsActivity years = AppDriver.next(yearKey, FilterOptionsActivity.class, 5);
        // Every year is still offered although 2018 is chosen. The options follow this order, not
        // numeric order.
        assertEquals(List.of("All", "2019", "2020", "2018", "2017", "2015"), AppDriver.texts(years.findViewById(R.id.listview)));
        years.finish();
        // Both screens are finished without returning a result, so the listing's filter stays as
        // it was.
        yearKey.finish();
        pickFilter(cars, "Years", "All");
        assertEquals(all, column(cars, R.id.carname_txt));

        // the vehicles' year-range popup (shown for the "Years" filter key) narrows by years
        cars.showFilterOptions("Years", 0);
        AppDriver.settle(200);
        android.widget.Spinner from = cars.findViewById(R.id.yearrange_from_spinner);
        android.widget.Spinner to = cars.findViewById(R.id.yearrange_to_spinner);
        // The range spinners hold the distinct years in ascending order.
        assertEquals(List.of("2015", "2017", "2018", "2019", "2020"), spinnerItems(from));
        // Index 2 is 2018 and index 3 is 2019, so the range is 2018 to 2019 and keeps the Camry
        // and the Land Cruiser.
        from.setSelection(2);
        to.setSelection(3);
        AppDriver.click(cars.findViewById(R.id.yearrange_apply_btn));
        assertEquals(List.of("Toyota Camry 2018", "Toyota Land Cruiser 2019"), column(cars, R.id.carname_txt));
        // Applying the range removes the popup fragment.
        assertNull(cars.getSupportFragmentManager().findFragmentById(R.id.fragment_optiondialog));
    }

    /**
     * Each spinner item is turned into text with String.valueOf, in adapter order.
     */
    static List<String> spinnerItems(android.widget.Spinner spinner) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            out.add(String.valueOf(spinner.getAdapter().getItem(i)));
        }
        return out;
    }

    /** Opens the filter screen, picks a key and one of its options, and hands the results back. */
    static void pickFilter(AuctionListingActivity listing, String key, String option) {
        FilterOptionsActivity keys = tapFilterKey(listing, key);
        FilterOptionsActivity options = AppDriver.next(keys, FilterOptionsActivity.class, 5);
        android.widget.ListView optionList = options.findViewById(R.id.listview);
        int o = indexOfRow(optionList, option);
        // The row's position is passed as both the position and the id.
        optionList.performItemClick(optionList.getAdapter().getView(o, null, optionList), o, o);
        returnResult(keys, options);
        returnResult(listing, keys);
    }

    /** Opens the filter screen and taps one of its keys; returns the filter screen. */
    static FilterOptionsActivity tapFilterKey(AuctionListingActivity listing, String key) {
        // The filter button opens the keys screen; next() waits up to 5 for it.
        AppDriver.click(listing.findViewById(R.id.searchbar_filter));
        FilterOptionsActivity keys = AppDriver.next(listing, FilterOptionsActivity.class, 5);
        android.widget.ListView keyList = keys.findViewById(R.id.filteroptions_listview);
        // The key is found by its visible text, not by a fixed position, so key order does not
        // matter.
        int k = indexOfRow(keyList, key);
        keyList.performItemClick(keyList.getAdapter().getView(k, null, keyList), k, k);
        return keys;
    }

    /**
     * Returns the first row that has a text exactly equal to the one given. If there is none, it
     * throws an AssertionError, which fails the test with the text it was looking for.
     */
    static int indexOfRow(android.widget.ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A fresh row view is built for each position, so rows off screen are found too.
            if (AppDriver.texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Feeds a finished activity's result back to the one that started it, as the host would. */
    static void returnResult(android.app.Activity host, android.app.Activity finished) {
        // The result is passed back only once the screen has finished, since a result code and
        // intent exist only then.
        assertTrue(finished.isFinishing());
        org.robolectric.shadows.ShadowActivity done = org.robolectric.Shadows.shadowOf(finished);
        // The finished activity's own intent is used as the request intent. That is how
        // receiveResult matches the result to the request that started it.
        org.robolectric.Shadows.shadowOf(host).receiveResult(finished.getIntent(), done.getResultCode(), done.getResultIntent());
        // Gives the host time to apply the result before the caller reads its list.
        AppDriver.settle(200);
    }

    /**
     * The property listing's list button cycles list, grid and the map, which holds the real
     * Google Maps fragment (it draws nothing here: no Play services) and gets the shown properties.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void propertyMapOptionShowsTheMapFragment() {
        AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AuctionListingActivity property = openTile(main, 9);
        View toggle = property.findViewById(R.id.list_rdbtn_list);
        // A list-mode property row has no sub_name view; the grid row checked below has one.
        assertNull(row(property, 0).findViewById(R.id.sub_name));
        AppDriver.click(toggle);
        // the grid of property is one column of big rows
        assertNotNull(row(property, 0).findViewById(R.id.sub_name));
        // A second click moves from grid to map.
        AppDriver.click(toggle);
        androidx.fragment.app.FragmentManager fm = property.getSupportFragmentManager();
        MapListingFragment map = null;
        // The map fragment is found by type among the fragments the activity holds.
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (f instanceof MapListingFragment) {
                map = (MapListingFragment) f;
            }
        }
        assertNotNull(map);
        // The map fragment is shown, and the Google Maps fragment is nested in its child manager
        // under R.id.map.
        assertTrue(map.isVisible());
        assertTrue(map.getChildFragmentManager().findFragmentById(R.id.map) instanceof SupportMapFragment);
        assertTrue(map.getView().findViewById(R.id.map_relative_layout) instanceof com.ea.arabianauction.mapUtils.MapWrapperLayout);
        AuctionListingFragment list = null;
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (f instanceof AuctionListingFragment) {
                list = (AuctionListingFragment) f;
            }
        }
        // the list does not stay under the map
        assertFalse(list.isVisible());
        // the markers are made from these properties once the map is ready
        List<String> ids = new ArrayList<>();
        // The markers come from the listing's own data, so the expected ids are read from
        // getListData and not from the adapter.
        for (Property p : ((PropertyListingVO) property.getListData()).getProperties()) {
            // (the adapter's "previous auction" row is a flagged copy of the last property)
            if (!p.isPreviousResults()) ids.add(p.getInfo().getPropertyId() + " " + p.getInfo().getLatitude() + "," + p.getInfo().getLongitude());
        }
        // Each entry is the property id followed by its latitude and longitude. The first, 9002,
        // is the Dubai Marina apartment.
        assertEquals(List.of("9002 25.0805,55.1403", "9001 25.0552,55.2100", "9003 25.0300,55.1500"), ids);
        // the map draws a marker (the locator, red) at each of them
        SupportMapFragment mapView = (SupportMapFragment) map.getChildFragmentManager().findFragmentById(R.id.map);
        // AppDriver gives the GoogleMap behind the fragment, so map coordinates can be turned into
        // points on the view.
        GoogleMap google = AppDriver.map(mapView);
        View ground = mapView.getView();
        // Screen density turns the dp offsets below into pixels.
        float dp = ground.getResources().getDisplayMetrics().density;
        // Markers appear once the map is ready, so the test waits for the first and then checks
        // the other two at once.
        AppDriver.runUntil(() -> AppDriver.markerAt(google, ground, 25.0805, 55.1403), 10);
        assertTrue(AppDriver.markerAt(google, ground, 25.0552, 55.2100));
        assertTrue(AppDriver.markerAt(google, ground, 25.0300, 55.1500));
        // The picture before the tap is the baseline that shows the info window was drawn.
        android.graphics.Bitmap drawn = AppDriver.picture(ground);
        // a finger on the first one shows its bubble; "View property details" in it opens that property
        android.graphics.Point first = google.getProjection().toScreenLocation(new LatLng(25.0805, 55.1403));
        // The tap lands 10 dp above the point, on the marker image drawn above its anchor.
        AppDriver.tap(ground, first.x, first.y - 10 * dp);
        // The shown info window is read from the fragment's private infoWindow field by
        // reflection.
        ViewGroup bubble = org.robolectric.util.ReflectionHelpers.getField(map, "infoWindow");
        assertEquals("Apartment in Dubai Marina", text(bubble, R.id.txtTitle));
        // One pixel 2 px above the window's foot (59 dp up) must differ from the baseline, which
        // proves the bubble is drawn over the map.
        assertTrue(AppDriver.picture(ground).getPixel(first.x, first.y - (int) (59 * dp) - 2) != drawn.getPixel(first.x, first.y - (int) (59 * dp) - 2));
        View details = bubble.findViewById(R.id.viewDetailTxt);
        assertEquals("View property details", ((android.widget.TextView) details).getText().toString());
        // The centre of the "View property details" text is found relative to the bubble. The loop
        // adds each parent's left and top offsets up to the bubble.
        float x = details.getWidth() / 2f, y = details.getHeight() / 2f;
        for (View v = details; v != bubble; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        // the window stands centred above the marker, its foot 59 dp above the point (MapWrapperLayout's offset)
        AppDriver.tap(ground, first.x - bubble.getWidth() / 2f + x, first.y - 59 * dp - bubble.getHeight() + y);
        DetailsViewActivity opened = AppDriver.next(property, DetailsViewActivity.class, 10);
        // The details screen gets the property as JSON in the "data" extra, and its id is that of
        // the tapped marker (9002).
        assertEquals(Integer.valueOf(9002), new com.google.gson.Gson().fromJson(opened.getIntent().getStringExtra("data"), Property.class).getInfo().getPropertyId());
        AppDriver.back(opened, property);
        // and back to the list
        AppDriver.click(toggle);
        // One more click goes back to the list. The map fragment is hidden, not removed.
        assertTrue(list.isVisible());
        assertTrue(map.isHidden());
    }

    /** The venue block above the physical plates: requirements, the venue map and the calendar. */
    @Test
    public void physicalAuctionVenueBlock() {
        StubServer server = AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AuctionListingActivity live = openTile(main, 21);
        // Searching the decor view covers the whole window, including the venue block above the
        // list.
        assertEquals("Emirates Palace, Abu Dhabi", text(live.getWindow().getDecorView(), R.id.adphysical_location_placename));
        String date = text(live.getWindow().getDecorView(), R.id.adphysical_auction_date);
        // The shown date has a two-digit day, a three-letter month, a four-digit year and a
        // 12-hour time with AM or PM.
        assertTrue(date, date.matches("\\d\\d [A-Z][a-z]{2} \\d{4}, \\d\\d:\\d\\d [AP]M"));

        AppDriver.click(live.findViewById(R.id.adphysical_requirements_btn));
        RequirementsActivity requirements = AppDriver.next(live, RequirementsActivity.class, 5);
        ViewGroup extra = requirements.findViewById(R.id.extra_requiments);
        // The requirement rows come from the server after the screen opens, so the test waits
        // until some are added.
        AppDriver.runUntil(() -> extra.getChildCount() > 0, 10);
        assertEquals(List.of("Emirates ID or passport", "Traffic file number", "Security deposit"), AppDriver.texts(extra));
        assertTrue(server.requests().stream().anyMatch(p -> p.startsWith("GET bhrphysical/requirements ")));
        assertEquals("To bid you need an activated account, a traffic file and a deposit.",
                text(requirements.getWindow().getDecorView(), R.id.requirements_info_txt));

        AppDriver.click(live.findViewById(R.id.adphysical_location_viewonmap));
        PropertyMapActivity venueMap = AppDriver.next(live, PropertyMapActivity.class, 5);
        assertEquals("Emirates Palace, Abu Dhabi", text(venueMap.getWindow().getDecorView(), R.id.property_map_propertyname));
        MapListingFragment map = (MapListingFragment) venueMap.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        assertTrue(map.getChildFragmentManager().findFragmentById(R.id.map) instanceof SupportMapFragment);

        AppDriver.click(live.findViewById(R.id.adphysical_addtocalendar_btn));
        // Add to calendar starts an ACTION_EDIT intent of the event type, with no activity of the
        // app's own.
        android.content.Intent event = org.robolectric.Shadows.shadowOf(live).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_EDIT, event.getAction());
        assertEquals("vnd.android.cursor.item/event", event.getType());
        assertEquals("Emirates Palace, Abu Dhabi", event.getStringExtra("eventLocation"));
        java.text.SimpleDateFormat shown = new java.text.SimpleDateFormat("dd MMM yyyy, hh:mm a", java.util.Locale.ENGLISH);
        shown.setTimeZone(java.util.TimeZone.getTimeZone("GMT+4"));
        // The begin time, formatted in GMT+4 in English, must equal the shown date. This ties the
        // shown text to the event's time. A missing extra gives 0, which would not match.
        assertEquals(date, shown.format(new java.util.Date(event.getLongExtra("beginTime", 0))));
    }

    /** A category without an auction: alert registration (a guest is sent to log in) and the plate request. */
    @Test
    public void noAuctionAlertAndPlateRequest() {
        StubServer server = AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        // neither plates nor numbers: no alert registration, no plate request
        AuctionListingActivity special = openTile(main, 19);
        // Tile 19 hides both the alert button and the request button.
        assertFalse(special.findViewById(R.id.noauction_register_alertbtn).isShown());
        assertFalse(special.findViewById(R.id.noauction_request_btn).isShown());
        special.finish();

        AuctionListingActivity none = openTile(main, 12);
        assertTrue(none.findViewById(R.id.noauction_register_alertbtn).isShown());
        AppDriver.click(none.findViewById(R.id.noauction_register_alertbtn));
        // As a guest, the alert button leads to login, and no alert request reaches the server.
        AppDriver.next(none, LoginActivity.class, 5);
        assertTrue(server.requests().stream().noneMatch(p -> p.startsWith("GET auctions/alert ")));

        // After the login, the same button sends the registration.
        AppDriver.login("ahmed", "Passw0rd!");
        AppDriver.click(none.findViewById(R.id.noauction_register_alertbtn));
        // The request carries the category's own type id, 12, which is the tile opened.
        AppDriver.runUntil(() -> server.requests().stream().anyMatch(p -> p.startsWith("GET auctions/alert ") && p.contains("auctiontypeid=12")), 10);
        // The toast is read through ShadowToast and must show the expected text.
        AppDriver.runUntil(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null
                && AppDriver.texts(org.robolectric.shadows.ShadowToast.getLatestToast().getView()).contains("Your plate request has been sent."), 10);

        AppDriver.click(none.findViewById(R.id.noauction_request_btn));
        WishListActivity wishes = AppDriver.next(none, WishListActivity.class, 5);
        // The request screen gets the category type; getIntExtra gives 0 if it is missing.
        assertEquals(12, wishes.getIntent().getIntExtra("AUCTION_TYPE", 0));
    }

    /** The property listing's footer opens the closed auctions; a row opens its details; searching there works. */
    @Test
    public void previousAuctionsFromTheListingFooter() {
        StubServer server = AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AuctionListingActivity property = openTile(main, 9);
        // The footer is the adapter's last row. rowAt gets the view the list shows for it, so the
        // button can be clicked.
        View footer = AppDriver.rowAt(property.findViewById(R.id.swipeListView), adapter(property).getCount() - 1);
        AppDriver.click(footer.findViewById(R.id.previousAuctionBtn));
        PreviousAuctionActivity previous = AppDriver.next(property, PreviousAuctionActivity.class, 5);
        AbsListView list = previous.findViewById(R.id.swipeListView);
        // The closed items load after the screen opens, so the test waits for rows.
        AppDriver.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10);
        // the closed property items (showPrevious=1 on the property endpoint)
        assertTrue(server.requests().stream().anyMatch(p -> p.startsWith("GET dxbpropertyonline ") && p.contains("showPrevious=1")));
        List<List<String>> closed = rows(list);
        assertEquals(List.of("Townhouse in JVC", "Dubai"), closed.get(0).subList(0, 2));
        // Index 3 is the price; index 2 is the "~" countdown mask.
        assertEquals("AED 1,500,000", closed.get(0).get(3));
        assertEquals(List.of("Office in Business Bay", "Dubai"), closed.get(1).subList(0, 2));

        // searching there (by lot) filters the closed items, and clearing brings them back
        AppDriver.click(previous.findViewById(R.id.searchbar_search));
        android.widget.EditText field = previous.findViewById(R.id.search_bar_edittext);
        field.setText("4");
        AppDriver.settle(200);
        // "4" matches one closed item by lot; the townhouse is the one kept.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Townhouse in JVC", rows(list).get(0).get(0));
        AppDriver.click(previous.findViewById(R.id.searchbar_closesearchbtn));
        // Closing the search brings back both closed items.
        assertEquals(2, list.getAdapter().getCount());

        // a row opens its details on the listing's own endpoint
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        android.content.Intent details = org.robolectric.Shadows.shadowOf(previous).getNextStartedActivity();
        assertEquals(DetailsViewActivity.class.getName(), details.getComponent().getClassName());
        // The details screen gets the same AuctionNode endpoint as the listing, dxbpropertyonline.
        assertEquals("dxbpropertyonline", ((com.ea.arabianauction.modal.AuctionNode) details.getSerializableExtra("AUCTION_NODE")).getEndPointUrl());
        assertEquals(9101, new com.google.gson.Gson().fromJson(details.getStringExtra("data"), Property.class).getInfo().getPropertyId().intValue());
    }

    /** Rule: each kind of listing sorts by its own keys (a first tap on a key sorts it descending). */
    @Test
    public void eachListingSortsByItsKeys() {
        AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AuctionListingActivity cars = openTile(main, 4);
        AppDriver.click(cars.findViewById(R.id.generalLayout));
        // For vehicles, the general key orders by year, newest first on a first tap: 2020, 2019,
        // 2018, 2017, 2015.
        assertEquals(List.of("Nissan Patrol 2020", "Toyota Land Cruiser 2019", "Toyota Camry 2018",
                "Mercedes-Benz G 500 2017", "Caterpillar 950H 2015"), titles(cars));
        AppDriver.click(cars.findViewById(R.id.priceLayout));
        // Price, first tap: highest first. The G 500 leads and the Camry at AED 35,000 comes last.
        assertEquals(List.of("Mercedes-Benz G 500 2017", "Nissan Patrol 2020", "Toyota Land Cruiser 2019",
                "Caterpillar 950H 2015", "Toyota Camry 2018"), titles(cars));
        AppDriver.click(cars.findViewById(R.id.bidsLayout));
        // Only the first row is checked after the bids sort.
        assertEquals("Toyota Land Cruiser 2019", titles(cars).get(0));
        cars.finish();

        AuctionListingActivity mobiles = openTile(main, 3);
        // mobile numbers sort by the number after the operator prefix
        AppDriver.click(mobiles.findViewById(R.id.generalLayout));
        // First tap, highest number first; the second tap below gives the ascending order.
        assertEquals(List.of("8880808", "7777777", "5005000", "1234567"), column(mobiles, R.id.txtNumber));
        AppDriver.click(mobiles.findViewById(R.id.generalLayout));
        assertEquals(List.of("1234567", "5005000", "7777777", "8880808"), column(mobiles, R.id.txtNumber));
        mobiles.finish();

        AuctionListingActivity property = openTile(main, 9);
        AppDriver.click(property.findViewById(R.id.priceLayout));
        // Property price, highest first: 3,000,000, then 2,500,000, then 1,100,000. The "Previous
        // auction" footer stays last.
        assertEquals(List.of("Land plot in Al Furjan", "Villa in Arabian Ranches", "Apartment in Dubai Marina",
                "Previous auction"), titles(property));
        property.finish();

        AuctionListingActivity general = openTile(main, 5);
        AppDriver.click(general.findViewById(R.id.generalLayout));
        assertEquals(List.of("Gym equipment lot", "Diesel generator 100 kVA", "Laptops (25 units)",
                "Office furniture lot"), titles(general));
        AppDriver.click(general.findViewById(R.id.priceLayout));
        assertEquals(List.of("Diesel generator 100 kVA", "Laptops (25 units)", "Gym equipment lot",
                "Office furniture lot"), titles(general));
    }

    /** Rule: the vehicles' filters combine with each other, with the year range and with the search. */
    @Test
    public void vehicleFiltersCombine() {
        AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AuctionListingActivity cars = openTile(main, 4);
        pickFilter(cars, "Car type", "SUV");
        // Car type keeps the three SUVs, in list order.
        assertEquals(List.of("Toyota Land Cruiser 2019", "Nissan Patrol 2020", "Mercedes-Benz G 500 2017"), titles(cars));
        pickFilter(cars, "Makers", "Toyota");
        assertEquals(List.of("Toyota Land Cruiser 2019"), titles(cars));
        // "All" for makers lifts only that filter; the SUV filter still holds, so three rows
        // remain.
        pickFilter(cars, "Makers", "All");
        assertEquals(3, titles(cars).size());

        cars.showFilterOptions("Years", 0);
        AppDriver.settle(200);
        android.widget.Spinner from = cars.findViewById(R.id.yearrange_from_spinner);
        android.widget.Spinner to = cars.findViewById(R.id.yearrange_to_spinner);
        // The range spinners offer only the years of the cars left after filtering: 2017, 2019,
        // 2020.
        assertEquals(List.of("2017", "2019", "2020"), spinnerItems(from));
        // Index 1 is 2019 and index 2 is 2020, so the 2017 G 500 drops out.
        from.setSelection(1);
        to.setSelection(2);
        AppDriver.click(cars.findViewById(R.id.yearrange_apply_btn));
        assertEquals(List.of("Toyota Land Cruiser 2019", "Nissan Patrol 2020"), titles(cars));

        AppDriver.click(cars.findViewById(R.id.searchbar_search));
        ((android.widget.EditText) cars.findViewById(R.id.search_bar_edittext)).setText("2");
        AppDriver.settle(200);
        // The search narrows further within the filtered rows, leaving one car.
        assertEquals(List.of("Nissan Patrol 2020"), titles(cars));
    }

    /** Rule: a ticks update under a search changes the shown prices and keeps the search; clearing it shows every change. */
    @Test
    public void ticksUpdateMergesIntoASearchedList() throws Exception {
        StubServer server = AppDriver.server();
        server.setConfig("refreshInterval", 1);
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AuctionListingActivity plates = openTile(main, 1);
        AppDriver.click(plates.findViewById(R.id.searchbar_search));
        android.widget.EditText field = plates.findViewById(R.id.search_bar_edittext);
        field.setText("7");
        AppDriver.settle(200);
        // "7" matches plates 77 and 7, in their default order.
        assertEquals(List.of("77", "7"), column(plates, R.id.txtPlateNumber));

        String token = api(server, "account/login?username=ahmed&password=Passw0rd!").get("authToken").getAsString();
        // Item 1002 is plate 77, which is shown under the search. Item 1003 is plate 123, which is
        // hidden by it.
        for (String bid : new String[]{"itemid=1002&bidamount=61000", "itemid=1003&bidamount=16000"}) {
            String confirm = api(server, "auctions/placebid?" + bid + "&authtoken=" + token).get("bidConfirmId").getAsString();
            api(server, "auctions/confirmbid?confirmbidid=" + confirm + "&authtoken=" + token);
        }
        // The wait ends only when the shown price has changed and the search result is still the
        // same two plates.
        AppDriver.runUntil(() -> "AED 61,000".equals(text(row(plates, 0), R.id.txtPrice))
                && column(plates, R.id.txtPlateNumber).equals(List.of("77", "7")), 10);

        AppDriver.click(plates.findViewById(R.id.searchbar_closesearchbtn));
        // After clearing, the full list keeps its order, and both changes show: the hidden plate's
        // price too.
        assertEquals(List.of("5555", "77", "123", "7", "1010", "88888"), column(plates, R.id.txtPlateNumber));
        assertEquals("AED 16,000", text(row(plates, 2), R.id.txtPrice));
        assertEquals("AED 61,000", text(row(plates, 1), R.id.txtPrice));
    }

    // ---- helpers ----------------------------------------------------------------------------

    static int columns(AuctionListingActivity listing) {
        // The listing view is cast to GridView in every mode; the column count is how plateMode
        // tells grid from list.
        return ((GridView) listing.findViewById(R.id.swipeListView)).getNumColumns();
    }

    /** Row i as the list draws it. */
    static View row(AuctionListingActivity listing, int i) {
        // getView with a null convertView builds a new row from the adapter's current data, so any
        // position can be read, even one off screen.
        AbsListView list = listing.findViewById(R.id.swipeListView);
        return list.getAdapter().getView(i, null, list);
    }

    /** The first text of each row: the title of vehicles, general goods and property. */
    static List<String> titles(AuctionListingActivity listing) {
        // Takes index 0 of each row from rows(), so masked countdowns and swipe labels never
        // become titles.
        List<String> out = new ArrayList<>();
        for (List<String> r : rows(listing)) {
            out.add(r.get(0));
        }
        return out;
    }

    static List<List<String>> rows(AuctionListingActivity listing) {
        // Both overloads read the same swipeListView; this one serves the listing activities.
        return rows((AbsListView) listing.findViewById(R.id.swipeListView));
    }

    /** The texts of each row's front (not its swipe actions), a countdown ("2d:3h", "44m:5s") as "~". */
    static List<List<String>> rows(AbsListView list) {
        // Each row becomes a list of its texts in the order AppDriver.texts gives them.
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            List<String> texts = new ArrayList<>();
            View row = list.getAdapter().getView(i, null, list);
            // Rows with a front view are read from it only, so the swipe actions behind it are
            // left out.
            View front = row.findViewById(R.id.front);
            for (String t : AppDriver.texts(front != null ? front : row)) {
                // the swipe action labels are written or not depending on the per-second redraw
                if (!t.equals("Bid / Share") && !t.equals("Share")) {
                    // A countdown such as "2d:3h" or "44m:5s" becomes "~" so expected rows do not
                    // depend on the clock.
                    texts.add(t.matches("\\d+[dhm]:\\d+[hms]") ? "~" : t);
                }
            }
            out.add(texts);
        }
        return out;
    }

    /** "grid" (two columns), "long" (long list rows) or "list". */
    static String plateMode(AuctionListingActivity listing) {
        // Two columns with no sharetxt in the first row is the grid. Any other layout must have
        // one column.
        if (columns(listing) == 2 && row(listing, 0).findViewById(R.id.sharetxt) == null) {
            return "grid";
        }
        assertEquals(1, columns(listing));
        // The first row tells long list from list: only a long-list row has directSideOptionLLyt.
        return row(listing, 0).findViewById(R.id.directSideOptionLLyt) != null ? "long" : "list";
    }

    static List<String> column(AuctionListingActivity listing, int id) {
        // Reads the view with the given id from each adapter row, in adapter order. The result has
        // one entry per row, footer rows included.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter(listing).getCount(); i++) {
            out.add(text(row(listing, i), id));
        }
        return out;
    }
}
