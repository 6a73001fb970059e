/*
 * Dialog with a header, a question and two buttons, all labelled from PhrasesManager phrases. Both
 * buttons share one click handler, which closes the dialog first and then calls the host activity,
 * so the dialog is already dismissing when the host acts.
 */
package com.ea.arabianauction.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.TabletDetailsView;
import com.ea.arabianauction.manager.PhrasesManager;

/**
 * Buy-now confirmation on the tablet details screen, which must be the host. Confirming books the
 * plate through the host; the other button closes the details and goes back to the list.
 */
public class BuyNowDialog extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "BuyNowDialog";

    public BuyNowDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title and a translucent theme, so only the layout's own panel is drawn over the
        // screen behind it.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PhrasesManager phrases = PhrasesManager.getInstance();
        View view = inflater.inflate(R.layout.dialog_buynow, container, false);
        ((TextView) view.findViewById(R.id.buynow_header_txt)).setText(phrases.getPhrase("lblBuyNow"));
        ((TextView) view.findViewById(R.id.buynow_msg_txt)).setText(phrases.getPhrase("lblAreYouSure"));
        TextView confirmBtn = view.findViewById(R.id.buynow_confirm_btn);
        confirmBtn.setText(phrases.getPhrase("btnBuyNow"));
        confirmBtn.setOnClickListener(this);
        TextView backBtn = view.findViewById(R.id.buynow_back_btn);
        backBtn.setText(phrases.getPhrase("btnCancel"));
        backBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // The cast means the dialog works only over TabletDetailsView; shown over any other
        // activity, a click throws ClassCastException.
        TabletDetailsView host = (TabletDetailsView) getActivity();
        dismiss();
        if (view.getId() == R.id.buynow_confirm_btn) {
            host.requestBuyNow();
        } else {
            host.backToListPressed();
        }
    }
}
