/*
 * Builds a change-password screen with three fields, checks them as the user types and again on
 * save, and then sends the change to the server. Text and focus listeners on the new and confirm
 * fields share the error layouts, the isPwdLessThanMin flag and the strength icon, which
 * calculateStrength picks from a character-class score. The save click checks lengths and
 * equality, shows a progress dialog and calls placeRequest. The reply reaches onAPIResponse or
 * onErrorResponse; each dismisses the dialog, then shows the server's message, finishes the
 * activity or shows the no-internet panel.
 */
package com.ea.arabianauction.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.util.Util;

import java.util.HashMap;

public class ChangePasswordFragment extends BaseFragment{

    private EditText currPwdEt,newPwdEt,confirmPwdEt;
    private TextView currPwdTv,newPwdTv,confirmPwdTv,infoTv,headerTv;
    private Button saveBtn;
    private ImageView currPwdIcon,newPwdIcon,confPwdIcon;
    /**
     * Each of these error layouts holds its own error_msg TextView, found below by searching
     * inside the layout rather than in the whole view, because all three share the same id.
     */
    private View incrtCurrPwdLayout,incrtNewPwdLayout,incrtConfPwdLayout;
    private TextView incCurrPwdText,incNewPwdText,incConfPwdText;
    private ScrollView scrollview;
    /**
     * The container around the new-password field; its border, not the field's own background,
     * turns red or grey for new-password errors.
     */
    private LinearLayout changeNewPWDLayout;
    protected ImageView pwdStrengthImage;
    /**
     * Starts true. The focus listeners and the confirm watcher set it from the 8-character
     * threshold.
     */
    protected boolean isPwdLessThanMin = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every later handler finds its views through mView, so it must be set before any listener
        // fires.
        mView = inflater.inflate(R.layout.layout_changepassword, null);

        // The header is only looked for on tablets and is null-checked before its text is set.
        if (Util.isTablet(getActivity())) {
            headerTv = (TextView) mView
                    .findViewById(R.id.changepwd_header_tv);
            if (headerTv != null) {
                headerTv.setText(phrases.getPhrase("lblChangePassword"));
            }
        }

        pwdStrengthImage = (ImageView) mView
                .findViewById(R.id.changepwd_pwd_strength);

        incrtCurrPwdLayout = (View) mView
                .findViewById(R.id.changepwd_incrctcurrpwd_layout);
        incrtNewPwdLayout = (View) mView
                .findViewById(R.id.changepwd_incrctnewpwd_layout);
        incrtConfPwdLayout = (View) mView
                .findViewById(R.id.changepwd_incrctconfirmpwd_layout);

        // A search from the activity root would return whichever error_msg comes first, so each
        // lookup is scoped to its own layout.
        incCurrPwdText = (TextView)((ViewGroup)incrtCurrPwdLayout).findViewById(R.id.error_msg);
        incNewPwdText = (TextView)((ViewGroup)incrtNewPwdLayout).findViewById(R.id.error_msg);
        incConfPwdText = (TextView)((ViewGroup)incrtConfPwdLayout).findViewById(R.id.error_msg);

        scrollview = (ScrollView)mView.findViewById(R.id.changePwdScrollview);

        currPwdTv = (TextView)mView.findViewById(R.id.changepwd_currpwd_txt);
        currPwdTv.setText(phrases.getPhrase("lblCurrentpassword").toUpperCase());

        currPwdEt = (EditText)mView.findViewById(R.id.changepwd_currpwd_et);

        currPwdEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The new-password watcher below reads confirmPwdEt, which is only looked up further down.
        // That works because the watcher runs on later edits, after onCreateView has assigned
        // every field.
        changeNewPWDLayout = (LinearLayout)mView.findViewById(R.id.changepwd_newpwd_layout);

        newPwdEt = (EditText)mView.findViewById(R.id.changepwd_newpwd_et);

        newPwdEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after the edit is applied, so the icon reflects the current text.
                int strength = PasswordStrength
                        .calculateStrength(s.toString());
                pwdStrengthImage.setImageResource(strength);
                // The mismatch check runs from both sides, so editing either field updates the
                // same confirm error. With new "abc12345" and confirm "abc1234", the confirm
                // layout shows the no-match phrase until the confirm field gets its last
                // character.
                if(!s.toString().equals(confirmPwdEt.getText().toString())){
                    incrtConfPwdLayout.setVisibility(View.VISIBLE);
                    incConfPwdText.setText(phrases.getPhrase("lblPwdRetypePwdDoesnotMatch"));
                }
                else{
                    incrtConfPwdLayout.setVisibility(View.GONE);
                    confirmPwdEt.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.lightgrey_square_border));
                }
            }
        });
        // Focusing the new password field clears isPwdLessThanMin and shows the combination hint
        // under the new password field.
        newPwdEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    isPwdLessThanMin = false;
                    // The hint stays visible when focus leaves; only the confirm field's focus
                    // listener or a later save can hide it.
                    changeNewPWDLayout.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.red_square_border));
                    incrtNewPwdLayout.setVisibility(View.VISIBLE);
                    incNewPwdText.setText(phrases.getPhrase("lblPasswordCombination"));
                    // Posting the scroll defers it until the layout pass that the visibility
                    // change triggers has run, so the newly shown hint is included when scrolling
                    // to the bottom.
                    if (scrollview != null)
                        scrollview.post(new Runnable() {
                            public void run() {
                                scrollview.smoothScrollTo(0, scrollview.getBottom());
                            }
                        });

                }
            }
        });

        confirmPwdEt = (EditText)mView.findViewById(R.id.changepwd_confirmpwd_et);

        confirmPwdEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Here the length of the whole field is checked.
                if(s.length() >7){
                    isPwdLessThanMin = false;
                    confirmPwdEt.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.lightgrey_square_border));
                    incrtConfPwdLayout.setVisibility(View.GONE);
                }
                else{
                    isPwdLessThanMin = true;
                    confirmPwdEt.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.red_square_border));
                    incrtConfPwdLayout.setVisibility(View.VISIBLE);
                    // The layout is shown with its text cleared, so a short confirm value shows an
                    // empty error area unless afterTextChanged fills in the mismatch message.
                    incConfPwdText.setText("");

                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if(!s.toString().equals(newPwdEt.getText().toString())){
                    incrtConfPwdLayout.setVisibility(View.VISIBLE);
                    incConfPwdText.setText(phrases.getPhrase("lblPwdRetypePwdDoesnotMatch"));
                }
                else{
                    incrtConfPwdLayout.setVisibility(View.GONE);
                    confirmPwdEt.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.lightgrey_square_border));
                }


            }
        });
        confirmPwdEt
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {

                        if (hasFocus) {


                            // The check uses the new password's length at the moment focus moves
                            // to the confirm field. For example, "abcdefgh" (8) hides the hint and
                            // turns the border grey, while "abcdefg" (7) shows the combination
                            // phrase.
                            if(newPwdEt.getText().toString().length() < 8){
                                isPwdLessThanMin = true;
                                changeNewPWDLayout.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.red_square_border));
                                incrtNewPwdLayout.setVisibility(View.VISIBLE);
                                incNewPwdText.setText(phrases.getPhrase("lblPasswordCombination"));
                            }
                            else {
                                isPwdLessThanMin = false;
                                changeNewPWDLayout.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.lightgrey_square_border));
                                incrtNewPwdLayout.setVisibility(View.GONE);
                            }


                            if (scrollview != null)
                                scrollview.post(new Runnable() {
                                    public void run() {
                                        scrollview.smoothScrollTo(0, scrollview.getBottom());
                                    }
                                });

                        }

                    }
                });

        newPwdTv = (TextView)mView.findViewById(R.id.changepwd_newpwd_txt);
        newPwdTv.setText(phrases.getPhrase("lblNewPassword").toUpperCase());

        confirmPwdTv = (TextView)mView.findViewById(R.id.changepwd_confirmpwd_txt);
        confirmPwdTv.setText(phrases.getPhrase("lblConfirmnewpassword").toUpperCase());

        infoTv = (TextView)mView.findViewById(R.id.changepwd_info_txt);
        infoTv.setText(phrases.getPhrase("msgPasswordMinLength"));
        saveBtn = (Button)mView.findViewById(R.id.changepwd_save_btn);
        saveBtn.setOnClickListener(this);
        saveBtn.setText(phrases.getPhrase("lblSaveNewPassword").toUpperCase());

        // When CURRENTLANGUAGE is 1, all three fields align their text to the right and stay
        // centred vertically.
        if(Consts.CURRENTLANGUAGE == 1){
            newPwdEt.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            confirmPwdEt.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            currPwdEt.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);

        }


        return mView;
    }

    /**
     * Five levels, each tied to a strength drawable. calculateStrength returns a drawable id
     * straight from its score switch rather than one of these constants.
     */
    enum PasswordStrength {
        // weak Strength
        WEAK(R.drawable.pwd_strength_weak),
        // below medium
        MEDIUM(R.drawable.pwd_strength_belowmedium),
        // medium
        STRONG(R.drawable.pwd_strength_medium),
        // belowstrong
        VERY_STRONG(R.drawable.pwd_strength_belowstrong),
        // strong
        CRAZY_STRONG(R.drawable.pwd_strength_strong);
        int resId;

        PasswordStrength(int resId) {
            this.resId = resId;
        }

        CharSequence getText(Context ctx) {
            return ctx.getText(resId);
        }

        /**
         * The score adds 2 for 8 or more characters, 1 for the first symbol, 1 for the first digit
         * and 1 once both cases have been seen, so it runs from 0 to 5 and every value hits a
         * case. For example, "Abcdefg1" gets 2 for length, 1 at 'b' when lower joins upper, and 1
         * at '1', for a total of 4 and pwd_strength_belowstrong. An empty string scores 0 and
         * gives pwd_strength_icon.
         */
        static int calculateStrength(String password) {
            int iconid = 0;
            int score = 0;
            boolean upper = false;
            boolean lower = false;
            boolean digit = false;
            boolean spl = false;

            // The length test is applied once, before the loop, so length adds either 0 or 2 and
            // nothing in between.
            if (password.length() > 7 && password.length() >= 1) {
                score++;
                score++;
            }
            for (int i = 0; i < password.length(); i++) {
                char c = password.charAt(i);
                // Each class is counted once, through its flag. After the first symbol or first
                // digit, any later symbol or digit falls through to the case test but sets neither
                // flag. So "A11" scores 1: one for the digit.
                if (!spl && !Character.isLetterOrDigit(c)) {
                    score++;
                    spl = true;
                } else {
                    if (!digit && Character.isDigit(c)) {
                        score++;
                        digit = true;
                    } else {
                        // Once both cases have been seen this test fails, so the case point is
                        // added only once however many letters follow.
                        if (!upper || !lower) {
                            if (Character.isUpperCase(c)) {
                                upper = true;
                            } else if (Character.isLowerCase(c)) {
                                lower = true;
                            }
                            if (upper && lower) {
                                score++;

                            }
                        }
                    }

                }

            }

            switch (score) {
                case 0:
                    iconid = R.drawable.pwd_strength_icon;
                    break;
                case 1:
                    iconid = R.drawable.pwd_strength_weak;
                    break;
                case 2:
                    iconid = R.drawable.pwd_strength_belowmedium;
                    break;
                case 3:
                    iconid = R.drawable.pwd_strength_medium;
                    break;
                case 4:
                    iconid = R.drawable.pwd_strength_belowstrong;
                    break;
                case 5:
                    iconid = R.drawable.pwd_strength_strong;
                    break;

            }

            return iconid;

        }

    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.changepwd_save_btn){
            // The request is blocked when the current field is empty or either new field has fewer
            // than 8 characters. Only empty fields get the required message here; shorter ones
            // keep whatever hints the listeners have already set.
            if(currPwdEt.getText().toString().length() <= 0 || newPwdEt.getText().toString().length() < 8 || confirmPwdEt.getText().toString().length() < 8){

                if(currPwdEt.getText().toString().length() == 0){
                    currPwdEt.setBackgroundResource(R.drawable.red_square_border);
                    // Setting the red border resource replaces the field's background, whose
                    // padding would otherwise change, so padding is set again to keep the text
                    // inset.
                    currPwdEt.setPadding(10, 10, 10, 10);
                    incrtCurrPwdLayout.setVisibility(View.VISIBLE);
                    incCurrPwdText.setText(phrases.getPhrase("errorRequired"));
                }
                if(newPwdEt.getText().toString().length() == 0){
                    changeNewPWDLayout.setBackgroundResource(R.drawable.red_square_border);
                    newPwdEt.setPadding(10, 10, 10, 10);
                    incrtNewPwdLayout.setVisibility(View.VISIBLE);
                    incNewPwdText.setText(phrases.getPhrase("errorRequired"));
                }
                if(confirmPwdEt.getText().toString().length() == 0){
                    incrtConfPwdLayout.setVisibility(View.VISIBLE);
                    confirmPwdEt.setBackgroundResource(R.drawable.red_square_border);
                    confirmPwdEt.setPadding(10, 10, 10, 10);
                    incConfPwdText.setText(phrases.getPhrase("errorRequired"));
                }
                if(isPwdLessThanMin && currPwdEt.getText().toString().length() >=6 && newPwdEt.getText().toString().length() >= 6 && confirmPwdEt.getText().toString().length() >=6){

                }
            }
            else{
                // The mismatch message is shown on phones. On tablets the no-match layout is
                // shown when the passwords differ.
                if (!newPwdEt.getText().toString().equals(confirmPwdEt.getText().toString())) {

                    if (!Util.isTablet(getActivity())) {
                        incrtConfPwdLayout.setVisibility(View.VISIBLE);
                        incConfPwdText.setText(phrases.getPhrase("lblPwdRetypePwdDoesnotMatch"));
                    } else {
                        // The no-match layout is looked up on each click rather than kept in a
                        // field. The matching branch below hides it again, so an earlier notice
                        // goes away before the request is sent.
                        RelativeLayout nomatchlayout = (RelativeLayout) mView
                                .findViewById(R.id.changepwd_nomatch_layout);
                        nomatchlayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (Util.isTablet(getActivity())) {
                        RelativeLayout nomatchlayout = (RelativeLayout) mView
                                .findViewById(R.id.changepwd_nomatch_layout);
                        nomatchlayout.setVisibility(View.GONE);

                    }
                    // The dialog stays up until one of the two callbacks dismisses it.
                    showProgressDialog(phrases.getPhrase("lblLoading"));
                    HashMap<String, String> params = new HashMap<String, String>();
                    // The session token goes with the new and old passwords. The reply is expected
                    // to parse as BaseVO, which onAPIResponse casts it back to.
                    params.put("authtoken", SessionManager.getSessionToken(getActivity()));
                    params.put("password", newPwdEt.getText().toString());
                    params.put("oldpassword", currPwdEt.getText().toString());
                    placeRequest("account/changepassword", BaseVO.class, params, false);

                }
            }


        }
    }
    @Override
    public void onAPIResponse(Object response, String requestTag) {
        // The no-internet panel is hidden on any reply, which clears a notice left by an earlier
        // NoConnectionError.
        super.onAPIResponse(response, requestTag);
        dismissProgressDialog();
        LinearLayout nointernetLayout = (LinearLayout) mView
                .findViewById(R.id.nointernet_layout);
        nointernetLayout.setVisibility(View.GONE);
        BaseVO vo = (BaseVO)response;

        // A non-null error code means the server refused the change. Its message is shown under
        // the current-password field: getEn when CURRENTLANGUAGE is 0, otherwise getAr.
        if(null != vo.getError().getCode()){
            incrtCurrPwdLayout.setVisibility(View.VISIBLE);
            currPwdEt.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.red_square_border));

            incCurrPwdText.setText(Consts.CURRENTLANGUAGE == 0?vo.getError().getEn():vo.getError().getAr());



        }
        else{
            // On success the fields are cleared and the host activity is finished, which closes
            // the screen along with this fragment.
            showToast(phrases.getPhrase("lblpasswordchangessuccessfully"));
            currPwdEt.setText("");
            newPwdEt.setText("");
            confirmPwdEt.setText("");
            getActivity().finish();

        }
    }
    @Override
    public void onErrorResponse(VolleyError error, String requestTag) {
        super.onErrorResponse(error, requestTag);
        dismissProgressDialog();

        // Only a NoConnectionError shows the no-internet panel; any other VolleyError just
        // dismisses the dialog and leaves the screen as it was.
        if (error instanceof NoConnectionError) {
            LinearLayout nointernetLayout = (LinearLayout) mView
                    .findViewById(R.id.nointernet_layout);
            nointernetLayout.setVisibility(View.VISIBLE);
            TextView tv = (TextView) mView.findViewById(R.id.nonet_txt);
            tv.setText(phrases.getPhrase("msgNoInternetConnection"));

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BaseSlidingACBActivity)getActivity()).setActionBarTitle(phrases.getPhrase("lblChangePassword"));
        sendGAViewScreen(phrases.getPhrase("lblChangePassword", 0));
        // Runs on every resume, so returning to the screen moves the keyboard request back to the
        // current-password field.
        Util.showKeyboard(getActivity(), currPwdEt, false);
    }
}
