/*
 * Shows the signed-in user's profile as read-only text and lets the user switch to edit fields,
 * add or remove extra phone numbers, and save. Data loads through a chain of requests whose order
 * matters. The common/mobilecodes response fills the code list and requests account/myaccount.
 * That response requests common/countries, whose branch needs the account data already stored to
 * preselect nationality and country. Extra phones are kept as two parallel comma-joined strings of
 * numbers and codes, and saving appends them after the primary code and number. A successful
 * account/updateprofile reloads the account and, through isPostUpdate, returns the screen to
 * read-only.
 */
package com.ea.arabianauction.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.MyAccountActivity;
import com.ea.arabianauction.adapter.CommonSpinnerAdapter;
import com.ea.arabianauction.dialogs.IQTextMessageDialog;
import com.ea.arabianauction.interfaces.IQDialogListener;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.Countries;
import com.ea.arabianauction.modal.Country;
import com.ea.arabianauction.modal.MobileCodesVO;
import com.ea.arabianauction.modal.MyAccountVO;
import com.ea.arabianauction.util.Util;
import com.ea.arabianauction.view.CustomSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Registered as the click listener of its buttons, as the listener for delete confirmations
 * through IQDialogListener, and as the listener for the add-info code spinner opening through
 * CustomSpinner.OnSpinnerEventsListener.
 */
public class MyProfileContentFragment extends BaseFragment implements IQDialogListener, CustomSpinner.OnSpinnerEventsListener {

    private LayoutInflater inflater;
    private LinearLayout addinfoContentLayout, addInfoTxtLayout, btnsLayout, newPhoneLayout,
            newEmailLayout, newTxtEmailLayout, newTxtPhoneLayout;
    private Button removeBtn, saveBtn, cancelBtn, editBtn, addnewContactInfoBtn;
    private TextView profileTv, bidderTv, newEmailTxt, newEmail, addInfoContactTypeSpinner, nationalityTxt, nationality;
    private ImageView closeImg;
    private ScrollView scrollView;
    private CheckBox makePrimaryPhoneCb;
    private EditText addressEdit, cityEdit, poBoxEdit, phoneEdit, newEmailEdit, addinfoContactEdit;
    private TextView addressTxt, countryTxt, address, cityTxt, poBoxTxt, poBox, phoneTxt, phone, phoneSecond,
            city, country;

    /**
     * Holds the last account response. Save reads the name and the fallback nationality and
     * country from it, and the countries branch reads it too, so common/countries must arrive
     * after account/myaccount.
     */
    private MyAccountVO myAccData;
    /**
     * Holds the remove button whose confirmation is pending. promptUserOnDelete sets it, and
     * onIQDialogOk takes its parent as the row to delete and then clears it.
     */
    private View deleteView;
    /**
     * Each counter starts at -1 and is incremented before it is used as a tag, so the first remove
     * button gets the tag "0". The tag is parsed on delete, but rows are actually matched by their
     * text.
     */
    private int newEmailCount = -1, newPhoneCount = -1;
    /**
     * isPostUpdate makes the account reload after a successful save return to read-only mode.
     * isPrimaryNumChanged makes that same reload ask the activity for its activation prompt. Each
     * is reset to false once it has been acted on.
     */
    private boolean isPostUpdate, isPrimaryNumChanged;
    private Spinner nationalitySpinner, countrySpinner;
    /**
     * Stays null until the user picks from the matching spinner. When it is null, save sends the
     * value stored in the profile instead.
     */
    protected Integer nationalitySelectedID, countrySelectedID;
    private String nationalityName, countryName;
    /**
     * additionalPhoneStr and additionalCodeStr are parallel lists, each joined with a leading
     * comma, e.g. ",501234567,7700900123" and ",+971,+44". Because of that form they can be
     * appended straight after the primary values on save, and element i of one belongs to element
     * i of the other. additionalEmailStr uses the same leading-comma form. addedPhoneStr also
     * mirrors the add-info field through its TextWatcher.
     */
    private String additionalEmailStr = "", additionalPhoneStr = "", additionalCodeStr = "",
            addedCodeStr = "", addedPhoneStr = "";
    private RelativeLayout addressLayout;
    private CustomSpinner addInfoCountrySpinner;
    private RelativeLayout.LayoutParams params, addInfoParams;
    /**
     * uaeNumberIndex is the position of the "+971" entry in the mobile code list. The other three
     * are spinner positions or ids derived from the countries response and the stored profile.
     */
    private int uaeNumberIndex, nationalityId,
            nationalityArrayIndex, countryArrIndex;
    /**
     * Both flags stay false until the user touches the matching spinner. Until then, selection
     * events fired by setAdapter or setSelection do not overwrite the selected ids or names.
     */
    private boolean isUserSelectingNationality, isUserSelectingCountry;
    private Countries countriesVO;
    /**
     * Display strings in the current language. Each mobileCodeList entry reads "code country". A
     * non-null mobileCodeList also tells onCreateView that the codes were already loaded.
     */
    private ArrayList<String> countryList, nationalityList, mobileCodeList;
    private ArrayList<String> typeArr;

