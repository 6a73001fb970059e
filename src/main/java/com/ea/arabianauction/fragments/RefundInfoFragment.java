/*
 * Shows refund information and a continue button that opens RequestRefundFragment with this
 * fragment's arguments passed through. The host is cast by device type: BaseActivity or
 * TabletRefundProcessView on tablets, and BaseSlidingACBActivity on phones.
 */
package com.ea.arabianauction.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseActivity;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.TabletRefundProcessView;
import com.ea.arabianauction.util.Util;

public class RefundInfoFragment extends BaseFragment implements View.OnClickListener{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_refundinfo, null);
        ((TextView)mView.findViewById(R.id.refund_info)).setText(phrases.getPhrase("lblRefundInfo"));
        ((TextView)mView.findViewById(R.id.refund_depositrefund)).setText(Html.fromHtml(phrases.getPhrase("lblrefundrequestprocessed")));
        // Only some layouts contain the thank-you view, so it is filled only when it is found.
        if(mView.findViewById(R.id.refund_thankyouinfo)!=null){
            ((TextView)mView.findViewById(R.id.refund_thankyouinfo)).setText(phrases.getPhrase("lblThankyouforChoosingArabianAuction"));
        }
        ((Button)mView.findViewById(R.id.refund_continue)).setText(phrases.getPhrase("lblContinue").toUpperCase());
        mView.findViewById(R.id.refund_continue).setOnClickListener(this);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.refund_continue){
            RequestRefundFragment finalFragment = new RequestRefundFragment();
            // The same Bundle is forwarded, so whatever values this fragment received reach the
            // next screen.
            finalFragment.setArguments(getArguments());
            if(Util.isTablet(getActivity())){
                ((BaseActivity) getActivity()).showNextScreen(finalFragment);
            }else {
                ((BaseSlidingACBActivity) getActivity()).showNextScreen(finalFragment);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Phones set the action bar title; tablets set the title text and hide the back button.
        if(!Util.isTablet(getActivity()))
            ((BaseSlidingACBActivity)getActivity()).setActionBarTitle(phrases.getPhrase("lblRequestarefund"));
        else{
            ((TabletRefundProcessView)getActivity()).setTitleText(phrases.getPhrase("btnDepositRefund"));
            ((TabletRefundProcessView)getActivity()).showBackButton(false);
        }
        sendGAViewScreen(phrases.getPhrase("lblRequestarefund",0));
    }
}
