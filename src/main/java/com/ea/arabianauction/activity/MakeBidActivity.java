/*
 * Shows either the bid-entry screen or the bid-confirmation screen, chosen by the IS_MAKEBID extra
 * of the launch intent. The bid-entry path passes the extras to its fragment and shows it through
 * the base class's root-screen helper. The confirmation path sets the app locale, then adds its
 * fragment on a fresh start or finds it in the fragment manager after recreation.
 */
package com.ea.arabianauction.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.ConfirmBidFragment;
import com.ea.arabianauction.fragments.MakeBidFragment;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.util.Util;

public class MakeBidActivity extends BaseSlidingACBActivity {

    private MakeBidFragment makeBidFragment;
    private ConfirmBidFragment confirmBidFragment;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so it is in place while the base setup runs.
        isACBHomeBackEnabled = true;
        super.onCreate(savedInstanceState);



        Bundle bundle = getIntent().getExtras();

        // The extras are used directly, so the launching intent must supply them; a missing
        // IS_MAKEBID key reads as false and leads to confirmation.
        if (bundle.getBoolean("IS_MAKEBID")) {
            makeBidFragment = new MakeBidFragment();
            makeBidFragment.setArguments(bundle);
            showAsRootScreen(makeBidFragment);
        } else {

            // 1 = Arabic
            if(Consts.CURRENTLANGUAGE==1)
                Util.setLocale(getApplicationContext(), "ar");
            else
                Util.setLocale(getApplicationContext(), "en");
            // After recreation the restored fragment is reused rather than adding a second one.
            if (savedInstanceState == null) {
                confirmBidFragment = new ConfirmBidFragment();
                confirmBidFragment.setArguments(bundle);

                getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, confirmBidFragment).commit();
            } else {
                confirmBidFragment = (ConfirmBidFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.subactivities_menu, menu);
        // Returning true makes the inflated subactivities_menu appear.
        return true;
    }

    @Override
    public void onBackIconPressed() {
        finish();
    }


}
