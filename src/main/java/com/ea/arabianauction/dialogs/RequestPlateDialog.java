/*
 * Lets the user request a plate or mobile number for the wish list. plateType chooses which of
 * three input layouts is visible and which EditText is read. The "data" argument gives the count
 * of requests left. The request button posts the session token, type and typed number to
 * "account/wishlist/add" through EARequestManager, with this dialog as callback. onAPIResponse
 * then either shows the server's error in the current language or dismisses the dialog with a
 * success toast. plateType survives recreation through the saved bundle, and onResume sets the
 * header and button texts from it.
 */
package com.ea.arabianauction.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.interfaces.ServerCallback;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.server.EARequestManager;
import com.ea.arabianauction.util.Util;

import java.util.HashMap;

public class RequestPlateDialog extends IQBaseDialog implements View.OnClickListener, ServerCallback {
    private ImageView closeImg;
    private Button reqBtn;
    /**
     * The dialog's own view reference, set in onCreateView and read again in onResume and onClick.
     */
    private View mView;
    private String plateNumber;
    /**
     * Remaining-request count as text, shown in front of the "requests left" phrase.
     */
    private String reqLeft;
    /**
     * 1, 7 or 3, choosing the layout; it is also sent as the auctiontype parameter.
     */
    private int plateType;
    private FrameLayout adplateLayout;
    private EditText  txtPlateNumber;
    private FrameLayout uaqplateLayout;
    private FrameLayout mobileLayout;

    /**
     * plateType stays 0 here until onCreate restores it from the saved instance state.
     */
    public RequestPlateDialog() {}

    /**
     * The constructor used when the dialog is shown; onSaveInstanceState carries the type across
     * recreation.
     */
    public RequestPlateDialog(int type) {
    this.plateType = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The default argument keeps the current value when the key is absent.
            plateType = savedInstanceState.getInt("plateType", plateType);
        }

        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("plateType", plateType);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.layout_requestplate_dialog, container);
        adplateLayout = mView.findViewById(R.id.adplates_layout);
        uaqplateLayout = mView.findViewById(R.id.uaqplate_layout);
        mobileLayout = mView.findViewById(R.id.mobile_layout);
        // Requires arguments holding a String under "data". Missing arguments or another value
        // type throw here.
        reqLeft = (String) getArguments().get("data");

        // 1 = AD plate, 7 = UAQ plate, 3 = mobile number
        if (plateType  == 1) {
            uaqplateLayout.setVisibility(View.GONE);
            adplateLayout.setVisibility(View.VISIBLE);
            mobileLayout.setVisibility(View.GONE);
            txtPlateNumber = mView.findViewById(R.id.txtAdPlateNumber);
        }else if (plateType  == 7) {
            adplateLayout.setVisibility(View.GONE);
            uaqplateLayout.setVisibility(View.VISIBLE);
            mobileLayout.setVisibility(View.GONE);
            txtPlateNumber = mView.findViewById(R.id.txtPlateNumber);
        }else if (plateType  == 3) {
            adplateLayout.setVisibility(View.GONE);
            uaqplateLayout.setVisibility(View.GONE);
            mobileLayout.setVisibility(View.VISIBLE);
            txtPlateNumber = mView.findViewById(R.id.txtNumber);

        }
        TextView requestplate_maxreq = mView.findViewById(R.id.requestplate_reqnum_info);
        // Example: data "3" gives "3 " followed by the lblRequestsLeft phrase.
        requestplate_maxreq.setText(reqLeft + " " + PhrasesManager.getInstance().getPhrase("lblRequestsLeft"));
        TextView maxreq_info = mView.findViewById(R.id.requestplate_maxreq_info);
        maxreq_info.setText("(" + PhrasesManager.getInstance().getPhrase("lblYouCanRequestMaxPlates") + ")");

        reqBtn = (Button) mView.findViewById(R.id.wishlist_dialogrequest_btn);
        reqBtn.setOnClickListener(this);
        closeImg = mView.findViewById(R.id.requestdialog_close_img);
        closeImg.setOnClickListener(this);
        return mView;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Types 1 and 7 get plate texts; any other value, including 3, gets the mobile-number
        // texts.
        if (plateType  == 1 || plateType  == 7) {
            TextView reqplateheader = mView.findViewById(R.id.requestplate_header);
            reqplateheader.setText(PhrasesManager.getInstance().getPhrase("lblRequestPlate"));
            TextView amt_info = mView.findViewById(R.id.requestplate_amt_info);
            amt_info.setText(PhrasesManager.getInstance().getPhrase("lblRequestAnotherPlate"));
            TextView amtmax_info = mView.findViewById(R.id.requestplate_amtmax_info);
            amtmax_info.setText("(" + PhrasesManager.getInstance().getPhrase("lblEnterANumberBetween") + ")");
            reqBtn.setText(PhrasesManager.getInstance().getPhrase("lblRequestPlate").toUpperCase());
        }else{
            TextView reqplateheader = mView.findViewById(R.id.requestplate_header);
            reqplateheader.setText(PhrasesManager.getInstance().getPhrase("btnRequestNumber"));
            TextView amt_info = mView.findViewById(R.id.requestplate_amt_info);
            amt_info.setText(PhrasesManager.getInstance().getPhrase("lblRequestanotherMobile"));
            TextView amtmax_info = mView.findViewById(R.id.requestplate_amtmax_info);
            amtmax_info.setText("(" + PhrasesManager.getInstance().getPhrase("lblEnter7digitno") + ")");
            reqBtn.setText(PhrasesManager.getInstance().getPhrase("btnRequestNumber").toUpperCase());
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wishlist_dialogrequest_btn:
                // Only emptiness is checked; the text is sent as typed, and the length limits are
                // those shown by the layout's hints.
                if (txtPlateNumber.getText().toString().length() > 0) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("authtoken", SessionManager.getSessionToken(getActivity()));
                    // Converts the int to text, so type 7 becomes "7".
                    params.put("auctiontype", plateType + "");
                    params.put("number", txtPlateNumber.getText().toString());
                    EARequestManager.getInstance(mView.getContext()).placeRequest("account/wishlist/add", BaseVO.class, RequestPlateDialog.this, params, false);
                } else {
                    Toast.makeText(getActivity(), PhrasesManager.getInstance().getPhrase("msgEnterPlateNumber"), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.requestdialog_close_img:
                dismiss();
                Util.showKeyboard(getActivity(), txtPlateNumber, false);
                break;
        }

    }

    @Override
    public void complete(int result) {

    }

    @Override
    public void onAPIResponse(Object responseObject, String url) {

        BaseVO baseVO = (BaseVO) responseObject;
        // A non-null error code marks a failed request. The dialog stays open so the number can be
        // changed. Language 0 shows the English message; any other value shows the Arabic one.
        if (baseVO.getError().getCode() != null) {
            Toast.makeText(getActivity(), Consts.CURRENTLANGUAGE == 0 ? baseVO.getError().getEn() : baseVO.getError().getAr(), Toast.LENGTH_SHORT).show();
        } else {
            // Success path: dismiss, confirm with a toast, and call showKeyboard with false for
            // the plate field.
            dismiss();
            Toast.makeText(getActivity(), PhrasesManager.getInstance().getPhrase("msgPlateRequestSuccess"), Toast.LENGTH_SHORT).show();
            Util.showKeyboard(getActivity(), txtPlateNumber, false);
        }

    }

    @Override
    public void onErrorResponse(VolleyError error, String failedUrl) {

    }
}
