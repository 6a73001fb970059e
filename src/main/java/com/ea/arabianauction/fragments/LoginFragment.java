/*
 * Runs the login screen: it validates the two fields, posts them to "account/login", and stores
 * the returned account in the session when the login succeeds. Clicks and the keyboard's Done
 * action both go through processLogin. Its API response arrives in onAPIResponse, and a network
 * failure arrives in onErrorResponse. On phones, sign-up and password recovery leave for
 * RegistrationActivity. On tablets they swap in fragments inside the same host. A successful login
 * closes the host activity with RESULT_OK.
 */
package com.ea.arabianauction.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.LoginActivity;
import com.ea.arabianauction.activity.RegistrationActivity;
import com.ea.arabianauction.activity.TabletLoginRegisterActivity;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.manager.SharedPrefManager;
import com.ea.arabianauction.manager.UserProfileManager;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.DepositLimit;
import com.ea.arabianauction.modal.UserAccountVO;
import com.ea.arabianauction.util.AnalyticsHandler;
import com.ea.arabianauction.util.Util;
import com.google.gson.Gson;

import java.util.HashMap;

public class LoginFragment extends BaseFragment implements OnClickListener {
	private Button loginBtn, signupBtn;
	private TextView incorctText, forgotPwdTv;
	private RelativeLayout incorctLayout;
	private EditText pwdEt, usrnameEt;
	/**
	 * Deposit figures passed as-is to saveUserSession.
	 */
	private String othersDeposit;
	private String othersDepositLimit;
	private String platesDeposit;
	private String platesDepositLimit;
	private String propertiesDeposit;
	private String propertiesDepositLimit;
	/**
	 * Kept as a field, so it holds its last value when a response has no deposit entries (false
	 * until first set).
	 */
	private boolean toShowDepositBar;
	/**
	 * Kept only on tablets, so permission results can be forwarded to it.
	 */
	RegistrationFragment regFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		// Locale is applied before the layout is inflated, from Consts.CURRENTLANGUAGE: 1 selects
		// "ar", anything else "en".
		if (Util.isTablet(getActivity())) {
			if (Consts.CURRENTLANGUAGE == 1) {
				Util.setLocale(getActivity(), "ar");
			} else {
				Util.setLocale(getActivity(), "en");
			}
		}

