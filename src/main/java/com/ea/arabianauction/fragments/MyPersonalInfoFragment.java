/*
 * Shows the signed-in user's profile for editing and sends the edited profile back to the server.
 * Loading runs as a chain: the mobile-code list is fetched first, its handler requests the
 * account, and the account handler requests the country list, with onAPIResponse handling each
 * step by API name. setData fills the fields and adds one row for each extra phone or email, and
 * onActivityResult adds rows for contacts returned by the add-contact dialog. Extra phones, their
 * codes and extra emails are kept as comma-prefixed strings such as ",111,222"; the remove buttons
 * edit these strings, and the save handler appends them to the primary values.
 */
package com.ea.arabianauction.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.MyAccountActivity;
import com.ea.arabianauction.activity.MyDepositActivity;
import com.ea.arabianauction.adapter.CommonSpinnerAdapter;
import com.ea.arabianauction.dialogs.AddContactDialog;
import com.ea.arabianauction.interfaces.IQDialogListener;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.Countries;
import com.ea.arabianauction.modal.Country;
import com.ea.arabianauction.modal.EmailVO;
import com.ea.arabianauction.modal.Mobile;
import com.ea.arabianauction.modal.MobileCode;
import com.ea.arabianauction.modal.MobileCodesVO;
import com.ea.arabianauction.modal.MyAccountVO;
import com.ea.arabianauction.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Clicks from the bottom bar, the save, cancel and add buttons, and the remove buttons inflated
 * for each row all arrive in onClick. The IQDialogListener callbacks have empty bodies.
 */
public class MyPersonalInfoFragment extends BaseFragment implements IQDialogListener {
	
	/**
	 * The account response. The countries handler and the save handler both read it, so it must be
	 * set before either one runs.
	 */
	private MyAccountVO myAccData;
	private TextView nationality, country, myBidsCountTv, addinfoTxt, phoneTxt,
			newEmailTxt, incEmailTxt, bidderTxt, addressTxt, cityTxt,
			poBoxTxt, countryTxt, poBox;
	private EditText addressEdit, cityEdit, phoneEdit, newEmailEdit, poBoxEdit;
	private LinearLayout newEmailLayout, bottomBar, newPhoneLayout;
	private Spinner nationalitySpinner, countrySpinner;
	private RelativeLayout addInfoBtnLayout, myBidsLayout, myDepositLayout,
			checkOutLayout, incEmailLayout;
	private Button saveBtn, cancelBtn;
	private LayoutInflater inflater;
	private ArrayList<String> mobileCodeList, nationalityList;
	private ArrayList<String> countryList;
	/**
	 * Position of the profile's country in the countries list. It is -1 when the profile has no
	 * country.
	 */
	private int countryArrIndex;
	private int nationalityArrayIndex;
	/**
	 * Starts at -1 and is incremented before use, so the first email row added from the dialog
	 * gets tag "0".
	 */
	private int newEmailCount = -1;
	private int newPhoneCount = -1;
	/**
	 * Extra phone numbers as ",n1,n2". Entry k here belongs with entry k of additionalCodeStr, so
	 * every add or remove must change both strings at the same position.
	 */
	private String additionalPhoneStr = "";
	/**
	 * Extra emails in the same ",e1,e2" form. Save appends this string to the main email field.
	 */
	private String additionalEmailStr = "";
	private String additionalCodeStr = "";
	/**
	 * newPrimaryNum and newPrimaryCode start as the first mobile in the account contacts, and they
	 * change when the dialog returns a number marked as primary.
	 */
	private String primaryNumber, primaryCode, newPrimaryCode;
	private String countryName, nationalityName, newPrimaryNum;
	/**
	 * isPrimaryChanged decides which code string save sends and what happens after a successful
	 * update. isPrimartNum holds the flag from the last dialog result.
	 */
	private boolean isPrimartNum, isNameValid, isPrimaryChanged;
	private CommonSpinnerAdapter countryAdapter, nationalityAdapter;
	/**
	 * Country ids from the latest spinner selections. Save sends them.
	 */
	protected Integer countrySelectedID, nationalitySelectedID;
	protected boolean isEmailValid;
	/**
	 * Position of the "+971" entry in the mobile-codes response. It is the fallback nationality
	 * when the profile has none.
	 */
	private int nationalityId, uaeNumberIndex;
	/**
	 * Country list from "common/countries". Both spinner listeners map the selected position into
	 * it, because both adapters are built from it in the same order.
	 */
	private Countries countriesVO;
	private String areaCode;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so layout params from a container are not applied to the
		// root.
		mView = inflater.inflate(R.layout.layout_mypersonalinfo, null);

