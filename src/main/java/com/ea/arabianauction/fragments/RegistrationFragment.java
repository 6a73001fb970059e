/*
 * Drives a registration form in which each field validates itself as the user types or moves
 * focus, and the email, mobile number and username are also checked against the server through
 * placeRequest, whose replies come back to onAPIResponse keyed by the request URL. The results
 * live in boolean flags (isNameValid, isNumberValid, isEmailIdUsed, isUserNameValid,
 * isRetypePwdMatching, isPwdLessThanMin) that onClick reads when Register is tapped. If they all
 * pass, the values go to RegistrationActivity on a phone or to RegistrationConfirmFragment on a
 * tablet; otherwise validateFields marks every bad field. The country-code spinner's adapter is
 * created only when the mobile codes reply arrives, so it stays null until then. onResume calls
 * setupValues, which refills the fields from the fragment arguments when they carry
 * IS_REGISTRATION_EDIT.
 */
package com.ea.arabianauction.fragments;

import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.BaseTabletDialogActivity;
import com.ea.arabianauction.activity.RegistrationActivity;
import com.ea.arabianauction.activity.TabletLoginRegisterActivity;
import com.ea.arabianauction.activity.TermsAndConditionsActivity;
import com.ea.arabianauction.adapter.CountryCodeAdapter;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.MobileCode;
import com.ea.arabianauction.modal.MobileCodesVO;
import com.ea.arabianauction.modal.ValidUserNameVO;
import com.ea.arabianauction.util.AnalyticsHandler;
import com.ea.arabianauction.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * The fragment is its own click listener for the Register button, the Reset text, the terms link
 * and the no-internet banner. All other input handling is done by anonymous watchers and focus
 * listeners set up in onCreateView.
 */
public class RegistrationFragment extends BaseFragment implements View.OnClickListener {


    private EditText nameEt, emailId, phoneNumber, userName, password, retypePwd;
    private Button registrationBtn;
    private TextView termsNCondTv, resetTxt;
    private CheckBox joinMailCb, tNcCb;
    /**
     * areaCodeEt shows either the placeholder phrase lblAreaCode or the chosen code.
     * validatePhonenumber and validateFields test whether its text contains "971" to pick the
     * phone rule set, and its first space-separated token becomes the code sent to the server.
     */
    private TextView areaCodeEt, incrctemailMsg, termsCondTxt;
    private Spinner areaCodeSpinner;
    private CountryCodeAdapter adapter;
    /**
     * These flags are written by watchers, focus handlers and server replies, and are read
     * together in onClick. isPwdLessThanMin is true when the password is short, so Register needs
     * it to be false.
     */
    protected boolean isNumberValid, isNameValid, isRetypePwdMatching, isPwdLessThanMin;
    /**
     * isEmailIdUsed starts true and only an email reply with valid == 1 sets it to false, so
     * neither Register path can pass until the server has confirmed the email.
     */
    private boolean isUserNameValid = false, isEmailIdUsed = true;
    private ImageView phoneArTickImg, pwdStrengthImage;
    private RelativeLayout emailLayout, incrtEmailLayout;
    /**
     * selectedStr holds the code part of the last spinner item, for example "+973" from
     * "+973,Name". The tablet branch of setupValues uses it to reselect the spinner, and
     * validateFieldsOnServer uses it when areaCodeEt still shows the placeholder.
     */
    private String countryZipCode, selectedStr = "", oldMobileCode;
    private LinearLayout noInternetLayout;
    /**
     * spinnerFirstTime is set to true right before setAdapter. The selection callback fired by
     * attaching the adapter then does not count as a user choice and does not overwrite
     * areaCodeEt.
     */
    private boolean spinnerFirstTime;
    /**
     * onitemselectionCount counts spinner callbacks from 0. The full phone validation in the
     * callback runs only once the count is above 1, which means from the third callback on.
     */
    private int spinnerPostion, onitemselectionCount = 0;
    private MobileCode mCode;
    private String userCurrentCountry;
    private LocationListener locationListener;
    private LocationManager locationManager;
    /**
     * isCountryCodeSelected becomes true only on a spinner callback that is not the first one
     * after setAdapter. validateFields reads it to decide whether to move focus to the phone
     * field.
     */
    private boolean isCountryCodeSelected;
    /**
     * Set when Register is tapped while the no-internet banner is visible, so that validateFields
     * sends the three server checks again. validateFieldsOnServer clears it.
     */
    private boolean toValidateOnServerPostConnectionTrue;
    /**
     * regData holds the fragment arguments, captured in setupValues on phones. The mobile codes
     * reply reads it to restore the country code when editing.
     */
    private Bundle regData;
    /**
     * Set by Reset. Once true, setupValues stops refilling fields from the arguments and the
     * mobile codes reply stops restoring the code stored in them.
     */
    private boolean isReseted;

