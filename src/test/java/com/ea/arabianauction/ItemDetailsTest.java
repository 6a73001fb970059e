/*
 * Robolectric tests that walk from the launcher to an item's details screen and from there to the
 * screens it opens: photo viewer and tour, options and specifications, documents, map, mobile
 * plans, plate on a car, share, enquiry and the partner app hand-off. openItem follows launcher,
 * category tile, listing and row. until wraps AppDriver.runUntil with a longer limit and adds the
 * screen's texts to any timeout. requested checks the stub server's request log by prefix, where
 * each entry holds method, path and the parameter map as the log prints it. started, labelled and
 * tap cover intents handed to the system, views found by their text, and real touch sequences.
 */
package com.ea.arabianauction;

import static com.ea.arabianauction.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ea.arabianauction.activity.AuctionListingActivity;
import com.ea.arabianauction.activity.DetailsViewActivity;
import com.ea.arabianauction.activity.MainActivity;
import com.ea.arabianauction.activity.DocumentViewActivity;
import com.ea.arabianauction.activity.EnlargedImageActivity;
import com.ea.arabianauction.activity.EnquiryActivity;
import com.ea.arabianauction.activity.OptionsActivity;
import com.ea.arabianauction.activity.PackageDetailsActivity;
import com.ea.arabianauction.activity.PackagePlansDetailsActivity;
import com.ea.arabianauction.activity.PlanDetailsWebViewActivity;
import com.ea.arabianauction.activity.PropertyMapActivity;
import com.ea.arabianauction.activity.VehiclesSpecicationsActivity;
import com.ea.arabianauction.activity.ViewOnCarActivity;
import com.ea.arabianauction.activity.WebViewActivity;
import com.ea.arabianauction.adapter.LoopViewPager;
import com.ea.arabianauction.fragments.MapListingFragment;
import com.ea.arabianauction.modal.PropertyListingVO;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** An item's details and the screens they open, from the launcher on. */
@RunWith(RobolectricTestRunner.class)
public class ItemDetailsTest {

    /** Launcher → home tile of the category → listing → the item's row → details. */
    static DetailsViewActivity openItem(int type, int itemId) {
        // Each call launches MainActivity again and follows the same path a user takes to reach
        // the item.
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AuctionListingActivity list = AppDriver.openTile(main, type);
        return AppDriver.tapItem(list, itemId);
    }

    /** The next intent {@code from} starts, whatever it is (a host's screen). */
    static Intent started(Activity from) {
        // A one-element array gives the lambda somewhere to store the intent, since it cannot
        // assign a plain local variable.
        Intent[] in = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so the assignment inside the
        // condition keeps the one that ended the wait.
        AppDriver.runUntil(() -> (in[0] = shadowOf(from).getNextStartedActivity()) != null, 10);
        return in[0];
    }

    /** The visible view showing exactly this text, or its nearest clickable parent. */
    static View labelled(Activity a, String text) {
        // find skips hidden subtrees, so a label inside a gone or invisible section counts as
        // absent.
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in " + AppDriver.texts(a.getWindow().getDecorView()));
        }
        // Climbs to the nearest ancestor with a click listener; if none has one, the climb stops
        // at the root view, which is returned.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View find(View v, String text) {
        // A view that is not visible hides its whole subtree, so its children are not searched.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The text is trimmed before the exact comparison, so leading or trailing spaces in a
        // label do not block a match.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        // The search is depth-first, and the first match in child order wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** Waits for the screen to reach a state; on a timeout tells what the screen shows. */
    static void until(Activity a, BooleanSupplier done) {
        try {
            AppDriver.runUntil(done, 30);
        } catch (AssertionError e) {
            // The original timeout is kept as the cause, and the message lists what the screen
            // shows at that moment.
            throw new AssertionError(a.getClass().getSimpleName() + " shows " + texts(a), e);
        }
    }

    static List<String> texts(Activity a) {
        return AppDriver.texts(a.getWindow().getDecorView());
    }

