/*
 * Explains how to pay a deposit by cheque. It shows a tap-to-dial phone line, instruction lines
 * with a bolded lead-in, and buttons for office locations and, on tablets, a pickup callback
 * request. onCreateView chooses the visible info column and the call text by CURRENTLANGUAGE and
 * wires phone and tablet controls differently, with this fragment as the click listener. onClick
 * either opens ContactUsActivity after resetting shared selection state, or posts
 * account/requestcallback. onAPIResponse confirms the callback with a toast and stores a contactus
 * reply in contactsVo.
 */
package com.ea.arabianauction.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.BaseTabletDialogActivity;
import com.ea.arabianauction.activity.ContactUsActivity;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.ContactUsVO;
import com.ea.arabianauction.util.Util;

import java.util.HashMap;

public class PayChequeFragment extends BaseFragment implements View.OnClickListener {

    private ContactUsVO contactsVo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_depositpaycheque, null);
        String value;

        // Language 0 hides the right info column and builds the call text from
        // lblBahrainLocalNumber. Every other language hides the left column and uses
        // lblCallForCheque. Example: if lblCall is Call and the number phrase is 123, the label
        // reads Call 123.
        if (Consts.CURRENTLANGUAGE == 0) {
            value = phrases.getPhrase("lblCall") + " "
                    + phrases.getPhrase("lblBahrainLocalNumber");
            (mView.findViewById(R.id.deposit_info_right)).setVisibility(View.GONE);
        } else {
            value = phrases.getPhrase("lblCall") + " "
                    + phrases.getPhrase("lblCallForCheque");
            (mView.findViewById(R.id.deposit_info_left)).setVisibility(View.GONE);
        }
        ((TextView) mView.findViewById(R.id.paycheque_calltxt)).setText(value);
        ((TextView) mView.findViewById(R.id.paycheque_calltxt)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    // The dial URI uses lblCallForCheque in every language, whichever phrase the
                    // label shows. ACTION_DIAL only pre-fills the dialer, so no call permission is
                    // needed.
                    callIntent.setData(Uri.parse("tel:" + phrases.getPhrase("lblCallForCheque")));
                    startActivity(callIntent);
                } catch (Exception e) {
                    // If no app can handle the dial intent, startActivity throws and the user sees
                    // a not-supported toast instead of a crash.
                    showToast(phrases.getPhrase("lblDeviceDoesntSupportThisFeature"));
                }
            }
        });
        ((TextView) mView.findViewById(R.id.paycheque_pleasevisit)).setText(phrases
                .getPhrase("lblsubmityoursecuritydepositcheque"));

        // Tablets get two buttons whose text is upper-cased only for language 0. Phones get a
        // direction icon and an office button, and no callback button is wired there, so
        // account/requestcallback is sent only from tablets.
        if (Util.isTablet(mView.getContext())) {
            ((Button) mView.findViewById(R.id.deposit_officelocationbtn)).setText(Consts.CURRENTLANGUAGE == 0 ? phrases
                    .getPhrase("btnOfficeLocation").toUpperCase() : phrases
                    .getPhrase("btnOfficeLocation"));
            mView.findViewById(R.id.deposit_officelocationbtn).setOnClickListener(this);

            ((Button) mView.findViewById(R.id.deposit_requestcallbackbtn)).setText(Consts.CURRENTLANGUAGE == 0 ? phrases
                    .getPhrase("btnRequestCallbackforPickup").toUpperCase() : phrases
                    .getPhrase("btnRequestCallbackforPickup"));
            mView.findViewById(R.id.deposit_requestcallbackbtn).setOnClickListener(this);
        } else {
            mView.findViewById(R.id.directionicon).setOnClickListener(this);
            ((Button) mView.findViewById(R.id.officelocationBtn)).setText(phrases
                    .getPhrase("btnOfficeLocation").toUpperCase());
            ((Button) mView.findViewById(R.id.officelocationBtn)).setOnClickListener(this);
        }
        // Bold the part before the first comma; phrases without a comma are shown as they are
        String info1 = phrases.getPhrase("lblbiddingoncars");
        try {
            String str[] = info1.split(",");
            // Example: the phrase A,B splits into A and B and becomes <b>A</b>, B. Any text after
            // a second comma is not kept. With no comma, str[1] throws and the catch leaves the
            // phrase as it was.
            info1 = "<b>" + str[0] + "</b>" + ", " + str[1];
        }
        catch (Exception e) {}
        ((TextView) mView.findViewById(R.id.deposit_info1_txt)).setText(Html.fromHtml(info1));

        String info3 = phrases.getPhrase("lblbiddingonAbuDhabiUAQPlates");
        try {
            // Same lead-in bolding as info1, applied to the second instruction line.
            String str[] = info3.split(",");
            info3 = "<b>" + str[0] + "</b>" + ", " + str[1];
        }
        catch (Exception e) {}
        ((TextView) mView.findViewById(R.id.deposit_info3_txt)).setText(Html.fromHtml(info3));

        String info5 = phrases.getPhrase("lblBiddingonproperty");
        try {
            String str[] = info5.split(",");
            info5 = "<b>" + str[0] + "</b>" + ", " + str[1];
        }
        catch (Exception e) {}
        ((TextView) mView.findViewById(R.id.deposit_info5_txt)).setText(Html.fromHtml(info5));
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAPIResponse(Object response, String apiUrl) {
        super.onAPIResponse(response, apiUrl);
        dismissProgressDialog();
        // Replies are told apart by apiUrl. A contactus reply is stored by casting the response to
        // ContactUsVO.
        if (apiUrl.equals("common/contactus")) {
            contactsVo = new ContactUsVO();
            contactsVo = ((ContactUsVO) response);
        }
        if (apiUrl.equals("account/requestcallback")) {
            showToast(phrases.getPhrase("lblMessageHasBeenSent"));
        }

    }

    @Override
    public void onErrorResponse(VolleyError error, String apiUrl) {
        // Errors only close the progress dialog here. Any message to the user depends on the base
        // class.
        super.onErrorResponse(error, apiUrl);
        dismissProgressDialog();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // All three location controls do the same thing. They clear the current account and
            // auction selections to -1, open ContactUsActivity, and set the static
            // SideMenuFragment flags so that Contact Us is the only selected menu entry.
            case R.id.directionicon:
            case R.id.officelocationBtn:
            case R.id.deposit_officelocationbtn:
                Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = -1;
                Consts.CURRENT_SELECTED_AUCTION = -1;
                startActivity(new Intent(getActivity(), ContactUsActivity.class));
                SideMenuFragment.isAboutUsSelected = false;
                SideMenuFragment.isContactUsSelected = true;
                SideMenuFragment.isHelpFaqSelected = false;
                break;

            case R.id.deposit_requestcallbackbtn:
                // The callback request carries only the user data from setUserData. The reply is
                // confirmed in onAPIResponse, which also closes this dialog.
                showProgressDialog("");
                HashMap<String, String> data = new HashMap<String, String>();
                setUserData(data);
                placeRequest("account/requestcallback", BaseVO.class, data, false);
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Phones set the action bar title and tablets set the dialog title text, each from its own
        // phrase key.
        if (!Util.isTablet(getActivity()))
            ((BaseSlidingACBActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblPaybyCheque"));
        else
            ((BaseTabletDialogActivity) getActivity()).setTitleText(phrases.getPhrase("lblPaydepositbyCheque"));
        sendGAViewScreen(phrases.getPhrase("lblPaybyCheque", 0));
    }

}
