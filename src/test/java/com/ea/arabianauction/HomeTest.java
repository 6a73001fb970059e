/*
 * Robolectric test of the home screen at a fixed phone size. It starts the stub server, launches
 * the main activity, taps category tiles and bottom-bar entries, and checks the extras of each
 * activity those taps start. tile() finds a tile by its label and also asserts that the label is
 * drawn whole, so a tile clipped at this screen size fails the test. The guest bar is checked
 * first; the logged-in bar is checked on a second launch made after AppDriver.login.
 */
package com.ea.arabianauction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ea.arabianauction.activity.AuctionListingActivity;
import com.ea.arabianauction.activity.LoginActivity;
import com.ea.arabianauction.activity.MainActivity;
import com.ea.arabianauction.activity.MyAccountActivity;
import com.ea.arabianauction.activity.RegistrationActivity;
import com.ea.arabianauction.activity.WatchingListingActivity;
import com.ea.arabianauction.modal.AuctionNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home dashboard's tiles and bottom bar, on a 360x640 dp phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {

    @Test
    public void tilesOpenTheirListingsAndTheBottomBarItsScreens() {
        // The stub server is set up before the first launch so the home screen's requests have
        // something to answer them.
        AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        // Settling lets the home screen build its tiles before any tile is searched for.
        AppDriver.settle(500);

        // tiles open the endpoint the home screen maps their type and nature to
        AppDriver.click(tile(main, "Vehicles and Machinery"));
        // The listing gets the category type under "data" and the endpoint under "apimethod"; the
        // vehicles tile must map to type 4 and carsonline.
        assertListing(AppDriver.next(main, AuctionListingActivity.class, 5), 4, "carsonline");
        AppDriver.click(tile(main, "RAK Plates"));
        assertListing(AppDriver.next(main, AuctionListingActivity.class, 5), 15, "rakonline/buynow/list");
        // a category without an auction opens its listing screen on the no-auction view
        AppDriver.click(tile(main, "Fujairah Plates"));
        // next waits up to the given limit for the activity that the main screen starts and
        // returns it.
        AuctionListingActivity fujairah = AppDriver.next(main, AuctionListingActivity.class, 5);
        assertListing(fujairah, 12, "fujonline");
        // The listing receives an AuctionNode as a serializable extra; its nature, not its
        // endpoint, is what marks the category as having no auction.
        assertEquals(AuctionNode.AuctionNature.NO_AUCTION,
                ((AuctionNode) fujairah.getIntent().getSerializableExtra("AUCTION_NODE")).getAuctionNature());
        // Settle before reading texts, since the no-auction message is drawn after the screen
        // starts.
        AppDriver.settle(500);
        assertTrue(AppDriver.texts(fujairah.getWindow().getDecorView()).contains("Sorry, there is no auction at the moment"));

        // a guest's bottom bar: login and sign up
        AppDriver.click(main.findViewById(R.id.bottom_loginbtn));
        // For login only the class of the started screen is checked.
        AppDriver.next(main, LoginActivity.class, 5);
        AppDriver.click(main.findViewById(R.id.bottom_signupbtn));
        // Registration learns from a boolean extra that it opens for sign-up; the false default
        // makes a missing extra fail.
        assertTrue(AppDriver.next(main, RegistrationActivity.class, 5).getIntent().getBooleanExtra("IS_REGISTRATION", false));

        // logged in, the bar holds the account entries
        AppDriver.login("ahmed", "Passw0rd!");
        // The home screen is launched again after login because the first instance was built with
        // the guest bar.
        MainActivity home = AppDriver.launch(null, MainActivity.class);
        AppDriver.settle(500);
        // The logged-out bar is GONE, not just invisible, so it takes no room in the layout.
        assertEquals(View.GONE, home.findViewById(R.id.bottombar_loggedoutLayout).getVisibility());
        AppDriver.click(home.findViewById(R.id.watching_layout));
        // Watching and my bids both open WatchingListingActivity; only the "apimethod" extra tells
        // them apart.
        assertEquals("account/watchlist", AppDriver.next(home, WatchingListingActivity.class, 5).getIntent().getStringExtra("apimethod"));
        AppDriver.click(home.findViewById(R.id.mybids_layout));
        assertEquals("account/mybids", AppDriver.next(home, WatchingListingActivity.class, 5).getIntent().getStringExtra("apimethod"));
        AppDriver.click(home.findViewById(R.id.myacc_layout));
        assertTrue(AppDriver.next(home, MyAccountActivity.class, 5).getIntent().getBooleanExtra("ACCOUNT_DASHBOARD", false));
    }

    /** The tile with this name, which shows whole within the row the home screen gives it. */
    private static View tile(Activity home, String name) {
        // Every tile in the grid shares one id, so the search covers each view with that id under
        // the window.
        for (View tile : AppDriver.all(home.getWindow().getDecorView(), R.id.home_auctionitem)) {
            TextView label = tile.findViewById(R.id.home_name_txt);
            if (label.getText().toString().equals(name)) {
                android.graphics.Rect seen = new android.graphics.Rect();
                // getGlobalVisibleRect returns false when the label is off screen, and a visible
                // height smaller than the label's own means it is clipped; either case fails and
                // prints the rect.
                assertTrue(name + " is cut: " + seen, label.getGlobalVisibleRect(seen) && seen.height() == label.getHeight());
                return tile;
            }
        }
        // Reaching here means no tile label matched the name exactly.
        throw new AssertionError("no tile " + name);
    }

    private static void assertListing(Activity listing, int type, String endpoint) {
        Intent i = listing.getIntent();
        // A missing extra reads as 0, so it fails unless the expected type is 0.
        assertEquals(type, i.getIntExtra("data", 0));
        assertEquals(endpoint, i.getStringExtra("apimethod"));
    }
}
