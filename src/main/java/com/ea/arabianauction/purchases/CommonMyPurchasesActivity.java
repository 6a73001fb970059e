/*
 * Shows the two-tab purchases fragment on phones and sends tablets to the checkout screen instead.
 * onCreate fixes the orientation and locale, makes sure the intent extras carry a mainCheckout
 * flag, and adds the fragment. Back presses and the action bar back icon go to that fragment
 * first, and fall back to the base activity's handling.
 */
package com.ea.arabianauction.purchases;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.CheckOutActivity;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.util.Util;

public class CommonMyPurchasesActivity extends BaseSlidingACBActivity  {


    CommonMyPurchasesFragment myPurchasesListingFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (Util.isTablet(this)) {
            startActivity(new Intent(this, CheckOutActivity.class));
            finish();
        }


        try {
            // Phones are locked to portrait; other devices follow the sensor between the two
            // landscape orientations.
            if(Consts.IS_SMARTPHONE){
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.printStackTrace();
        }

        // CURRENTLANGUAGE 1 selects Arabic; any other value falls back to English.
        if (Consts.CURRENTLANGUAGE == 1) {
            Util.setLocale(this, "ar");
        } else {
            Util.setLocale(this, "en");
        }

        Bundle extras = getIntent().getExtras();

        // The fragment reads mainCheckout to choose its first tab, so a missing key is set to
        // false, which opens the first tab.
        if(!extras.containsKey("mainCheckout")){
            extras.putBoolean("mainCheckout",false);
        }
        myPurchasesListingFragment = new CommonMyPurchasesFragment();
        myPurchasesListingFragment.setArguments(extras);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_content, myPurchasesListingFragment)
                .commit();


    }


    @Override
    protected void onResume() {
        super.onResume();



        setActionBarTitle(phrases.getPhrase("lblPurchases"));
        Consts.CURRENT_SELECTED_MYACCOUNT_ITEM=111;


    }




    @Override
    public void onBackPressed() {

        // The fragment decides whether it takes the press; the drawer is closed afterwards in
        // either case.
        if (myPurchasesListingFragment.canGoBack()) {
            myPurchasesListingFragment.goBack();
        } else {
            super.onBackPressed();
        }

        closeDrawer();
    }


    @Override
    public void onBackIconPressed() {
        if (myPurchasesListingFragment.canGoBack()) {
            myPurchasesListingFragment.goBack();
        } else {
            super.onBackIconPressed();
        }

        closeDrawer();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.subactivities_menu, menu);
        return true;
    }

}
