/*
 * Shared base for the app's screens. In onCreate it sets up a reusable custom toast, the screen
 * orientation, the analytics tracker and the locale, and it gives subclasses helpers for server
 * requests, dialogs, navigation and analytics. Requests go through EARequestManager with this
 * fragment as the callback, so results come back to onAPIResponse or onErrorResponse, which turn
 * failures into text-message dialogs. Navigation calls are forwarded to whichever of the three
 * handled activity types hosts the fragment. Subclasses must set mView before calling placeRequest
 * or showProgressDialog, because both read its context.
 */
package com.ea.arabianauction.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.ea.arabianauction.ArabianAuction;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseActivity;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.MainActivity;
import com.ea.arabianauction.dialogs.IQProgressDialog;
import com.ea.arabianauction.dialogs.IQTextMessageDialog;
import com.ea.arabianauction.interfaces.IQDialogListener;
import com.ea.arabianauction.interfaces.ServerCallback;
import com.ea.arabianauction.interfaces.UploadTaskListener;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.manager.StateHolder;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.server.EARequestManager;
import com.ea.arabianauction.util.Util;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Implements the request, click, dialog and upload callbacks with empty or dismissing defaults, so
 * a subclass overrides only the ones it needs.
 */
public class BaseFragment extends Fragment implements ServerCallback, View.OnClickListener, IQDialogListener, UploadTaskListener {
    protected StateHolder stateHolder;
    protected View mView;
    protected Context fragmentContext;
    protected String LOG_TAG;
    protected Toast mToast;
    public PhrasesManager phrases;
    /**
     * Only one progress dialog is tracked at a time, and showProgressDialog replaces it.
     */
    private IQProgressDialog progressDialog;
    /**
     * dialog holds the latest network-error dialog and errMsgdialog the latest server-reported
     * error dialog; each is dismissed before a new one of its kind is shown.
     */
    private IQTextMessageDialog dialog, errMsgdialog;
    public Tracker mTracker;
    private Object startPageCount;

    /**
     * Paging state for subclasses that load data page by page; currentPageCount starts at 1 and
     * PAGECOUNT defaults to 30.
     */
    protected boolean isNextPageLoading = false;
    protected boolean isNextPageLoadable = false;
    /**
     * The view that showLoadingLabel and hideLoadingLabel slide; while it is null both return
     * without doing anything.
     */
    private View moreDataLayout;
    protected int PAGECOUNT = 30;
    protected int currentPageCount = 1;

    public BaseFragment() {
        super();
    }

    /**
     * Defaults to false; subclasses override it.
     */
    public boolean shouldAnimate(){
        return false;
    };

    @Override
    public void complete(int arg0) {

    }

    /**
     * Defaults to false; subclasses override it to report their own handling of the back key.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Appends the concrete subclass name, so log lines name the actual screen.
        LOG_TAG += getClass().getSimpleName().toString() + " : ";
        phrases = PhrasesManager.getInstance();

        // One toast is built here and reused by every showToast call; its text goes into toastText
        // from the custom layout.
        mToast = Toast.makeText(getActivity(), "", 500);
        mToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                getResources().getDimensionPixelSize(R.dimen.scroll_to_top_bottommargin));
        // Inflated with no parent because the view becomes the toast's content, not part of a
        // container.
        View v = getActivity().getLayoutInflater().inflate(R.layout.layout_customtoast, null);
        toastText = (TextView) v.findViewById(R.id.text);
        mToast.setView(v);
        // Orientation follows a device resource: portrait when portrait_only is true,
        // sensor-driven landscape otherwise.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        // The sendGA methods use this tracker, so they depend on onCreate having run first.
        mTracker = ((ArabianAuction) getActivity().getApplication()).getDefaultTracker();

        // The locale is set again on every fragment creation, so it follows the current language:
        // 1 gives Arabic, any other value English.
        if (Consts.CURRENTLANGUAGE == 1 ){
            Util.setLocale(getActivity(), "ar");
        }else {
            Util.setLocale(getActivity(), "en");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    private TextView toastText;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Uses mView's context, so mView must already be set. Passing this as the callback routes the
     * result to onAPIResponse or onErrorResponse.
     */
    public void placeRequest(String url, Class response,
                             HashMap<String, String> params, boolean showProgress) {
        EARequestManager.getInstance(mView.getContext()).placeRequest(url,
                response, this, params, showProgress);

    }

