/*
 * Builds the add or edit delivery address form, checks it, and sends it to the account API.
 * Arguments set the mode, an existing DeliveryAddress to prefill, a suggested name, and whether
 * the caller was the address listing. onCreateView wires the fields and the city spinner, then
 * fills in saved data before it attaches the phone listeners, so prefilling does not trigger
 * validation. The button or the keyboard done action submits through validateAndSendAddRequest,
 * and onAPIResponse closes the screen on success.
 */
package com.ea.arabianauction.purchases.delivery.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ea.arabianauction.R;
import com.ea.arabianauction.adapter.CommonSpinnerAdapter;
import com.ea.arabianauction.fragments.BaseFragment;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.purchases.delivery.listing.DeliveryAddress;
import com.ea.arabianauction.purchases.order.summary.MyOrderSummaryActivity;
import com.ea.arabianauction.util.EAStoreType;
import com.ea.arabianauction.util.Util;
import com.hbb20.CountryCodePicker;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.HashMap;

public class AddDeliveryFragment extends BaseFragment implements TextView.OnEditorActionListener {


    MaterialEditText addressTitleEditText, areaEditText, streetEditText, buildingEditText, floorOrVillaNoEditText, nearestLandMarkEditText, notesEditText;
    private MaterialEditText phoneNumber;
    private CountryCodePicker countryCodePicker;

    private Spinner citySpinner;
    Button addAddressButton;