		mView = inflater.inflate(R.layout.layout_login, null);
		loginBtn = (Button) mView.findViewById(R.id.login_btn);
		loginBtn.setText(phrases.getPhrase("btnLogin").toUpperCase());
		signupBtn = (Button) mView.findViewById(R.id.signup_btn);
		signupBtn.setText(phrases.getPhrase("btnsignupnow"));
		forgotPwdTv = (TextView) mView.findViewById(R.id.login_forgotpwd);
		String mUpdateString = phrases.getPhrase("lblForgotyourusernamepassword");
		SpannableString mSpannableString = new SpannableString(mUpdateString);
		// Underlines the whole phrase, from 0 to its length, so it reads as a link.
		mSpannableString.setSpan(new UnderlineSpan(), 0, mSpannableString.length(), 0);
		forgotPwdTv.setText(mSpannableString);
		loginBtn.setOnClickListener(this);
		signupBtn.setOnClickListener(this);
		forgotPwdTv.setOnClickListener(this);
		((TextView) mView.findViewById(R.id.login_txt)).setText(phrases.getPhrase("lbllogintoyouraccount"));
		usrnameEt = (EditText) mView.findViewById(R.id.login_username_et);
		usrnameEt.setHint(phrases.getPhrase("lblUsername") + "/" + phrases.getPhrase("lblEmailAddress"));
		pwdEt = (EditText) mView.findViewById(R.id.login_pwdname_et);
		// Arabic input is right-aligned in both fields.
		if (Consts.CURRENTLANGUAGE == 1) {
			usrnameEt.setGravity(Gravity.RIGHT);
			pwdEt.setGravity(Gravity.RIGHT);
		}
		pwdEt.setHint(phrases.getPhrase("lblPassword"));
		// Typing in the username field hides any shown error. The password field has no such
		// watcher.
		usrnameEt.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// incorctLayout is assigned later in this method, but this callback runs only on
				// text changes after onCreateView has returned.
				if (incorctLayout.getVisibility() == View.VISIBLE) {
					incorctLayout.setVisibility(View.GONE);

				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {

			}
		});
		pwdEt.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The Done key submits the form. Returning false leaves the event unconsumed, so
				// the framework's default Done handling still runs.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					processLogin();
				}
				return false;

			}
		});
		incorctLayout = (RelativeLayout) mView.findViewById(R.id.login_incrct_layout);
		incorctText = (TextView) mView.findViewById(R.id.login_incrct_msg);
		return mView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.signup_btn:
			// Phones start RegistrationActivity in sign-up mode and finish this activity, so Back
			// will not return to login.
			if (!Util.isTablet(getActivity())){
				final Intent intent = new Intent(getActivity(), RegistrationActivity.class);
				intent.putExtra("IS_REGISTRATION", true);
				startActivity(intent);
				getActivity().finish();
			} else {
				// Tablets pass this fragment's own arguments on to the registration fragment.
				regFragment = new RegistrationFragment();
				Bundle b = getArguments();
				regFragment.setArguments(b);
				showNextScreen(regFragment);
			}
			break;
		case R.id.login_forgotpwd:
			if (Util.isTablet(getActivity())) {
				showNextScreen(new RecoverPasswordFragment());
			} else {
				final Intent intent = new Intent(getActivity(), RegistrationActivity.class);
				intent.putExtra("IS_REGISTRATION", false);
				intent.putExtra("IS_FORGOTPWD", true);
				startActivity(intent);
				getActivity().finish();
			}
			break;
		case R.id.login_btn:
			// The error is hidden first; processLogin shows it again if validation fails.
			incorctLayout.setVisibility(View.GONE);
			processLogin();

			break;
		default:
			break;
		}
	}

	private void processLogin() {
		// Both fields must be non-blank after trimming, but the untrimmed text is what gets sent.
		if (usrnameEt.getText().toString().trim().length() > 0 && pwdEt.getText().toString().trim().length() > 0) {
			incorctLayout.setVisibility(View.GONE);
			showProgressDialog(phrases.getPhrase("lblLoggingIn"));
			final HashMap<String, String> map = new HashMap<String, String>();
			map.put("username", usrnameEt.getText().toString());
			map.put("password", pwdEt.getText().toString());
			placeRequest("account/login", UserAccountVO.class, map, false);
		} else {
			incorctLayout.setVisibility(View.VISIBLE);
			// Picks the message by which field is blank: only the username, only the password, or
			// both.
			if (usrnameEt.getText().toString().trim().length() == 0 && pwdEt.getText().toString().trim().length() > 0) {
				incorctText.setText(phrases.getPhrase("lblEnterUsername"));
			} else if (pwdEt.getText().toString().trim().length() == 0 && usrnameEt.getText().toString().trim().length() > 0) {
				incorctText.setText(phrases.getPhrase("lblEnterPassword"));
			} else {
				incorctText.setText(phrases.getPhrase("lblPleaseEnterUsrNamePassword"));
			}

		}
	}

	private boolean isAlphaNumeric(String s) {
		String pattern = "^[a-zA-Z0-9]*$";
		return s.matches(pattern);
	}

	@Override
	public void onAPIResponse(Object response, String requestName) {
		dismissProgressDialog();
		if (requestName.equals("account/login")) {
			final UserAccountVO vo = (UserAccountVO) response;
			final Gson gson = new Gson();
			// The profile JSON is saved before the validity check below, so a rejected login's
			// response is stored too.
			SessionManager.setUserProfileJson(getActivity(), gson.toJson(response));
			// A login counts as successful only when the token, profile and last-login fields are
			// all present.
			if (vo.getAuthToken() != null && vo.getProfile() != null && vo.getLastLogin() != null) {

				AnalyticsHandler.sendLoginSuccessEvent(getActivity());

				// If a counter getter throws, the remaining counters are skipped but the login
				// goes on.
				try {
						SessionManager.setBidsCount(mView.getContext(),
						vo.getMyBidsCount());
						SessionManager.setWatchCount(mView.getContext(),
						vo.getWatchingCount());
						SessionManager.setCheckoutCount(mView.getContext(),
						vo.getCheckoutCount());
				} catch (Exception e) {
				}

				UserProfileManager.getInstance().init(vo);
				SessionManager.initiateSession(mView.getContext());
				// The deposit bar is shown only when every entry has a deposit of 0 or less. For
				// deposits [0, 500], entry 0 sets true, then entry 500 sets false and breaks.
				for (int i=0; vo.getDepositLimit() != null && i < vo.getDepositLimit().size();i++){
					if(vo.getDepositLimit().get(i).getDeposit() > 0){
						toShowDepositBar = false;
						break;
					} else {
						toShowDepositBar = true;
					}
				}
				
				// The last-login value is stored as "english,arabic" joined by a comma.
				SessionManager.saveUserSession(mView.getContext(), vo.getProfile().getName(), "", vo.getAuthToken(), vo.getLastLogin() + "," + vo.getLastLoginAr(), vo.getWatchingCount(), vo.getMyBidsCount(),
						vo.getProfile().getCode(), vo.getProfile().getNationality(), vo.getProfile().getAddress(), vo.getProfile().getCity(), vo.getProfile().getCountry(), vo.getProfile().getPobox(), toShowDepositBar,
						vo.getProfile().getEmail(), vo.getProfile().getMobile(), platesDepositLimit, propertiesDepositLimit, othersDepositLimit, platesDeposit, propertiesDeposit, othersDeposit);
				try {
					if(vo.getDepositLimit() != null){
					for(int i = 0; i < vo.getDepositLimit().size(); i++) {
						DepositLimit depositLimit = vo.getDepositLimit().get(i);
						// Type 9 updates the property deposit info, types 0 and 1 update the other
						// deposit info, and any other type is ignored.
						if(vo.getDepositLimit().get(i).getType() == 9){
							SessionManager.updatePropertyDepositInfo(""+depositLimit.getLimit() , ""+depositLimit.getDeposit(), ""+depositLimit.getTotallimit());
						} else if(vo.getDepositLimit().get(i).getType() ==0 || vo.getDepositLimit().get(i).getType() == 1){
							SessionManager.updateOtherDepositInfo(""+depositLimit.getLimit(), "" + depositLimit.getDeposit(), "" + depositLimit.getTotallimit());
						}
					}
					}
				} catch (Exception e) {
				}
				
				sendGAEvent("Login", "Login Success");
				SessionManager.setActivated(mView.getContext(), vo.getActivated());
				SharedPrefManager.getInstance().setSharedData("AUTHTOKEN", vo.getAuthToken());
				// Signals a completed login to whichever activity started the host.
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();

			} else {

				// Analytics always gets the English error. The user sees English for language 0
				// and Arabic otherwise.
				AnalyticsHandler.sendLoginFailedEvent(getActivity(), vo.getError().getEn());
				incorctLayout.setVisibility(View.VISIBLE);
				incorctText.setText(Consts.CURRENTLANGUAGE == 0 ? vo.getError().getEn() : vo.getError().getAr());
			}
		}
	}

	@Override
	public void onErrorResponse(VolleyError volleyError, String requestName) {

		super.onErrorResponse(volleyError, requestName);
		dismissProgressDialog();
		incorctLayout.setVisibility(View.VISIBLE);
		// Any Volley failure, whatever its cause, is shown as the no-connection message.
		incorctText.setText(phrases.getPhrase("msgNoInternetConnection"));

	}

	@Override
	public void onPause() {

		super.onPause();
		// Hides the soft keyboard, using the username field as the anchor view.
		Util.showKeyboard(getActivity(), usrnameEt, false);
	}

	@Override
	public void onResume() {

		super.onResume();
		// On phones the host is cast to both LoginActivity and BaseSlidingACBActivity. On tablets
		// the host shows the heading, so the inline one is hidden.
		if (!Util.isTablet(getActivity())) {
			((LoginActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblLogin"));
			((BaseSlidingACBActivity) getActivity()).removeAllSelectedItemsInSideMenu();
		} else {
			((TabletLoginRegisterActivity) getActivity()).setTitleText(phrases.getPhrase("lbllogintoyouraccount"));
			((TextView) mView.findViewById(R.id.login_txt)).setVisibility(View.GONE);
		}
		sendGAViewScreen(phrases.getPhrase("lblLogin", 0));
	}
	
	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		// Results reach the registration fragment only after the tablet sign-up path has created
		// it.
		if(regFragment != null) {
			regFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
