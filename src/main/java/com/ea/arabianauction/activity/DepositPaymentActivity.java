/*
 * Reads FRAGMENT_NAME from the extras, builds the matching payment fragment and shows it as the
 * root screen. Extras without FRAGMENT_NAME give 1, the cheque screen. No extras at all leave 0,
 * which, like any number other than 1, 2, 3 or 5, yields null.
 */
package com.ea.arabianauction.activity;

import android.os.Bundle;

import com.ea.arabianauction.fragments.BaseFragment;
import com.ea.arabianauction.fragments.PayBankFragment;
import com.ea.arabianauction.fragments.PayChequeFragment;
import com.ea.arabianauction.fragments.PayCreditFragment;
import com.ea.arabianauction.fragments.UploadReceiptFragment;

/**
 * Phone counterpart of TabletDepositPaymentView. FRAGMENT_NAME picks the payment screen (1 cheque,
 * 2 bank, 3 credit card, 5 receipt upload); the extras (data, AUCTION_TYPE, Amount) become its
 * arguments.
 */
public class DepositPaymentActivity extends BaseSlidingACBActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isACBHomeBackEnabled = true;
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getExtras();
        int fragName = 0;
        if (b != null) {
            // The default 1 applies only when extras exist but lack the key.
            fragName = b.getInt("FRAGMENT_NAME", 1);
        }
        BaseFragment frag = getPaymentFragment(fragName);
        if (frag != null && b != null) {
            // The whole bundle, FRAGMENT_NAME included, becomes the fragment's arguments.
            frag.setArguments(b);
        }
        showAsRootScreen(frag);
    }

    /**
     * Protected, so subclasses can map other numbers. Unmatched numbers, such as 4, return null.
     */
    protected BaseFragment getPaymentFragment(int fragName) {
        switch (fragName) {
            case 1:
                return new PayChequeFragment();
            case 2:
                return new PayBankFragment();
            case 3:
                return new PayCreditFragment();
            case 5:
                return new UploadReceiptFragment();
        }
        return null;
    }
}
