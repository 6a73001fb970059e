/*
 * Enquiry form dialog that fills its labels from PhrasesManager and pre-fills name, e-mail and
 * phone when the session is valid. On Send it checks that all four fields are non-empty, shows a
 * progress dialog and posts the fields through EARequestManager, with this dialog as the
 * ServerCallback. Both server callbacks hide the progress dialog. The form closes only after a
 * reply without an error code; a rejected reply or a network failure leaves it open with its
 * entries.
 */
package com.ea.arabianauction.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.TabletDetailsView;
import com.ea.arabianauction.interfaces.ServerCallback;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.server.EARequestManager;

import java.util.HashMap;

/**
 * Enquiry form shown over the tablet details screen, which must be the host. It posts name,
 * mobile, e-mail and message to "<auction api>/inquiry" itself, like SendEnqueryFragment, and
 * closes after the server accepts it.
 */
public class EnquiryDialog extends DialogFragment implements View.OnClickListener, ServerCallback {

    private PhrasesManager phrases;
    private EditText nameEt, phoneEt, emailEt, msgEt;
    /**
     * Created anew on each send; both response callbacks dismiss it, so they assume a send has
     * happened first.
     */
    private IQProgressDialog progressDialog;

    public EnquiryDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        phrases = PhrasesManager.getInstance();
        View view = inflater.inflate(R.layout.dialog_enquiry, container, false);
        ((TextView) view.findViewById(R.id.enquiry_header_txt)).setText(phrases.getPhrase("btnSendEnquiry"));
        ((TextView) view.findViewById(R.id.nameTxt)).setText(phrases.getPhrase("lblName"));
        ((TextView) view.findViewById(R.id.phoneTxt)).setText(phrases.getPhrase("lblPhoneNumber"));
        ((TextView) view.findViewById(R.id.emailTxt)).setText(phrases.getPhrase("lblEmailAddress"));
        ((TextView) view.findViewById(R.id.msgTxt)).setText(phrases.getPhrase("lblMessage"));

        nameEt = view.findViewById(R.id.inquiry_name_et);
        phoneEt = view.findViewById(R.id.inquiry_phone_et);
        emailEt = view.findViewById(R.id.inquiry_email_et);
        msgEt = view.findViewById(R.id.inquiry_msg_et);
        // A logged-in user's details are filled in.
        if (SessionManager.isUserSessionValid(getActivity())) {
            nameEt.setText(SessionManager.getSessionUserName(getActivity()));
            emailEt.setText(SessionManager.getEmail(getActivity()));
            phoneEt.setText(SessionManager.getPhone(getActivity()));
        }

        TextView sendBtn = view.findViewById(R.id.inquiry_send_btn);
        sendBtn.setText(phrases.getPhrase("btnSend"));
        sendBtn.setOnClickListener(this);
        TextView cancelBtn = view.findViewById(R.id.inquiry_cancel_btn);
        cancelBtn.setText(phrases.getPhrase("btnCancel"));
        cancelBtn.setOnClickListener(this);
        view.findViewById(R.id.enquiry_close_img).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Cancel and the close image share this listener, so every id except Send just closes the
        // form.
        if (view.getId() != R.id.inquiry_send_btn) {
            dismiss();
            return;
        }
        // Only an empty string fails this check; a field holding only spaces passes.
        if (nameEt.getText().toString().isEmpty() || phoneEt.getText().toString().isEmpty()
                || emailEt.getText().toString().isEmpty() || msgEt.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), phrases.getPhrase("lblPleasefillallthefields"), Toast.LENGTH_SHORT).show();
            return;
        }
        // Values are sent exactly as typed, without trimming.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("name", nameEt.getText().toString());
        params.put("mobile", phoneEt.getText().toString());
        params.put("email", emailEt.getText().toString());
        params.put("message", msgEt.getText().toString());
        progressDialog = new IQProgressDialog();
        progressDialog.init(getActivity(), phrases.getPhrase("lblLoading"));
        // The endpoint prefix is a field of the host activity, so the cast requires
        // TabletDetailsView; a prefix "X" posts to "X/inquiry".
        String auctionApi = ((TabletDetailsView) getActivity()).auctionAPIMethod;
        EARequestManager.getInstance(getActivity()).placeRequest(auctionApi + "/inquiry", BaseVO.class, this, params, true);
    }

    @Override
    public void complete(int id) {

    }

    @Override
    public void onAPIResponse(Object response, String apiMethod) {
        progressDialog.dismiss();
        // The reply can arrive after the dialog is detached; with no activity there is nothing to
        // show a toast in, so it stops after hiding the loader.
        if (getActivity() == null)
            return;
        BaseVO vo = (BaseVO) response;
        // An error object with a code marks a rejected request. The message is chosen by
        // Consts.CURRENTLANGUAGE: 0 gives the English text and any other value the Arabic one. The
        // form stays open so the user can correct it.
        if (vo.getError() != null && vo.getError().getCode() != null) {
            Toast.makeText(getActivity(), Consts.CURRENTLANGUAGE == 0 ? vo.getError().getEn() : vo.getError().getAr(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), phrases.getPhrase("msgRequestReceive"), Toast.LENGTH_SHORT).show();
            // Only a reply without an error code closes the form, after the confirmation toast.
            dismiss();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, String apiMethod) {
        // A network or HTTP failure leaves the form open with its entries, so the user can send
        // again.
        progressDialog.dismiss();
        if (getActivity() != null)
            Toast.makeText(getActivity(), phrases.getPhrase("errServerError"), Toast.LENGTH_SHORT).show();
    }
}
