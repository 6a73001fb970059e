/*
 * Hosts the account section and picks one content fragment from the boolean flags in the launch
 * intent's extras. On phones the chosen fragment is shown through showNextScreen, and a bottom bar
 * fragment is added to fragment_menu. On tablets the plain content container is hidden in favour
 * of a two-pane layout holding a profile content fragment and a side menu fragment; the
 * flag-selected fragment is then shown too. The side menu reference is kept so that updateDocsMenu
 * and the delayed communication-preference step can reach it.
 */
package com.ea.arabianauction.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;

import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.BottomBarFragment;
import com.ea.arabianauction.fragments.ChangeEmailFragment;
import com.ea.arabianauction.fragments.ChangePasswordFragment;
import com.ea.arabianauction.fragments.CommunicationPreferrenceFragment;
import com.ea.arabianauction.fragments.EditMyProfileFragment;
import com.ea.arabianauction.fragments.LicenseUploadFragment;
import com.ea.arabianauction.fragments.MyAccountDashboardFragment;
import com.ea.arabianauction.fragments.MyDocumentInfoFragment;
import com.ea.arabianauction.fragments.MyPersonalInfoFragment;
import com.ea.arabianauction.fragments.MyProfileContentFragment;
import com.ea.arabianauction.fragments.MyProfileMenuFragment;
import com.ea.arabianauction.fragments.MyTrafficInfoFragment;
import com.ea.arabianauction.fragments.PlateUploadFragment;
import com.ea.arabianauction.fragments.TrafficFileUploadFragment;
import com.ea.arabianauction.fragments.UploadNewDocumentFragment;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.util.Util;

public class MyAccountActivity extends BaseSlidingACBActivity {

    private BottomBarFragment bottomBarFrag;
    private MyAccountDashboardFragment contentFrag;
    private EditMyProfileFragment editProfileFragment;
    private MyTrafficInfoFragment myTrafficInfoFragment;
    private TrafficFileUploadFragment trafficFileUploadFragment;
    private MyPersonalInfoFragment myPersonalInfoFragment;
    private PlateUploadFragment plateUploadFragment;
    private MyDocumentInfoFragment myDocumentInfoFragment;
    private UploadNewDocumentFragment uploadNewDocumentFragment;
    private CommunicationPreferrenceFragment communicationPreferrenceFragment;
    private LicenseUploadFragment licenseUploadFragment;
    private ChangePasswordFragment changePasswordFragment;
    private ChangeEmailFragment changeEmailFragment;
    private MyProfileContentFragment myProfileContentFragment;
    private MyProfileMenuFragment myProfileMenuFragment;
    private Handler timerHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        isACBHomeBackEnabled = true;

        // Unlike the message screens, the locale here is applied before super.onCreate.
        if (Consts.CURRENTLANGUAGE == 1) {
            Util.setLocale(this, "ar");
        } else {
            Util.setLocale(this, "en");
        }

