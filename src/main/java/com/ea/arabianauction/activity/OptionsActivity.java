/*
 * Shows an options or filter screen by hosting an OptionsFragment that receives the intent extras.
 * On resume it picks the action bar title and the analytics screen name depending on whether a
 * FILTER_KEY extra is present. The back icon finishes the activity.
 */
package com.ea.arabianauction.activity;

import android.os.Bundle;
import android.view.Menu;

import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.OptionsFragment;

public class OptionsActivity extends BaseSlidingACBActivity {

    private OptionsFragment filterOptionsFragment;
    String tag = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        isACBHomeBackEnabled = true;
        super.onCreate(savedInstanceState);
        // A fresh fragment is built on every onCreate, but after recreation it is replaced by the
        // one the fragment manager restored.
        filterOptionsFragment = new OptionsFragment();
        Bundle extras = getIntent().getExtras();
        filterOptionsFragment.setArguments(extras);
        // Any exception here, such as from missing extras, is swallowed, and tag keeps its empty
        // default.
        try {
            tag = extras.getString("tag");
        } catch (Exception e) {

        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, filterOptionsFragment).commit();
        } else {
            filterOptionsFragment = (OptionsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.subactivities_menu, menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A FILTER_KEY extra selects the filter title. The analytics name is the phrase looked up
        // with the extra argument 0, followed by "/" and the tag.
        if (getIntent().getExtras().get("FILTER_KEY") != null) {
            setActionBarTitle(phrases.getPhrase("btnFilterby"));
            sendGAViewScreen(phrases.getPhrase("btnFilterby", 0) + "/" + tag);
        } else {
            setActionBarTitle(phrases.getPhrase("btnOptions"));
            sendGAViewScreen(phrases.getPhrase("btnOptions", 0) + "/" + tag);
        }
    }

    @Override
    public void onBackIconPressed() {
        finish();
    }
}
