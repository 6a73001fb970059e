/*
 * Maps the FRAGMENT_NAME extra to the first refund or payment screen and shows it as the root of
 * the page stack, passing it the intent's extras as arguments.
 */
package com.ea.arabianauction.activity;

import android.os.Bundle;

import com.ea.arabianauction.fragments.BaseFragment;
import com.ea.arabianauction.fragments.PayChequeFragment;
import com.ea.arabianauction.fragments.PayCreditFragment;
import com.ea.arabianauction.fragments.RefundFinalFragment;
import com.ea.arabianauction.fragments.RefundInfoFragment;

/**
 * Phone counterpart of TabletRefundProcessView. Started by RefundFragment for result (104), with
 * the deposit extras passed to the fragments. FRAGMENT_NAME picks the first screen, 0 by default.
 */
public class RefundInfoActivity extends BaseSlidingACBActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isACBHomeBackEnabled = true;
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getExtras();
        // No extras and no FRAGMENT_NAME key both give 0, the refund info screen.
        int fragName = 0;
        if (b != null) {
            fragName = b.getInt("FRAGMENT_NAME", 0);
        }
        BaseFragment frag = null;
        // Values other than 0, 1, 3 and 6 match no case and leave frag null.
        switch (fragName) {
            case 0:
                frag = new RefundInfoFragment();
                break;
            case 1:
                frag = new PayChequeFragment();
                break;
            case 3:
                frag = new PayCreditFragment();
                break;
            case 6:
                frag = new RefundFinalFragment();
                break;
        }
        // The fragment receives the whole extras bundle, so the deposit values from the caller
        // reach it.
        if (frag != null && b != null) {
            frag.setArguments(b);
        }
        showAsRootScreen(frag);
    }
}