    boolean updateMode;
    /**
     * Set only when an item argument is present; update mode needs it because its addressID is
     * sent with the update.
     */
    DeliveryAddress deliveryAddress;
    TextView addAddressTextView;
    /**
     * When true, a successful save just closes this screen instead of also opening the order
     * summary.
     */
    boolean comesFromListing;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_add_delivery, null);

        if (getArguments() != null && getArguments().containsKey("updateMode")) {
            updateMode = getArguments().getBoolean("updateMode", false);
        }

        if(getArguments()!=null && getArguments().containsKey("item")) {
            deliveryAddress=(DeliveryAddress) getArguments().get("item");
        }

        if(getArguments()!=null && getArguments().containsKey("comesFromListing")) {
            comesFromListing=(boolean) getArguments().getBoolean("comesFromListing",false);
        }

        countryCodePicker = (CountryCodePicker) mView.findViewById(R.id.countryCodePicker);
        // Language 0 shows country names in English; every other value shows them in Arabic.
        countryCodePicker.changeDefaultLanguage(Consts.CURRENTLANGUAGE == 0 ? CountryCodePicker.Language.ENGLISH : CountryCodePicker.Language.ARABIC);


        // When EAStoreType.isHuaweiStore() is true, the listed name codes are left out of the
        // picker and its dialog title is hidden; any failure is only logged.
        if (EAStoreType.isHuaweiStore()) {
            try {
                countryCodePicker.setExcludedCountries("hk,mo,TWD");
                countryCodePicker.setCcpDialogShowTitle(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        phoneNumber = (MaterialEditText) mView.findViewById(R.id.phoneNumberEditText);
        setHint(phoneNumber, phrases.getPhrase("lblAddressMobile"));

        addAddressTextView = (TextView) mView.findViewById(R.id.addAddressTextView);
        addAddressTextView.setText(phrases.getPhrase(updateMode ? "msgEditDeliveryAddress" : "msgAddDeliveryAddress"));


        addressTitleEditText = (MaterialEditText) mView.findViewById(R.id.addressTitleEditText);
        setHint(addressTitleEditText, phrases.getPhrase("lblAddressFullName"));

        // A name argument prefills the title field, but fillDataIfNeeded runs later and replaces
        // it with the saved title when an item was passed.
        if (getArguments() != null && getArguments().containsKey("name")) {
            String name = getArguments().getString("name");
            addressTitleEditText.setText(name);
        }


        areaEditText = (MaterialEditText) mView.findViewById(R.id.areaEditText);
        setHint(areaEditText, phrases.getPhrase("lblDeliverArea"));


        streetEditText = (MaterialEditText) mView.findViewById(R.id.streetEditText);
        setHint(streetEditText, phrases.getPhrase("lblDeliverStreet"));


        buildingEditText = (MaterialEditText) mView.findViewById(R.id.buildingEditText);
        setHint(buildingEditText, phrases.getPhrase("lblDeliverBuilding"));


        floorOrVillaNoEditText = (MaterialEditText) mView.findViewById(R.id.floorOrVillaNoEditText);
        setHint(floorOrVillaNoEditText, phrases.getPhrase("lblDeliverFloorVillaNo"));

        // Done on the floor field submits through onEditorAction; the notes field shares the
        // listener, but only a done action from it submits.
        floorOrVillaNoEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        floorOrVillaNoEditText.setOnEditorActionListener(this);

        nearestLandMarkEditText = (MaterialEditText) mView.findViewById(R.id.nearestLandMarkEditText);
        setHint(nearestLandMarkEditText, phrases.getPhrase("lblDeliverNearestLandmark"));

        notesEditText = (MaterialEditText) mView.findViewById(R.id.notesEditText);
        setHint(notesEditText, phrases.getPhrase("lblDeliverNotes"));

        notesEditText.setOnEditorActionListener(this);


        citySpinner = mView.findViewById(R.id.citySpinner);

        addAddressButton = (Button) mView.findViewById(R.id.addAddressButton);
        addAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                validateAndSendAddRequest();

            }
        });


        addAddressButton.setText(phrases.getPhrase(updateMode ? "btnEditAddress" : "btnAddAddress"));

        // Position 0 is a prompt entry, so city i of the phrase list lands at spinner position
        // i+1; for example, names "A,B" give prompt, A, B, with B at position 2. Validation
        // rejects position 0.
        ArrayList<String> uaeCitiesList = new ArrayList<String>();
        uaeCitiesList.add(phrases.getPhrase("lblDeliverCity"));
        String[] cityEN = phrases.getPhrase("deliveryCityNames").split(",");

        for (String city : cityEN) {
            uaeCitiesList.add(city);
        }

        CommonSpinnerAdapter spinnerArrayAdapter = new CommonSpinnerAdapter(getActivity(), 0, uaeCitiesList, "", false, true);
        spinnerArrayAdapter.setShownSeparator(true);
        citySpinner.setAdapter(spinnerArrayAdapter);
        citySpinner.setSelection(0);


        if (Consts.CURRENTLANGUAGE == 1) {
            citySpinner.setBackground(getResources().getDrawable(R.drawable.shape_spinnerbg_rounded_rtl));
        } else {
            citySpinner.setBackground(getResources().getDrawable(R.drawable.shape_spinnerbg_greyborder_rounded));
        }

        fillDataIfNeeded();
        setCountryCodeListener();
        return mView;
    }

    private void fillDataIfNeeded() {
        if (deliveryAddress == null) {
            return;
        }

        addressTitleEditText.setText(deliveryAddress.getTitle());
        areaEditText.setText(deliveryAddress.getArea());
        streetEditText.setText(deliveryAddress.getStreet());
        buildingEditText.setText(deliveryAddress.getBuilding());
        floorOrVillaNoEditText.setText(deliveryAddress.getFloor());
        nearestLandMarkEditText.setText(deliveryAddress.getNearestLandmark());
        notesEditText.setText(deliveryAddress.getNote());
        phoneNumber.setText(deliveryAddress.getMobile());


        // A saved code such as "+971" becomes 971 for the picker; an empty code leaves the picker
        // as it is.
        if (deliveryAddress.getCode().length() > 0) {
            int countryCode = Integer.parseInt(deliveryAddress.getCode().replace("+", ""));
            countryCodePicker.setCountryForPhoneCode(countryCode);
        }


        try {

            // The stored city may be in either language, so it is compared, ignoring case, against
            // both lists index by index, and a match selects position i+1 to skip the prompt. A
            // null city or a shorter second list throws, is logged, and leaves the prompt
            // selected.
            String city = deliveryAddress.getCity();

            String cityEN[] = phrases.getPhrase("deliveryCityNames", 0).split(",");
            String cityAR[] = phrases.getPhrase("deliveryCityNames", 1).split(",");

            for (int i = 0; i < cityEN.length; i++) {
                String cityItemEN = cityEN[i];
                String cityItemAR = cityAR[i];

                if (city.equalsIgnoreCase(cityItemEN) || city.equalsIgnoreCase(cityItemAR)) {
                    citySpinner.setSelection(i + 1);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.printStackTrace();
        }
    }


    private void setCountryCodeListener() {

        // A country change revalidates only when a number has been typed, so an empty field shows
        // no error.
        countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                if (phoneNumber.getText().length() > 0)
                    validatePhonenumber();
            }
        });

        phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Validation starts at the eighth character, so short partial input shows no error
                // while typing.
                if (editable.toString().length() > 7) {
                    validatePhonenumber();
                }
            }
        });


        // In update mode the country restored from the saved code must not be reset, so the
        // default is applied only when adding.
        if (!updateMode) {
            setUsersLocationCountry();
        }

    }

    /**
     * Uses a fixed name code as both the default and the preferred country and resets the picker
     * to it; no location is read.
     */
    private void setUsersLocationCountry() {
        countryCodePicker.setDefaultCountryUsingNameCode("bh");
        countryCodePicker.setCountryPreference("bh");
        countryCodePicker.resetToDefaultCountry();
    }

    private String getCountryCode() {
        String countryCode = countryCodePicker.getSelectedCountryCode();
        // The picker's code may lack a plus sign; "971" becomes "+971", while "+971" is kept as it
        // is.
        countryCode = countryCode.startsWith("+") ? countryCode : "+" + countryCode;
        return countryCode;
    }

    /**
     * Sets or clears the error on the phone field and returns whether the number is accepted. A
     * code containing "971" needs exactly 9 characters that also pass Util.isValidUAENumber, with
     * a separate message for each failure; any other code accepts 7 or more characters. For
     * example, with "+971" and an 8-character number, the length message is shown and false is
     * returned.
     */
    private boolean validatePhonenumber() {
        String countryCode = getCountryCode();
        String countryCodeForUAE = "971";
        if (countryCode.contains(countryCodeForUAE)) {

            if (phoneNumber.getText().toString().length() == 9) {

                if (Util.isValidUAENumber(phoneNumber.getText().toString())) {
                    phoneNumber.setError(null);
                    return true;
                } else {
                    phoneNumber.setError(phrases.getPhrase("errorUAENumberStartValidation"));
                    return false;
                }
            } else {
                phoneNumber.setError(phrases.getPhrase("errorUAENumberValidation"));
                return false;
            }


        } else {

            if (phoneNumber.getText().toString().length() >= 7) {
                phoneNumber.setError(null);
                return true;
            } else {
                phoneNumber.setError(phrases.getPhrase("lblMobileInfo"));
                return false;
            }
        }
    }

    @Override
    public void onAPIResponse(Object object, String methodName) {
        super.onAPIResponse(object, methodName);

        // The progress dialog shown on submit is closed for every response, success or error.
        dismissProgressDialog();

        BaseVO baseVO = (BaseVO) object;
        // On success the order summary opens unless the form was reached from the listing, and the
        // activity finishes in both cases; an error response leaves the form open.
        if (!baseVO.isError()) {
            if(!comesFromListing) {
                Intent orderActivity = new Intent(getActivity(), MyOrderSummaryActivity.class);
                startActivity(orderActivity);
            }
            getActivity().finish();
        }
    }

    /**
     * A MaterialEditText gets the hint also as a normal floating label; any other EditText gets
     * only a plain hint.
     */
    private void setHint(EditText editText, String hint) {
        if (editText instanceof MaterialEditText) {
            MaterialEditText materialEditText = (MaterialEditText) editText;
            materialEditText.setHint(hint);
            materialEditText.setFloatingLabelText(hint);
            materialEditText.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
        } else {
            editText.setHint(hint);
        }
    }


    /**
     * Checks the required fields in order (title, area, street, floor or villa, city) and stops at
     * the first failure, so only that field shows an error; building and notes may be empty. The
     * phone check runs last, and only a passing form shows the progress dialog and sends the
     * request.
     */
    public void validateAndSendAddRequest() {

        if (addressTitleEditText.getText().toString().length() == 0) {
            addressTitleEditText.setError(phrases.getPhrase("errorRequired"));
        } else if (areaEditText.getText().toString().length() == 0) {
            areaEditText.setError(phrases.getPhrase("errorRequired"));
        } else if (streetEditText.getText().toString().length() == 0) {
            streetEditText.setError(phrases.getPhrase("errorRequired"));
        } else if (floorOrVillaNoEditText.getText().toString().length() == 0) {
            floorOrVillaNoEditText.setError(phrases.getPhrase("errorRequired"));
        } else if (citySpinner.getSelectedItemPosition() == 0) {
            showToast(phrases.getPhrase("msgChooseCity"));
        } else {
            if (validatePhonenumber()) {
                showProgressDialog("");

                HashMap map = new HashMap<>();

                if (updateMode) {
                    // The update call identifies the record by the addressID of the item passed
                    // in.
                    map.put("addressID", "" + deliveryAddress.getAddressID());
                }


                map.put("addressTitle", addressTitleEditText.getText().toString());
                map.put("sTitle", addressTitleEditText.getText().toString());

                // The city is sent as the spinner's displayed text, so it is in the current
                // display language; fillDataIfNeeded accepts either language when it reads the
                // city back.
                map.put("city", (String) citySpinner.getSelectedItem());
                map.put("area", areaEditText.getText().toString());
                map.put("street", streetEditText.getText().toString());
                map.put("building", buildingEditText.getText().toString());
                map.put("floor", floorOrVillaNoEditText.getText().toString());
                map.put("note", notesEditText.getText().toString());

                map.put("code", getCountryCode());
                map.put("mobile", phoneNumber.getText().toString());


                setUserData(map);
                // The endpoint follows the mode, and the response is parsed as BaseVO, which is
                // the type onAPIResponse casts to.
                placeRequest(updateMode ? "account/UpdateDeliveryAddress" : "account/AddDeliveryAddress", BaseVO.class, map, false);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the done action submits. Both branches return false and leave the event unconsumed,
        // so the default editor handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            validateAndSendAddRequest();
            return false;
        }
        return false;
    }
}