    /**
     * Any exception is swallowed, such as the ClassCastException from a response that is not a
     * BaseVO, so the call just shows nothing.
     */
    @Override
    public void onAPIResponse(Object response, String url) {
        try {
            // show the server-reported error, except for the ignored codes
            com.ea.arabianauction.modal.Error error = ((BaseVO) response).getError();
            // All four fields must be present; if either language's text is missing, no dialog
            // appears.
            if ( error != null && error.getCode() != null && error.getEn() != null && error.getAr() != null ){
                if ( !error.getCode().equals("871") && !error.getCode().equals("211") && !error.getCode().equals("898") ) {
                    if (Consts.CURRENTLANGUAGE == 1) {
                        showErrorMessage(((BaseVO) response).getError().getAr());
                    } else {
                        showErrorMessage(((BaseVO) response).getError().getEn());
                    }
                }
            }
        }catch (Exception e) {

        }
    }


    /**
     * Same check as onAPIResponse, but it returns whether a dialog was shown so callers can stop
     * processing. Example: code "500" with both texts gives true and a dialog, while code "871"
     * gives false. It has no try block, so a non-BaseVO response throws to the caller.
     */
    public boolean onAPIResponseCheckErrorHandler(Object response, String url) {
        boolean isError = false;
        BaseVO responseVO = ((BaseVO) response);
        com.ea.arabianauction.modal.Error error = responseVO.getError();
        if ( error != null && error.getCode() != null && error.getEn() != null && error.getAr() != null ){
            if ( !error.getCode().equals("871") && !error.getCode().equals("211") && !error.getCode().equals("898") ) {
                isError = true;
                if (Consts.CURRENTLANGUAGE == 1) {
                    showErrorMessage(responseVO.getError().getAr());
                } else {
                    showErrorMessage(responseVO.getError().getEn());
                }
            }
        }
        return isError;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError, String url) {

        // Dismissed first, so a spinner never stays up after a failed request.
        dismissProgressDialog();
        if (volleyError != null) {
            volleyError.printStackTrace();
            if (volleyError.getMessage() != null) {
                Log.e("***** ERROR", volleyError.getMessage());
            }
            // NoConnectionError is only logged and gets no dialog. For other errors a visible
            // earlier dialog is dismissed first, so only one server-error dialog stays on screen.
            // A screen the user has left shows none.
            if (!(volleyError instanceof NoConnectionError) && isAdded()) {
                if (dialog != null && dialog.isVisible()) {
                    dialog.dismiss();
                }
                dialog = new IQTextMessageDialog();
                // Every error that reaches this point shows the generic errServerError phrase.
                String errMsg = phrases.getPhrase("errServerError");
                if (volleyError instanceof TimeoutError
                        || volleyError instanceof ParseError) {
                    errMsg = phrases.getPhrase("errServerError");
                }

                dialog.init(errMsg, true);
                // commitAllowingStateLoss lets the dialog be added even after the activity has
                // saved its state.
                getFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
            }
        }
    }

    /**
     * The shared toast is reused, so a new message replaces the text of one still showing;
     * exceptions, such as toastText being null before onCreate, are ignored.
     */
    public void showToast(String message) {
        try {
            toastText.setText(message);
            mToast.show();
        }catch (Exception e) {

        }
    }

    /**
     * Writes into the caller's map and overwrites any existing authtoken entry.
     */
    public void setUserData(HashMap<String, String> params) {
        params.put("authtoken", SessionManager.getSessionToken(getActivity()));
    }

    /**
     * Creates the StateHolder lazily from the class name and arguments and stores it, so later
     * calls return the same instance.
     */
    public StateHolder onSaveViewSettings() {
        StateHolder stateHolder = getStateHolder();
        if (stateHolder == null) {
            stateHolder = new StateHolder(getClass().getName(), getArguments());
            setStateHolder(stateHolder);
        }

        return stateHolder;
    }