    /**
     * Inflates the layout and binds every view with its phrase text. It wires the listeners and
     * applies language-dependent arrays, backgrounds and gravity. It then starts in the read-only
     * arrangement and begins loading, unless the arguments are missing or ACCOUNT_TRAFFICFILEINFO
     * is set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.layout_personalinfo, null);
        this.inflater = inflater;

        // addinfo
        addInfoTxtLayout = (LinearLayout) mView
                .findViewById(R.id.myprofile_addinfotxt_layout);
        addInfoTxtLayout.setOnClickListener(this);

        // The uppercased phrase is underlined over its full length, span 0 to length, so the label
        // reads as a tappable link that expands the add-info panel.
        String text = phrases.getPhrase("lblAddadditionalcontactinfo").toUpperCase();
        SpannableString spanText = new SpannableString(text);
        spanText.setSpan(new UnderlineSpan(), 0, spanText.length(), 0);
        ((TextView) mView.findViewById(R.id.myprofile_addinfo_txt))
                .setText(spanText);

        addinfoContentLayout = (LinearLayout) mView
                .findViewById(R.id.myprofile_addinfo_layout);

        closeImg = (ImageView) mView.findViewById(R.id.myprofile_addinfoclose_img);
        closeImg.setOnClickListener(this);
        makePrimaryPhoneCb = (CheckBox) mView.findViewById(R.id.myprofile_addinfomakeprimary_cb);
        makePrimaryPhoneCb.setText(phrases.getPhrase("lblMakePrimaryPhone"));
        // The listener is empty. The checkbox state matters only when the add button is pressed,
        // where isChecked chooses between adding an extra phone and replacing the primary.
        makePrimaryPhoneCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            }
        });
        scrollView = (ScrollView) mView.findViewById(R.id.personal_scrollview);
        addnewContactInfoBtn = (Button) mView.findViewById(R.id.myprofile_addinfoaddnewcontact_btn);
        addnewContactInfoBtn.setText(phrases.getPhrase("lblAddnewcontactinfo"));
        addnewContactInfoBtn.setOnClickListener(this);

        addressLayout = (RelativeLayout) mView.findViewById(R.id.myprofile_address_layout);

        addInfoContactTypeSpinner = (TextView) mView.findViewById(R.id.myprofile_addinfocontacttype_spinner);
        addInfoCountrySpinner = (CustomSpinner) mView.findViewById(R.id.myprofile_addinfocountry_spinner);
        addInfoCountrySpinner.setSpinnerEventsListener(this);

        // A value of 0 loads the _en contact type array; any other value loads the _ar array. In
        // both cases the contact type view simply shows the first entry of that array.
        if (Consts.CURRENTLANGUAGE == 0) {
            String[] typeStrArr = getActivity().getResources().getStringArray(R.array.contact_typearr_en);
            typeArr = new ArrayList<>(Arrays.asList(typeStrArr));
            CommonSpinnerAdapter adapter = new CommonSpinnerAdapter(getActivity().getApplicationContext(), R.id.item_textView,
                    typeArr, "", false);
            adapter.setDropDownViewResource(R.layout.textview_black_item);
            addInfoContactTypeSpinner.setText(typeArr.get(0));
        } else {
            String[] typeStrArr = getActivity().getResources().getStringArray(R.array.contact_typearr_ar);
            typeArr = new ArrayList<>(Arrays.asList(typeStrArr));
            CommonSpinnerAdapter adapter = new CommonSpinnerAdapter(getActivity().getApplicationContext(), R.id.item_textView,
                    typeArr, "", false);
            adapter.setDropDownViewResource(R.layout.textview_black_item);
            addInfoContactTypeSpinner.setText(typeArr.get(0));
        }

        // contactno
        addinfoContactEdit = (EditText) mView
                .findViewById(R.id.myprofile_addinfocontact_et);
        // Only afterTextChanged does work: it copies the field into addedPhoneStr. As a result,
        // clearing the field with setText("") also empties addedPhoneStr, which the make-primary
        // path has to account for.
        addinfoContactEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                addedPhoneStr = arg0.toString();

            }
        });

        countrySpinner = (Spinner) mView.findViewById(R.id.addcontact_country_spinner);

        editBtn = (Button) mView.findViewById(R.id.personal_edit_btn);
        editBtn.setText(phrases.getPhrase("btnEdit").toUpperCase());
        editBtn.setOnClickListener(this);
        btnsLayout = (LinearLayout) mView.findViewById(R.id.personal_btns_layout);
        profileTv = (TextView) mView.findViewById(R.id.personal_profile_tv);
        profileTv.setText(phrases.getPhrase("lblProfile"));
        bidderTv = (TextView) mView.findViewById(R.id.personal_bidder_tv);
        bidderTv.setText("(" + phrases.getPhrase("lblBidder") + " #)");
        cancelBtn = (Button) mView.findViewById(R.id.personal_cancel_btn);
        cancelBtn.setText(phrases.getPhrase("btnCancel_caps"));
        cancelBtn.setOnClickListener(this);
        saveBtn = (Button) mView.findViewById(R.id.personal_save_btn);
        saveBtn.setText(phrases.getPhrase("btnSave_caps"));
        saveBtn.setOnClickListener(this);

        nationalityTxt = (TextView) mView.findViewById(R.id.myprofile_nationality_txt);
        nationalityTxt.setText(phrases.getPhrase("lblNationality").toUpperCase());
        nationalitySpinner = (Spinner) mView.findViewById(R.id.myprofile_nationality_spinner);

        // updating nationality on spinner selection
        nationalitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // position indexes countriesVO directly. That works because populateCountryList builds
            // the adapter from nationalityList, which is filled in the same order as
            // countriesVO.getCountries(). The flag check ignores events fired by setAdapter and
            // setSelection before any touch.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Country country = countriesVO.getCountries().get(position);
                if (isUserSelectingNationality) {
                    nationalitySelectedID = country.getId();
                    nationalityName = Consts.CURRENTLANGUAGE == 0 ? country.getEn() : country.getAr();
                    nationality.setText(nationalityName);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // For Nationality
        nationalitySpinner.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard and marks the coming selection as made by the user. Returning
                // false leaves the touch unconsumed, so the spinner still opens its drop-down.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(newEmailEdit.getWindowToken(), 0);
                isUserSelectingNationality = true;
                return false;
            }
        });

        nationality = (TextView) mView.findViewById(R.id.myprofile_nationality_tv);

        // newEmail
        newEmailTxt = (TextView) mView.findViewById(R.id.updateemail_newemail_txt);
        newEmailTxt.setText(phrases.getPhrase("lblEmailCaps"));
        newEmailEdit = (EditText) mView.findViewById(R.id.updateemail_newemail_et);
        newEmail = (TextView) mView.findViewById(R.id.updateemail_newemail_tv);

        // Address
        addressTxt = (TextView) mView.findViewById(R.id.myprofile_address_txt);
        addressTxt.setText(phrases.getPhrase("lblAddressCaps"));
        addressEdit = (EditText) mView.findViewById(R.id.myprofile_address_et);
        address = (TextView) mView.findViewById(R.id.myprofile_address_tv);

        // City
        cityTxt = (TextView) mView.findViewById(R.id.myprofile_city_txt);
        cityTxt.setText(phrases.getPhrase("lblCity").toUpperCase());
        cityEdit = (EditText) mView.findViewById(R.id.myprofile_city_et);
        city = (TextView) mView.findViewById(R.id.myprofile_city_tv);

        // Country
        countryTxt = (TextView) mView.findViewById(R.id.myprofile_country_txt);
        countryTxt.setText(phrases.getPhrase("lblCountry").toUpperCase());
        countrySpinner = (Spinner) mView.findViewById(R.id.myprofile_country_spinner);
        country = (TextView) mView.findViewById(R.id.myprofile_country_tv);

        // updating country on spinner selection
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Uses the same scheme as nationality: countrySelectedID and the shown name change
            // only after a touch has set isUserSelectingCountry. The qualified
            // MyProfileContentFragment.this.country is needed because the local Country variable
            // shadows the field.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Country country = countriesVO.getCountries().get(position);
                if (isUserSelectingCountry) {
                    countrySelectedID = country.getId();
                    countryName = Consts.CURRENTLANGUAGE == 0 ? country.getEn() : country.getAr();
                    MyProfileContentFragment.this.country.setText(countryName);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // For country
        countrySpinner.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same as the nationality spinner: hides the keyboard and returns false so the
                // touch still reaches the spinner.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(newEmailEdit.getWindowToken(), 0);
                isUserSelectingCountry = true;
                return false;
            }
        });

        // PoBox
        poBoxTxt = (TextView) mView.findViewById(R.id.myprofile_pobox_txt);
        poBoxTxt.setText(phrases.getPhrase("lblPoBox"));
        poBoxEdit = (EditText) mView.findViewById(R.id.myprofile_pobox_et);
        poBox = (TextView) mView.findViewById(R.id.myprofile_pobox_tv);

        // Phone
        phoneTxt = (TextView) mView.findViewById(R.id.myprofile_phone_txt);
        phoneTxt.setText(phrases.getPhrase("lblPhonePrimary").toUpperCase());
        phoneEdit = (EditText) mView.findViewById(R.id.myprofile_phone_et);
        phone = (TextView) mView.findViewById(R.id.myprofile_phone_tv);

        // add new phone to PersonalInfo Edit
        newPhoneLayout = (LinearLayout) mView
                .findViewById(R.id.myprofile_additionalphone_layout);

        // add new email to PersonalInfo Edit
        newEmailLayout = (LinearLayout) mView
                .findViewById(R.id.myprofile_additionalemail_layout);

        // add new phone to PersonalInfo
        newTxtPhoneLayout = (LinearLayout) mView
                .findViewById(R.id.myprofile_txtphonecontact_layout);

        // add new email to PersonalInfo
        newTxtEmailLayout = (LinearLayout) mView
                .findViewById(R.id.myprofile_txtemailcontact_layout);
        // Starts in the read-only arrangement: the text contact rows are shown, the address block
        // sits below the email text rows, and the add-info link sits below the phone text rows.
        // toggleEditMode swaps these anchors.
        newTxtEmailLayout.setVisibility(View.VISIBLE);
        newTxtPhoneLayout.setVisibility(View.VISIBLE);

        // addRule with RelativeLayout.BELOW replaces the previous anchor for that verb. That lets
        // the same params objects be reused and re-anchored every time the mode toggles.
        params = (RelativeLayout.LayoutParams) addressLayout.getLayoutParams();
        addInfoParams = (RelativeLayout.LayoutParams) addInfoTxtLayout.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, R.id.myprofile_txtemailcontact_layout);
        addressLayout.setLayoutParams(params);
        addInfoParams.addRule(RelativeLayout.BELOW, R.id.myprofile_txtphonecontact_layout);
        addInfoTxtLayout.setLayoutParams(addInfoParams);

        // Language 1 uses the _rtl rounded spinner backgrounds; any other value uses the plain
        // ones.
        if (Consts.CURRENTLANGUAGE == 1) {
            nationalitySpinner.setBackground(getResources().getDrawable(R.drawable.shape_spinnerbg_white_greyborder_rounded_rtl));
            addInfoCountrySpinner.setBackground(getResources().getDrawable(R.drawable.shape_spinnerbg_white_greyborder_rounded_rtl));
            countrySpinner.setBackground(getResources().getDrawable(R.drawable.shape_spinnerbg_white_greyborder_rounded_rtl));
        } else {
            nationalitySpinner.setBackground(getResources().getDrawable(R.drawable.shape_spinnerbg_white_greyborder_rounded));
            addInfoCountrySpinner.setBackground(getResources().getDrawable(R.drawable.shape_spinnerbg_white_greyborder_rounded));
            countrySpinner.setBackground(getResources().getDrawable(R.drawable.shape_spinnerbg_white_greyborder_rounded));
        }

        // Loading starts only when arguments exist and ACCOUNT_TRAFFICFILEINFO is false. If
        // mobileCodeList survived from an earlier view, the code request is skipped. The spinners
        // are then bound from the kept lists and the chain resumes at account/myaccount.
        if (getArguments() != null) {
            if (!getArguments().getBoolean("ACCOUNT_TRAFFICFILEINFO")) {
                showProgressDialog(phrases.getPhrase("lblLoading"));
                if (mobileCodeList == null) {
                    placeRequest("common/mobilecodes", MobileCodesVO.class, null, false);
                } else {
                    populateCountryList();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("authtoken", SessionManager.getSessionToken(getActivity()));
                    placeRequest("account/myaccount", MyAccountVO.class, params, false);
                }
            }
        }

        // Language 1 right-aligns the edit fields and spinners while keeping them vertically
        // centred.
        if (Consts.CURRENTLANGUAGE == 1) {
            newEmailEdit.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            addressEdit.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            cityEdit.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            poBoxEdit.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            phoneEdit.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            addInfoContactTypeSpinner.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            nationalitySpinner.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            countrySpinner.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }

        return mView;
    }

    /**
     * Dispatches on the request path; every success first hides the no-internet layout. The load
     * order is mobilecodes, then myaccount, then countries. A successful updateprofile re-enters
     * the chain at myaccount.
     */
    @Override
    public void onAPIResponse(Object jsonResonse, String requestURL) {
        dismissProgressDialog();
        LinearLayout noInternetlayout = (LinearLayout) mView.findViewById(R.id.nointernet_layout);
        noInternetlayout.setVisibility(View.GONE);
        if (requestURL.equals("account/myaccount")) {
            dismissProgressDialog();
            scrollView.setVisibility(View.VISIBLE);
            myAccData = (MyAccountVO) jsonResonse;
            addressEdit.setText(myAccData.getProfile().getAddress());
            address.setText(myAccData.getProfile().getAddress());
            cityEdit.setText(myAccData.getProfile().getCity());
            city.setText(myAccData.getProfile().getCity());
            newEmailEdit.setText(myAccData.getProfile().getEmail());
            newEmail.setText(myAccData.getProfile().getEmail());
            poBoxEdit.setText(myAccData.getProfile().getPobox());
            poBox.setText(myAccData.getProfile().getPobox());
            profileTv.setText(myAccData.getProfile().getName());

            // Replaces the stored inflater with one from the activity. It is used for the contact
            // rows below and later by the add button.
            inflater = (LayoutInflater) getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            // The mobile marked primary goes to both phone views as "code number". Every other
            // mobile becomes an editable row with a remove button plus a read-only text row, and
            // is appended to both joined strings.
            if (myAccData.getContacts().getMobiles().size() > 0) {
                for (int i = 0; i < myAccData.getContacts().getMobiles().size(); i++) {
                    if (myAccData.getContacts().getMobiles().get(i).getPrimary() == 1) {
                        phoneEdit.setText(myAccData.getContacts().getMobiles().get(i).getCode()
                                + " "
                                + myAccData.getContacts().getMobiles().get(i).getMobile());
                        phone.setText(myAccData.getContacts().getMobiles().get(i).getCode()
                                + " "
                                + myAccData.getContacts().getMobiles().get(i).getMobile());
                    } else {

                        // The row's edit field follows the language: right-aligned for language 1,
                        // left-aligned otherwise.
                        final View contactView = inflater.inflate(R.layout.layout_addtionalphone, null);

                        if (Consts.CURRENTLANGUAGE == 1) {
                            EditText et = (EditText) contactView.findViewById(R.id.myprofile_phoneadditional_et);
                            et.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        } else {
                            EditText et = (EditText) contactView.findViewById(R.id.myprofile_phoneadditional_et);
                            et.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        }

                        ((EditText) contactView.findViewById(R.id.myprofile_phoneadditional_et))
                                .setText(myAccData.getContacts().getMobiles().get(i)
                                        .getCode()
                                        + " "
                                        + myAccData.getContacts().getMobiles().get(i)
                                        .getMobile());
                        // The joined strings survive reloads, such as the one after saving, and
                        // rows already added stay in their layouts. This contains check skips
                        // numbers already recorded, so a reload does not duplicate rows. It is a
                        // substring test on the whole joined string.
                        if (!additionalPhoneStr.contains(myAccData
                                .getContacts().getMobiles().get(i).getMobile())) {
                            additionalPhoneStr = additionalPhoneStr
                                    + ","
                                    + myAccData.getContacts().getMobiles().get(i)
                                    .getMobile();
                            additionalCodeStr = additionalCodeStr
                                    + ","
                                    + myAccData.getContacts().getMobiles().get(i)
                                    .getCode();
                            removeBtn = (Button) contactView
                                    .findViewById(R.id.myprofile_removeadditionalphone_btn);
                            removeBtn
                                    .setText(phrases.getPhrase("btnRemove").toUpperCase());
                            // Incremented before use, so the first row's tag is "0".
                            newPhoneCount++;
                            removeBtn.setTag(newPhoneCount + "");
                            removeBtn.setOnClickListener(this);
                            newPhoneLayout.addView(contactView);

                            // Adds a matching read-only row showing "code number" to the text
                            // layout used outside edit mode.
                            final View txtView = inflater.inflate(R.layout.layout_addphonecontact, null);
                            ((TextView) txtView
                                    .findViewById(R.id.myprofile_phone_tv))
                                    .setText(myAccData.getContacts().getMobiles().get(i)
                                            .getCode()
                                            + " "
                                            + myAccData.getContacts().getMobiles().get(i)
                                            .getMobile());
                            newTxtPhoneLayout.addView(txtView);

                        }
                    }
                }
            }
            // Keeps the code part of the selected add-info item, e.g. "+44 Name" gives "+44". If
            // the spinner has no adapter yet, getSelectedItem is null and the value is left as it
            // was.
            if (addInfoCountrySpinner != null) {
                if (addInfoCountrySpinner.getSelectedItem() != null)
                    addedCodeStr = addInfoCountrySpinner.getSelectedItem().toString().split(" ")[0];
            }

            // After a successful save, returns the screen to read-only now that the fresh data is
            // displayed.
            if (isPostUpdate) {
                toggleEditMode();
                isPostUpdate = false;
            }
            // This dialog stays up until the countries branch dismisses it.
            showProgressDialog("");
            // Set by the make-primary path. The activity prompt is requested with false, and only
            // when the host is a MyAccountActivity.
            if (isPrimaryNumChanged && getActivity() instanceof MyAccountActivity) {
                ((MyAccountActivity) getActivity()).promptUserActivationDialog(false);
                isPrimaryNumChanged = false;
            }
            // Countries are requested last because that branch reads myAccData.
            placeRequest("common/countries", Countries.class, null, false);
        } else if (requestURL.equals("common/mobilecodes")) {
            // Fresh lists replace any earlier ones. A non-null mobileCodeList afterwards lets a
            // recreated view skip this request.
            countryList = new ArrayList<String>();
            mobileCodeList = new ArrayList<String>();
            // nationalityList is created here and created again by the countries branch before it
            // is filled.
            nationalityList = new ArrayList<String>();
            MobileCodesVO mobileCodesVO = (MobileCodesVO) jsonResonse;
            for (int i = 0; i < mobileCodesVO.getMobileCodes().size(); i++) {

                // Records where "+971" sits. If it appears more than once, the last match wins; if
                // it is absent, the field keeps its previous value, 0 by default. The index
                // becomes the default selection of the add-info code spinner and the fallback
                // nationality position.
                if (mobileCodesVO.getMobileCodes().get(i).getCode().equals("+971")) {
                    uaeNumberIndex = i;
                }

                // Each entry reads "code country", with English names for language 0 and Arabic
                // otherwise. Callers later recover the code with split(" ")[0].
                if (Consts.CURRENTLANGUAGE == 0) {

                    mobileCodeList.add(mobileCodesVO.getMobileCodes().get(i).getCode() + " " + mobileCodesVO.getMobileCodes().get(i).getCountry());
                } else
                    mobileCodeList.add(mobileCodesVO.getMobileCodes().get(i).getCode() + " " + mobileCodesVO.getMobileCodes().get(i).getCountryAr());
            }
            // The account is requested only after the codes are in, which keeps the order the
            // countries branch relies on.
            HashMap<String, String> params = new HashMap<>();
            params.put("authtoken", SessionManager.getSessionToken(getActivity()));
            placeRequest("account/myaccount", MyAccountVO.class, params, false);
        } else if (requestURL.equals("account/updateprofile")) {
            dismissProgressDialog();
            BaseVO baseVO = (BaseVO) jsonResonse;
            // A null error code means success: a toast is shown, the account is reloaded, and
            // isPostUpdate is set so that reload leaves edit mode. Otherwise the error text in the
            // current language is shown, and the screen stays in edit mode.
            if (baseVO.getError().getCode() == null) {
                showToast(phrases.getPhrase("msgProfileUpdated"));
                showProgressDialog(phrases.getPhrase("lblLoading"));
                HashMap<String, String> params = new HashMap<>();
                params.put("authtoken", SessionManager.getSessionToken(getActivity()));
                placeRequest("account/myaccount", MyAccountVO.class, params, false);
                isPostUpdate = true;
            } else {
                com.ea.arabianauction.modal.Error error = baseVO.getError();
                showToast(Consts.CURRENTLANGUAGE == 0 ? error.getEn() : error.getAr());
            }
        } else if (requestURL.equals("common/countries")) {
            // Rebuilds both name lists in countriesVO order, so that spinner positions map
            // straight back to countriesVO entries in the item listeners.
            countriesVO = (Countries) jsonResonse;
            countryList = new ArrayList<String>();
            nationalityList = new ArrayList<String>();
            for (int i = 0; i < countriesVO.getCountries().size(); i++) {

                // Pre-selecting nationality on editing profile
                if (myAccData.getProfile().getNationality() != null
                        && !myAccData.getProfile().getNationality().isEmpty()) {
                    if (countriesVO.getCountries().get(i).getId() == Integer.parseInt(myAccData.getProfile().getNationality())) {
                        nationalityId = Integer.parseInt(myAccData.getProfile().getNationality());
                        nationalityArrayIndex = i;
                        nationalityName = Consts.CURRENTLANGUAGE == 0 ?
                                countriesVO.getCountries().get(i).getEn() : countriesVO.getCountries().get(i).getAr();
                    }
                } else {
                    nationalityArrayIndex = uaeNumberIndex;
                    nationalityName = Consts.CURRENTLANGUAGE == 0 ?
                            countriesVO.getCountries().get(uaeNumberIndex).getEn() : countriesVO.getCountries().get(uaeNumberIndex).getAr();
                }

                // Pre-selecting country on editing profile
                if (myAccData.getProfile().getCountry() != null && !myAccData.getProfile().getCountry().isEmpty()) {
                    if (countriesVO.getCountries().get(i).getId() == Integer.parseInt(myAccData.getProfile().getCountry())) {
                        countryArrIndex = i;
                        countryName = Consts.CURRENTLANGUAGE == 0 ?
                                countriesVO.getCountries().get(i).getEn() : countriesVO.getCountries().get(i).getAr();
                    }
                } else {
                    countryArrIndex = -1;
                    countryName = "";
                }
                if (Consts.CURRENTLANGUAGE == 0) {
                    countryList.add(countriesVO.getCountries().get(i).getEn());
                    nationalityList.add(countriesVO.getCountries().get(i).getEn());
                } else {
                    countryList.add(countriesVO.getCountries().get(i).getAr());
                    nationalityList.add(countriesVO.getCountries().get(i).getAr());
                }
            }
            // The spinners are bound only after both lists are complete. Then the loading dialog
            // left open by the account branch is closed.
            populateCountryList();
            dismissProgressDialog();
        }
    }

