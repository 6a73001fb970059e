/*
 * Lets the user add, view, edit or delete one identity or licence document, made of a number, an
 * issuing authority, a type and a photo. onCreateView reads flags from the arguments, binds either
 * the tablet or the phone layout, fills the fields through setDataOnDocType, and then opens in
 * edit mode or read-only mode. A picked photo comes back through onActivityResult as a file path
 * in imagePath. validateAndUpload packs the form into UploadData for ImageUploadTask, and its
 * onUploadDone callbacks patch the document list cached in UserProfileManager. Deleting goes
 * through a confirmation dialog (id 111) and then a remove request that onAPIResponse handles.
 */
package com.ea.arabianauction.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.MyAccountActivity;
import com.ea.arabianauction.activity.PickDocumentCameraActivity;
import com.ea.arabianauction.adapter.CommonSpinnerAdapter;
import com.ea.arabianauction.dialogs.IQTextMessageDialog;
import com.ea.arabianauction.interfaces.IQDialogListener;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.manager.UserProfileManager;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.Document;
import com.ea.arabianauction.modal.DocumentsVO;
import com.ea.arabianauction.modal.ImageUploadVO;
import com.ea.arabianauction.modal.TrafficInfoVO;
import com.ea.arabianauction.modal.UploadData;
import com.ea.arabianauction.server.ImageUploadTask;
import com.ea.arabianauction.util.ImageUtil;
import com.ea.arabianauction.util.Util;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the click listener for every button (set with setOnClickListener(this)), as the dialog
 * listener for the delete confirmation and as the item listener for the document type spinner.
 */
public class UploadNewDocumentFragment extends BaseFragment implements IQDialogListener, AdapterView.OnItemSelectedListener {


    /**
     * Arguments bundle read in onCreateView. It holds the document position, the upload mode and
     * the boolean flags for each kind of document.
     */
    private Bundle data;
    private ImageView uploadImage;
    /**
     * Set by the number watcher and by validateAndUpload, and starts false. An upload therefore
     * needs the watcher to have accepted non-empty number text at least once, whether the user
     * typed it or setDataOnDocType filled it in.
     */
    protected boolean isNumberValid;
    private boolean isIssuerValid;
    /**
     * An empty string means no new photo has been picked. validateAndUpload checks it to decide
     * whether to attach a file, and onUploadDone checks it to decide whether to copy the URL and
     * id from the response.
     */
    private String imagePath = "";
    private RelativeLayout uploadFromgalery;
    /**
     * Numeric type code, with 1 passport, 2 driving licence, 3 Emirates ID, 4 trade licence and 5
     * others, as used by the switch in setDataOnDocType and by onItemSelected. Code 3 switches the
     * number check to the digits-and-hyphen pattern.
     */
    private int docTypeId;

    /**
     * Built again on each save that passes validation. uploadDocument sends it, and
     * onRequestPermissionsResult sends the same object again after storage permission is granted.
     */
    UploadData uploadData;
    private View editDeleteBtnLayout;
    private ProgressBar progressBar;
    private Button editBtn;
    private Button deleteBtn;
    private Button cameraBtn;
    private Button saveBtn;

    /**
     * The existing document on display. It is taken from the cached list at the given position
     * only when the document is not new and uploadMode is 1, and it stays null otherwise.
     */
    private Document docVO;
    private EditText numberEt;
    private Spinner docTypeSpinner;
    private TextView docType;

    private TextView headerTv;

    private TextView number;

    private Button updateBtn;
    private LinearLayout btnsLayout;

    private EditText docIssuAuthEt;
    /**
     * These document-kind flags come from the arguments. They choose the action bar title and, in
     * update mode, the single spinner entry.
     */
    private boolean isPassportDoc;
    private boolean isLicenseDoc;
    private boolean isEmiratesDoc;

    private Button cancelBtn;

    private boolean isOthersDoc;

    private boolean isTradeLicenseDoc;

    private boolean isNewDoc;

    /**
     * The entry of the cached list that an update upload patches in place.
     */
    private Document actDoc;
    /**
     * Remembers the last image link loaded from docVO. It is the fallback when docVO's own link is
     * empty.
     */
    private String tempImgUrl;
    private TrafficInfoVO traficVO;
    /**
     * 0 adds a document: it sends documenttype to account/documents/add and needs a photo. 1
     * updates an existing one: it sends documentid to account/documents/update, and a photo is
     * optional.
     */
    private int uploadMode;

    private Bitmap bitmap;
    private TextView numberTv;
    private TextView docTypeTv;
    private TextView docIssuAuthTxt;
    private TextView docIssuAuthIssuer;
    private TextView uploadInfoTxt;
    private TextView uploadnewdoc_type_text;


    /**
     * Each error row is an included layout with its own error_msg TextView. That is why each
     * message view is looked up inside its own row and not in mView.
     */
    private View incorrectNumberLayout;
    private TextView incorrectNumberMsg;

    private View incorrectIssuerLayout;
    private TextView incorrectIssuerMsg;
    private int docIndex;
    private String blockCharacterSet = "~#^|$%&*@():;'!<>?/{\\=-+}[]";

