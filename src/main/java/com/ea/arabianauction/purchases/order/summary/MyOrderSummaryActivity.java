/*
 * Hosts the order-summary list fragment and handles the result of the payment screen started from
 * it. Whatever the result, it opens PaymentStatusActivity with extras taken from the query string
 * of the returned "url". On success this activity then closes with RESULT_OK. It also shows a
 * countdown in the action bar, which the fragment sets through the two timer methods.
 */
package com.ea.arabianauction.purchases.order.summary;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.purchases.payment_status.PaymentStatusActivity;

public class MyOrderSummaryActivity extends BaseSlidingACBActivity {
    MyOrderSummaryListingFragment myOrderSummaryListingFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A new fragment is added only on first creation. After recreation the fragment manager
        // has already restored it, so adding it again would stack a second copy; the existing one
        // is looked up instead.
        if (savedInstanceState == null) {
            myOrderSummaryListingFragment = new MyOrderSummaryListingFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, myOrderSummaryListingFragment).commit();
        } else {
            myOrderSummaryListingFragment = (MyOrderSummaryListingFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        setActionBarTitle(phrases.getPhrase("lblOrderSummary"));
        // Records this screen as the selected my-account item in shared static state on every
        // resume, so it stays correct after returning from another screen.
        Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = 112;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.subactivities_menu, menu);
        return true;
    }

    /**
     * Wraps the timer text in parentheses, so "04:59" appears as "(04:59)" below the title.
     */
    public void updateTimerForMyOrderSummary(String timer) {
        setActionBarDescription("(" + timer + ")");
    }

    /**
     * An empty description clears the timer text rather than hiding the view.
     */
    public void hideTimerForMyOrderSummary() {
        setActionBarDescription("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = new Intent(this.getApplicationContext(), PaymentStatusActivity.class);
        // This branch expects data with a "url" extra. For example, "...?ref=A12&amount=300" gives
        // order number "A12" and amount "300"; a missing parameter is passed on as null.
        if (resultCode == Activity.RESULT_OK) {
            Uri returnedData = Uri.parse(data.getStringExtra("url"));
            String orderId = returnedData.getQueryParameter("ref");
            String paymentAmount = returnedData.getQueryParameter("amount");
            intent.putExtra("paymentSuccess", true);
            intent.putExtra("paymentOrderNumber", orderId);
            intent.putExtra("paymentAmount", paymentAmount);
            intent.putExtra("isFromOrderSummary", true);
            startActivity(intent);
            // Tells the activity that opened this screen that the payment succeeded, then closes
            // this screen so going back does not return to a paid order.
            setResult(Activity.RESULT_OK);
            finish();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // The default phrase is used unless the returned URL has a non-empty "message"
            // parameter. When data or its "url" extra is missing, parsing throws, the exception is
            // caught and the default is kept.
            String failureMessage = PhrasesManager.getInstance().getPhrase("msgPaymentFailed");
            try {
                Uri failureHelper = Uri.parse(data.getStringExtra("url"));
                String failureMssgHelper = failureHelper.getQueryParameter("message");
                if (failureMssgHelper != null && failureMssgHelper.length() > 0) {
                    failureMessage = failureMssgHelper;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            intent.putExtra("paymentSuccess", false);
            intent.putExtra("message", failureMessage);
            intent.putExtra("isFromOrderSummary", true);
            // Unlike success, this screen stays open, so the user returns to the order summary.
            // Other result codes launch nothing.
            startActivity(intent);
        }
    }
}
