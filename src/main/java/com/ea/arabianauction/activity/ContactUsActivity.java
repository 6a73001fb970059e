/*
 * Picks the contact fragment by device type. It adds that fragment to the content area only on a
 * fresh start, so after recreation the restored fragment stays in place. onResume sets the
 * localized title and reports the screen to analytics.
 */
package com.ea.arabianauction.activity;

import android.os.Bundle;

import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.BaseFragment;
import com.ea.arabianauction.fragments.ContactUsNewFragment;
import com.ea.arabianauction.fragments.ContactUsTabletFragment;
import com.ea.arabianauction.util.Util;

/**
 * Contact Us. Phones show the locations of common/contactus2 in ContactUsNewFragment, tablets in
 * ContactUsTabletFragment.
 */
public class ContactUsActivity extends BaseSlidingACBActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isACBHomeBackEnabled = true;
        super.onCreate(savedInstanceState);
        BaseFragment contactUsFragment;
        if (!Util.isTablet(this)) {
            contactUsFragment = new ContactUsNewFragment();
        } else {
            contactUsFragment = new ContactUsTabletFragment();
        }
        if (savedInstanceState == null) {
            // Skipped when state is restored, because the fragment manager already brought the
            // fragment back.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, contactUsFragment).commit();
        }
    }

    /**
     * ContactUsNewFragment sets no title, so it is set here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setActionBarTitle(phrases.getPhrase("lblContactus"));
        sendGAViewScreen(phrases.getPhrase("lblContactus", 0));
    }

    @Override
    public void onBackIconPressed() {
        // The back arrow closes this screen directly.
        finish();
    }
}
