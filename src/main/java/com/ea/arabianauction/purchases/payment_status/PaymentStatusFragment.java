/*
 * Builds the result screen shown after a payment from its arguments. The success flag chooses the
 * image, the text, the analytics event and what the continue button does. The payment or order
 * wording follows the same rule as PaymentStatusActivity, so the title and the body match.
 * Analytics events go out once each time the view is created.
 */
package com.ea.arabianauction.purchases.payment_status;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.fragments.BaseFragment;
import com.ea.arabianauction.util.AnalyticsHandler;
import com.ea.arabianauction.util.Util;

/**
 *  Used To DisPlay the Payment Status after the Payment Gets Completed.
 */

public class PaymentStatusFragment extends BaseFragment {

    private ImageView statusImageView;
    private TextView paymentStatus, paymentStatusDescription, paymentStatusDescription2, orderNumber;
    private Button continueButton;
    private boolean isSuccess, isCarCheckout,isDeposit,isFromOrderSummary,isTasjeelPayment;
    private String orderSerialNumber, amount;
    private String message;

    private boolean isPaymentView=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_payment_status, null);
        // The order number and amount are read only when "paymentSuccess" is present. Without it,
        // isSuccess stays false and the failure layout is shown.
        if (getArguments() != null && getArguments().containsKey("paymentSuccess")) {
            isSuccess = getArguments().getBoolean("paymentSuccess");
            orderSerialNumber =  getArguments().getString("paymentOrderNumber");
            amount = getArguments().getString("paymentAmount");
        }
        if(getArguments()!=null && getArguments().containsKey("message")){
            message = getArguments().getString("message");
        }
        isCarCheckout = getArguments().getBoolean("IS_CARS_CHECKOUT",false);
        isDeposit = getArguments().getBoolean("IS_DEPOSIT",false);
        isTasjeelPayment = getArguments().getBoolean("IS_TASJEEL_CHECKOUT",false);
        isFromOrderSummary = getArguments().getBoolean("isFromOrderSummary",false);

        isPaymentView = isCarCheckout || isDeposit || isTasjeelPayment;

        statusImageView = (ImageView) mView.findViewById(R.id.statusImageView);
        paymentStatus = (TextView) mView.findViewById(R.id.paymentStatus);
        paymentStatusDescription = (TextView) mView.findViewById(R.id.paymentStatusDescription);
        paymentStatusDescription2 = (TextView) mView.findViewById(R.id.paymentStatusDescription2);
        orderNumber = (TextView) mView.findViewById(R.id.orderNumber);
        continueButton = (Button) mView.findViewById(R.id.continueButton);

        sendGAEvent("Payment", (isSuccess ? "Complete" : "Fail"));

        statusImageView.setImageDrawable(mView.getResources().getDrawable((isSuccess ? R.drawable.payment_success : R.drawable.payment_failure)));
        // The order or transaction number is visible only on success.
        orderNumber.setVisibility(isSuccess ? View.VISIBLE : View.GONE);

        if (isSuccess) {
            // The amount string is parsed as a float ("1500" becomes 1500.0) before formatting. If
            // it is null or not numeric, the exception is caught after the order number has been
            // written, and the description is left unfilled.
            try {
                Util.appendBoldText(orderNumber, phrases.getPhrase(isPaymentView ? "msgYourTransactionIDIs" : "msgYourOrderIs"), orderSerialNumber);
                Util.appendBoldText(paymentStatusDescription, phrases.getPhrase("msgPaymentReceived"), Util.getReadablePrice(Float.parseFloat(amount)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // On failure the description shows the "message" argument, which is null when it was
            // not passed.
            paymentStatusDescription.setText(message);
        }

        paymentStatus.setText(phrases.getPhrase(isSuccess ? (isPaymentView ? "msgPaymentSuccessfully" : "msgOrderPlacedSuccessfully") : (isPaymentView ? "msgPaymentTechnicalIssue" : "msgOrderTechnicalIssue")));
        continueButton.setText(isSuccess ? phrases.getPhrase("lblContinue") : phrases.getPhrase("lblClose"));
        // The "try again" line appears only on failure and is cleared on success.
        paymentStatusDescription2.setText(!isSuccess ? phrases.getPhrase("msgTryAgain") : "");

        // Car checkouts and orders from the order summary log direct_sale checkout events. Every
        // other case, Tasjeel included, logs e-payment deposit events.
        if(isCarCheckout || isFromOrderSummary){
            if(isSuccess){
                AnalyticsHandler.sendCheckoutSuccessEvent(getActivity(),"direct_sale",amount);
            }else{
                AnalyticsHandler.sendFailedCheckoutEvent(getActivity(),"direct_sale",message);
            }
        }else{
            if(isSuccess){
                AnalyticsHandler.sendSuccessDepositEvent(getActivity(),"e-payment",amount);
            }else{
                AnalyticsHandler.sendFailedDepositEvent(getActivity(),"e-payment",amount,message);
            }
        }

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On a payment success, RESULT_OK is returned to the caller. On an order success,
                // My Purchases opens first (with the car flag) and then RESULT_OK is set. On
                // failure the activity finishes without setting a result, so the caller gets
                // Activity.RESULT_CANCELED.
                if(isSuccess) {
                    if(isPaymentView) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                    else {
                        ((BaseSlidingACBActivity)getActivity()).openDirectNativeMyPurchases(isCarCheckout); getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                } else {
                    getActivity().finish();
                }
            }
        });
        return mView;
    }
}
