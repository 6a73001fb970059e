/*
 * Collects an enquiry, checks its four fields and posts them with placeRequest, whose answer
 * arrives in onAPIResponse or onErrorResponse. onCreate labels the form from phrases, prefills
 * name, email and phone from SessionManager for a logged-in user, and hooks validateEmail to every
 * email edit. onClick either validates and sends, or clears the fields. A progress dialog is shown
 * just before the request and dismissed in both callbacks, and a successful answer returns
 * RESULT_OK to the caller.
 */
package com.ea.arabianauction.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;

import java.util.HashMap;

/**
 * Enquiry form (name, mobile, email, message), the phone twin of the tablet SendEnqueryFragment.
 * "LOT_NUMBER" -1 with an empty "apimethod" is a general enquiry from Contact Us and goes to
 * common/inquiry; otherwise it goes to "&lt;apimethod&gt;/inquiry" with the lot.
 */
public class EnquiryActivity extends BaseSlidingACBActivity {

    private EditText nameEt, phoneNumber, emailAdr, msgEt;
    private int lotNumber;
    private String apiMethod;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the base class runs its own setup with the flag already in
        // place.
        isACBHomeBackEnabled = true;
        super.onCreate(savedInstanceState);
        // The form goes into the base layout's fragment_content container rather than becoming the
        // whole content view.
        getLayoutInflater().inflate(R.layout.activity_enquiry, (ViewGroup) findViewById(R.id.fragment_content), true);

        lotNumber = getIntent().getIntExtra("LOT_NUMBER", -1);
        apiMethod = getIntent().getStringExtra("apimethod");