    /**
     * Checks the host activity types in this order; any other host means the call does nothing.
     */
    public void showNextScreen(BaseFragment justShowNext) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showNextScreen(justShowNext);
        } else if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showNextScreen(justShowNext);
        } else if (getActivity() instanceof BaseSlidingACBActivity) {
            ((BaseSlidingACBActivity) getActivity())
                    .showNextScreen(justShowNext);
        }
    }

    public void popScreen() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).popScreen();
        } else if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).popScreen();
        } else if (getActivity() instanceof BaseSlidingACBActivity) {
            ((BaseSlidingACBActivity) getActivity()).popScreen();
        }
    }

    /**
     * Clears every child of mView's parent, not only mView, so the cached view can be attached to
     * a new container.
     */
    public void freeFromLastParent() {
        if( mView != null ) {
            ViewGroup vg = (ViewGroup) (mView.getParent());
            if (vg != null) {
                vg.removeAllViews();
            }
        }
    }

    public StateHolder getStateHolder() {
        return stateHolder;
    }

    public void setStateHolder(StateHolder stateHolder) {
        this.stateHolder = stateHolder;
    }

    public Context getFragmentContext() {
        return fragmentContext;
    }

    public void setFragmentContext(Context fragmentContext) {
        this.fragmentContext = fragmentContext;
    }

    /**
     * Requires a StateHolder to exist, because getStateHolder() is dereferenced directly;
     * onSaveViewSettings creates one.
     */
    public void resetToReload() {
        mView = null;
        getStateHolder().setTag(null);
    }

    public void doLocalization() {
    }

    protected void onBidConfirmed(int p){}

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * Slides the label in from an offset equal to its own width to 0 over delay milliseconds, and
     * fillAfter keeps it at the end position.
     */
    private void showLoadingLabel(int delay){
        // No layout gives the label, so without one there is nothing to slide.
        if (moreDataLayout == null)
            return;
        moreDataLayout.setVisibility(View.VISIBLE);
        int width = moreDataLayout.getWidth();
        TranslateAnimation animate = new TranslateAnimation(Animation.ABSOLUTE, width, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE  , 0 );
        animate.setDuration(delay);
        animate.setFillAfter( true );
        moreDataLayout.setAnimation( animate );
        moreDataLayout.startAnimation(animate);
    }

    /**
     * Reverse of showLoadingLabel: it slides from 0 out to its width and stays there, leaving
     * visibility unchanged. A view that is not yet laid out has width 0 and does not visibly move.
     */
    protected void hideLoadingLabel( int delay ){
        if (moreDataLayout == null)
            return;
        int width = moreDataLayout.getWidth();
        TranslateAnimation animate = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, width, Animation.ABSOLUTE, 0, Animation.ABSOLUTE  , 0 );
        animate.setDuration(delay);
        animate.setFillAfter( true );
        moreDataLayout.setAnimation(animate);
        moreDataLayout.startAnimation(animate);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Replaces any existing progress dialog. If mView is null the exception is swallowed and no
     * dialog appears.
     */
    public void showProgressDialog(String msg) {
        try {
            dismissProgressDialog();
            progressDialog = new IQProgressDialog();
            progressDialog.init(mView.getContext(), msg);
        }catch (Exception e) {

        }
    }

    /**
     * When no dialog is tracked, it returns a fresh, uninitialised instance that is not stored.
     */
    public IQProgressDialog getProgressDialog() {
        if( progressDialog != null ) {
            return progressDialog;
        }else {
            return new IQProgressDialog();
        }
    }

    /**
     * Both cancel and dismiss are called, and exceptions are ignored, so it can be called whether
     * or not a dialog is showing.
     */
    public void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.cancel();
                progressDialog.dismiss();

            }
        }catch (Exception e) {

        }
    }

    public void updateUserLoggedInStatus() {

    }

    /**
     * Ensures a progress dialog does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
    }

    @Override
    public void onIQDialogClose(int diaogCloseFor, boolean isOK) {

    }

    @Override
    public void onIQDialogCancel(int dialogType, boolean isCancelButtonPressed) {

    }

    /**
     * An OK from any dialog that reports to this fragment closes the current error dialog.
     */
    @Override
    public void onIQDialogOk(int IQDialogType, Object optionalData) {
        if (errMsgdialog != null) {
            errMsgdialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onIQDialogSelection(int IQDialogType, Object optionalData) {

    }

    @Override
    public void onIQDialogReset(int IQDialogType, Object optionalData) {

    }

    /**
     * Shown with show(), not a state-loss commit, and no listener is set, so its buttons do not
     * call back into this fragment.
     */
    public void promptUserToLogin() {
        IQTextMessageDialog textMessageDialog1 = new IQTextMessageDialog();
        String msg = phrases.getPhrase("lblPleaseRegisterOrLogin");
        textMessageDialog1.init(msg, false);
        textMessageDialog1.setIQDialogType(104);
        textMessageDialog1.show(getFragmentManager(), "");
    }

    /**
     * Closes the previous error dialog first, so only one is open at a time. Setting this as the
     * listener routes its OK to onIQDialogOk.
     */
    public void showErrorMessage(String msg) {
        dismisErrorMsgDialog();

        errMsgdialog = new IQTextMessageDialog();
        errMsgdialog.init(msg, false);
        errMsgdialog.setIQDialogType(113);
        errMsgdialog.setiQDialogListener(this);
        getFragmentManager().beginTransaction().add(errMsgdialog, "").commitAllowingStateLoss();
    }

    public void dismisErrorMsgDialog() {
        if (errMsgdialog != null) {
            if (errMsgdialog.isVisible()) {
                errMsgdialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Unlike promptUserToLogin, this sets the fragment as listener, so its buttons reach the
     * onIQDialog callbacks.
     */
    public void promptUserToLoginForWatching() {
        IQTextMessageDialog textMessageDialog1 = new IQTextMessageDialog();
        String msg = phrases.getPhrase("msgPleaseSignRegisterToWatch");
        textMessageDialog1.init(msg, false);
        textMessageDialog1.setIQDialogType(104);
        textMessageDialog1.setiQDialogListener(this);
        textMessageDialog1.show(getFragmentManager(), "");
    }

    /**
     * Both success overloads only close the progress dialog; subclasses add their own handling.
     */
    @Override
    public void onUploadDone(String responseCode, JSONObject response) {
        dismissProgressDialog();
    }

    @Override
    public void onUploadDone(String responseCode, String messsage) {
        dismissProgressDialog();
    }

    /**
     * The dialog is created before the check but is shown only inside it.
     */
    @Override
    public void onErrorUpload(String responseCode, BaseVO response) {
        dismissProgressDialog();
        IQTextMessageDialog dialog = new IQTextMessageDialog();
        // A dialog appears only when the response carries an error and the screen is still
        // shown. Language 0 picks English and any other value picks Arabic. A null or empty
        // message falls back to the generic server-error phrase.
        if ( response != null && response.getError() != null && isAdded() ) {
            String errMsg = response.getError() != null ? (Consts.CURRENTLANGUAGE == 0 ? response.getError().getEn() : response.getError().getAr()) : "";
            if (errMsg == null || errMsg.equals("")) {
                errMsg = phrases.getPhrase("errServerError");
            }
            dialog.init(errMsg, true);
            getFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
        }
    }

    /**
     * Prefixes the category with the language, e.g. category "Bid" in Arabic becomes "AR/Bid". A
     * null or empty category sends nothing, and the action is not checked.
     */
    public void sendGAEvent( String category, String action ){
        if (category != null && category.length() > 0) {
            category = getLocale() + category;
            Log.i("GA", "Event:Category "+category+" Action "+action);
            mTracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).build());
        }
    }

    /**
     * Same prefixing as sendGAEvent: screen "Home" in English is sent as "EN/Home". A null or
     * empty name sends nothing.
     */
    public void sendGAViewScreen(String screen) {
        if (screen != null && screen.length() > 0) {
            screen = getLocale() + screen;
            Log.i("GA", "Setting screen name: " + screen);
            mTracker.setScreenName(screen);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * Here 0 gives English and any other value Arabic.
     */
    private String getLocale() {
        return Consts.CURRENTLANGUAGE == 0 ? "EN/" : "AR/";
    }
}
