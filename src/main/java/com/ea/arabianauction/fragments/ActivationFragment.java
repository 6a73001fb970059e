/*
 * Runs the account activation screen: it shows the stored mobile number, sends a typed or
 * SMS-delivered activation code to the server, and can resend the code or switch to a new number.
 * onCreateView fills the views from SessionManager and then requests the mobile code list, whose
 * reply fills the area code spinner. Successful server replies come back through onAPIResponse and
 * are routed by URL; failures go to onErrorResponse. When the screen is opened with the
 * FROM_CONFIRMATION_SCREEN argument and RECEIVE_SMS is granted, a broadcast receiver waits for a
 * code while a waiting dialog is shown; the dialog closes when a code arrives, on cancel, or after
 * one minute. The mobileNum field holds the area code, a space and the phone, and the resend
 * action and spinner preselection split it apart.
 */
package com.ea.arabianauction.fragments;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.ActivationActivity;
import com.ea.arabianauction.activity.MainActivity;
import com.ea.arabianauction.activity.TabletLoginRegisterActivity;
import com.ea.arabianauction.adapter.CountryCodeAdapter;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.MobileCode;
import com.ea.arabianauction.modal.MobileCodesVO;
import com.ea.arabianauction.modal.RegistrationVO;
import com.ea.arabianauction.modal.ValidUserNameVO;
import com.ea.arabianauction.util.AnalyticsHandler;
import com.ea.arabianauction.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivationFragment extends BaseFragment {

    private Button activateBtn, resendBtn;
    private EditText activationCode, mobileNumEdittext;
    /**
     * mobileNum holds the area code and phone joined by one space, e.g. "+44 123456789", so
     * split(" ")[0] is the code and [1] is the number. authToken is the session token sent with
     * both activation and resend requests.
     */
    private String authToken, mobileNum, emailId;
    private TextView activationMobileNumberTxt, areaCodeTv;
    private ImageView activationEditImg, incrtIcon;
    private RelativeLayout disabledLayout, bodyLayout;
    private TextView incrtMsgTxt;
    private ImageView closeImg;
    private LinearLayout contactUsLayout, emailLayout, callLayout;
    private LocationListener locationListener;
    /**
     * Set only when the user picks an area code after the spinner's initial automatic selection.
     */
    protected boolean isCountryCodeSelected;
    /**
     * Phone number text shown in the contact panel and dialled by the call action.
     */
    private String localUaeNumber;
    /**
     * Waiting-for-SMS dialog; it stays null until showSMSWaitProgressDialog runs.
     */
    private ProgressDialog pd;
    /**
     * Becomes true once the SMS wait ends by arrival, cancel or timeout. After that, onResume no
     * longer registers the receiver.
     */
    private boolean isSMSDetectionCanceled;

    private Spinner areaCodeSpinner;

    private String userCurrentCountry;

    private CountryCodeAdapter adapter;

    /**
     * isNumberValid holds the result of the latest number check. spinnerFirstTime is set just
     * before the adapter is attached, so the first selection callback leaves the area code text as
     * it is.
     */
    protected boolean isNumberValid, spinnerFirstTime;

    private String countryZipCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The locale is set before inflating, so the layout and its resources load in the chosen
        // language: language 1 gives "ar", any other value "en".
        if (Consts.CURRENTLANGUAGE == 1) {
            Util.setLocale(getActivity(), "ar");
        } else {
            Util.setLocale(getActivity(), "en");
        }
        mView = inflater.inflate(R.layout.layout_activation, null);
        activationCode = (EditText) mView.findViewById(R.id.activation_code_et);
        // Pressing Done on the keyboard submits the code, just like the activate button. Returning
        // false leaves the event unconsumed, so default handling still runs.
        activationCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    placeActivationCall();
                    return false;
                }
                return false;
            }
        });

        ((TextView) mView.findViewById(R.id.activation_sentviasms_txt)).setText("(" + phrases.getPhrase("lblSentviaSMStoyourmobile") + ")");
        mobileNumEdittext = (EditText) mView.findViewById(R.id.activation_mobilenumber_et);
        areaCodeSpinner = (Spinner) mView.findViewById(R.id.activation_mobilcode_spinner);
        areaCodeSpinner.setVisibility(View.VISIBLE);
        areaCodeSpinner.setPrompt(phrases.getPhrase("lblChoose"));
        // The spinner stays disabled until the edit icon switches the screen into edit mode.
        areaCodeSpinner.setEnabled(false);

        areaCodeTv = (TextView) mView.findViewById(R.id.activation_mobilcode_tv);
        areaCodeTv.setText(phrases.getPhrase("lblAreaCode"));
        areaCodeTv.setText(SessionManager.getAreaCode(getActivity()));
        callLayout = (LinearLayout) mView.findViewById(R.id.activation_call_layout);
        callLayout.setOnClickListener(this);

        emailLayout = (LinearLayout) mView.findViewById(R.id.activation_email_layout);
        emailLayout.setOnClickListener(this);

        activationEditImg = (ImageView) mView.findViewById(R.id.activation_edit_img);
        activationEditImg.setOnClickListener(this);
        disabledLayout = (RelativeLayout) mView.findViewById(R.id.activation_bodydisabled_layout);
        bodyLayout = (RelativeLayout) mView.findViewById(R.id.activation_body_layout);
        ((TextView) mView.findViewById(R.id.activation_code_txt)).setText(phrases.getPhrase("lblActivationCode"));
        // mobileNum and emailId are built only when both phone and email are stored; otherwise
        // mobileNum stays null.
        if (SessionManager.getPhone(getActivity()) != null && SessionManager.getEmail(getActivity()) != null) {
            mobileNum = SessionManager.getAreaCode(getActivity())+" "+SessionManager.getPhone(getActivity());
            emailId = SessionManager.getEmail(getActivity());
        }
        authToken = SessionManager.getSessionToken(getActivity());
        closeImg = (ImageView) mView.findViewById(R.id.activation_close_img);
        closeImg.setOnClickListener(this);

        activationMobileNumberTxt = (TextView) mView.findViewById(R.id.activation_mobilenumber_txt);
        // Splitting mobileNum throws when it is null or has no space. The catch then shows the raw
        // session phone and area code instead.
        try {
            activationMobileNumberTxt.setText(mobileNum.split(" ")[1]);
            mobileNumEdittext.setText(mobileNum.split(" ")[1]);
        } catch (Exception e) {
            activationMobileNumberTxt.setText(SessionManager.getPhone(getActivity()));
            mobileNumEdittext.setText(SessionManager.getPhone(getActivity()));
            areaCodeTv.setText(SessionManager.getAreaCode(getActivity()));
        }
        activateBtn = (Button) mView.findViewById(R.id.activation_activate_btn);
        activateBtn.setText(phrases.getPhrase("btnActivate"));
        resendBtn = (Button) mView.findViewById(R.id.activation_resend_btn);
        contactUsLayout = (LinearLayout) mView.findViewById(R.id.activation_contactus_layout);
        ((TextView) mView.findViewById(R.id.contact_email)).setText(phrases.getPhrase("lblBahrainSupportemail"));
        ((TextView) mView.findViewById(R.id.activation_question_txt)).setText(phrases.getPhrase("lblHaventreceivedyourcodeyet"));
        resendBtn.setText(phrases.getPhrase("btnresendthecode"));
        ((TextView) mView.findViewById(R.id.activation_mobile_txt)).setText(phrases.getPhrase("lblMobile").toUpperCase());
        activateBtn.setOnClickListener(this);
        resendBtn.setOnClickListener(this);

        localUaeNumber = phrases.getPhrase("lblBahrainLocalNumber");

        ((TextView) mView.findViewById(R.id.contact_phone)).setText(localUaeNumber);

        // This loading dialog is closed in onAPIResponse or onErrorResponse. The mobile code list
        // it waits for is what fills the area code spinner.
        showProgressDialog(phrases.getPhrase("lblLoading"));
        placeRequest("common/mobilecodes", MobileCodesVO.class, null, false);
        incrtIcon = (ImageView) mView.findViewById(R.id.incrct_icon);
        incrtMsgTxt = (TextView) mView.findViewById(R.id.incrct_msg);
        // Right-align the code field when the language is Arabic (language 1).
        if (Consts.CURRENTLANGUAGE == 1) {
            activationCode.setGravity(Gravity.RIGHT);
        }

        // Reset on each view creation, so a rebuilt screen can listen for the SMS again.
        isSMSDetectionCanceled = false;

        // Without RECEIVE_SMS, no receiver or waiting dialog is set up. showWaitingDialog also
        // requires the confirmation-screen argument.
        if (isSMSPermissionGranted()) {
            showWaitingDialog();
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Phones host this fragment in ActivationActivity and tablets in
        // TabletLoginRegisterActivity, and the casts assume that host. Only the phone path
        // registers the SMS receiver again, and it skips this once detection has ended.
        if (!Util.isTablet(getActivity())) {
            ((ActivationActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblActivateyouraccount"));
            if (!isSMSDetectionCanceled) {
                registerSMSEvents();
            }
        } else {
            ((TabletLoginRegisterActivity) getActivity()).setTitleText(phrases.getPhrase("lblActivateyouraccount"));
        }
        sendGAViewScreen(phrases.getPhrase("lblActivateyouraccount", 0));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only the first result is checked. On grant the receiver is registered, but no waiting
        // dialog is shown from here.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            registerSMSIncomingReceiverEvent();
        }
    }

    private boolean isSMSPermissionGranted() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECEIVE_SMS)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Permission is checked again before registering. The receiver is registered as not exported,
     * so other apps cannot deliver the action below to it.
     */
    private void registerSMSIncomingReceiverEvent() {
        try {
            if (isSMSPermissionGranted()) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(".smsEAActivationAction");
                ContextCompat.registerReceiver(getActivity(), receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ex.printStackTrace();
        }
    }

    /**
     * Registers the receiver and shows the dialog only when the arguments carry
     * FROM_CONFIRMATION_SCREEN set to true. The number shown is the area code text followed
     * directly by the phone text.
     */
    private void showWaitingDialog() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("FROM_CONFIRMATION_SCREEN") && bundle.getBoolean("FROM_CONFIRMATION_SCREEN",false)) {
            registerSMSIncomingReceiverEvent();
            showSMSWaitProgressDialog(areaCodeTv.getText().toString() + activationMobileNumberTxt.getText().toString());
        }
    }

    /**
     * Uses the same argument check as showWaitingDialog but only registers the receiver; onResume
     * calls it.
     */
    private void registerSMSEvents() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("FROM_CONFIRMATION_SCREEN") && bundle.getBoolean("FROM_CONFIRMATION_SCREEN",false)) {
            registerSMSIncomingReceiverEvent();
        }
    }

    /**
     * Any broadcast it gets ends the wait: the dialog closes and detection is marked ended, even
     * when the extra is missing or empty. Exceptions are swallowed.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Fill in the code delivered by SMS and submit it right away.
                String activationCode = intent.getStringExtra("activationCode");
                if (activationCode != null) {
                    if (activationCode.length() > 0) {
                        ActivationFragment.this.activationCode.setText(activationCode);
                        placeActivationCall();
                    }
                }
                dismissSMSWaitingProgressDialog();
            } catch (Exception e) {

            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering on stop pairs with registration in onResume. The receiver comes back on
        // the next resume unless detection has ended.
        unRegisterReceiver();
    }

    /**
     * unregisterReceiver throws when the receiver is not registered, for instance after an earlier
     * unregister, so the exception is ignored.
     */
    private void unRegisterReceiver() {
        try {
            getActivity().unregisterReceiver(receiver);
        } catch (Exception exp) {
        }
    }

    private void dismissSMSWaitingProgressDialog() {
        try {
            // Marking detection as ended first keeps later onResume calls from registering again.
            // dismiss and cancel run only if a dialog was created.
            isSMSDetectionCanceled = true;
            unRegisterReceiver();
            if (pd != null) {
                pd.dismiss();
                pd.cancel();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * The dialog cannot be closed with Back. It ends through the cancel button, an arriving code,
     * or the 60000 ms (one minute) timer. The timer fires even if the dialog has already closed;
     * unregistering again is caught, and dismissing a closed dialog has no effect.
     */
    private void showSMSWaitProgressDialog(String mobileNumer) {
        pd = new ProgressDialog(getActivity());
        // The number is wrapped in b tags, so Html.fromHtml shows it in bold after the phrase.
        pd.setMessage(Html.fromHtml(phrases.getPhrase("msgWaitForSMS") + " <b>" + mobileNumer + "</b>"));
        pd.setCancelable(false);
        pd.setButton(DialogInterface.BUTTON_NEGATIVE, phrases.getPhrase("btnCancel"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismissSMSWaitingProgressDialog();
            }
        });
        pd.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissSMSWaitingProgressDialog();
            }
        }, 60000);
    }

    /**
     * Stores the edited area code and phone in the session and rebuilds mobileNum and emailId from
     * it, so later resends use the new number.
     */
    private void updateNewMobileNumberInSession() {
        SessionManager.setAreaCode(getActivity(), areaCodeTv.getText().toString());
        SessionManager.setPhone(getActivity(), mobileNumEdittext.getText().toString());
        mobileNum = SessionManager.getAreaCode(getActivity()) + " " + SessionManager.getPhone(getActivity());
        emailId = SessionManager.getEmail(getActivity());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Activate submits the typed code. Resend requests a new code for the number in mobileNum
        // and clears the code field.
        if (id == R.id.activation_activate_btn) {
            placeActivationCall();
        } else if (id == R.id.activation_resend_btn) {
            // With mobileNum "+44 123456789", mobile is "123456789" and code is "+44".
            resendActivationCode(mobileNum.split(" ")[1], emailId, mobileNum.split(" ")[0]);
            activationCode.setText("");
        } else if (id == R.id.activation_edit_img) {
            // Entering edit mode shows the editable field and overlays disabledLayout. It also
            // disables the rest of the body and the contact actions, and lets the area code be
            // changed.
            if (mobileNumEdittext.getVisibility() == View.GONE) {
                activationMobileNumberTxt.setVisibility(View.GONE);
                activationMobileNumberTxt.setText(mobileNumEdittext.getText().toString());
                mobileNumEdittext.setVisibility(View.VISIBLE);
                disabledLayout.setVisibility(View.VISIBLE);
                setDisablity(false);
                activationEditImg.setImageResource(R.drawable.tick_green);
                areaCodeSpinner.setEnabled(true);
                mView.findViewById(R.id.activation_divider1).setVisibility(View.VISIBLE);
            } else {
                mView.findViewById(R.id.activation_divider1).setVisibility(View.GONE);
                activationMobileNumberTxt.setVisibility(View.VISIBLE);
                mobileNumEdittext.setVisibility(View.GONE);
                activationEditImg.setImageResource(R.drawable.edit_red_icon);
                disabledLayout.setVisibility(View.GONE);
                setDisablity(true);
                areaCodeSpinner.setEnabled(false);
                activationMobileNumberTxt.setText(mobileNumEdittext.getText().toString());
                // For area code "+971", the number must start with one of the five listed prefixes
                // and be exactly 9 characters long. "501234567" passes, "50123" fails on length,
                // and "591234567" fails on prefix.
                if (areaCodeTv.getText().toString().contains("+971")) {
                    if (mobileNumEdittext.getText().toString().startsWith("55") ||
                            mobileNumEdittext.getText().toString().startsWith("54") ||
                            mobileNumEdittext.getText().toString().startsWith("52") ||
                            mobileNumEdittext.getText().toString().startsWith("56") ||
                            mobileNumEdittext.getText().toString().startsWith("50")) {
                        if (mobileNumEdittext.getText().length() == 9) {
                            isNumberValid = true;
                            mView.findViewById(R.id.activation_incrct_layout).setVisibility(View.GONE);
                            updateNewMobileNumberInSession();
                        } else {
                            mView.findViewById(R.id.activation_incrct_layout).setVisibility(View.VISIBLE);
                            incrtMsgTxt.setText(phrases.getPhrase("errorUAENumberValidation"));
                            activationMobileNumberTxt.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.red_square_border));
                            isNumberValid = false;
                            areaCodeSpinner.setEnabled(false);
                            // These early returns keep an invalid number out of the session and
                            // skip the server check below.
                            return;
                        }
                    } else {
                        mView.findViewById(R.id.activation_incrct_layout).setVisibility(View.VISIBLE);
                        if (mobileNumEdittext.getText().toString().length() == 0) {
                            incrtMsgTxt.setText(phrases.getPhrase("errorRequired"));
                        } else {
                            incrtMsgTxt.setText(phrases.getPhrase("errorUAENumberStartValidation"));
                        }
                        activationMobileNumberTxt.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.red_square_border));
                        isNumberValid = false;
                        areaCodeSpinner.setEnabled(false);
                        return;
                    }
                } else {
                    // Any other area code only needs 7 or more characters. Shorter input leaves
                    // the session unchanged and reaches the error branch below.
                    if (mobileNumEdittext.getText().length() >= 7) {
                        isNumberValid = true;
                        mView.findViewById(R.id.activation_incrct_layout).setVisibility(View.GONE);
                        activationMobileNumberTxt.setBackgroundDrawable(null);
                        updateNewMobileNumberInSession();
                    } else {
                        isNumberValid = false;
                        mView.findViewById(R.id.activation_incrct_layout).setVisibility(View.VISIBLE);
                        if (mobileNumEdittext.getText().toString().length() == 0) {
                            incrtMsgTxt.setText(phrases.getPhrase("errorRequired"));
                        } else {
                            incrtMsgTxt.setText(phrases.getPhrase("lblInvalidphonenumber"));
                        }
                        activationMobileNumberTxt.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.red_square_border));
                        areaCodeSpinner.setEnabled(false);
                    }
                }

                // A valid number is checked with the server only when its area code, taken as the
                // text before any comma, differs from the one in the session.
                if (isNumberValid) {
                    if (!SessionManager.getAreaCode(getActivity()).equals(areaCodeTv.getText().toString().split(",")[0])) {
                        // The reply arrives in onAPIResponse under a URL containing "?code" and
                        // "mobile=". If it reports the number as available, the code is resent to
                        // that number.
                        placeRequest("account/validate?code=" + areaCodeTv.getText().toString().split(",")[0] + "&mobile=" + mobileNumEdittext.getText().toString(), ValidUserNameVO.class, null, false);
                    }
                } else {
                    activationMobileNumberTxt.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.red_square_border));
                    mView.findViewById(R.id.activation_incrct_layout).setVisibility(View.VISIBLE);
                    if (mobileNumEdittext.getText().toString().length() == 0) {
                        incrtMsgTxt.setText(phrases.getPhrase("errorRequired"));
                    } else {
                        incrtMsgTxt.setText(phrases.getPhrase("lblInvalidphonenumber"));
                    }

                    areaCodeSpinner.setEnabled(false);
                }

            }
        } else if (id == R.id.activation_close_img) {
            // Hides the contact panel and its close icon for the rest of this view's life.
            contactUsLayout.setVisibility(View.GONE);
            closeImg.setVisibility(View.GONE);
        } else if (id == R.id.activation_call_layout) {
            try {
                // ACTION_DIAL only opens the dialer with the number filled in. The catch covers
                // devices with no app to handle it.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + localUaeNumber));
                startActivity(intent);
            } catch (Exception e) {
                showToast("Calling facility not found in your device");
            }
        } else if (id == R.id.activation_email_layout) {
            // The chooser lists apps that handle message/rfc822, with the support address from the
            // phrase prefilled as recipient.
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{phrases.getPhrase("lblBahrainSupportemail")});
            emailIntent.setType("message/rfc822");
            startActivity(Intent.createChooser(emailIntent, "Send Email"));
        }
    }

    /**
     * true enables and false disables each direct child of bodyLayout plus the resend, call and
     * email actions. Nested views deeper than one level are not visited.
     */
    private void setDisablity(boolean b) {
        for (int i = 0; i < bodyLayout.getChildCount(); i++) {
            bodyLayout.getChildAt(i).setEnabled(b);
        }
        resendBtn.setEnabled(b);
        callLayout.setEnabled(b);
        emailLayout.setEnabled(b);
    }

    private void placeActivationCall() {
        // Blank or whitespace-only codes are refused with a toast. Trimming is used only for this
        // check; the value sent is the text as typed. The reply is handled in onAPIResponse under
        // "account/activate".
        if (activationCode.getText().toString().trim().length() > 0) {
            showProgressDialog(phrases.getPhrase("lblLoading"));
            HashMap<String, String> params = new HashMap<>();
            params.put("activationcode", activationCode.getText().toString());
            params.put("authtoken", authToken);
            placeRequest("account/activate", BaseVO.class, params, false);
            mView.findViewById(R.id.activation_incrct_layout).setVisibility(View.GONE);
        } else {
            showToast(phrases.getPhrase("msgEnterActivationCode"));
        }

    }

    /**
     * Asks the server to send a new code for the given number, email and area code, sent along
     * with the session token. The reply only produces a toast.
     */
    private void resendActivationCode(String mobile, String email, String code) {
        showProgressDialog(phrases.getPhrase("lblLoading"));
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("authtoken", authToken);
        params.put("email", email);
        params.put("code", code);

        placeRequest("account/sendactivation", RegistrationVO.class, params, false);
    }

    @Override
    public void onAPIResponse(Object response, String url) {
        super.onAPIResponse(response, url);
        dismissProgressDialog();
        if (url.equals("account/activate")) {
            BaseVO baseVO = (BaseVO) response;
            // A non-null error code means activation failed. The message follows the current
            // language: 0 shows the English text, anything else the Arabic one.
            if (baseVO.getError().getCode() != null) {
                AnalyticsHandler.sendActivationFailedEvent(getActivity());
                areaCodeSpinner.setEnabled(false);
                showToast(Consts.CURRENTLANGUAGE == 0 ? baseVO.getError().getEn() : baseVO.getError().getAr());
            } else {
                // On success the session is marked activated (1), MainActivity starts, and the
                // hosting activity finishes, so Back does not return here.
                AnalyticsHandler.sendActivationSuccessEvent(getActivity());
                SessionManager.setActivated(mView.getContext(), 1);
                sendGAEvent("Activation", "Activation Screen");

                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
            }
        }

        if (url.equals("account/sendactivation")) {
            showToast(phrases.getPhrase("lblActivationCodeHasBeenSentToYourRegisteredEmail"));
            areaCodeSpinner.setEnabled(false);
        }
        if (url.contains("common/mobilecodes")) {
            MobileCodesVO mobileCodesVO = (MobileCodesVO) response;

            // Each entry is "code,country", e.g. "+44,United Kingdom". On an Arabic tablet the
            // order is reversed to "countryAr,code", and the selection listener reads index 1 or 0
            // to match.
            ArrayList<String> phoneCodesName = new ArrayList<>();
            for (int i = 0; i < mobileCodesVO.getMobileCodes().size(); i++) {
                if (Consts.CURRENTLANGUAGE == 0) {
                    phoneCodesName.add(((MobileCode) mobileCodesVO.getMobileCodes()
                            .get(i)).getCode()
                            + "," + ((MobileCode) mobileCodesVO.getMobileCodes().get(i)).getCountry());
                } else {
                    if (Util.isTablet(getActivity())) {
                        phoneCodesName.add(((MobileCode) mobileCodesVO.getMobileCodes()
                                .get(i)).getCountryAr()
                                + ","
                                + ((MobileCode) mobileCodesVO.getMobileCodes().get(i))
                                .getCode());
                    } else {
                        phoneCodesName.add(((MobileCode) mobileCodesVO.getMobileCodes()
                                .get(i)).getCode()
                                + ","
                                + ((MobileCode) mobileCodesVO.getMobileCodes().get(i))
                                .getCountryAr());
                    }
                }
            }
            adapter = new CountryCodeAdapter(getActivity(), android.R.id.text1, phoneCodesName, phrases.getPhrase("lblAreaCode"));
            areaCodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    areaCodeTv.setVisibility(View.VISIBLE);
                    String slectedCode;
                    try {
                        if (Util.isTablet(getActivity())) {
                            if (Consts.CURRENTLANGUAGE == 1) {
                                slectedCode = adapter.getItem(position).toString().split(",")[1];
                            } else {
                                slectedCode = adapter.getItem(position).toString().split(",")[0];
                            }
                        } else {
                            slectedCode = adapter.getItem(position).toString().split(",")[0];
                        }
                    } catch (Exception e) {
                        slectedCode = adapter.getItem(position).toString();
                        e.printStackTrace();
                    }
                    if (!spinnerFirstTime) {
                        isCountryCodeSelected = true;
                        areaCodeTv.setText(slectedCode);
                    }
                    spinnerFirstTime = false;
                    // "+971" requires exactly 9 characters here and any other code more than 7.
                    // This only updates isNumberValid; leaving edit mode in onClick sets it again.
                    if (slectedCode.equals("+971")) {
                        if (mobileNumEdittext.getText().toString().length() == 9) {
                            isNumberValid = true;
                        } else {
                            isNumberValid = false;
                        }
                    } else {
                        if (mobileNumEdittext.getText().toString().length() > 7) {
                            isNumberValid = true;
                        } else {
                            isNumberValid = false;
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Set just before setAdapter so the automatic first selection can be told apart from a
            // user's choice.
            spinnerFirstTime = true;
            areaCodeSpinner.setAdapter(adapter);
            // Preselects the stored area code. The position from getPosition is replaced by the
            // first entry whose text contains the code, e.g. "+44" matches "+44,United Kingdom".
            userCurrentCountry = mobileNum.split(" ")[0];
            int spinnerPosition = adapter.getPosition(userCurrentCountry);
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i).toString().contains(userCurrentCountry)) {
                    spinnerPosition = i;
                    break;
                }
            }
            areaCodeSpinner.setSelection(spinnerPosition);
        }

        if (url.contains("?code") && url.contains("mobile=")) {
            ValidUserNameVO validUserNameVO = (ValidUserNameVO) response;
            // Only valid equal to 1 with no error code counts as available, and then the code is
            // resent to the new number and area code. valid 0 shows the already-registered message
            // and toast; any other outcome only outlines the number in red.
            if (validUserNameVO.getValid() != null && validUserNameVO.getValid() == 1 && validUserNameVO.getError().getCode() == null) {
                mView.findViewById(R.id.activation_incrct_layout).setVisibility(View.GONE);
                resendActivationCode(mobileNumEdittext.getText().toString(), emailId, areaCodeTv.getText().toString().split(",")[0]);
            } else {
                activationMobileNumberTxt.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.red_square_border));
                if (validUserNameVO.getValid() != null && validUserNameVO.getValid() == 0) {
                    mView.findViewById(R.id.activation_incrct_layout).setVisibility(View.VISIBLE);
                    incrtMsgTxt.setText(phrases.getPhrase("msgMobileAlreadyExists"));
                    showToast(phrases.getPhrase("unavailable.mobile"));
                }
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, String url) {
        // Any request failure closes the loading dialog and shows a generic toast.
        super.onErrorResponse(error, url);
        dismissProgressDialog();
        showToast("errServerError");
    }


}