    /**
     * Inflates the layout, fills every label and hint from phrases, and wires the watchers and
     * focus listeners. On phones it also starts the mobile codes request; on tablets that request
     * is left to setupValues during onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.layout_registration, null);
        ((TextView) mView.findViewById(R.id.registration_txt)).setText(phrases
                .getPhrase("lblAllfieldsarerequired"));
        noInternetLayout = ((LinearLayout) mView.findViewById(R.id.nointernet_layout));
        ((TextView) noInternetLayout.findViewById(R.id.nonet_txt)).setText(phrases
                .getPhrase("msgNoInternetConnection"));
        noInternetLayout.setOnClickListener(this);
        termsNCondTv = ((TextView) mView.findViewById(R.id.reg_termsNconditions_tv));
        termsNCondTv.setOnClickListener(this);
        areaCodeEt = ((TextView) mView.findViewById(R.id.registration_phoneareacode_et));
        areaCodeEt.setText(phrases.getPhrase("lblAreaCode"));
        areaCodeSpinner = (Spinner) mView.findViewById(R.id.registration_phoneareacode_spinner);
        areaCodeSpinner.setVisibility(View.VISIBLE);

        areaCodeSpinner.setPrompt(phrases.getPhrase("lblChoose"));
        // Chosen items are "code,country" strings built in onAPIResponse. The callback extracts
        // the code, shows it in areaCodeEt after the first callback, and recomputes isNumberValid
        // for the newly chosen code.
        areaCodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                areaCodeEt.setVisibility(View.VISIBLE);
                selectedStr = "";
                try {
                    if (Util.isTablet(getActivity()) && Consts.CURRENTLANGUAGE == 1) {
                        // For an Arabic-language tablet the items are built as "countryAr,code",
                        // so index 1 holds the code. Everywhere else the code comes first, so
                        // index 0 picks it, for example "+973" from "+973,Name".
                        selectedStr = adapter.getItem(position).toString().split(",")[1];
                    } else {
                        selectedStr = adapter.getItem(position).toString().split(",")[0];
                    }
                } catch (Exception e) {
                    // Index 1 throws ArrayIndexOutOfBoundsException when an item has no comma. The
                    // catch then falls back to using the whole item text as the code.
                    selectedStr = adapter.getItem(position).toString();
                    e.printStackTrace();
                }

                // Skipped for the first callback after setAdapter, which comes from attaching the
                // adapter rather than from the user. Later callbacks record a user choice and
                // revalidate a non-empty number.
                if (!spinnerFirstTime) {
                    isCountryCodeSelected = true;
                    areaCodeEt.setText(selectedStr);
                    if (phoneNumber != null && phoneNumber.length() > 0) {
                        validatePhonenumber();
                    }

                }
                spinnerFirstTime = false;
                // This quick check uses different lengths from validatePhonenumber. Codes other
                // than "+971" need more than 7 digits here (8 or more) and hide the phone error;
                // "+971" needs exactly 9. For example, "+971" with "501234567" is valid, while
                // "+971" with "50123456" sets the flag to false.
                if (!selectedStr.equals("+971") && phoneNumber.getText().toString().length() > 7) {
                    isNumberValid = true;
                    ((RelativeLayout) mView.findViewById(R.id.registration_phone_layout)).setBackgroundDrawable(getActivity()
                            .getResources().getDrawable(R.drawable.lightgrey_square_border));
                    ((RelativeLayout) mView.findViewById(R.id.registration_incrctphone_layout)).setVisibility(View.GONE);
                } else if (selectedStr.equals("+971") && phoneNumber.getText().toString().length() == 9) {
                    isNumberValid = true;
                } else {
                    isNumberValid = false;
                }

                // The count is read before it is incremented, so the first two callbacks (0 and 1)
                // skip the full validation and its server request, and the third callback and
                // later run it.
                if (onitemselectionCount > 1) {
                    validatePhonenumber();
                }
                onitemselectionCount++;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Touching the spinner hides the keyboard opened for the phone field. Returning false lets
        // the spinner still handle the touch and open its list.
        areaCodeSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(phoneNumber.getWindowToken(), 0);
                return false;
            }
        });


        // In languages other than 0, onAPIResponse uses this separate image, rather than a
        // compound drawable, as the phone tick. Every use of it is null-checked.
        phoneArTickImg = ((ImageView) mView.findViewById(R.id.phone_ar_tick));

        incrctemailMsg = (TextView) mView.findViewById(R.id.registration_incrctemail_msg);
        incrctemailMsg.setText(phrases.getPhrase("lblincorrectemailformat"));
        nameEt = (EditText) mView.findViewById(R.id.registration_name_et);

        // Rejects digits, symbols and a second consecutive space in the name
        InputFilter nameFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning "" drops the whole inserted chunk, and returning null keeps it as
                // typed. The space branch compares against the field's current text, so typing a
                // space after "Ali " is refused, while "Ali B" can still be typed.
                for (int i = start; i < end; i++) {
                    if (!Character.isUnicodeIdentifierPart(source.charAt(i)) && !Character.isLetter(source.charAt(i))
                            && !Character.isSpace(source.charAt(i))) {
                        return "";
                    } else if (Character.isSpace(source.charAt(i))
                            && nameEt.getText().toString().lastIndexOf(" ") != -1
                            && nameEt.getText().toString().lastIndexOf(" ") == nameEt.getText().toString().length() - 1) {
                        return "";
                    } else if (Character.isDigit(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };
        nameEt.setFilters(new InputFilter[]{nameFilter});
        nameEt.setHint(phrases.getPhrase("lblFirstnameLastname"));
        // Each edit shows the msgNameAsPassport hint under the field. afterTextChanged hides it
        // again once the name passes the first-and-last-name check.
        nameEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ((RelativeLayout) mView.findViewById(R.id.registration_incrctname_layout)).setVisibility(View.VISIBLE);
                ((TextView) mView.findViewById(R.id.registration_incrctname_msg)).setText(phrases.getPhrase("msgNameAsPassport"));

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Needs more than 3 characters (untrimmed) and a space that splits into at least
                // two parts. "Al B" (4 characters) gets the tick, while "A B" (3) does not, even
                // though validateFullName, which uses a trimmed length of at least 3, accepts it.
                if (nameEt.getText().toString().length() > 3) {
                    if (checkForFirstnameLastname(nameEt.getText().toString())) {
                        isNameValid = true;
                        ((RelativeLayout) mView.findViewById(R.id.registration_incrctname_layout)).setVisibility(View.GONE);
                        ((RelativeLayout) mView.findViewById(R.id.registration_name_layout)).setBackgroundDrawable(getActivity()
                                .getResources().getDrawable(R.drawable.lightgrey_square_border));
                        // Language 0 puts the tick on the right of the field, and other languages
                        // put it on the left.
                        if (Consts.CURRENTLANGUAGE == 0) {
                            nameEt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick_green, 0);
                        } else {
                            nameEt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tick_green, 0, 0, 0);
                        }
                    } else {
                        isNameValid = false;
                        nameEt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                    }
                } else {
                    isNameValid = false;
                    nameEt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                }

            }

        });


        phoneNumber = (EditText) mView.findViewById(R.id.registration_phonenumber_et);
        phoneNumber.setHint(phrases.getPhrase("lblPhoneNumber"));
        phoneNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A number still flagged invalid loses its tick at once. A valid flag keeps the
                // tick until validatePhonenumber, which is called below for 7 or more characters,
                // clears it and a server reply sets it again.
                if (!isNumberValid) {
                    phoneNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    if (phoneArTickImg != null)
                        phoneArTickImg.setVisibility(View.GONE);
                }
                // Below 7 characters no server request is sent. From 7 on, every keystroke runs
                // validatePhonenumber, which may send a validate request each time.
                if (editable.toString().length() < 7) {
                    isNumberValid = false;
                    phoneNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    if (phoneArTickImg != null)
                        phoneArTickImg.setVisibility(View.GONE);
                } else {
                    validatePhonenumber();
                }
            }
        });

        // Focus listeners form a chain: focusing the phone validates the name, focusing the email
        // validates the phone, a focus change on the username validates the email, and one on the
        // password validates the username. Each field is therefore checked as the user moves to
        // the next one.
        phoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                if(b) {
                    validateFullName();
                }

            }
        });

        emailLayout = (RelativeLayout) mView.findViewById(R.id.registration_email_layout);
        emailId = (EditText) mView.findViewById(R.id.registration_email_et);
        emailId.setHint(phrases.getPhrase("lblYourEmail"));

        emailId.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit removes the email tick. Only a later server reply with valid == 1 puts
                // it back.
                emailId.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Every edit that forms a complete address sends a server check. The reply in
                // onAPIResponse sets isEmailIdUsed and the tick, so the flag can lag behind fast
                // typing until the last reply arrives.
                if (isEmailValid(emailId.getText().toString())) {
                    placeRequest("account/validate?email=" + emailId.getText().toString(), ValidUserNameVO.class,
                            null, false);
                }
            }


        });

        emailId.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                if(hasFocus) {
                    validatePhonenumber();
                }
            }


        });

        incrtEmailLayout = (RelativeLayout) mView.findViewById(R.id.registration_incrctemail_layout);
        incrtEmailLayout.setVisibility(View.GONE);

        userName = (EditText) mView.findViewById(R.id.registration_username_et);
        userName.setHint(phrases.getPhrase("lblUsername"));
        userName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The username tick is removed while the flag is false or the name has fewer than
                // 6 characters. Only the server reply for "account/validate" adds the tick back.
                if (!isUserNameValid || userName.getText().length() < 6) {
                    userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }


        });


        userName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Called on both focus gain and loss. validateEmail does its full check only on
                // gain, but an empty email shows the required error in either case.
                validateEmail(hasFocus, false);
            }


        });

        password = (EditText) mView.findViewById(R.id.registration_pwd_et);
        pwdStrengthImage = (ImageView) mView.findViewById(R.id.registration_pwd_strength);
        password.setHint(phrases.getPhrase("lblPassword"));
        password.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Editing the password removes the retype tick, because the two fields may no
                // longer match. afterTextChanged re-runs the comparison.
                retypePwd.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The strength icon is recomputed from the whole password on every edit. The match
                // check follows, so the retype error reflects the new password.
                pwdStrengthImage.setImageResource(PasswordStrength.calculateStrength(password.getText().toString()));
                checkForPasswordMatch();
            }


        });


        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Called on both focus gain and loss; validateUserName acts fully only on gain and
                // otherwise just flags an empty username.
                validateUserName(hasFocus, false);


            }


        });


        retypePwd = (EditText) mView.findViewById(R.id.registration_retypepwd_et);
        retypePwd.setHint(phrases.getPhrase("lblretypepassword"));
        retypePwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The flag is set from the retype field's length, not the password's. For example,
                // a 7-character retype sets isPwdLessThanMin to true even if the password has 10
                // characters, until the retype focus handler sees a password of 8 or more.
                if (retypePwd.getText().toString().length() < 8) {
                    isPwdLessThanMin = true;
                } else {
                    isPwdLessThanMin = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                checkForPasswordMatch();
            }


        });


        retypePwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {


                // Runs on both focus gain and loss and looks only at the password length. 8 or
                // more characters clears the flag and the error. A shorter password sets the flag,
                // shows msgPasswordMinLength with a red border and calls Util.showKeyboard with
                // false.
                if (!(password.getText().toString().length() < 8)) {
                    isPwdLessThanMin = false;
                    ((RelativeLayout) mView.findViewById(R.id.registration_incrctpwd_layout)).setVisibility(View.GONE);
                    ((RelativeLayout) mView.findViewById(R.id.registration_pwd_layout)).setBackgroundDrawable(getActivity()
                            .getResources().getDrawable(R.drawable.lightgrey_square_border));
                    ((RelativeLayout) mView.findViewById(R.id.registration_incrctpwd_layout)).setVisibility(View.GONE);
                } else {
                    ((RelativeLayout) mView.findViewById(R.id.registration_incrctpwd_layout)).setVisibility(View.VISIBLE);
                    ((TextView) mView.findViewById(R.id.registration_incrctpwd_msg)).setText(phrases
                            .getPhrase("msgPasswordMinLength"));
                    ((RelativeLayout) mView.findViewById(R.id.registration_pwd_layout))
                            .setBackgroundDrawable(getActivity()
                                    .getResources().getDrawable(R.drawable.red_square_border));
                    ((RelativeLayout) mView.findViewById(R.id.registration_incrctpwd_layout)).setVisibility(View.VISIBLE);
                    ((TextView) mView.findViewById(R.id.registration_incrctpwd_msg)).setText(phrases
                            .getPhrase("msgPasswordMinLength"));
                    isPwdLessThanMin = true;
                    Util.showKeyboard(getActivity(), retypePwd, false);

                }

            }


        });


        joinMailCb = (CheckBox) mView.findViewById(R.id.registration_joinmail_cbx);
        TextView tv = (TextView) mView.findViewById(R.id.registration_joinmail_txt);
        tv.setText(phrases.getPhrase("lblJoinourmailinglist"));
        tNcCb = (CheckBox) mView.findViewById(R.id.registration_termsncond_cbx);
        tv = (TextView) mView.findViewById(R.id.registration_termsncond_txt);
        tv.setText(phrases.getPhrase("lblAcceptour"));
        termsCondTxt = (TextView) mView.findViewById(R.id.reg_termsNconditions_tv);
        // The terms link text is wrapped in a SpannableString with an underline across its whole
        // length, so it reads as a link without any HTML.
        String textValue = phrases.getPhrase("btnTermsandConditions");
        SpannableString content = new SpannableString(textValue);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        termsCondTxt.setText(content);
        registrationBtn = (Button) mView.findViewById(R.id.registration_reg_btn);
        registrationBtn.setOnClickListener(this);
        registrationBtn.setText(phrases.getPhrase("btnRegister"));
        resetTxt = (TextView) mView.findViewById(R.id.registration_reset_tv);
        resetTxt.setOnClickListener(this);
        resetTxt.setText(phrases.getPhrase("btnReset"));
        // The default code that the mobile codes reply and Reset use to preselect the spinner.
        // Edit mode replaces it with the code from the arguments.
        userCurrentCountry = "+973";

        // On phones the codes are requested here, behind a progress dialog that onAPIResponse
        // dismisses. Tablets request them in setupValues when no adapter exists yet.
        if (!Util.isTablet(getActivity())) {
            showProgressDialog(phrases.getPhrase("lblLoading"));
            placeRequest("common/mobilecodes", MobileCodesVO.class, null, false);
        }
        return mView;
    }

    /**
     * hasFocus is the real focus state; validateFields passes willNotHaveFocus as true to force
     * the full check. A non-empty valid address is sent to the server, and a malformed one shows
     * invalid.email with a red border.
     */
    private void validateEmail(boolean hasFocus, boolean willNotHaveFocus) {
        if ((hasFocus || willNotHaveFocus) && emailId.getText().toString().length() > 0) {

            if (isEmailValid(emailId.getText().toString())) {
                // The grey border is only provisional. The server reply decides the tick, the
                // final border and isEmailIdUsed.
                placeRequest("account/validate?email=" + emailId.getText().toString(), ValidUserNameVO.class, null, false);
                ((RelativeLayout) mView.findViewById(R.id.registration_email_layout)).setBackgroundDrawable(getActivity()
                        .getResources().getDrawable(R.drawable.lightgrey_square_border));
            } else {
                ((RelativeLayout) mView.findViewById(R.id.registration_incrctemail_layout)).setVisibility(View.VISIBLE);
                emailId.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                ((TextView) mView.findViewById(R.id.registration_incrctemail_msg)).setText(phrases
                        .getPhrase("invalid.email"));
                ((RelativeLayout) mView.findViewById(R.id.registration_email_layout))
                        .setBackgroundDrawable(getActivity()
                                .getResources().getDrawable(R.drawable.red_square_border));
            }
        } else if (emailId.getText().toString().length() == 0) {
            ((RelativeLayout) mView.findViewById(R.id.registration_incrctemail_layout)).setVisibility(View.VISIBLE);
            emailId.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            ((TextView) mView.findViewById(R.id.registration_incrctemail_msg)).setText(phrases
                    .getPhrase("errorRequired"));
            ((RelativeLayout) mView.findViewById(R.id.registration_email_layout))
                    .setBackgroundDrawable(getActivity()
                            .getResources().getDrawable(R.drawable.red_square_border));
        }
    }

