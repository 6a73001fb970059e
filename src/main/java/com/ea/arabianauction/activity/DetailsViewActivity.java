package com.ea.arabianauction.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.DetailsViewFragment;

/**
 * Phone details screen of one item. The launch extras (data, AUCTION_TYPE, AUCTION_APIMETHOD,
 * AUCTION_NODE, position, or the deep-link keys) become the arguments of DetailsViewFragment.
 */
public class DetailsViewActivity extends BaseSlidingACBActivity {

    private DetailsViewFragment detailsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isACBHomeBackEnabled = true;
        super.onCreate(savedInstanceState);
        detailsFragment = new DetailsViewFragment();
        detailsFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, detailsFragment).commit();
    }

    /**
     * ConfirmBidFragment starts this screen with SINGLE_TOP. A reused instance shows the item of
     * the new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        detailsFragment = new DetailsViewFragment();
        detailsFragment.setArguments(intent.getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, detailsFragment).commit();
    }

    @Override
    public void onBackIconPressed() {
        finish();
    }
}
