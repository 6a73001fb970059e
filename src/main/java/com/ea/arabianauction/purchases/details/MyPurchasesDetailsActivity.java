/*
 * Activity shell that places the purchase details fragment in R.id.fragment_content, then sets the
 * title and the selected account menu entry each time it resumes.
 */
package com.ea.arabianauction.purchases.details;

import android.os.Bundle;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.modal.Consts;

/**
 * Hosts MyPurchasesDetailsFragment. The purchasesid and statusType extras become its arguments.
 */
public class MyPurchasesDetailsActivity extends BaseSlidingACBActivity {

    MyPurchasesDetailsFragment myPurchasesDetailsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the fragment manager restores the fragment itself, so adding another
        // would stack a second copy; the existing one is looked up instead.
        if (savedInstanceState == null) {
            myPurchasesDetailsFragment = new MyPurchasesDetailsFragment();
            myPurchasesDetailsFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, myPurchasesDetailsFragment).commit();
        } else {
            myPurchasesDetailsFragment = (MyPurchasesDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setActionBarTitle(phrases.getPhrase("lblPurchases"));
        Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = 111;
    }
}