    static boolean requested(StubServer s, String prefix) {
        // Matching by prefix lets the expected string stop partway through the parameters and
        // ignore the rest.
        for (String r : s.requests()) {
            if (r.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    static ResolveInfo resolver(String pkg) {
        // Builds just enough of a ResolveInfo for the shadow package manager to offer this package
        // as a handler; the activity name is made from the package.
        ResolveInfo r = new ResolveInfo();
        r.activityInfo = new ActivityInfo();
        r.activityInfo.packageName = pkg;
        r.activityInfo.name = pkg + ".Main";
        r.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        r.activityInfo.applicationInfo.packageName = pkg;
        return r;
    }

    /** A finger tap on a view, as the touch screen delivers it. */
    static void tap(View v) {
        // Both events share the down time t, as a gesture's events do; the up comes 50 ms later,
        // so the touch is a short tap and not a long press.
        long t = SystemClock.uptimeMillis();
        // The point 10,10 is in the view's own coordinates, near its top-left corner.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Settling gives the click handling that follows the up event time to run.
        AppDriver.settle(100);
    }

    /** Each kind asks its own endpoint for the item and shows the reply. */
    @Test
    public void eachKindShowsTheDetailsItsEndpointReturns() {
        // kind, item, the request, then the price, bids, title and image count the reply gives
        Object[][] kinds = {
                {1, 1002, "GET adonline/1002 ", "60,000", "3", "", null},
                {3, 3001, "GET etisalatonline/3001 ", "70,000", "0", "", null},
                {4, 4001, "GET carsonline/4001 ", "120,000", "1", "Toyota Land Cruiser 2019", "3"},
                {9, 9001, "GET dxbpropertyonline/9001 ", "2,500,000", "0",
                        "4-bedroom villa Arabian Ranches, Dubai", "4"},
                {5, 5001, "GET surplusonline/5001 ", "4,000", "0", "40 desks and chairs", "2"}};
        // Each row gets its own server and its own walk from the launcher, so one kind's screens
        // do not carry into the next.
        for (Object[] k : kinds) {
            StubServer s = AppDriver.server();
            DetailsViewActivity d = openItem((Integer) k[0], (Integer) k[1]);
            // Each expected request ends with a space, so "GET carsonline/4001 " cannot match a
            // longer path such as one ending in 40010.
            until(d, () -> requested(s, (String) k[2]) && text(d, R.id.detail_timeremaining_txt).length() > 0);
            AppDriver.settle(300);
            // The request string is each assertion's message, so a failure names the kind that
            // broke.
            assertEquals(k[2].toString(), k[3], text(d, R.id.detail_curramt_txt));
            assertEquals(k[2].toString(), k[4], text(d, R.id.txtBids));
            assertEquals(k[2].toString(), k[5], text(d, R.id.details_name_title));
            // Rows with a null count, the plates, skip the image count check.
            if (k[6] != null) {
                assertEquals(k[2].toString(), k[6], text(d, R.id.details_imgmaxcnt_txt));
            }
            // Time remaining reads as days and hours or as hours and minutes, for example "2d:5h"
            // or "5h:30m".
            assertTrue(k[2] + " " + text(d, R.id.detail_timeremaining_txt), text(d, R.id.detail_timeremaining_txt).matches("\\d+d:\\d+h|\\d+h:\\d+m"));
            // the direct-sale payment note is not an auction's
            assertFalse(k[2].toString(), d.findViewById(R.id.paymentConfirmationLayout).isShown());
        }
    }

    /** Direct-sale plates show the listing's data and send no details request. */
    @Test
    public void directSalePlateShowsTheListingWithoutARequest() {
        StubServer s = AppDriver.server();
        DetailsViewActivity d = openItem(15, 1501);
        // There is no request to wait for, so a fixed wait is used; anything sent during it would
        // appear in the log.
        AppDriver.settle(1500);
        for (String r : s.requests()) {
            // No request may carry the item's id; the request itself is the failure message.
            assertFalse(r, r.contains("1501"));
        }
        assertEquals("12,000", text(d, R.id.detail_curramt_txt));
        assertEquals("Buy now", text(d, R.id.details_bidnow_btn));
        // A direct sale has no end time, so its end time row is gone.
        assertEquals(View.GONE, d.findViewById(R.id.detail_endtime_layout).getVisibility());
        assertTrue(d.findViewById(R.id.paymentConfirmationLayout).isShown());
    }

    /** A plate with picture suffixes shows the picture the picture host draws, in its Plates Online row and on its details. */
    @Test
    public void plateWithPictureSuffixesShowsItsPicture() {
        AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AuctionListingActivity list = AppDriver.openTile(main, 1);
        // rowView returns item 1003's row in the listing; its picture is checked there before the
        // details open.
        ImageView inRow = AppDriver.rowView(list, 1003).findViewById(R.id.plateCdnImageView);
        until(list, () -> inRow.isShown() && inRow.getDrawable() instanceof BitmapDrawable);
        DetailsViewActivity d = AppDriver.tapItem(list, 1003);
        ImageView picture = d.findViewById(R.id.plateCdnLytLong).findViewById(R.id.plateCdnImageView);
        until(d, () -> picture.isShown() && picture.getDrawable() instanceof BitmapDrawable);
        Bitmap plate = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // a 4:1 plate, as the picture host draws it
        assertEquals(plate.getWidth() / 4, plate.getHeight());
    }

    /** The image pager opens full screen; the property's 3-D tour thumbnail opens the tour. */
    @Test
    public void photosOpenFullScreenWithTheTour() {
        StubServer s = AppDriver.server();
        DetailsViewActivity d = openItem(9, 9001);
        // The counter reads "4" once the property reply has filled the pager.
        until(d, () -> "4".equals(text(d, R.id.details_imgmaxcnt_txt)));
        // the arrow over the pager's right side turns to the next photo; the enlarge control opens it
        AppDriver.click(d.findViewById(R.id.details_rightimg_icon));
        // The photo counter counts from 1, so one step right shows "2".
        assertEquals("2", text(d, R.id.details_imgcount_txt));
        AppDriver.click(d.findViewById(R.id.enlargeLyt));
        // The enlarge control passes the current page as a 0-based position, so the second photo
        // is 1.
        assertEquals(1, AppDriver.next(d, EnlargedImageActivity.class, 30).getIntent().getIntExtra("position", -1));
        // tap sends a real touch sequence to the pager, which opens the full screen viewer a
        // second time.
        tap(d.findViewById(R.id.viewPager));
        EnlargedImageActivity e = AppDriver.next(d, EnlargedImageActivity.class, 30);
        LoopViewPager pager = e.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        // Index 3 is the fourth and last page, the tour thumbnail.
        pager.setCurrentItem(3, false);
        tap(pager);
        WebViewActivity tour = AppDriver.next(e, WebViewActivity.class, 30);
        WebView web = tour.findViewById(R.id.webview_holder);
        // The tour URL is built on the host, which is the API base URL without "v2/".
        assertEquals(s.baseUrl().replace("v2/", "") + "page/tour/9001", shadowOf(web).getLastLoadedUrl());
    }

    /** A vehicle's options and specifications, and a property's details, open from their option rows. */
    @Test
    public void vehicleOptionsAndSpecifications() {
        AppDriver.server();
        DetailsViewActivity d = openItem(4, 4001);
        // The options row appears only after the vehicle's reply, so the test waits for its label.
        until(d, () -> find(d.getWindow().getDecorView(), "Options") != null);
        AppDriver.click(labelled(d, "Options"));
        OptionsActivity o = AppDriver.next(d, OptionsActivity.class, 30);
        until(o, () -> texts(o).containsAll(Arrays.asList("Sunroof", "Leather seats", "Rear camera", "Cruise control")));
        // The specifications row is looked up on the details screen, which Robolectric keeps after
        // the options screen has opened.
        AppDriver.click(labelled(d, "Specifications"));
        VehiclesSpecicationsActivity v = AppDriver.next(d, VehiclesSpecicationsActivity.class, 30);
        until(v, () -> texts(v).containsAll(Arrays.asList("Transmission", "Automatic", "Mileage (km)", "85000")));

        // The property part starts over with a new server and a new walk from the launcher.
        AppDriver.server();
        DetailsViewActivity property = openItem(9, 9001);
        until(property, () -> find(property.getWindow().getDecorView(), "Details") != null);
        // A property's "Details" row opens the same specifications activity as a vehicle's row.
        AppDriver.click(labelled(property, "Details"));
        VehiclesSpecicationsActivity details = AppDriver.next(property, VehiclesSpecicationsActivity.class, 30);
        until(details, () -> texts(details).containsAll(Arrays.asList("Villa in Arabian Ranches", "Land use", "Residential", "Year built", "2012")));
    }

    /** A property's documents open in the viewer: a PDF is fetched for the PDF viewer page, another file loads as it is. */
    @Test
    public void documentsOpenInTheViewer() throws Exception {
        StubServer s = AppDriver.server();
        // Documents and images are served from the host, which is the API base URL without "v2/".
        String host = s.baseUrl().replace("v2/", "");
        DetailsViewActivity d = openItem(9, 9001);
        until(d, () -> find(d.getWindow().getDecorView(), "Title deed") != null);
        AppDriver.click(labelled(d, "Title deed"));
        DocumentViewActivity pdf = AppDriver.next(d, DocumentViewActivity.class, 30);
        WebView web = pdf.findViewById(R.id.document_webview);
        until(pdf, () -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        // A PDF opens the bundled viewer page, with the downloaded file's URL after "file=".
        assertTrue(url, url.startsWith("file:///android_asset/pdfviewer/web/viewer.html?file="));
        // The text after "file=", which is 5 characters long, is decoded and stripped of its
        // scheme to give the path on disk.
        File file = new File(Uri.decode(url.substring(url.indexOf("file=") + 5)).replace("file://", ""));
        // ISO-8859-1 maps each byte to one character, so the "%PDF" header can be read without
        // decoding errors.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF"));
        // the viewer page is in the app's own assets
        try (java.io.InputStream page = pdf.getAssets().open("pdfviewer/web/viewer.html")) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("pdf.viewer.js"));
        }

        // The floor plan is not a PDF, so its URL is loaded into the WebView as it is.
        AppDriver.click(labelled(d, "Floor plan"));
        DocumentViewActivity plan = AppDriver.next(d, DocumentViewActivity.class, 30);
        WebView planWeb = plan.findViewById(R.id.document_webview);
        until(plan, () -> shadowOf(planWeb).getLastLoadedUrl() != null);
        assertEquals(host + "img/floor-plan.png", shadowOf(planWeb).getLastLoadedUrl());
    }

    /** The vehicle's inspection location opens the map screen with the item's place. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void inspectionLocationOpensTheMap() {
        AppDriver.server();
        DetailsViewActivity d = openItem(4, 4001);
        until(d, () -> find(d.getWindow().getDecorView(), "Location inspection map") != null);
        AppDriver.click(labelled(d, "Location inspection map"));
        PropertyMapActivity map = AppDriver.next(d, PropertyMapActivity.class, 30);
        // The map screen gets the item as JSON under "data", which Gson reads back into the same
        // value type.
        PropertyListingVO vo = new Gson().fromJson(map.getIntent().getStringExtra("data"), PropertyListingVO.class);
        // The coordinates stay strings with four decimals, as the stub sends them.
        assertEquals("24.3880", vo.getProperties().get(0).getInfo().getLatitude());
        assertEquals("54.5400", vo.getProperties().get(0).getInfo().getLongitude());
        assertEquals("Mussafah yard, Abu Dhabi", vo.getAuctionVenue().getEn());
        MapListingFragment place = (MapListingFragment) map.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        // its map draws one marker (the locator, red) at the item's coordinates
        com.google.android.gms.maps.SupportMapFragment mapView =
                (com.google.android.gms.maps.SupportMapFragment) place.getChildFragmentManager().findFragmentById(R.id.map);
        com.google.android.gms.maps.GoogleMap google = AppDriver.map(mapView);
        View ground = mapView.getView();
        // The map draws after it has loaded, so the marker check is polled.
        until(map, () -> AppDriver.markerAt(google, ground, 24.3880, 54.5400));
        // Counting locator-coloured pixels in the marker drawable gives the number that one drawn
        // marker leaves on the map.
        int oneMarker = red(android.graphics.BitmapFactory.decodeResource(map.getResources(), R.drawable.locator));
        // The map's picture must hold exactly that many, which means one marker and no more.
        assertEquals(oneMarker, red(AppDriver.picture(ground)));
        // a finger on it (a car's place has no title, so no window shows) leaves the map as it was
        android.graphics.Point at = google.getProjection().toScreenLocation(new com.google.android.gms.maps.model.LatLng(24.3880, 54.5400));
        // The item's coordinates are turned into map-view pixels and the tap lands 10 dp above
        // them, onto the marker image; density turns dp into pixels, so 10 dp is 20 px at density
        // 2.
        AppDriver.tap(ground, at.x, at.y - 10 * ground.getResources().getDisplayMetrics().density);
        AppDriver.settle(600);
        // An unchanged count means the tap drew no info window and no second marker.
        assertEquals(oneMarker, red(AppDriver.picture(ground)));
    }

    /**
     * Counts only pixels exactly equal to AppDriver.LOCATOR, visiting every column and row;
     * blended edge pixels do not count.
     */
    private static int red(android.graphics.Bitmap b) {
        int n = 0;
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = 0; y < b.getHeight(); y++) {
                n += b.getPixel(x, y) == AppDriver.LOCATOR ? 1 : 0;
            }
        }
        return n;
    }

