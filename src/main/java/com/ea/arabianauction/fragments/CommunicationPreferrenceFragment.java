/*
 * Loads the user's contacts on every resume and builds the screen from them: an SMS block for one
 * mobile, a switchable row for each other mobile and for each e-mail, and a language radio group.
 * Every switch or radio change posts an update, and the update's reply triggers a full reload, so
 * the rows are redrawn from the server's reply rather than from local edits. Mobile codes are
 * requested until a reply fills mobileCodeList, which the add-contact dialog needs along with
 * numbersCsv. Checked states are set while no listener is attached, so redrawing posts no update.
 */
package com.ea.arabianauction.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.dialogs.AddContactDialog;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.EmailVO;
import com.ea.arabianauction.modal.Mobile;
import com.ea.arabianauction.modal.MobileCodesVO;
import com.ea.arabianauction.modal.MyAccountVO;
import com.ea.arabianauction.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Communication preferences: the language of messages, and which of the user's e-mail addresses
 * and mobile numbers receive them. The contacts come from account/communications; every change
 * (and every contact added with AddContactDialog) is posted to account/communications/update with
 * "type" (email or sms), "contact", "primary" and "enabled", or with "lang" for the language.
 */
public class CommunicationPreferrenceFragment extends BaseFragment {

	/**
	 * Kept from onCreateView for addRow, which inflates new rows after each load.
	 */
	private LayoutInflater inflater;
	private RadioGroup languageGroup;
	private TextView smsNumberTv;
	private CompoundButton smsToggle;
	private ViewGroup emailLayout, phoneLayout;
	private ArrayList<String> mobileCodeList;
	/**
	 * All mobile numbers of the last load joined by commas, for example two mobiles 111 and 222
	 * give "111,222"; empty until the first load.
	 */
	private String numbersCsv = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		mView = inflater.inflate(R.layout.layout_communicationpref, null);

		((TextView) mView.findViewById(R.id.comm_pref_tv)).setText(phrases.getPhrase("btnCommunicationPreferences"));
		((TextView) mView.findViewById(R.id.comm_preflanguage_tv)).setText(phrases.getPhrase("txtSelectLanguageMessage"));
		((RadioButton) mView.findViewById(R.id.comm_prefenglish_radiobtn)).setText(phrases.getPhrase("lblEnglish"));
		((RadioButton) mView.findViewById(R.id.comm_prefarabic_radiobtn)).setText(phrases.getPhrase("lblArabic"));
		((TextView) mView.findViewById(R.id.comm_prefsms_txt)).setText(phrases.getPhrase("btnSMS"));
		((TextView) mView.findViewById(R.id.comm_prefsmsto_tv)).setText(phrases.getPhrase("lblPhonePrimary"));
		((TextView) mView.findViewById(R.id.comm_addinfo_txt)).setText(phrases.getPhrase("lblAddadditionalcontactinfo"));

		languageGroup = (RadioGroup) mView.findViewById(R.id.comm_preflang_prefradiogrp);
		smsNumberTv = (TextView) mView.findViewById(R.id.comm_prefsmsnumber_tv);
		smsToggle = (CompoundButton) mView.findViewById(R.id.comm_prefsmsprimary_togglebtn);
		emailLayout = (ViewGroup) mView.findViewById(R.id.comm_additionalemail_layout);
		phoneLayout = (ViewGroup) mView.findViewById(R.id.comm_additionalphone_layout);
		mView.findViewById(R.id.comm_addinfotxt_layout).setOnClickListener(this);

