/*
 * performClick marks an open as started and raises onSpinnerOpened. The next time the window
 * regains focus after that, the spinner treats it as the drop-down closing and raises
 * onSpinnerClosed once.
 */
package com.ea.arabianauction.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner that reports when its drop-down opens and when it closes again.
 */
public class CustomSpinner extends AppCompatSpinner {

    public interface OnSpinnerEventsListener {
        void onSpinnerOpened();

        void onSpinnerClosed();
    }

    private OnSpinnerEventsListener listener;
    private boolean openInitiated = false;

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSpinnerEventsListener(OnSpinnerEventsListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // Set before super.performClick, which shows the drop-down and so takes window focus away.
        openInitiated = true;
        if (listener != null)
            listener.onSpinnerOpened();
        return super.performClick();
    }

    /**
     * The window regains focus when the drop-down closes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (openInitiated && hasWindowFocus) {
            // Cleared first so that later focus changes, such as returning from another screen, do
            // not report a second close.
            openInitiated = false;
            if (listener != null)
                listener.onSpinnerClosed();
        }
    }
}
