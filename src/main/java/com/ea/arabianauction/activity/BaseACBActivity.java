/*
 * Base activity for screens that use the support action bar. onCreate sets the layout direction,
 * scales fonts, plays an enter animation that depends on the language, builds a custom action bar
 * on phones only, and fetches the analytics tracker. Screen navigation and back handling go
 * through a PageManager. Network calls go through EARequestManager with this activity as the
 * callback, and onAPIResponse shows a localized error dialog except for four codes that it
 * ignores. The side drawer works only after setDrawerToggle has run, because the menu item and
 * toggleSideMenu use mDrawerLayout.
 */
package com.ea.arabianauction.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import com.android.volley.VolleyError;
import com.ea.arabianauction.ArabianAuction;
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
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;

public class BaseACBActivity extends AppCompatActivity implements
        View.OnClickListener, ServerCallback {

    protected ActionBar actionBar;
    protected DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    protected SideMenuFragment navigationDrawerFrag;
    public FrameLayout mDrawerFrameLayout;
    public ImageView action_back;
    public ImageView action_logo;
    private TextView action_title;

    /**
     * Created during field initialisation, so it exists before onCreate runs; every navigation and
     * back method below delegates to this one instance.
     */
    protected PageManager pageManager = new PageManager(this, 3);
    protected String LOG_TAG = "MyRegistry : ";
    protected Toast mToast;
    private IQProgressDialog progressDialog;
    private IQTextMessageDialog errMsgdialog;

    protected PhrasesManager phrases;

    /**
     * The Google Analytics tracker.
     */
    private Tracker mTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Called before super.onCreate, so the decor view already has its direction when the base
        // class builds the activity.
        forceRTLIfSupported();
        super.onCreate(savedInstanceState);

        // Rescales fonts from the current configuration before any view is inflated.
        Util.adjustFontScale(this, this.getResources().getConfiguration());


            // Language 0 slides the new screen in from the right; any other language slides it in
            // from the left. The outgoing screen scales in both cases.
            if (Consts.CURRENTLANGUAGE == 0 ) {
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.scale_exit);
            }else{
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.scale_exit);
            }


        // A single Toast with empty text is created once, so showToast can replace its text
        // instead of stacking new toasts.
        mToast = Toast.makeText(BaseACBActivity.this, "", Toast.LENGTH_SHORT);
        phrases = PhrasesManager.getInstance();
		// Tablets skip the custom bar, so action_title, action_back and action_logo stay null
		// there and must not be used on tablets.
		if (Util.isTablet(BaseACBActivity.this)) {
		} else {
			// The custom view below needs the theme to supply a support action bar.
			actionBar = getSupportActionBar();


					// The custom view fills the whole bar and is anchored to the left.
					ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
							ActionBar.LayoutParams.MATCH_PARENT,
							ActionBar.LayoutParams.MATCH_PARENT,
							Gravity.LEFT);

					// Custom action bar view
					View inflate = LayoutInflater.from(BaseACBActivity.this).inflate(
							R.layout.custom_action_bar, null);
					actionBar.setCustomView(inflate, lp);
					actionBar.setDisplayShowCustomEnabled(true);

					action_title = (TextView) inflate.findViewById(R.id.maction_title);
					action_back = (ImageView) inflate.findViewById(R.id.action_back);
					action_logo = (ImageView) inflate.findViewById(R.id.action_logo);


					// The title text comes from the phrases table, not from a string resource.
					action_title.setText(phrases.getPhrase("lblArabianAuction"));


					action_back.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					});

					// The logo closes the screen only while the back arrow is visible or
					// INVISIBLE. A subclass that sets action_back to GONE makes the logo do
					// nothing.
					action_logo.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (action_back.getVisibility() != View.GONE) {
								finish();
							}
						}
					});

		}
        // Obtain the shared Tracker instance.
        ArabianAuction application = (ArabianAuction) getApplication();
        // sendGAEvent depends on this tracker.
        mTracker = application.getDefaultTracker();
    }


    /**
     * On tablets the direction follows the language (0 gives LTR, any other gives RTL). On phones
     * it is always LTR, whatever the language.
     */
    public void forceRTLIfSupported() {
        if (Util.isTablet(BaseACBActivity.this)) {
            if (Consts.CURRENTLANGUAGE == 0) {
                getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            } else {
                getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            }
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    /**
     * Needs a content view that contains drawer_layout and navigation_drawer. Each call puts a new
     * SideMenuFragment into the drawer container. Open and close events are ignored.
     */
    public void setDrawerToggle() {

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerFrameLayout = (FrameLayout) findViewById(R.id.navigation_drawer);
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
                GravityCompat.START);

        navigationDrawerFrag = new SideMenuFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.navigation_drawer, navigationDrawerFrag).commit();

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, // host
                // Drawer
                R.drawable.acb_icon_back, R.string.drawer_open,
                R.string.drawer_close) {
            public void onDrawerClosed(View view) {
            }

            public void onDrawerOpened(View drawerView) {

            }
        };

        // Registers the toggle so that drawer slide and open or close events reach it.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that every inflated view passes through its
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    protected void onResume() {
        super.onResume();
        if (pageManager != null) {
            pageManager.onResume();
        }

    }

    public void onBackPressed() {
        // PageManager handles back first. Only when it returns false does the activity finish,
        // with an exit animation that mirrors the enter direction.
        if (!pageManager.onBackPressed()) {
            super.onBackPressed();

            if (Consts.CURRENTLANGUAGE == 0) {
                overridePendingTransition(R.anim.scale_enter,
                        R.anim.slide_exit_to_right);
            } else {
                overridePendingTransition(R.anim.scale_enter, R.anim.slide_exit_to_left);
            }
        }
    }

    /**
     * Stores a value that getTagFromPreviousState later returns through the same PageManager.
     */
    public void setTagToPreviousState(Object val) {
        pageManager.setTagToPreviousState(val);
    }

    public void showNextScreen(BaseFragment screen) {
        pageManager.pushScreen(screen);
    }

    /**
     * Removes all screenings from stack and show current screen
     *
     * @param screen Screen to display as new root
     */
    public void showAsRootScreen(BaseFragment screen) {
        pageManager.pushAsRootScreen(screen);
    }

    /**
     * Any exception while showing the toast is swallowed, so a failed toast never interrupts the
     * caller.
     */
    public void showToast(String msg) {
        try {
            mToast.setText(msg);
            mToast.show();
        } catch (Exception e) {

        }
    }

    public void setUserData(HashMap<String, String> map) {
        // Adds or overwrites the "authtoken" entry in the caller's own map with the current
        // session token.
        map.put("authtoken", SessionManager.getSessionToken(this));
    }

    public void placeRequest(String aUrl, Class aClass,
                             HashMap<String, String> aReqMap, boolean httpPost) {
        // Passes this activity as the callback, so replies arrive at onAPIResponse or
        // onErrorResponse below.
        EARequestManager.getInstance(BaseACBActivity.this).placeRequest(aUrl,
                aClass, BaseACBActivity.this, aReqMap, httpPost);
    }

    public Object getTagFromPreviousState() {
        return pageManager.getTagFromPreviousState();
    }

    protected void showProgressDialog(String message) {
        // Any dialog still showing is dismissed first, so this activity shows at most one progress
        // dialog at a time.
        dismissProgressDialog();
        progressDialog = new IQProgressDialog();
        progressDialog.init(BaseACBActivity.this, message);

    }

    @Override
    public void complete(int id) {

    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View arg0) {

    }

    @Override
    public void onAPIResponse(Object response, String reqTag) {

        // Every response handled here must be a BaseVO; any other type throws ClassCastException.
        BaseVO bAsevo = (BaseVO) response;

        com.ea.arabianauction.modal.Error error = bAsevo.getError();

        // Nothing is shown unless the code and both the English and Arabic texts are present.
        // Codes 299, 871, 211 and 898 are then ignored silently.
        if (error != null && error.getCode() != null && error.getEn() != null && error.getAr() != null) {

            // These error codes are not shown to the user here
            if (error.getCode().equals("299")) {

            } else if (error.getCode().equals("871")) {

            } else if (error.getCode().equals("211")) {

            } else if (error.getCode().equals("898")) {

            } else {

                // Only language 1 picks the Arabic text and every other value picks English, while
                // getLocale treats only 0 as English.
                if (Consts.CURRENTLANGUAGE == 1) {
                    showErrorMessage(bAsevo.getError().getAr());
                } else {
                    showErrorMessage(bAsevo.getError().getEn());
                }
            }
        }

    }


    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.subactivities_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public String getLocalizationString(String phraseKey) {

        return "";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {


            // The home arrow goes through onBackPressed, so PageManager gets the first chance to
            // pop a screen.
            case android.R.id.home:
                onBackPressed();
                break;

            // Opens the drawer on the right edge when it is closed, and closes it otherwise.
            // mDrawerLayout is set only by setDrawerToggle.
            case R.id.action_menu:

                if (!mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    mDrawerLayout.openDrawer(Gravity.RIGHT);
                } else {
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                }
                break;


            case R.id.action_localization:

                switchLocalization();

                break;


            default:
                break;

        }
        // Every case, handled or not, still falls through to the framework handler.
        return super.onOptionsItemSelected(item);
    }

    private void switchLocalization() {

    }

    public void toggleSideMenu() {
        // Same open or close toggle on the right edge as the action_menu item, for callers that
        // are not menu items.
        if (!mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.openDrawer(Gravity.RIGHT);
        } else {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, String reqTag) {


    }

    private class DrawerItemClickListener implements
            AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            selectItem(position);
        }
    }

    private void selectItem(int position) {

    }


    /**
     * On phones, "SIGNUP_VIEW" opens RegistrationActivity with IS_REGISTRATION set to true, and
     * any other value opens LoginActivity. On tablets every value opens
     * TabletLoginRegisterActivity. On phones viewOption must not be null.
     */
    public void showLogin(String viewOption) {
        Intent i = null;
        if (!Util.isTablet(this))
            if (viewOption.equals("SIGNUP_VIEW")) {
                i = new Intent(BaseACBActivity.this, RegistrationActivity.class);
                i.putExtra("IS_REGISTRATION", true);
            } else {
                i = new Intent(BaseACBActivity.this, LoginActivity.class);
            }
        else {
            i = new Intent(BaseACBActivity.this,
                    TabletLoginRegisterActivity.class);
        }
        // Every target gets the requested view option as VIEW_OPTION, for example "SIGNUP_VIEW" on
        // both phone and tablet.
        i.putExtra("VIEW_OPTION", viewOption);
        startActivity(i);
    }

    public void showErrorMessage(String errMsg) {
        // Any earlier error dialog is dismissed first, so the newest message replaces the old one.
        dismisErrorMsgDialog();
        errMsgdialog = new IQTextMessageDialog();
        errMsgdialog.init(errMsg, false);
        errMsgdialog.setIQDialogType(113);
        // commitAllowingStateLoss lets the dialog be added even after onSaveInstanceState, where a
        // plain commit would throw.
        getSupportFragmentManager().beginTransaction().add(errMsgdialog, "").commitAllowingStateLoss();

    }

    public void dismisErrorMsgDialog() {
        if (errMsgdialog != null) {
            // The field keeps pointing at the dismissed dialog; calling this again is harmless
            // because the dialog is dismissed each time.
            errMsgdialog.dismissAllowingStateLoss();
        }
    }


    public void sendGAEvent(String category, String action) {
        // A null or empty category sends nothing. Otherwise the category gets a language prefix:
        // with language 0, "Bid" is sent as "EN/Bid".
        if (category != null && category.length() > 0) {
            category = getLocale() + category;
            Log.i("GA", "Event:Category " + category + " Action " + action);
            mTracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).build());
        }
    }

    private String getLocale() {
        // Only language 0 returns "EN/"; every other value returns "AR/".
        if (Consts.CURRENTLANGUAGE == 0) {
            return "EN/";
        }
        return "AR/";
    }

}