		// The stored language is not part of the reply, so the app's language is shown.
		languageGroup.check(Consts.CURRENTLANGUAGE == 1 ? R.id.comm_prefarabic_radiobtn : R.id.comm_prefenglish_radiobtn);
		// Attached after check() above, so setting the initial language posts no update; only the
		// user's changes do.
		languageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				HashMap<String, String> params = new HashMap<String, String>();
				// Any checked id other than the Arabic button sends "en".
				params.put("lang", checkedId == R.id.comm_prefarabic_radiobtn ? "ar" : "en");
				update(params);
			}
		});
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		((BaseSlidingACBActivity) getActivity()).setActionBarTitle(phrases.getPhrase("btnCommunicationPreferences"));
		sendGAViewScreen(phrases.getPhrase("btnCommunicationPreferences", 0));
		// Reloading on each resume redraws the contacts from the server whenever the screen comes
		// back.
		loadData();
	}

	private void loadData() {
		showProgressDialog(phrases.getPhrase("lblLoading"));
		HashMap<String, String> params = new HashMap<String, String>();
		setUserData(params);
		placeRequest("account/communications", MyAccountVO.class, params, false);
		// Codes are requested only while the list is null, so they are fetched until one reply
		// fills it and then reused.
		if (mobileCodeList == null) {
			placeRequest("common/mobilecodes", MobileCodesVO.class, null, false);
		}
	}

	private void update(HashMap<String, String> params) {
		showProgressDialog(phrases.getPhrase("lblLoading"));
		setUserData(params);
		// Each update shows the loader; onAPIResponse hides it and reloads the contacts.
		placeRequest("account/communications/update", BaseVO.class, params, true);
	}

	private void updateContact(String type, String contact, String code, int primary, boolean enabled) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		params.put("contact", contact);
		// E-mails pass a null code, so the code key is left out of the request entirely.
		if (code != null) {
			params.put("code", code);
		}
		// primary is sent as its decimal text, so 1 becomes "1"; enabled becomes "1" or "0".
		params.put("primary", primary + "");
		params.put("enabled", enabled ? "1" : "0");
		update(params);
	}

	@Override
	public void onAPIResponse(Object response, String apiName) {
		super.onAPIResponse(response, apiName);
		// The loader is hidden for every reply, including the mobile codes.
		dismissProgressDialog();
		if (apiName.equals("account/communications")) {
			MyAccountVO.Contacts contacts = ((MyAccountVO) response).getContacts();
			if (contacts != null) {
				showContacts(contacts);
			}
		} else if (apiName.equals("common/mobilecodes")) {
			MobileCodesVO vo = (MobileCodesVO) response;
			// A fresh list replaces any earlier one. Entry order depends on language: English
			// gives code then country, Arabic on a tablet gives the Arabic country then the code,
			// and Arabic on a phone gives the code then the Arabic country.
			mobileCodeList = new ArrayList<String>();
			// Same entries as the profile screen gives AddContactDialog.
			for (int i = 0; i < vo.getMobileCodes().size(); i++) {
				if (Consts.CURRENTLANGUAGE == 0) {
					mobileCodeList.add(vo.getMobileCodes().get(i).getCode() + " " + vo.getMobileCodes().get(i).getCountry());
				} else if (Util.isTablet(getActivity())) {
					mobileCodeList.add(vo.getMobileCodes().get(i).getCountryAr() + " " + vo.getMobileCodes().get(i).getCode());
				} else {
					mobileCodeList.add(vo.getMobileCodes().get(i).getCode() + " " + vo.getMobileCodes().get(i).getCountryAr());
				}
			}
		} else if (apiName.equals("account/communications/update")) {
			// An error was shown by the base class; the reload shows the stored state either way.
			loadData();
		}
	}

	/**
	 * The primary mobile (or the first one) is the SMS number; the other mobiles and all e-mails
	 * are listed with their own switch.
	 */
	private void showContacts(MyAccountVO.Contacts contacts) {
		List<Mobile> mobiles = contacts.getMobiles();
		List<EmailVO> emails = contacts.getEmails();

		// The first mobile with primary == 1 wins; with none flagged the first mobile is used, and
		// with no mobiles the SMS block is hidden.
		Mobile smsMobile = null;
		for (Mobile mobile : mobiles) {
			if (mobile.getPrimary() != null && mobile.getPrimary() == 1) {
				smsMobile = mobile;
				break;
			}
		}
		if (smsMobile == null && mobiles.size() > 0) {
			smsMobile = mobiles.get(0);
		}

		numbersCsv = "";
		for (Mobile mobile : mobiles) {
			// The separator is added only between entries, so a single mobile gives no comma.
			numbersCsv = numbersCsv + (numbersCsv.length() > 0 ? "," : "") + mobile.getMobile();
		}

		// Detached before setChecked so that showing the stored state fires no update, which would
		// post a request and trigger another reload.
		smsToggle.setOnCheckedChangeListener(null);
		if (smsMobile != null) {
			final Mobile primaryMobile = smsMobile;
			smsNumberTv.setText(primaryMobile.getCode() + " " + primaryMobile.getMobile());
			smsToggle.setChecked(isEnabled(primaryMobile.getEnabled()));
			smsToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// The SMS toggle always sends primary 1 for this number.
					updateContact("sms", primaryMobile.getMobile(), primaryMobile.getCode(), 1, isChecked);
				}
			});
			mView.findViewById(R.id.comm_prefsms_layout).setVisibility(View.VISIBLE);
		} else {
			mView.findViewById(R.id.comm_prefsms_layout).setVisibility(View.GONE);
		}

		phoneLayout.removeAllViews();
		for (final Mobile mobile : mobiles) {
			// Identity comparison skips the exact object chosen as the SMS mobile, so it is not
			// listed twice.
			if (mobile != smsMobile) {
				addRow(phoneLayout, mobile.getCode() + " " + mobile.getMobile(), isEnabled(mobile.getEnabled()),
						new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								// Non-SMS mobiles are always sent with primary 0.
								updateContact("sms", mobile.getMobile(), mobile.getCode(), 0, isChecked);
							}
						});
			}
		}

		emailLayout.removeAllViews();
		for (final EmailVO email : emails) {
			addRow(emailLayout, email.getEmail(), isEnabled(email.getEnabled()),
					new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							// The e-mail's own primary flag is sent back unchanged, with null sent
							// as 0.
							int primary = email.getPrimary() != null ? email.getPrimary() : 0;
							updateContact("email", email.getEmail(), null, primary, isChecked);
						}
					});
		}
	}

	private boolean isEnabled(Integer enabled) {
		// Only exactly 1 counts as on; null or any other value is off.
		return enabled != null && enabled == 1;
	}

	private void addRow(ViewGroup layout, String contact, boolean enabled, CompoundButton.OnCheckedChangeListener listener) {
		View row = inflater.inflate(R.layout.layout_commpref_row, null);
		((TextView) row.findViewById(R.id.commpref_contact_txt)).setText(contact);
		CompoundButton enabledBtn = (CompoundButton) row.findViewById(R.id.commpref_contact_enabled);
		// Checked before the listener is attached, so building the row posts no update.
		enabledBtn.setChecked(enabled);
		enabledBtn.setOnCheckedChangeListener(listener);
		layout.addView(row);
	}

	@Override
	public void onClick(View v) {
		// Until the mobile codes reply has arrived the list is null and the tap does nothing.
		if (v.getId() == R.id.comm_addinfotxt_layout && mobileCodeList != null) {
			AddContactDialog addContactDialog = new AddContactDialog(mobileCodeList, numbersCsv);
			// Request code 789 routes the dialog result to onActivityResult.
			addContactDialog.setTargetFragment(CommunicationPreferrenceFragment.this, 789);
			addContactDialog.show(getFragmentManager().beginTransaction(), "ADD_INFO");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 789 && resultCode == Activity.RESULT_OK) {
			String str = data.getExtras().getString("data");
			// IS_PRIMARY_NUM missing counts as false and gives 0.
			int primary = data.getBooleanExtra("IS_PRIMARY_NUM", false) ? 1 : 0;
			// An e-mail comes as "email"; a phone as "number,<code> <country>".
			if (data.getExtras().getInt("CONTACT_TYPE") == 0) {
				// Only the text before any comma is used, and a new contact is always sent
				// enabled.
				updateContact("email", str.split(",")[0], null, primary, true);
			} else {
				// For "12345,+1 X" the contact is "12345" and the code is "+1", the part of the
				// second field before its first space.
				updateContact("sms", str.split(",")[0], str.split(",")[1].split(" ")[0], primary, true);
			}
		}
	}
}
