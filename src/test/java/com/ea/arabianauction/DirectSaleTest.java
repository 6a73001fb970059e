/*
 * Tests the direct-sale flow through AppDriver and a StubServer: booking plates from the listing,
 * the cart, the order summary and its totals, the payment page, and the purchases screens with
 * their owner and delivery-address lists. Each test starts the stub, logs in, then builds on
 * helper steps that mirror a user's taps; summaryOf builds on openDirectSalePlates and book.
 * purchaseDetails and addresses return ActivityControllers so a parent screen can be brought back
 * with AppDriver.returnTo after a child finishes. List helpers always look up the shown list with
 * the given id and scroll rows into view, so most reads after a tap are polled. The browser,
 * camera and dialogs are answered through Robolectric shadows rather than run.
 */
package com.ea.arabianauction;

import static com.ea.arabianauction.AppDriver.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ea.arabianauction.activity.AuctionListingActivity;
import com.ea.arabianauction.activity.CheckOutActivity;
import com.ea.arabianauction.activity.MainActivity;
import com.ea.arabianauction.activity.PickDocumentCameraActivity;
import com.ea.arabianauction.adapter.EABaseAdapter;
import com.ea.arabianauction.cart.MyCartActivity;
import com.ea.arabianauction.dialogs.IQTextMessageDialog;
import com.ea.arabianauction.purchases.CommonMyPurchasesActivity;
import com.ea.arabianauction.purchases.delivery.add.AddDeliveryActivity;
import com.ea.arabianauction.purchases.delivery.listing.DeliveryListingActivity;
import com.ea.arabianauction.purchases.details.MyPurchasesDetailsActivity;
import com.ea.arabianauction.purchases.listing.MyPurchasesListingActivity;
import com.ea.arabianauction.purchases.listing.TrackWebViewActivity;
import com.ea.arabianauction.purchases.order.summary.MyOrderSummaryActivity;
import com.ea.arabianauction.purchases.owner.add.AddOwnerActivity;
import com.ea.arabianauction.purchases.owner.listing.SelectOwnerListingActivity;
import com.ea.arabianauction.purchases.payment_status.PaymentStatusActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** Direct sale: buy now, cart, order summary, payment, owners, delivery, purchases. */
@RunWith(RobolectricTestRunner.class)
public class DirectSaleTest {

    @Test
    public void buyNowBooksAPlateAndRemovesIt() {
        AppDriver.server();
        AppDriver.login("ahmed", "Passw0rd!");
        AuctionListingActivity listing = openDirectSalePlates();
        // Tapping the cart button in plate 717's row books the plate with the server.
        AppDriver.click(rowWith(listing, "717").findViewById(R.id.directMyCartLLyt));
        // the server's answer reloads the list, which now holds the plate in the cart, and the
        // bottom bar counts down the cart's hold
        AppDriver.runUntil(() -> EABaseAdapter.EXISTS_IN_CART.equals(cartIcon(listing, "717").getTag())
                && cartTimer(listing).isShown() && cartTimer(listing).getText().length() > 0, 20);
        // While the plate is held, the same button reads "Remove from cart", so the second tap
        // releases the booking.
        assertEquals("Remove from cart", ((TextView) rowWith(listing, "717").findViewById(R.id.directBuyTextView)).getText());
        AppDriver.click(rowWith(listing, "717").findViewById(R.id.directMyCartLLyt));
        // Once released, the icon's tag returns to NOT_IN_CART and the bottom-bar timer hides with
        // no plate held.
        AppDriver.runUntil(() -> EABaseAdapter.NOT_IN_CART.equals(cartIcon(listing, "717").getTag())
                && !cartTimer(listing).isShown(), 20);
    }

