/*
 * Shows the package benefits screen by hosting a PackageDetailsFragment, which receives the intent
 * extras as its arguments. On every resume it sets the title and sends an analytics screen name,
 * both from the same phrase key. The base context is wrapped with ViewPump so that view inflation
 * in this activity passes through that library.
 */
package com.ea.arabianauction.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;

import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.PackageDetailsFragment;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class PackageDetailsActivity extends BaseSlidingACBActivity {
    
    private PackageDetailsFragment packageDetailsFragment;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        isACBHomeBackEnabled = true;
        super.onCreate(savedInstanceState);
        // A fragment is created only on first creation. After recreation the restored fragment is
        // looked up in fragment_content instead of adding a duplicate.
        if (savedInstanceState == null) {
            packageDetailsFragment = new PackageDetailsFragment();
            Bundle extras = getIntent().getExtras();
            packageDetailsFragment.setArguments(extras);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, packageDetailsFragment).commit();
        } else {
            packageDetailsFragment = (PackageDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        }
    }
    
    @Override
    protected void onResume() {
        
        super.onResume();
        // The title is set on resume rather than in onCreate, so it is applied again each time the
        // screen returns. The analytics call passes the extra argument 0 to the phrase lookup.
        setActionBarTitle(phrases.getPhrase("lblMobilePackageBenefits"));
        sendGAViewScreen(phrases.getPhrase("lblMobilePackageBenefits", 0));
        
    }
    
    @Override
    protected void attachBaseContext(Context context) {
        
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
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
