package com.ea.arabianauction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ea.arabianauction.activity.AuctionListingActivity;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.CheckOutActivity;
import com.ea.arabianauction.activity.MainActivity;
import com.ea.arabianauction.adapter.EABaseAdapter;
import com.ea.arabianauction.cart.MyCartActivity;
import com.ea.arabianauction.dialogs.IQTextMessageDialog;
import com.ea.arabianauction.purchases.order.summary.MyOrderSummaryActivity;
import com.ea.arabianauction.purchases.payment_status.PaymentStatusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/** Direct sale: buy now, cart, order summary, payment, owners, delivery, purchases (jobs 27-33). */
@RunWith(RobolectricTestRunner.class)
public class DirectSaleTest {

    @Test
    public void buyNowBooksAPlateAndRemovesIt() {
        AppDriver.server();
        AppDriver.login("ahmed", "Passw0rd!");
        AuctionListingActivity listing = openDirectSalePlates();
        AppDriver.click(rowWith(listing, "717").findViewById(R.id.directMyCartLLyt));
        // the server's answer reloads the list, which now holds the plate in the cart, and the
        // bottom bar counts down the cart's hold
        AppDriver.runUntil(() -> EABaseAdapter.EXISTS_IN_CART.equals(cartIcon(listing, "717").getTag())
                && cartTimer(listing).isShown() && cartTimer(listing).getText().length() > 0, 20);
        assertEquals("Remove cart", ((TextView) rowWith(listing, "717").findViewById(R.id.directBuyTextView)).getText());
        AppDriver.click(rowWith(listing, "717").findViewById(R.id.directMyCartLLyt));
        AppDriver.runUntil(() -> EABaseAdapter.NOT_IN_CART.equals(cartIcon(listing, "717").getTag())
                && !cartTimer(listing).isShown(), 20);
    }

    @Test
    public void cartListsTheBookedPlatesRemovesOneAndConfirmsTheOrder() {
        AppDriver.server();
        AppDriver.login("ahmed", "Passw0rd!");
        AuctionListingActivity listing = openDirectSalePlates();
        book(listing, "717");
        book(listing, "2020");
        MyCartActivity cart = sideMenu(listing, "My account", "Cart", MyCartActivity.class);
        AppDriver.runUntil(() -> listTexts(cart).containsAll(Arrays.asList("AED 25,000", "AED 12,000"))
                && actionTitle(cart).matches("Cart \\(.+\\)"), 20);
        AppDriver.click(rowWith(cart, "AED 12,000").findViewById(R.id.deleteCartLLyt));
        confirmDialog(cart);
        AppDriver.runUntil(() -> listTexts(cart).equals(Arrays.asList("AED 25,000")), 20);
        ((CheckBox) cart.findViewById(R.id.auctionTermCheckbox)).setChecked(true);
        AppDriver.click(cart.findViewById(R.id.confirmOrderButton));
        MyOrderSummaryActivity summary = AppDriver.next(cart, MyOrderSummaryActivity.class, 10);
        AppDriver.runUntil(() -> listTexts(summary).equals(Arrays.asList("AED 25,000")), 20);
    }

    @Test
    public void orderSummaryPaysThroughTheGatewayWhichDeclines() {
        AppDriver.server();
        AppDriver.login("ahmed", "Passw0rd!");
        MyOrderSummaryActivity summary = summaryOf("717");
        TextView total = summary.findViewById(R.id.totalAmountValueTextView);
        // courier 25 and the ownership transfer fee 100 on top of the plate
        AppDriver.runUntil(() -> "AED 25,125".equals(total.getText().toString()), 20);
        ((CheckBox) summary.findViewById(R.id.deliveryCb)).setChecked(false);
        assertEquals("AED 25,100", total.getText().toString());
        AppDriver.click(summary.findViewById(R.id.proceedPaymentButton));
        CheckOutActivity checkout = AppDriver.next(summary, CheckOutActivity.class, 10);
        String url = shadowOf((WebView) checkout.findViewById(R.id.checkout_webview)).getLastLoadedUrl();
        assertTrue(url, url.contains("amount=25100&callback=eaandroidcallback&callbackfailure=eaandroidcallbackFailure&dmethodid=2"));
        PaymentStatusActivity status = pay(summary, checkout);
        assertEquals("Order failed title", actionTitle(status));
        assertTrue(AppDriver.texts(status.getWindow().getDecorView()).contains("Payment declined"));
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

    /** Taps a plate's cart button in the listing and waits until the server holds it. */
    private static void book(AuctionListingActivity listing, String number) {
        AppDriver.click(rowWith(listing, number).findViewById(R.id.directMyCartLLyt));
        AppDriver.runUntil(() -> EABaseAdapter.EXISTS_IN_CART.equals(cartIcon(listing, number).getTag()), 20);
    }

    /** Books a plate, then side menu cart, terms, confirm order: the order summary with it. */
    private static MyOrderSummaryActivity summaryOf(String number) {
        AuctionListingActivity listing = openDirectSalePlates();
        book(listing, number);
        MyCartActivity cart = sideMenu(listing, "My account", "Cart", MyCartActivity.class);
        AppDriver.runUntil(() -> listTexts(cart).size() == 1, 20);
        ((CheckBox) cart.findViewById(R.id.auctionTermCheckbox)).setChecked(true);
        AppDriver.click(cart.findViewById(R.id.confirmOrderButton));
        return AppDriver.next(cart, MyOrderSummaryActivity.class, 10);
    }

    /**
     * The payment page runs in a browser engine Robolectric does not have: the test loads the page
     * the checkout screen opened and hands the callback URL the page sends the browser to back to
     * the screen's WebViewClient; the screen's result goes back to the order summary as the host
     * would deliver it, and the summary opens the status screen.
     */
    private static PaymentStatusActivity pay(MyOrderSummaryActivity summary, CheckOutActivity checkout) {
        WebView web = checkout.findViewById(R.id.checkout_webview);
        String callback = AppDriver.browse(shadowOf(web).getLastLoadedUrl());
        assertTrue(callback, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback));
        assertTrue(checkout.isFinishing());
        shadowOf(summary).receiveResult(checkout.getIntent(), shadowOf(checkout).getResultCode(),
                shadowOf(checkout).getResultIntent());
        return AppDriver.next(summary, PaymentStatusActivity.class, 10);
    }

