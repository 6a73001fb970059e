/*
 * Text-entry dialog built on IQBaseDialog. Callers set it up with one of the init overloads before
 * showing it. onCreateView then fills the base header, inflates the entry layout into
 * contentHolder, sets the input type from the dialog type, and pushes every text change into
 * setmDialogData. The labels and flags are plain fields and are not written to saved state.
 */
package com.ea.arabianauction.dialogs;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.manager.PhrasesManager;

public class ShareDetailEntryDialog extends IQBaseDialog {

    private View layoutView;
    private String cancelLabel, okLabel, message, headerLabel;
    private boolean isHTML, showCancelBtn;
    private TextView headerTxt;
    private EditText editTxt;

    /**
     * Sets type 100 and the OK and Cancel labels from phrases. showCancelBtn stays false unless an
     * earlier call set it.
     */
    public void init(String message) {
        this.message = message;
        mDialogType = 100;
        okLabel = PhrasesManager.getInstance().getPhrase("btnOk");
        cancelLabel = PhrasesManager.getInstance().getPhrase("btnCancel");
    }

    /**
     * The type assignment here is repeated by init(message), which also sets 100.
     */
    public void init(String message, boolean showCancelBtn) {
        mDialogType = 100;
        this.showCancelBtn = showCancelBtn;
        init(message);
    }

    /**
     * headerLabel is left as it was, so the header row is hidden unless it was set before.
     */
    public void init(int mDialogType, String message, boolean isHTML, String okLabel, boolean showCancelBtn, String cancelLabel) {
        this.mDialogType = mDialogType;
        this.okLabel = okLabel;
        this.isHTML = isHTML;
        this.showCancelBtn = showCancelBtn;
        this.cancelLabel = cancelLabel;
        this.message = message;
    }

    public void init(int mDialogType, String headerLabel, String message, boolean isHTML, String okLabel, boolean showCancelBtn, String cancelLabel) {
        this.mDialogType = mDialogType;
        this.okLabel = okLabel;
        this.isHTML = isHTML;
        this.showCancelBtn = showCancelBtn;
        this.cancelLabel = cancelLabel;
        this.message = message;
        this.headerLabel = headerLabel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs the base setup before the inherited header, content-holder and button fields are
        // used below.
        super.onCreateView(inflater, container, savedInstanceState);
        setSelfDismissable(false);

        // A null or empty header label hides the header row.
        if (headerLabel != null && !headerLabel.equals("")) {
            headerText.setText(headerLabel);
            headerLayout.setVisibility(View.VISIBLE);
        } else
            headerLayout.setVisibility(View.GONE);

        // With a root given, inflate attaches the layout and returns the root, so layoutView is
        // contentHolder itself and the lookups below search inside it.
        layoutView = inflater.inflate(R.layout.share_detailentry_layout, contentHolder);
        headerTxt = layoutView.findViewById(R.id.sharedetail_header);
        // The message goes into the layout's own header text, separate from the base header.
        headerTxt.setText(message);
        editTxt = layoutView.findViewById(R.id.sharedetail_editext);
        // 105: e-mail entry, 106: numeric entry of up to 10 digits
        if (mDialogType == 105)
            editTxt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        else if (mDialogType == 106) {
            editTxt.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Replaces any existing filters; the eleventh digit is rejected.
            editTxt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        }
        editTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fires on every edit, including deletions, so the base always holds the field's
                // current text.
                setmDialogData(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // okLabel must be non-null, which an init call ensures; an empty label keeps the layout's
        // default text.
        if (!okLabel.equals(""))
            okBtn.setText(okLabel);
        if (!showCancelBtn)
            cancelBtn.setVisibility(View.GONE);
        else {
            // Same rule for cancelLabel, checked only when the cancel button is shown.
            if (!cancelLabel.equals(""))
                cancelBtn.setText(cancelLabel);
        }

        return mView;
    }
}
