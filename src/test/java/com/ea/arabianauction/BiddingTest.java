/*
 * Robolectric tests that drive the app from MainActivity through AppDriver against a StubServer,
 * covering placing bids, watching items and the error dialogs that a bid can raise. Each test
 * launches the main screen and moves between screens by clicking real views. It waits with
 * runUntil or next for the following activity or text to appear. Logging in as a different account
 * partway through a test switches the user while the opened screens stay in use. The step helpers
 * chain as openTile, openItem, tapBid, enterBid and then a confirm or dialog check. The rows
 * helper turns list adapter items into JSON so assertions can match field values as substrings.
 */
package com.ea.arabianauction;

import static com.ea.arabianauction.AppDriver.back;
import static com.ea.arabianauction.AppDriver.openTile;
import static com.ea.arabianauction.AppDriver.phrase;
import static com.ea.arabianauction.AppDriver.tapItem;
import static com.ea.arabianauction.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ea.arabianauction.activity.ActivationActivity;
import com.ea.arabianauction.activity.AuctionListingActivity;
import com.ea.arabianauction.activity.DetailsViewActivity;
import com.ea.arabianauction.activity.LoginActivity;
import com.ea.arabianauction.activity.MainActivity;
import com.ea.arabianauction.activity.MakeBidActivity;
import com.ea.arabianauction.activity.MyAccountActivity;
import com.ea.arabianauction.activity.MyDepositActivity;
import com.ea.arabianauction.activity.WatchingListingActivity;
import com.ea.arabianauction.dialogs.IQTextMessageDialog;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Bidding, watching and the bid error branches, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class BiddingTest {

    /**
     * As ahmed, this test bids 5250 on item 1006 from listing tile 1 and checks the confirm
     * screen, the refreshed details and the my-bids list. It then places two more bids from other
     * tiles through bidOn.
     */
    @Test
    public void bidPlacedShowsOnDetailsAndInMyBids() {
        AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.login("ahmed", "Passw0rd!");
        AuctionListingActivity listing = openTile(main, 1);
        DetailsViewActivity details = openItem(listing, 1006);
        MakeBidActivity bid = tapBid(details);
        enterBid(bid, "5250");
        // enterBid only taps the bid button, so the test must wait for the confirm button before
        // it reads the ConfirmBidFragment view.
        AppDriver.runUntil(() -> visible(bid, R.id.confirmbidbtn), 10);
        View confirm = AppDriver.fragment(bid, com.ea.arabianauction.fragments.ConfirmBidFragment.class).getView();
        // The confirm screen prefixes the currency and groups thousands, so 5250 shows as "AED
        // 5,250".
        assertEquals("AED 5,250", ((TextView) confirm.findViewById(R.id.yourbidAmt)).getText().toString());
        // not a proxy bid: no proxy row
        assertFalse(confirm.findViewById(R.id.proxyBidTxt).isShown());
        AppDriver.click(bid.findViewById(R.id.confirmbidbtn));

        // Confirming returns to a new DetailsViewActivity flagged IS_FROM_CONFIRMBID, whose price
        // has no currency prefix ("5,250"). The test expects a bid count of 1 after this single
        // bid.
        DetailsViewActivity after = AppDriver.next(bid, DetailsViewActivity.class, 10);
        assertTrue(after.getIntent().getBooleanExtra("IS_FROM_CONFIRMBID", false));
        AppDriver.runUntil(() -> "5,250".equals(text(after, R.id.detail_curramt_txt)), 10);
        assertEquals("1", text(after, R.id.txtBids));

        // The listing activity is still alive behind the details screens, so its bottom bar is
        // used to open the list.
        AppDriver.click(listing.findViewById(R.id.bottombar_mybid));
        WatchingListingActivity bids = AppDriver.next(listing, WatchingListingActivity.class, 10);
        // The apimethod extra selects which account list the WatchingListingActivity loads.
        assertEquals("account/mybids", bids.getIntent().getStringExtra("apimethod"));
        // Rows are Gson JSON, so the match below looks for the exact serialized field text, for
        // example "plateId":1006.
        List<String> rows = rows(bids);
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.contains("\"plateId\":1006")
                && r.contains("\"currentPrice\":5250")));

        // a car (the app sends its lot as its id) and a number with no bid yet
        bidOn(main, 4, 4003, "36000");
        bidOn(main, 3, 3002, "10500");
    }

    /**
     * Item 1006 starts unwatched and 1001 starts watched. Tapping watchLyt toggles each one, and
     * the watch list must then contain 1006 and not 1001.
     */
    @Test
    public void watchAndUnwatchFromDetailsFollowInWatchList() {
        AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.login("ahmed", "Passw0rd!");
        AuctionListingActivity listing = openTile(main, 1);

        DetailsViewActivity details = openItem(listing, 1006);
        TextView watchTxt = details.findViewById(R.id.details_watch_txt);
        assertEquals(phrase("btnWatch"), watchTxt.getText().toString());
        AppDriver.click(details.findViewById(R.id.watchLyt));
        // The label changes only after the toggle completes, so the test polls for it instead of
        // asserting at once.
        AppDriver.runUntil(() -> phrase("btnUnWatch").equals(watchTxt.getText().toString()), 10);
        // The test goes back to the same listing instance so that openItem can tap another row on
        // it.
        AppDriver.back(details, listing);

        DetailsViewActivity watched = openItem(listing, 1001);
        TextView watchedTxt = watched.findViewById(R.id.details_watch_txt);
        assertEquals(phrase("btnUnWatch"), watchedTxt.getText().toString());
        AppDriver.click(watched.findViewById(R.id.watchLyt));
        AppDriver.runUntil(() -> phrase("btnWatch").equals(watchedTxt.getText().toString()), 10);
        AppDriver.back(watched, listing);

        // The bottombar_outbid button opens the list whose apimethod is account/watchlist, as the
        // next assertion checks.
        AppDriver.click(listing.findViewById(R.id.bottombar_outbid));
        WatchingListingActivity watching = AppDriver.next(listing, WatchingListingActivity.class, 10);
        assertEquals("account/watchlist", watching.getIntent().getStringExtra("apimethod"));
        List<String> rows = rows(watching);
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.contains("\"plateId\":1006")));
        assertTrue(rows.toString(), rows.stream().noneMatch(r -> r.contains("\"plateId\":1001")));
    }

    @Test
    public void bidErrorBranches() throws Exception {
        // The server is kept so the test can make direct API calls and inspect the request log
        // later.
        StubServer server = AppDriver.server();
        // No login happens before this, so the first bid tap is made as a guest.
        AuctionListingActivity listing = openTile(AppDriver.launch(null, MainActivity.class), 1);
        DetailsViewActivity details = openItem(listing, 1006);

        // guest → login screen
        AppDriver.click(details.findViewById(R.id.details_bidnow_btn));
        AppDriver.next(details, LoginActivity.class, 10);

        // not activated → activation prompt, whose OK opens the activation screen
        AppDriver.login("sara", "Sara#2024");
        // The same details screen is reused after each login, so every later tap acts as the newly
        // logged-in account.
        AppDriver.click(details.findViewById(R.id.details_bidnow_btn));
        IQTextMessageDialog prompt = AppDriver.fragment(details, IQTextMessageDialog.class);
        assertTrue(dialogTexts(prompt).toString(), dialogTexts(prompt).contains(phrase("lblActivationPrompt")));
        AppDriver.click(prompt.getView().findViewById(R.id.basedialog_ok_btn));
        AppDriver.next(details, ActivationActivity.class, 10);

        // no traffic file (898) → traffic file screen
        AppDriver.login("khalid", "Khalid#1");
        MakeBidActivity bid = tapBid(details);
        enterBid(bid, "5250");
        IQTextMessageDialog d898 = AppDriver.fragment(bid, IQTextMessageDialog.class);
        assertTrue(dialogTexts(d898).toString(), dialogTexts(d898).contains("Please add your traffic file information before bidding on plates."));
        AppDriver.click(d898.getView().findViewById(R.id.basedialog_ok_btn));
        MyAccountActivity traffic = AppDriver.next(bid, MyAccountActivity.class, 10);
        assertTrue(shows(traffic, com.ea.arabianauction.fragments.TrafficFileUploadFragment.class));

        // deposit limit (871) → my deposit
        AppDriver.login("mariam", "Mariam#1");
        bid = tapBid(details);
        enterBid(bid, "5250");
        IQTextMessageDialog d871 = AppDriver.fragment(bid, IQTextMessageDialog.class);
        assertTrue(dialogTexts(d871).toString(), dialogTexts(d871).contains("You do not have enough bidding limit. Please increase your deposit."));
        AppDriver.click(d871.getView().findViewById(R.id.basedialog_ok_btn));
        MyDepositActivity deposit = AppDriver.next(bid, MyDepositActivity.class, 10);
        // AUCTION_TYPE 1 matches tile 1 and the auctiontype=1 used in the API calls below.
        assertEquals(1, deposit.getIntent().getIntExtra("AUCTION_TYPE", -1));
        assertTrue(shows(deposit, com.ea.arabianauction.fragments.MyDepositFragment.class));

        // amount refused (829): the same account bids first from another device
        AppDriver.login("ahmed", "Passw0rd!");
        bid = tapBid(details);
        // The test logs in over the API to get a token for the same account. The "!" in the
        // password is URL-encoded as %21.
        String token = AppDriver.api(server, "account/login?username=ahmed&password=Passw0rd%21").get("authToken").getAsString();
        // Bidding is two steps: placebid returns a bidConfirmId, and confirmbid commits it. The UI
        // bid of 5250 made afterwards is then below the new minimum of 5500.
        String confirmId = AppDriver.api(server, "auctions/placebid?authtoken=" + token + "&itemid=1006&bidamount=5250&isproxy=0&auctiontype=1")
                .get("bidConfirmId").getAsString();
        AppDriver.api(server, "auctions/confirmbid?authtoken=" + token + "&confirmbidid=" + confirmId);
        enterBid(bid, "5250");
        IQTextMessageDialog d829 = AppDriver.fragment(bid, IQTextMessageDialog.class);
        assertTrue(dialogTexts(d829).toString(), dialogTexts(d829).contains("Invalid bid amount. The minimum bid is 5500 AED."));
        // its OK goes back to the item, which shows the price that came first
        AppDriver.click(d829.getView().findViewById(R.id.basedialog_ok_btn));
        // OK on the 829 dialog leads to a details screen that shows the 5,250 already taken by the
        // API bid.
        DetailsViewActivity item = AppDriver.next(bid, DetailsViewActivity.class, 10);
        AppDriver.runUntil(() -> "5,250".equals(text(item, R.id.detail_curramt_txt)), 10);

        // terms unticked: ten times the price and Enter raise a warning whose OK does not bid
        MakeBidActivity unticked = tapBid(item);
        // A fresh bid screen starts with the terms box unticked, which is the case this block
        // tests.
        assertFalse(((CheckBox) unticked.findViewById(R.id.confirmBidcheckBox)).isChecked());
        EditText amount = unticked.findViewById(R.id.edtbidAmount);
        // The field must have focus so the Enter key events reach it.
        amount.requestFocus();
        amount.setText("60000");
        // 60000 is more than ten times the shown 5,250 (52,500), which triggers the warning dialog
        // instead of a bid.
        unticked.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        unticked.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        IQTextMessageDialog tenTimes = AppDriver.fragment(unticked, IQTextMessageDialog.class);
        // The current request count is recorded so that only requests sent after the OK tap are
        // checked.
        int sent = server.requests().size();
        AppDriver.click(tenTimes.getView().findViewById(R.id.basedialog_ok_btn));
        // The condition is always true, so this only lets pending work and the toast run once.
        AppDriver.runUntil(() -> true, 10);
        assertEquals(phrase("errorAcceptTerms"), AppDriver.lastToast());
        // Entries are matched with a space on each side so only the auctions/placebid path counts.
        assertTrue(server.requests().subList(sent, server.requests().size()).stream().noneMatch(r -> r.contains(" auctions/placebid ")));

        // terms ticked: the same warning's OK places the bid
        MakeBidActivity ticked = tapBid(item);
        AppDriver.click(ticked.findViewById(R.id.confirmBidcheckBox));
        EditText tickedAmount = ticked.findViewById(R.id.edtbidAmount);
        tickedAmount.requestFocus();
        tickedAmount.setText("60000");
        ticked.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ticked.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        AppDriver.click(AppDriver.fragment(ticked, IQTextMessageDialog.class).getView().findViewById(R.id.basedialog_ok_btn));
        // Here the OK tap must send placebid with the entered amount. The test passes once such a
        // request appears in the log.
        AppDriver.runUntil(() -> server.requests().stream().anyMatch(r -> r.contains(" auctions/placebid ") && r.contains("bidamount=60000")), 10);
    }

    // ---- steps -------------------------------------------------------------------------------

    /** Taps the listing row of an item and returns its details screen once loaded. */
    static DetailsViewActivity openItem(AuctionListingActivity listing, int itemId) {
        // The wait below requires a non-empty price text, so the details screen has finished
        // loading from the server before it is returned.
        DetailsViewActivity details = tapItem(listing, itemId);
        AppDriver.runUntil(() -> visible(details, R.id.detail_curramt_txt) && text(details, R.id.detail_curramt_txt).length() > 0, 10);
        return details;
    }

    /** Taps the details bid button and returns the bid screen once the item is refreshed. */
    static MakeBidActivity tapBid(DetailsViewActivity details) {
        AppDriver.click(details.findViewById(R.id.details_bidnow_btn));
        // The bid screen loads the item again, so callers must not read its price until this wait
        // succeeds.
        MakeBidActivity bid = AppDriver.next(details, MakeBidActivity.class, 10);
        // the refreshed item is shown (setData writes the current price)
        AppDriver.runUntil(() -> text(bid, R.id.detail_curramt_txt).length() > 0, 10);
        return bid;
    }

    /** Bids on an item from its category's listing, confirms, and waits for its details to show the bid. */
    private static void bidOn(MainActivity main, int type, int itemId, String amount) {
        // Each call opens a new listing from the main screen for the given tile, so the bid does
        // not depend on earlier navigation.
        MakeBidActivity bid = tapBid(openItem(openTile(main, type), itemId));
        enterBid(bid, amount);
        AppDriver.runUntil(() -> visible(bid, R.id.confirmbidbtn), 10);
        AppDriver.click(bid.findViewById(R.id.confirmbidbtn));
        DetailsViewActivity after = AppDriver.next(bid, DetailsViewActivity.class, 10);
        // The details screen groups digits with commas, so Locale.US turns "36000" into "36,000"
        // for the comparison.
        String shown = String.format(java.util.Locale.US, "%,d", Long.parseLong(amount));
        AppDriver.runUntil(() -> shown.equals(text(after, R.id.detail_curramt_txt)), 10);
    }

    /**
     * Fills in the amount, ticks the terms box directly and taps the bid button without waiting.
     * Callers then wait either for the confirm button or for an IQTextMessageDialog.
     */
    static void enterBid(MakeBidActivity bid, String amount) {
        ((EditText) bid.findViewById(R.id.edtbidAmount)).setText(amount);
        ((CheckBox) bid.findViewById(R.id.confirmBidcheckBox)).setChecked(true);
        AppDriver.click(bid.findViewById(R.id.bidnowconfim));
    }

    /** The items of a watch/bids/won list once loaded, as JSON. */
    static List<String> rows(Activity a) {
        AbsListView list = a.findViewById(R.id.swipeListView);
        // An empty list never meets this condition, so a list with no items fails the wait instead
        // of returning an empty result.
        AppDriver.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Gson serializes each adapter item by its field names, which is what the "plateId"
            // and "currentPrice" substring checks rely on.
            out.add(new Gson().toJson(list.getAdapter().getItem(i)));
        }
        return out;
    }

    static boolean shows(FragmentActivity a, Class<? extends Fragment> fragment) {
        // The screen is allowed to settle first so that fragments added after the navigation are
        // present in the manager's list.
        AppDriver.settle(200);
        return a.getSupportFragmentManager().getFragments().stream().anyMatch(fragment::isInstance);
    }

    static List<String> dialogTexts(IQTextMessageDialog d) {
        // This returns the texts that AppDriver.texts collects from the dialog's view, so message
        // checks can use contains on the list.
        return AppDriver.texts(d.getView());
    }

    static boolean visible(Activity a, int id) {
        // findViewById returns null when the id is not in this activity's layout. isShown also
        // requires every ancestor to be visible.
        View v = a.findViewById(id);
        return v != null && v.isShown();
    }
}
