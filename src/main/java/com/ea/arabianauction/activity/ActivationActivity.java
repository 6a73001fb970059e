/*
 * Shows the activation screen: it sets the app locale to Arabic or English from a shared language
 * flag, then shows an ActivationFragment, given the launching intent's extras, as the root screen.
 * The back icon closes the activity, and permission results are passed on to that fragment.
 */
package com.ea.arabianauction.activity;

import android.os.Bundle;
import android.view.Menu;

import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.ActivationFragment;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.util.Util;

public class ActivationActivity extends BaseSlidingACBActivity {

    private ActivationFragment activationFragment;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A value of 1 selects Arabic; any other value falls back to English.
        if (Consts.CURRENTLANGUAGE == 1) {
            Util.setLocale(getApplicationContext(), "ar");
        } else {
            Util.setLocale(getApplicationContext(), "en");
        }
        isACBHomeBackEnabled = true;
        activationFragment = new ActivationFragment();
        // The extras are passed on unchanged and may be null.
        Bundle args = getIntent().getExtras();
        activationFragment.setArguments(args);
        showAsRootScreen(activationFragment);
    }

    @Override
    public void onBackIconPressed() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.subactivities_menu, menu);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The field is set only in onCreate, so this check guards against a result arriving before
        // the fragment exists.
        if(activationFragment!=null)
            activationFragment.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }
}
