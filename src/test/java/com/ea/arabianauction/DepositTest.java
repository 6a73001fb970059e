/*
 * Drives the deposit screen through AppDriver against a StubServer. Each test starts the stub,
 * launches the home screen, logs in and opens the deposit screen from the side menu, then follows
 * one payment path. The helpers openDeposit and choose fix the order of steps: the deposit figures
 * must load before a new limit is typed, and the payment screen must settle before its views are
 * read. Browser pages, the camera and the dialer are never run; their answers are handed back
 * through Robolectric shadows.
 */
package com.ea.arabianauction;

import static com.ea.arabianauction.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ea.arabianauction.activity.ContactUsActivity;
import com.ea.arabianauction.activity.DepositPaymentActivity;
import com.ea.arabianauction.activity.MainActivity;
import com.ea.arabianauction.activity.MyDepositActivity;
import com.ea.arabianauction.activity.PickDocumentCameraActivity;
import com.ea.arabianauction.activity.UploadReceiptActivity;
import com.ea.arabianauction.activity.WebViewActivity;
import com.ea.arabianauction.manager.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import stubserver.StubServer;

/** Jobs 50 to 53: the deposit (bidding limit) screen and its three ways to pay. */
@RunWith(RobolectricTestRunner.class)
public class DepositTest {

    @Test
    public void depositTabsShowEachLimitAndAChosenAmountOpensThePaymentScreen() {
        // Every test starts its own stub first. This one ignores the returned server because it
        // reads nothing back from it.
        AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.login("ahmed", "Passw0rd!");
        MyDepositActivity deposit = openDeposit(main);
        // Both tabs use the same deposit_btntitle id, so each title is read inside its own tab
        // view.
        assertEquals("Abu Dhabi plates", AppDriver.text(deposit.findViewById(R.id.deposit_adplates), R.id.deposit_btntitle));
        assertEquals("Others", AppDriver.text(deposit.findViewById(R.id.deposit_others), R.id.deposit_btntitle));
        // plates first: 20,000 deposited, ten times that as limit, less what the leading bids hold
        assertEquals("Current deposit : AED 20,000", text(deposit, R.id.deposit_deposit_txt));
        assertEquals("Total deposit limit : AED 200,000", text(deposit, R.id.deposit_limit_txt));
        // Worked: 20,000 × 10 = 200,000 total, and 200,000 − 185,000 leaves 15,000 held by the
        // leading bids.
        assertEquals("Available limit : AED 185,000", text(deposit, R.id.deposit_availablelimit_txt));
        // Switching tabs reloads the figures for that category: 15,000 on the others tab, 250,000
        // on properties.
        AppDriver.click(deposit.findViewById(R.id.deposit_others));
        assertEquals("Current deposit : AED 15,000", text(deposit, R.id.deposit_deposit_txt));
        AppDriver.click(deposit.findViewById(R.id.deposit_properties));
        assertEquals("Current deposit : AED 250,000", text(deposit, R.id.deposit_deposit_txt));
        // On the properties tab the seek bar's left label reads AED 100,000.
        assertEquals("AED 100,000", text(deposit, R.id.seekbar_left_txt));

        // The test goes back to the plates tab so that the new limit below is priced against the
        // plates deposit.
        AppDriver.click(deposit.findViewById(R.id.deposit_adplates));
        ((EditText) deposit.findViewById(R.id.deposit_newlimit_txt)).setText("50000");
        // The amount to pay is one tenth of the new limit: 50,000 / 10 = 5,000, shown with a
        // thousands separator.
        assertEquals("5,000", text(deposit, R.id.deposit_pay_txt));
        AppDriver.click(deposit.findViewById(R.id.deposit_paycreditcard));
        DepositPaymentActivity pay = AppDriver.next(deposit, DepositPaymentActivity.class, 10);
        // The defaults 0 and -1 make an absent extra fail these checks instead of matching by
        // chance.
        assertEquals(3, pay.getIntent().getIntExtra("FRAGMENT_NAME", 0));
        assertEquals(1, pay.getIntent().getIntExtra("AUCTION_TYPE", -1));
        // Settling lets the payment fragment lay out before its button is read; the label carries
        // the unformatted 5000.
        AppDriver.settle(200);
        assertEquals("Pay AED 5000", ((TextView) pay.findViewById(R.id.card_pay)).getText().toString());
    }