    /**
     * Native graphics mode gives the Bitmaps real pixels, which the sameAs comparison below needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cartListsTheBookedPlatesRemovesOneAndConfirmsTheOrder() {
        AppDriver.server();
        AppDriver.login("ahmed", "Passw0rd!");
        AuctionListingActivity listing = openDirectSalePlates();
        book(listing, "717");
        book(listing, "2020");
        MyCartActivity cart = AppDriver.sideMenu(listing, "My account", "Cart", MyCartActivity.class);
        // The two prices belong to plates 717 and 2020; the title counts the items in brackets
        // once the cart has loaded.
        AppDriver.runUntil(() -> listTexts(cart).containsAll(Arrays.asList("AED 25,000", "AED 12,000"))
                && actionTitle(cart).matches("Cart \\(.+\\)"), 20);
        // each row shows its plate's picture, drawn by the picture host for that plate
        android.graphics.Bitmap[] plates = new android.graphics.Bitmap[2];
        // The array is a holder the lambda can write into; the poll stops only when both rows hold
        // a BitmapDrawable.
        AppDriver.runUntil(() -> (plates[0] = plateImage(rowWith(cart, "AED 25,000"))) != null
                && (plates[1] = plateImage(rowWith(cart, "AED 12,000"))) != null, 20);
        // Two different plates must not draw the same picture.
        assertFalse(plates[0].sameAs(plates[1]));
        // Deleting a row asks for confirmation first, so the dialog is answered before the list
        // shrinks.
        AppDriver.click(rowWith(cart, "AED 12,000").findViewById(R.id.deleteCartLLyt));
        confirmDialog(cart);
        AppDriver.runUntil(() -> listTexts(cart).equals(Arrays.asList("AED 25,000")), 20);
        // The order button stays disabled until the terms box is ticked.
        assertFalse(cart.findViewById(R.id.confirmOrderButton).isEnabled());
        tick(cart.findViewById(R.id.auctionTermCheckbox));
        assertTrue(cart.findViewById(R.id.confirmOrderButton).isEnabled());
        AppDriver.click(cart.findViewById(R.id.confirmOrderButton));
        MyOrderSummaryActivity summary = AppDriver.next(cart, MyOrderSummaryActivity.class, 10);
        // The summary lists only the plate left in the cart.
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
        // pick-up instead of the courier
        tick(summary.findViewById(R.id.deliveryCb));
        // Pick-up drops only the courier: 25,125 − 25 = 25,100. The total updates at once, with no
        // poll.
        assertEquals("AED 25,100", total.getText().toString());
        AppDriver.click(summary.findViewById(R.id.proceedPaymentButton));
        CheckOutActivity checkout = AppDriver.next(summary, CheckOutActivity.class, 10);
        String url = shadowOf((WebView) checkout.findViewById(R.id.checkout_webview)).getLastLoadedUrl();
        // The checkout URL carries the new total without separators, both the success and failure
        // callbacks, and the chosen delivery method.
        assertTrue(url, url.contains("amount=25100&callback=eaandroidcallback&callbackfailure=eaandroidcallbackFailure&dmethodid=2"));
        // The stub is left declining here, so the callback leads to the failed status screen.
        PaymentStatusActivity status = pay(summary, checkout);
        assertEquals("Order failed", actionTitle(status));
        assertTrue(AppDriver.texts(status.getWindow().getDecorView()).contains("Payment declined"));
    }

    @Test
    public void paidOrderShowsItsNumberAndBecomesAPurchase() {
        // Payments are set to succeed on the returned stub before login, so the gateway approves
        // this order.
        AppDriver.server().setPaymentsSucceed(true);
        AppDriver.login("ahmed", "Passw0rd!");
        MyOrderSummaryActivity summary = summaryOf("717");
        // The test waits until the pay button is shown before tapping it.
        AppDriver.runUntil(() -> ((TextView) summary.findViewById(R.id.proceedPaymentButton)).isShown(), 20);
        AppDriver.click(summary.findViewById(R.id.proceedPaymentButton));
        PaymentStatusActivity status = pay(summary, AppDriver.next(summary, CheckOutActivity.class, 10));
        assertEquals("Order placed", actionTitle(status));
        List<String> texts = AppDriver.texts(status.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Your order has been placed.") && texts.contains("We have received your payment of AED 25,125"));
        // Worked: "Your order number is " has 21 characters, so substring(21) leaves just the
        // number.
        String order = texts.stream().filter(t -> t.startsWith("Your order number is ")).findFirst().get().substring(21);
        // continue: the direct sale tab of the purchases, the new order first, paid
        AppDriver.click(status.findViewById(R.id.continueButton));
        CommonMyPurchasesActivity purchases = AppDriver.next(status, CommonMyPurchasesActivity.class, 10);
        // Two rows: the order the stub already holds, plus the one just paid.
        AppDriver.runUntil(() -> listTexts(purchases).size() == 2, 20);
        // The new order comes first, matched by its number, the full 25,125 paid and a Paid
        // status.
        assertTrue(listTexts(purchases).get(0), listTexts(purchases).get(0).matches(
                "Order number \\| " + order + " \\| Total paid \\| AED 25,125 \\|.* Paid"));
    }

    @Test
    public void purchasesListDirectSaleOrdersAndAuctionCheckouts() {
        AppDriver.server();
        AppDriver.login("ahmed", "Passw0rd!");
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.settle(500);
        // The home screen's checkout entry opens the purchases screen on its direct-sale tab.
        AppDriver.click(main.findViewById(R.id.checkout_layout));
        CommonMyPurchasesActivity purchases = AppDriver.next(main, CommonMyPurchasesActivity.class, 10);
        AppDriver.runUntil(() -> listTexts(purchases).size() == 1, 20);
        assertTrue(listTexts(purchases).get(0), listTexts(purchases).get(0).matches(
                "Order number \\| 901 \\| Total paid \\| AED 18,125 \\|.* Shipped"));
        // the auction tab: the won items still to pay, by category, each with its web checkout
        AppDriver.click(find(purchases.getWindow().getDecorView(), v -> v instanceof TabLayout.TabView
                && AppDriver.texts(v).contains("Auction")));
        AppDriver.runUntil(() -> listTexts(purchases, R.id.checkout_listview).size() == 2, 20);
        // One row per category of won items still to pay, each with its count.
        assertEquals(Arrays.asList("Plates Online | 1", "Property | 1"), listTexts(purchases, R.id.checkout_listview));
        tapRow(purchases, R.id.checkout_listview, "Plates Online");
        WebView page = purchases.findViewById(R.id.checkout_webview);
        // Choosing a row opens the checkout page inside the same screen; the URL's type=1 comes
        // from the Plates Online row.
        assertTrue(page.isShown() && shadowOf(page).getLastLoadedUrl().contains("pay/checkout?type=1&"));
        // Back first closes the embedded page and shows the auction list again, instead of leaving
        // the screen.
        purchases.onBackPressed();
        assertTrue(!page.isShown() && list(purchases, R.id.checkout_listview) != null);
    }

    @Test
    public void purchaseDetailsShowTheOrderAndTrackTheShipment() {
        StubServer server = AppDriver.server();
        AppDriver.login("ahmed", "Passw0rd!");
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.settle(500);
        MyPurchasesListingActivity purchases = AppDriver.sideMenu(main, "My account", "Purchases", MyPurchasesListingActivity.class);
        // The row is found by the order number and tapped once it is shown.
        tapRow(purchases, R.id.swipeListView, "901");
        MyPurchasesDetailsActivity details = AppDriver.next(purchases, MyPurchasesDetailsActivity.class, 10);
        // The shipment number arrives with the loaded details, so it is polled for.
        AppDriver.runUntil(() -> AppDriver.texts(details.getWindow().getDecorView()).contains("SHP901"), 20);
        List<String> texts = AppDriver.texts(details.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("AED 18,125", "Home", "+971501234567")));
        // The first row of the details list is the plate, with its price and owner.
        assertTrue(listTexts(details).toString(), listTexts(details).get(0).startsWith("AED 18,000 | Owner details | Ahmed Al Mansoori"));
        AppDriver.click(details.findViewById(R.id.trackShipmentLLyt));
        TrackWebViewActivity track = AppDriver.next(details, TrackWebViewActivity.class, 10);
        // The tracking page sits at the site root, so "v2/" is swapped for the page path and
        // shipment number.
        String url = server.baseUrl().replace("v2/", "page/track?no=SHP901");
        assertEquals(url, shadowOf((WebView) track.findViewById(R.id.webview)).getLastLoadedUrl());
        // The screen sets cookies for that URL before loading it. They mark the app and webview,
        // the language, and the signed-in user's token and profile.
        String cookies = CookieManager.getInstance().getCookie(url);
        assertTrue(cookies, cookies.contains("fromApp=true") && cookies.contains("currentLang=en")
                && cookies.contains("eaweb.user={\"authToken\":\"") && cookies.contains("\"Profile\":{\"name\":\"Ahmed Al Mansoori\"")
                && cookies.contains("iswebview=yes") && cookies.contains("isAndroid=yes"));
    }

    @Test
    public void plateOwnerIsAddedWithAPhotoSelectedAndAnotherDeleted() throws Exception {
        StubServer server = AppDriver.server();
        AppDriver.login("ahmed", "Passw0rd!");
        // The details screen is kept as a controller so it can be returned to after the owner list
        // closes.
        ActivityController<MyPurchasesDetailsActivity> details = purchaseDetails("901");
        // the plate row's owner opens the owner list, with the current owner ticked
        AppDriver.click(rowWith(details.get(), "Ahmed Al Mansoori").findViewById(R.id.addOwnerImageView));
        // The owner list opens from the plate row's owner icon; follow keeps it as a controller
        // for returnTo.
        ActivityController<SelectOwnerListingActivity> owners = AppDriver.follow(details.get(), SelectOwnerListingActivity.class, 10);
        AppDriver.runUntil(() -> listTexts(owners.get()).equals(Arrays.asList("Ahmed Al Mansoori | Traffic file number | 10012345")), 20);
        // The current owner's row shows the checked marker.
        assertTrue(rowWith(owners.get(), "Ahmed Al Mansoori").findViewById(R.id.checkedLLyt).isShown());

        AppDriver.click(owners.get().findViewById(R.id.addOwnerButton));
        AddOwnerActivity add = AppDriver.next(owners.get(), AddOwnerActivity.class, 10);
        ((EditText) add.findViewById(R.id.ownerName)).setText("Sara Al Ali");
        ((EditText) add.findViewById(R.id.idNumberEditText)).setText("20020020");
        AppDriver.click(add.findViewById(R.id.takePictureLLyt));
        // the camera is the host's: its screen is not run, its answer (a photo file) is handed back
        Intent camera = shadowOf(add).getNextStartedActivity();
        assertEquals(PickDocumentCameraActivity.class.getName(), camera.getComponent().getClassName());
        // The add-owner form asks the camera screen to take a photo.
        assertEquals("CAMERAOPTIONS_TAKEPHOTO", camera.getStringExtra("CAMERAOPTIONS"));
        // The camera's answer is replayed with result code 203 and the photo file's path in the
        // "data" extra.
        shadowOf(add).receiveResult(camera, 203, new Intent().putExtra("data", photo()));
        assertTrue(add.findViewById(R.id.previewImageView).isShown());
        // a photo removed again is no photo: the form asks for one and sends nothing
        AppDriver.click(add.findViewById(R.id.removePreviewImageView));
        AppDriver.click(add.findViewById(R.id.uploadButton));
        AppDriver.settle(500);
        assertEquals("Please choose an image.", AppDriver.lastToast());
        assertFalse(add.isFinishing());
        // No request naming account/addowner reached the stub.
        assertTrue(server.requests().stream().noneMatch(r -> r.contains(" account/addowner ")));
        AppDriver.click(add.findViewById(R.id.takePictureLLyt));
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), 203, new Intent().putExtra("data", photo()));
        AppDriver.click(add.findViewById(R.id.uploadButton));
        // A saved owner finishes the add screen.
        AppDriver.runUntil(add::isFinishing, 20);

        // Returning to the owner list reloads it, now with two owners.
        AppDriver.returnTo(owners);
        AppDriver.runUntil(() -> listTexts(owners.get()).size() == 2, 20);
        // Tapping an owner's row selects that owner and closes the list.
        AppDriver.click(rowWith(owners.get(), "Sara Al Ali").findViewById(R.id.listItemLLyt));
        AppDriver.runUntil(owners.get()::isFinishing, 20);
        AppDriver.returnTo(details);
        // The details list now shows the new owner, scrolled into view.
        AppDriver.runUntil(() -> AppDriver.scrollTo(list(details.get(), R.id.swipeListView), "Sara Al Ali") != null, 20);

        // edit mode: every owner but the chosen one can be deleted
        AppDriver.click(rowWith(details.get(), "Sara Al Ali").findViewById(R.id.addOwnerImageView));
        ActivityController<SelectOwnerListingActivity> again = AppDriver.follow(details.get(), SelectOwnerListingActivity.class, 10);
        AppDriver.runUntil(() -> listTexts(again.get()).size() == 2, 20);
        actionBarEdit(again.get());
        // The chosen owner's row hides its marker in edit mode, so it cannot be deleted.
        assertFalse(rowWith(again.get(), "Sara Al Ali").findViewById(R.id.checkedLLyt).isShown());
        // In edit mode the marker of another owner deletes that owner after confirmation.
        AppDriver.click(rowWith(again.get(), "Ahmed Al Mansoori").findViewById(R.id.checkedLLyt));
        confirmDialog(again.get());
        AppDriver.runUntil(() -> listTexts(again.get()).equals(Arrays.asList("Sara Al Ali | Traffic file number | 20020020")), 20);
    }

    @Test
    public void deliveryAddressIsAddedEditedSelectedAndAnotherDeleted() {
        AppDriver.server();
        AppDriver.login("ahmed", "Passw0rd!");
        ActivityController<MyPurchasesDetailsActivity> details = purchaseDetails("901");
        // The address list comes from the details screen's change-delivery button, already loaded.
        ActivityController<DeliveryListingActivity> addresses = addresses(details);
        AppDriver.click(addresses.get().findViewById(R.id.deliveryAddressButton));
        AddDeliveryActivity add = AppDriver.next(addresses.get(), AddDeliveryActivity.class, 10);
        fillAddress(add, "Office", "Business Bay", "Al Abraj Street", "12", "Dubai", "33445566");
        AppDriver.click(add.findViewById(R.id.addAddressButton));
        // A saved address finishes the add screen.
        AppDriver.runUntil(add::isFinishing, 20);

        AppDriver.returnTo(addresses);
        // Back on the list, the new address joins the existing one.
        AppDriver.runUntil(() -> listTexts(addresses.get()).size() == 2, 20);
        actionBarEdit(addresses.get());
        // In edit mode each row's edit control opens the same form, filled in for editing.
        AppDriver.click(rowWith(addresses.get(), "Office").findViewById(R.id.editListItemLLyt));
        AddDeliveryActivity edit = AppDriver.next(addresses.get(), AddDeliveryActivity.class, 10);
        assertEquals("Edit delivery address", actionTitle(edit));
        assertEquals("Business Bay", ((EditText) edit.findViewById(R.id.areaEditText)).getText().toString());
        // The form presets the saved city in the spinner.
        assertEquals("Dubai", ((Spinner) edit.findViewById(R.id.citySpinner)).getSelectedItem());
        ((EditText) edit.findViewById(R.id.streetEditText)).setText("Marasi Drive");
        AppDriver.click(edit.findViewById(R.id.addAddressButton));
        AppDriver.runUntil(edit::isFinishing, 20);

        AppDriver.returnTo(addresses);
        // The list row shows the edited street after it reloads.
        AppDriver.runUntil(() -> AppDriver.texts(rowWith(addresses.get(), "Office")).toString().contains("Marasi Drive"), 20);
        // Tapping a row selects that address and closes the list.
        AppDriver.click(rowWith(addresses.get(), "Office").findViewById(R.id.listItemLLyt));
        AppDriver.runUntil(addresses.get()::isFinishing, 20);
        AppDriver.returnTo(details);
        // The details screen shows the chosen address's title.
        AppDriver.runUntil(() -> "Office".equals(((TextView) details.get().findViewById(R.id.deliveryValueTextView)).getText().toString()), 20);

        ActivityController<DeliveryListingActivity> again = addresses(details);
        actionBarEdit(again.get());
        // The selected address hides its delete control in edit mode; the other one is deleted
        // after confirmation.
        assertFalse(rowWith(again.get(), "Office").findViewById(R.id.selectListItemLLyt).isShown());
        AppDriver.click(rowWith(again.get(), "Home").findViewById(R.id.selectListItemLLyt));
        confirmDialog(again.get());
        // Only the selected address remains.
        AppDriver.runUntil(() -> listTexts(again.get()).size() == 1 && listTexts(again.get()).get(0).startsWith("Office"), 20);
    }

    @Test
    public void addressWithAnEmptyRequiredFieldIsRefused() {
        AppDriver.server();
        AppDriver.login("ahmed", "Passw0rd!");
        ActivityController<DeliveryListingActivity> addresses = addresses(purchaseDetails("901"));
        AppDriver.click(addresses.get().findViewById(R.id.deliveryAddressButton));
        AddDeliveryActivity add = AppDriver.next(addresses.get(), AddDeliveryActivity.class, 10);
        fillAddress(add, "Office", "", "Al Abraj Street", "12", "Dubai", "33445566");
        AppDriver.click(add.findViewById(R.id.addAddressButton));
        // With an empty area the form marks that field and sends nothing.
        assertEquals("This field is required.", ((EditText) add.findViewById(R.id.areaEditText)).getError().toString());
        // and with the area given but no city chosen
        fillAddress(add, "Office", "Business Bay", "Al Abraj Street", "12", "City", "33445566");
        AppDriver.click(add.findViewById(R.id.addAddressButton));
        // The city message comes as a toast with its own view, so its texts are read from that
        // view.
        assertTrue(AppDriver.texts(ShadowToast.getLatestToast().getView()).contains("Please choose a city."));
        // nothing was sent: a saved address would have closed the form
        AppDriver.settle(1000);
        // Waiting a full second gives any request time to finish; the form stays open.
        assertFalse(add.isFinishing());
    }

    // ---- steps a user takes ----------------------------------------------------------------

    /** Home, then the direct-sale RAK plates tile (category 15), then its listing with rows. */
    private static AuctionListingActivity openDirectSalePlates() {
        // The home screen settles before its tiles are opened.
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.settle(500);
        // Category 15 is opened from the home screen's tiles.
        AuctionListingActivity listing = AppDriver.openTile(main, 15);
        // A shown cart button means the listing's rows have loaded.
        AppDriver.runUntil(() -> find(listing.getWindow().getDecorView(),
                v -> v.getId() == R.id.directMyCartLLyt && v.isShown()) != null, 20);
        return listing;
    }

