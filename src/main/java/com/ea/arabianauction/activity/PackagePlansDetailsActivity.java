/*
 * Shows the plans for a package by hosting a PackagePlansDetailsFragment that receives the intent
 * extras. On resume it builds a two-line action bar title from the name and CURRENT_PRICE extras.
 * The base context is wrapped with ViewPump.
 */
package com.ea.arabianauction.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;

import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.PackagePlansDetailsFragment;
import com.ea.arabianauction.modal.Consts;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.NumberFormat;
import java.util.Locale;

public class PackagePlansDetailsActivity extends BaseSlidingACBActivity {
    
    private PackagePlansDetailsFragment packagePlansDetailsFragment;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        isACBHomeBackEnabled = true;
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            packagePlansDetailsFragment = new PackagePlansDetailsFragment();
            Bundle extras = getIntent().getExtras();
            packagePlansDetailsFragment.setArguments(extras);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, packagePlansDetailsFragment).commit();
        } else {
            packagePlansDetailsFragment = (PackagePlansDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        }
        
    }
    
    @Override
    protected void onResume() {
        
        super.onResume();
        
        // getLong yields 0 when CURRENT_PRICE is absent, so the title would then show a price of
        // 0.
        long currentPrice = getIntent().getExtras().getLong("CURRENT_PRICE");
        String name = getIntent().getExtras().getString("name");

        String title = name + " " + phrases.getPhrase("lblPlans");
        String displayString = "";
        // In English the currency label comes before the number; in the other language it comes
        // after. The number always uses US grouping, so 1250000 becomes "1,250,000".
        if(Consts.CURRENTLANGUAGE == 0) {
        	displayString = phrases.getPhrase("lblDinar")+ " " +NumberFormat.getNumberInstance(Locale.US).format(currentPrice);
        } else {
        	displayString = NumberFormat.getNumberInstance(Locale.US).format(currentPrice) + " " + phrases.getPhrase("lblDinar");
        	
        }
        displayString = phrases.getPhrase("lblCurrentPrice") + " : " + displayString;
        // The result is "<name> <plans phrase>" on the first line and "<current price phrase> :
        // <price>" on the second. For example, in English: "Gold Plans" followed by "Current Price
        // : Dinar 1,250,000".
        title =  title + "\n" + displayString;

        setActionBarTitle(title, false);
        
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
