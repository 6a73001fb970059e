/*
 * A dialog-styled activity that lets the user type a reply to the message whose id arrives in the
 * MESSAGE_ID extra. onCreate sets the locale, inflates the layout and wires the close and send
 * buttons through initInitialData. A send click checks the text and calls replyMessage, which
 * shows a progress dialog and places an account/replymessage request. The response callbacks
 * dismiss that dialog and close the activity on success or on a lost connection. onResume shapes
 * the window as a dimmed, fixed-width panel, and the IQDialog OK callback routes result 102 to the
 * activation screen.
 */
package com.ea.arabianauction.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.interfaces.IQDialogListener;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 *         MessageReplyDialog
 * 
 *         Dialog activity for replying to a message
 * 
 */
public class MessageReplyDialog extends BaseACBActivity implements IQDialogListener {
    
    EditText      msgContent;
    Button        msgSend;
    ImageView     closeImg;
    int           msgId;
    public ArrayList<String>  im;
    private PhrasesManager    phrases;
    public String             auctionAPIMethod;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        // Here 0 selects English and any other value selects Arabic, which is the same mapping the
        // other activities use.
        if (Consts.CURRENTLANGUAGE == 0) {
            Util.setLocale(this, "en");
        } else {
            Util.setLocale(this, "ar");
        }
        
        setContentView(R.layout.dialog_message_reply_view);
        
        phrases = PhrasesManager.getInstance();
        
        // Only logs whether the input method is currently accepting text. Nothing else depends on
        // the result.
        InputMethodManager lManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (lManager.isAcceptingText()) {
            Log.d("", "Software Keyboard was shown");
        } else {
            Log.d("", "Software Keyboard was not shown");
        }
        
        // Falls back to -1 when the extra is absent, and that value is sent unchanged as the id by
        // replyMessage.
        msgId = getIntent().getIntExtra("MESSAGE_ID", -1);
        
        initInitialData();
        
    }
    
    @Override
    public void onAttachFragment(Fragment pFragment) {
        
        super.onAttachFragment(pFragment);
    }
    
    @Override
    protected void onDestroy() {
        
        super.onDestroy();
        
    }
    
    public void initInitialData() {
        
        closeImg = (ImageView) findViewById(R.id.imgVClose);
        // The activity itself is the click listener for both buttons, and onClick tells them apart
        // by view id.
        closeImg.setOnClickListener(this);
        
        msgSend = (Button) findViewById(R.id.btnSend);
        msgSend.setOnClickListener(this);
        
        phrases = PhrasesManager.getInstance();
        TextView titleTxt = (TextView) findViewById(R.id.txtTitle);
        // The title is the btnReply phrase in upper case.
        titleTxt.setText(phrases.getPhrase("btnReply").toUpperCase());
        msgSend.setText(phrases.getPhrase("btnSend_caps"));
        
        msgContent = (EditText) findViewById(R.id.edtMsgContent);
        
    }
    
    @Override
    protected void onActivityResult(final int pRequestCode, final int pResultCode, final Intent pData) {
        
        super.onActivityResult(pRequestCode, pResultCode, pData);
    }
    
    @Override
    public void onClick(View v) {
        
        switch (v.getId()) {
        
            case R.id.imgVClose:
                finish();
                break;
            
            case R.id.btnSend:
                // A send requires a non-blank message after trimming. For example, "   " trims to
                // "", so a toast is shown instead of a request.
                if (msgSend.getText().toString().trim() != null
                        && !msgContent.getText().toString().trim().equalsIgnoreCase("")) {
                    replyMessage(msgId, msgContent.getText().toString().trim());
                } else {
                    showToast(phrases.getPhrase("errorMessageEmpty"));
                }
                
                break;
            
            case R.id.bottom_signupbtn:
                
                // Opens the login flow on its signup view.
                showLogin("SIGNUP_VIEW");
                
                break;
            
            default:
                break;
        }
        
    }
    
    @Override
    protected void onResume() {
        
        super.onResume();
        
        // Dims whatever is behind this window, at the strength set by dimAmount below.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = getWindow().getAttributes();  
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;  
        // Converts 850 dp to pixels and rounds by adding 0.5 before truncating. At density 2.0
        // this gives 1700.5, so 1700 px; at 1.5 it gives 1275.5, so 1275 px. The height wraps the
        // content.
        params.width = (int)(850 * getResources().getDisplayMetrics().density + 0.5f);  
        params.alpha = 1.0f;  
        params.dimAmount = 0.5f;  
        getWindow().setAttributes((android.view.WindowManager.LayoutParams) params); 
    }
    
    public void promptUserActivationDialog() {

    }
    
    public void onIQDialogSelection(int resultCode, Object values) {
        
    }
    
    /**
     * IQDialog Ok callback
     * 
     * @param resultCode dialog closed selected result code
     * @param values dialog data passed
     */
    public void onIQDialogOk(int resultCode, Object values) {
        
        // Only result code 102 starts activation; any other code is ignored.
        if (resultCode == 102) {

            Intent intent;
            // Phones go to ActivationActivity, while tablets go to the combined login and register
            // screen, opened on its activation view.
            if (!Util.isTablet(this)) {
                intent = new Intent(this, ActivationActivity.class);
            } else {
                intent = new Intent(this, TabletLoginRegisterActivity.class);
                intent.putExtra("VIEW_OPTION", "ACTIVATION_VIEW");
            }
            // The mobile and email extras are attached only when the area code, phone and email
            // are all non-empty. The area code is checked but not passed on.
            if (!SessionManager.getAreaCode(this).isEmpty() && !SessionManager.getPhone(this).isEmpty()
                    && !SessionManager.getEmail(this).isEmpty()) {
                intent.putExtra("mobile", SessionManager.getPhone(this));
                intent.putExtra("email", SessionManager.getEmail(this));
            }
            startActivity(intent);
        }
    }
    
    public void onIQDialogCancel(int resultCode, boolean values) {
        
    }
    
    public void onIQDialogReset(int resultCode, Object values) {
        
    }
    
    public void onIQDialogClose(int resultCode, boolean values) {
        
    }
    
    private void replyMessage(int messageId, String message) {
        
        // The progress dialog is dismissed in onAPIResponse and in onErrorResponse, so every
        // request outcome closes it.
        showProgressDialog("");
        
        HashMap<String, String> params = new HashMap<String, String>();
        // The id is sent as a decimal string, for example 42 becomes "42".
        params.put("id", messageId + "");
        params.put("message", message + "");
        
        placeRequest("account/replymessage", BaseVO.class, params, true);
        
    }
    
    @Override
    public void onAPIResponse(Object pObject, String pMethod) {
        
        dismissProgressDialog();
        
        if (pMethod == "account/replymessage") {
            BaseVO resultVO = (BaseVO) pObject;
            // Success means an error object is present and its inner error is null. In that case a
            // toast is shown and the dialog closes; otherwise it stays open with no message.
            if (resultVO.getError() != null && resultVO.getError().getError() == null) {
                showToast(phrases.getPhrase("msgMessageSentSuccess"));
                finish();
            }
            
        }
    }
    
    @Override
    public void onErrorResponse(VolleyError pError, String pMethod) {
        
        dismissProgressDialog();
        // On a lost connection a toast is shown and the activity finishes. In every case the error
        // is then passed to the superclass.
        if (pError instanceof NoConnectionError) {
            showToast(phrases.getPhrase("msgNoInternetConnection"));
            finish();
        }
        super.onErrorResponse(pError, pMethod);
        
    }
    
}