    /** Taps a plate's cart button in the listing and waits until the server holds it. */
    private static void book(AuctionListingActivity listing, String number) {
        AppDriver.click(rowWith(listing, number).findViewById(R.id.directMyCartLLyt));
        // The icon's tag changes only once the server's answer has reloaded the list.
        AppDriver.runUntil(() -> EABaseAdapter.EXISTS_IN_CART.equals(cartIcon(listing, number).getTag()), 20);
    }

    /** Books a plate, then side menu cart, terms, confirm order: the order summary with it. */
    private static MyOrderSummaryActivity summaryOf(String number) {
        // Each call opens a fresh listing and books one plate, so the cart then holds just that
        // plate.
        AuctionListingActivity listing = openDirectSalePlates();
        book(listing, number);
        MyCartActivity cart = AppDriver.sideMenu(listing, "My account", "Cart", MyCartActivity.class);
        // The cart is checked to hold one row before the terms are ticked and the order confirmed.
        AppDriver.runUntil(() -> listTexts(cart).size() == 1, 20);
        tick(cart.findViewById(R.id.auctionTermCheckbox));
        AppDriver.click(cart.findViewById(R.id.confirmOrderButton));
        return AppDriver.next(cart, MyOrderSummaryActivity.class, 10);
    }

    /** Side menu purchases, then the purchase's row: its details screen, kept to come back to. */
    private static ActivityController<MyPurchasesDetailsActivity> purchaseDetails(String order) {
        // Purchases open from the side menu of a freshly launched home screen.
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.settle(500);
        MyPurchasesListingActivity purchases = AppDriver.sideMenu(main, "My account", "Purchases", MyPurchasesListingActivity.class);
        tapRow(purchases, R.id.swipeListView, order);
        ActivityController<MyPurchasesDetailsActivity> details = AppDriver.follow(purchases, MyPurchasesDetailsActivity.class, 10);
        // The details are ready once their list is shown and has at least one row.
        AppDriver.runUntil(() -> list(details.get()) != null && list(details.get()).getCount() > 0, 20);
        return details;
    }

