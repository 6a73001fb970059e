/*
 * Shows the user's deposit and bid limit for three groups (plates, vehicles and machinery, and
 * properties) and opens the deposit or refund activity from its two buttons. The six amounts are
 * read from SessionManager once, when the view is built. Each amount is formatted with US-style
 * grouping and placed after the dinar label in English or before it in Arabic, so figures keep
 * Latin digits in both languages.
 */
package com.ea.arabianauction.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.MyDepositActivity;
import com.ea.arabianauction.activity.RefundActivity;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.Consts;

import java.text.NumberFormat;
import java.util.Locale;

public class BidLimitFragment extends BaseFragment {

    private TextView titleTxt, platesTxt, platesPrice, platesLimitTxt, carsurplusTxt, carsurplusPrice, carsurplusLimit, propertiesTxt, propertiesPrice, propertiesLimit;
    private Button increaseLimitBtn, depositRefundBtn;
    /**
     * Parsed from session strings in onCreateView only; they reflect the session at the time the
     * view was created.
     */
    private long platesDepositLimit, othersDepositLimit, propertiesDepositLimit, platesDeposit, othersDeposit, propertiesDeposit;

    public BidLimitFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout parameters are not applied. It is
        // stored in mView so the base-class helpers can use it.
        mView = inflater.inflate(R.layout.bidlimit_layout, null);

        titleTxt = (TextView) mView.findViewById(R.id.bidlimit_title);
        titleTxt.setText(phrases.getPhrase("lblDepositBidLimit"));
        platesTxt = (TextView) mView.findViewById(R.id.bidlimt_plates_txt);
        platesTxt.setText(phrases.getPhrase("lblPlates")+":");
        platesPrice = (TextView) mView.findViewById(R.id.bidlimit_plates_price);
        platesLimitTxt = (TextView) mView.findViewById(R.id.bidlimt_plateslimit_txt);
        carsurplusTxt = (TextView) mView.findViewById(R.id.bidlimit_carssurplus_txt);
        carsurplusTxt.setText(phrases.getPhrase("lblVehiclesandMachinery:")+":");
        carsurplusPrice = (TextView) mView.findViewById(R.id.bidlimit_carssurplus_price);
        carsurplusLimit = (TextView) mView.findViewById(R.id.bidlimit_carssurpluslimit_txt);
        propertiesTxt = (TextView) mView.findViewById(R.id.bidlimit_properties_txt);
        propertiesTxt.setText(phrases.getPhrase("lblProperties")+":");
        propertiesPrice = (TextView) mView.findViewById(R.id.bidlimit_properties_price);
        propertiesLimit = (TextView) mView.findViewById(R.id.bidlimit_propertieslimit_txt);

        increaseLimitBtn = (Button) mView.findViewById(R.id.bidlimit_increase_btn);
        increaseLimitBtn.setText(phrases.getPhrase("btnIncreaseLimit").toUpperCase());
        // Both buttons report to this fragment's onClick, which tells them apart by view id.
        increaseLimitBtn.setOnClickListener(this);
        depositRefundBtn = (Button) mView.findViewById(R.id.bidlimit_refund_btn);
        depositRefundBtn.setText(phrases.getPhrase("btnDepositRefund").toUpperCase());
        depositRefundBtn.setOnClickListener(this);

        // Each stored value must be a whole-number string. A null or non-numeric one makes
        // Long.parseLong throw NumberFormatException, and the view is not created.
        platesDepositLimit = Long.parseLong(SessionManager.getPlatesLimit(getActivity()));
        othersDepositLimit = Long.parseLong(SessionManager.getOthersLimit(getActivity()));
        propertiesDepositLimit = Long.parseLong(SessionManager.getPropertyLimit(getActivity()));
        platesDeposit = Long.parseLong(SessionManager.getPlatesDeposit(getActivity()));
        othersDeposit = Long.parseLong(SessionManager.getOthersDeposit(getActivity()));
        propertiesDeposit = Long.parseLong(SessionManager.getPropertyDeposit(getActivity()));
        // Every amount field is right-aligned in both languages; only the order of label and
        // number changes.
        platesPrice.setGravity(Gravity.RIGHT);
        carsurplusPrice.setGravity(Gravity.RIGHT);
        propertiesPrice.setGravity(Gravity.RIGHT);
        platesLimitTxt.setGravity(Gravity.RIGHT);
        carsurplusLimit.setGravity(Gravity.RIGHT);
        propertiesLimit.setGravity(Gravity.RIGHT);

