/*
 * Three tests cover the start from splash or home. The first checks request order and catalogue
 * badges on a first launch, and that a second launch reuses the stored phrases. The second has the
 * server down, so the splash offers tap-to-retry and a tap reaches home. The third forces an
 * update, so a dialog that cannot be cancelled sends the user to the store and the app stays on
 * the splash. tiles() maps each home tile's name to its badge text, and paths() keeps the second
 * space-separated word of each logged request.
 */
package com.ea.arabianauction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ea.arabianauction.activity.MainActivity;
import com.ea.arabianauction.activity.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** The start, from the launcher to the home screen, and the branches it rests on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startReachesHomeWithTheServersCatalogueAndASecondStartReusesThePhrases() {
        StubServer s = AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.settle(500);
        // nothing stored yet: the version differs, so the phrases are fetched before the auctions
        assertEquals(List.of("phrases/version", "phrases", "auctions"), paths(s.requests()).subList(0, 3));
        Map<String, String> tiles = tiles(main);
        assertEquals("5", tiles.get("Vehicles and Machinery"));
        assertEquals("4", tiles.get("Mobile Numbers"));
        assertEquals("3", tiles.get("UAQ Plates"));
        // A hidden badge is recorded as an empty string, not its leftover text.
        assertEquals("", tiles.get("Fujairah Plates"));

        // the stored version matches the server's: no phrases request, texts from the local store
        int before = s.requests().size();
        MainActivity again = AppDriver.launch(null, MainActivity.class);
        AppDriver.settle(500);
        List<String> second = paths(s.requests().subList(before, s.requests().size()));
        // the device token goes to the server from its own service, so it may land in either start's share
        second.remove("account/addfcmtoken");
        assertEquals(List.of("phrases/version", "auctions"), second.subList(0, 2));
        assertFalse(second.toString(), second.contains("phrases"));
        // Map equality compares names and badges, not order.
        assertEquals(tiles, tiles(again));
    }

    @Test
    public void withTheServerDownTheSplashShowsTapToRetryAndATapRetries() {
        AppDriver.server();
        // The server is taken down before the splash is built, so its first request fails.
        AppDriver.serverDown();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        View retry = splash.findViewById(R.id.nointernet_layout);
        AppDriver.runUntil(() -> retry.getVisibility() == View.VISIBLE, 30);
        assertEquals("No Internet Connection, Tap to retry",
                ((TextView) splash.findViewById(R.id.nonet_txt)).getText().toString());

        AppDriver.serverUp();
        // Once the server is back up, the retry tap goes on to home.
        AppDriver.click(retry);
        MainActivity main = AppDriver.next(splash, MainActivity.class, 30);
        AppDriver.settle(500);
        assertTrue(tiles(main).containsKey("Vehicles and Machinery"));
    }

    @Test
    public void aForcedUpdateShowsItsDialogAndTheAppStaysOnTheSplash() {
        AppDriver.server().setConfig("forceUpdate", "1");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        AppDriver.runUntil(() -> AppDriver.dialog() != null, 30);
        AlertDialog dialog = (AlertDialog) AppDriver.dialog();
        assertEquals("Update available", shadowOf(dialog).getTitle().toString());
        // The update dialog cannot be dismissed, so update is the only way out.
        assertFalse(shadowOf(dialog).isCancelable());

        AppDriver.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.ea.arabianauction", store.getDataString());
        AppDriver.settle(1000);
        // After the store intent nothing else starts and the splash is not finishing, so the app
        // waits on the splash.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    /** The home tiles: category name → count badge. */
    static Map<String, String> tiles(Activity home) {
        Map<String, String> out = new LinkedHashMap<>();
        // Every view with the tile id in the window counts as a tile, and its name comes from
        // home_name_txt.
        for (View tile : AppDriver.all(home.getWindow().getDecorView(), R.id.home_auctionitem)) {
            TextView badge = tile.findViewById(R.id.homeNewBadgeCount);
            out.put(((TextView) tile.findViewById(R.id.home_name_txt)).getText().toString(),
                    badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "");
        }
        return out;
    }

    private static List<String> paths(List<String> requests) {
        List<String> out = new ArrayList<>();
        for (String r : requests) {
            // The log lines read as method, then path, so index 1 is the path.
            out.add(r.split(" ")[1]);
        }
        return out;
    }
}