    /** The details' change-address button: the address list, once loaded. */
    private static ActivityController<DeliveryListingActivity> addresses(ActivityController<MyPurchasesDetailsActivity> details) {
        // The change-delivery button opens the address list, kept as a controller for returnTo.
        AppDriver.click(details.get().findViewById(R.id.changeDeliveryButton));
        ActivityController<DeliveryListingActivity> addresses = AppDriver.follow(details.get(), DeliveryListingActivity.class, 10);
        // The list counts as loaded once it is shown and has a row.
        AppDriver.runUntil(() -> list(addresses.get()) != null && list(addresses.get()).getCount() > 0, 20);
        return addresses;
    }

    private static void fillAddress(AddDeliveryActivity add, String title, String area, String street, String floor,
                                    String city, String mobile) {
        ((EditText) add.findViewById(R.id.addressTitleEditText)).setText(title);
        ((EditText) add.findViewById(R.id.areaEditText)).setText(area);
        ((EditText) add.findViewById(R.id.streetEditText)).setText(street);
        ((EditText) add.findViewById(R.id.floorOrVillaNoEditText)).setText(floor);
        Spinner cities = add.findViewById(R.id.citySpinner);
        // Every item equal to city is selected, so a later match would win; with no match the
        // spinner keeps its current selection.
        for (int i = 0; i < cities.getCount(); i++) {
            if (city.equals(cities.getItemAtPosition(i))) {
                cities.setSelection(i);
            }
        }
        ((EditText) add.findViewById(R.id.phoneNumberEditText)).setText(mobile);
    }

