/*
 * Shows the bank account details for paying a deposit by transfer, and lets the user have those
 * details sent by SMS or email, open a branch and ATM locations page, or go on to upload a
 * receipt. onCreateView fills the labels from the phrases lookup, with different text layouts for
 * phones and tablets, and registers this fragment as the click listener for all four actions.
 * onClick posts account/sendbankdetails with a mode of sms or email and remembers that mode in a
 * field. onAPIResponse later reads the field to choose which sent-once flag to set and which
 * success toast to show.
 */
package com.ea.arabianauction.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseActivity;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.BaseTabletDialogActivity;
import com.ea.arabianauction.activity.UploadReceiptActivity;
import com.ea.arabianauction.activity.WebViewActivity;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.ContactUsVO;
import com.ea.arabianauction.util.Util;
import com.google.android.gms.maps.GoogleMap;

import java.util.HashMap;

public class PayBankFragment extends BaseFragment implements View.OnClickListener{
	
	private ContactUsVO contactsVo;
	private GoogleMap mMap;
	/**
	 * Each flag is set only after a sendbankdetails reply for its mode, not when the request is
	 * placed. Once it is set, further taps on that channel only show an already-sent toast for the
	 * life of this fragment instance.
	 */
	private boolean isEmailSentOnce,isSMSSentOnce;
	/**
	 * Holds the channel of the most recent sendbankdetails request. onAPIResponse reads this
	 * field, not the response itself, to decide which flag and toast apply.
	 */
	private String mode;
	private UploadReceiptFragment frag;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_depositpaybank, null);
		View smsLayout = mView.findViewById(R.id.paybank_sms_layout);
		View emailLayout= mView.findViewById(R.id.paybank_email_layout);
		
		// Phones fill separate label and value TextViews. Tablets (the else branch) build one HTML
		// string per row and put it in the label view alone.
		if(!Util.isTablet(mView.getContext())){
		
		((TextView)mView.findViewById(R.id.paybank_deposit)).setText(phrases.getPhrase("lblDepositthemoneyEA"));
		((TextView)mView.findViewById(R.id.paybank_accname_lbl)).setText(phrases.getPhrase("lblAccountName"));
		((TextView)mView.findViewById(R.id.paybank_accname_txt)).setText(phrases.getPhrase("lblArabianAuction"));
		((TextView)mView.findViewById(R.id.paybank_bnkname_lbl)).setText(phrases.getPhrase("lblBankName"));
		((TextView)mView.findViewById(R.id.paybank_bnkname_txt)).setText(phrases.getPhrase("lblEmiratesIslamic"));
		((TextView)mView.findViewById(R.id.paybank_iban_lbl)).setText(phrases.getPhrase("lblIBAN"));
		((TextView)mView.findViewById(R.id.paybank_iban_txt)).setText(phrases.getPhrase("lblIBANNumber"));
		// The if has no braces, so it covers only the next setGravity line. When CURRENTLANGUAGE
		// is 1 the IBAN value is right-aligned, and every setText after it runs in every language.
		if(Consts.CURRENTLANGUAGE == 1)
		((TextView)mView.findViewById(R.id.paybank_iban_txt)).setGravity(Gravity.RIGHT);
		((Button)mView.findViewById(R.id.paybank_branchatm)).setText(phrases.getPhrase("btnBranchesATMLocations"));
		((TextView)smsLayout.findViewById(R.id.paybank_lbl1)).setText(phrases.getPhrase("lblSendthrough"));
		((TextView)emailLayout.findViewById(R.id.paybank_lbl1)).setText(phrases.getPhrase("lblSendthrough"));
		((Button)mView.findViewById(R.id.paybank_upload)).setText(phrases.getPhrase("btnUploadreceipt"));

		}else{
			
			// Each string is the label, a colon, then the value inside a font colour tag.
			// Html.fromHtml therefore shows the label plain and the value coloured within a single
			// TextView.
			String val1 = phrases.getPhrase("lblAccountName") + ": <font color=\"#E51937\">"
					+ phrases.getPhrase("lblArabianAuction");
			String val2 = phrases.getPhrase("lblBankName") + ": <font color=\"#E51937\">"
					+ phrases.getPhrase("lblEmiratesIslamic");
			String val3 = phrases.getPhrase("lblIBAN") + ": <font color=\"#E51937\">"
					+ phrases.getPhrase("lblIBANNumber");
			((TextView)mView.findViewById(R.id.paybank_accname_lbl)).setText(Html.fromHtml(val1));
			((TextView)mView.findViewById(R.id.paybank_bnkname_lbl)).setText(Html.fromHtml(val2));
			((TextView)mView.findViewById(R.id.paybank_iban_lbl)).setText(Html.fromHtml(val3));
			((Button)mView.findViewById(R.id.paybank_branchatm)).setText(phrases.getPhrase("btnATMBranchLocations"));
			((Button)mView.findViewById(R.id.paybank_upload)).setText(phrases.getPhrase("lblAcceptDetailsanduploadreceipt"));
		}
		((TextView)smsLayout.findViewById(R.id.paybank_lbl2)).setText(phrases.getPhrase("btnSMS"));
		((TextView)emailLayout.findViewById(R.id.paybank_lbl2)).setText(phrases.getPhrase("btnEmail"));
		// The whole SMS and email row layouts take taps, not just their inner labels. onClick
		// tells them apart by these layout ids.
		emailLayout.setOnClickListener(this);
		smsLayout.setOnClickListener(this);
		mView.findViewById(R.id.paybank_branchatm).setOnClickListener(this);
		((Button)mView.findViewById(R.id.paybank_upload)).setOnClickListener(this);
		
		return mView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onClick(View v) {
		// The map is built and filled by setUserData on every tap, including the cases that place
		// no request. Only the sms and email cases add a mode entry before sending.
		HashMap<String, String> data = new HashMap<String, String>();
		setUserData(data);
		switch (v.getId()) {
		case R.id.paybank_branchatm:
			// The locations URL is read from the phrase table and passed to WebViewActivity under
			// the data extra.
			String url = phrases.getPhrase("urlEABankATMLocations");
			Intent webViewIntent = new Intent(getActivity(), WebViewActivity.class);
			webViewIntent.putExtra("data", url);
			startActivity(webViewIntent);
			break;

		case R.id.paybank_sms_layout:
			if(!isSMSSentOnce){
				mode ="sms";
			// onAPIResponse dismisses this dialog when the reply arrives.
			showProgressDialog("");
			data.put("mode", "sms");
			// Both channels call the same endpoint; only the mode value differs.
			placeRequest("account/sendbankdetails", BaseVO.class, data, false);
			}else
			showToast(phrases.getPhrase("msgSMSAlreadySent"));
			break;

		case R.id.paybank_email_layout:
			if(!isEmailSentOnce){
				mode ="email";
			showProgressDialog("");
			data.put("mode", "email");
			placeRequest("account/sendbankdetails", BaseVO.class, data, false);
			}else
				showToast(phrases.getPhrase("msgEmailAlreadySent"));
			break;
		case R.id.paybank_upload:
			// Phones open UploadReceiptActivity with this fragment's arguments as extras. Tablets
			// instead push an UploadReceiptFragment with the same arguments through
			// showNextScreen, so both paths receive the same inputs.
			if(!Util.isTablet(getActivity())){
				Intent i = new Intent(getActivity(),UploadReceiptActivity.class);
				i.putExtras(getArguments());
				startActivity(i);
			}else
			{	frag = new UploadReceiptFragment();
			frag.setArguments(getArguments());
			showNextScreen(frag);}
		default:
			break;
		}
	}

	@Override
	public void onAPIResponse(Object response, String apiUrl) {
		super.onAPIResponse(response, apiUrl);
		dismissProgressDialog();
		// Only sendbankdetails replies are handled. Any mode other than sms, email included, takes
		// the email branch.
		if (apiUrl.equals("account/sendbankdetails")) {
			if(mode.equals("sms")){
				isSMSSentOnce = true;
				// Phones cast the host to BaseSlidingACBActivity and tablets cast it to
				// BaseActivity before calling showToast, so the host type must match what isTablet
				// reports.
				if(!Util.isTablet(getActivity()))
					((BaseSlidingACBActivity)getActivity()).showToast(phrases.getPhrase("lblBankSMSSuccess"));
				else
					((BaseActivity)getActivity()).showToast(phrases.getPhrase("lblBankSMSSuccess"));
			}else{
				isEmailSentOnce = true;
				if(!Util.isTablet(getActivity()))
					((BaseSlidingACBActivity)getActivity()).showToast(phrases.getPhrase("lblBankEmailSuccess"));
				else
					((BaseActivity)getActivity()).showToast(phrases.getPhrase("lblBankEmailSuccess"));
			}			
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// The title is set on every resume: through the action bar on phones, or the tablet
		// dialog's title text, with a different phrase key for each.
		if(!Util.isTablet(getActivity()))
		((BaseSlidingACBActivity)getActivity()).setActionBarTitle(phrases.getPhrase("lblBankDeposit"));
		else
			((BaseTabletDialogActivity)getActivity()).setTitleText(phrases.getPhrase("lblPaydepositbyBankDeposit"));
		// The analytics screen name comes from the two-argument getPhrase call, separate from the
		// title lookup above.
		sendGAViewScreen(phrases.getPhrase("lblBankDeposit", 0));
	}


}
