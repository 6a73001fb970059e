/*
 * Hosts PaymentStatusFragment and gives it the launching intent's extras as its arguments. It also
 * picks the action bar title from those same extras. The fragment is added only when there is no
 * saved state; after recreation the existing one is found by its container id, so it is never
 * added twice. Success combined with a car checkout, deposit or Tasjeel flag gives payment titles;
 * the other cases give order titles.
 */
package com.ea.arabianauction.purchases.payment_status;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.modal.Consts;

public class PaymentStatusActivity extends BaseSlidingACBActivity {

    PaymentStatusFragment paymentStatusFragment;
    boolean isSuccess;
    boolean isCarCheckout;
    boolean isPaymentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().hasExtra("paymentSuccess")) {
            isSuccess = getIntent().getBooleanExtra("paymentSuccess", false);
        }
        isCarCheckout = getIntent().getBooleanExtra("IS_CARS_CHECKOUT", false);
        boolean isDeposit = getIntent().getBooleanExtra("IS_DEPOSIT",false);
        boolean isTasjeel = getIntent().getBooleanExtra("IS_TASJEEL_CHECKOUT",false);
        // If any of the three checkout flags is set, payment wording is used instead of order
        // wording. PaymentStatusFragment applies the same rule, so the title and the body agree.
        isPaymentView = isCarCheckout || isDeposit || isTasjeel;
        if (savedInstanceState == null) {
            paymentStatusFragment = new PaymentStatusFragment();
            paymentStatusFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, paymentStatusFragment).commit();
        } else {
            paymentStatusFragment = (PaymentStatusFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        }
    }

    protected void onResume() {
        super.onResume();
        // There are four titles: success or failure, each in payment or order wording.
        setActionBarTitle(phrases.getPhrase(isSuccess ? (isPaymentView ? "msgPaymentSuccessTitle" : "lblOrderSuccessfullyTitle") : (isPaymentView ? "msgPaymentFailedTitle" : "lblOrderFailedTitle")));
        Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = 111;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.subactivities_menu, menu);
        return true;
    }
}
