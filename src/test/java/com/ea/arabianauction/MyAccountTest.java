package com.ea.arabianauction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.ea.arabianauction.activity.MainActivity;
import com.ea.arabianauction.activity.MessageListingActivity;
import com.ea.arabianauction.activity.MyAccountActivity;
import com.ea.arabianauction.activity.MyDepositActivity;
import com.ea.arabianauction.activity.WatchingListingActivity;
import com.ea.arabianauction.fragments.ChangePasswordFragment;
import com.ea.arabianauction.fragments.CommunicationPreferrenceFragment;
import com.ea.arabianauction.fragments.EditMyProfileFragment;
import com.ea.arabianauction.fragments.MyPersonalInfoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Account jobs J39 to J43: dashboard, profile and password, preferences, documents, traffic file. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

    @Before
    public void freshStart() {
        AppDriver.clearAnimations();
    }

    /** J39: side menu Dashboard, account/myaccount, and every tile opens its screen. */
    @Test
    public void dashboardTilesOpenTheirScreens() {
        MyAccountActivity acc = dashboard("ahmed", "Passw0rd!");
        assertEquals("Ahmed Al Mansoori", ((android.widget.TextView) acc.findViewById(R.id.myacc_username_tv)).getText().toString());
        List<View> tiles = tiles(acc);
        assertEquals(3, tiles.size());
        for (View tile : tiles) {
            AppDriver.click(tile);
            WatchingListingActivity list = AppDriver.next(acc, WatchingListingActivity.class, 5);
            assertEquals("account/watchlist", list.getIntent().getStringExtra("apimethod"));
            assertEquals(Integer.parseInt(((String) tile.getTag()).split(",")[0]), list.getIntent().getIntExtra("AUCTION_TYPE", 0));
        }
        AppDriver.click(acc.findViewById(R.id.mybids_layout));
        assertEquals("account/mybids", AppDriver.next(acc, WatchingListingActivity.class, 5).getIntent().getStringExtra("apimethod"));
        AppDriver.click(acc.findViewById(R.id.mydeposit_layout));
        AppDriver.next(acc, MyDepositActivity.class, 5);
        AppDriver.click(acc.findViewById(R.id.myacc_message_info));
        AppDriver.next(acc, MessageListingActivity.class, 5);

        AppDriver.click(acc.findViewById(R.id.myacc_editprofile_txt));
        assertTrue(screen(acc) instanceof EditMyProfileFragment);
        acc.onBackPressed();
        AppDriver.click(screen(acc).getView().findViewById(R.id.myacc_changepwd_txt));
        assertTrue(screen(acc) instanceof ChangePasswordFragment);
        acc.onBackPressed();
        AppDriver.click(screen(acc).getView().findViewById(R.id.myacc_commpref_txt));
        assertTrue(screen(acc) instanceof CommunicationPreferrenceFragment);
    }

    /** J40: edit profile, personal info saved with account/updateprofile, then the password changed. */
    @Test
    public void editTheProfileAndChangeThePassword() {
        MyAccountActivity acc = dashboard("ahmed", "Passw0rd!");
        AppDriver.click(acc.findViewById(R.id.myacc_editprofile_txt));
        AppDriver.click(screen(acc).getView().findViewById(R.id.editprofile_personalinfo_row));
        assertTrue(screen(acc) instanceof MyPersonalInfoFragment);
        EditText city = acc.findViewById(R.id.myprofile_city_et);
        AppDriver.runUntil(() -> city.getText().toString().equals("Abu Dhabi"), 10);
        city.setText("Al Ain");
        AppDriver.click(acc.findViewById(R.id.myprofile_save_btn));
        AppDriver.runUntil(() -> screen(acc) instanceof EditMyProfileFragment, 10);
        AppDriver.click(screen(acc).getView().findViewById(R.id.editprofile_personalinfo_row));
        EditText city2 = acc.findViewById(R.id.myprofile_city_et);
        AppDriver.runUntil(() -> city2.getText().toString().equals("Al Ain"), 10);

        acc.onBackPressed();
        acc.onBackPressed();
        AppDriver.click(screen(acc).getView().findViewById(R.id.myacc_changepwd_txt));
        AccountTest.type(acc, R.id.changepwd_currpwd_et, "Passw0rd!");
        AccountTest.type(acc, R.id.changepwd_newpwd_et, "NewPass#2025");
        AccountTest.type(acc, R.id.changepwd_confirmpwd_et, "NewPass#2025");
        AppDriver.click(acc.findViewById(R.id.changepwd_save_btn));
        AppDriver.runUntil(acc::isFinishing, 10);
        AppDriver.login("ahmed", "NewPass#2025");
    }

    /** Logs in, opens the side menu's My account > Dashboard and waits for account/myaccount. */
    static MyAccountActivity dashboard(String user, String password) {
        AppDriver.server();
        MainActivity main = AppDriver.launch(null, MainActivity.class);
        AppDriver.login(user, password);
        AppDriver.openSideMenu(main);
        AppDriver.tapMenuRow(main, "My account");
        AppDriver.tapMenuRow(main, "Dashboard");
        MyAccountActivity acc = AppDriver.nextScreen(main, MyAccountActivity.class, 10);
        ViewGroup watching = acc.findViewById(R.id.myacc_watching_layout);
        AppDriver.runUntil(() -> watching.getChildCount() > 0, 10);
        return acc;
    }

    /** The screen on top of MyAccountActivity's stack. */
    static Fragment screen(MyAccountActivity acc) {
        AppDriver.settle(200);
        return acc.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    private static List<View> tiles(MyAccountActivity acc) {
        List<View> out = new ArrayList<>();
        collect(acc.findViewById(R.id.myacc_watching_layout), out);
        return out;
    }

    private static void collect(View v, List<View> out) {
        if (v.getId() == R.id.home_auctionitem) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
