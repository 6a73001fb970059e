/*
 * Base activity built on FragmentActivity, with no custom action bar. It locks the orientation by
 * device type, scales fonts and plays a language-dependent enter animation. Navigation, requests,
 * toasts and dialogs use the same PageManager, EARequestManager and dialog helpers as the
 * action-bar variant. onAPIResponse shows every complete error and ignores no codes.
 */
package com.ea.arabianauction.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.legacy.app.ActionBarDrawerToggle;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.dialogs.IQProgressDialog;
import com.ea.arabianauction.dialogs.IQTextMessageDialog;
import com.ea.arabianauction.fragments.BaseFragment;
import com.ea.arabianauction.fragments.SideMenuFragment;
import com.ea.arabianauction.interfaces.ServerCallback;
import com.ea.arabianauction.manager.PageManager;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.server.EARequestManager;
import com.ea.arabianauction.util.Util;

import java.util.HashMap;

public class BaseActivity extends FragmentActivity implements View.OnClickListener,
        ServerCallback
{

    protected ActionBar actionBar;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    protected SideMenuFragment navigationDrawerFrag;
    private FrameLayout mDrawerFrameLayout;

    /**
     * Created with the field, before onCreate; all navigation and back handling delegate to it.
     */
    protected PageManager pageManager = new PageManager(this, 3);
    protected String LOG_TAG = "MyRegistry : ";
    protected Toast mToast;
    private IQProgressDialog progressDialog;
    private IQTextMessageDialog errMsgdialog;

    protected PhrasesManager phrases;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Orientation is requested before super.onCreate. Smartphones are locked to portrait, and
        // all other devices to landscape that follows the sensor.
        if (Consts.IS_SMARTPHONE)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        super.onCreate(savedInstanceState);
        Util.adjustFontScale(this, this.getResources().getConfiguration());

            // Language 0 enters from the right; any other language enters from the left.
            if (Consts.CURRENTLANGUAGE == 0 ) {

                this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.scale_exit);
            }else{
                this.overridePendingTransition(R.anim.slide_in_from_left, R.anim.scale_exit);
            }


        // A single reusable toast; showToast only swaps its text.
        mToast = Toast.makeText(BaseActivity.this, "", 500);
        phrases = PhrasesManager.getInstance();

    }

    protected void onResume()
    {
        super.onResume();
        if (pageManager != null)
        {
            pageManager.onResume();
        }

    }

    public void onBackPressed()
    {
        // The activity finishes only when PageManager did not consume back, and then plays an exit
        // animation that mirrors the enter side.
        if (!pageManager.onBackPressed())
        {
            super.onBackPressed();

            if (Consts.CURRENTLANGUAGE == 0) {
                this.overridePendingTransition(R.anim.scale_enter,
                        R.anim.slide_exit_to_right);
            }else{
                this.overridePendingTransition(R.anim.scale_enter,
                        R.anim.slide_exit_to_left);
            }

        }
    }

    public void setTagToPreviousState(Object val)
    {
        pageManager.setTagToPreviousState(val);
    }

    public void showNextScreen(BaseFragment screen)
    {
        pageManager.pushScreen(screen);
    }

    public void popScreen() {
        // Removes the top screen through PageManager without going through the back handling.
        pageManager.popScreen();
    }

    /**
     * Removes all screenings from stack and show current screen
     * @param screen Screen to display as new root
     */
    public void showAsRootScreen(BaseFragment screen)
    {
        pageManager.pushAsRootScreen(screen);
    }

    public void showToast(String msg)
    {
        try
        {
            mToast.setText(msg);
            mToast.show();
        }
        catch (Exception e)
        {

        }
    }

    public void setUserData(HashMap<String, String> map)
    {
        // Puts the current session token into the caller's map under "authtoken", replacing any
        // earlier value.
        map.put("authtoken", SessionManager.getSessionToken(this));
    }

    public void placeRequest(String aUrl, Class aClass,
            HashMap<String, String> aReqMap, boolean httpPost)
    {
        // This activity is the callback, so replies come back to onAPIResponse or onErrorResponse.
        EARequestManager.getInstance(BaseActivity.this).placeRequest(aUrl,
                aClass, BaseActivity.this, aReqMap, httpPost);
    }

    public Object getTagFromPreviousState()
    {
        return pageManager.getTagFromPreviousState();
    }

    protected void showProgressDialog(String message)
    {
        // Dismisses any showing dialog first, so at most one progress dialog is shown at a time.
        dismissProgressDialog();
        progressDialog = new IQProgressDialog();
        progressDialog.init(BaseActivity.this, message);

    }

    public void dismissProgressDialog()
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    @Override
    public void complete(int id)
    {

    }

    @Override
    public void onClick(View arg0)
    {

    }

    @Override
    public void onAPIResponse(Object response, String reqTag)
    {

        // Each response must be a BaseVO, or the cast throws.
        BaseVO bAsevo = (BaseVO) response;

        com.ea.arabianauction.modal.Error error = bAsevo.getError();

        // The dialog is shown only when the code, English text and Arabic text are all non-null.
        // No error code is exempted here.
        if(error != null && error.getCode() != null && error.getEn() != null && error.getAr() !=null)
        {

            // Only language 1 shows Arabic; all other values fall back to English.
            if (Consts.CURRENTLANGUAGE == 1)
            {
                showErrorMessage(bAsevo.getError().getAr());
            }
            else
            {
                showErrorMessage(bAsevo.getError().getEn());
            }

        }
    }

    @Override
    public void onErrorResponse(VolleyError error, String reqTag)
    {


    }

    public void showErrorMessage(String errMsg)
    {
        // Replaces any earlier error dialog with a new one of type 113.
        dismisErrorMsgDialog();
        errMsgdialog = new IQTextMessageDialog();
        errMsgdialog.init(errMsg, false);
        errMsgdialog.setIQDialogType(113);
        // commitAllowingStateLoss lets the dialog be added after state has been saved without
        // throwing.
        getSupportFragmentManager().beginTransaction().add(errMsgdialog, "").commitAllowingStateLoss();

    }

    public void dismisErrorMsgDialog()
    {
        if (errMsgdialog != null)
        {
            // The reference is not cleared after dismissal; a second call simply dismisses the
            // same dialog again.
            errMsgdialog.dismissAllowingStateLoss();
        }
    }


    public String getLocalizationString(String phraseKey) {
       return "";
    }

}
