/*
 * Shows a RequirementsFragment in fragment_content, giving it the intent extras on first creation
 * and looking up the restored instance after recreation. It inflates the shared subactivities
 * menu, and the back icon finishes the screen.
 */
package com.ea.arabianauction.activity;

import android.os.Bundle;
import android.view.Menu;

import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.RequirementsFragment;

/**
 * This is activity for providing requirement of user.
 */
public class RequirementsActivity extends BaseSlidingACBActivity {

    /**
     * requirementFragment = fragment for  requirements
     */
    private RequirementsFragment requirementFragment ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isACBHomeBackEnabled = true;
        super.onCreate(savedInstanceState);

        // savedInstanceState is null only on first launch; after recreation the fragment manager
        // has already restored the fragment, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            requirementFragment = new RequirementsFragment();
            Bundle extras=getIntent().getExtras();
            requirementFragment.setArguments(extras);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, requirementFragment).commit();
        } else {
            requirementFragment = (RequirementsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.subactivities_menu, menu);
        return true;
    }

    @Override
    public void onBackIconPressed() {
        finish();
    }
}
