/*
 * Tests entry into the app from outside: a push handled by NotificationReceiver, VIEW intents
 * carrying http, https or custom-scheme links, and the push-token registration at start. A push
 * must go through SplashScreen and then MainActivity. For links, follow() launches MainActivity
 * with the link and screenOpened() returns the first activity it started inside the app's own
 * package. Each link is judged by the target class and extras of that intent (apimethod, data,
 * AUCTION_TYPE, itemid, mainCheckout), and two of them by the details screen that intent actually
 * loads.
 */
package com.ea.arabianauction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.ea.arabianauction.activity.AuctionListingActivity;
import com.ea.arabianauction.activity.DetailsViewActivity;
import com.ea.arabianauction.activity.MainActivity;
import com.ea.arabianauction.activity.MessageDetailsActivity;
import com.ea.arabianauction.activity.MessageListingActivity;
import com.ea.arabianauction.activity.SplashScreen;
import com.ea.arabianauction.activity.WatchingListingActivity;
import com.ea.arabianauction.purchases.CommonMyPurchasesActivity;
import com.ea.arabianauction.receiver.NotificationReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/** Pushes and links into the app (NotificationReceiver, VIEW intents) and the push registration. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {

    @Test
    public void pushOpensTheItemItNames() {
        AppDriver.server();
        Application app = RuntimeEnvironment.getApplication();
        // The push carries its link in the details_data extra, and the receiver must start the
        // splash screen rather than the details screen.
        new NotificationReceiver().onReceive(app, new Intent().putExtra("details_data", "open/1/0/1001"));
        Intent toSplash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), toSplash.getComponent().getClassName());
        // Launching with the splash screen's intent hands the link on to home, which then has to
        // route it.
        MainActivity main = AppDriver.launch(toSplash, MainActivity.class);
        Intent open = screenOpened(main);
        assertEquals(DetailsViewActivity.class.getName(), open.getComponent().getClassName());
        // Building the details screen from the intent home produced checks that the routed extras
        // really load the named item.
        DetailsViewActivity details = Robolectric.buildActivity(DetailsViewActivity.class, open).setup().get();
        // the details screen loads the item the link names (plate 7 code 1, AED 250,000) and
        // shows it under its auction's title
        AppDriver.runUntil(() -> AppDriver.texts(details.getWindow().getDecorView()).contains("250,000"), 10);
        // The auction title can arrive after the price, so the test waits a little longer before
        // looking for it.
        AppDriver.settle(200);
        assertTrue(AppDriver.texts(details.getWindow().getDecorView()).contains("Plates Online"));
    }

    @Test
    public void linksOpenTheScreensTheyName() {
        AppDriver.server();
        // A single numeric segment opens a listing, and the number picks the apimethod: 4 gives
        // "carsonline".
        Intent open = follow("http://app.bidmarket.example/open/4");
        assertEquals(AuctionListingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("carsonline", open.getStringExtra("apimethod"));
        // the same link over https opens the same listing
        open = follow("https://app.bidmarket.example/open/4");
        assertEquals(AuctionListingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("carsonline", open.getStringExtra("apimethod"));
        // A second segment changes the listing: 15/2 gives the buy-now list, and the first number
        // is also passed as the int extra "data".
        open = follow("arabianauction://open/15/2");
        assertEquals(AuctionListingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("rakonline/buynow/list", open.getStringExtra("apimethod"));
        assertEquals(15, open.getIntExtra("data", 0));
        // a direct-sale plate: its details come from the buy-now details request
        open = follow("arabianauction://open/15/2/1503");
        DetailsViewActivity plate = Robolectric.buildActivity(DetailsViewActivity.class, open).setup().get();
        AppDriver.runUntil(() -> AppDriver.texts(plate.getWindow().getDecorView()).containsAll(List.of("50505", "7,000")), 10);
        // The button reads "Buy now" instead of a bid label, which shows the screen is in
        // direct-sale mode.
        assertEquals("Buy now", ((TextView) plate.findViewById(R.id.details_bidnow_btn)).getText().toString());
        // Bids, watch and results links all go to the watching listing with different apimethods,
        // and their number becomes AUCTION_TYPE.
        open = follow("arabianauction://bids/1");
        assertEquals(WatchingListingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("account/mybids", open.getStringExtra("apimethod"));
        assertEquals(1, open.getIntExtra("AUCTION_TYPE", 0));
        open = follow("arabianauction://watch/3");
        assertEquals("account/watchlist", open.getStringExtra("apimethod"));
        open = follow("arabianauction://results/4");
        assertEquals("account/mywon", open.getStringExtra("apimethod"));
        assertEquals(4, open.getIntExtra("AUCTION_TYPE", 0));
        open = follow("arabianauction://checkout");
        assertEquals(CommonMyPurchasesActivity.class.getName(), open.getComponent().getClassName());
        // The default is true, so this passes only if mainCheckout is present and set to false.
        assertFalse(open.getBooleanExtra("mainCheckout", true));
        open = follow("arabianauction://messages");
        assertEquals(MessageListingActivity.class.getName(), open.getComponent().getClassName());
        open = follow("arabianauction://messages/401");
        assertEquals(MessageDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(401, open.getIntExtra("itemid", 0));
        // a link the app does not know leaves the user on home
        assertNull(follow("arabianauction://open/plates"));
    }

    /** A signed-in user starts the app; with nothing else, this device's push token reaches the server under that user. */
    @Test
    public void startRegistersThisDevicesPushTokenForTheUser() {
        StubServer server = AppDriver.server();
        AppDriver.login("ahmed", "Passw0rd!");
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        // Waits until the server has recorded a token for the user, then compares it with the one
        // saved in the preferences.
        AppDriver.runUntil(() -> server.deviceToken("ahmed") != null, 10);
        String token = PreferenceManager.getDefaultSharedPreferences(main).getString("gcmToken", null);
        // The length check rejects an empty or placeholder value. The message prints the token on
        // failure.
        assertTrue(token, token != null && token.length() > 8);
        assertEquals(token, server.deviceToken("ahmed"));
    }

    /** Starts the launcher with a VIEW intent for the link and returns what home then opens (null: nothing). */
    private static Intent follow(String link) {
        Application app = RuntimeEnvironment.getApplication();
        // Drains the queue of activities started for earlier links, so only this link's screen is
        // found. The empty body is intended, because each condition call removes one entry.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the previous link opened
        }
        MainActivity main = AppDriver.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), MainActivity.class);
        return screenOpened(main);
    }

    /** The app screen the activity started, past the host's permission request. */
    private static Intent screenOpened(Activity from) {
        // Gives home time to handle its intent before the queue is read.
        AppDriver.settle(200);
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            // Skips intents without a component and those bound for other packages, such as the
            // permission request. Every entry up to the match is removed from the queue.
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(from.getPackageName())) {
                return next;
            }
        }
        return null;
    }
}
