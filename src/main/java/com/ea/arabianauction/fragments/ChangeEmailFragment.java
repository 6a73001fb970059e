/*
 * Lets a signed-in user change the account email by entering the current, new and confirmation
 * addresses. onClick checks that all three fields are non-empty and that the new and confirmation
 * addresses match exactly. It then sends the session token with both addresses to
 * account/changeemail through placeRequest. onAPIResponse shows the server's error in the current
 * language or, on success, clears the three fields; both the response and the error path dismiss
 * the progress dialog.
 */
package com.ea.arabianauction.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;

import java.util.HashMap;

public class ChangeEmailFragment extends BaseFragment {	
	
	private TextView currEmail;
	private EditText currEmailEdit;
	private TextView newEmail;
	private EditText newEmailEdit;
	private TextView confirmEmail;
	private EditText confirmEmailEdit;
	private Button cancelBtn;
	private Button sendBtn;
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.layout_updateemailaddress, null);
		
		initUI();
		return mView;
	}

	/**
	 * Labels come from PhrasesManager; the update button text is upper-cased in code, while cancel
	 * uses its own phrase key.
	 */
	private void initUI() {
		currEmail = (TextView)mView.findViewById(R.id.updateemail_curremail_txt);
		currEmail.setText(phrases.getPhrase("lblCurrentemail"));
		currEmailEdit = (EditText)mView.findViewById(R.id.updateemail_curremail_et);
		newEmail = (TextView)mView.findViewById(R.id.updateemail_newemail_txt);
		newEmail.setText(phrases.getPhrase("lblnewemail"));
		newEmailEdit = (EditText)mView.findViewById(R.id.updateemail_newemail_et);
		confirmEmail = (TextView)mView.findViewById(R.id.updateemail_confirmemail_txt);
		confirmEmail.setText(phrases.getPhrase("lblConfirmEmail"));
		confirmEmailEdit = (EditText)mView.findViewById(R.id.updateemail_confirmemail_et);
		cancelBtn = (Button)mView.findViewById(R.id.updateemail_cancel_btn);
		sendBtn = (Button )mView.findViewById(R.id.updateemail_send_btn);
		sendBtn.setText(phrases.getPhrase("btnUpdate").toUpperCase());
		sendBtn.setOnClickListener(this);
		cancelBtn.setText(phrases.getPhrase("btnCancel_caps"));
		cancelBtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.updateemail_send_btn:
			// The length checks count any character, including spaces, and the match below is an
			// exact, case-sensitive String.equals.
			if (currEmailEdit.getText().toString().length() > 0
					&& newEmailEdit.getText().toString().length() > 0
					&& confirmEmailEdit.getText().toString().length() > 0) {
				if (!newEmailEdit.getText().toString().equals(confirmEmailEdit.getText().toString())) {
					showToast(phrases.getPhrase("lblNewEmailConfEmailDontMatch"));
				} else {
					HashMap<String, String> datamap = new HashMap<String, String>();	
					datamap.put("authtoken", SessionManager.getSessionToken(getActivity()));
					datamap.put("email", newEmailEdit.getText().toString());
					datamap.put("oldemail", currEmailEdit.getText().toString());
					placeRequest("account/changeemail", BaseVO.class, datamap, false);			
				}
			} else {
				showToast(phrases.getPhrase("lblPleasefillallthefields"));
			}
			break;
		case R.id.updateemail_cancel_btn:
			// Cancel finishes the whole host activity rather than removing only this fragment.
			getActivity().finish();
			break;
		}
	}
	
	
	@Override
	public void onAPIResponse(Object response, String requestTag) {
		super.onAPIResponse(response, requestTag);
		dismissProgressDialog();
		BaseVO rVO = (BaseVO) response;		
		// A non-null error code means failure; the message is the getEn() text for language 0 and
		// the getAr() text otherwise.
		if (rVO.getError().getCode()!=null) {
			showToast(Consts.CURRENTLANGUAGE == 0 ? rVO.getError().getEn() : rVO.getError().getAr());	
		} else {
			showToast(phrases.getPhrase("lblEmailChangedsuccessfully"));
			// Fields are cleared only on success, so after a failed attempt the user's input stays
			// in place for correction.
			currEmailEdit.setText("");
			newEmailEdit.setText("");
			confirmEmailEdit.setText("");
		}
	}
	
	
	@Override
	public void onErrorResponse(VolleyError error, String url) {
		// A network failure only dismisses the progress dialog here; this override shows no
		// message.
		super.onErrorResponse(error, url);
		dismissProgressDialog();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		((BaseSlidingACBActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblUpdateemailAddress"));
		// The screen name passes 0 as getPhrase's second argument, while the title above uses the
		// one-argument lookup.
		sendGAViewScreen(phrases.getPhrase("lblUpdateemailAddress", 0));
	}
	
}