        // Arabic order puts the number first, e.g. a plates deposit of 1500000 shows "1,500,000 "
        // followed by the dinar phrase. A zero or negative value shows "0".
        if ( Consts.CURRENTLANGUAGE == 1 ) {
            platesPrice.setText((platesDeposit > 0 ? NumberFormat.getNumberInstance(Locale.US).format(platesDeposit) : "0") + " "+ phrases.getPhrase("lblDinar"));
            carsurplusPrice.setText((othersDeposit > 0 ? NumberFormat.getNumberInstance(Locale.US).format(othersDeposit) : "0") + " "+ phrases.getPhrase("lblDinar"));
            propertiesPrice.setText((propertiesDeposit > 0 ? NumberFormat.getNumberInstance(Locale.US).format(propertiesDeposit) : "0") + " "+ phrases.getPhrase("lblDinar"));

            // The limit line reads "(limit : number dinar)", using the same
            // zero-or-negative-to-"0" rule as the deposit.
            platesLimitTxt.setText("(" +phrases.getPhrase("lblLimit")+" : "+ (platesDepositLimit > 0 ? NumberFormat.getNumberInstance(Locale.US).format(platesDepositLimit) : "0" )+" "+phrases.getPhrase("lblDinar") + ")");
            carsurplusLimit.setText("(" +phrases.getPhrase("lblLimit")+" : "+ (othersDepositLimit > 0 ? NumberFormat.getNumberInstance(Locale.US).format(othersDepositLimit) : "0" ) +" "+phrases.getPhrase("lblDinar") + ")");
            propertiesLimit.setText("(" +phrases.getPhrase("lblLimit")+" : "+ (propertiesDepositLimit > 0 ? NumberFormat.getNumberInstance(Locale.US).format(propertiesDepositLimit) : "0" )+" "+phrases.getPhrase("lblDinar") + ")");
        }else {
            // English order puts the dinar phrase first, e.g. 250000 shows the phrase followed by
            // " 250,000".
            platesPrice.setText( phrases.getPhrase("lblDinar")+ " "+ (platesDeposit > 0 ? NumberFormat.getNumberInstance(Locale.US).format(platesDeposit) : "0"));
            carsurplusPrice.setText( phrases.getPhrase("lblDinar")+ " " +(othersDeposit > 0 ? NumberFormat.getNumberInstance(Locale.US).format(othersDeposit) : "0"));
            propertiesPrice.setText( phrases.getPhrase("lblDinar")+ " " +(propertiesDeposit > 0 ? NumberFormat.getNumberInstance(Locale.US).format(propertiesDeposit) : "0"));

            // Here the limit line puts the dinar phrase before the number and has no spaces around
            // the colon.
            platesLimitTxt.setText("(" +phrases.getPhrase("lblLimit")+":"+phrases.getPhrase("lblDinar") + " " +(platesDepositLimit > 0 ? NumberFormat.getNumberInstance(Locale.US).format( platesDepositLimit) : "0" )+ ")");
            carsurplusLimit.setText("(" +phrases.getPhrase("lblLimit")+":"+phrases.getPhrase("lblDinar") + " " +(othersDepositLimit > 0 ? NumberFormat.getNumberInstance(Locale.US).format( othersDepositLimit) : "0" )+ ")");
            propertiesLimit.setText("(" +phrases.getPhrase("lblLimit")+":"+phrases.getPhrase("lblDinar") + " " +(propertiesDepositLimit > 0 ? NumberFormat.getNumberInstance(Locale.US).format( propertiesDepositLimit) : "0" )+ ")");
        }

        // consume touches so they do not reach views underneath
        mView.setOnTouchListener(new View.OnTouchListener() {
            // Returning true claims every touch on the root, so taps do not pass through to the
            // screen underneath.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        return mView;
    }

    /**
     * Each button starts its activity on top of the current one, leaving this screen in place.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bidlimit_increase_btn) {
            startActivity(new Intent(getActivity(), MyDepositActivity.class));
        } else if (id == R.id.bidlimit_refund_btn) {
            startActivity(new Intent(getActivity(), RefundActivity.class));
        }
    }

}
