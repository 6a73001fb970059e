package com.ea.arabianauction.activity;

import android.os.Bundle;

import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.MyDepositFragment;

/**
 * Deposit limits and top-up. The optional AUCTION_TYPE and CURRENT_PRICE extras are passed to
 * MyDepositFragment, which sets the title.
 */
public class MyDepositActivity extends BaseSlidingACBActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isACBHomeBackEnabled = true;
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        MyDepositFragment depositFragment = new MyDepositFragment();
        depositFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, depositFragment).commit();
    }

    @Override
    public void onBackIconPressed() {
        finish();
    }
}
