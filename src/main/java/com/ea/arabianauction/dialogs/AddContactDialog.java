/*
 * Shows a form with either an e-mail field or a country code and phone number field, chosen by
 * radio buttons, and checks the entry before handing it back. The country code list and the
 * profile's existing numbers come from the constructor and are kept across recreation through
 * onSaveInstanceState and onCreate. onCreateView builds the labelled views. onClick handles both
 * buttons, validates the chosen kind of contact and, when a target fragment is set, sends the
 * result to it before closing.
 */
package com.ea.arabianauction.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.ea.arabianauction.R;
import com.ea.arabianauction.adapter.CommonSpinnerAdapter;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.modal.Consts;

import java.util.ArrayList;

/**
 * Adds an e-mail address or a phone number to the profile. The entry goes back to the target
 * fragment's onActivityResult with the target request code and RESULT_OK:
 * "CONTACT_TYPE" 0 for e-mail or 1 for phone, "data" as "email" or "number,code country", and
 * "IS_PRIMARY_NUM".
 */
public class AddContactDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Labels for the country spinner; each is matched as text, for example against "+971".
     */
    private ArrayList<String> mobileCodeList;
    /**
     * The numbers the profile already has, comma-joined.
     */
    private String existingNumbers;

    private PhrasesManager phrases;
    private RadioGroup typeGroup;
    private View phoneLayout;
    private Spinner countrySpinner;
    private EditText phoneEdit, emailEdit;
    private CheckBox primaryCb;

    /**
     * For the system, which recreates a shown dialog with this constructor; onCreate takes the
     * lists back from the saved state.
     */
    public AddContactDialog() {
    }

    public AddContactDialog(ArrayList<String> mobileCodeList, String existingNumbers) {
        // These values survive recreation only because onSaveInstanceState stores them.
        this.mobileCodeList = mobileCodeList;
        this.existingNumbers = existingNumbers;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mobileCodeList = savedInstanceState.getStringArrayList("mobileCodeList");
            existingNumbers = savedInstanceState.getString("existingNumbers");
        }
        // Full-screen translucent style without a title.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("mobileCodeList", mobileCodeList);
        outState.putString("existingNumbers", existingNumbers);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        phrases = PhrasesManager.getInstance();
        View view = inflater.inflate(R.layout.dialog_add_contact, container, false);

        ((TextView) view.findViewById(R.id.addcontact_header_txt)).setText(phrases.getPhrase("lblAddadditionalcontactinfo"));
        // Item 0 of the contact type array is the phone label and item 1 the e-mail label.
        String[] types = getResources().getStringArray(Consts.CURRENTLANGUAGE == 0 ? R.array.contact_typearr_en : R.array.contact_typearr_ar);
        ((RadioButton) view.findViewById(R.id.addcontact_phone_radio)).setText(types[0]);
        ((RadioButton) view.findViewById(R.id.addcontact_email_radio)).setText(types[1]);

        phoneLayout = view.findViewById(R.id.addcontact_phone_layout);
        phoneEdit = view.findViewById(R.id.addcontact_phone_et);
        phoneEdit.setHint(phrases.getPhrase("lblEnterMobileNumber"));
        emailEdit = view.findViewById(R.id.addcontact_email_et);
        emailEdit.setHint(phrases.getPhrase("lblEnterEmailID"));
        primaryCb = view.findViewById(R.id.addcontact_primary_cb);
        primaryCb.setText(phrases.getPhrase("lblMakePrimaryPhone"));

        countrySpinner = view.findViewById(R.id.addcontact_country_spinner);
        // Without a code list the spinner stays empty, and a phone entry then carries an empty
        // code.
        if (mobileCodeList != null) {
            countrySpinner.setAdapter(new CommonSpinnerAdapter(getActivity(), 0, mobileCodeList, "", false));
            // The UAE code is preselected when the list has it.
            for (int i = 0; i < mobileCodeList.size(); i++) {
                if (mobileCodeList.get(i).contains("+971")) {
                    countrySpinner.setSelection(i);
                    break;
                }
            }
        }

        typeGroup = view.findViewById(R.id.addcontact_type_group);
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the phone radio shows the e-mail field.
                boolean isPhone = checkedId == R.id.addcontact_phone_radio;
                phoneLayout.setVisibility(isPhone ? View.VISIBLE : View.GONE);
                emailEdit.setVisibility(isPhone ? View.GONE : View.VISIBLE);
            }
        });

        TextView addBtn = view.findViewById(R.id.addcontact_add_btn);
        addBtn.setText(phrases.getPhrase("lblAddnewcontactinfo"));
        addBtn.setOnClickListener(this);
        TextView cancelBtn = view.findViewById(R.id.addcontact_cancel_btn);
        cancelBtn.setText(phrases.getPhrase("btnCancel"));
        cancelBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Every click other than cancel is handled as the add button.
        if (view.getId() == R.id.addcontact_cancel_btn) {
            dismiss();
            return;
        }

        Intent data = new Intent();
        // The type is read from the checked radio, not from which fields are visible.
        if (typeGroup.getCheckedRadioButtonId() == R.id.addcontact_email_radio) {
            String email = emailEdit.getText().toString().trim();
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                showToast(phrases.getPhrase("lblInvalidemail"));
                return;
            }
            data.putExtra("CONTACT_TYPE", 0);
            data.putExtra("data", email);
            // E-mail entries are never primary.
            data.putExtra("IS_PRIMARY_NUM", false);
        } else {
            String number = phoneEdit.getText().toString().trim();
            // The code is the spinner item's text as shown.
            String code = countrySpinner.getSelectedItem() != null ? countrySpinner.getSelectedItem().toString() : "";
            // Same checks as the profile screen's own add-contact form.
            if (number.length() < 7) {
                showToast(phrases.getPhrase("errorMinimum7digits"));
                return;
            }
            // With a UAE code the number must be given without a leading 0. "501234567" passes
            // both checks, "0501234567" fails on its prefix, and "5012345" fails on its length.
            if (code.contains("+971")) {
                if (!(number.startsWith("50") || number.startsWith("52") || number.startsWith("54")
                        || number.startsWith("55") || number.startsWith("56"))) {
                    showToast(phrases.getPhrase("errorUAENumberStartValidation"));
                    return;
                }
                if (number.length() != 9) {
                    showToast(phrases.getPhrase("errorUAENumberValidation"));
                    return;
                }
            }
            if (existingNumbers != null) {
                // Only an identical string counts as a duplicate, so "0501234567" does not match
                // an existing "501234567".
                for (String existing : existingNumbers.split(",")) {
                    if (existing.equals(number)) {
                        showToast(phrases.getPhrase("msgMobileAlreadyExists"));
                        return;
                    }
                }
            }
            data.putExtra("CONTACT_TYPE", 1);
            // For example "501234567", one comma, then the spinner's text.
            data.putExtra("data", number + "," + code);
            data.putExtra("IS_PRIMARY_NUM", primaryCb.isChecked());
        }

        // Without a target fragment the entry goes nowhere, but the dialog still closes.
        if (getTargetFragment() != null)
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        dismiss();
    }

    private void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