        ((TextView) findViewById(R.id.nameTxt)).setText(phrases.getPhrase("lblName"));
        ((TextView) findViewById(R.id.phoneTxt)).setText(phrases.getPhrase("lblPhoneNumber"));
        ((TextView) findViewById(R.id.emailTxt)).setText(phrases.getPhrase("lblEmailAddress"));
        ((TextView) findViewById(R.id.msgTxt)).setText(phrases.getPhrase("lblMessage"));
        Button cancelBtn = (Button) findViewById(R.id.inquiry_cancel_btn);
        Button sendBtn = (Button) findViewById(R.id.inquiry_send_btn);
        cancelBtn.setText(phrases.getPhrase("btnReset"));
        sendBtn.setText(phrases.getPhrase("btnSend"));
        cancelBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);

        nameEt = (EditText) findViewById(R.id.inquiry_name_et);
        phoneNumber = (EditText) findViewById(R.id.inquiry_phone_et);
        emailAdr = (EditText) findViewById(R.id.inquiry_email_et);
        msgEt = (EditText) findViewById(R.id.inquiry_msg_et);
        // Re-checks the email on every change, so its border turns red or grey as the user types.
        emailAdr.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                validateEmail();
            }
        });

        // Prefill happens only for a valid session; otherwise the fields start empty.
        if (SessionManager.isUserSessionValid(this)) {
            // Language 1 right-aligns the three prefilled fields; the message field keeps its
            // gravity.
            if (Consts.CURRENTLANGUAGE == 1) {
                nameEt.setGravity(Gravity.RIGHT);
                emailAdr.setGravity(Gravity.RIGHT);
                phoneNumber.setGravity(Gravity.RIGHT);
            }
            nameEt.setText(SessionManager.getSessionUserName(this));
            emailAdr.setText(SessionManager.getEmail(this));
            phoneNumber.setText(SessionManager.getPhone(this));
        }
    }

    /**
     * Only non-empty text is checked, as in SendEnqueryFragment; the left padding is kept across
     * the background change.
     */
    private void validateEmail() {
        // setBackgroundResource can replace a view's padding with the drawable's, so the left
        // padding is read before the change.
        int paddingLeft = emailAdr.getPaddingLeft();
        // Empty text leaves the border alone here; the send button marks an empty email instead.
        if (emailAdr.getText().toString().length() > 0) {
            if (!Patterns.EMAIL_ADDRESS.matcher(emailAdr.getText().toString()).matches()) {
                emailAdr.setBackgroundResource(R.drawable.red_erroredittxt_border);
            } else {
                emailAdr.setBackgroundResource(R.drawable.lightgrey_square_border);
            }
            emailAdr.setPadding(paddingLeft, emailAdr.getPaddingTop(), emailAdr.getPaddingRight(), emailAdr.getPaddingBottom());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.inquiry_send_btn) {
            int paddingLeft = nameEt.getPaddingLeft();
            // Name and message must be non-empty; the phone needs at least 7 characters, so 6
            // digits turn red and 7 turn grey.
            nameEt.setBackgroundResource(nameEt.getText().toString().length() == 0
                    ? R.drawable.red_erroredittxt_border : R.drawable.lightgrey_square_border);
            phoneNumber.setBackgroundResource(phoneNumber.getText().toString().length() < 7
                    ? R.drawable.red_erroredittxt_border : R.drawable.lightgrey_square_border);
            // Only an empty email is marked here; a non-empty invalid address already has the red
            // border from validateEmail.
            if (emailAdr.getText().toString().length() == 0) {
                emailAdr.setBackgroundResource(R.drawable.red_erroredittxt_border);
            }
            msgEt.setBackgroundResource(msgEt.getText().toString().length() == 0
                    ? R.drawable.red_erroredittxt_border : R.drawable.lightgrey_square_border);
            // All four fields take the name field's saved left padding and its current top, right
            // and bottom padding, so they stay aligned after the background changes.
            nameEt.setPadding(paddingLeft, nameEt.getPaddingTop(), nameEt.getPaddingRight(), nameEt.getPaddingBottom());
            phoneNumber.setPadding(paddingLeft, nameEt.getPaddingTop(), nameEt.getPaddingRight(), nameEt.getPaddingBottom());
            emailAdr.setPadding(paddingLeft, nameEt.getPaddingTop(), nameEt.getPaddingRight(), nameEt.getPaddingBottom());
            msgEt.setPadding(paddingLeft, nameEt.getPaddingTop(), nameEt.getPaddingRight(), nameEt.getPaddingBottom());

            // The same rules decide whether to send, except the email must fully match the address
            // pattern, so an empty email also fails here.
            if (nameEt.getText().toString().isEmpty() || phoneNumber.getText().toString().length() < 7
                    || !Patterns.EMAIL_ADDRESS.matcher(emailAdr.getText().toString()).matches()
                    || msgEt.getText().toString().isEmpty()) {
                showToast(phrases.getPhrase("lblPleasefillallthefields"));
            } else {
                showProgressDialog(phrases.getPhrase("lblLoading"));
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("name", nameEt.getText().toString());
                params.put("mobile", phoneNumber.getText().toString());
                params.put("email", emailAdr.getText().toString());
                params.put("message", msgEt.getText().toString());
                // The lot is sent only to the auction's own endpoint; a lot without an apiMethod,
                // or no lot at all, posts to common/inquiry without it.
                if (lotNumber != -1 && apiMethod != null && apiMethod.length() > 0) {
                    // Concatenating with an empty string gives the decimal text of the int, e.g.
                    // 42 becomes "42".
                    params.put("lot", lotNumber + "");
                    placeRequest(apiMethod + "/inquiry", BaseVO.class, params, true);
                } else {
                    placeRequest("common/inquiry", BaseVO.class, params, true);
                }
            }
        } else if (id == R.id.inquiry_cancel_btn) {
            // Only the text is cleared; borders keep their last colour, and clearing the email
            // fires validateEmail, which skips empty text.
            nameEt.setText("");
            phoneNumber.setText("");
            emailAdr.setText("");
            msgEt.setText("");
        }
    }

    @Override
    public void onAPIResponse(Object response, String reqTag) {
        super.onAPIResponse(response, reqTag);
        dismissProgressDialog();
        // The cast holds because every request from this screen is placed with BaseVO.class.
        BaseVO baseVO = (BaseVO) response;
        // An error code has already been shown by the base class.
        if (baseVO.getError() == null || baseVO.getError().getCode() == null) {
            // On success the caller gets RESULT_OK; when an error code is present the form stays
            // open with its text for another try.
            showToast(phrases.getPhrase("msgRequestReceive"));
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, String reqTag) {
        super.onErrorResponse(error, reqTag);
        dismissProgressDialog();
        // Any transport failure shows the generic server error and leaves the form filled in.
        showToast(phrases.getPhrase("errServerError"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set in onResume so the title is applied again each time the screen comes back to the
        // front.
        setActionBarTitle(phrases.getPhrase("btnSendEnquiry"));
        // The analytics screen name is read from the same phrase key with the extra argument 0.
        sendGAViewScreen(phrases.getPhrase("btnSendEnquiry", 0));
    }

    @Override
    public void onBackIconPressed() {
        // No result is set here, so a caller waiting for one receives RESULT_CANCELED.
        finish();
    }
}