    /** A small JPEG file, as the camera leaves one. */
    private static String photo() throws java.io.IOException {
        java.io.File f = java.io.File.createTempFile("owner", ".jpg");
        // The file is removed when the test JVM exits.
        f.deleteOnExit();
        // A blank 40 × 30 RGB image is written as JPEG, enough for the preview and upload.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f.getAbsolutePath();
    }

    /**
     * The payment page runs in a browser engine Robolectric does not have: the test loads the page
     * the checkout screen opened and hands the callback URL the page sends the browser to back to
     * the screen's WebViewClient; the screen's result goes back to the order summary as the host
     * would deliver it, and the summary opens the status screen.
     */
    private static PaymentStatusActivity pay(MyOrderSummaryActivity summary, CheckOutActivity checkout) {
        WebView web = checkout.findViewById(R.id.checkout_webview);
        // followPage gives the URL the gateway page sends the browser to, which is the success or
        // failure callback.
        String callback = AppDriver.followPage(shadowOf(web).getLastLoadedUrl());
        // The screen's WebViewClient must claim the callback URL, and handling it must finish the
        // checkout screen.
        assertTrue(callback, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback));
        assertTrue(checkout.isFinishing());
        // The checkout screen's own intent, result code and result data are handed to the summary,
        // as if the host returned them.
        shadowOf(summary).receiveResult(checkout.getIntent(), shadowOf(checkout).getResultCode(),
                shadowOf(checkout).getResultIntent());
        // The summary opens the status screen from that result.
        return AppDriver.next(summary, PaymentStatusActivity.class, 10);
    }

    /** Taps a shown check box. */
    private static void tick(View box) {
        // A click toggles the box, so calling this twice unticks it.
        AppDriver.click(box);
    }

    /** The action bar's edit button, then a frame for the list to redraw. */
    private static void actionBarEdit(Activity a) {
        // Edit is reached through the options menu item, as a tap on the action bar would.
        shadowOf(a).clickMenuItem(R.id.action_edit);
        // Idling the main looper lets the list redraw in edit mode before rows are read.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /** Answers the open confirmation dialog with its OK button. */
    private static void confirmDialog(FragmentActivity a) {
        // The confirmation is found as a dialog fragment, and its OK button is tapped.
        AppDriver.click(AppDriver.fragment(a, IQTextMessageDialog.class).getView().findViewById(R.id.basedialog_ok_btn));
    }

    private static String actionTitle(Activity a) {
        // The screens show their titles in their own maction_title view, not in the default action
        // bar title.
        return ((TextView) a.findViewById(R.id.maction_title)).getText().toString();
    }

    /** The screen's list (its visible one, where a tab pager holds several). */
    private static AbsListView list(Activity a) {
        return list(a, R.id.swipeListView);
    }

    private static AbsListView list(Activity a, int id) {
        // Only a shown view matches, so a hidden page of a tab pager with the same id is skipped;
        // null while none is shown.
        return (AbsListView) find(a.getWindow().getDecorView(), v -> v.getId() == id && v.isShown());
    }

    /** The texts of every row of the screen's list, one string a row, scrolling through it. */
    private static List<String> listTexts(Activity a) {
        return listTexts(a, R.id.swipeListView);
    }

    private static List<String> listTexts(Activity a, int id) {
        List<String> out = new ArrayList<>();
        AbsListView list = list(a, id);
        // A list not yet shown gives an empty result, so polls can wait on its size.
        for (int pos = 0; list != null && pos < list.getCount(); pos++) {
            // Each row is scrolled into view by rowAt, and its texts are joined with " | ".
            out.add(String.join(" | ", AppDriver.texts(AppDriver.rowAt(list, pos))));
        }
        return out;
    }

    /** The plate picture a row has loaded, null until it has one. */
    private static android.graphics.Bitmap plateImage(View row) {
        android.graphics.drawable.Drawable d = ((android.widget.ImageView) row.findViewById(R.id.plateImageView)).getDrawable();
        // Any drawable other than a bitmap, including none, counts as not yet loaded.
        return d instanceof android.graphics.drawable.BitmapDrawable ? ((android.graphics.drawable.BitmapDrawable) d).getBitmap() : null;
    }

    /** The list row holding a text, scrolling the list to it as a user would. */
    private static View rowWith(Activity a, String text) {
        return rowWith(a, R.id.swipeListView, text);
    }

    private static View rowWith(Activity a, int listId, String text) {
        // The one-element array lets the lambda pass the found row out.
        View[] found = new View[1];
        AppDriver.runUntil(() -> (found[0] = AppDriver.scrollTo(list(a, listId), text)) != null, 10);
        return found[0];
    }

    /** Taps the list row holding a text, once the list shows it. */
    private static void tapRow(Activity a, int listId, String text) {
        // rowWith first waits for the text and scrolls its row into view, so the tap lands on a
        // shown row.
        rowWith(a, listId, text);
        AppDriver.tapRow(list(a, listId), text);
    }

    private static View cartIcon(Activity a, String number) {
        // The cart icon's tag holds the row's cart state, EXISTS_IN_CART or NOT_IN_CART.
        return rowWith(a, number).findViewById(R.id.directMyCartImageView);
    }

    /** The cart timer in the listing's bottom bar. */
    private static TextView cartTimer(Activity a) {
        // The timer is looked up inside the bottom bar's cart view, not in the whole screen.
        return a.findViewById(R.id.bottombar_mycart).findViewById(R.id.myCarTimerTextView);
    }
}
