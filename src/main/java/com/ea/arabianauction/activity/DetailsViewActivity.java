package com.ea.arabianauction.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.DetailsViewFragment;
import com.ea.arabianauction.modal.AuctionNode;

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
        if (savedInstanceState == null) {
            detailsFragment = new DetailsViewFragment();
            detailsFragment.setArguments(withDeepLinkNode(getIntent().getExtras()));
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, detailsFragment).commit();
        }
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
        detailsFragment.setArguments(withDeepLinkNode(intent.getExtras()));
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, detailsFragment).commit();
    }

    /**
     * A deep link names only the type and its nature (IS_DEEPLINK_ONLINE, IS_DEEPLINK_PHYSICAL,
     * neither for direct sale); the fragment reads the auction from AUCTION_NODE.
     */
    private static Bundle withDeepLinkNode(Bundle extras) {
        if (extras != null && extras.getBoolean("IS_DEEPLINK") && extras.getSerializable("AUCTION_NODE") == null) {
            AuctionNode.AuctionNature nature = extras.getBoolean("IS_DEEPLINK_ONLINE") ? AuctionNode.AuctionNature.ONLINE
                    : extras.getBoolean("IS_DEEPLINK_PHYSICAL") ? AuctionNode.AuctionNature.PHYSICAL
                    : AuctionNode.AuctionNature.DIRECT;
            extras.putSerializable("AUCTION_NODE", new AuctionNode(extras.getInt("AUCTION_TYPE"), nature));
        }
        return extras;
    }

    @Override
    public void onBackIconPressed() {
        finish();
    }
}
