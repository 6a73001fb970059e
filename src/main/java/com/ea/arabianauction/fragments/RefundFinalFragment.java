/*
 * Confirms a submitted deposit refund by showing the pending amount and two messages, then offers
 * to increase the deposit or to leave. The amount comes from the "Amount" integer argument and is
 * written with US digit grouping into the phrase's {} placeholder. The continue button opens
 * MyDepositActivity and finishes with result 204, while back or the refund_again view finishes
 * with RESULT_OK, so the caller can tell the exits apart.
 */
package com.ea.arabianauction.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.BaseTabletDialogActivity;
import com.ea.arabianauction.activity.MyDepositActivity;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.util.Util;

import java.text.NumberFormat;
import java.util.Locale;

public class RefundFinalFragment extends BaseFragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_refundfinal, null);
		
		Bundle extras = getArguments();
		// Example: an Amount of 12500 becomes "12,500" and replaces every {} in the phrase, and
		// the text is then rendered as HTML.
		String amt = phrases.getPhrase("lblrefundpending").replaceAll("\\{\\}",  ""+NumberFormat.getNumberInstance(Locale.US).format(extras.getInt("Amount")));
		// Language 1 right-aligns the amount text.
		if(Consts.CURRENTLANGUAGE == 1) {
			((TextView)mView.findViewById(R.id.refund_info)).setGravity(Gravity.RIGHT);
		}
		((TextView)mView.findViewById(R.id.refund_info)).setText(Html.fromHtml(amt));
		
		// bold spans apply to fixed positions in the English text only
		SpannableStringBuilder str = new SpannableStringBuilder(phrases.getPhrase("lblrefundrequestemailconfirmation"));
		str.setSpan(new StyleSpan(Typeface.BOLD), 49,
				57, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Only English shows the bolded builder; other languages get the plain phrase.
        if(Consts.CURRENTLANGUAGE == 0)
		    ((TextView)mView.findViewById(R.id.refund_depositrefund)).setText(str);
        else
            ((TextView)mView.findViewById(R.id.refund_depositrefund)).setText(phrases.getPhrase("lblrefundrequestemailconfirmation"));

        SpannableStringBuilder str1 = new SpannableStringBuilder(phrases.getPhrase("lblincreasedeposittobidagain"));
        str1.setSpan(new StyleSpan(Typeface.BOLD), 0,
                24, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // As above, the bold span is shown only for English.
        if(Consts.CURRENTLANGUAGE == 0)
            ((TextView)mView.findViewById(R.id.refund_depositrefund_bidagain)).setText(str1);
        else
            ((TextView)mView.findViewById(R.id.refund_depositrefund_bidagain)).setText(phrases.getPhrase("lblincreasedeposittobidagain"));

		((Button)mView.findViewById(R.id.refund_continue)).setText(phrases.getPhrase("btnIncreaseyourdeposit").toUpperCase());
		mView.findViewById(R.id.refund_continue).setOnClickListener(this);

		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.refund_continue:
			// Opens the deposit screen and finishes with result 204, which is distinct from the
			// RESULT_OK of the other exits.
			startActivity(new Intent(getActivity(),MyDepositActivity.class));
			getActivity().setResult(204);
			getActivity().finish();
			break;
		case R.id.refund_again:
			setRefundResult();
			break;
		}
	}
	
	@Override
	public boolean onBackPressed() {
		setRefundResult();
		return true;
	}
	
	private void setRefundResult() {
		getActivity().setResult(Activity.RESULT_OK);
		getActivity().finish();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Phones set the action bar title; tablets set the dialog title and hide its back button.
		if(!Util.isTablet(getActivity())) {
			((BaseSlidingACBActivity)getActivity()).setActionBarTitle(phrases.getPhrase("btnDepositRefund"));
		} else {
			((BaseTabletDialogActivity)getActivity()).setTitleText(phrases.getPhrase("btnDepositRefund"));
			((BaseTabletDialogActivity)getActivity()).showBackButton(false);
		}

		sendGAViewScreen(phrases.getPhrase("btnDepositRefund", 0));
	}

}
