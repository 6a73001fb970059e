/*
 * Lets a user request a password reset by username or email, and reach support by email or phone.
 * onClick routes each view: the reset button checks the field and posts to account/forgotpassword
 * while toggling an inline error block, the support button and close image toggle the contact
 * panel, and the contact texts open an email chooser or the dialer. onAPIResponse either shows a
 * confirmation dialog, whose OK callback leads back to login, or shows the server's error. Tablet
 * and phone layouts differ, so view casts, locale and titles branch on Util.isTablet.
 */
package com.ea.arabianauction.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.LoginActivity;
import com.ea.arabianauction.activity.RegistrationActivity;
import com.ea.arabianauction.activity.TabletLoginRegisterActivity;
import com.ea.arabianauction.dialogs.PostRecoverPwdDialog;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.util.AnalyticsHandler;
import com.ea.arabianauction.util.Util;

import java.util.HashMap;

public class RecoverPasswordFragment extends BaseFragment {

	private EditText usernameRemailEt;
    private Button resetBtn;
    private Button contactSupportBtn;
    private TextView enterEmaiUsrnTxt,recoverInfo;
    private LinearLayout contactUsLayout;
    private TextView emailContact,phoneContact;
    private ImageView closeImg;

    /**
     * Decides which support number the dialer gets; null selects the international number.
     */
    private String countryZipCode;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

        // On tablets with language 1 the locale is switched to English before inflating, and the
        // error block is later set right-to-left.
        if (Util.isTablet(getActivity()) && Consts.CURRENTLANGUAGE == 1)
            Util.setLocale(getActivity(), "en");

		mView = inflater
				.inflate(R.layout.layout_recoverpwdusername, null);

        enterEmaiUsrnTxt = (TextView) mView.findViewById(R.id.recover_yourusernameemail_txt);
        enterEmaiUsrnTxt.setText(phrases.getPhrase("lblyourusernameoremail"));

		usernameRemailEt = (EditText) mView.findViewById(R.id.recover_emailuname_et);

		resetBtn = (Button) mView.findViewById(R.id.recover_reset_btn);
		resetBtn.setText(phrases.getPhrase("btnresetpassword").toUpperCase());

		resetBtn.setOnClickListener(this);

        recoverInfo = (TextView) mView.findViewById(R.id.recover_info_txt);
        recoverInfo.setText(phrases.getPhrase("lblPasswordRecoverInfo"));

        contactSupportBtn = (Button) mView.findViewById(R.id.recover_contactsupport_btn);
        mView.findViewById(R.id.recover_contactsupport_btn).setOnClickListener(this);
        contactSupportBtn.setText(phrases.getPhrase("btnContactSupport"));

        contactUsLayout = (LinearLayout) mView.findViewById(R.id.recover_contactus_layout);

        closeImg = (ImageView) mView.findViewById(R.id.recover_close_img);
        closeImg.setOnClickListener(this);

        emailContact = (TextView) mView.findViewById(R.id.contact_email);
        emailContact.setText(phrases.getPhrase("lblBahrainSupportemail"));
        emailContact.setOnClickListener(this);

        phoneContact = (TextView) mView.findViewById(R.id.contact_phone);
        // Uses the same two-argument phrase lookup as the dialer's international number, so the
        // shown number and the dialed one match.
        phoneContact.setText(phrases.getPhrase("lblBahrainIntlNumber", 0));
        phoneContact.setOnClickListener(this);

        if(Util.isTablet(getActivity()) && Consts.CURRENTLANGUAGE == 1)
            ((LinearLayout)mView.findViewById(R.id.recover_incrct_layout)).setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

