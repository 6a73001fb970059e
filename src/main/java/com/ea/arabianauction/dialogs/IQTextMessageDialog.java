package com.ea.arabianauction.dialogs;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.manager.PhrasesManager;

/**
 * Message dialog on the base dialog: a text (plain or HTML) with an OK button and an optional
 * Cancel button. The dialog type tells the listener which prompt was answered.
 */
public class IQTextMessageDialog extends IQBaseDialog {

    private String message, okLabel, cancelLabel;
    private boolean isHTML, showCancelBtn;

    /**
     * Type 100 with the OK and Cancel phrases as labels.
     */
    public void init(String message, boolean showCancelBtn) {
        this.mDialogType = 100;
        this.message = message;
        this.showCancelBtn = showCancelBtn;
        this.isHTML = false;
        okLabel = PhrasesManager.getInstance().getPhrase("btnOk");
        cancelLabel = PhrasesManager.getInstance().getPhrase("btnCancel");
    }

    /**
     * An empty or null label keeps the default button text.
     */
    public void init(int mDialogType, String message, boolean isHTML, String okLabel, boolean showCancelBtn, String cancelLabel) {
        this.mDialogType = mDialogType;
        this.message = message;
        this.isHTML = isHTML;
        this.okLabel = okLabel;
        this.showCancelBtn = showCancelBtn;
        this.cancelLabel = cancelLabel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        headerLayout.setVisibility(View.GONE);

        inflater.inflate(R.layout.iq_textmessage_dialog, contentHolder);
        TextView messageTxt = mView.findViewById(R.id.textmessage_txt);
        if (message != null)
            messageTxt.setText(isHTML ? Html.fromHtml(message) : message);

        if (okLabel != null && !okLabel.equals(""))
            okBtn.setText(okLabel);
        if (!showCancelBtn) {
            cancelBtn.setVisibility(View.GONE);
        } else if (cancelLabel != null && !cancelLabel.equals("")) {
            cancelBtn.setText(cancelLabel);
        }
        return mView;
    }
}
