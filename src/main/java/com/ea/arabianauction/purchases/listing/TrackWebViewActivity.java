/*
 * Shows a shipment tracking page in a TrackWebViewFragment, passing the launching intent's extras,
 * including "url", as the fragment's arguments. The back key and the action bar back icon first
 * step back through the fragment's own history and leave the screen only when it has none, closing
 * the drawer either way.
 */
package com.ea.arabianauction.purchases.listing;

import android.os.Bundle;
import android.view.Menu;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.modal.Consts;

public class TrackWebViewActivity extends BaseSlidingACBActivity {

    private TrackWebViewFragment fragment;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag already holds while the base class's onCreate
        // runs.
        isACBHomeBackEnabled = true;
        super.onCreate(savedInstanceState);
        // A fragment restored after recreation is found by container id, so a new one is added
        // only when none exists.
        fragment = (TrackWebViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("url");
        if (fragment == null) {
            fragment = new TrackWebViewFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, fragment).commit();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.subactivities_menu, menu);
        return true;
    }

    @Override
    protected void onResume() {

        super.onResume();
        setActionBarTitle(phrases.getPhrase("lblTrackShipment"));
        Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = 111;
    }

    @Override
    public void onBackPressed() {
        // Steps back inside the fragment while it has history; only with none left does the
        // default back handling run.
        if (fragment.canGoBack()) {
            fragment.goBack();
        } else {
            super.onBackPressed();
        }
        closeDrawer();
    }

    @Override
    public void onBackIconPressed() {
        if (fragment.canGoBack()) {
            fragment.goBack();
        } else {
            super.onBackIconPressed();
        }
        closeDrawer();
    }
}
