package com.ea.arabianauction.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ea.arabianauction.R;

/**
 * Loading indicator. Callers create it with the no-arg constructor and then call init, so it
 * holds the Dialog it shows rather than being one.
 */
public class IQProgressDialog {

    private Dialog dialog;

    public IQProgressDialog() {
    }

    /**
     * Builds and shows the loader with the message below it; an empty message shows the loader
     * alone. A context without a window token (an application or base context) cannot show it,
     * and that failure is ignored.
     */
    public void init(Context ctx, String message) {
        dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.iq_progress_dialog);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView text = dialog.findViewById(R.id.progresslayout_text);
        if (message != null && message.length() > 0) {
            text.setText(message);
            text.setVisibility(View.VISIBLE);
        }
        try {
            dialog.show();
            Drawable frames = ((ImageView) dialog.findViewById(R.id.progresslayout_frames)).getDrawable();
            if (frames instanceof AnimationDrawable)
                ((AnimationDrawable) frames).start();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    public void cancel() {
        if (dialog != null)
            dialog.cancel();
    }
}
