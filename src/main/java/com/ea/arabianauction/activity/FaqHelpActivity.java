/*
 * Picks one of two help fragments from the intent extras, hosts it in the base layout's content
 * area with those extras as arguments, and sets the title from phrases on each resume.
 */
package com.ea.arabianauction.activity;

import android.os.Bundle;

import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.BaseFragment;
import com.ea.arabianauction.fragments.FaqHelpFragment;
import com.ea.arabianauction.fragments.FaqHelpItemsFragment;

/**
 * Help and FAQ. IS_FAQ true lists the FAQ sections. false shows the questions of the section
 * whose id is in AUCTION_TYPE.
 */
public class FaqHelpActivity extends BaseSlidingACBActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isACBHomeBackEnabled = true;
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        BaseFragment faqFragment;
        // With no extras, or no IS_FAQ key, the default true picks the FAQ section list.
        if (extras != null && !extras.getBoolean("IS_FAQ", true)) {
            faqFragment = new FaqHelpItemsFragment();
        } else {
            faqFragment = new FaqHelpFragment();
        }
        faqFragment.setArguments(extras);
        // After recreation the fragment manager restores the earlier fragment, so the new one is
        // only added on first creation to avoid stacking a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, faqFragment).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setActionBarTitle(phrases.getPhrase("lblHelpFAQ"));
    }

    @Override
    public void onBackIconPressed() {
        finish();
    }
}