        super.onCreate(savedInstanceState);
        // These extras are read without a null check in updateFragmentContent, so this activity
        // expects to be started with extras present.
        Bundle extras = getIntent().getExtras();
        if (!Util.isTablet(this)) {

            // Nothing is added or re-bound after recreation on phones, so the fragment fields stay
            // null there.
            if (savedInstanceState == null) {
                updateFragmentContent(extras);
                bottomBarFrag = new BottomBarFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_menu, bottomBarFrag).commit();
            }
        } else {

            // Tablets swap the visible container: the single content frame is hidden and the
            // two-pane profile layout is shown.
            findViewById(R.id.fragment_content).setVisibility(View.GONE);
            findViewById(R.id.fragment_myprofile_layout).setVisibility(View.VISIBLE);

            if (savedInstanceState == null) {
                // Both tablet panes receive the same extras bundle as their arguments.
                myProfileContentFragment = new MyProfileContentFragment();
                myProfileContentFragment.setArguments(extras);
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_myprofilemain_content, myProfileContentFragment).commit();

                myProfileMenuFragment = new MyProfileMenuFragment();
                myProfileMenuFragment.setArguments(extras);

                getSupportFragmentManager().beginTransaction().add(R.id.fragment_myprofilesidemenu, myProfileMenuFragment).commit();

                // This runs after both panes are added, so myProfileMenuFragment is already set
                // when the communication-preference branch uses it.
                updateFragmentContent(extras);
            } else {
                // Only the side menu is looked up again on recreation, because it is the fragment
                // that other methods call into.
                myProfileMenuFragment = (MyProfileMenuFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_myprofilesidemenu);
            }
        }
    }

    /**
     * The flags are checked in a fixed order and the first true one wins. For example, extras with
     * both ACCOUNT_EDITPROFILE and ACCOUNT_CHANGE_EMAIL show the edit-profile fragment. Missing
     * keys read as false, and if no flag is true nothing is shown.
     */
    public void updateFragmentContent(Bundle extras) {

        if (extras.getBoolean("ACCOUNT_DASHBOARD")) {
            contentFrag = new MyAccountDashboardFragment();
            contentFrag.setArguments(extras);
            showNextScreen(contentFrag);
        } else if (extras.getBoolean("ACCOUNT_EDITPROFILE")) {
            editProfileFragment = new EditMyProfileFragment();
            editProfileFragment.setArguments(extras);
            showNextScreen(editProfileFragment);
        } else if (extras.getBoolean("ACCOUNT_TRAFFICFILEINFO")) {
            myTrafficInfoFragment = new MyTrafficInfoFragment();
            myTrafficInfoFragment.setArguments(extras);
            showNextScreen(myTrafficInfoFragment);
        } else if (extras.getBoolean("ACCOUNT_MYPERSONALINFO")) {
            myPersonalInfoFragment = new MyPersonalInfoFragment();
            myPersonalInfoFragment.setArguments(extras);
            showNextScreen(myPersonalInfoFragment);
        } else if (extras.getBoolean("ACCOUNT_MYDOCUMENTSINFO")) {
            myDocumentInfoFragment = new MyDocumentInfoFragment();
            // Writes the flag into the bundle before handing it to the fragment, so the document
            // fragment opens with upload mode off.
            extras.putBoolean("ACCOUNT_DOCUMENT_UPLOAD_MODE", false);
            myDocumentInfoFragment.setArguments(extras);
            showNextScreen(myDocumentInfoFragment);
        } else if (extras.getBoolean("ACCOUNT_CHANGE_EMAIL")) {
            changeEmailFragment = new ChangeEmailFragment();
            changeEmailFragment.setArguments(extras);
            showNextScreen(changeEmailFragment);
        } else if (extras.getBoolean("ACCOUNT_CHANGE_PASSWORD")) {
            changePasswordFragment = new ChangePasswordFragment();
            changePasswordFragment.setArguments(extras);
            showNextScreen(changePasswordFragment);
        } else if (extras.getBoolean("ACCOUNT_PASSPORT_UPLOAD") || extras.getBoolean("ACCOUNT_UPLOAD")) {
            uploadNewDocumentFragment = new UploadNewDocumentFragment();
            uploadNewDocumentFragment.setArguments(extras);
            showNextScreen(uploadNewDocumentFragment);
        } else if (extras.getBoolean("ACCOUNT_COMMUNICATION_PREF")) {

            communicationPreferrenceFragment = new CommunicationPreferrenceFragment();
            communicationPreferrenceFragment.setArguments(extras);

            // On tablets this fragment is added straight into the main content pane instead of
            // going through showNextScreen. The side menu update is then posted to run 1000 ms
            // later on a Handler rather than immediately.
            if (Util.isTablet(this)) {
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_myprofilemain_content, communicationPreferrenceFragment).commit();
                timerHandler = new Handler();
                timerHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        myProfileMenuFragment.setCommPrefMenuUI();
                    }
                }, 1000);
            } else {
                showNextScreen(communicationPreferrenceFragment);
            }
        } else if (extras.getBoolean("ACCOUNT_LICENSE_UPLOAD")) {
            licenseUploadFragment = new LicenseUploadFragment();
            licenseUploadFragment.setArguments(extras);
            showNextScreen(licenseUploadFragment);
        } else if (extras.getBoolean("ACCOUNT_TRAFFICFILE_UPLOAD")) {
            trafficFileUploadFragment = new TrafficFileUploadFragment();
            trafficFileUploadFragment.setArguments(extras);
            showNextScreen(trafficFileUploadFragment);
        } else if (extras.getBoolean("ACCOUNT_VEHICLEPLATE_UPLOAD")) {
            plateUploadFragment = new PlateUploadFragment();
            plateUploadFragment.setArguments(extras);
            showNextScreen(plateUploadFragment);
        }
    }

    /**
     * Delegates to the side menu fragment, which is set only on tablets. On phones the field is
     * null, so this is meant for the tablet layout.
     */
    public void updateDocsMenu(int index) {
        myProfileMenuFragment.updateDocsMenu(index);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.subactivities_menu, menu);
        return true;
    }

    @Override
    public void onBackIconPressed() {
        finish();
    }
}