    @Test
    public void cardPaymentOpensTheGatewayAndOnlyItsPaidCallbackClosesItAndCreditsTheDeposit() {
        StubServer server = AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.login("ahmed", "Passw0rd!");
        MyDepositActivity deposit = openDeposit(main);
        DepositPaymentActivity pay = choose(deposit, "50000", R.id.deposit_paycreditcard);
        AppDriver.click(pay.findViewById(R.id.card_pay));
        // The request is only peeked, not consumed, so AppDriver.next still finds the started
        // screen, and the same intent can answer it later through receiveResult.
        Intent toGateway = shadowOf(pay).peekNextStartedActivityForResult().intent;
        WebViewActivity web = AppDriver.next(pay, WebViewActivity.class, 10);
        WebView page = web.findViewById(R.id.webview_holder);
        String url = shadowOf(page).getLastLoadedUrl();
        // The gateway sits at the site root, so the "v2/" API segment is cut from the stub's base
        // URL.
        String host = server.baseUrl().replace("v2/", "");
        // Worked: the plates tab gives aid=1 and a 50,000 limit gives amount=5000; the session
        // token and the callback name end the query.
        assertEquals(host + "pay/deposit?lang=en&aid=1&amount=5000&authtoken=" + SessionManager.getSessionToken(web)
                + "&callback=eaandroidcallback", url);

        // the gateway answers unpaid: the browser goes to its declined page, and the screen stays
        String declined = AppDriver.followPage(url);
        assertTrue(declined, declined.startsWith(host + "pay/declined"));
        // The browser engine is not run, so the test hands the declined URL to the screen's own
        // WebViewClient as a browser would.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, declined);
        assertFalse(web.isFinishing());
        // The declined page leads nowhere further, so following it gives null.
        assertNull(AppDriver.followPage(declined));

        // paid (the test's own call): the gateway sends the browser to the callback, which closes it
        server.setPaymentsSucceed(true);
        // With payments now succeeding, the same gateway URL leads to the eaandroidcallback
        // address instead.
        String callback = AppDriver.followPage(url);
        assertTrue(callback, callback.contains("eaandroidcallback"));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, callback);
        // Only the callback URL finishes the browser screen, with RESULT_OK for its caller.
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        // The result is replayed by hand to the payment screen, using the intent peeked before the
        // gateway opened.
        shadowOf(pay).receiveResult(toGateway, Activity.RESULT_OK, null);
        assertTrue("the payment screen closes", pay.isFinishing());

