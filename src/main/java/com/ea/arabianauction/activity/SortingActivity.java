package com.ea.arabianauction.activity;

import android.os.Bundle;
import android.view.Menu;

import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.SortingFragment;

/**
 * This class provides option to sort list of car or property or meachinery
 * list in any order according to option provided. It sorts the list in
 * ascending and descending order
 *
 */
public class SortingActivity extends BaseSlidingACBActivity {

    /**
     * sortingFragment = fragment for sorting screen
     */
    private SortingFragment sortingFragment ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isACBHomeBackEnabled = true;
        super.onCreate(savedInstanceState);

        // PreviousAuctionActivity starts this screen for result under request 101. Its SORT_TYPE,
        // AUCTION_TYPE and AUCTION_NODE extras reach SortingFragment as its arguments.
        if (savedInstanceState == null) {
            sortingFragment = new SortingFragment();
            Bundle extras=getIntent().getExtras();
            sortingFragment.setArguments(extras);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, sortingFragment).commit();
        } else {
            sortingFragment = (SortingFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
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
        // The title is reread from the localized lblSortby phrase on every resume, not only on
        // creation.
        setActionBarTitle(phrases.getPhrase("lblSortby"));
    }

    public void onBackIconPressed() {
        finish();
    }
}
