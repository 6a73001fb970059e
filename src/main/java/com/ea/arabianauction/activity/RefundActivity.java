package com.ea.arabianauction.activity;

import android.os.Bundle;

import com.ea.arabianauction.fragments.RefundFragment;

/**
 * Deposit refund. RefundFragment is the root screen of the page stack, because it replaces the
 * root with RefundFinalFragment after a refund.
 */
public class RefundActivity extends BaseSlidingACBActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isACBHomeBackEnabled = true;
        super.onCreate(savedInstanceState);
        showAsRootScreen(new RefundFragment());
    }

    @Override
    public void onBackIconPressed() {
        finish();
    }
}