    // Rejects symbols, and a space typed while the number text already ends with a space
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            for (int i = start; i < end; i++) {
                // Returning "" drops the whole inserted chunk, so pasting "AB#1" inserts nothing.
                // A space is refused when the field's current text already ends in a space, e.g.
                // "AB " followed by " ". This looks at the end of the text, not at the cursor
                // position.
                if (!Character.isUnicodeIdentifierPart(source.charAt(i)) && !Character.isLetter(source.charAt(i)) && !Character.isSpace(source.charAt(i))) {
                    return "";
                } else if (Character.isSpace(source.charAt(i)) && (numberEt.getText().toString().lastIndexOf(" ") != -1 &&
                        (numberEt.getText().toString().lastIndexOf(" ") == numberEt.getText().toString().length()-1))) {

                    return "";

                }
            }
            // Null tells the framework to keep the inserted text as typed.
            return null;
        }
    };


    /**
     * Builds the view in a fixed order: inflate, read flags, bind views, attach watchers, fill
     * data, choose a mode. Watchers are attached before setDataOnDocType so that its setText calls
     * run validation on pre-filled values and set both validity flags.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        // The tablet layout has extra views: the edit and cancel buttons, the header, and
        // read-only type and issuer text. The phone branch leaves those fields null, so later code
        // guards them with isTablet or null checks.
        if (Util.isTablet(getActivity())) {
            mView = inflater.inflate(R.layout.layout_uploadnewdocument_tab, null);
        } else {
            mView = inflater.inflate(R.layout.layout_uploadnewdocument, null);
        }
        data = getArguments();
        // Index into UserProfileManager's cached document list, defaulting to 0 when the argument
        // is absent.
        int docPosition = data.getInt("data", 0);
        isPassportDoc = data.getBoolean("ACCOUNT_PASSPORT_UPLOAD");
        isLicenseDoc = data.getBoolean("ACCOUNT_LICENSE_UPLOAD");
        isNewDoc = data.getBoolean("IS_ADD_NEW_DOC");
        isOthersDoc = data.getBoolean("ACCOUNT_OTHERS_UPLOAD");
        isEmiratesDoc = data.getBoolean("ACCOUNT_EMIRATESID_UPLOAD");
        isTradeLicenseDoc = data.getBoolean("ACCOUNT_TRADELICENSE_UPLOAD");
        uploadMode = data.getInt("ACCOUNT_DOCUMENT_UPLOAD_MODE", 0);
        // When the document is not new but uploadMode is 0, docVO stays null and setDataOnDocType
        // takes the blank-form branch.
        if (!isNewDoc) {
            if (uploadMode == 1) {
                docVO = UserProfileManager.getInstance().getDocumentInfo().getDocuments().get(docPosition);
            }

        }
        // Any exception from these lookups is swallowed, which leaves the error layout and message
        // fields null.
        try {
            ViewGroup vg1 = (ViewGroup) mView.findViewById(R.id.incrctnumber_layout);
            incorrectNumberLayout = vg1;
            incorrectNumberMsg = (TextView) vg1.findViewById(R.id.error_msg);
            ViewGroup vg2 = (ViewGroup) mView.findViewById(R.id.incrctissuer_layout);
            incorrectIssuerLayout = vg2;
            incorrectIssuerMsg = (TextView) vg2.findViewById(R.id.error_msg);
        }catch (Exception ex) {

        }

        uploadnewdoc_type_text = mView.findViewById(R.id.uploadnewdoc_type_text);

        // The tablet branch binds both the editable inputs and their read-only counterparts, and
        // switchEditMode and switchToNormalMode toggle between them.
        if (Util.isTablet(getActivity())) {
            headerTv = (TextView) mView.findViewById(R.id.uploadnewdoc_header_tv);
            headerTv.setText(phrases.getPhrase("lblDocuments"));

            btnsLayout = (LinearLayout) mView.findViewById(R.id.uploadnewdoc_btns_layout);
            cancelBtn = (Button) mView.findViewById(R.id.uploadnewdoc_cancel_btn);
            cancelBtn.setOnClickListener(this);
            cancelBtn.setText(phrases.getPhrase("btnCancel_caps").toUpperCase());
            saveBtn = (Button) mView.findViewById(R.id.uploadnewdoc_save_btn);
            saveBtn.setOnClickListener(this);
            saveBtn.setText(phrases.getPhrase("btnSave_caps").toUpperCase());
            editBtn = (Button) mView.findViewById(R.id.uploadnewdoc_edit_btn);
            editBtn.setText(phrases.getPhrase("btnEdit").toUpperCase());
            editBtn.setOnClickListener(this);
            deleteBtn = (Button) mView.findViewById(R.id.uploadnewdoc_delete_btn);
            deleteBtn.setText(phrases.getPhrase("btnDelete").toUpperCase());
            deleteBtn.setOnClickListener(this);
            editDeleteBtnLayout = mView.findViewById(R.id.uploadnewdoc_editbtn_layout);

            docTypeTv = (TextView) mView.findViewById(R.id.uploadnewdoc_type_txt);
            docTypeTv.setText(phrases.getPhrase("lblType").toUpperCase());
            docType = (TextView) mView.findViewById(R.id.uploadnewdoc_type_tv);

            docTypeSpinner = (Spinner) mView.findViewById(R.id.uploadnewdoc_type_spinner);
            docTypeSpinner.setOnItemSelectedListener(this);

            numberTv = (TextView) mView.findViewById(R.id.uploadnewdoc_number_txt);
            numberTv.setText(phrases.getPhrase("lblNumber").toUpperCase());
            number = (TextView) mView.findViewById(R.id.uploadnewdoc_number_tv);
            numberEt = (EditText) mView.findViewById(R.id.uploadnewdoc_number_et);

            docIssuAuthTxt = (TextView) mView.findViewById(R.id.uploadnewdoc_issueauth_txt);
            docIssuAuthTxt.setText(phrases.getPhrase("lblIssuingAuthority").toUpperCase());

            docIssuAuthIssuer = (TextView) mView.findViewById(R.id.uploadnewdoc_issuer_tv);
            docIssuAuthEt = (EditText) mView.findViewById(R.id.uploadnewdoc_issueauth_et);


            uploadInfoTxt = (TextView) mView.findViewById(R.id.uploadnewdoc_info_txt);
            uploadInfoTxt.setText(phrases.getPhrase("lblPhotoofyourdocuments").toUpperCase());

            uploadImage = (ImageView) mView.findViewById(R.id.uploadnewdoc_image);
            progressBar = (ProgressBar) mView.findViewById(R.id.uploadnewdoc_progress);

            cameraBtn = (Button) mView.findViewById(R.id.uploadnewdoc_camera_btn);
            cameraBtn.setText(phrases.getPhrase("lblTakePhoto"));
            cameraBtn.setOnClickListener(this);

            uploadFromgalery = (RelativeLayout) mView.findViewById(R.id.uploadnewdoc_upload_btn);
            TextView lbl1 = (TextView) mView.findViewById(R.id.lbl1);
            lbl1.setText(phrases.getPhrase("lblUploadfrom"));
            TextView lbl2 = (TextView) mView.findViewById(R.id.lbl2);
            lbl2.setText(phrases.getPhrase("lblPhotoAlbum"));
            uploadFromgalery.setOnClickListener(this);

            // A language value of 1 selects the _rtl spinner background and right-aligns the text
            // in both inputs.
            if (Consts.CURRENTLANGUAGE == 1) {
                docTypeSpinner.setBackground(getResources().getDrawable(R.drawable.shape_spinnerbg_white_greyborder_rounded_rtl));
                docIssuAuthEt.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                numberEt.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            } else {
                docTypeSpinner.setBackground(getResources().getDrawable(R.drawable.shape_spinnerbg_white_greyborder_rounded));
            }

            if (getArguments() != null && getArguments().getBoolean("IS_ADD_NEW_DOC")) {
                switchEditMode();
            }
        } else {
            // The phone layout has no edit, cancel or header views. It saves through the save or
            // update button and uses the number view as a label only.
            saveBtn = (Button) mView.findViewById(R.id.uploadnewdoc_save_btn);
            saveBtn.setOnClickListener(this);
            saveBtn.setText(phrases.getPhrase("btnSave_caps").toUpperCase());
            updateBtn = (Button) mView.findViewById(R.id.uploadnewdoc_update_btn);
            updateBtn.setText(phrases.getPhrase("btnUpdate"));
            updateBtn.setOnClickListener(this);
            deleteBtn = (Button) mView.findViewById(R.id.uploadnewdoc_delete_btn);
            deleteBtn.setText(phrases.getPhrase("btnDelete"));
            deleteBtn.setOnClickListener(this);
            btnsLayout = (LinearLayout) mView.findViewById(R.id.updateemail_btns_layout);

            docTypeTv = (TextView) mView.findViewById(R.id.uploadnewdoc_type_txt);
            docTypeTv.setText(phrases.getPhrase("lblType").toUpperCase());

            docTypeSpinner = (Spinner) mView.findViewById(R.id.uploadnewdoc_type_spinner);
            docTypeSpinner.setOnItemSelectedListener(this);

            number = (TextView) mView.findViewById(R.id.uploadnewdoc_number_tv);
            number.setText(phrases.getPhrase("lblNumber").toUpperCase());
            numberEt = (EditText) mView.findViewById(R.id.uploadnewdoc_number_et);

            docIssuAuthTxt = (TextView) mView.findViewById(R.id.uploadnewdoc_issueauth_txt);
            docIssuAuthTxt.setText(phrases.getPhrase("lblIssuingAuthority").toUpperCase());
            docIssuAuthEt = (EditText) mView.findViewById(R.id.uploadnewdoc_issueauth_et);

            uploadInfoTxt = (TextView) mView.findViewById(R.id.uploadnewdoc_info_txt);
            uploadInfoTxt.setText(phrases.getPhrase("lblPhotoofyourdocuments").toUpperCase());

            uploadImage = (ImageView) mView.findViewById(R.id.uploadnewdoc_image);
            progressBar = (ProgressBar) mView.findViewById(R.id.uploadnewdoc_progress);

            cameraBtn = (Button) mView.findViewById(R.id.uploadnewdoc_camera_btn);
            // In update mode a photo already exists, so the camera button offers a retake from the
            // start.
            if (uploadMode == 1) {
                cameraBtn.setText(phrases.getPhrase("btnRetakePhoto"));
            } else {
                cameraBtn.setText(phrases.getPhrase("lblTakePhoto"));
            }

            cameraBtn.setOnClickListener(this);

            uploadFromgalery = (RelativeLayout) mView.findViewById(R.id.uploadnewdoc_upload_btn);
            TextView lbl11 = (TextView) mView.findViewById(R.id.lbl1);
            lbl11.setText(phrases.getPhrase("lblUploadfrom"));
            TextView lbl22 = (TextView) mView.findViewById(R.id.lbl2);
            lbl22.setText(phrases.getPhrase("lblPhotoAlbum"));
            uploadFromgalery.setOnClickListener(this);

        }

        // onTextChanged resets the border to grey on every keystroke, and afterTextChanged then
        // decides validity. Empty text skips validation and leaves isNumberValid unchanged;
        // validateAndUpload handles that case.
        numberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                numberEt.setBackgroundDrawable( getActivity().getResources().getDrawable(R.drawable.lightgrey_square_border));
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString().length() >0){
                    // Type 3 needs the hyphenated digit pattern, e.g. "784-1234" passes and
                    // "7841234" fails. Every other type needs letters, digits and spaces, e.g.
                    // "A12 34" passes and "A-12" fails.
                    if(docTypeId == 3){
                        if(isNumericWithHyphen(editable.toString())){
                            numberEt.setBackgroundDrawable( getActivity().getResources().getDrawable(R.drawable.lightgrey_square_border));
                            incorrectNumberLayout.setVisibility(View.GONE);
                            isNumberValid = true;
                        }else{
                            incorrectNumberLayout.setVisibility(View.VISIBLE);
                            numberEt.setBackgroundDrawable( getActivity().getResources().getDrawable(R.drawable.red_square_border));
                            incorrectNumberMsg.setText(docTypeId == 3 ? phrases.getPhrase("errEnterOnlyNumberHyphen") : phrases.getPhrase("msgAlphaNumeric"));
                            isNumberValid = false;
                        }
                    }else if(isAlphaNumeric(editable.toString())){
                        numberEt.setBackgroundDrawable( getActivity().getResources().getDrawable(R.drawable.lightgrey_square_border));
                        incorrectNumberLayout.setVisibility(View.GONE);
                        isNumberValid = true;
                    }else{
                        incorrectNumberLayout.setVisibility(View.VISIBLE);
                        numberEt.setBackgroundDrawable( getActivity().getResources().getDrawable(R.drawable.red_square_border));
                        incorrectNumberMsg.setText(docTypeId == 3 ? phrases.getPhrase("errEnterOnlyNumberHyphen") : phrases.getPhrase("msgAlphaNumeric"));
                        isNumberValid = false;
                    }}
            }
        });

        // Issuer text may hold only letters and spaces, e.g. "Dubai Police" passes and "RTA-1"
        // fails. The fixed value set for type 3 passes as well.
        docIssuAuthEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString().length() >0 && editable.toString().length() >0){
                    if(isAlphabetsNSpace(editable.toString())){
                        docIssuAuthEt.setBackgroundDrawable( getActivity().getResources().getDrawable(R.drawable.lightgrey_square_border));
                        incorrectIssuerLayout.setVisibility(View.GONE);
                        isIssuerValid = true;
                    }else{
                        incorrectIssuerLayout.setVisibility(View.VISIBLE);
                        docIssuAuthEt.setBackgroundDrawable( getActivity().getResources().getDrawable(R.drawable.red_square_border));
                        incorrectIssuerMsg.setText(phrases.getPhrase("msgOnlyAlphabetsSpace"));
                        isIssuerValid = false;
                    }
                }
            }
        });

        // Runs after both watchers exist, so pre-filled number and issuer text are validated at
        // once.
        setDataOnDocType(docIndex);

        // A new document or uploadMode 0 opens editable. An existing document in uploadMode 1
        // opens read-only.
        if(isNewDoc){
            switchEditMode();
        }else {
            if (uploadMode == 1) {
                switchToNormalMode();
            } else {
                switchEditMode();
            }
        }
        return mView;
    }

    //allow Alphanumeric and Space
    private boolean isAlphaNumeric(String s){
        // Anchored and using "*", so an empty string also matches, e.g. "AB 12" passes and "AB_12"
        // fails.
        String pattern = "^[a-zA-Z0-9 ]*$";
        return s.matches(pattern);
    }

    //allow Alphabets and Space
    private boolean isAlphabetsNSpace(String s){
        // Anchored and using "*", so an empty string also matches. Digits are rejected, e.g. "Abu
        // Dhabi" passes and "Zone 5" fails.
        String pattern = "^[a-zA-Z ]*$";
        return s.matches(pattern);
    }

    //digits with at least one hyphen, starting and ending with a digit
    private boolean isNumericWithHyphen(String s){
        // The text must start and end with a digit and contain at least one hyphen. "1-2" is the
        // shortest match, "784-1985-1234567-1" passes, and "-12", "12-" and "123" fail.
        String pattern = "[0-9][0-9-]*-[0-9-]*[0-9]";
        return s.matches(pattern);
    }
    /**
     * Fills the form from docVO when editing an existing document, or prepares a blank form. It
     * then builds the list of type keys and chooses between the spinner and a fixed type label.
     */
    private void setDataOnDocType(int pos) {
        if (!isNewDoc && docVO != null) {
            // docTypeId is set before the number text so that the watcher checks it with the right
            // pattern for this type.
            docTypeId = docVO.getDocumentType();
            numberEt.setText(docVO.getDocumentNumber());
            // On tablets the number view shows the value read-only. On phones the same id is only
            // the localised "number" label.
            if (Util.isTablet(getActivity())) {
                number.setText("" + docVO.getDocumentNumber());
            } else {
                number.setText(phrases.getPhrase("lblNumber").toUpperCase());
            }

            if (Util.isTablet(getActivity())) {
                docIssuAuthIssuer.setText(docVO.getDocumentIssuer());
            }

            docIssuAuthEt.setText(docVO.getDocumentIssuer());

            if (Util.isTablet(getActivity())) {
                // Tablet only: it maps the type code to its localised label. Type 3 also locks the
                // issuer field to UAE.
                switch (docVO.getDocumentType()) {
                    case 1:
                        docType.setText(phrases.getPhrase("btnPassport"));
                        break;
                    case 2:
                        docType.setText(phrases.getPhrase("lblDrivingLicense"));
                        break;
                    case 3:
                        docType.setText(phrases.getPhrase("btnEmiratesID"));
                        docIssuAuthEt.setEnabled(false);
                        docIssuAuthEt.setText("UAE");
                        break;
                    case 4:
                        docType.setText(phrases.getPhrase("lblTradeLicense"));
                        break;
                    case 5:
                        docType.setText(phrases.getPhrase("lblOthers"));
                        break;
                }
            }
            // getDocumentLink must not be null here, since isEmpty is called on it. Loading goes
            // through target, so the progress bar and the retake label follow the load.
            if (!docVO.getDocumentLink().isEmpty()) {
                Picasso.get().load(docVO.getDocumentLink()).into(target);
                tempImgUrl = docVO.getDocumentLink();
            } else if (tempImgUrl != null && !tempImgUrl.isEmpty()) {
                Picasso.get().load(tempImgUrl).into(target);
            }
            // Locks the issuer for type 3 on both layouts; the tablet already did this in the
            // switch above.
            if(docVO.getDocumentType() == 3){
                docIssuAuthEt.setEnabled(false);
                docIssuAuthEt.setText("UAE");
            }

        } else {
            // Prefills from traffic data for a driving licence. Picasso loads straight into
            // uploadImage here, so the progress bar is not shown for this image.
            if (isLicenseDoc) {
                numberEt.setText(traficVO.getTraffic().getDriverLicense().getLicenseNumber());
                docIssuAuthEt.setText(traficVO.getTraffic().getDriverLicense().getIssueState());
                Picasso.get().load(traficVO.getTraffic().getDriverLicense().getLicenseLink()).into(uploadImage);
            }
            // The blank form always shows save. On tablets cancel is hidden because there is no
            // stored document to revert to.
            saveBtn.setVisibility(View.VISIBLE);
            if (Util.isTablet(getActivity())) {
                cancelBtn.setVisibility(View.GONE);
            }
        }

        // Spinner entries are phrase keys, not display text, and onItemSelected and
        // validateAndUpload compare selections against these same keys.
        ArrayList<String> arr = new ArrayList<String>(Arrays.asList(getActivity().getResources().getStringArray(R.array.document_types_lbl)));
        // In add mode, types the user already has (the Consts flags) are removed by key, so those
        // types cannot be added twice. Keys not named here stay in the list.
        if (isNewDoc || uploadMode == 0) {
            if (Consts.DOC_HAS_PASSPORT) {
                arr.remove("btnPassport");
            }
            if (Consts.DOC_HAS_LICENSE) {
                arr.remove("lblDrivingLicense");
            }
            if (Consts.DOC_HAS_EMIRATESID) {
                arr.remove("btnEmiratesID");
            }
            if (Consts.DOC_HAS_TRADELICENSE) {
                arr.remove("lblTradeLicense");
            }
        }else{
            // In update mode the list holds at most one key, chosen by the first set flag in this
            // order. It is empty if no flag is set.
            arr = new ArrayList<String>();
            if (isPassportDoc) {
                arr.add("btnPassport");
            } else if (isLicenseDoc) {
                arr.add("lblDrivingLicense");
            } else if (isOthersDoc) {
                arr.add("lblOthers");
            } else if (isEmiratesDoc) {
                arr.add("btnEmiratesID");
            } else if (isTradeLicenseDoc) {
                arr.add("lblTradeLicense");
            }
        }


        // The adapter is built over the same key list either way. It is set on the spinner only in
        // the branches that keep the spinner.
        CommonSpinnerAdapter adapter = new CommonSpinnerAdapter(getActivity(), 0, arr, "", true);
        // An existing document with several possible types uses the spinner. With exactly one,
        // e.g. ["btnPassport"] in update mode, the spinner is hidden and the label shows that
        // key's phrase.
        if (!isNewDoc) {
            if (arr.size() > 1) {
                docTypeSpinner.setAdapter(adapter);
                if (Util.isTablet(getActivity())) {
                    uploadnewdoc_type_text.setVisibility(View.GONE);
                }
            } else {
                docTypeSpinner.setVisibility(View.GONE);
                if (!Util.isTablet(getActivity())) {
                    uploadnewdoc_type_text.setVisibility(View.VISIBLE);
                }
                uploadnewdoc_type_text.setText(PhrasesManager.getInstance().getPhrase(arr.get(0)));
            }
        }else{
            if (arr.size() > 0) {
                docTypeSpinner.setAdapter(adapter);
                uploadnewdoc_type_text.setVisibility(View.GONE);
            }else{
                docTypeSpinner.setVisibility(View.GONE);
                if (!Util.isTablet(getActivity())) {
                    uploadnewdoc_type_text.setVisibility(View.VISIBLE);
                }
                uploadnewdoc_type_text.setText(PhrasesManager.getInstance().getPhrase(arr.get(0)));
            }
        }
    }

    /**
     * Only the tablet layout changes. It hides the read-only views and shows the inputs, the photo
     * buttons and the save row. On phones the form is already editable.
     */
    private void switchEditMode() {
        if (Util.isTablet(getActivity())) {
            if (editDeleteBtnLayout != null) {
                editDeleteBtnLayout.setVisibility(View.GONE);
            }

            btnsLayout.setVisibility(View.VISIBLE);
            cameraBtn.setVisibility(View.VISIBLE);
            uploadFromgalery.setVisibility(View.VISIBLE);

            // docType and docIssuAuthIssuer are only found in the tablet layout, so they are
            // null-checked even inside this tablet-only block.
            if (docType != null) {
                docType.setVisibility(View.GONE);
            }
            docTypeSpinner.setVisibility(View.VISIBLE);
            numberEt.setVisibility(View.VISIBLE);
            docIssuAuthEt.setVisibility(View.VISIBLE);
            if (docIssuAuthIssuer != null) {
                docIssuAuthIssuer.setVisibility(View.GONE);
            }
            // For an existing document the fixed type label stays visible, because its type is not
            // chosen again here.
            if(isNewDoc) {
                uploadnewdoc_type_text.setVisibility(View.GONE);
            }else{
                uploadnewdoc_type_text.setVisibility(View.VISIBLE);
            }
            uploadInfoTxt.setText(phrases.getPhrase("lbluploadIDdocument").toUpperCase());
            if(headerTv != null)
                headerTv.setText(phrases.getPhrase("lblAddNewDocuments"));
        }
    }

    /**
     * Kept in a field because Picasso holds its targets only weakly, and a target made inline
     * could be garbage-collected before the bitmap arrives.
     */
    private Target target = new Target() {
        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            // Progress shows from the moment Picasso starts loading and is hidden once the bitmap
            // arrives or fails to load.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // A loaded document image also turns the camera button into a retake button, as a
            // picked photo does.
            uploadImage.setImageBitmap(bitmap);
            progressBar.setVisibility(View.GONE);
            cameraBtn.setText(phrases.getPhrase("btnRetakePhoto"));
        }

    };

    /**
     * Dispatches on the clicked view's id. Both photo buttons open the same picker activity, and
     * save and update share one validation path.
     */
    @Override
    public void onClick(View v) {
        Intent cameraIntent;
        switch (v.getId()) {
            case R.id.uploadnewdoc_upload_btn:
            case R.id.uploadnewdoc_camera_btn:
                cameraIntent = new Intent(getActivity(), PickDocumentCameraActivity.class);
                // The extra tells PickDocumentCameraActivity whether to start the camera or the
                // photo album. The result is expected back under request code 102.
                cameraIntent.putExtra("CAMERAOPTIONS", v.getId() == R.id.uploadnewdoc_camera_btn ? "CAMERAOPTIONS_TAKEPHOTO" : "CAMERAOPTIONS_CHOOSEPHOTO");
                startActivityForResult(cameraIntent, 102);
                break;
            case R.id.uploadnewdoc_edit_btn:
                switchEditMode();
                break;

            case R.id.uploadnewdoc_save_btn:
            case R.id.uploadnewdoc_update_btn:
                validateAndUpload();
                break;
            case R.id.uploadnewdoc_delete_btn:
                // Deleting needs a stored document with a server id. Otherwise only a toast is
                // shown.
                if (docVO != null && docVO.getDocumentId() != null) {
                    IQTextMessageDialog dialog = new IQTextMessageDialog();
                    dialog.init(111, phrases.getPhrase("lblAreYouSure"), false, phrases.getPhrase("btnOk"), true,
                            phrases.getPhrase("btnCancel"));
                    dialog.setiQDialogListener(this);
                    dialog.show(getChildFragmentManager(), "");
                } else {
                    showToast(phrases.getPhrase("msgNoDocumentToDelete"));
                }

                break;

            // Cancel exists only on the tablet layout. It hides the keyboard and restores the
            // read-only view, discarding unsaved edits.
            case R.id.uploadnewdoc_cancel_btn:
                Util.showKeyboard(getActivity(), numberEt, false);
                switchToNormalMode();
                break;
        }

    }

    /**
     * Tablet only. It needs a non-null docVO because it refills both inputs from it, and those
     * setText calls also re-run the watchers.
     */
    private void switchToNormalMode() {
        if (Util.isTablet(getActivity())) {
            editDeleteBtnLayout.setVisibility(View.VISIBLE);
            docType.setVisibility(View.VISIBLE);
            docIssuAuthIssuer.setVisibility(View.VISIBLE);
            headerTv.setText(phrases.getPhrase("lblDocuments"));
            btnsLayout.setVisibility(View.GONE);
            cameraBtn.setVisibility(View.GONE);
            uploadInfoTxt.setText(phrases.getPhrase("lblPhotoofyourdocuments").toUpperCase());
            uploadFromgalery.setVisibility(View.GONE);
            docTypeSpinner.setVisibility(View.GONE);
            numberEt.setVisibility(View.GONE);
            number.setVisibility(View.VISIBLE);
            docIssuAuthEt.setVisibility(View.GONE);
            docIssuAuthEt.setText(docVO.getDocumentIssuer());
            numberEt.setText(docVO.getDocumentNumber());
            uploadnewdoc_type_text.setVisibility(View.GONE);
        }
    }

    /**
     * The parameter named data shadows the arguments Bundle field.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 102 with result code 203 is handled. Any other result, such as a cancelled
        // pick, leaves imagePath and the preview unchanged.
        if (requestCode == 102 && resultCode == 203) {
            // The picker returns a file path under the "data" extra. It is decoded only for
            // preview; the file is read for upload when the user saves.
            imagePath = data.getExtras().getString("data");
            bitmap = ImageUtil.decodeFile(imagePath);
            uploadImage.setImageBitmap(bitmap);
            cameraBtn.setText(phrases.getPhrase("btnRetakePhoto"));
        }

    }

    /**
     * Flags empty fields in red with a required message. Empty text also forces the matching flag
     * false, so the final check fails.
     */
    private void validateAndUpload() {
        if (numberEt.getText().toString().length() == 0) {
            isNumberValid = false;
            numberEt.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.red_square_border));
            numberEt.setPadding(10, 10, 10, 10);
            incorrectNumberLayout.setVisibility(View.VISIBLE);
            incorrectNumberMsg.setText(phrases.getPhrase("errorRequired"));
        }
        if (docIssuAuthEt.getText().toString().length() == 0) {
            isIssuerValid = false;
            docIssuAuthEt.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.red_square_border));
            numberEt.setPadding(10, 10, 10, 10);
            incorrectIssuerLayout.setVisibility(View.VISIBLE);
            incorrectIssuerMsg.setText(phrases.getPhrase("errorRequired"));
        }
        // A photo is required only in add mode, and this check returns before the flag check, so
        // the toast shows even if the fields are also invalid.
        if (imagePath.equals("") && uploadMode == 0) {

            showToast(phrases.getPhrase("msgChooseImage"));
            return;
        }


        // The request goes out only when both watchers and the empty checks left the fields valid.
        // A progress dialog stays up until an upload callback or an error dismisses it.
        if (isIssuerValid == true && isNumberValid == true) {
            showProgressDialog(phrases.getPhrase("lblPleaseWait"));
            uploadData = new UploadData();
            HashMap<String, String> params = new HashMap<String, String>();

            // Maps the selected key to its type code, e.g. "btnPassport" gives 1. With no
            // selection the code falls back to 5.
            if (docTypeSpinner.getSelectedItem() != null) {
                if (docTypeSpinner.getSelectedItem().equals("lblTradeLicense")) {
                    docTypeId = 4;
                }else if (docTypeSpinner.getSelectedItem().equals("btnPassport")) {
                    docTypeId = 1;
                }else if (docTypeSpinner.getSelectedItem().equals("btnEmiratesID")) {
                    docTypeId = 3;
                } else if (docTypeSpinner.getSelectedItem().equals("lblDrivingLicense")) {
                    docTypeId = 2;
                } else if (docTypeSpinner.getSelectedItem().equals("lblOthers")) {
                    docTypeId = 5;
                }
            } else {
                docTypeId = 5;
            }

            params.put("documentnumber", numberEt.getText().toString());
            params.put("documentissuer", docIssuAuthEt.getText().toString());
            // Add sends the type code. Update sends only the document id, so an update does not
            // change a document's type on the server.
            if (uploadMode == 0) {
                params.put("documenttype", "" + docTypeId);
            } else {
                params.put("documentid", "" + docVO.getDocumentId());
            }
            params.put("DOC_KEY", "documentfile");
            params.put("DOC_TYPE", "image/jpeg");
            setUserData(params);
            uploadData.setParams(params);
            uploadData.setApiMethod(uploadMode == 0 ? "account/documents/add" : "account/documents/update");
            // The session token from SessionManager is passed as the auth key for the upload.
            uploadData.setAuthKey(SessionManager.getSessionToken(mView.getContext()));
            // A file is attached only when a new photo was picked. An update without one sends
            // only the text fields.
            if (!imagePath.equals("")) {
                // A plain file path becomes a file URI whose path is that file path.
                Uri imageUri = Uri.fromFile(new File(imagePath));
                uploadData.setImageUri(imageUri);
            }
            // A failure while starting the upload is treated as missing storage permission.
            // onRequestPermissionsResult then retries with the same uploadData.
            try {
                uploadDocument();
            } catch (Exception e) {
                e.printStackTrace();
                Util.checkAndRequestStoragePermissions(getActivity(), 102);
            }
        }

    }

    /**
     * Does nothing until a save has built uploadData. The task reports back to this fragment
     * through the onUploadDone overloads.
     */
    public void uploadDocument() {
        if (uploadData != null) {
            ImageUploadTask task = new ImageUploadTask(mView.getContext(), uploadData);
            task.setListener(this);
            task.execute("");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Checks only the first grant result and ignores the request code, so any granted
        // permission result retries the last upload.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            uploadDocument();
        }
    }

    /**
     * Only the account/documents/remove response is handled here, but the progress dialog is
     * dismissed for every response.
     */
    @Override
    public void onAPIResponse(Object response, String requestType) {
        super.onAPIResponse(response, requestType);
        dismissProgressDialog();
        if (requestType.equals("account/documents/remove")) {
            BaseVO baseVO = (BaseVO) response;

            // Success is signalled by an error object whose code is null, and the error object's
            // own message is shown otherwise.
            if (baseVO.getError() != null && baseVO.getError().getCode() == null) {
                showToast(phrases.getPhrase("msgDocDeletedSuccessfully"));

                // Removes the first cached document whose type equals docVO's type, matching on
                // type rather than on id. The break stops after one removal, so the loop index
                // does not skip past the shifted entries.
                List<Document> docList = UserProfileManager.getInstance().getDocumentInfo().getDocuments();
                for(int i =0; i < docList.size(); i++){
                    Document tempDoc = docList.get(i);
                    if(tempDoc.getDocumentType() == docVO.getDocumentType()){
                        docList.remove(i);
                        break;
                    }
                }

                // Phones leave the screen. Tablets refresh the documents menu with -1.
                if (!Util.isTablet(getActivity())) {
                    getActivity().onBackPressed();
                } else {
                    ((MyAccountActivity) getActivity()).updateDocsMenu(-1);
                }
            } else {
                showToast(baseVO.getError().getError());
            }
        }

    }


    /**
     * Clears the progress dialog on network failure before the base class handles the error.
     */
    @Override
    public void onErrorResponse(VolleyError error, String requestType) {
        dismissProgressDialog();
        super.onErrorResponse(error, requestType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Titles are chosen in a fixed order (passport, licence, trade licence, Emirates ID). Both
        // remaining cases use the new-document title.
        if (isPassportDoc) {
            ((BaseSlidingACBActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblPassport"));
        } else if (isLicenseDoc) {
            ((BaseSlidingACBActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblDrivingLicense"));
        } else if (isTradeLicenseDoc) {
            ((BaseSlidingACBActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblTradeLicense"));
        } else if (isEmiratesDoc) {
            ((BaseSlidingACBActivity) getActivity()).setActionBarTitle(phrases.getPhrase("btnEmiratesID"));
        } else if (isNewDoc) {
            ((BaseSlidingACBActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblNewDocument"));
        } else {
            ((BaseSlidingACBActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblNewDocument"));

        }

        // The keyboard is hidden every time the fragment resumes.
        Util.showKeyboard(getActivity(), numberEt, false);
    }

    /**
     * Handles a JSON upload reply. It updates the cached document list first and only touches
     * views if the fragment is still attached.
     */
    @Override
    public void onUploadDone(String api_method, JSONObject response) {
        super.onUploadDone(api_method, response);
        // Gson maps the reply onto ImageUploadVO, which supplies the stored file URL and the new
        // document id.
        ImageUploadVO resp = new Gson().fromJson(response.toString(), ImageUploadVO.class);
        DocumentsVO docsVo = UserProfileManager.getInstance().getDocumentInfo();
        int menuIndex = 0;
        if (docsVo != null) {
            List<Document> docList = docsVo.getDocuments();
            // Add mode appends a new Document, and menuIndex points at it; e.g. a list of 2 grows
            // to 3 and menuIndex becomes 2. Update mode patches the first cached document with
            // docVO's type in place.
            if (isNewDoc || uploadMode != 1) {
                Document doc = new Document();
                if (!imagePath.equals("")) {
                    doc.setDocumentLink(resp.getUrl());
                    doc.setDocumentId(resp.getDocumentId());
                }
                doc.setDocumentNumber(numberEt.getText().toString());
                doc.setDocumentIssuer(docIssuAuthEt.getText().toString());
                doc.setDocumentType(docTypeId);

                docList.add(doc);
                menuIndex = docList.size() - 1;
            } else {

                // Matching is by type, like the delete path. The URL and id change only when a new
                // photo was sent.
                for (int i = 0; i < docList.size(); i++) {
                    Document tempDoc = docList.get(i);
                    if (tempDoc.getDocumentType() == docVO.getDocumentType()) {
                        actDoc = docList.get(i);
                        if (!imagePath.equals("")) {
                            actDoc.setDocumentLink(resp.getUrl());
                            actDoc.setDocumentId(resp.getDocumentId());
                        }
                        actDoc.setDocumentNumber(numberEt.getText().toString());
                        actDoc.setDocumentIssuer(docIssuAuthEt.getText().toString());
                        break;
                    }
                }

            }

        }

        dismissProgressDialog();
        // If the fragment was detached during the upload, the cache is already updated but no view
        // is touched.
        if (getActivity() == null)
            return;

        // Tablets switch to read-only, copy the saved values into the display views and, in add
        // mode, select the new menu entry. Phones go back.
        if (Util.isTablet(getActivity())) {
            editDeleteBtnLayout.setVisibility(View.VISIBLE);
            docType.setVisibility(View.VISIBLE);
            uploadnewdoc_type_text.setVisibility(View.GONE);
            docIssuAuthIssuer.setVisibility(View.VISIBLE);
            headerTv.setText(phrases.getPhrase("lblDocuments"));
            btnsLayout.setVisibility(View.GONE);
            cameraBtn.setVisibility(View.GONE);
            uploadInfoTxt.setText(phrases.getPhrase("lblPhotoofyourdocuments").toUpperCase());
            uploadFromgalery.setVisibility(View.GONE);
            docTypeSpinner.setVisibility(View.GONE);
            numberEt.setVisibility(View.GONE);
            number.setVisibility(View.VISIBLE);
            number.setText(numberEt.getText().toString());
            docIssuAuthEt.setVisibility(View.GONE);
            docIssuAuthIssuer.setText(docIssuAuthEt.getText().toString());
            if (uploadMode == 0) {
                ((MyAccountActivity) getActivity()).updateDocsMenu(menuIndex);
            }
        } else {

            getActivity().onBackPressed();
        }
    }

    /**
     * Handles a plain-text upload reply. On tablets it only updates views and the menu, so the
     * cached list is not changed in this path.
     */
    @Override
    public void onUploadDone(String api_method, String response) {
        super.onUploadDone(api_method, response);
        dismissProgressDialog();
        if (getActivity() == null)
            return;

        // The tablet view update matches the JSON overload, but the menu is refreshed with
        // docIndex instead of the new entry's position.
        if (Util.isTablet(getActivity())) {
            editDeleteBtnLayout.setVisibility(View.VISIBLE);
            docType.setVisibility(View.VISIBLE);
            uploadnewdoc_type_text.setVisibility(View.GONE);
            docIssuAuthIssuer.setVisibility(View.VISIBLE);
            headerTv.setText(phrases.getPhrase("lblDocuments"));
            btnsLayout.setVisibility(View.GONE);
            cameraBtn.setVisibility(View.GONE);
            uploadInfoTxt.setText(phrases.getPhrase("lblPhotoofyourdocuments").toUpperCase());
            uploadFromgalery.setVisibility(View.GONE);
            docTypeSpinner.setVisibility(View.GONE);
            numberEt.setVisibility(View.GONE);
            number.setVisibility(View.VISIBLE);
            number.setText(numberEt.getText().toString());
            docIssuAuthEt.setVisibility(View.GONE);
            docIssuAuthIssuer.setText(docIssuAuthEt.getText().toString());
            if (uploadMode == 0) {
                ((MyAccountActivity) getActivity()).updateDocsMenu(docIndex);
            }
        } else {
            // On phones the reply is parsed and a new Document is appended whatever the upload
            // mode, then the screen is closed.
            ImageUploadVO resp = new Gson().fromJson(response, ImageUploadVO.class);
            DocumentsVO docsVo = UserProfileManager.getInstance().getDocumentInfo();
            List<Document> docList = null;
            if (docsVo != null) {
                docList = docsVo.getDocuments();
            }
            Document doc = new Document();
            if (!imagePath.equals("")) {
                doc.setDocumentLink(resp.getUrl());
                doc.setDocumentId(resp.getDocumentId());
            }
            doc.setDocumentNumber(numberEt.getText().toString());
            doc.setDocumentIssuer(docIssuAuthEt.getText().toString());
            doc.setDocumentType(docTypeId);

            docList.add(doc);
            int menuIndex = docList.size() - 1;
            getActivity().onBackPressed();
        }
    }

    /**
     * Cancelling the confirmation leaves the document and every flag unchanged.
     */
    @Override
    public void onIQDialogCancel(int id, boolean isNoPressed) {
    }

    /**
     * Only dialog id 111, the delete confirmation, is acted on. The request's reply arrives in
     * onAPIResponse.
     */
    @Override
    public void onIQDialogOk(int id, Object object) {
        if (id == 111) {
            showProgressDialog(phrases.getPhrase("lblLoading"));
            HashMap<String, String> params = new HashMap<>();
            params.put("authtoken", SessionManager.getSessionToken(getActivity()));
            params.put("documentid", "" + docVO.getDocumentId());
            // A Consts ownership flag is cleared according to docVO's type code before the request
            // is sent, so it is already cleared even if the server later rejects the removal.
            if (docVO.getDocumentType() == 0) {
                Consts.DOC_HAS_PASSPORT = false;
            } else if (docVO.getDocumentType() == 1) {
                Consts.DOC_HAS_LICENSE = false;
            } else if (docVO.getDocumentType() == 2) {
                Consts.DOC_HAS_EMIRATESID = false;
            } else if (docVO.getDocumentType() == 3) {
                Consts.DOC_HAS_TRADELICENSE = false;
            }
            placeRequest("account/documents/remove", BaseVO.class, params, false);
        }

    }

    @Override
    public void onIQDialogSelection(int id, Object object) {

    }

    @Override
    public void onIQDialogReset(int id, Object object) {

    }

    @Override
    public void onIQDialogClose(int id, boolean openNewPage) {
    }

    /**
     * Keeps docTypeId and the issuer field in step with the selected key. Every type except
     * Emirates ID re-enables the issuer and clears it, so a value typed earlier is lost on each
     * change.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (docTypeSpinner.getSelectedItem() != null) {
            if (docTypeSpinner.getSelectedItem().equals("lblTradeLicense")) {
                docIssuAuthEt.setEnabled(true);
                docIssuAuthEt.setText("");
                docTypeId = 4;
            } else if (docTypeSpinner.getSelectedItem().equals("btnPassport")) {
                docIssuAuthEt.setEnabled(true);
                docIssuAuthEt.setText("");
                docTypeId = 1;
            } else if (docTypeSpinner.getSelectedItem().equals("btnEmiratesID")) {
                docIssuAuthEt.setEnabled(false);
                docIssuAuthEt.setText("UAE");
                // Emirates ID also switches the number keyboard to a signed-number input type.
                numberEt.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED);
                docTypeId = 3;
            } else if (docTypeSpinner.getSelectedItem().equals("lblDrivingLicense")) {
                docIssuAuthEt.setEnabled(true);
                docIssuAuthEt.setText("");
                docTypeId = 2;
            } else if (docTypeSpinner.getSelectedItem().equals("lblOthers")) {
                docIssuAuthEt.setEnabled(true);
                docIssuAuthEt.setText("");
                docTypeId = 5;
            }
        }
    }

    /**
     * No selection leaves docTypeId and the issuer field as they were.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
