/*
 * Lets a screen learn that the user pressed back while typing. onKeyPreIme sees the back key
 * before the input method uses it to close the keyboard, and on the key's release it hands the
 * listener this field and its current text. The key is still passed on to the superclass, so the
 * keyboard closes as usual.
 */
package com.ea.arabianauction.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that reports when the keyboard is closed with the back key.
 */
public class EditTextBackEvent extends AppCompatEditText {

    public interface EditTextImeBackListener {
        void onImeBack(EditTextBackEvent ctrl, String text);
    }

    private EditTextImeBackListener onImeBack;

    public EditTextBackEvent(Context context) {
        super(context);
    }

    public EditTextBackEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextBackEvent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnEditTextImeBackListener(EditTextImeBackListener listener) {
        this.onImeBack = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release is reported, so one back press calls the listener once rather than on
        // both down and up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (onImeBack != null)
                onImeBack.onImeBack(this, getText().toString());
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
