package com.ea.arabianauction.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ea.arabianauction.R;
import com.ea.arabianauction.interfaces.IQDialogListener;
import com.ea.arabianauction.manager.PhrasesManager;

/**
 * Base of the app's pop-up dialogs: a header, a content holder that subclasses inflate into, and
 * a bottom bar with OK and Cancel. The buttons report to the listener with the dialog type.
 */
public class IQBaseDialog extends DialogFragment implements View.OnClickListener {

    protected View mView;
    protected int mDialogType;
    protected TextView headerText;
    protected View headerLayout;
    protected ViewGroup contentHolder;
    protected Button okBtn;
    protected Button cancelBtn;

    private IQDialogListener iQDialogListener;
    private Object mDialogData;
    /**
     * When true (the default) the dialog dismisses itself after OK or Cancel.
     */
    private boolean selfDismissable = true;

    public IQBaseDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.iq_base_dialog, container, false);
        headerLayout = mView.findViewById(R.id.basedialog_header_layout);
        headerText = mView.findViewById(R.id.basedialog_header_txt);
        contentHolder = mView.findViewById(R.id.basedialog_content);
        okBtn = mView.findViewById(R.id.basedialog_ok_btn);
        cancelBtn = mView.findViewById(R.id.basedialog_cancel_btn);

        // Default labels; subclasses replace them with their own non-empty labels.
        okBtn.setText(PhrasesManager.getInstance().getPhrase("btnOk"));
        cancelBtn.setText(PhrasesManager.getInstance().getPhrase("btnCancel"));
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        return mView;
    }

    /**
     * Subclasses pass every click here first, so other ids are ignored, except a tap on the
     * background (layout_bg) of a subclass layout, which closes the dialog.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.basedialog_ok_btn) {
            if (iQDialogListener != null)
                iQDialogListener.onIQDialogOk(mDialogType, mDialogData);
            if (selfDismissable)
                dismiss();
        } else if (id == R.id.basedialog_cancel_btn) {
            if (iQDialogListener != null)
                iQDialogListener.onIQDialogCancel(mDialogType, true);
            if (selfDismissable)
                dismiss();
        } else if (id == R.id.layout_bg) {
            dismiss();
        }
    }

    public void setiQDialogListener(IQDialogListener iQDialogListener) {
        this.iQDialogListener = iQDialogListener;
    }

    public void setIQDialogType(int dialogType) {
        this.mDialogType = dialogType;
    }

    public void setSelfDismissable(boolean selfDismissable) {
        this.selfDismissable = selfDismissable;
    }

    public void setmDialogData(Object mDialogData) {
        this.mDialogData = mDialogData;
    }
}
