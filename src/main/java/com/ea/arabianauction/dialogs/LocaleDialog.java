/*
 * Shows a language picker with an Arabic and an English button. Picking one writes the global
 * Consts.CURRENTLANGUAGE, stores it in shared preferences and tells the listener whether the
 * language really changed. The phrase key given to the constructor supplies a message in both
 * languages, but the message is kept visible only for the "txtChangeLanguageMessage" key. The
 * phrase and that flag survive recreation through the saved-state bundle. The listener is not
 * saved, so after recreation it comes from the host activity. Back presses and outside taps do not
 * close the dialog.
 */
package com.ea.arabianauction.dialogs;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ea.arabianauction.R;
import com.ea.arabianauction.interfaces.ILocaleDialogListener;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.manager.SharedPrefManager;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.util.Util;

public class LocaleDialog extends IQBaseDialog implements View.OnClickListener {
    /**
     * Assigned only on tablets, by resizeDialogForTablet.
     */
    private RelativeLayout dialogRelativeLayout;
    public static final String TAG = "LocaleDialog";
    private Button button1, button2;
    /**
     * Receives onLocaleChanged. It is set by the two-argument constructor, or in onCreate from the
     * host activity when it is still null.
     */
    ILocaleDialogListener localeDialogListener;
    private TextView alertInfoMsg;
    private TextView alertInfoMsgArabic;
    /**
     * A phrase key, not display text; onCreateView looks it up through PhrasesManager.
     */
    String phrase;

    /**
     * True only for the "txtChangeLanguageMessage" key in any letter case; it decides whether both
     * message views stay visible.
     */
    private boolean isChangeLanguage = false;

    /**
     * For the system, which recreates a shown dialog with this constructor; onCreate takes the
     * phrase back from the saved state and the listener from the host activity.
     */
    public LocaleDialog() {
    }

    /**
     * phrase must be non-null, because equalsIgnoreCase is called on it here.
     */
    public LocaleDialog(ILocaleDialogListener localeDialogListener, String phrase) {
        this.localeDialogListener = localeDialogListener;
        this.phrase = phrase;
        isChangeLanguage = this.phrase.equalsIgnoreCase("txtChangeLanguageMessage");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved bundle exists only when the system recreates the dialog through the no-argument
        // constructor, which leaves these fields unset until they are restored here.
        if (savedInstanceState != null) {
            phrase = savedInstanceState.getString("phrase");
            isChangeLanguage = savedInstanceState.getBoolean("isChangeLanguage");
        }
        // The cast throws ClassCastException if the host activity does not implement
        // ILocaleDialogListener.
        if (localeDialogListener == null) {
            localeDialogListener = (ILocaleDialogListener) getActivity();
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("phrase", phrase);
        outState.putBoolean("isChangeLanguage", isChangeLanguage);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Resize mode shrinks the window when the soft keyboard opens instead of panning it.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PhrasesManager phraseManager = PhrasesManager.getInstance();
        mView = inflater.inflate(R.layout.locale_dialog, container);
        if (Util.isTablet(getActivity()))
            resizeDialogForTablet();

        alertInfoMsg = mView.findViewById(R.id.alertInfoMsg);
        alertInfoMsg.setText(phraseManager.getPhrase(phrase));
        alertInfoMsgArabic = mView.findViewById(R.id.alertInfoMsgArabic);
        // Passes 1, the same id setLocale stores for Arabic, so this view gets the second-language
        // text of the same key.
        alertInfoMsgArabic.setText(phraseManager.getPhrase(phrase, 1));
        alertInfoMsg.setVisibility(View.VISIBLE);
        alertInfoMsgArabic.setVisibility(View.VISIBLE);
        button1 = mView.findViewById(R.id.button1);
        button1.setText(phraseManager.getPhrase("lblArabic", 0));
        button1.setTag("lblArabic");
        button2 = mView.findViewById(R.id.button2);
        button2.setText(phraseManager.getPhrase("lblEnglish", 0));
        button2.setTag("lblEnglish");
        Typeface right_font = Typeface.createFromAsset(getContext().getAssets(), "fonts/GEMediumRobotoRegular.ttf");
        button1.setTypeface(right_font);
        button2.setTypeface(right_font);

        alertInfoMsg.setTypeface(right_font);
        alertInfoMsgArabic.setTypeface(right_font);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        setCancelable(false);
        // Both views were made visible above; for any other key they are hidden, leaving only the
        // two buttons.
        if (!isChangeLanguage) {
            alertInfoMsg.setVisibility(View.GONE);
            alertInfoMsgArabic.setVisibility(View.GONE);
        }

        return mView;
    }

    private void resizeDialogForTablet() {

        dialogRelativeLayout = mView.findViewById(R.id.recover_layout);
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Converts 450 dp to pixels with rounding. At density 2.0 this is 450 * 2 + 0.5 = 900.5,
        // truncated to 900.
        int pixels = (int) (450 * scale + 0.5f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centres the fixed-width box in its parent; its height still wraps its content.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        dialogRelativeLayout.setLayoutParams(params);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // button1 is labelled Arabic and maps to id 1; button2 is English and maps to id 0.
            case R.id.button1:
                setLocale(1);
                break;
            case R.id.button2:
                setLocale(0);
                break;

        }

    }

    // 1 selects Arabic, 0 selects English
    private void setLocale(int languageId) {
        // The old value is compared before it is overwritten. Choosing the language already in use
        // still saves and notifies, but with false.
        boolean languageChanged = false;
        if (Consts.CURRENTLANGUAGE != languageId)
            languageChanged = true;

        Consts.CURRENTLANGUAGE = languageId;
        SharedPrefManager.getInstance().setSharedData("DEFAULT_LANGUAGE", Consts.CURRENTLANGUAGE);
        // Called after both the global value and the preference are updated, so the listener sees
        // the new language in either place.
        localeDialogListener.onLocaleChanged(languageChanged);
    }


}
