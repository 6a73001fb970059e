/*
 * Hosts the login screen. It applies the stored language and places a LoginFragment in the content
 * container. It keeps the side drawer locked, and it passes runtime permission results on to that
 * fragment. The fragment is created with the launch extras on a fresh start and looked up in the
 * fragment manager after recreation, so permission forwarding still works after a configuration
 * change.
 */
package com.ea.arabianauction.activity;

import android.os.Bundle;
import android.view.Menu;

import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.LoginFragment;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.util.Util;

public class LoginActivity extends BaseSlidingACBActivity {
    private LoginFragment loginFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the flag is already in place while the base setup
        // runs.
        isACBHomeBackEnabled = true;
        super.onCreate(savedInstanceState);


        // 1 = Arabic
        if(Consts.CURRENTLANGUAGE==1)
            Util.setLocale(this, "ar");
        else
            Util.setLocale(this, "en");


        // After recreation the system has already restored the fragment, so adding it again here
        // would put a second copy in the container.
        if (savedInstanceState == null) {
            loginFragment = new LoginFragment();
            Bundle bundle = getIntent().getExtras();
            loginFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, loginFragment).commit();
        } else {
            loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        }

        // 2 = locked open, 1 = locked closed
        mDrawerLayout.setDrawerLockMode(2);
        // The second call takes effect, so the drawer ends up locked closed.
        mDrawerLayout.setDrawerLockMode(1);
    }

    @Override
    protected void onResume() {


        super.onResume();
        // Applied on every resume, not only on the first launch.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.anim_fade_out);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onBackIconPressed() {
        finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // With no fragment reference the results are dropped.
        if (loginFragment != null) {
            loginFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
