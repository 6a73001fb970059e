/*
 * Tells the user that login is required and offers login, register and close actions, with all
 * texts taken from PhrasesManager. Login opens LoginActivity for a result with request code 105.
 * Register opens RegistrationActivity with the IS_REGISTRATION extra set to true and does not wait
 * for a result. In this switch only the close image calls dismiss. super.onClick is called before
 * the switch for every click.
 */
package com.ea.arabianauction.dialogs;

import android.content.Intent;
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
import com.ea.arabianauction.activity.LoginActivity;
import com.ea.arabianauction.activity.RegistrationActivity;
import com.ea.arabianauction.manager.PhrasesManager;

public class LoginRegisterDialog extends IQBaseDialog implements View.OnClickListener {

    private TextView alertTxt;
    private TextView alertInfoMsg;
    private Button login_btn, register_btn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PhrasesManager phraseManager = PhrasesManager.getInstance();
        mView = inflater.inflate(R.layout.dialog_login_register, container);
        alertTxt = mView.findViewById(R.id.alertTxt);
        // The phrase keys are looked up in the current language of PhrasesManager; the dialog has
        // no text of its own.
        alertTxt.setText(phraseManager.getPhrase("lblAlert!"));

        alertInfoMsg = mView.findViewById(R.id.alertInfoMsg);
        alertInfoMsg.setText(phraseManager.getPhrase("lblLoginRequired"));

        login_btn = mView.findViewById(R.id.login_btn);
        // toUpperCase without an argument uses the device's default locale.
        login_btn.setText(phraseManager.getPhrase("btnLogin").toUpperCase());

        register_btn = mView.findViewById(R.id.register_btn);
        register_btn.setText(phraseManager.getPhrase("btnRegister").toUpperCase());

        login_btn.setOnClickListener(this);
        register_btn.setOnClickListener(this);

        ImageView closeimg = mView.findViewById(R.id.close_img);
        closeimg.setOnClickListener(this);

        return mView;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.login_btn:
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // Started through the fragment, so the result for code 105 comes back to this
                // fragment's onActivityResult.
                startActivityForResult(intent, 105);
                break;

            case R.id.register_btn:
                Intent intent1 = new Intent(getActivity(), RegistrationActivity.class);
                intent1.putExtra("IS_REGISTRATION", true);
                // Started without a request code, so no result returns from registration.
                startActivity(intent1);
                break;

            case R.id.close_img:
                dismiss();
                break;
        }

    }
}
