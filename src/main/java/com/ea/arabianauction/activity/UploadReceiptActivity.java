package com.ea.arabianauction.activity;

import com.ea.arabianauction.fragments.BaseFragment;
import com.ea.arabianauction.fragments.UploadReceiptFragment;

/**
 * Bank receipt upload. Always shows UploadReceiptFragment: PayBankFragment passes on its own
 * arguments, whose FRAGMENT_NAME is 2.
 */
public class UploadReceiptActivity extends DepositPaymentActivity {

    @Override
    protected BaseFragment getPaymentFragment(int fragName) {
        return new UploadReceiptFragment();
    }
}
