/*
 * Hosts a DescriptionFragment that receives the starting intent's extras as its arguments, and
 * titles the action bar from the "btnDetails" phrase.
 */
package com.ea.arabianauction.activity;

import android.os.Bundle;
import android.view.Menu;

import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.DescriptionFragment;

public class SurplusDescriptionActivity extends BaseSlidingACBActivity {

    private DescriptionFragment filterOptionsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already set while the base class's
        // onCreate runs.
        isACBHomeBackEnabled = true;
        super.onCreate(savedInstanceState);

        // set the Above View
        if (savedInstanceState == null) {
            filterOptionsFragment = new DescriptionFragment();
            Bundle b = getIntent().getExtras();
            filterOptionsFragment.setArguments(b);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_content,
                            filterOptionsFragment).commit();
        } else {
            filterOptionsFragment = (DescriptionFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        
        getMenuInflater().inflate(R.menu.subactivities_menu, menu);        
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title follows the current phrases.
        setActionBarTitle(phrases.getPhrase("btnDetails"));


    }

    @Override
    public void onBackIconPressed() {
        finish();
    }
}