    /**
     * Populates the mobile code, nationality and country spinners.
     */
    private void populateCountryList() {
        // Requires mobileCodeList and nationalityList to be filled. The add-info spinner gets the
        // codes, while the country and nationality spinners share one adapter over
        // nationalityList, so their positions index countriesVO.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.layout_listitem_text, mobileCodeList);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> nationalityAdapter = new ArrayAdapter<String>(getActivity(), R.layout.layout_listitem_text, nationalityList);
        nationalityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(nationalityAdapter);
        nationalitySpinner.setAdapter(nationalityAdapter);
        addInfoCountrySpinner.setAdapter(spinnerArrayAdapter);
        // These setSelection calls fire the item listeners. Unless a spinner was touched earlier,
        // its flag is still false, so only the text views set below show the preselected names.
        addInfoCountrySpinner.setSelection(uaeNumberIndex);
        nationalitySpinner.setSelection(nationalityArrayIndex);
        countrySpinner.setSelection(countryArrIndex);
        nationality.setText(nationalityName);
        country.setText(countryName);
    }

    /**
     * After the base handling closes the dialog, only a NoConnectionError shows the no-internet
     * layout with its phrase; other errors show nothing here. onAPIResponse hides that layout
     * again on the next success.
     */
    @Override
    public void onErrorResponse(VolleyError error, String requestUrl) {
        super.onErrorResponse(error, requestUrl);
        dismissProgressDialog();
        if (error instanceof NoConnectionError) {
            LinearLayout noInternetlayout = (LinearLayout) mView.findViewById(R.id.nointernet_layout);
            noInternetlayout.setVisibility(View.VISIBLE);
            ((TextView) mView.findViewById(R.id.nonet_txt)).setText(phrases.getPhrase("msgNoInternetConnection"));
        }
    }

