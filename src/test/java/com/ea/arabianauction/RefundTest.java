/*
 * Three Robolectric tests drive deposit refunds against the stub server, each signed in as the
 * same test user. One refunds a cheque deposit straight from the list. One takes a bank deposit
 * through the refund request screen, where amounts above the deposit and an empty amount are
 * refused. One checks that the request screen counts every deposit of the type as the current
 * security. Each test opens the refund list through openRefunds, which waits until every adapter
 * item has a row view. rows() reads only laid-out child views, and type() feeds an EditText one
 * character at a time.
 */
package com.ea.arabianauction;

import static com.ea.arabianauction.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ea.arabianauction.activity.MainActivity;
import com.ea.arabianauction.activity.MyDepositActivity;
import com.ea.arabianauction.activity.RefundActivity;
import com.ea.arabianauction.activity.RefundInfoActivity;
import com.ea.arabianauction.manager.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Job 54: deposit refunds, straight from the list (cheques) or through the refund request screens. */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    @Test
    public void aChequeDepositIsRefundedStraightFromTheList() {
        AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.login("ahmed", "Passw0rd!");
        RefundActivity refund = openRefunds(main);
        // The properties tab holds the cheque row. The others tab is shown first, so this click
        // switches tabs and the list reloads.
        AppDriver.click(refund.findViewById(R.id.deposit_properties));
        ListView list = refund.findViewById(R.id.refund_listview);
        // Lets the tab's reload finish before its rows are read.
        AppDriver.settle(200);
        assertEquals(List.of("Cheque 000123 01/04/2024 AED 250,000"), rows(list));
        assertEquals("AED 250,000", text(refund, R.id.refund_totalvalue));

        // A cheque row refunds in place: no request screen opens, and the same activity swaps in a
        // confirmation with a continue button, which the next line waits for.
        AppDriver.click(list.getChildAt(0).findViewById(R.id.refund_processbtn));
        AppDriver.runUntil(() -> refund.findViewById(R.id.refund_continue) != null, 10);
        assertEquals("Your refund of AED 250,000 is being processed", text(refund, R.id.refund_info));
        AppDriver.click(refund.findViewById(R.id.refund_continue));
        // After continue the list screen finishes with result code 204 and starts the deposit
        // screen read below.
        assertEquals(204, shadowOf(refund).getResultCode());
        assertTrue(refund.isFinishing());

        // the deposit screen it leads to: the property deposit is on its way back
        MyDepositActivity deposit = AppDriver.next(refund, MyDepositActivity.class, 10);
        // Waits for the deposit screen's first load so the tab click acts on loaded data.
        AppDriver.runUntil(() -> text(deposit, R.id.deposit_deposit_txt).length() > 0, 10);
        AppDriver.click(deposit.findViewById(R.id.deposit_properties));
        // The property deposit reads zero because its whole AED 250,000 went back.
        assertEquals("Current deposit : AED 0", text(deposit, R.id.deposit_deposit_txt));
    }

    @Test
    public void anotherDepositGoesThroughTheRequestScreensWhereAmountsAboveItOrNoneAreRefused() {
        AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.login("ahmed", "Passw0rd!");
        RefundActivity refund = openRefunds(main);
        ListView list = refund.findViewById(R.id.refund_listview);
        // the others tab comes first
        assertEquals(List.of("Bank deposit R302 12/03/2024 AED 15,000"), rows(list));
        AppDriver.click(list.getChildAt(0).findViewById(R.id.refund_processbtn));
        // The intent is peeked, not popped, so next() can still start it. The copy is needed later
        // by receiveResult, which matches a result to its request by this intent.
        Intent toInfo = shadowOf(refund).peekNextStartedActivityForResult().intent;
        RefundInfoActivity info = AppDriver.next(refund, RefundInfoActivity.class, 10);
        AppDriver.settle(200);
        // Continue on the info screen moves on to the amount input.
        AppDriver.click(info.findViewById(R.id.refund_continue));
        AppDriver.settle(200);
        EditText amount = info.findViewById(R.id.refund_amount);
        // The amount starts as the whole deposit, written without grouping.
        assertEquals("15000", amount.getText().toString());

        // more than the deposit, or nothing: refused
        type(amount, "0");
        assertEquals("15000", amount.getText().toString());
        amount.setText("");
        // The keys 1, 6, 0, 0 give 1600, within 15,000. The last 0 would make 16000, above it, so
        // only that key is refused.
        type(amount, "16000");
        assertEquals("the key that goes above 15,000 is refused", "1600", amount.getText().toString());
        amount.setText("");
        // Submitting an empty field shows a toast and leaves the input layout visible.
        AppDriver.click(info.findViewById(R.id.refund_btn));
        assertEquals("Please enter an amount.", AppDriver.lastToast());
        assertEquals(View.VISIBLE, info.findViewById(R.id.refund_inputlayout).getVisibility());

        type(amount, "5000");
        AppDriver.click(info.findViewById(R.id.refund_btn));
        // A valid amount hides the input and shows the confirmation. The new deposit is 15,000 −
        // 5,000 = 10,000.
        assertEquals(View.GONE, info.findViewById(R.id.refund_inputlayout).getVisibility());
        assertEquals("AED 5,000", text(info, R.id.confirm_amount_lbl));
        assertEquals("AED 10,000", text(info, R.id.confirm_newdeposit_value));
        // The second click confirms. Success shows a bid-again button, which the next line waits
        // for.
        AppDriver.click(info.findViewById(R.id.refund_btn));
        AppDriver.runUntil(() -> info.findViewById(R.id.refund_depositrefund_bidagain) != null, 10);
        assertEquals("Your refund of AED 5,000 is being processed", text(info, R.id.refund_info));

        // back from the last screen: the list marks the deposit as being refunded
        info.onBackPressed();
        assertTrue(info.isFinishing());
        // Robolectric does not pass the result back on its own, so the info screen's result code
        // is handed to the list with the saved intent. The list then disables the row's process
        // button.
        shadowOf(refund).receiveResult(toInfo, shadowOf(info).getResultCode(), null);
        AppDriver.settle(200);
        assertFalse(list.getChildAt(0).findViewById(R.id.refund_processbtn).isEnabled());

        // what the server now holds: 10,000 left to refund, 5,000 on its way back
        AppDriver.back(refund, main);
        ListView again = openRefunds(main).findViewById(R.id.refund_listview);
        assertEquals(List.of("Bank deposit R302 12/03/2024 AED 10,000", "Bank deposit R302 12/03/2024 AED 5,000"), rows(again));
        assertTrue(again.getChildAt(0).findViewById(R.id.refund_processbtn).isEnabled());
        assertFalse(again.getChildAt(1).findViewById(R.id.refund_processbtn).isEnabled());
    }

    @Test
    public void theRequestScreenCountsEveryDepositOfTheTypeAsTheCurrentSecurity() {
        StubServer server = AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.login("ahmed", "Passw0rd!");
        // a second deposit for the others, 5,000 paid by card in the browser
        server.setPaymentsSucceed(true);
        AppDriver.followPage(server.baseUrl().replace("v2/", "") + "pay/deposit?lang=en&aid=0&amount=5000&authtoken="
                + SessionManager.getSessionToken(main) + "&callback=eaandroidcallback");
        RefundActivity refund = openRefunds(main);
        ListView list = refund.findViewById(R.id.refund_listview);
        // The bank row still shows 15,000; only the first row is checked.
        assertEquals("Bank deposit R302 12/03/2024 AED 15,000", rows(list).get(0));
        AppDriver.click(list.getChildAt(0).findViewById(R.id.refund_processbtn));
        RefundInfoActivity info = AppDriver.next(refund, RefundInfoActivity.class, 10);
        AppDriver.settle(200);
        AppDriver.click(info.findViewById(R.id.refund_continue));
        AppDriver.settle(200);
        // Current security adds every deposit of the type, 15,000 + 5,000 = 20,000, while the
        // refundable value is this row's 15,000 alone.
        assertEquals("AED 20,000", text(info, R.id.refund_currentsecurity_value));
        assertEquals("AED 15,000", text(info, R.id.refund_refund_value));
        // refunding the whole row leaves the other deposit
        AppDriver.click(info.findViewById(R.id.refund_btn));
        // Refunding the whole row leaves 20,000 − 15,000 = 5,000.
        assertEquals("AED 5,000", text(info, R.id.confirm_newdeposit_value));
    }

    private static RefundActivity openRefunds(MainActivity main) {
        RefundActivity refund = AppDriver.sideMenu(main, "My account", "Deposit refund", RefundActivity.class);
        ListView list = refund.findViewById(R.id.refund_listview);
        // rows() reads child views only, so this waits, for up to 20, until the list has laid out
        // one row per adapter item.
        AppDriver.runUntil(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount(), 20);
        return refund;
    }

    /** Keys typed one by one at the end of the field. */
    private static void type(EditText field, String keys) {
        for (char c : keys.toCharArray()) {
            // Each append is a separate edit, so "16000" reaches the field as five keystrokes that
            // its checks see one by one.
            field.getText().append(c);
        }
    }

    /** Each row's type, number, date and amount. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // Only rows currently laid out as children are read, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            out.add(text(row, R.id.refund_type) + " " + text(row, R.id.refund_number) + " " + text(row, R.id.refund_date)
                    + " " + text(row, R.id.refund_price));
        }
        return out;
    }
}
