package com.ea.arabianauction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ea.arabianauction.activity.AuctionListingActivity;
import com.ea.arabianauction.activity.MainActivity;
import com.ea.arabianauction.adapter.EABaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Direct sale: buy now, cart, order summary, payment, owners, delivery, purchases (jobs 27-33). */
@RunWith(RobolectricTestRunner.class)
public class DirectSaleTest {

    @Test
    public void buyNowBooksAPlateAndRemovesIt() {
        AppDriver.server();
        AppDriver.login("ahmed", "Passw0rd!");
        AuctionListingActivity listing = openDirectSalePlates();
        AppDriver.click(plateRow(listing, "717").findViewById(R.id.directMyCartLLyt));
        // the server's answer reloads the list, which now holds the plate in the cart, and the
        // bottom bar counts down the cart's hold
        AppDriver.runUntil(() -> EABaseAdapter.EXISTS_IN_CART.equals(cartIcon(listing, "717").getTag())
                && cartTimer(listing).isShown() && cartTimer(listing).getText().length() > 0, 20);
        assertEquals("Remove cart", ((TextView) plateRow(listing, "717").findViewById(R.id.directBuyTextView)).getText());
        AppDriver.click(plateRow(listing, "717").findViewById(R.id.directMyCartLLyt));
        AppDriver.runUntil(() -> EABaseAdapter.NOT_IN_CART.equals(cartIcon(listing, "717").getTag())
                && !cartTimer(listing).isShown(), 20);
    }

    // ---- steps a user takes ----------------------------------------------------------------

    /** Home, then the direct-sale RAK plates tile (category 15), then its listing with rows. */
    private static AuctionListingActivity openDirectSalePlates() {
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.settle(500);
        View tile = find(main.getWindow().getDecorView(),
                v -> v.getTag() instanceof String && ((String) v.getTag()).startsWith("15,"));
        AppDriver.click(tile);
        AuctionListingActivity listing = AppDriver.next(main, AuctionListingActivity.class, 20);
        AppDriver.runUntil(() -> find(listing.getWindow().getDecorView(),
                v -> v.getId() == R.id.directMyCartLLyt && v.isShown()) != null, 20);
        return listing;
    }

    /** The listing row showing a plate number, scrolling the list to it as a user would. */
    private static View plateRow(Activity a, String number) {
        android.widget.AbsListView list = (android.widget.AbsListView) find(a.getWindow().getDecorView(),
                v -> v.getId() == R.id.swipeListView && v.isShown());
        for (int pos = 0; pos < list.getCount(); pos++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppDriver.texts(list.getChildAt(i)).contains(number)) {
                    return list.getChildAt(i);
                }
            }
            list.setSelection(pos);
            AppDriver.settle(50);
        }
        throw new AssertionError("no row for plate " + number);
    }

    private static View cartIcon(Activity a, String number) {
        return plateRow(a, number).findViewById(R.id.directMyCartImageView);
    }

    /** The cart timer in the listing's bottom bar. */
    private static TextView cartTimer(Activity a) {
        return a.findViewById(R.id.bottombar_mycart).findViewById(R.id.myCarTimerTextView);
    }

    static View find(View root, Predicate<View> p) {
        if (p.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), p);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
