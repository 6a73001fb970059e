/*
 * Hosts a PartnershipFragment in fragment_content and passes it the intent extras. The title is
 * set on each resume, and the back icon finishes the activity.
 */
package com.ea.arabianauction.activity;

import android.os.Bundle;
import android.view.Menu;

import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.PartnershipFragment;

public class PartnershipActivity extends BaseSlidingACBActivity {

    private PartnershipFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        isACBHomeBackEnabled = true;
        super.onCreate(savedInstanceState);
        // A fragment is added only on first creation. After recreation the restored fragment is
        // looked up by container id.
        if (savedInstanceState == null) {
            fragment = new PartnershipFragment();
            Bundle extras = getIntent().getExtras();
            fragment.setArguments(extras);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, fragment).commit();
        } else {
            fragment = (PartnershipFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        getMenuInflater().inflate(R.menu.subactivities_menu, menu);
        return true;
    }

    @Override
    protected void onResume() {

        super.onResume();

        // The title is set on every resume, so it is applied again whenever the screen returns to
        // the front.
        setActionBarTitle(phrases.getPhrase("lblPartnerWithUs"));

    }

    @Override
    public void onBackIconPressed() {

        finish();
    }
}
