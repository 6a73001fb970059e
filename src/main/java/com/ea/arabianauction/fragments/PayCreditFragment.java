/*
 * Shows the card deposit screen and hands payment off to a web page. The amount and auction type
 * arrive in the fragment arguments and are forwarded as extras to WebViewActivity, together with a
 * credit card flag. That screen is started for a result, and a RESULT_OK return finishes the host
 * activity, closing the deposit flow. Phones show the amount on the pay button in a
 * language-dependent order; tablets show a gateway button instead.
 */
package com.ea.arabianauction.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.BaseTabletDialogActivity;
import com.ea.arabianauction.activity.WebViewActivity;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.util.Util;
import com.google.android.gms.maps.GoogleMap;

import java.util.HashMap;

public class PayCreditFragment extends BaseFragment implements View.OnClickListener {
    private GoogleMap mMap;
    private int payAmount;
    private int auctionType;
	private String mode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_depositcredicard, null);
        // Arguments must hold int Amount and AUCTION_TYPE values. getInt returns 0 for a missing
        // key, and a null arguments bundle throws here.
        payAmount = getArguments().getInt("Amount");
        auctionType = getArguments().getInt("AUCTION_TYPE");

        if (!Util.isTablet(mView.getContext())) {
            String payBtnText;
            // Example: with a payAmount of 200, language 0 gives the pay word, the currency word,
            // then 200. Other languages put 200 before the currency word.
            if (Consts.CURRENTLANGUAGE == 0) {
                ((View) mView.findViewById(R.id.deposit_info_right)).setVisibility(View.GONE);
                payBtnText = phrases.getPhrase("btnPay") + " " + phrases.getPhrase("lblDinar")
                        + " " + payAmount;
            } else {
                ((View) mView.findViewById(R.id.deposit_info_left)).setVisibility(View.GONE);
                payBtnText = phrases.getPhrase("btnPay") + " " + payAmount + " "
                        + phrases.getPhrase("lblDinar");
            }
            ((Button) mView.findViewById(R.id.card_pay)).setText(payBtnText);
            ((TextView) mView.findViewById(R.id.deposit_info_txt)).setText(phrases
                    .getPhrase("lblPleasemakeasecuritydeposit"));
        } else {
            ((Button) mView.findViewById(R.id.card_pay)).setText(Consts.CURRENTLANGUAGE == 0 ? phrases.getPhrase("btnProceedtoMashreqbank").toUpperCase() : phrases.getPhrase("btnProceedtoMashreqbank"));
            ((TextView) mView.findViewById(R.id.deposit_info_txt)).setText(phrases.getPhrase("lblbankpaymentgateway"));
        }
        mView.findViewById(R.id.card_pay).setOnClickListener(this);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onClick(View v) {
        HashMap<String, String> data = new HashMap<String, String>();
        setUserData(data);
        switch (v.getId()) {
            case R.id.card_pay:
                String depositPaymentURL = phrases.getPhrase("urlDepositPayment");
                Intent webViewIntent = new Intent(getActivity(), WebViewActivity.class);
                webViewIntent.putExtra("data", depositPaymentURL);
                webViewIntent.putExtra("IS_CREDITCARD_PAYMENT", true);
                webViewIntent.putExtra("Amount", payAmount);
                webViewIntent.putExtra("AUCTION_TYPE", auctionType);
                // Started for a result so onActivityResult can react. That method checks only
                // resultCode, not this request code.
                startActivityForResult(webViewIntent, 106);
                break;
            default:
                break;
        }
    }

    @Override
	public void onActivityResult (int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                // RESULT_OK closes the whole host activity, not just this fragment. Any other
                // result, cancel included, leaves the screen open so the user can try again.
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Phones set the action bar title and tablets set the dialog title, using different phrase
        // keys.
        if (!Util.isTablet(getActivity()))
        ((BaseSlidingACBActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblPayonlineCreditCard"));
        else
            ((BaseTabletDialogActivity) getActivity()).setTitleText(phrases.getPhrase("lblPaydepositCreditCard"));
        sendGAViewScreen(phrases.getPhrase("lblPayonlineCreditCard", 0));
    }

}
