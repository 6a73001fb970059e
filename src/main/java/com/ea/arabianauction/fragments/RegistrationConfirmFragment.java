/*
 * Shows the registration details from the previous form for review, then either submits them to
 * "account/register" or sends them back to RegistrationFragment for editing. onCreateView fills
 * the labels from phrases and the values from the argument bundle. onClick reads those values
 * back, some from the views and some straight from the bundle, to build either the request map or
 * the edit bundle. The reply reaches onAPIResponse, which on success stores the new account in
 * UserProfileManager and SessionManager and then closes or moves on to activation, and on failure
 * shows a dialog or a toast. Both response callbacks dismiss the progress dialog that confirm
 * opens.
 */
package com.ea.arabianauction.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.ActivationActivity;
import com.ea.arabianauction.activity.RegistrationActivity;
import com.ea.arabianauction.activity.TabletLoginRegisterActivity;
import com.ea.arabianauction.dialogs.IQTextMessageDialog;
import com.ea.arabianauction.interfaces.IQDialogListener;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.manager.UserProfileManager;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.Profile;
import com.ea.arabianauction.modal.RegistrationVO;
import com.ea.arabianauction.modal.UserAccountVO;
import com.ea.arabianauction.util.AnalyticsHandler;
import com.ea.arabianauction.util.Util;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class RegistrationConfirmFragment extends BaseFragment implements View.OnClickListener, IQDialogListener {

    /**
     * Arguments passed in by the registration form. Keys read here are name, code, mobile, email,
     * username, password, lang, maillist and TERMS_CONDITIONS.
     */
    private Bundle data ;
    private TextView phoneNumber ;
    private TextView emailId ;
    private TextView pwd;
    private TextView userName ;
    private Button confirmBtn ;
    private RelativeLayout editBtn ;
    private TextView reg_pwd;
    private TextView reg_emailid;
    private TextView fullnameuser;
    private TextView regConfirmTxt ;
    /**
     * Set only when Edit is tapped. Until then it is null, and permission results are not
     * forwarded.
     */
    RegistrationFragment regFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The values are shown from the bundle as given, so any key missing from the arguments
        // leaves its view showing the string "null" rather than blank text.
        mView = inflater.inflate(R.layout.layout_registration_confirm, null);
        data = getArguments();

        confirmBtn = (Button)mView.findViewById(R.id.red_confirm_btn) ;
        confirmBtn.setOnClickListener(this);
        editBtn = (RelativeLayout)mView.findViewById(R.id.red_edit_btn) ;
        editBtn.setOnClickListener(this);
        TextView pleaseConfirmTxt = (TextView)mView.findViewById(R.id.reg_confirm_txt);
        TextView redEditTxt = (TextView)mView.findViewById(R.id.red_edit_txt) ;
        TextView fullname = (TextView)mView.findViewById(R.id.reg_fullname_txt);
        TextView email = (TextView)mView.findViewById(R.id.reg_email_txt);
        TextView mobile = (TextView)mView.findViewById(R.id.reg_mobile_txt);
        TextView userNameLabel = (TextView)mView.findViewById(R.id.reg_usrname_txt);
        TextView passward = (TextView)mView.findViewById(R.id.reg_pwd_txt);
        TextView smsVerification = (TextView)mView.findViewById(R.id.reg_smsinfo_txt);
        confirmBtn.setText(phrases.getPhrase("btnConfirm"));
        redEditTxt.setText(phrases.getPhrase("btnEdit"));
        pleaseConfirmTxt.setText(phrases.getPhrase("lblPleaseconfirmyourpersonaldetails"));
        fullname.setText(phrases.getPhrase("lblFullname"));
        email.setText(phrases.getPhrase("lblEmail"));
        mobile.setText(phrases.getPhrase("lblMobile"));
        userNameLabel.setText(phrases.getPhrase("lblUsername"));
        passward.setText(phrases.getPhrase("lblPassword"));
        smsVerification.setText(phrases.getPhrase("lblYouwillreceiveavalidationSMSonthisnumber"));
        pwd = (TextView)mView.findViewById(R.id.reg_pwd) ;
        pwd.setText(data.getString("password"));

        userName = (TextView)mView.findViewById(R.id.reg_usrname);
        userName.setText(data.getString("username"));
        phoneNumber = (TextView)mView.findViewById(R.id.reg_phonenum_txt);
        // The country code and number are joined with a space, e.g. code "971" and mobile
        // "500000000" show as "971 500000000". This combined text is later stored as the account
        // mobile.
        phoneNumber.setText(data.getString("code") + " " + data.getString("mobile"));

        emailId = (TextView)mView.findViewById(R.id.reg_emailid);
        emailId.setText(data.getString("email"));
        fullnameuser = (TextView) mView.findViewById(R.id.reg_fullnameuser_txt);
        fullnameuser.setText(data.getString("name"));


        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast depends on the host: phones must host this in RegistrationActivity and tablets
        // in TabletLoginRegisterActivity, or the cast throws.
        if(!Util.isTablet(getActivity())) {
            ((RegistrationActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblRegister"));
        }else{
            ((TabletLoginRegisterActivity) getActivity()).setTitleText(phrases.getPhrase("lblNewUserRegistration"));
        }
        // The screen view is reported with the phrase fetched through the overload that takes a
        // second argument, 0, not the one used for the title.
        sendGAViewScreen(phrases.getPhrase("lblRegister", 0));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.red_confirm_btn: {
                // Name, email, username and password come from the views, but code, mobile, lang
                // and maillist come from the original bundle, since the phone view holds the
                // combined code-and-number text.
                HashMap<String, String> hashMap = new HashMap<>();
                String fullName;
                try {
                    // Re-decodes the default-charset bytes of the name as UTF-8. If UTF-8 is
                    // reported unsupported, the raw view text is used instead.
                    fullName = new String(fullnameuser.getText().toString().getBytes(), "UTF-8");
                    Log.d("fullNameUTF = ", fullName);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    fullName = fullnameuser.getText().toString();
                }
                hashMap.put("name", fullName);
                hashMap.put("code", data.getString("code"));
                hashMap.put("mobile", data.getString("mobile"));
                hashMap.put("email", emailId.getText().toString());
                hashMap.put("username", userName.getText().toString());
                hashMap.put("password", pwd.getText().toString());
                hashMap.put("lang", data.getString("lang"));
                hashMap.put("maillist", data.getString("maillist"));
                // The dialog stays up until onAPIResponse or onErrorResponse dismisses it.
                showProgressDialog(phrases.getPhrase("lblLoading"));
                placeRequest("account/register", RegistrationVO.class, hashMap, true);
            }
            break;
            // Builds a bundle for RegistrationFragment with IS_REGISTRATION_EDIT set, so the form
            // reopens prefilled with the current values.
            case R.id.red_edit_btn: {
                Bundle bundle = new Bundle();
                bundle.putBoolean("IS_REGISTRATION_EDIT", true);
                bundle.putString("name", fullnameuser.getText().toString());
                bundle.putString("mobile", data.getString("mobile"));
                bundle.putString("email", emailId.getText().toString());
                bundle.putString("username", userName.getText().toString());
                bundle.putString("password", pwd.getText().toString());
                bundle.putString("maillist", data.getString("maillist"));
                bundle.putBoolean("TERMS_CONDITIONS", data.getBoolean("TERMS_CONDITIONS"));
                // lang is rebuilt from the current app language: 0 gives "en" and anything else
                // gives "ar". The bundle's own lang value is not reused.
                bundle.putString("lang" , Consts.CURRENTLANGUAGE == 0 ? "en" : "ar");
                bundle.putString("code", data.getString("code"));
                // The tablet and phone branches run the same replace into fragment_content, so
                // this screen is swapped out, not stacked.
                if(Util.isTablet(getActivity())) {
                    regFragment = new RegistrationFragment();
                    regFragment.setArguments(bundle);
                    getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fragment_content, regFragment)
                            .commit();
                }else {

                    regFragment = new RegistrationFragment();
                    regFragment.setArguments(bundle);
                    getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fragment_content, regFragment)
                            .commit();
                }
            }
        }
    }

    @Override
    public void onAPIResponse(Object result, String requestcode) {
        super.onAPIResponse(result, requestcode);
        dismissProgressDialog();
        RegistrationVO regVO = new RegistrationVO();
        regVO = (RegistrationVO) result;
        if(regVO.getAuthToken() != null && regVO.getActivated() != null) {
            AnalyticsHandler.sendSignUpSuccessEvent(getActivity());

            // Builds a fresh local account with zero counts and no deposit limits. The email,
            // mobile and name come from the screen, and the code comes from the server profile.
            UserAccountVO userVO = new UserAccountVO() ;
            userVO.setActivated(regVO.getActivated());
            userVO.setAuthToken(regVO.getAuthToken());
            userVO.setCheckoutCount(0);
            userVO.setDepositLimit(new ArrayList<>());
            userVO.setMobile(phoneNumber.getText().toString());
            userVO.setMyBidsCount(0);
            userVO.setWatchingCount(0);

            Profile userProfileVO = new Profile();
            userProfileVO.setEmail(emailId.getText().toString());
            userProfileVO.setMobile(phoneNumber.getText().toString());
            userProfileVO.setCode(regVO.getProfile().getCode());
            userProfileVO.setName(fullnameuser.getText().toString());
            userVO.setProfile(userProfileVO);

            // Initiate UserPreferences
            UserProfileManager.getInstance().init(userVO);

            SessionManager.initiateSession(mView.getContext());
            // The session is filled from the server's profile, not from the screen. The empty
            // strings, zeros and string "0" values are written as given for the fields this call
            // does not take from the profile.
            SessionManager.saveUserSession(mView.getContext(), regVO.getProfile().getName(),
                    "",
                    regVO.getAuthToken(), //Auth Token
                    "",
                    0, 0,
                    regVO.getProfile().getCode(),
                    regVO.getProfile().getNationality(), // Nationality Code
                    regVO.getProfile().getAddress(), // Address
                    regVO.getProfile().getCity(), // City
                    regVO.getProfile().getCountry(), // Country
                    regVO.getProfile().getPobox(), // PO Box
                    true,
                    regVO.getProfile().getEmail(), // Email
                    regVO.getProfile().getMobile(), // Mobile
                    "0",
                    "0",
                    "0",
                    "0",
                    "0",
                    "0");

            SessionManager.setActivated(mView.getContext(), regVO.getActivated());
            SessionManager.setUserProfileJson(getActivity(), new Gson().toJson(userVO));
            // Activated value 1 means no SMS step is needed, so the calling activity gets
            // RESULT_OK. Any other value sends the user to the activation screen with the mobile
            // and email.
            if(regVO.getActivated() == 1) {
                // Account is already activated, so return to the calling screen
               getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            } else {
                if(!Util.isTablet(getActivity())) {
                    Intent activationIntent = new Intent(getActivity(), ActivationActivity.class);
                    activationIntent.putExtra("mobile", phoneNumber.getText().toString());
                    activationIntent.putExtra("email", emailId.getText().toString());
                    activationIntent.putExtra("FROM_CONFIRMATION_SCREEN", true);
                    // On phones this opens ActivationActivity, and FROM_CONFIRMATION_SCREEN marks
                    // where it was opened from.
                    startActivity(activationIntent);
                    getActivity().finish();
                }else{
                    // On tablets the same login/register activity is reopened with VIEW_OPTION set
                    // to ACTIVATION_VIEW instead of a separate activity.
                    Intent activationIntent = new Intent(getActivity(), TabletLoginRegisterActivity.class);
                    activationIntent.putExtra("VIEW_OPTION", "ACTIVATION_VIEW");
                    activationIntent.putExtra("mobile", phoneNumber.getText().toString());
                    activationIntent.putExtra("email", emailId.getText().toString());
                    startActivity(activationIntent);
                    getActivity().finish();
                }
            }
            // Calling finish does not stop this method, so the success event is still sent after
            // the activity is told to close.
            sendGAEvent("Registration", "Confirm Success");

        } else {
            AnalyticsHandler.sendSignUpFailedEvent(getActivity(), regVO.getError().getErrorMessage());
            // An email already in use gets a dialog instead of a toast. Confirming it leads to
            // onIQDialogOk and password recovery, and the return skips the toast below.
            if(regVO.getError().getCode().equals(Consts.ERR_EMAIL_ALREADYINUSE)) {
                IQTextMessageDialog messageDialog = new IQTextMessageDialog();
                messageDialog.init(phrases.getPhrase("lblForgotyourusernamepassword"), true);
                messageDialog.setiQDialogListener(this);
                messageDialog.show(getFragmentManager(), "");
                return ;
            }
            int lang = Consts.CURRENTLANGUAGE;
            com.ea.arabianauction.modal.Error error = regVO.getError();
            // Language 0 selects the English message and any other value selects the Arabic one.
            String errorMsg = (lang == 0) ? error.getEn() : error.getAr() ;
            showToast(errorMsg);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, String tag) {
        super.onErrorResponse(error, tag);
        dismissProgressDialog();
        // Only a missing connection gets a message. Other network errors just dismiss the progress
        // dialog after the base handling.
        if(error instanceof NoConnectionError) {
            showToast(phrases.getPhrase("msgNoInternetConnection"));
        }
    }

    @Override
    public void onIQDialogOk(int requestCode, Object data) {
        super.onIQDialogOk(requestCode, data);
        RecoverPasswordFragment forgetPasswordFragment = new RecoverPasswordFragment();
        // Tablets go through showNextScreen. Phones add the recovery fragment on top of this one
        // rather than replacing it, so this screen stays underneath.
        if(Util.isTablet(getActivity())) {
            showNextScreen(forgetPasswordFragment);
        } else
        getFragmentManager().beginTransaction().add(R.id.fragment_content, forgetPasswordFragment).commit();
    }

    @Override
    public void onIQDialogCancel(int requestCode, boolean data) {
        super.onIQDialogCancel(requestCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes permission results to the edit form this fragment created, because that form is
        // the one that can ask for permissions while it is shown.
        if (regFragment != null) {
            regFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