    /**
     * Dispatches on view id. All remove buttons of one kind share an id, so they are told apart
     * only through their parent rows.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_edit_btn:
                toggleEditMode();
                break;
            case R.id.personal_cancel_btn:
                toggleEditMode();
                Util.showKeyboard(getActivity(), phoneEdit, false);

                break;
            case R.id.personal_save_btn:
                // The primary field must hold "code number", e.g. "+971 501234567" splits into
                // code "+971" and mobile "501234567". Fewer than two parts gets a toast, and no
                // request is sent.
                if (phoneEdit.getText().toString().split(" ").length < 2) {
                    showToast(phrases.getPhrase("lblInvalidphonenumber"));
                    break;
                }
                showProgressDialog(phrases.getPhrase("lblLoading"));
                HashMap<String, String> params = new HashMap<>();
                params.put("name", myAccData.getProfile().getName());
                // Primary values come first and the joined strings follow with their leading
                // commas. E.g. code "+971" plus ",+44" gives "+971,+44", and mobile "501234567"
                // plus ",7700900123" gives "501234567,7700900123".
                params.put("code",
                        phoneEdit.getText().toString().split(" ")[0]
                                + additionalCodeStr);
                params.put(
                        "mobile",
                        phoneEdit.getText().toString().split(" ")[1]
                                + additionalPhoneStr);
                params.put("email",
                        newEmailEdit.getText().toString() + additionalEmailStr);
                // Without a spinner pick, the id stored in the profile is sent again.
                params.put("nationality", nationalitySelectedID != null ? nationalitySelectedID + ""
                        : myAccData.getProfile().getNationality() + "");
                params.put("address", addressEdit.getText().toString());
                params.put("city", cityEdit.getText().toString());
                params.put("country", countrySelectedID != null ? countrySelectedID + ""
                        : myAccData.getProfile().getCountry() + "");
                params.put("pobox", poBoxEdit.getText().toString());
                params.put("authtoken", SessionManager.getSessionToken(getActivity()));
                placeRequest("account/updateprofile", BaseVO.class, params, true);
                break;
            // Collapses the add-info panel back to its link and hides the keyboard for the contact
            // field.
            case R.id.myprofile_addinfoclose_img:
                addinfoContentLayout.setVisibility(View.GONE);
                closeImg.setVisibility(View.GONE);
                addInfoTxtLayout.setVisibility(View.VISIBLE);
                Util.showKeyboard(getActivity(), addinfoContactEdit, false);
                break;
            // Expands the panel. The keyboard and scroll are posted so they run after this
            // visibility change. ScrollView clamps scrollTo with 5000 to the end of its content,
            // which brings the panel into view.
            case R.id.myprofile_addinfotxt_layout:
                closeImg.setVisibility(View.VISIBLE);
                addInfoTxtLayout.setVisibility(View.GONE);
                addinfoContentLayout.requestFocus();
                addinfoContentLayout.setVisibility(View.VISIBLE);

                mView.post(new Runnable() {

                    @Override
                    public void run() {
                        Util.showKeyboard(getActivity(), addinfoContactEdit, true);
                        scrollView.scrollTo(0, 5000);
                    }
                });
                break;
            // Both remove types go through a confirmation dialog. 109 marks a phone row and 110 an
            // email row, and onIQDialogOk branches on that value.
            case R.id.myprofile_removeadditionalphone_btn:
                promptUserOnDelete(109, v);

                break;
            case R.id.myprofile_emailremoveadditional_btn:
                promptUserOnDelete(110, v);

                break;
            case R.id.myprofile_addinfoaddnewcontact_btn:
                // Checks run in order: non-empty, then at least 7 characters. Then, when the
                // selected code item contains "+971", the number must start with 50, 52, 54, 55 or
                // 56 and have exactly 9 characters. Each failure shows a toast and returns. The
                // "+971" failures also turn the border red, and passing the prefix test resets it
                // to grey.
                if (addinfoContactEdit.getText().toString().length() > 0) {

                    if (addinfoContactEdit.getText() != null) {
                        if (addinfoContactEdit.getText().toString().length() < 7) {
                            Toast.makeText(getActivity(), PhrasesManager.getInstance().getPhrase("errorMinimum7digits"), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (addInfoCountrySpinner.getSelectedItem().toString().contains("+971")) {

                            if (addinfoContactEdit.getText().toString().startsWith("50") || addinfoContactEdit.getText().toString().startsWith("52")
                                    || addinfoContactEdit.getText().toString().startsWith("54") ||
                                    addinfoContactEdit.getText().toString().startsWith("55") ||
                                    addinfoContactEdit.getText().toString().startsWith("56")) {
                                addinfoContactEdit.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.lightgrey_square_border));

                                // The length must be exactly 9: "501234567" passes, while
                                // "5012345" and "5012345678" fail.
                                if (addinfoContactEdit.getText().toString().length() < 9 ||
                                        addinfoContactEdit.getText().toString().length() > 9) {
                                    Toast.makeText(getActivity(), PhrasesManager.getInstance().getPhrase("errorUAENumberValidation"), Toast.LENGTH_SHORT).show();
                                    addinfoContactEdit.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.red_square_border));
                                    return;
                                }
                            } else {
                                Toast.makeText(getActivity(), PhrasesManager.getInstance().getPhrase("errorUAENumberStartValidation"), Toast.LENGTH_SHORT).show();
                                addinfoContactEdit.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.red_square_border));
                                return;
                            }
                        }

                    }

                    // Unchecked, the typed number becomes an extra phone. Checked, the current
                    // primary becomes an extra phone and the typed number replaces it in
                    // phoneEdit.
                    if (!makePrimaryPhoneCb.isChecked()) {
                        newPhoneLayout.setVisibility(View.VISIBLE);
                        final View contactView = inflater.inflate(R.layout.layout_addtionalphone, null);
                        try {
                            String additionalPhone = addinfoContactEdit.getText().toString();

                            // The duplicate test is a substring search of the joined string, so a
                            // number already listed is refused with a toast and nothing is added.
                            if (additionalPhoneStr.contains(additionalPhone)) {
                                showToast(phrases.getPhrase("msgMobileAlreadyExists"));
                                return;
                            } else {
                                // Code and number are appended together so the two joined strings
                                // stay index-aligned, which the delete path relies on when
                                // removing by index.
                                additionalCodeStr = additionalCodeStr
                                        + ","
                                        + addInfoCountrySpinner.getSelectedItem().toString().split(" ")[0];
                                additionalPhoneStr = additionalPhoneStr + ","
                                        + addinfoContactEdit.getText().toString();
                                addedPhoneStr = addinfoContactEdit.getText().toString();
                                addedCodeStr = addInfoCountrySpinner.getSelectedItem().toString().split(" ")[0];

                                Button removeAdditionalPhoneBtn = (Button) contactView
                                        .findViewById(R.id.myprofile_removeadditionalphone_btn);
                                removeAdditionalPhoneBtn
                                        .setText(phrases.getPhrase("btnRemove").toUpperCase());
                                ((EditText) contactView
                                        .findViewById(R.id.myprofile_phoneadditional_et))
                                        .setText(addedCodeStr
                                                + " "
                                                + addinfoContactEdit.getText()
                                                .toString());

                                // Each remove button gets the next counter value as its tag and
                                // this fragment as its listener, like the rows built from the
                                // account data.
                                newPhoneCount++;
                                removeAdditionalPhoneBtn
                                        .setTag(newPhoneCount + "");
                                removeAdditionalPhoneBtn
                                        .setOnClickListener(this);
                                newPhoneLayout.addView(contactView);
                                // Adds the read-only twin of the row to the text layout, so the
                                // extra phone also shows outside edit mode.
                                final View txtView = inflater
                                        .inflate(
                                                getResources()
                                                        .getLayout(
                                                                R.layout.layout_addphonecontact),
                                                null);
                                ((TextView) txtView
                                        .findViewById(R.id.myprofile_phone_tv))
                                        .setText(addedCodeStr
                                                + " "
                                                + addinfoContactEdit.getText()
                                                .toString());
                                newTxtPhoneLayout.addView(txtView);
                                // Clearing the field also empties addedPhoneStr through the
                                // TextWatcher.
                                addinfoContactEdit.setText("");

                            }
                        } catch (NumberFormatException e) {
                            showToast(phrases.getPhrase("lblInvalidphonenumber"));
                        }
                    } else {
                        // Moving the primary into the extras needs it in "code number" form,
                        // because both parts are split out below.
                        if (phoneEdit.getText().toString().split(" ").length < 2) {
                            showToast(phrases.getPhrase("lblInvalidphonenumber"));
                            return;
                        }

                        newPhoneLayout.setVisibility(View.VISIBLE);
                        final View contactView = inflater.inflate(R.layout.layout_addtionalphone, null);
                        // The current primary is read from the edit field as "code number"; a
                        // field without that shape is refused above with a toast.
                        String addedCode = phoneEdit.getText().toString().split(" ")[0];
                        String addedPhone = phoneEdit.getText().toString().split(" ")[1];

                        // The current primary goes into the additional lists and its row, both
                        // taken from the field text. The new number is not added
                        // to the lists; it reaches the server as the primary through phoneEdit on
                        // save.
                        additionalCodeStr = additionalCodeStr + "," + addedCode;
                        additionalPhoneStr = additionalPhoneStr + "," + addedPhone;
                        addedPhoneStr = addinfoContactEdit.getText().toString();
                        addedCodeStr = addInfoCountrySpinner.getSelectedItem().toString().split(" ")[0];

                        Button removeAdditionalPhoneBtn = (Button) contactView
                                .findViewById(R.id.myprofile_removeadditionalphone_btn);
                        removeAdditionalPhoneBtn
                                .setText(phrases.getPhrase("btnRemove").toUpperCase());
                        EditText ediText = ((EditText) contactView
                                .findViewById(R.id.myprofile_phoneadditional_et));
                        ediText.setText(addedCode
                                + " "
                                + addedPhone);

                        newPhoneCount++;
                        removeAdditionalPhoneBtn
                                .setTag(newPhoneCount + "");
                        removeAdditionalPhoneBtn
                                .setOnClickListener(this);
                        newPhoneLayout.addView(contactView);

                        // After save and the reload that follows, this flag triggers the
                        // activation prompt in onAPIResponse.
                        isPrimaryNumChanged = true;

                        final View txtView = inflater
                                .inflate(
                                        getResources()
                                                .getLayout(
                                                        R.layout.layout_addphonecontact),
                                        null);
                        ((TextView) txtView
                                .findViewById(R.id.myprofile_phone_tv))
                                .setText(ediText.getText()
                                        .toString());
                        newTxtPhoneLayout.addView(txtView);

                        // Runs before the field is cleared: addedPhoneStr still holds the typed
                        // number here, and setText("") below resets it through the TextWatcher.
                        // E.g. selected "+44 Name" and typed "7700900123" give "+44 7700900123",
                        // which save later splits into the new primary code and mobile.
                        phoneEdit.setText(addedCodeStr
                                + " "
                                + addedPhoneStr);
                        addinfoContactEdit.setText("");

                    }
                } else {
                    showToast(phrases.getPhrase("lblPleasefillallthefields"));
                }
                break;
        }
    }

    /**
     * Keeps the pressed remove button in deleteView, then shows a confirmation dialog carrying
     * iqDialogType with this fragment as its listener. The delete itself happens only in
     * onIQDialogOk.
     */
    public void promptUserOnDelete(int iqDialogType, View v) {

        deleteView = v;
        IQTextMessageDialog iqTextMessageDlg = new IQTextMessageDialog();
        iqTextMessageDlg.init(
                phrases.getPhrase("lblAreyousureyouwanttodelete"),
                true);
        iqTextMessageDlg.setIQDialogType(iqDialogType);
        iqTextMessageDlg.setiQDialogListener(this);
        iqTextMessageDlg.show(getFragmentManager(), "");
    }