    /** A number's plans list, a plan's page from etisalatonline, and the package of a number without plans. */
    @Test
    public void mobilePlansPlanPageAndPackage() {
        StubServer s = AppDriver.server();
        DetailsViewActivity d = openItem(3, 3001);
        // The plans row appears only after the number's reply.
        until(d, () -> find(d.getWindow().getDecorView(), "Plan details") != null);
        AppDriver.click(labelled(d, "Plan details"));
        PackagePlansDetailsActivity plans = AppDriver.next(d, PackagePlansDetailsActivity.class, 30);
        until(plans, () -> texts(plans).containsAll(Arrays.asList("Silver plan", "Gold plan", "Platinum plan")));
        // Tapping a plan opens a screen with that plan's own page.
        AppDriver.click(labelled(plans, "Gold plan"));
        PlanDetailsWebViewActivity plan = AppDriver.next(plans, PlanDetailsWebViewActivity.class, 30);
        WebView web = plan.findViewById(R.id.webview);
        until(plan, () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The plan page reaches the WebView as HTML data, not as a URL.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3>Gold plan</h3>"));
        // The plan is requested from etisalatonline with the number's id and planid 2 for the gold
        // plan that was tapped.
        assertTrue(s.requests().toString(), requested(s, "GET etisalatonline {authtoken=, mobileid=3001, planid=2,"));

        AppDriver.server();
        // Number 3004 has no plans, so the same row opens the package screen instead.
        DetailsViewActivity other = openItem(3, 3004);
        until(other, () -> find(other.getWindow().getDecorView(), "Plan details") != null);
        AppDriver.click(labelled(other, "Plan details"));
        PackageDetailsActivity pack = AppDriver.next(other, PackageDetailsActivity.class, 30);
        until(pack, () -> texts(pack).containsAll(Arrays.asList("Postpaid line", "24/7 support", "20 GB data")));
    }

    /** The plate on a car: image/carimages fills make and model, a choice changes the car, share and save. */
    @Test
    public void plateOnACar() {
        StubServer s = AppDriver.server();
        String host = s.baseUrl().replace("v2/", "");
        DetailsViewActivity d = openItem(1, 1002);
        // The view-on-car link shows only when the plate offers it, and the details request must
        // already have gone out.
        until(d, () -> d.findViewById(R.id.details_viewoncar_txt).getVisibility() == View.VISIBLE
                && requested(s, "GET adonline/1002 "));
        AppDriver.click(d.findViewById(R.id.details_viewoncar_txt));
        ViewOnCarActivity car = AppDriver.next(d, ViewOnCarActivity.class, 30);
        // The plate's number and code are passed on to the car screen.
        assertEquals("77", text(car, R.id.txtPlateNumber));
        assertEquals("5", text(car, R.id.txtPlateCode));
        Spinner make = car.findViewById(R.id.viewoncar_make_spiner);
        // The three makes come from the image/carimages reply.
        until(car, () -> make.getAdapter() != null && make.getAdapter().getCount() == 3);
        // The makes request carries the auction type and the plate type.
        assertTrue(requested(s, "GET image/carimages {auctionType=1, authtoken=, plateType=0,"));
        assertEquals("Mercedes-Benz", make.getSelectedItem());
        // Choosing the make at index 2 reloads the models, and the wait checks both models by
        // position.
        make.setSelection(2);
        Spinner model = car.findViewById(R.id.viewoncar_model_spiner);
        until(car, () -> model.getAdapter().getCount() == 2 && "Camry".equals(model.getAdapter().getItem(0))
                && "Land Cruiser".equals(model.getAdapter().getItem(1)));
        model.setSelection(1);
        AppDriver.settle(300);
        AppDriver.click(car.findViewById(R.id.details_share_layout));
        Intent share = started(car).getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the chosen car's image link on a line of its own.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + host + "img/cars/land-cruiser.png"));
        AppDriver.click(car.findViewById(R.id.details_saveimage_layout));
        // Saving first starts the system's permission request, whose action ends with
        // REQUEST_PERMISSIONS.
        assertTrue(started(car).getAction().endsWith("REQUEST_PERMISSIONS"));
    }

    /** Share hands the system sheet the item's message and link. */
    @Test
    public void shareHandsTheMessageAndLinkToTheSystemSheet() {
        StubServer s = AppDriver.server();
        DetailsViewActivity d = openItem(4, 4001);
        // The share label is filled from the reply, so waiting for it also waits for the item's
        // title.
        until(d, () -> requested(s, "GET carsonline/4001 ") && text(d, R.id.details_share_txt).length() > 0);
        AppDriver.click(d.findViewById(R.id.details_share_layout));
        // The chooser is started after the click, so started waits for it.
        Intent chooser = started(d);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The message names the item's title and links to its page on the host, which has no
        // "v2/".
        assertEquals("Have a look at Toyota Land Cruiser 2019 on Arabian Auction\n" + s.baseUrl().replace("v2/", "") + "page/item/4001",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The enquiry form refuses empty fields, then sends to carsonline/inquiry with the lot. */
    @Test
    public void enquiryChecksItsFieldsThenSends() {
        StubServer s = AppDriver.server();
        DetailsViewActivity d = openItem(4, 4001);
        until(d, () -> find(d.getWindow().getDecorView(), "Send enquiry") != null);
        AppDriver.click(labelled(d, "Send enquiry"));
        EnquiryActivity e = AppDriver.next(d, EnquiryActivity.class, 30);
        AppDriver.click(e.findViewById(R.id.inquiry_send_btn));
        // Empty fields are refused with a toast.
        assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());
        ((EditText) e.findViewById(R.id.inquiry_name_et)).setText("Omar");
        ((EditText) e.findViewById(R.id.inquiry_phone_et)).setText("0501112222");
        ((EditText) e.findViewById(R.id.inquiry_email_et)).setText("omar@example.com");
        AppDriver.click(e.findViewById(R.id.inquiry_send_btn));
        // The message is still empty, so no enquiry is sent.
        assertFalse(requested(s, "POST carsonline/inquiry"));
        ((EditText) e.findViewById(R.id.inquiry_msg_et)).setText("Is the service history available?");
        // a phone under 7 characters, or an e-mail with no domain, is refused too (waiting out
        // any request the tap sent)
        ((EditText) e.findViewById(R.id.inquiry_phone_et)).setText("12345");
        // "12345" is 5 characters, under the 7 the form needs.
        AppDriver.click(e.findViewById(R.id.inquiry_send_btn));
        AppDriver.runUntil(() -> true, 10);
        assertFalse(requested(s, "POST carsonline/inquiry"));
        ((EditText) e.findViewById(R.id.inquiry_phone_et)).setText("0501112222");
        ((EditText) e.findViewById(R.id.inquiry_email_et)).setText("omar@example");
        AppDriver.click(e.findViewById(R.id.inquiry_send_btn));
        AppDriver.runUntil(() -> true, 10);
        assertFalse(requested(s, "POST carsonline/inquiry"));
        ((EditText) e.findViewById(R.id.inquiry_email_et)).setText("omar@example.com");
        AppDriver.click(e.findViewById(R.id.inquiry_send_btn));
        // The screen finishes only after a send goes through, and that ends the wait.
        until(e, e::isFinishing);
        // The result code is set to OK before the screen finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
        // The enquiry carries the lot and all four fields; the request log is the failure message.
        assertTrue(s.requests().toString(), requested(s, "POST carsonline/inquiry {authtoken=, email=omar@example.com, lot=1, message=Is the service history available?, mobile=0501112222, name=Omar,"));
        // The stub server's outbox must hold the enquiry's message text.
        assertTrue(s.outbox().toString(), s.outbox().toString().contains("Is the service history available?"));
    }

    /** The partner's item asks by its source, then hands off to the partner app, its web page, or its store listing. */
    @Test
    public void partnerItemOpensThePartnerApp() {
        StubServer s = AppDriver.server();
        DetailsViewActivity d = openItem(4, 4004);
        // A partner item is requested with its source among the parameters.
        until(d, () -> requested(s, "GET carsonline/4004 {authtoken=, itemSource=EA,")
                && "Mercedes-Benz G 500 2017".equals(text(d, R.id.details_name_title)));
        Button button = d.findViewById(R.id.details_bidnow_btn);
        // For a partner item the bid button becomes an open-in-app button.
        assertEquals("Open in app", button.getText().toString());

        // the partner app absent: its web page, when an app (not a browser) takes the link
        ShadowPackageManager pm = shadowOf(d.getPackageManager());
        // Registers a non-browser app for the partner's browsable link, so the web page branch is
        // taken.
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.plates.example"));
        page.addCategory(Intent.CATEGORY_BROWSABLE);
        pm.addResolveInfoForIntent(page, resolver("org.example.links"));
        AppDriver.click(button);
        Intent web = started(d);
        assertEquals("https://www.plates.example", web.getDataString());
        assertEquals("open/4/0/4", web.getStringExtra("DEEPLINK_DATA"));
        // FLAG_ACTIVITY_REQUIRE_NON_BROWSER makes the start fail when only browsers could handle
        // the link.
        assertTrue((web.getFlags() & Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER) != 0);

        // nothing takes the link: the store listing (the device has Play services, so the Play store's)
        pm.removeResolveInfosForIntent(page, "org.example.links");
        // With activity checking on, Robolectric throws when an intent has no handler, so the app
        // falls back to the store listing.
        shadowOf(d.getApplication()).checkActivities(true);
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.platesapp"));
        pm.addResolveInfoForIntent(store, resolver("com.example.store"));
        AppDriver.click(button);
        // The store intent that was started must carry the same data as the one registered.
        assertEquals(store.getDataString(), started(d).getDataString());

        // the partner app installed: its launcher screen with the item's path
        shadowOf(d.getApplication()).checkActivities(false);
        // Checking is off again, and the partner's launcher activity is registered so the package
        // manager reports the app as installed.
        ComponentName partner = new ComponentName("com.example.platesapp", "com.example.platesapp.Main");
        pm.addActivityIfNotPresent(partner);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(partner, launcher);
        AppDriver.click(button);
        Intent app = started(d);
        // The launch goes straight to the partner's launcher component, with the same deep link
        // data as the web page branch.
        assertEquals(partner, app.getComponent());
        assertEquals("open/4/0/4", app.getStringExtra("DEEPLINK_DATA"));
    }
}
