/*
 * Hosts the message list screen, picking a phone fragment or a tablet fragment by device size and
 * placing it in the fragment_content container. Orientation is requested before the superclass
 * setup runs, and the locale is applied after it. When the activity returns from the background,
 * only the phone list is refreshed. Both the system back button and the back icon finish the
 * activity.
 */
package com.ea.arabianauction.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.widget.FrameLayout;

import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.MessageListingFragment;
import com.ea.arabianauction.fragments.MessageTabletFragment;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.util.Util;

public class MessageListingActivity extends BaseSlidingACBActivity {

    Bundle extras;
    MessageListingFragment msgListFrag;
    MessageTabletFragment msgTabFrag;
    public FrameLayout fragment_optionbar, fragment_menu;
    private boolean isNoMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Set before calling the superclass, so the flag is already in place when its onCreate
        // runs.
        isACBHomeBackEnabled = true;
        // Phones are locked to portrait and tablets follow the sensor within landscape. The
        // orientation is requested before super.onCreate.
        if (Consts.IS_SMARTPHONE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        super.onCreate(savedInstanceState);
        getIntent().getExtras();
        // A CURRENTLANGUAGE of 1 selects Arabic, and any other value falls back to English.
        if (Consts.CURRENTLANGUAGE == 1) {
            Util.setLocale(this, "ar");
        } else {
            Util.setLocale(this, "en");
        }
        if (!Util.isTablet(this)) {
            // A new fragment is added only on first creation. After recreation the fragment
            // manager restores the old one, so the field is looked up by container id instead, and
            // adding again would stack a second copy.
            if (savedInstanceState == null) {
                msgListFrag = new MessageListingFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, msgListFrag).commit();
            } else {
                msgListFrag = (MessageListingFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
            }
        } else {
            if (savedInstanceState == null) {
                msgTabFrag = new MessageTabletFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, msgTabFrag).commit();
            } else {
                msgTabFrag = (MessageTabletFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
            }
        }
        setActionTitleCenterAligned();
    }

    @Override
    public void onBackPressed() {

        // System back is routed through the same handler as the action bar back icon, so both just
        // finish.
        onBackIconPressed();
    }

    @Override
    public void onBackIconPressed() {

        finish();
    }

    public void showNoMessageView() {

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        getMenuInflater().inflate(R.menu.subactivities_menu, menu);
        return true;
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the phone list is refreshed on return. The null check covers a restore where no
        // fragment was found in the container.
        if (!Util.isTablet(this)) {
            if (msgListFrag != null) {
                msgListFrag.refreshList();
            }
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Written on every resume rather than once in onCreate, so this shared value is set again
        // each time the screen comes back to the front.
        Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = 109;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }


}
