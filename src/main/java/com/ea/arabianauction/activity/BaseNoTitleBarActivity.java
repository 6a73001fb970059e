/*
 * Base activity with no title bar, built on FragmentActivity. onCreate fetches the analytics
 * tracker and scales fonts inside a try block, so a failure there is only logged. Navigation and
 * back handling go through a PageManager; back plays no custom animation. onPause cancels any
 * pending run of mUpdateNotificationTask on mHandler. The nested BasePagerAdapter serves the
 * fragments added with addTab to a ViewPager.
 */
package com.ea.arabianauction.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.ea.arabianauction.ArabianAuction;
import com.ea.arabianauction.dialogs.IQProgressDialog;
import com.ea.arabianauction.dialogs.IQTextMessageDialog;
import com.ea.arabianauction.fragments.BaseFragment;
import com.ea.arabianauction.interfaces.ServerCallback;
import com.ea.arabianauction.manager.PageManager;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.server.EARequestManager;
import com.ea.arabianauction.util.Util;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseNoTitleBarActivity extends FragmentActivity implements
        View.OnClickListener, ServerCallback
{
    protected ListFragment mFrag;
    /**
     * Exists before onCreate, because every navigation method delegates to it.
     */
    protected PageManager pageManager = new PageManager(this, 3);
    protected String LOG_TAG = "MyRegistry : ";
    protected Toast mToast;
    private IQProgressDialog progressDialog;
    private IQTextMessageDialog errMsgdialog;

    /**
     * The Google Analytics tracker.
     */
    private Tracker mTracker;


    /**
     * Created when the activity is constructed, so it posts to the thread that creates the
     * activity.
     */
    private Handler mHandler = new Handler();

    private Runnable mUpdateNotificationTask = new Runnable()
    {
        public void run()
        {
        }
    };



    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // If the cast or getDefaultTracker throws, the stack trace is printed and mTracker stays
        // null.
        try
        {
            // Obtain the shared Tracker instance.
            ArabianAuction application = (ArabianAuction) getApplication();
            mTracker = application.getDefaultTracker();

            Util.adjustFontScale(this, this.getResources().getConfiguration());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    protected void onResume()
    {
        super.onResume();
        if (pageManager != null)
        {
            pageManager.onResume();
        }

    }

    protected void onPause()
    {
        super.onPause();
        // Cancels pending update runs whenever the screen leaves the foreground.
        stopNotificationCount();

    }

    private void stopNotificationCount()
    {
        if (mHandler != null)
        {
            try
            {
                // removeCallbacks removes only pending posts of this exact Runnable, and does
                // nothing when none are queued.
                mHandler.removeCallbacks(mUpdateNotificationTask);

            }
            catch (Exception e)
            {

            }

        }

    }

    public void onBackPressed()
    {
        // Back finishes the activity only when PageManager did not consume it. No exit animation
        // is set here.
        if (!pageManager.onBackPressed())
        {
            super.onBackPressed();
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
            // Unlike the other base activities, the toast is created lazily on the first call,
            // then reused.
            if (mToast == null)
            {
                mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            }
            mToast.setText(msg);
            mToast.show();
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public void onClick(View v)
    {

    }

    public void placeRequest(String aUrl, Class aClass,
                             HashMap<String, String> aReqMap, boolean httpPost)
    {
        // Uses the application context to get the request manager, with this activity as the
        // callback for replies.
        EARequestManager.getInstance(getApplicationContext()).placeRequest(
                aUrl, aClass, this, aReqMap, httpPost);
    }

    @Override
    public void onErrorResponse(VolleyError error, String reqTag)
    {

    }

    @Override
    public void onAPIResponse(Object response, String reqTag)
    {

        // Every response must be a BaseVO; any other type throws ClassCastException.
        BaseVO bAsevo = (BaseVO) response;

        com.ea.arabianauction.modal.Error error = bAsevo.getError();

        // An error dialog appears only when the code and both language texts are present. Language
        // 1 shows Arabic, and any other value shows English.
        if(error != null && error.getCode() != null && error.getEn() != null && error.getAr() !=null)
        {

            if (Consts.CURRENTLANGUAGE == 1) {
                showErrorMessage(bAsevo.getError().getAr());
            } else {
                showErrorMessage(bAsevo.getError().getEn());
            }
        }
    }

    protected void showProgressDialog(String message)
    {
        // Any showing progress dialog is dismissed before the new one is created, so only one
        // shows at a time.
        dismissProgressDialog();
        progressDialog = new IQProgressDialog();
        progressDialog.init(getBaseContext(), message);

    }

    protected void dismissProgressDialog()
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    /**
     * The constructor attaches the adapter to the given ViewPager at once, while the list is still
     * empty. Pages appear in the order addTab adds them. After adding tabs to an attached pager,
     * the caller must call notifyDataSetChanged, or ViewPager throws when the count changes.
     */
    public class BasePagerAdapter extends FragmentPagerAdapter
    {
        private List<Fragment> mFragments = new ArrayList<Fragment>();
        private ViewPager mPager;

        public BasePagerAdapter(FragmentManager fm, ViewPager vp)
        {
            super(fm);
            mPager = vp;
            mPager.setAdapter(this);

            for (int i = 0; i < 3; i++)
            {
            }
        }

        public void addTab(Fragment fragment)
        {
            mFragments.add(fragment);
        }

        public Fragment getItem(int position)
        {
            // Indexes straight into the list, so any position from 0 to getCount() - 1 is valid; a
            // larger one throws IndexOutOfBoundsException.
            return mFragments.get(position);
        }

        public int getCount()
        {
            return mFragments.size();
        }

    }

    public Object getTagFromPreviousState()
    {
        return pageManager.getTagFromPreviousState();
    }

    public void showErrorMessage(String errMsg)
    {
        // Any earlier error dialog is dismissed, then a new type-113 dialog is added with state
        // loss allowed.
        dismisErrorMsgDialog();
        errMsgdialog = new IQTextMessageDialog();
        errMsgdialog.init(errMsg, false);
        errMsgdialog.setIQDialogType(113);
        getSupportFragmentManager().beginTransaction().add(errMsgdialog, "").commitAllowingStateLoss();

    }

    public void dismisErrorMsgDialog()
    {
        if (errMsgdialog != null)
        {
            errMsgdialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void complete(int id)
    {

    }
}
