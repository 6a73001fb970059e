/*
 * Robolectric tests for the information screens reached from the side menu, the registration form,
 * the home grid and the no-auction listing. Each test starts the stub server, launches the main
 * activity and opens a screen. It then checks the HTML the screen's WebView was given, the
 * contents of an expandable list's adapter, or the intents that taps hand to the system, read
 * through Robolectric's shadow of the activity. getNextStartedActivity takes intents off in the
 * order they were started, so each tap that starts something is followed by one read. html() stays
 * null until a terms screen has loaded its data, and the runUntil waits poll on that.
 */
package com.ea.arabianauction;

import static com.ea.arabianauction.AppDriver.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.ea.arabianauction.activity.AuctionListingActivity;
import com.ea.arabianauction.activity.ContactUsActivity;
import com.ea.arabianauction.activity.FaqHelpActivity;
import com.ea.arabianauction.activity.MainActivity;
import com.ea.arabianauction.activity.PartnershipActivity;
import com.ea.arabianauction.activity.RegistrationActivity;
import com.ea.arabianauction.activity.TermsAndConditionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

/** The information screens: about us, terms, contact us, help and FAQ, partnership, social links. */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    @Test
    public void aboutUsFromTheSideMenuShowsTheServersPage() {
        AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        // sideMenu picks the drawer entry with this label and returns the activity it starts;
        // about us uses the terms activity.
        TermsAndConditionsActivity about = AppDriver.sideMenu(main, "About us", null, TermsAndConditionsActivity.class);
        // The page comes from the server later, so the test polls until the WebView has received
        // data.
        AppDriver.runUntil(() -> html(about) != null, 10);
        assertTrue(html(about), html(about).contains("Arabian Auction runs online and live auctions"));
        // The action bar title is what tells about us apart from terms, which share one activity.
        assertEquals("About us", about.getActionBarTitle());
    }

    @Test
    public void termsFromTheSideMenuAndFromRegistration() {
        AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        TermsAndConditionsActivity terms = AppDriver.sideMenu(main, "Terms and conditions", null, TermsAndConditionsActivity.class);
        AppDriver.runUntil(() -> html(terms) != null, 10);
        assertTrue(html(terms), html(terms).contains("Every bid is binding"));

        // The sign-up button sits on the main screen, so terms is reached a second way, through
        // the registration form.
        AppDriver.click(main.findViewById(R.id.bottom_signupbtn));
        RegistrationActivity registration = AppDriver.next(main, RegistrationActivity.class, 5);
        AppDriver.click(registration.findViewById(R.id.reg_termsNconditions_tv));
        TermsAndConditionsActivity fromRegistration = AppDriver.next(registration, TermsAndConditionsActivity.class, 5);
        AppDriver.runUntil(() -> html(fromRegistration) != null, 10);
        assertTrue(html(fromRegistration).contains("Every bid is binding"));
        assertEquals("Terms and conditions", fromRegistration.getActionBarTitle());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void contactUsShowsTheOfficesWithCallMailAndDirections() {
        // Native graphics mode makes Robolectric draw views for real, which the map marker check
        // below reads.
        AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        ContactUsActivity contact = AppDriver.sideMenu(main, "Contact us", null, ContactUsActivity.class);
        ExpandableListView offices = contact.findViewById(R.id.contactus_expandable_listview);
        // The adapter is set only once the offices reply arrives, so its presence marks the end of
        // loading.
        AppDriver.runUntil(() -> offices.getExpandableListAdapter() != null, 10);
        assertEquals(2, offices.getExpandableListAdapter().getGroupCount());
        // Group 1 is the second of the two offices the stub reply holds.
        assertEquals("Dubai office", offices.getExpandableListAdapter().getGroup(1));

        AppDriver.click(contact.findViewById(R.id.contactus_tel1));
        // The phone number opens the dialer with ACTION_DIAL, which places no call by itself.
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:800 2020", dial.getDataString());
        AppDriver.click(contact.findViewById(R.id.contactus_email));
        // The mail tap starts a chooser; the send intent itself is nested inside it as
        // EXTRA_INTENT.
        Intent mail = shadowOf(contact).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("info@auction.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // the office row opens with its address, hours and the directions link (a Google Maps host)
        offices.performItemClick(offices.getChildAt(0), 0, 0);
        // performItemClick has expanded group 0 in place; settling lets its child row with the
        // hours be drawn.
        AppDriver.settle(300);
        assertTrue(AppDriver.texts(offices).contains("Sunday to Thursday, 8:00 AM - 4:00 PM\nFriday closed"));
        // its map has the office's marker (the locator, red) at the office's coordinates
        com.google.android.gms.maps.SupportMapFragment mapView = (com.google.android.gms.maps.SupportMapFragment)
                contact.getSupportFragmentManager().findFragmentById(R.id.map);
        com.google.android.gms.maps.GoogleMap google = AppDriver.map(mapView);
        // The map draws after loading, so the check for a marker at the office's coordinates is
        // polled.
        AppDriver.runUntil(() -> AppDriver.markerAt(google, mapView.getView(), 24.4539, 54.3773), 10);
        // the row's mail goes to the support address that the phrases hold
        AppDriver.click(offices.findViewById(R.id.contactus_email));
        // Searching the list now finds the expanded row's own mail view, which is separate from
        // the screen's header address.
        Intent support = shadowOf(contact).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support.bh@auction.example", support.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        AppDriver.click(offices.findViewById(R.id.txtGetDirections));
        Intent maps = shadowOf(contact).getNextStartedActivity();
        // The coordinates are written with six decimals, so 24.4539 becomes 24.453900.
        assertEquals("http://maps.google.com/maps?daddr=24.453900,54.377300", maps.getDataString());
        // The intent names the maps app's package outright instead of leaving the choice to the
        // system.
        assertEquals("com.google.android.apps.maps", maps.getComponent().getPackageName());
    }

    @Test
    public void helpListsSectionsThenQuestionsAndOpensAnAnswer() {
        AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        FaqHelpActivity sections = AppDriver.sideMenu(main, "Help and FAQ", null, FaqHelpActivity.class);
        ViewGroup rows = sections.findViewById(R.id.faq_types_layout);
        // The stub serves five sections; the wait ends once all five rows have been added.
        AppDriver.runUntil(() -> rows.getChildCount() == 5, 10);
        assertEquals("Number plates", AppDriver.texts(rows.getChildAt(0)).get(0));
        AppDriver.click(rows.getChildAt(0));
        // A section opens a second FaqHelpActivity, which lists that section's questions.
        FaqHelpActivity questions = AppDriver.next(sections, FaqHelpActivity.class, 5);
        ExpandableListView list = questions.findViewById(R.id.faq_expandable_listview);
        AppDriver.runUntil(() -> list.getExpandableListAdapter() != null, 10);
        AppDriver.settle(200);
        // Before any row is expanded, the list shows only the question titles.
        assertEquals("[How do I bid on a plate?, What is a proxy bid?]", AppDriver.texts(list).toString());
        // Clicking position 1 expands the second question, so its answer text joins the list's
        // texts.
        list.performItemClick(list.getChildAt(1), 1, 1);
        AppDriver.settle(200);
        assertTrue(AppDriver.texts(list).toString(),
                AppDriver.texts(list).contains("A proxy bid is the highest amount you are willing to pay."));
    }

    @Test
    public void homeAboutTileOpensPartnershipWithItsMail() {
        StubServer server = AppDriver.server();
        // the home grid has the about tile with 7 or 8 auctions; showAboutUs other than "1"
        // makes it open the partnership page
        server.removeCategories(5, 12, 19);
        // The phrase is set on the server before launch, so the home screen reads it when it
        // starts.
        server.setPhrase("showAboutUs", "0", "0");
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        // The about tile exists only after the grid has been built from the categories reply.
        AppDriver.runUntil(() -> main.findViewById(R.id.learnAboutTextView) != null, 10);
        View about = main.findViewById(R.id.learnAboutTextView);
        // The label itself has no listener, so the loop climbs to the nearest ancestor that takes
        // the click.
        while (!about.hasOnClickListeners()) {
            about = (View) about.getParent();
        }
        AppDriver.click(about);
        PartnershipActivity partnership = AppDriver.next(main, PartnershipActivity.class, 5);
        assertTrue(AppDriver.texts(partnership.getWindow().getDecorView()).contains("Are you a government or private sector organisation?"));
        AppDriver.click(partnership.findViewById(R.id.partnerEmailTextView));
        Intent mail = shadowOf(partnership).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // ACTION_SENDTO with a bare mailto: URI limits handlers to mail apps; the address travels
        // in EXTRA_EMAIL.
        assertEquals("mailto:", mail.getDataString());
        assertEquals("partners@auction.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Partnership enquiry", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void socialIconsOfTheSideMenuAndTheNoAuctionPageOpenTheServersLinks() {
        AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.RIGHT, false);
        // icons and names are parallel arrays: the icon at index i must open the link that ends
        // with the name at index i; the drawer was opened without animation so the icons are laid
        // out at once.
        int[] icons = {R.id.fbImageView, R.id.twitterImageView, R.id.youtubeImageView, R.id.instagramImageView,
                R.id.googleplusImageView};
        String[] names = {"facebook", "twitter", "youtube", "instagram", "googleplus"};
        for (int i = 0; i < icons.length; i++) {
            AppDriver.click(main.findViewById(icons[i]));
            assertLink(main, names[i]);
        }

        // Fujairah plates have no auction: the listing shows the no-auction page
        AppDriver.click(tile(main, 12));
        // The Fujairah tile was found by AppDriver's tile from its category type, not from its
        // label.
        AuctionListingActivity listing = AppDriver.next(main, AuctionListingActivity.class, 5);
        // The no-auction icons appear only once the listing has settled on the no-auction view, so
        // the wait checks both presence and visibility.
        AppDriver.runUntil(() -> listing.findViewById(R.id.noauction_fb) != null
                && listing.findViewById(R.id.noauction_fb).isShown(), 10);
        int[] noAuctionIcons = {R.id.noauction_fb, R.id.noauction_twitter, R.id.noauction_youtube,
                R.id.noauction_instagram, R.id.noauction_googleplus};
        for (int i = 0; i < noAuctionIcons.length; i++) {
            AppDriver.click(listing.findViewById(noAuctionIcons[i]));
            // The names array is reused, so the no-auction icons must come in the same order as
            // the side menu's.
            assertLink(listing, names[i]);
        }
        AppDriver.click(listing.findViewById(R.id.noauction_about_us));
        Intent about = shadowOf(listing).getNextStartedActivity();
        // About us opens the terms activity again, this time with a flag, not a screen of its own.
        assertEquals(TermsAndConditionsActivity.class.getName(), about.getComponent().getClassName());
        assertTrue(about.getBooleanExtra("IS_ABOUTUS", false));
    }

    private static void assertLink(Activity from, String name) {
        Intent view = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The link must end with the social path for this name; the full data string is the
        // failure message.
        assertTrue(view.getDataString(), view.getDataString().endsWith("/page/social/" + name));
        // A literal placeholder left in the URL would mean the server's host was never put in.
        assertFalse(view.getDataString().contains("{host}"));
    }

    private static String html(TermsAndConditionsActivity screen) {
        WebView web = screen.findViewById(R.id.termsconditions_text);
        // Robolectric keeps the last loadDataWithBaseURL call; null means the screen has not
        // loaded anything yet.
        ShadowWebView.LoadDataWithBaseURL last = shadowOf(web).getLastLoadDataWithBaseURL();
        return last == null ? null : last.data;
    }
}