    /** Opens the side menu from the action bar, expands a group and taps one of its entries. */
    private static <T extends Activity> T sideMenu(BaseSlidingACBActivity from, String group, String entry,
                                                   Class<T> expected) {
        shadowOf(from).clickMenuItem(R.id.action_menu);
        slideDrawer(from);
        ExpandableListView menu = from.findViewById(R.id.expandableListView);
        ExpandableListAdapter adapter = menu.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            if (!AppDriver.texts(adapter.getGroupView(g, false, null, menu)).contains(group)) {
                continue;
            }
            int flatGroup = menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g));
            menu.performItemClick(adapter.getGroupView(g, false, null, menu), flatGroup, adapter.getGroupId(g));
            AppDriver.settle(300);
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View child = adapter.getChildView(g, c, false, null, menu);
                if (AppDriver.texts(child).contains(entry)) {
                    int flat = menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    menu.performItemClick(child, flat, adapter.getChildId(g, c));
                    slideDrawer(from);
                    return AppDriver.next(from, expected, 10);
                }
            }
        }
        throw new AssertionError("no side menu entry " + group + " / " + entry);
    }

    /**
     * Lets the side menu drawer slide open or shut. Robolectric draws no frames, so the frames'
     * part is done here: the drawer's computeScroll on each 16 ms tick, as a draw pass calls it.
     */
    private static void slideDrawer(Activity a) {
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    /** Answers the open confirmation dialog with its OK button. */
    private static void confirmDialog(FragmentActivity a) {
        AppDriver.settle(200);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof IQTextMessageDialog) {
                AppDriver.click(f.getView().findViewById(R.id.basedialog_ok_btn));
                return;
            }
        }
        throw new AssertionError("no dialog open");
    }

    private static String actionTitle(Activity a) {
        return ((TextView) a.findViewById(R.id.maction_title)).getText().toString();
    }

    /** The screen's list (its visible one, where a tab pager holds several). */
    private static AbsListView list(Activity a) {
        return (AbsListView) find(a.getWindow().getDecorView(), v -> v.getId() == R.id.swipeListView && v.isShown());
    }

    /** The texts of every row of the screen's list, one string a row, scrolling through it. */
    private static List<String> listTexts(Activity a) {
        List<String> out = new ArrayList<>();
        AbsListView list = list(a);
        for (int pos = 0; list != null && pos < list.getCount(); pos++) {
            out.add(String.join(" | ", AppDriver.texts(rowAt(list, pos))));
        }
        return out;
    }

    /** The list row holding a text, scrolling the list to it as a user would. */
    private static View rowWith(Activity a, String text) {
        View[] found = new View[1];
        AppDriver.runUntil(() -> (found[0] = scanFor(a, text)) != null, 10);
        return found[0];
    }

    private static View scanFor(Activity a, String text) {
        AbsListView list = list(a);
        for (int pos = 0; list != null && pos < list.getCount(); pos++) {
            View row = rowAt(list, pos);
            if (row != null && AppDriver.texts(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    private static View rowAt(AbsListView list, int pos) {
        for (int i = 0; i < 20 && (pos < list.getFirstVisiblePosition() || pos > list.getLastVisiblePosition()); i++) {
            list.setSelection(pos);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        return list.getChildAt(pos - list.getFirstVisiblePosition());
    }

    private static View cartIcon(Activity a, String number) {
        return rowWith(a, number).findViewById(R.id.directMyCartImageView);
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