		bottomBar = (LinearLayout) mView.findViewById(R.id.myprofile_bottom_bar);

		checkOutLayout = (RelativeLayout) bottomBar.findViewById(R.id.checkout_layout);
		checkOutLayout.setOnClickListener(this);

		myDepositLayout = (RelativeLayout) bottomBar.findViewById(R.id.mydeposit_layout);
		((TextView) myDepositLayout.findViewById(R.id.mydeposit_txt))
				.setText(phrases.getPhrase("lblDeposit"));
		myDepositLayout.setOnClickListener(this);

		myBidsLayout = (RelativeLayout) bottomBar.findViewById(R.id.mybids_layout);
		myBidsLayout.setOnClickListener(this);
		((TextView) myBidsLayout.findViewById(R.id.mybids_txt))
				.setText(phrases.getPhrase("btnMyBids"));
		myBidsCountTv = (TextView) myBidsLayout.findViewById(R.id.mybids_count);

		// The bids badge appears only when the session count is positive. A count of 0 hides it.
		if (SessionManager.getBidsCount(getActivity()) > 0) {
			myBidsCountTv.setVisibility(View.VISIBLE);
			myBidsCountTv.setText(SessionManager
					.getBidsCount(getActivity()) + "");
		} else {
			myBidsCountTv.setVisibility(View.GONE);
		}

		bidderTxt = (TextView) mView.findViewById(R.id.myprofile_topbar_info_tv);
		bidderTxt.setText(SessionManager.getSessionUserName(getActivity()));

		nationality = (TextView) mView.findViewById(R.id.myprofile_nationality_txt);
		nationalitySpinner = (Spinner) mView.findViewById(R.id.myprofile_nationality_spinner);
		nationality.setText(phrases.getPhrase("lblNationality").toUpperCase());

		nationalitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The spinner position is used as an index into countriesVO, which works because
				// the spinner labels were built from that list in order.
				Country country = countriesVO.getCountries().get(position);
				nationalitySelectedID = country.getId();
				// CURRENTLANGUAGE 0 picks the English name; any other value picks the Arabic one.
				nationalityName = (Consts.CURRENTLANGUAGE == 0 ? country.getEn() : country.getAr());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		addressTxt = (TextView) mView.findViewById(R.id.myprofile_address_txt);
		addressEdit = (EditText) mView.findViewById(R.id.myprofile_address_et);
		addressTxt.setText(phrases.getPhrase("lblAddressCaps"));

		cityTxt = (TextView) mView.findViewById(R.id.myprofile_city_txt);
		cityEdit = (EditText) mView.findViewById(R.id.myprofile_city_et);
		cityTxt.setText(phrases.getPhrase("lblCity").toUpperCase());

		countryTxt = (TextView) mView.findViewById(R.id.myprofile_country_txt);
		countrySpinner = (Spinner) mView.findViewById(R.id.myprofile_country_spinner);
		countryTxt.setText(phrases.getPhrase("lblCountry").toUpperCase());

		countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				Country country = countriesVO.getCountries().get(position);
				countrySelectedID = country.getId();
				countryName = (Consts.CURRENTLANGUAGE == 0 ? country.getEn() : country.getAr());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		newEmailTxt = (TextView) mView.findViewById(R.id.myprofile_newemail_txt);
		newEmailEdit = (EditText) mView.findViewById(R.id.myprofile_newemail_et);
		newEmailTxt.setText(phrases.getPhrase("lblEmailCaps"));

		incEmailLayout = (RelativeLayout) mView.findViewById(R.id.myprofile_incrctemail_layout);
		incEmailTxt = (TextView) mView.findViewById(R.id.myprofile_incrctemail_msg);

		newEmailEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit. The isEmailValid flag it sets is the only email check the
				// save button makes.
				if (isEmailValid(newEmailEdit.getText().toString())) {
					incEmailLayout.setVisibility(View.GONE);
					newEmailEdit.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(
									R.drawable.lightgrey_square_border));
					isEmailValid = true;
				} else {
					incEmailLayout.setVisibility(View.VISIBLE);
					incEmailTxt.setText(phrases.getPhrase("invalid.email"));
					newEmailEdit.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(
									R.drawable.red_square_border));

					isEmailValid = false;
				}
			}
		});

		newEmailLayout = (LinearLayout) mView.findViewById(R.id.myprofile_additionalemail_layout);

		phoneTxt = (TextView) mView.findViewById(R.id.myprofile_phone_txt);
		phoneEdit = (EditText) mView.findViewById(R.id.myprofile_phone_et);
		phoneTxt.setText(phrases.getPhrase("lblPhonePrimary").toUpperCase());

		newPhoneLayout = (LinearLayout) mView.findViewById(R.id.myprofile_additionalphone_layout);

		addInfoBtnLayout = (RelativeLayout) mView.findViewById(R.id.myprofile_addinfotxt_layout);
		addInfoBtnLayout.setOnClickListener(this);

		addinfoTxt = (TextView) mView.findViewById(R.id.myprofile_addinfo_txt);
		addinfoTxt.setText(phrases.getPhrase("lblAddadditionalcontactinfo"));

		poBoxTxt = (TextView) mView.findViewById(R.id.myprofile_pobox_txt);
		poBoxTxt.setText(phrases.getPhrase("lblPoBox"));

		poBoxEdit = (EditText) mView.findViewById(R.id.myprofile_pobox_et);

		saveBtn = (Button) mView.findViewById(R.id.myprofile_save_btn);
		saveBtn.setText(phrases.getPhrase("btnSave_caps"));

		saveBtn.setOnClickListener(this);

		cancelBtn = (Button) mView.findViewById(R.id.myprofile_cancel_btn);
		cancelBtn.setText(phrases.getPhrase("btnCancel_caps"));

		cancelBtn.setOnClickListener(this);

		showProgressDialog(phrases.getPhrase("lblLoading"));

		// A null code list means the chain has not run yet, so it starts with the mobile codes.
		// Otherwise the kept list is reused and only the account is fetched again.
		if (mobileCodeList == null)
			placeRequest("common/mobilecodes", MobileCodesVO.class, null,
					false);
		else {
			populateCountryList();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("authtoken", SessionManager.getSessionToken(getActivity()));
			placeRequest("account/myaccount", MyAccountVO.class, map,
					false);
		}

		return mView;
	}

	/**
	 * Reuses the lists left from an earlier load, putting one adapter on both spinners and
	 * restoring the saved positions and names.
	 */
	private void populateCountryList() {
		new CommonSpinnerAdapter(getActivity(), 0, mobileCodeList, "",
				false);

		CommonSpinnerAdapter adapter = new CommonSpinnerAdapter(getActivity(),
				0, nationalityList, "", false);
		countrySpinner.setAdapter(adapter);
		nationalitySpinner.setAdapter(adapter);
		nationalitySpinner.setSelection(nationalityArrayIndex);
		countrySpinner.setSelection(countryArrIndex);
		nationality.setText(nationalityName);
		if (country != null)
			country.setText(countryName);
	}

	/**
	 * Accepts one or more ASCII letters, whitespace or apostrophes. "Mary O'Neil" matches, while
	 * "Ali2" and the empty string do not.
	 */
	private boolean isValidWord(String word) {
		return word.matches("[a-zA-Z\\s']+");
	}

	private boolean isEmailValid(CharSequence email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * The limit -1 keeps empty parts, so the leading comma yields an empty part 0. For ",a,b" and
	 * "b", the parts are "", "a", "b" and the result is 2. An entry that is not present gives -1.
	 */
	private int indexOfEntry(String list, String entry) {
		String[] parts = list.split(",", -1);
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].equals(entry))
				return i;
		}
		return -1;
	}

	/**
	 * Rebuilds the list with a comma before each kept part and drops an empty first part. For
	 * ",a,b" and index 1 the result is ",b". Index -1 drops nothing, and "" stays "".
	 */
	private String removeEntry(String list, int index) {
		String[] parts = list.split(",", -1);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parts.length; i++) {
			if (i == index || (i == 0 && parts[0].isEmpty()))
				continue;
			sb.append(",").append(parts[i]);
		}
		return sb.toString();
	}

	private void setData() {
		// The progress dialog opened in onCreateView closes one second after the data is applied,
		// not when the countries arrive.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				dismissProgressDialog();
			}
		}, 1000);
		addressEdit.setText(myAccData.getProfile().getAddress());
		cityEdit.setText(myAccData.getProfile().getCity());
		// The primary phone is shown as "code number". The remove handler splits row text on the
		// same single space.
		phoneEdit.setText(myAccData.getProfile().getCode() + " " + myAccData.getProfile().getMobile());
		newEmailEdit.setText(myAccData.getProfile().getEmail());
		poBoxEdit.setText(myAccData.getProfile().getPobox());

		inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// The lists are rebuilt from the response each time, so a repeated account load does not
		// add duplicate entries.
		additionalCodeStr = "";
		additionalPhoneStr = "";
		additionalEmailStr = "";
		if (myAccData.getContacts().getMobiles().size() > 0) {
			newPhoneLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < myAccData.getContacts().getMobiles().size(); i++) {

				// The first mobile becomes the primary whatever its primary flag is. Save sends it
				// first in the mobile string.
				if (i == 0 && myAccData.getContacts().getMobiles().size() > 0) {
					newPrimaryNum = myAccData.getContacts().getMobiles().get(i)
							.getMobile();
					newPrimaryCode = myAccData.getContacts().getMobiles().get(i)
							.getCode();
				}

				// Only mobiles flagged 0 get a row and a place in the lists, which keeps each list
				// position matched to one row.
				if (myAccData.getContacts().getMobiles().get(i).getPrimary() == 0) {
					View view = inflater.inflate(R.layout.layout_addtionalphone, null);
					// The tags record the position in the response, but the remove handlers find
					// entries by the row's text, not by these tags.
					view.setTag("NEW_PHONE_LAYOUT " + i);
					((EditText) view.findViewById(R.id.myprofile_phoneadditional_et))
							.setText(myAccData.getContacts().getMobiles().get(i).getCode()
									+ " " + myAccData.getContacts().getMobiles().get(i).getMobile());
					additionalPhoneStr = additionalPhoneStr + ","
							+ myAccData.getContacts().getMobiles().get(i).getMobile();
					additionalCodeStr = additionalCodeStr + ","
							+ myAccData.getContacts().getMobiles().get(i).getCode();
					Button removeBtn = (Button) view.findViewById(R.id.myprofile_removeadditionalphone_btn);
					removeBtn.setText(phrases.getPhrase("btnRemove").toUpperCase());
					removeBtn.setTag(i);
					removeBtn.setOnClickListener(this);

					// A row is shown only when its number is longer than one character.
					if (myAccData.getContacts().getMobiles().get(i).getMobile() != null && myAccData.getContacts().getMobiles().get(i).getMobile().length() > 1)
						newPhoneLayout.addView(view);
				}
			}
		}

		// With one email or none there are no extras, and the main field already shows the single
		// address.
		if (myAccData.getContacts().getEmails().size() > 1) {
			newEmailLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < myAccData.getContacts().getEmails().size(); i++) {
				// Every address that differs from the main field's text becomes a read-only row,
				// because its key listener is removed.
				if (!myAccData.getContacts().getEmails().get(i).getEmail().equals(newEmailEdit.getText().toString())) {
					View view = inflater.inflate(R.layout.layout_additionalemail, null);
					view.setTag("NEW_EMAIL_LAYOUT " + i);
					((EditText) view.findViewById(R.id.myprofile_emailadditional_et))
							.setText(myAccData.getContacts().getEmails().get(i).getEmail());
					((EditText) view.findViewById(R.id.myprofile_emailadditional_et))
							.setKeyListener(null);
					additionalEmailStr = additionalEmailStr + ","
							+ myAccData.getContacts().getEmails().get(i).getEmail();
					Button removeBtn = (Button) view.findViewById(R.id.myprofile_emailremoveadditional_btn);
					removeBtn.setText(phrases.getPhrase("btnRemove").toUpperCase());
					removeBtn.setTag(i);
					removeBtn.setOnClickListener(this);
					newEmailLayout.addView(view);
				}
			}
		}
	}

	@Override
	public void onAPIResponse(Object response, String apiName) {
		// The base handler runs first for every API. The branches below then act only on the API
		// name they match.
		super.onAPIResponse(response, apiName);

		if (apiName.equals("common/countries")) {

			countriesVO = (Countries) response;
			countryList = new ArrayList<String>();
			nationalityList = new ArrayList<String>();
			for (int i = 0; i < countriesVO.getCountries().size(); i++) {

				// The nationality is a numeric id string. Integer.parseInt throws
				// NumberFormatException if it is not numeric. A match records the position, id and
				// localized name.
				if (myAccData.getProfile().getNationality() != null && !myAccData.getProfile().getNationality().isEmpty()) {
					if (countriesVO.getCountries().get(i).getId().intValue() == Integer.parseInt(myAccData.getProfile().getNationality())) {
						nationalityId = Integer.parseInt(myAccData.getProfile().getNationality());
						nationalityArrayIndex = i;
						nationalityName = (Consts.CURRENTLANGUAGE == 0 ? countriesVO.getCountries().get(i).getEn() : countriesVO.getCountries().get(i).getAr());
					}
				} else {
					// uaeNumberIndex is a position in the mobile-codes list but is used here as a
					// position in the countries list, so both lists must share the same order.
					nationalityArrayIndex = uaeNumberIndex;
					nationalityName = (Consts.CURRENTLANGUAGE == 0 ? countriesVO.getCountries().get(uaeNumberIndex).getEn() : countriesVO.getCountries().get(uaeNumberIndex).getAr());
				}

				// An empty or null country leaves position -1 and an empty name, so no country is
				// preselected.
				if (myAccData.getProfile().getCountry() != null && !myAccData.getProfile().getCountry().isEmpty()) {
					if (countriesVO.getCountries().get(i).getId().intValue() == Integer.parseInt(myAccData.getProfile().getCountry())) {
						countryArrIndex = i;
						countryName = (Consts.CURRENTLANGUAGE == 0 ? countriesVO.getCountries().get(i).getEn() : countriesVO.getCountries().get(i).getAr());
					}
				} else {
					countryArrIndex = -1;
					countryName = "";
				}

				// The label lists follow the countries order, which lets the spinner positions
				// index countriesVO directly.
				if (Consts.CURRENTLANGUAGE == 0) {
					countryList.add(countriesVO.getCountries().get(i).getEn());
					nationalityList.add(countriesVO.getCountries().get(i).getEn());
				} else {
					countryList.add(countriesVO.getCountries().get(i).getAr());
					nationalityList.add(countriesVO.getCountries().get(i).getAr());
				}
			}

			// Both spinners show countryList, each through its own adapter, and nationalityList is
			// filled but not used here.
			nationalityAdapter = new CommonSpinnerAdapter(getActivity(), 0, countryList, "", false);
			nationalitySpinner.setAdapter(nationalityAdapter);
			nationalitySpinner.setSelection(nationalityArrayIndex);

			countryAdapter = new CommonSpinnerAdapter(getActivity(), 0, countryList, "", false);
			countrySpinner.setAdapter(countryAdapter);
			countrySpinner.setSelection(countryArrIndex);
		}

		if (apiName.equals("common/mobilecodes")) {

			countryList = new ArrayList<String>();
			mobileCodeList = new ArrayList<String>();
			nationalityList = new ArrayList<String>();
			MobileCodesVO vo = (MobileCodesVO) response;
			for (int i = 0; i < vo.getMobileCodes().size(); i++) {
				// Records where "+971" sits. If no code matches, uaeNumberIndex keeps its earlier
				// value, 0 at first.
				if (vo.getMobileCodes().get(i).getCode().equals("+971"))
					uaeNumberIndex = i;

				// English labels read "code country". Arabic labels put the code last on tablets
				// and first on other devices.
				if (Consts.CURRENTLANGUAGE == 0)
					mobileCodeList.add(vo.getMobileCodes().get(i).getCode()
							+ " " + vo.getMobileCodes().get(i).getCountry());
				else {
					if(Util.isTablet(getActivity())){
						mobileCodeList.add(vo.getMobileCodes().get(i)
								.getCountryAr()
								+ " "
								+ vo.getMobileCodes().get(i).getCode());
					}else{
						mobileCodeList.add(vo.getMobileCodes().get(i).getCode()
								+ " "
								+ vo.getMobileCodes().get(i).getCountryAr());
					}
				}
			}
			// The account request goes out only after the code list is ready, because the
			// add-contact dialog needs that list.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("authtoken", SessionManager.getSessionToken(getActivity()));
			placeRequest("account/myaccount", MyAccountVO.class, map,
					false);
		}

		else if (apiName.equals("account/myaccount")) {
			// The countries handler reads myAccData, so this relies on the countries response
			// being handled after the assignment below.
			placeRequest("common/countries", Countries.class, null,
					false);
			myAccData = (MyAccountVO) response;

			setData();
		} else if (apiName.equals("account/updateprofile")) {
			dismissProgressDialog();
			BaseVO vo = (BaseVO) response;
			// A null error code means success. Otherwise the error text is shown in the current
			// language and the screen stays open.
			if (vo.getError().getCode() == null) {
				showToast(phrases.getPhrase("msgProfileUpdated"));
				// After a primary-number change, the user is asked to activate and the session
				// keeps the new number and code. Otherwise the screen closes through back.
				if (isPrimaryChanged) {
					((MyAccountActivity) getActivity())
							.promptUserActivationDialog(false);
					SessionManager.setPhone(getActivity(), newPrimaryNum);
					SessionManager.setAreaCode(getActivity(), newPrimaryCode);
				} else {
					getActivity().onBackPressed();
				}
			} else {
				showToast(
						Consts.CURRENTLANGUAGE == 0 ? vo.getError().getEn()
								: vo.getError().getAr());
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		((InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				newEmailEdit.getWindowToken(), 0);

		// 789 matches the request code set on the add-contact dialog in onClick.
		if (requestCode == 789) {
			inflater = (LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);

			if (resultCode == Activity.RESULT_OK) {

				// CONTACT_TYPE 0 is an email. The "data" string carries the entry before its first
				// comma.
				int contactType = data.getExtras().getInt("CONTACT_TYPE");
				String str = data.getExtras().getString("data");

				isPrimartNum = data.getBooleanExtra("IS_PRIMARY_NUM", false);

				if (contactType == 0) {
					
					// An email already in the extra list is rejected with a toast. Only the extra
					// list is checked, not the main email field.
					String enteredStr = str.split(",")[0];
					// The duplicate check looks for the whole entry in the comma-joined list.
					if (indexOfEntry(additionalEmailStr, enteredStr) < 0) {
						newEmailLayout.setVisibility(View.VISIBLE);						

						View view = inflater.inflate(R.layout.layout_additionalemail, null);
						((EditText) view
								.findViewById(R.id.myprofile_emailadditional_et)).setText(enteredStr);
						additionalEmailStr = additionalEmailStr + ","
								+ str.split(",")[0];
						Button removeBtn = (Button) view
								.findViewById(R.id.myprofile_emailremoveadditional_btn);
						removeBtn.setText(phrases.getPhrase("btnRemove").toUpperCase());
						// Tags here are strings counted from 0, while setData uses integer
						// positions. Neither kind is read when removing.
						newEmailCount++;
						removeBtn.setTag(newEmailCount + "");
						removeBtn.setOnClickListener(this);
						newEmailLayout.addView(view);
					} else {
						showToast(phrases.getPhrase("msgEmailAlreadyExists"));
					}
				} else {
					// any other contact type is a phone number
					
					String enteredStr = str.split(",")[0];
					// The leading comma makes part 0 empty, so the check covers the primary and
					// every extra number. For primary "111" and extras ",222", a dialog entry
					// "222" gives index 2 and is rejected.
					if (indexOfEntry("," + newPrimaryNum + additionalPhoneStr, enteredStr) < 0) {
						// A new primary number demotes the old one. Its entry is removed from the
						// additional lists at the same position and then re-added as ",number" at
						// the end. The old phoneEdit text becomes the new extra row.
						if (isPrimartNum) {
							isPrimaryChanged = true;
							int oldIndex = indexOfEntry(additionalPhoneStr, newPrimaryNum);
							if (oldIndex >= 0) {
								additionalPhoneStr = removeEntry(additionalPhoneStr, oldIndex);
								additionalCodeStr = removeEntry(additionalCodeStr, oldIndex);
							}

							additionalPhoneStr = additionalPhoneStr + ","
									+ newPrimaryNum;
							additionalCodeStr = additionalCodeStr + ","
									+ newPrimaryCode;

							// The part after the first comma starts with the code. For "333,+44
							// X", the code is "+44" and the number "333". With old primary 111
							// (+971) and extras ",222" (",+1"), the lists become ",222,111" and
							// ",+1,+971", and phoneEdit shows "+44 333".
							newPrimaryCode = str.split(",")[1].split(" ")[0];
							newPrimaryNum = str.split(",")[0];

							newPhoneLayout.setVisibility(View.VISIBLE);
							View view = inflater.inflate(R.layout.layout_addtionalphone,
									null);
							((EditText) view
									.findViewById(R.id.myprofile_phoneadditional_et))
									.setText(phoneEdit.getText().toString());
							phoneEdit
									.setText(newPrimaryCode + " " + newPrimaryNum);

							Button removeBtn = (Button) view
									.findViewById(R.id.myprofile_removeadditionalphone_btn);
							removeBtn.setText(phrases.getPhrase("btnRemove").toUpperCase());
							newPhoneCount++;
							removeBtn.setTag(newPhoneCount + "");
							removeBtn.setOnClickListener(this);
							newPhoneLayout.addView(view);
						} else {
							newPhoneLayout.setVisibility(View.VISIBLE);
							View view = inflater.inflate(R.layout.layout_addtionalphone,
									null);
							((EditText) view
									.findViewById(R.id.myprofile_phoneadditional_et))
									.setText(str.split(",")[1].split(" ")[0] + " "
											+ str.split(",")[0]);
							additionalPhoneStr = additionalPhoneStr + ","
									+ str.split(",")[0];
							additionalCodeStr = additionalCodeStr + ","
									+ str.split(",")[1].split(" ")[0];
							Button removeBtn = (Button) view
									.findViewById(R.id.myprofile_removeadditionalphone_btn);
							removeBtn.setText(phrases.getPhrase("btnRemove").toUpperCase());
							newPhoneCount++;
							removeBtn.setTag(newPhoneCount + "");
							removeBtn.setOnClickListener(this);
							
							// The number and code are appended to the lists before this check, so
							// they stay in the lists even when the row is not added.
							if (str != null && str.length() > 1)
							newPhoneLayout.addView(view);
						}
					} else {
						showToast(phrases.getPhrase("msgMobileAlreadyExists"));
					}
				}
			}
		}
	}

	@Override
	public void onErrorResponse(VolleyError error, String apiName) {
		super.onErrorResponse(error, apiName);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.myprofile_addinfotxt_layout:

			// The dialog gets the code labels and the current numbers as "primary,extra1,...", for
			// example "111,222".
			AddContactDialog addContactDialog = new AddContactDialog(
					mobileCodeList, newPrimaryNum + additionalPhoneStr);
			addContactDialog.setTargetFragment(MyPersonalInfoFragment.this, 789);
			addContactDialog.show(
					getFragmentManager().beginTransaction(), "ADD_INFO");
			
			// Cleared so a stale primary flag from an earlier dialog result does not carry over.
			isPrimartNum = false;
			break;

		case R.id.myprofile_cancel_btn:
			// Cancel closes the whole activity without saving.
			getActivity().finish();
			break;
			
		case R.id.myprofile_save_btn:
			// Save needs a valid email, set only by the watcher, and non-empty address, city and
			// PO box. The name is always the one from the response.
			if (isEmailValid && addressEdit.getText().toString().length() > 0
					&& cityEdit.getText().toString().length() > 0
					&& poBoxEdit.getText().toString().length() > 0) {
				showProgressDialog(phrases.getPhrase("lblLoading"));
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("name", myAccData.getProfile().getName());
				// The primary goes first, and the comma-prefixed extras follow, for example "111"
				// + ",222" = "111,222". The code string is built the same way so its positions
				// match.
				map.put("mobile", newPrimaryNum + additionalPhoneStr);
				// Without a primary change the profile's code is used. With one, the code taken
				// from the dialog is used.
				map.put("code", isPrimaryChanged ? newPrimaryCode + additionalCodeStr
						: myAccData.getProfile().getCode()+ additionalCodeStr);
				map.put("email", newEmailEdit.getText().toString()
						+ additionalEmailStr);
				map.put("nationality", nationalitySelectedID
						+ "");
				map.put("address", addressEdit.getText().toString());
				map.put("city", cityEdit.getText().toString());

				map.put("country", countrySelectedID + "");
				map.put("pobox", poBoxEdit.getText().toString());
				map.put("authtoken",
						SessionManager.getSessionToken(getActivity()));
				placeRequest("account/updateprofile", BaseVO.class, map,
						true);

			} else {
				showToast(phrases.getPhrase("lblAllfieldsarerequired"));
			}

			break;

			case R.id.myprofile_removeadditionalphone_btn:
			
			// The button's parent must be the row root holding the phone EditText, or the lookup
			// below returns null.
			View parentView = (View) v.getParent();
			
			EditText removedPhone = (EditText) parentView.findViewById(R.id.myprofile_phoneadditional_et);
			String enteredPhone = removedPhone.getText().toString();
			String primariNum = enteredPhone.split(" ")[1];
			String primaryCode = enteredPhone.split(" ")[0];
			
			// Rows show "code number". For "+971 111", the code is "+971" and the number is "111".
			// Removing the entries at the position of ",111" keeps the two lists in step. Text
			// without a space throws ArrayIndexOutOfBoundsException.
			int phoneIndex = indexOfEntry(additionalPhoneStr, primariNum);
			additionalPhoneStr = removeEntry(additionalPhoneStr, phoneIndex);
			additionalCodeStr = removeEntry(additionalCodeStr, phoneIndex);
			
			newPhoneLayout.removeView(parentView);
			break;
			
			case R.id.myprofile_emailremoveadditional_btn:
			
			View emailView = (View) v.getParent();
			EditText removedEmail = (EditText) emailView.findViewById(R.id.myprofile_emailadditional_et);
			String enteredEmail = removedEmail.getText().toString();
			
			// If the text is not in the list, the index is -1 and the list is left unchanged, but
			// the row is still removed.
			additionalEmailStr = removeEntry(additionalEmailStr, indexOfEntry(additionalEmailStr, enteredEmail));
	
			newEmailLayout.removeView(emailView);
			
			break;

		// Clicks on the checkout area are consumed with no action.
		case R.id.checkout_layout:

			break;

		case R.id.mydeposit_layout:
			// The deposit screen opens only for activated users. Everyone else gets the activation
			// prompt instead.
			if (SessionManager
					.isUserActivated(getActivity())) {
				startActivity(new Intent(getActivity(),
						MyDepositActivity.class));
			} else {
				((MyAccountActivity) getActivity())
						.promptUserActivationDialog(false);
			}

			break;

		case R.id.mybids_layout:
			if (SessionManager
					.isUserActivated(getActivity())) {
				((MyAccountActivity) getActivity()).openBidsList(-1);
			} else {
				((MyAccountActivity) getActivity())
						.promptUserActivationDialog(false);
			}

			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		((BaseSlidingACBActivity) getActivity()).setActionBarTitle(phrases
				.getPhrase("lblMyPersonalInfo"));
		sendGAViewScreen(phrases.getPhrase("lblMyPersonalInfo", 0));
	}

	/**
	 * Empty body, like the other four dialog callbacks below. Contacts are added in
	 * onActivityResult.
	 */
	@Override
	public void onIQDialogCancel(int id, boolean flag) {
	}

	@Override
	public void onIQDialogClose(int id, boolean flag) {
	}

	@Override
	public void onIQDialogOk(int id, Object data) {
	}

	@Override
	public void onIQDialogReset(int id, Object data) {
	}

	@Override
	public void onIQDialogSelection(int id, Object data) {
	}

}
