/*
 * One test walks a first visit by touch: splash to home, the drawer, login, back to home, a
 * listing, an item's details and a confirmed bid. Each step uses AppDriver.touch on the control,
 * then waits for the next activity or for loaded text. The home screen's ActivityController is
 * kept so home can be resumed after login and its logged-in state checked.
 */
package com.ea.arabianauction;

import static com.ea.arabianauction.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.ea.arabianauction.activity.AuctionListingActivity;
import com.ea.arabianauction.activity.DetailsViewActivity;
import com.ea.arabianauction.activity.LoginActivity;
import com.ea.arabianauction.activity.MainActivity;
import com.ea.arabianauction.activity.MakeBidActivity;
import com.ea.arabianauction.activity.SplashScreen;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A phone user's first steps from the start, by touch, on a 360x740 dp screen: each control touched
 * is shown, has area, lies on the screen and takes the finger.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class WalkTest {

    @Test
    public void aFirstVisitByTouch() {
        AppDriver.server();
        // follow returns home's controller, which returnTo needs below.
        ActivityController<MainActivity> homeScreen = AppDriver.follow(
                Robolectric.buildActivity(SplashScreen.class).setup().get(), MainActivity.class, 30);
        MainActivity home = homeScreen.get();
        AppDriver.settle(500);
        // English is chosen first so the flow runs with English phrases.
        AppDriver.touch(home.findViewById(R.id.englishButton));

        AppDriver.touch(home.findViewById(R.id.sideMenuImageView));
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Frames are stepped, with a bound of 5, until the drawer is open and its header can be
        // touched.
        AppDriver.drawerFrames(home, () -> drawer.isDrawerOpen(Gravity.RIGHT), 5);
        AppDriver.touch(home.findViewById(R.id.menu_lastloggedin_time));
        LoginActivity login = AppDriver.next(home, LoginActivity.class, 5);
        AppDriver.touch(login.findViewById(R.id.login_username_et));
        ((EditText) login.findViewById(R.id.login_username_et)).setText("ahmed");
        AppDriver.touch(login.findViewById(R.id.login_pwdname_et));
        ((EditText) login.findViewById(R.id.login_pwdname_et)).setText("Passw0rd!");
        AppDriver.touch(login.findViewById(R.id.login_btn));
        // A successful login finishes the login screen.
        AppDriver.runUntil(login::isFinishing, 20);
        // Resuming home lets it refresh, so the logged-out bottom bar is gone.
        AppDriver.returnTo(homeScreen);
        assertEquals(View.GONE, home.findViewById(R.id.bottombar_loggedoutLayout).getVisibility());

        // Touches the home screen's second category tile.
        AppDriver.touch(AppDriver.tile(home, 1));
        AuctionListingActivity listing = AppDriver.next(home, AuctionListingActivity.class, 10);
        // Waits until the listing's adapter has rows before one is touched.
        AppDriver.runUntil(() -> AppDriver.adapter(listing) != null && AppDriver.adapter(listing).getCount() > 0, 10);
        AppDriver.touch(AppDriver.rowView(listing, 1006));
        DetailsViewActivity details = AppDriver.next(listing, DetailsViewActivity.class, 10);
        // The bid button is touched only after the current amount has loaded.
        AppDriver.runUntil(() -> text(details, R.id.detail_curramt_txt).length() > 0, 10);

        AppDriver.touch(details.findViewById(R.id.details_bidnow_btn));
        MakeBidActivity bid = AppDriver.next(details, MakeBidActivity.class, 10);
        AppDriver.runUntil(() -> text(bid, R.id.detail_curramt_txt).length() > 0, 10);
        // The confirmation box must be ticked before bidnowconfim brings up the confirm button,
        // which is waited for until shown.
        AppDriver.touch(bid.findViewById(R.id.confirmBidcheckBox));
        AppDriver.touch(bid.findViewById(R.id.bidnowconfim));
        AppDriver.runUntil(() -> bid.findViewById(R.id.confirmbidbtn) != null && bid.findViewById(R.id.confirmbidbtn).isShown(), 10);
        AppDriver.touch(bid.findViewById(R.id.confirmbidbtn));
        // Confirming returns to the details screen, flagged with IS_FROM_CONFIRMBID.
        assertTrue(AppDriver.next(bid, DetailsViewActivity.class, 10).getIntent().getBooleanExtra("IS_FROM_CONFIRMBID", false));
    }
}