    /**
     * method is used for checking valid email id format.
     */
    boolean isEmailValid(CharSequence email) {
        // Matches the whole sequence against Android's Patterns.EMAIL_ADDRESS, so extra text
        // around an address makes it fail.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * On every resume, assumes a MyAccountActivity host to set the title. It resets shared
     * selection state in Consts and SideMenuFragment, and reports a screen view using the phrase
     * fetched with the extra argument 0.
     */
    @Override
    public void onResume() {
        super.onResume();

        ((MyAccountActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblMyProfile"));
        Consts.CURRENT_SELECTED_AUCTION = -1;
        Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = 100;
        SideMenuFragment.isAboutUsSelected = false;
        SideMenuFragment.isContactUsSelected = false;
        SideMenuFragment.isHelpFaqSelected = false;
        sendGAViewScreen(phrases.getPhrase("lblMyProfile", 0));
    }

    /**
     * Uses the visibility of btnsLayout as the mode flag: GONE means read-only, so the call enters
     * edit mode; otherwise it returns to read-only. Each field has an edit view and a text view,
     * and the branches show exactly one of each pair.
     */
    private void toggleEditMode() {
        if (btnsLayout.getVisibility() == View.GONE) {
            editBtn.setVisibility(View.GONE);
            btnsLayout.setVisibility(View.VISIBLE);
            newTxtEmailLayout.setVisibility(View.GONE);
            newTxtPhoneLayout.setVisibility(View.GONE);
            closeImg.setVisibility(View.GONE);

            newEmailLayout.setVisibility(View.VISIBLE);
            newPhoneLayout.setVisibility(View.VISIBLE);
            // Re-anchors the address block and the add-info link below the edit containers, since
            // the text containers they were anchored to are now gone.
            params.addRule(RelativeLayout.BELOW, R.id.myprofile_additionalemail_layout);
            addressLayout.setLayoutParams(params);
            addInfoParams.addRule(RelativeLayout.BELOW, R.id.myprofile_additionalphone_layout);
            addInfoTxtLayout.setLayoutParams(addInfoParams);

            addInfoTxtLayout.setVisibility(View.VISIBLE);

            nationalitySpinner.setVisibility(View.VISIBLE);
            nationality.setVisibility(View.GONE);

            newEmailEdit.setVisibility(View.VISIBLE);
            newEmail.setVisibility(View.GONE);

            addressEdit.setVisibility(View.VISIBLE);
            address.setVisibility(View.GONE);

            cityEdit.setVisibility(View.VISIBLE);
            city.setVisibility(View.GONE);

            countrySpinner.setVisibility(View.VISIBLE);
            country.setVisibility(View.GONE);

            poBoxEdit.setVisibility(View.VISIBLE);
            poBox.setVisibility(View.GONE);

            phoneEdit.setVisibility(View.VISIBLE);
            phone.setVisibility(View.GONE);
        } else {
            editBtn.setVisibility(View.VISIBLE);
            btnsLayout.setVisibility(View.GONE);

            addInfoTxtLayout.setVisibility(View.GONE);
            // Leaving edit mode also collapses the add-info panel and its close image.
            addinfoContentLayout.setVisibility(View.GONE);
            closeImg.setVisibility(View.GONE);
            params.addRule(RelativeLayout.BELOW, R.id.myprofile_txtemailcontact_layout);
            addressLayout.setLayoutParams(params);
            addInfoParams.addRule(RelativeLayout.BELOW, R.id.myprofile_txtphonecontact_layout);
            addInfoTxtLayout.setLayoutParams(addInfoParams);
            newTxtEmailLayout.setVisibility(View.VISIBLE);
            // bringToFront moves each text container to the end of its parent's child order, so it
            // is drawn above overlapping siblings.
            newTxtEmailLayout.bringToFront();
            newTxtPhoneLayout.setVisibility(View.VISIBLE);
            newTxtPhoneLayout.bringToFront();
            newEmailLayout.setVisibility(View.GONE);
            newPhoneLayout.setVisibility(View.GONE);

            nationalitySpinner.setVisibility(View.GONE);
            nationality.setVisibility(View.VISIBLE);

            newEmailEdit.setVisibility(View.GONE);
            newEmail.setVisibility(View.VISIBLE);

            addressEdit.setVisibility(View.GONE);
            address.setVisibility(View.VISIBLE);

            cityEdit.setVisibility(View.GONE);
            city.setVisibility(View.VISIBLE);

            countrySpinner.setVisibility(View.GONE);
            country.setVisibility(View.VISIBLE);

            poBoxEdit.setVisibility(View.GONE);
            poBox.setVisibility(View.VISIBLE);

            phoneEdit.setVisibility(View.GONE);
            phone.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Carries out a delete confirmed through promptUserOnDelete. Type 109 removes a phone, and any
     * other type removes an email. In both cases the row is the parent of the remembered remove
     * button.
     */
    @Override
    public void onIQDialogOk(int iqDialogType, Object obj) {
        if (iqDialogType == 109) {
            Integer.parseInt(deleteView.getTag().toString());
            View v = (View) deleteView.getParent();
            String textTodelete = ((EditText) v
                    .findViewById(R.id.myprofile_phoneadditional_et)).getText()
                    .toString();
            // The row text is "code number", as written when the row was created.
            String code = textTodelete.split(" ")[0];
            String number = textTodelete.split(" ")[1];
            // Splitting on commas with optional spaces keeps the empty first element made by the
            // leading comma, e.g. ",501,502" gives ["", "501", "502"]. Codes are split the same
            // way, so indices match.
            ArrayList<String> numbers = new ArrayList<String>(
                    Arrays.asList(additionalPhoneStr.split("\\s*,\\s*")));
            ArrayList<String> codes = new ArrayList<String>(
                    Arrays.asList(additionalCodeStr.split("\\s*,\\s*")));
            // Only the first exact match is removed, and it is removed from both lists at the same
            // index.
            for (int i = 0; i < numbers.size(); i++) {
                if (numbers.get(i).equals(number)) {
                    numbers.remove(i);
                    codes.remove(i);
                    break;
                }
            }
            // Each element, including the empty first one, is rebuilt with a comma in front, and
            // then substring(1) drops one comma. This restores the leading-comma form: ["", "502"]
            // becomes ",,502" and then ",502".
            additionalPhoneStr = "";
            additionalCodeStr = "";
            for (int i = 0; i < numbers.size(); i++) {
                additionalPhoneStr = additionalPhoneStr + "," + numbers.get(i);
                additionalCodeStr = additionalCodeStr + "," + codes.get(i);
            }
            additionalPhoneStr = additionalPhoneStr.substring(1,
                    additionalPhoneStr.length());
            additionalCodeStr = additionalCodeStr.substring(1,
                    additionalCodeStr.length());

            newPhoneLayout.removeView(v);

            // Text rows are matched with contains on the number, since they show "code number".
            for (int i = 0; i < newTxtPhoneLayout.getChildCount(); i++) {
                if (newTxtPhoneLayout.getChildAt(i) instanceof RelativeLayout) {
                    if (((TextView) newTxtPhoneLayout.getChildAt(i).findViewById(R.id.myprofile_phone_tv))
                            .getText().toString().contains(number)) {
                        newTxtPhoneLayout.removeViewAt(i);
                    }
                }
            }
        } else {
            Integer.parseInt(deleteView.getTag().toString());
            View v = (View) deleteView.getParent();
            String textTodelete = ((EditText) v
                    .findViewById(R.id.myprofile_emailadditional_et)).getText()
                    .toString();
            // Removes the email together with its preceding comma from the joined email string,
            // keeping the leading-comma form.
            additionalEmailStr = additionalEmailStr.replace("," + textTodelete,
                    "");

            newEmailLayout.removeView(v);

            for (int i = 0; i < newTxtEmailLayout.getChildCount(); i++) {
                if (newTxtEmailLayout.getChildAt(i) instanceof RelativeLayout) {
                    if (((TextView) newTxtEmailLayout.findViewById(R.id.updateemail_newemail_tv))
                            .getText().equals(textTodelete)) {
                        newTxtEmailLayout.removeViewAt(i);
                    }
                }
            }
        }
        // Cleared once the delete is done; the next promptUserOnDelete sets it again.
        deleteView = null;
    }

    /**
     * Cancel and the other dialog events need no action; the next promptUserOnDelete replaces
     * deleteView.
     */
    @Override
    public void onIQDialogCancel(int iqDialogType, boolean isLeftBtnSelected) {

    }

    @Override
    public void onIQDialogSelection(int iqDialogType, Object selectedObj) {

    }

    @Override
    public void onIQDialogReset(int iqDialogType, Object selectedObj) {

    }

    @Override
    public void onIQDialogClose(int iqDialogType, boolean isCloseBtnSelected) {

    }

    /**
     * Opening the add-info code spinner hides the keyboard, as the other spinners do on touch.
     */
    @Override
    public void onSpinnerOpened() {
        Util.showKeyboard(getActivity(), addinfoContactEdit, false);


    }

    @Override
    public void onSpinnerClosed() {

    }
}
