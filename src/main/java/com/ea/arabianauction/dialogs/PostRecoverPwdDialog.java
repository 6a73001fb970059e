/*
 * Confirms that a password-recovery email was sent, with a login button and a close image. It
 * extends DialogFragment directly, not IQBaseDialog, so it keeps its own mView. The login button
 * dismisses the dialog and then reports code 103 with null data to the listener. Every other click
 * only dismisses. setOnIQListener must be called before login is pressed.
 */
package com.ea.arabianauction.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ea.arabianauction.R;
import com.ea.arabianauction.interfaces.IQDialogListener;
import com.ea.arabianauction.manager.PhrasesManager;

public class PostRecoverPwdDialog extends DialogFragment implements View.OnClickListener {

    protected View mView;
    private IQDialogListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent theme with no title bar lets the layout draw its own frame.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.layout_recover_dialog, container);
        TextView info_header = mView.findViewById(R.id.recover_infoHeader);
        info_header.setText(PhrasesManager.getInstance().getPhrase("lblanemailhasbeensuccesfullysent"));
        TextView info_msg = mView.findViewById(R.id.recover_info_msg);
        info_msg.setText(PhrasesManager.getInstance().getPhrase("lblPleasecheckyouremailtoretrievethenewpassword"));
        Button recover_loginbtn = mView.findViewById(R.id.recover_loginbtn);
        recover_loginbtn.setText(PhrasesManager.getInstance().getPhrase("btnLogin").toUpperCase());
        recover_loginbtn.setOnClickListener(this);
        ImageView closeimg = mView.findViewById(R.id.recover_close_img);
        closeimg.setOnClickListener(this);
        return mView;
    }

    @Override
    public void onClick(View view) {

        // The default case handles the close image and any other view that uses this click
        // listener.
        switch (view.getId()) {

            case R.id.recover_loginbtn:
                // dismiss comes first, and the listener is still called afterwards with code 103.
                dismiss();
                listener.onIQDialogOk(103, null);
                break;

            default:
                dismiss();

        }
    }

    /**
     * The listener is held only in this field and is not written to saved state.
     */
    public void setOnIQListener(IQDialogListener iqDailogListener) {
        this.listener = iqDailogListener;
    }
}