        // Worked: 20,000 + 5,000 paid = 25,000. The reload is polled because the deposit screen
        // refetches after it comes back.
        AppDriver.back(pay, deposit);
        AppDriver.runUntil(() -> text(deposit, R.id.deposit_deposit_txt).equals("Current deposit : AED 25,000"), 10);
    }

    @Test
    public void bankTransferSendsTheDetailsOnceByEachChannelAndUploadsAReceipt() throws Exception {
        StubServer server = AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.login("ahmed", "Passw0rd!");
        DepositPaymentActivity bank = choose(openDeposit(main), "30000", R.id.deposit_paybank);
        // Outbox entries from before the taps are counted first, so only this test's messages are
        // checked.
        List<String> before = server.outbox();
        AppDriver.click(bank.findViewById(R.id.paybank_sms_layout));
        AppDriver.runUntil(() -> "The bank details have been sent to your mobile by SMS.".equals(AppDriver.lastToast()), 10);
        // A second SMS tap after the first was confirmed must add nothing: the slice below must
        // hold exactly two messages, the SMS first.
        AppDriver.click(bank.findViewById(R.id.paybank_sms_layout));
        AppDriver.click(bank.findViewById(R.id.paybank_email_layout));
        AppDriver.runUntil(() -> "The bank details have been sent to your email.".equals(AppDriver.lastToast()), 10);
        List<String> sent = server.outbox().subList(before.size(), server.outbox().size());
        assertEquals("one SMS, one e-mail: " + sent, 2, sent.size());
        assertTrue(sent.get(0), sent.get(0).startsWith("bankdetails to +971501234567:"));
        assertTrue(sent.get(1), sent.get(1).startsWith("bankdetails to ahmed@example.com:"));

        AppDriver.click(bank.findViewById(R.id.paybank_branchatm));
        // The ATM locations page is checked only as a started intent; its screen is not run.
        Intent atm = shadowOf(bank).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), atm.getComponent().getClassName());
        assertEquals(server.baseUrl().replace("v2/", "") + "page/atm-locations", atm.getStringExtra("data"));

        AppDriver.click(bank.findViewById(R.id.paybank_upload));
        UploadReceiptActivity upload = AppDriver.next(bank, UploadReceiptActivity.class, 10);
        AppDriver.settle(200);
        AppDriver.click(upload.findViewById(R.id.uploadButton));
        // Uploading with no image gives a toast and leaves the screen open.
        assertEquals("Please choose an image.", AppDriver.lastToast());
        AppDriver.click(upload.findViewById(R.id.takePictureLLyt));
        Intent camera = shadowOf(upload).getNextStartedActivity();
        assertEquals(PickDocumentCameraActivity.class.getName(), camera.getComponent().getClassName());
        // the camera host hands back the photo it took
        File photo = File.createTempFile("receipt", ".jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The camera's answer is replayed with result code 203 and the photo's path in the "data"
        // extra, which shows the preview.
        shadowOf(upload).receiveResult(camera, 203, new Intent().putExtra("data", photo.getPath()));
        assertEquals(View.VISIBLE, upload.findViewById(R.id.previewImageView).getVisibility());
        AppDriver.click(upload.findViewById(R.id.uploadButton));
        // The upload screen finishes once the server has stored the receipt. Its poll bound is
        // longer than the others.
        AppDriver.runUntil(upload::isFinishing, 20);
        assertEquals("Your request has been received.", AppDriver.lastToast());
        // The last outbox entry is the receipt. Worked: the 30,000 limit on plates gives
        // amount=3000.
        String receipt = server.outbox().get(server.outbox().size() - 1);
        assertTrue(receipt, receipt.startsWith("receipt to deposits: receipt ")
                && receipt.contains("from ahmed auctiontype=1 deposittype=4 amount=3000 "));

        // a photo whose file name has a '#' goes up as well
        AppDriver.click(bank.findViewById(R.id.paybank_upload));
        UploadReceiptActivity again = AppDriver.next(bank, UploadReceiptActivity.class, 10);
        AppDriver.settle(200);
        AppDriver.click(again.findViewById(R.id.takePictureLLyt));
        Intent camera2 = shadowOf(again).getNextStartedActivity();
        // createTempFile keeps the '#' in its prefix, so the path itself contains one.
        File hashed = File.createTempFile("receipt#", ".jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", hashed);
        shadowOf(again).receiveResult(camera2, 203, new Intent().putExtra("data", hashed.getPath()));
        int sentBefore = server.outbox().size();
        AppDriver.click(again.findViewById(R.id.uploadButton));
        AppDriver.runUntil(again::isFinishing, 20);
        // Exactly one more outbox entry: the '#' path is uploaded once, as a receipt.
        assertEquals(sentBefore + 1, server.outbox().size());
        assertTrue(server.outbox().get(sentBefore).startsWith("receipt to deposits: receipt "));
    }

    @Test
    public void chequeDialsTheChequeLineAndShowsTheOfficeLocation() {
        AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.login("ahmed", "Passw0rd!");
        MyDepositActivity deposit = openDeposit(main);
        // The properties tab is chosen first, so the 200,000 limit below is entered on that tab.
        AppDriver.click(deposit.findViewById(R.id.deposit_properties));
        DepositPaymentActivity cheque = choose(deposit, "200000", R.id.deposit_paycheque);
        AppDriver.click(cheque.findViewById(R.id.paycheque_calltxt));
        Intent dial = shadowOf(cheque).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in; the test checks the tel:
        // data and places no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:800 2020", dial.getData().toString());

        AppDriver.click(cheque.findViewById(R.id.officelocationBtn));
        ContactUsActivity contact = AppDriver.next(cheque, ContactUsActivity.class, 10);
        // The contact screen fills its fragment after loading, so the office name is polled for.
        AppDriver.runUntil(() -> AppDriver.texts(contact.findViewById(R.id.fragment_content)).contains("Abu Dhabi head office"), 10);
    }

    private static MyDepositActivity openDeposit(MainActivity main) {
        MyDepositActivity deposit = AppDriver.sideMenu(main, "My account", "My deposit limit", MyDepositActivity.class);
        // An empty deposit text means the figures have not arrived yet. Every caller types a limit
        // or reads figures after this returns.
        AppDriver.runUntil(() -> text(deposit, R.id.deposit_deposit_txt).length() > 0, 20);
        return deposit;
    }

    /** Enters the new limit on the tab shown and taps a payment method. */
    private static DepositPaymentActivity choose(MyDepositActivity deposit, String limit, int method) {
        ((EditText) deposit.findViewById(R.id.deposit_newlimit_txt)).setText(limit);
        // method is the id of a payment option view, so one helper serves card, bank and cheque.
        AppDriver.click(deposit.findViewById(method));
        DepositPaymentActivity pay = AppDriver.next(deposit, DepositPaymentActivity.class, 10);
        // Settling lets the chosen payment fragment lay out before the caller reads or taps its
        // views.
        AppDriver.settle(200);
        return pay;
    }
}
