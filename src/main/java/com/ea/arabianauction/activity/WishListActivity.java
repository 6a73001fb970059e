/*
 * Hosts WishListFragment in the base layout's content area with the intent extras as its
 * arguments, and closes on the back icon.
 */
package com.ea.arabianauction.activity;

import android.os.Bundle;

import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.WishListFragment;

/**
 * Wish list (plate requests). The optional AUCTION_TYPE extra is passed to WishListFragment.
 */
public class WishListActivity extends BaseSlidingACBActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isACBHomeBackEnabled = true;
        super.onCreate(savedInstanceState);
        // Added only on first creation; after recreation the fragment manager restores the
        // existing fragment, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            WishListFragment wishListFragment = new WishListFragment();
            wishListFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, wishListFragment).commit();
        }
    }

    @Override
    public void onBackIconPressed() {
        finish();
    }
}
