/*
 * Hosts one of three fragments in fragment_content, chosen by intent extras: the registration form
 * when IS_REGISTRATION is true, password recovery when IS_FORGOTPWD is true, otherwise the
 * registration confirmation page. Each fragment receives the intent extras as arguments. On
 * recreation the restored fragment is kept rather than a new one added. The side drawer is locked
 * closed, and permission results reach only the registration form.
 */
package com.ea.arabianauction.activity;

import android.os.Bundle;
import android.view.Menu;

import androidx.drawerlayout.widget.DrawerLayout;

import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.RecoverPasswordFragment;
import com.ea.arabianauction.fragments.RegistrationConfirmFragment;
import com.ea.arabianauction.fragments.RegistrationFragment;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.util.Util;

/**
 * This activity provides Registration form. In this form user details are
 * filled and user is registered using it.
 *
 */
public class RegistrationActivity extends BaseSlidingACBActivity {

    /**
     * regFragment = fragment for  registration
     */
    private RegistrationFragment regFragment;

    /**
     * regConfirmFragment = fragment for  registration confirm page
     */
    private RegistrationConfirmFragment regConfirmFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isACBHomeBackEnabled = true;
        super.onCreate(savedInstanceState);

        // Locale is set on the application context; CURRENTLANGUAGE 1 means Arabic and any other
        // value English.
        if (Consts.CURRENTLANGUAGE == 1) {
            Util.setLocale(getApplicationContext(), "ar");
        } else {
            Util.setLocale(getApplicationContext(), "en");
        }

        // The second call replaces the first, leaving the drawer locked closed so it cannot be
        // swiped open.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // getExtras() is used directly, so the screen must be started with extras; IS_REGISTRATION
        // is checked first, so if both flags are true the form wins.
        if (getIntent().getExtras().getBoolean("IS_REGISTRATION", false)) {
            if (savedInstanceState == null) {
                regFragment = new RegistrationFragment();
                Bundle extras = getIntent().getExtras();
                regFragment.setArguments(extras);
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, regFragment).commit();
            } else {
                // Only this branch keeps a reference after recreation; regFragment stays null on
                // the other paths, so their permission results are not forwarded.
                regFragment = (RegistrationFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
            }
        } else if (getIntent().getExtras().getBoolean("IS_FORGOTPWD", false)) {
            // A recovery fragment is built on each creation but added only on the first; after
            // recreation the restored one is shown.
            RecoverPasswordFragment recoverPwdFrag = new RecoverPasswordFragment();
            Bundle extras = new Bundle();
            recoverPwdFrag.setArguments(getIntent().getExtras());
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, recoverPwdFrag).commit();
            }
        } else if (savedInstanceState == null) {
            regConfirmFragment = new RegistrationConfirmFragment();
            Bundle extras = getIntent().getExtras();
            regConfirmFragment.setArguments(extras);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, regConfirmFragment).commit();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the slide-in-from-bottom and fade-out transition on every resume.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.anim_fade_out);
    }

    public void onBackIconPressed() {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (regFragment != null) {
            regFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns true without inflating anything, so this screen adds no menu items.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

}