		return mView;
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.recover_reset_btn) {
			// Any non-empty text passes, including whitespace only, and is sent as typed.
			if(usernameRemailEt.getText().toString().length()>0) {
				showProgressDialog(phrases.getPhrase("lblLoading"));

				HashMap<String, String> params = new HashMap<String, String>();
				params.put("email", usernameRemailEt.getText().toString());

				placeRequest("account/forgotpassword",
						BaseVO.class, params, false);

				// Restores the normal border and hides an error block left by an earlier empty
				// attempt.
				usernameRemailEt.setBackgroundResource(R.drawable.lightgrey_square_border);

				// the error layout is a LinearLayout on tablets and a RelativeLayout on phones
				if(Util.isTablet(getActivity()))
                    ((LinearLayout) mView.findViewById(R.id.recover_incrct_layout)).setVisibility(View.GONE);
                else
                    ((RelativeLayout) mView.findViewById(R.id.recover_incrct_layout)).setVisibility(View.GONE);

			} else {
				usernameRemailEt.setBackgroundResource(R.drawable.red_square_border);

                if(Util.isTablet(getActivity()))
                    ((LinearLayout) mView.findViewById(R.id.recover_incrct_layout)).setVisibility(View.VISIBLE);
                else
                    ((RelativeLayout) mView.findViewById(R.id.recover_incrct_layout)).setVisibility(View.VISIBLE);

				((TextView) mView.findViewById(R.id.recover_incrct_msg)).setText(phrases.getPhrase("msgPleaseEnterUsernameOrEmail"));
			}
        } else if(v.getId() == R.id.recover_contactsupport_btn) {
			// While the panel is open the button is hidden and the close image takes its place, so
			// clicks here normally find the panel hidden and open it.
			if(contactUsLayout.getVisibility() == View.VISIBLE) {
                contactUsLayout.setVisibility(View.GONE);
                closeImg.setVisibility(View.GONE);
                contactSupportBtn.setVisibility(View.VISIBLE);
            } else {
                contactUsLayout.setVisibility(View.VISIBLE);
                closeImg.setVisibility(View.VISIBLE);
                contactSupportBtn.setVisibility(View.GONE);
            }
		} else if(v.getId() == R.id.recover_close_img) {
            // Close returns to the same state as the hiding branch of the toggle above.
            contactUsLayout.setVisibility(View.GONE);
            closeImg.setVisibility(View.GONE);
            contactSupportBtn.setVisibility(View.VISIBLE);
        } else if(v.getId() == R.id.contact_email) {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setData(Uri.parse("mailto:"));
            // setType clears the data set just before, so the intent is matched by the
            // message/rfc822 type and the recipient comes from EXTRA_EMAIL.
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{phrases.getPhrase("lblBahrainSupportemail")});
            startActivity(Intent.createChooser(emailIntent, "Send Email"));
        } else if(v.getId() == R.id.contact_phone) {
            // A device with no dialer throws ActivityNotFoundException from startActivity, which
            // is caught and reported as unsupported.
            try {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                // A countryZipCode containing the checked prefix dials the local number; null or
                // any other value dials the international one.
                callIntent.setData(Uri.parse("tel:"+((countryZipCode != null && countryZipCode.contains("+971"))? phrases.getPhrase("lblBahrainLocalNumber"):phrases.getPhrase("lblBahrainIntlNumber", 0))));
                startActivity(callIntent);
            } catch(Exception e) {
                showToast(phrases.getPhrase("lblDeviceDoesntSupportThisFeature"));
            }
        }
	}

	@Override
	public void onAPIResponse(Object jsonResponse, String tag) {
		super.onAPIResponse(jsonResponse, tag);
		// The forgot-password call is the only request placed here, so every response is treated
		// as its BaseVO.
		dismissProgressDialog();
		BaseVO vo = new BaseVO();
		vo = (BaseVO) jsonResponse;

		// Success is signalled by a null code inside the error object, not by a missing error
		// object.
		if(vo.getError().getCode()==null) {
            PostRecoverPwdDialog dialog = new PostRecoverPwdDialog();
            // Registering this fragment routes the dialog's OK to onIQDialogOk.
            dialog.setOnIQListener(this);
            dialog.show(getFragmentManager(), "");

            AnalyticsHandler.sendForgetPasswordEvent(getActivity());
		} else {
			com.ea.arabianauction.modal.Error err = vo.getError();
			showToast(Consts.CURRENTLANGUAGE == 0?err.getEn():err.getAr());
		}
	}

    @Override
    public void onIQDialogOk(int dialog, Object tag) {
        super.onIQDialogOk(dialog, tag);

        // Only dialog id 103 is acted on: tablets go back, while phones open the login view and
        // close this activity.
        if (dialog == 103) {
            if (Util.isTablet(getActivity()))
                getActivity().onBackPressed();
            else {
                ((BaseSlidingACBActivity) getActivity()).showLogin("LOGIN_VIEW", Util.getTrackingUri("Home", "", ""));
                getActivity().finish();
            }
        }
    }

	@Override
	public void onErrorResponse(VolleyError error,String tag) {
		super.onErrorResponse(error,tag);
		// Every network or server failure gets the same generic message after the dialog closes.
		dismissProgressDialog();
		showToast(phrases.getPhrase("errServerError"));
	}

    @Override
    public void onResume() {
        super.onResume();

        if(!Util.isTablet(getActivity()))
        {
            // Phones title whichever of the two hosting activities is present; on tablets the host
            // must be TabletLoginRegisterActivity for the cast to work.
            if(getActivity() instanceof LoginActivity)
                ((LoginActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblRecoverUsernamePassword"));
            else if(getActivity() instanceof RegistrationActivity)
                ((RegistrationActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblRecoverUsernamePassword"));
        }
        else
            ((TabletLoginRegisterActivity)getActivity()).setTitleText(phrases.getPhrase("lblRecoverUsernamePassword"));

        // The analytics screen name uses the two-argument phrase lookup, unlike the titles above.
        sendGAViewScreen(phrases.getPhrase("lblRecoverUsernamePassword", 0));
    }

}