    public boolean isAlphabet(String name) {
        return Pattern.compile("^[ A-z]+$").matcher(name).matches();
    }


    /**
     * Needs 6 or more characters, all ASCII letters or digits. For example, "abc12" gets
     * msgMinUsernameLength, "abc_123" gets errorUsernameAlphanumeric, and "abc123" passes and is
     * sent to the server. isUserNameValid is set locally here and can still be cleared by the
     * reply.
     */
    private void validateUserName(boolean hasFocus, boolean willNotHaveFocus) {
        if ((hasFocus || willNotHaveFocus) && userName.getText().toString().length() > 0) {
            if (userName.getText().toString().length() > 5) {
                if (isAlphaNumeric(userName.getText().toString())) {

                    ((RelativeLayout) mView.findViewById(R.id.registration_username_layout)).setBackgroundDrawable(getActivity()
                            .getResources().getDrawable(R.drawable.lightgrey_square_border));
                    isUserNameValid = true;
                    ((RelativeLayout) mView.findViewById(R.id.registration_incrctusername_layout)).setVisibility(View.GONE);

                } else {
                    isUserNameValid = false;
                    ((RelativeLayout) mView.findViewById(R.id.registration_incrctusername_layout)).setVisibility(View.VISIBLE);
                    ((RelativeLayout) mView.findViewById(R.id.registration_username_layout))
                            .setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.red_square_border));
                    ((TextView) mView.findViewById(R.id.registration_incrctuname_msg)).setText(phrases
                            .getPhrase("errorUsernameAlphanumeric"));
                    userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                }
            } else {
                isUserNameValid = false;
                ((RelativeLayout) mView.findViewById(R.id.registration_incrctusername_layout)).setVisibility(View.VISIBLE);
                ((RelativeLayout) mView.findViewById(R.id.registration_username_layout))
                        .setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.red_square_border));
                ((TextView) mView.findViewById(R.id.registration_incrctuname_msg)).setText(phrases
                        .getPhrase("msgMinUsernameLength"));
                userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            // The server check is sent only when the local rules pass. Its tag is exactly
            // "account/validate" because the username travels in params, which is how
            // onAPIResponse tells this reply apart from the email and phone ones.
            if (isUserNameValid) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("username", userName.getText().toString());
                placeRequest("account/validate", ValidUserNameVO.class, params, false);
            }
        } else if (userName.getText().toString().length() == 0) {
            ((RelativeLayout) mView.findViewById(R.id.registration_incrctusername_layout)).setVisibility(View.VISIBLE);
            ((RelativeLayout) mView.findViewById(R.id.registration_username_layout))
                    .setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.red_square_border));
            ((TextView) mView.findViewById(R.id.registration_incrctuname_msg)).setText(phrases
                    .getPhrase("errorRequired"));
            userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }


    /**
     * Uses a trimmed length of at least 3 as its threshold, but passes the untrimmed text to
     * checkForFirstnameLastname. So "Ali " fails, because split drops the trailing empty part,
     * while " Ali" passes with the parts "" and "Ali".
     */
    private void validateFullName() {
        if (nameEt.getText().toString().trim().length() >= 3) {

            if (!(checkForFirstnameLastname(nameEt.getText().toString()))) {
                isNameValid = false;
                ((RelativeLayout) mView.findViewById(R.id.registration_incrctname_layout)).setVisibility(View.VISIBLE);
                ((TextView) mView.findViewById(R.id.registration_incrctname_msg)).setText(phrases
                        .getPhrase("lblEnterFirstLast"));
                ((RelativeLayout) mView.findViewById(R.id.registration_name_layout))
                        .setBackgroundDrawable(getActivity()
                                .getResources().getDrawable(R.drawable.red_square_border));
            } else {
                isNameValid = true;
                ((RelativeLayout) mView.findViewById(R.id.registration_incrctname_layout)).setVisibility(View.GONE);
                ((RelativeLayout) mView.findViewById(R.id.registration_name_layout)).setBackgroundDrawable(getActivity()
                        .getResources().getDrawable(R.drawable.lightgrey_square_border));

                if (Consts.CURRENTLANGUAGE == 0) {
                    nameEt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick_green, 0);
                } else {
                    nameEt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tick_green, 0, 0, 0);
                }
            }
        } else {
            isNameValid = false;
            nameEt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            ((RelativeLayout) mView.findViewById(R.id.registration_incrctname_layout)).setVisibility(View.VISIBLE);
            // Both messages share the red border. The required message is chosen only when the
            // trimmed name is empty, so a name of all spaces counts as empty.
            if (nameEt.getText().toString().trim().length() == 0) {
                ((TextView) mView.findViewById(R.id.registration_incrctname_msg)).setText(phrases
                        .getPhrase("errorRequired"));
            } else {
                ((TextView) mView.findViewById(R.id.registration_incrctname_msg)).setText(phrases
                        .getPhrase("lblEnterFirstLast"));
            }
            ((RelativeLayout) mView.findViewById(R.id.registration_name_layout))
                    .setBackgroundDrawable(getActivity()
                            .getResources().getDrawable(R.drawable.red_square_border));
        }
    }

    /**
     * Matches one or more ASCII letters, whitespace or apostrophes. validateFields applies it to
     * the trimmed name, so Arabic letters accepted by the input filter still fail it.
     */
    public boolean isValidWord(String name) {
        String PATTERN = "[a-zA-Z\\s']+";
        return name.matches(PATTERN);
    }

    /**
     * Returns true when splitting on single spaces leaves at least two parts. Java's split drops
     * trailing empty strings, so "Ali Khan" gives 2 parts (true) and "Ali " gives 1 (false).
     */
    private boolean checkForFirstnameLastname(String text) {
        if (text.contains(" ")) {
            String arr[] = text.split(" ");
            if (arr.length >= 2) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * The pattern's * also matches an empty string, but validateUserName only calls this after
     * checking for more than 5 characters.
     */
    private boolean isAlphaNumeric(String s) {
        String pattern = "^[a-zA-Z0-9]*$";
        return s.matches(pattern);
    }

    /**
     * Matches one or more ASCII digits only; an empty string fails.
     */
    private boolean isOnlyNumbers(String s) {
        String pattern = "[0-9]+";
        return s.matches(pattern);
    }

    /**
     * Plain string equality. Two empty fields count as matching, so the flag is true when both are
     * blank. A match also hides the password length error, while a mismatch leaves that error as
     * it was.
     */
    private void checkForPasswordMatch() {
        if (password.getText().toString().equals(retypePwd.getText().toString())) {
            ((RelativeLayout) mView.findViewById(R.id.registration_retypepwd_layout)).setBackgroundDrawable(getActivity()
                    .getResources().getDrawable(R.drawable.lightgrey_square_border));
            isRetypePwdMatching = true;
            ((RelativeLayout) mView.findViewById(R.id.registration_pwd_layout)).setBackgroundDrawable(getActivity()
                    .getResources().getDrawable(R.drawable.lightgrey_square_border));
            ((RelativeLayout) mView.findViewById(R.id.registration_incrctretyepwd_layout)).setVisibility(View.GONE);
            ((RelativeLayout) mView.findViewById(R.id.registration_incrctpwd_layout)).setVisibility(View.GONE);
            if (Consts.CURRENTLANGUAGE == 0) {
                retypePwd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick_green, 0);
            } else {
                retypePwd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tick_green, 0, 0, 0);
            }
        } else {
            ((RelativeLayout) mView.findViewById(R.id.registration_incrctretyepwd_layout)).setVisibility(View.VISIBLE);
            ((TextView) mView.findViewById(R.id.registration_incrctretyepwd_msg)).setText(phrases
                    .getPhrase("lblPwdRetypePwdDoesnotMatch"));
            isRetypePwdMatching = false;
            retypePwd.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {

        // Dispatches on view id. Only the Register button and Reset change form state.
        switch (v.getId()) {

            case R.id.registration_reg_btn:
                // A visible banner means the last request failed with NoConnectionError. The flag
                // asks validateFields to send the server checks again, and the banner is hidden
                // whatever the outcome.
                if (noInternetLayout.getVisibility() == View.VISIBLE) {
                    toValidateOnServerPostConnectionTrue = true;
                }
                noInternetLayout.setVisibility(View.GONE);
                // The phone path checks isEmailIdUsed first, then Is_Valid_Email (which also
                // repaints the email field), then all flags and the terms box, and finally
                // compares the passwords again. Any failure falls into validateFields.
                if (!Util.isTablet(getActivity())) {

                    if (!(isEmailIdUsed)) {
                        if (Is_Valid_Email(emailId) && isEmailValid(emailId.getText().toString())) {
                            if (isUserNameValid && isRetypePwdMatching && isNameValid
                                    && isNumberValid && tNcCb.isChecked() && !(isPwdLessThanMin)) {
                                if (password.getText().toString().equals(retypePwd.getText().toString())) {

                                    Intent registerIntent = new Intent(getActivity(), RegistrationActivity.class);
                                    registerIntent.putExtra("IS_REGISTRATION", false);
                                    registerIntent.putExtra("name", nameEt.getText().toString());
                                    registerIntent.putExtra("mobile", phoneNumber.getText().toString());
                                    registerIntent.putExtra("email", emailId.getText().toString());
                                    registerIntent.putExtra("username", userName.getText().toString());
                                    registerIntent.putExtra("password", password.getText().toString());
                                    registerIntent.putExtra("maillist", joinMailCb.isChecked() ? "1" : "0");
                                    registerIntent.putExtra("TERMS_CONDITIONS", tNcCb.isChecked());
                                    registerIntent.putExtra("lang", Consts.CURRENTLANGUAGE == 0 ? "en" : "ar");
                                    // On phones every item starts with the code, so the first
                                    // comma part of the selected item is the code, for example
                                    // "+973" from "+973,Name".
                                    registerIntent.putExtra("code", areaCodeSpinner.getSelectedItem().toString().split(",")[0]);
                                    startActivity(registerIntent);
                                    // Finishes the host activity after starting
                                    // RegistrationActivity, so Back does not return to this form.
                                    getActivity().finish();
                                } else {
                                    validateFields();
                                }
                            } else {
                                validateFields();
                            }
                        } else {
                            validateFields();
                        }
                    } else {
                        validateFields();
                    }
                } else {

                    // The tablet path checks the same conditions in a single test, but calls only
                    // isEmailValid and not Is_Valid_Email, so it does not repaint the email field.
                    if (isEmailValid(emailId.getText().toString()) && isUserNameValid && isRetypePwdMatching && isNameValid
                            && isNumberValid && tNcCb.isChecked() && !isPwdLessThanMin && !isEmailIdUsed) {
                        Bundle bundle = new Bundle();
                        RegistrationConfirmFragment registerConfirmFragment = new RegistrationConfirmFragment();
                        bundle.putBoolean("IS_REGISTRATION", false);
                        bundle.putString("name", nameEt.getText().toString());
                        bundle.putString("mobile", phoneNumber.getText().toString());
                        bundle.putString("email", emailId.getText().toString());
                        bundle.putString("username", userName.getText().toString());
                        bundle.putString("password", password.getText().toString());
                        bundle.putString("maillist", joinMailCb.isChecked() ? "1" : "0");
                        bundle.putBoolean("TERMS_CONDITIONS", tNcCb.isChecked());
                        bundle.putString("lang", Consts.CURRENTLANGUAGE == 0 ? "en" : "ar");
                        // areaCodeEt shows the placeholder phrase until a code is chosen. Only
                        // text containing "+" is passed on as the code; anything else becomes an
                        // empty string.
                        String temp = areaCodeEt.getText().toString();
                        if (temp.contains("+")) {
                            bundle.putString("code", temp);
                        } else {
                            bundle.putString("code", "");
                        }
                        registerConfirmFragment.setArguments(bundle);
                        showNextScreen(registerConfirmFragment);
                        ((BaseTabletDialogActivity) getActivity()).showBackButton(true);
                        Util.showKeyboard(getActivity(), password, false);
                        sendGAEvent("Registration", "Success");
                    } else {
                        validateFields();
                    }

                }

                break;

            case R.id.registration_reset_tv:

                // Clearing the fields fires their watchers. The phone watcher sets isNumberValid
                // to false and the name watcher sets isNameValid to false. Clearing the password
                // and then the retype leaves two empty fields that checkForPasswordMatch treats as
                // matching, which is why isRetypePwdMatching is set back to false after these
                // calls.
                nameEt.setText("");
                phoneNumber.setText("");
                emailId.setText("");
                userName.setText("");
                password.setText("");
                retypePwd.setText("");

                retypePwd.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                phoneNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                joinMailCb.setChecked(false);
                // Reset leaves the terms box checked and the mailing-list box unchecked.
                // isEmailIdUsed is not changed here.
                tNcCb.setChecked(true);

                isRetypePwdMatching = false;

                if (phoneArTickImg != null)
                    phoneArTickImg.setVisibility(View.GONE);

                emailLayout.setBackgroundResource(R.drawable.lightgrey_square_border);
                userCurrentCountry = "+973";
                // getPosition needs an exact item match, which a "code,country" item never is for
                // a bare code. The loop then picks the first item containing the code, so "+973"
                // selects an item such as "+973,Name".
                spinnerPostion = adapter.getPosition(userCurrentCountry);
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (adapter.getItem(i).toString().contains(userCurrentCountry)) {
                        spinnerPostion = i;
                        break;
                    }
                }
                areaCodeSpinner.setSelection(spinnerPostion);

                ((RelativeLayout) mView.findViewById(R.id.registration_phone_layout)).setBackgroundDrawable(getActivity()
                        .getResources().getDrawable(R.drawable.lightgrey_square_border));
                ((RelativeLayout) mView.findViewById(R.id.registration_name_layout)).setBackgroundDrawable(getActivity()
                        .getResources().getDrawable(R.drawable.lightgrey_square_border));
                ((RelativeLayout) mView.findViewById(R.id.registration_username_layout)).setBackgroundDrawable(getActivity()
                        .getResources().getDrawable(R.drawable.lightgrey_square_border));
                ((RelativeLayout) mView.findViewById(R.id.registration_incrctemail_layout)).setVisibility(View.GONE);
                ((RelativeLayout) mView.findViewById(R.id.registration_incrctname_layout)).setVisibility(View.GONE);
                ((RelativeLayout) mView.findViewById(R.id.registration_incrctphone_layout)).setVisibility(View.GONE);

                ((RelativeLayout) mView.findViewById(R.id.registration_incrctemail_layout)).setVisibility(View.GONE);
                ((RelativeLayout) mView.findViewById(R.id.registration_incrctusername_layout)).setVisibility(View.GONE);
                ((RelativeLayout) mView.findViewById(R.id.registration_incrctretyepwd_layout)).setVisibility(View.GONE);

                ((RelativeLayout) mView.findViewById(R.id.registration_incrctpwd_layout)).setVisibility(View.GONE);
                // Marks the form as reset so setupValues and the mobile codes reply stop restoring
                // values from the arguments.
                isReseted = true;
                break;

            case R.id.reg_termsNconditions_tv:
                Intent termsIntent = new Intent(getActivity(), TermsAndConditionsActivity.class);
                termsIntent.putExtra("IS_ABOUTUS", false);
                startActivity(termsIntent);
                break;

            // Clicks on the no-internet banner are consumed and do nothing else.
            case R.id.nointernet_layout:
                break;
            default:
                break;
        }

    }

    /**
     * Marks every failing field with its message and border. Each failing check calls
     * requestFocus, so focus ends on the last failing check in source order. The four validator
     * calls at the end repaint each field and send its server check again.
     */
    private void validateFields() {
        if (toValidateOnServerPostConnectionTrue)
            validateFieldsOnServer();

        // The short-password message needs the flag and 1 to 7 characters. Otherwise the password
        // still gets focus here, and errorRequired appears only when it is empty. Later checks
        // that fail take focus away from it.
        if (isPwdLessThanMin && password.getText().toString().length() < 8 && password.getText().toString().length() > 0) {
            password.requestFocus();
            ((RelativeLayout) mView.findViewById(R.id.registration_incrctpwd_layout)).setVisibility(View.VISIBLE);
            ((TextView) mView.findViewById(R.id.registration_incrctpwd_msg)).setText(phrases
                    .getPhrase("msgPasswordMinLength"));
        } else {
            password.requestFocus();
            if (password.getText().toString().length() == 0) {
                ((RelativeLayout) mView.findViewById(R.id.registration_incrctpwd_layout)).setVisibility(View.VISIBLE);
                ((TextView) mView.findViewById(R.id.registration_incrctpwd_msg)).setText(phrases
                        .getPhrase("errorRequired"));
            }
        }
        // Runs when the number is flagged invalid or no code was picked in the spinner. Only the
        // invalid-number case gets messages; a missing code alone just moves focus to the phone
        // field.
        if (!isNumberValid || !isCountryCodeSelected) {
            if (!isNumberValid) {
                if (phoneNumber.getText().toString().length() == 0) {
                    ((RelativeLayout) mView.findViewById(R.id.registration_phone_layout))
                            .setBackgroundDrawable(getActivity()
                                    .getResources().getDrawable(R.drawable.red_square_border));
                    ((RelativeLayout) mView.findViewById(R.id.registration_incrctphone_layout)).setVisibility(View.VISIBLE);
                    ((TextView) mView.findViewById(R.id.registration_incrctphone_msg)).setText(phrases
                            .getPhrase("errorRequired"));
                } else if (areaCodeEt.getText().toString().contains("971")) {
                    // For codes containing "971", a number starting with 55, 54, 52, 56 or 50 and
                    // exactly 9 digits long has its error hidden; a shorter or longer one gets
                    // errorUAENumberValidation. Other starting digits get no message in this
                    // block.
                    if (phoneNumber.getText().toString().startsWith("55") || phoneNumber.getText().toString().startsWith("54")
                            || phoneNumber.getText().toString().startsWith("52") || phoneNumber.getText().toString().startsWith("56")
                            || phoneNumber.getText().toString().startsWith("50")) {
                        if (phoneNumber.getText().length() == 9) {
                            ((RelativeLayout) mView.findViewById(R.id.registration_incrctphone_layout)).setVisibility(View.GONE);
                            ((RelativeLayout) mView.findViewById(R.id.registration_phone_layout)).setBackgroundDrawable(getActivity()
                                    .getResources().getDrawable(R.drawable.lightgrey_square_border));
                        } else {
                            ((RelativeLayout) mView.findViewById(R.id.registration_incrctphone_layout)).setVisibility(View.VISIBLE);
                            ((RelativeLayout) mView.findViewById(R.id.registration_phone_layout)).setBackgroundDrawable(getActivity()
                                    .getResources().getDrawable(R.drawable.red_square_border));
                            ((TextView) mView.findViewById(R.id.registration_incrctphone_msg)).setText(phrases
                                    .getPhrase("errorUAENumberValidation"));
                            isNumberValid = false;
                        }

                    }
                } else {

                    // For other codes only numbers under 7 digits get lblMobileInfo. A longer
                    // number that is flagged invalid, for example by a msgMobileAlreadyExists
                    // reply, keeps the message already shown.
                    if (phoneNumber.getText().length() < 7) {
                        ((RelativeLayout) mView.findViewById(R.id.registration_incrctphone_layout)).setVisibility(View.VISIBLE);
                        ((RelativeLayout) mView.findViewById(R.id.registration_phone_layout))
                                .setBackgroundDrawable(getActivity()
                                        .getResources().getDrawable(R.drawable.red_square_border));
                        ((TextView) mView.findViewById(R.id.registration_incrctphone_msg)).setText(phrases
                                .getPhrase("lblMobileInfo"));
                    }

                }
            }
            phoneNumber.requestFocus();
        }

        // Even a number flagged valid is checked again against the "971" rules. "501234567"
        // passes, "50123456" gets errorUAENumberValidation, and "401234567" gets
        // lblInvalidphonenumber, each clearing the flag on failure.
        if (isNumberValid && areaCodeEt.getText().toString().contains("971")) {
            if (!phoneNumber.getText().toString().startsWith("55") && !phoneNumber.getText().toString().startsWith("54")
                    && !phoneNumber.getText().toString().startsWith("52") && !phoneNumber.getText().toString().startsWith("56")
                    && !phoneNumber.getText().toString().startsWith("50")) {
                if (phoneNumber.getText().toString().length() == 0) {
                    ((RelativeLayout) mView.findViewById(R.id.registration_incrctphone_layout)).setVisibility(View.VISIBLE);
                    ((TextView) mView.findViewById(R.id.registration_incrctphone_msg))
                            .setText(phrases.getPhrase("errorRequired"));
                } else {
                    ((RelativeLayout) mView.findViewById(R.id.registration_incrctphone_layout)).setVisibility(View.VISIBLE);
                    ((TextView) mView.findViewById(R.id.registration_incrctphone_msg))
                            .setText(phrases.getPhrase("lblInvalidphonenumber"));
                    isNumberValid = false;
                }

            } else if (phoneNumber.getText().length() == 9) {
                ((RelativeLayout) mView.findViewById(R.id.registration_incrctphone_layout)).setVisibility(View.GONE);
                ((RelativeLayout) mView.findViewById(R.id.registration_phone_layout)).setBackgroundDrawable(getActivity()
                        .getResources().getDrawable(R.drawable.lightgrey_square_border));
            } else {
                ((RelativeLayout) mView.findViewById(R.id.registration_incrctphone_layout)).setVisibility(View.VISIBLE);
                ((TextView) mView.findViewById(R.id.registration_incrctphone_msg)).setText(phrases
                        .getPhrase("errorUAENumberValidation"));
                isNumberValid = false;
            }
            phoneNumber.requestFocus();

        } else if (isNumberValid && phoneNumber.getText().length() > 7) {
            ((RelativeLayout) mView.findViewById(R.id.registration_incrctphone_layout)).setVisibility(View.GONE);
            ((RelativeLayout) mView.findViewById(R.id.registration_phone_layout)).setBackgroundDrawable(getActivity()
                    .getResources().getDrawable(R.drawable.lightgrey_square_border));
        }

        // Here more than 4 characters decide between the two messages. "Ali" gets
        // msgFullNameMinumum, and "Alibaba" without a space gets msgFullNameValidation. A passing
        // name sets the flag back to true.
        if (!isNameValid) {
            if (nameEt.getText().toString().length() > 4) {
                if (!(checkForFirstnameLastname(nameEt.getText().toString()))) {
                    isNameValid = false;
                    ((RelativeLayout) mView.findViewById(R.id.registration_incrctname_layout)).setVisibility(View.VISIBLE);
                    ((TextView) mView.findViewById(R.id.registration_incrctname_msg)).setText(phrases
                            .getPhrase("msgFullNameValidation"));
                    ((RelativeLayout) mView.findViewById(R.id.registration_name_layout))
                            .setBackgroundDrawable(getActivity()
                                    .getResources().getDrawable(R.drawable.red_square_border));
                } else {
                    ((RelativeLayout) mView.findViewById(R.id.registration_incrctname_layout)).setVisibility(View.GONE);
                    ((RelativeLayout) mView.findViewById(R.id.registration_name_layout)).setBackgroundDrawable(getActivity()
                            .getResources().getDrawable(R.drawable.lightgrey_square_border));
                    isNameValid = true;
                }

            } else {
                ((RelativeLayout) mView.findViewById(R.id.registration_incrctname_layout)).setVisibility(View.VISIBLE);
                ((TextView) mView.findViewById(R.id.registration_incrctname_msg)).setText(phrases
                        .getPhrase("msgFullNameMinumum"));
                ((RelativeLayout) mView.findViewById(R.id.registration_name_layout))
                        .setBackgroundDrawable(getActivity()
                                .getResources().getDrawable(R.drawable.red_square_border));
            }

            nameEt.requestFocus();
        }

        // A username of 1 to 5 characters clears the flag and asks for the minimum length. An
        // empty one is handled further down with errorRequired.
        if (userName.getText().toString().length() < 6 && userName.getText().toString().length() > 0) {
            isUserNameValid = false;
            ((RelativeLayout) mView.findViewById(R.id.registration_incrctusername_layout)).setVisibility(View.VISIBLE);
            ((TextView) mView.findViewById(R.id.registration_incrctuname_msg)).setText(phrases
                    .getPhrase("msgMinUsernameLength"));
            userName.requestFocus();
        }
        // Different passwords turn the retype border red. The mismatch message appears only when
        // both have at least 8 characters; otherwise a minimum-length toast is shown instead. For
        // example, a 6-character password against an 8-character retype gives the toast.
        if (!password.getText().toString().equals(retypePwd.getText().toString())) {
            ((RelativeLayout) mView.findViewById(R.id.registration_retypepwd_layout))
                    .setBackgroundDrawable(getActivity()
                            .getResources().getDrawable(R.drawable.red_square_border));
            if (password.getText().toString().length() >= 8 && retypePwd.getText().toString().length() >= 8) {
                ((RelativeLayout) mView.findViewById(R.id.registration_incrctretyepwd_layout)).setVisibility(View.VISIBLE);

                ((TextView) mView.findViewById(R.id.registration_incrctretyepwd_msg)).setText(phrases
                        .getPhrase("lblPwdRetypePwdDoesnotMatch"));
            } else {
                showToast(phrases.getPhrase("msgPasswordMinLength"));
            }
            password.requestFocus();
        }
        // A non-empty malformed address gets invalid.email and focus, and an empty one gets
        // errorRequired. A well-formed address is left to the server reply.
        if (emailId.getText().toString().length() > 0) {
            if (!isEmailValid(emailId.getText().toString())) {
                ((RelativeLayout) mView.findViewById(R.id.registration_email_layout)).setBackgroundDrawable(getActivity()
                        .getResources().getDrawable(R.drawable.red_square_border));
                if (emailId.getText().toString().length() > 0) {
                    emailId.requestFocus();
                    ((RelativeLayout) mView.findViewById(R.id.registration_incrctemail_layout)).setVisibility(View.VISIBLE);
                    ((TextView) mView.findViewById(R.id.registration_incrctemail_msg)).setText(phrases
                            .getPhrase("invalid.email"));
                }

            }
        } else {
            emailId.requestFocus();
            ((RelativeLayout) mView.findViewById(R.id.registration_incrctemail_layout)).setVisibility(View.VISIBLE);
            emailId.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            ((TextView) mView.findViewById(R.id.registration_incrctemail_msg)).setText(phrases
                    .getPhrase("errorRequired"));
        }

        // This border uses 6 characters as its limit, while the messages above use 8, so a
        // 7-character password gets a message but no red border here.
        if (password.getText().toString().length() < 6) {
            ((RelativeLayout) mView.findViewById(R.id.registration_pwd_layout))
                    .setBackgroundDrawable(getActivity()
                            .getResources().getDrawable(R.drawable.red_square_border));
        }

        // Unchecked terms only raise a toast and move no focus.
        if (!tNcCb.isChecked()) {
            showToast(phrases.getPhrase("errorAcceptTerms"));
        }
        // An empty name needs a value, and a non-empty one must pass isValidWord after trimming.
        // The isValidWord failure also turns the name border red.
        if (nameEt.getText().toString().length() == 0) {

            nameEt.requestFocus();
            ((RelativeLayout) mView.findViewById(R.id.registration_incrctname_layout)).setVisibility(View.VISIBLE);
            ((TextView) mView.findViewById(R.id.registration_incrctname_msg))
                    .setText(phrases.getPhrase("errorRequired"));

        } else if (!isValidWord(nameEt.getText().toString().trim())) {
            nameEt.requestFocus();
            ((RelativeLayout) mView.findViewById(R.id.registration_incrctname_layout)).setVisibility(View.VISIBLE);
            ((TextView) mView.findViewById(R.id.registration_incrctname_msg))
                    .setText(phrases.getPhrase("msgFullNameValidation"));
            ((RelativeLayout) mView.findViewById(R.id.registration_name_layout))
                    .setBackgroundDrawable(getActivity()
                            .getResources().getDrawable(R.drawable.red_square_border));
        }
        // These required-field checks run last among the checks, so the last empty field among
        // name, phone, email, username, retype and password in this order receives focus.
        if (phoneNumber.getText().toString().length() == 0) {

            phoneNumber.requestFocus();
            ((RelativeLayout) mView.findViewById(R.id.registration_incrctphone_layout)).setVisibility(View.VISIBLE);
            ((TextView) mView.findViewById(R.id.registration_incrctphone_msg))
                    .setText(phrases.getPhrase("errorRequired"));

        }
        if (emailId.getText().toString().length() == 0) {

            emailId.requestFocus();
            ((RelativeLayout) mView.findViewById(R.id.registration_incrctemail_layout)).setVisibility(View.VISIBLE);
            emailId.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            ((TextView) mView.findViewById(R.id.registration_incrctemail_msg))
                    .setText(phrases.getPhrase("errorRequired"));
            ((RelativeLayout) mView.findViewById(R.id.registration_email_layout))
                    .setBackgroundDrawable(getActivity()
                            .getResources().getDrawable(R.drawable.red_square_border));
        }

        if (userName.getText().toString().length() == 0) {

            userName.requestFocus();
            ((RelativeLayout) mView.findViewById(R.id.registration_incrctusername_layout)).setVisibility(View.VISIBLE);
            ((TextView) mView.findViewById(R.id.registration_incrctuname_msg))
                    .setText(phrases.getPhrase("errorRequired"));
        }

        if (retypePwd.getText().toString().length() == 0) {

            retypePwd.requestFocus();
            ((RelativeLayout) mView.findViewById(R.id.registration_incrctretyepwd_layout)).setVisibility(View.VISIBLE);
            ((TextView) mView.findViewById(R.id.registration_incrctretyepwd_msg))
                    .setText(phrases.getPhrase("errorRequired"));
            ((RelativeLayout) mView.findViewById(R.id.registration_retypepwd_layout))
                    .setBackgroundDrawable(getActivity()
                            .getResources().getDrawable(R.drawable.red_square_border));
        }

        if (password.getText().toString().length() == 0) {

            password.requestFocus();
            ((RelativeLayout) mView.findViewById(R.id.registration_incrctpwd_layout)).setVisibility(View.VISIBLE);
            ((TextView) mView.findViewById(R.id.registration_incrctpwd_msg))
                    .setText(phrases.getPhrase("errorRequired"));
        }


        // The per-field validators run last so each field's border and message match the current
        // rules. validatePhonenumber, validateEmail and validateUserName each send a server check
        // again when their local rules pass.
        validateFullName();
        validatePhonenumber();
        validateEmail(false, true);
        validateUserName(false, true);
    }

    /**
     * Paints the email container with the error border or the grey one and returns whether the
     * address is well formed. The message layout is shown only for non-empty invalid text, and
     * hidden on success.
     */
    public boolean Is_Valid_Email(EditText edt) {
        final int paddingLeft = edt.getPaddingLeft();
        boolean valid = false;

        if (edt.getText().toString() == null) {
            emailLayout.setBackgroundResource(R.drawable.red_erroredittxt_border);
        } else if (!isEmailValid(edt.getText().toString())) {

            emailLayout.setBackgroundResource(R.drawable.red_erroredittxt_border);
            if (edt.getText().toString().length() > 0) {
                ((RelativeLayout) mView.findViewById(R.id.registration_incrctemail_layout)).setVisibility(View.VISIBLE);
                emailId.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else {
            emailLayout.setBackgroundResource(R.drawable.lightgrey_square_border);
            ((RelativeLayout) mView.findViewById(R.id.registration_incrctemail_layout)).setVisibility(View.GONE);
            valid = true;
        }
        // Changing the background resource can reset the padding, so restore it
        edt.setPadding(paddingLeft, edt.getPaddingTop(), edt.getPaddingRight(),
                edt.getPaddingBottom());
        return valid;
    }


    /**
     * Matches the whole text against Android's Patterns.EMAIL_ADDRESS. An empty string does not
     * match, so it never triggers a server check.
     */
    boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();


    }

    /**
     * Replies are routed by urlTag. Phone checks carry "?code" and "mobile=", email checks contain
     * "email", username checks are exactly "account/validate", and the codes list contains
     * "common/mobilecodes". Every reply dismisses the progress dialog and hides the no-internet
     * banner.
     */
    @Override
    public void onAPIResponse(Object response, String urlTag) {
        super.onAPIResponse(response, urlTag);
        dismissProgressDialog();
        noInternetLayout.setVisibility(View.GONE);
        if (urlTag.contains("?code") && urlTag.contains("mobile=")) {
            ValidUserNameVO vuvo = (ValidUserNameVO) response;
            // Success needs valid == 1 and a null error code. In language 0 the tick is a compound
            // drawable on the field; in other languages it is phoneArTickImg.
            if (vuvo.getValid() != null && vuvo.getValid() == 1 && vuvo.getError().getCode() == null) {
                ((RelativeLayout) mView.findViewById(R.id.registration_incrctphone_layout)).setVisibility(View.GONE);
                ((RelativeLayout) mView.findViewById(R.id.registration_phone_layout)).setBackgroundDrawable(getActivity()
                        .getResources().getDrawable(R.drawable.lightgrey_square_border));
                isNumberValid = true;
                if (Consts.CURRENTLANGUAGE == 0) {
                    phoneNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick_green, 0);
                } else {
                    if (phoneArTickImg != null)
                        phoneArTickImg.setVisibility(View.VISIBLE);
                }

            } else {
                ((RelativeLayout) mView.findViewById(R.id.registration_phone_layout))
                        .setBackgroundDrawable(getActivity()
                                .getResources().getDrawable(R.drawable.red_square_border));
                // valid == 0 is the only case that shows msgMobileAlreadyExists and sends the
                // sign-up-failed analytics event. Any other failure just turns the border red and
                // clears the flag.
                if (vuvo.getValid() != null && vuvo.getValid() == 0) {
                    ((RelativeLayout) mView.findViewById(R.id.registration_incrctphone_layout)).setVisibility(View.VISIBLE);
                    ((TextView) mView.findViewById(R.id.registration_incrctphone_msg)).setText(phrases
                            .getPhrase("msgMobileAlreadyExists"));
                    AnalyticsHandler.sendSignUpFailedEvent(getActivity(), phrases.getPhrase("msgMobileAlreadyExists", 0));
                }
                isNumberValid = false;
                if (phoneArTickImg != null)
                    phoneArTickImg.setVisibility(View.GONE);
            }
        } else if (urlTag.contains("email")) {
            ValidUserNameVO vuvo = (ValidUserNameVO) response;
            if (vuvo.getValid() != null && vuvo.getValid() == 1 && vuvo.getError().getCode() == null) {
                ((RelativeLayout) mView.findViewById(R.id.registration_incrctemail_layout)).setVisibility(View.GONE);
                ((RelativeLayout) mView.findViewById(R.id.registration_email_layout)).setBackgroundDrawable(getActivity()
                        .getResources().getDrawable(R.drawable.lightgrey_square_border));
                // This is the only place isEmailIdUsed becomes false, which both Register paths
                // require.
                isEmailIdUsed = false;
                if (Consts.CURRENTLANGUAGE == 0) {
                    emailId.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick_green, 0);
                } else {
                    emailId.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tick_green, 0, 0, 0);
                }
            } else {
                ((RelativeLayout) mView.findViewById(R.id.registration_email_layout)).setBackgroundDrawable(getActivity()
                        .getResources().getDrawable(R.drawable.red_square_border));

                // The already-exists message needs valid to be null or 0 and an error object to be
                // present. Every failure removes the tick and sets isEmailIdUsed to true.
                if (vuvo.getValid() == null || vuvo.getValid() == 0) {
                    if (vuvo.getError() != null) {
                        ((RelativeLayout) mView.findViewById(R.id.registration_incrctemail_layout)).setVisibility(View.VISIBLE);
                        emailId.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        ((TextView) mView.findViewById(R.id.registration_incrctemail_msg)).setText(phrases
                                .getPhrase("msgEmailAlreadyExists"));
                        AnalyticsHandler.sendSignUpFailedEvent(getActivity(), phrases.getPhrase("msgEmailAlreadyExists", 0));
                    }
                }
                emailId.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                isEmailIdUsed = true;
            }
        } else if (urlTag.equals("account/validate")) {
            ValidUserNameVO vuvo = (ValidUserNameVO) response;
            if (vuvo.getValid() != null && vuvo.getValid() == 1 && vuvo.getError().getCode() == null) {

                // The tick is added only when the local check still holds, so a success reply
                // cannot mark a username valid that validateUserName has rejected in the meantime.
                if (isUserNameValid) {
                    if (Consts.CURRENTLANGUAGE == 0) {
                        userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick_green, 0);
                    } else {
                        userName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tick_green, 0, 0, 0);
                    }
                    ((RelativeLayout) mView.findViewById(R.id.registration_incrctusername_layout)).setVisibility(View.GONE);
                    ((RelativeLayout) mView.findViewById(R.id.registration_username_layout)).setBackgroundDrawable(getActivity()
                            .getResources().getDrawable(R.drawable.lightgrey_square_border));
                    isUserNameValid = true;
                }
            } else {
                ((RelativeLayout) mView.findViewById(R.id.registration_username_layout))
                        .setBackgroundDrawable(getActivity()
                                .getResources().getDrawable(R.drawable.red_square_border));

                userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                if (vuvo.getError() != null) {

                    ((RelativeLayout) mView.findViewById(R.id.registration_incrctusername_layout)).setVisibility(View.VISIBLE);
                    ((TextView) mView.findViewById(R.id.registration_incrctuname_msg)).setText(phrases
                            .getPhrase("msgUsernameExists"));
                }
                userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                // Any failure reply clears the flag, so Register stays blocked until another
                // username check succeeds.
                isUserNameValid = false;

            }
        } else if (urlTag.contains("common/mobilecodes")) {
            // Items are built as "code,country" with the English or Arabic country name. Arabic
            // tablets use the reversed "countryAr,code", which matches the index that
            // onItemSelected reads.
            ArrayList<String> codes = new ArrayList<String>();
            MobileCodesVO mobileCodeVO = (MobileCodesVO) response;
            for (int i = 0; i < mobileCodeVO.getMobileCodes().size(); i++) {
                if (Consts.CURRENTLANGUAGE == 0) {
                    codes.add(((MobileCode) mobileCodeVO.getMobileCodes().get(i)).getCode() + "," + ((MobileCode) mobileCodeVO.getMobileCodes().get(i)).getCountry());
                } else {
                    if (Util.isTablet(getActivity())) {
                        codes.add(((MobileCode) mobileCodeVO.getMobileCodes().get(i)).getCountryAr() + "," + ((MobileCode) mobileCodeVO.getMobileCodes().get(i)).getCode());
                    } else {
                        codes.add(((MobileCode) mobileCodeVO.getMobileCodes().get(i)).getCode() + "," + ((MobileCode) mobileCodeVO.getMobileCodes().get(i)).getCountryAr());

                    }
                }
            }
            adapter = new CountryCodeAdapter(getActivity(), android.R.id.text1, codes, phrases.getPhrase("lblAreaCode"));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Set before setAdapter so that the selection callback caused by attaching the adapter
            // is treated as the initial one, not a user choice.
            spinnerFirstTime = true;
            areaCodeEt.setText(phrases.getPhrase("lblAreaCode"));
            areaCodeSpinner.setAdapter(adapter);
            // When editing, the code stored in the arguments replaces the default, unless Reset
            // has run.
            if (regData != null && regData.getBoolean("IS_REGISTRATION_EDIT") && !isReseted) {
                userCurrentCountry = regData.getString("code");
            }
            // An exact match is tried first, then the loop overrides it with the first item
            // containing the code. The final setSelection triggers onItemSelected, which fills
            // selectedStr.
            spinnerPostion = adapter.getPosition(userCurrentCountry);
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i).toString().contains(userCurrentCountry)) {
                    spinnerPostion = i;
                    break;
                }
            }
            areaCodeSpinner.setSelection(spinnerPostion);
        }
    }

    /**
     * Chooses its rules from whether areaCodeEt contains "971". Other codes need 7 or more digits.
     * "971" needs exactly 9 digits starting with 55, 54, 52, 56 or 50. Only a number passing its
     * local rule is sent to the server, and the tick waits for that reply.
     */
    private void validatePhonenumber() {

        // The tick is removed first. Only the reply to the request sent below can show it again.
        phoneNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        if (!areaCodeEt.getText().toString().contains("971")) {
            if (phoneNumber.getText().toString().length() >= 7) {
                ((RelativeLayout) mView.findViewById(R.id.registration_phone_layout)).setBackgroundDrawable(getActivity()
                        .getResources().getDrawable(R.drawable.lightgrey_square_border));
                ((RelativeLayout) mView.findViewById(R.id.registration_incrctphone_layout)).setVisibility(View.GONE);
                isNumberValid = true;
            } else {
                isNumberValid = false;
                ((RelativeLayout) mView.findViewById(R.id.registration_incrctphone_layout)).setVisibility(View.VISIBLE);
                ((TextView) mView.findViewById(R.id.registration_incrctphone_msg)).setText(phrases
                        .getPhrase("lblMobileInfo"));
                if (phoneArTickImg != null)
                    phoneArTickImg.setVisibility(View.GONE);
                ((RelativeLayout) mView.findViewById(R.id.registration_phone_layout))
                        .setBackgroundDrawable(getActivity()
                                .getResources().getDrawable(R.drawable.red_square_border));

            }


            if (phoneNumber.getText().toString().length() >= 7) {
                // The code is the first space-separated token of areaCodeEt. For "+973" and
                // "1234567" the tag is "account/validate?code=+973&mobile=1234567", which
                // onAPIResponse routes by its "?code" and "mobile=" parts.
                placeRequest("account/validate?code=" + areaCodeEt
                                .getText().toString().split(" ")[0]
                                + "&mobile=" + phoneNumber.getText().toString(), ValidUserNameVO.class,
                        null, false);
            }
        } else {
            if (phoneNumber.getText().toString().length() == 9) {

                // For example, "581234567" has the right length but fails the prefix list and gets
                // errorUAENumberStartValidation, while "561234567" passes and is sent to the
                // server.
                if (!phoneNumber.getText().toString().startsWith("55") && !phoneNumber.getText().toString().startsWith("54")
                        && !phoneNumber.getText().toString().startsWith("52") && !phoneNumber.getText().toString().startsWith("56")
                        && !phoneNumber.getText().toString().startsWith("50")) {
                    isNumberValid = false;
                    ((RelativeLayout) mView.findViewById(R.id.registration_incrctphone_layout)).setVisibility(View.VISIBLE);
                    ((TextView) mView.findViewById(R.id.registration_incrctphone_msg)).setText(phrases
                            .getPhrase("errorUAENumberStartValidation"));
                    if (phoneArTickImg != null)
                        phoneArTickImg.setVisibility(View.GONE);
                    ((RelativeLayout) mView.findViewById(R.id.registration_phone_layout))
                            .setBackgroundDrawable(getActivity()
                                    .getResources().getDrawable(R.drawable.red_square_border));
                } else {
                    ((RelativeLayout) mView.findViewById(R.id.registration_phone_layout)).setBackgroundDrawable(getActivity()
                            .getResources().getDrawable(R.drawable.lightgrey_square_border));
                    ((RelativeLayout) mView.findViewById(R.id.registration_incrctphone_layout)).setVisibility(View.GONE);
                    isNumberValid = true;
                    placeRequest("account/validate?code=" + areaCodeEt
                                    .getText().toString().split(" ")[0]
                                    + "&mobile=" + phoneNumber.getText().toString(), ValidUserNameVO.class,
                            null, false);
                }

            } else {
                // For "971" codes any length other than 9 fails. For example, "5012345" gets
                // errorUAENumberValidation, and no server request is sent.
                isNumberValid = false;
                ((RelativeLayout) mView.findViewById(R.id.registration_incrctphone_layout)).setVisibility(View.VISIBLE);
                ((TextView) mView.findViewById(R.id.registration_incrctphone_msg)).setText(phrases
                        .getPhrase("errorUAENumberValidation"));
                if (phoneArTickImg != null)
                    phoneArTickImg.setVisibility(View.GONE);
                ((RelativeLayout) mView.findViewById(R.id.registration_phone_layout))
                        .setBackgroundDrawable(getActivity()
                                .getResources().getDrawable(R.drawable.red_square_border));
            }
        }

    }


    @Override
    public void onErrorResponse(VolleyError error, String urlTag) {
        super.onErrorResponse(error, urlTag);

        // Only NoConnectionError shows the banner; other errors are passed to the superclass only.
        // The banner is hidden again by the next successful reply or by tapping Register.
        if (error instanceof NoConnectionError) {
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // setupValues runs on every resume, so the title, the screen event and the argument refill
        // are applied each time the fragment comes back.
        setupValues();
    }

    /**
     * Phones set the title, log the screen and refill an edit from the arguments. Tablets set
     * their own title and either fetch the codes or reattach the existing adapter.
     */
    private void setupValues() {

        if (!Util.isTablet(getActivity())) {
            ((RegistrationActivity) getActivity()).setActionBarTitle(phrases
                    .getPhrase("lblRegister"));
            sendGAViewScreen(phrases
                    .getPhrase("lblRegister", 0));

            ((BaseSlidingACBActivity) getActivity()).removeAllSelectedItemsInSideMenu();
            regData = getArguments();
            // The refill happens only for an edit (IS_REGISTRATION false and IS_REGISTRATION_EDIT
            // true) that has not been reset. Setting the texts fires their watchers, which is why
            // the flags are assigned afterwards.
            if (regData != null && !regData.getBoolean("IS_REGISTRATION") && regData
                    .getBoolean("IS_REGISTRATION_EDIT") && !isReseted) {
                nameEt.setText(regData.getString("name"));
                phoneNumber.setText(regData.getString("mobile"));
                emailId.setText(regData.getString("email"));
                userName.setText(regData.getString("username"));
                isNumberValid = false;
                isUserNameValid = false;
                // The passwords are not restored from the arguments, so the form starts with the
                // short-password flag set and the user must type the password again.
                isPwdLessThanMin = true;

                if (isEmailValid(emailId.getText().toString())) {
                    placeRequest("account/validate?email=" + emailId.getText().toString(), ValidUserNameVO.class, null, false);
                    ((RelativeLayout) mView.findViewById(R.id.registration_incrctemail_layout)).setVisibility(View.GONE);
                    ((RelativeLayout) mView.findViewById(R.id.registration_email_layout)).setBackgroundDrawable(getActivity()
                            .getResources().getDrawable(R.drawable.lightgrey_square_border));
                } else {
                    ((RelativeLayout) mView.findViewById(R.id.registration_incrctemail_layout)).setVisibility(View.VISIBLE);
                    emailId.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    ((TextView) mView.findViewById(R.id.registration_incrctemail_msg)).setText(phrases
                            .getPhrase("invalid.email"));
                    ((RelativeLayout) mView.findViewById(R.id.registration_email_layout))
                            .setBackgroundDrawable(getActivity()
                                    .getResources().getDrawable(R.drawable.red_square_border));
                }

                // Set to true before the request so that a success reply can add the tick, which
                // onAPIResponse allows only while this flag is true.
                isUserNameValid = true;
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("username", userName.getText().toString());
                placeRequest("account/validate", ValidUserNameVO.class, params, false);
                // With both a number and a username present, validateFieldsOnServer sends the
                // email, phone and username checks again, after the two requests above.
                if (phoneNumber.getText().toString().length() > 0 && userName.getText().toString().length() > 0) {
                    isNumberValid = false;
                    validateFieldsOnServer();
                }
                // "0" unchecks the mailing-list box, and any other value checks it.
                if (regData.getString("maillist").equals("0")) {
                    joinMailCb.setChecked(false);
                } else {
                    joinMailCb.setChecked(true);

                }
                tNcCb.setChecked(regData.getBoolean("TERMS_CONDITIONS"));
            }
        } else {

            ((TabletLoginRegisterActivity) getActivity()).setTitleText(phrases
                    .getPhrase("lblNewUserRegistration"));
            ((BaseTabletDialogActivity) getActivity()).showBackButton(false);

            // Fetches the codes when there is no adapter, no selected code yet, or no spinner.
            // Otherwise the existing adapter is reattached and the item containing selectedStr is
            // selected again.
            if (adapter == null || selectedStr.length() <= 0 || areaCodeSpinner == null) {
                showProgressDialog(phrases.getPhrase("lblLoading"));
                placeRequest("common/mobilecodes", MobileCodesVO.class, null, false);
            } else {
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (adapter.getItem(i).toString().contains(selectedStr)) {
                        spinnerPostion = i;
                        break;
                    }
                }
                areaCodeSpinner.setAdapter(adapter);
                areaCodeSpinner.setSelection(spinnerPostion);
                areaCodeEt.setText(selectedStr);
            }

            // Once both a number and a username exist, the number is marked invalid and all server
            // checks run again, so isNumberValid comes only from a fresh reply.
            if (phoneNumber.getText().toString().length() > 0 && userName.getText().toString().length() > 0) {
                isNumberValid = false;
                validateFieldsOnServer();
            }

        }
    }

    /**
     * Shows a progress dialog with an empty message, which the first reply reaching onAPIResponse
     * dismisses. Email and phone are sent only when they pass their basic local checks; the
     * username is always sent.
     */
    private void validateFieldsOnServer() {
        showProgressDialog("");
        if (isEmailValid(emailId.getText().toString()))
            placeRequest("account/validate?email=" + emailId.getText().toString(), ValidUserNameVO.class, null, false);

        if (phoneNumber.getText().toString().length() >= 7) {
            // While areaCodeEt still shows the placeholder, its first token is not a code. When
            // that token contains "Area", selectedStr from the spinner is sent instead.
            if (areaCodeEt.getText().toString().split(" ")[0].contains("Area")) {
                placeRequest("account/validate?code=" + selectedStr + "&mobile=" + phoneNumber.getText().toString()
                        , ValidUserNameVO.class, null, false);
            } else {
                placeRequest("account/validate?code=" + areaCodeEt
                                .getText().toString().split(" ")[0]
                                + "&mobile=" + phoneNumber.getText().toString(), ValidUserNameVO.class,
                        null, false);
            }

        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("username", userName.getText().toString());
        placeRequest("account/validate", ValidUserNameVO.class, params, false);
        // Cleared here so that later validateFields calls stop sending these requests until
        // Register is tapped again while offline.
        toValidateOnServerPostConnectionTrue = false;
    }

    /**
     * Permission results are received and ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    }


    /**
     * Each constant holds one strength drawable. calculateStrength returns drawable ids directly
     * from a switch rather than through these constants, and score 0 maps to pwd_strength_icon,
     * which no constant holds.
     */
    enum PasswordStrength {
        WEAK(R.drawable.pwd_strength_weak),
        MEDIUM(R.drawable.pwd_strength_belowmedium),
        STRONG(R.drawable.pwd_strength_medium),
        VERY_STRONG(R.drawable.pwd_strength_belowstrong),
        CRAZY_STRONG(R.drawable.pwd_strength_strong);

        int resId;

        PasswordStrength(int resId) {
            this.resId = resId;
        }

        CharSequence getText(Context ctx) {
            return ctx.getText(resId);
        }

        /**
         * The score adds 2 for more than 7 characters, 1 for the first symbol, 1 for the first
         * digit and 1 once both an upper-case and a lower-case letter have been seen, so it ranges
         * from 0 to 5. "Abcdefg1!" scores 2 + 1 + 1 + 1 = 5 and gets pwd_strength_strong, while
         * "abc" scores 0.
         */
        static int calculateStrength(String password) {
            int score = 0;
            int result = 0;
            boolean upper = false;
            boolean lower = false;
            boolean digit = false;
            boolean specialChar = false;

            if (password.length() > 7) {
                score = 2;
            }
            for (int i = 0; i < password.length(); i++) {
                char c = password.charAt(i);
                // Only the first character that is neither a letter nor a digit adds a point.
                // Later symbols fall into the else branch and add nothing.
                if (!specialChar && !Character.isLetterOrDigit(c)) {
                    score++;
                    specialChar = true;
                } else {
                    if (!digit && Character.isDigit(c)) {
                        score++;
                        digit = true;
                    } else {
                        // This branch is reached by any character that is not the first symbol or
                        // the first digit. A second digit or symbol is neither upper nor lower case,
                        // so it sets no flag. For example, "A12" scores 1, for the digit only.
                        if (!upper || !lower) {
                            if (Character.isUpperCase(c)) {
                                upper = true;
                            } else if (Character.isLowerCase(c)) {
                                lower = true;
                            }
                            // This is checked inside the guard that stops once both flags are set,
                            // so the case bonus is added at most once.
                            if (upper && lower) {
                                score++;
                            }
                        }
                    }

                }
            }
            // The score cannot exceed 5, so every possible score has a case here and result is
            // always replaced by a drawable id.
            switch (score) {
                case 0:
                    result = R.drawable.pwd_strength_icon;
                    break;
                case 1:
                    result = R.drawable.pwd_strength_weak;
                    break;
                case 2:
                    result = R.drawable.pwd_strength_belowmedium;
                    break;
                case 3:
                    result = R.drawable.pwd_strength_medium;
                    break;
                case 4:
                    result = R.drawable.pwd_strength_belowstrong;
                    break;
                case 5:
                    result = R.drawable.pwd_strength_strong;
                    break;
            }

            return result;
        }
    }


}
