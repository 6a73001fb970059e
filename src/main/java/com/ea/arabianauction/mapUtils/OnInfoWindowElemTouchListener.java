package com.ea.arabianauction.mapUtils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.Marker;

/**
 * Touch listener for a view inside a map info window (see MapWrapperLayout). It shows the pressed
 * background while the finger is down and calls onClickConfirmed when it is lifted inside the
 * view. The window is redrawn after each change, since the map shows it as a picture.
 */
public abstract class OnInfoWindowElemTouchListener implements View.OnTouchListener {

    private final View view;
    private final Drawable bgDrawableNormal;
    private final Drawable bgDrawablePressed;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Marker marker;
    private boolean pressed = false;

    public OnInfoWindowElemTouchListener(View view, Drawable bgDrawableNormal, Drawable bgDrawablePressed) {
        this.view = view;
        this.bgDrawableNormal = bgDrawableNormal;
        this.bgDrawablePressed = bgDrawablePressed;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean inside = event.getX() >= 0 && event.getX() <= view.getWidth()
                && event.getY() >= 0 && event.getY() <= view.getHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (inside)
                    setPressed(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!inside)
                    setPressed(false);
                break;
            case MotionEvent.ACTION_UP:
                if (pressed && inside) {
                    setPressed(false);
                    onClickConfirmed(view, marker);
                } else {
                    setPressed(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                break;
        }
        return pressed;
    }

    private void setPressed(boolean isPressed) {
        if (pressed == isPressed)
            return;
        pressed = isPressed;
        view.setBackground(isPressed ? bgDrawablePressed : bgDrawableNormal);
        if (marker != null) {
            // Shown again after the current touch event, so the map repaints the window.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (marker != null && marker.isInfoWindowShown())
                        marker.showInfoWindow();
                }
            });
        }
    }

    protected abstract void onClickConfirmed(View v, Marker marker);
}
