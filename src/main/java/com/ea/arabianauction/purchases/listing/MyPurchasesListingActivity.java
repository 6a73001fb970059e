/*
 * Hosts the purchases list screen by adding a MyPurchasesListingFragment to the fragment_content
 * container on first creation and picking up the restored one after recreation. Each resume sets
 * the action bar title from the phrase table and writes 111 into the shared Consts field, and the
 * options menu is inflated from subactivities_menu.
 */
package com.ea.arabianauction.purchases.listing;

import android.os.Bundle;
import android.view.Menu;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.modal.Consts;

public class MyPurchasesListingActivity extends BaseSlidingACBActivity
{
    MyPurchasesListingFragment myPurchasesListingFragment;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A null bundle means first creation; adding again on recreation would stack a second
        // fragment over the one the fragment manager restored.
        if (savedInstanceState == null)
        {
            myPurchasesListingFragment=new MyPurchasesListingFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content,myPurchasesListingFragment).commit();
        }
        else
        {
            myPurchasesListingFragment=(MyPurchasesListingFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        }

    }
    @Override
    protected void onResume() {

        super.onResume();
        setActionBarTitle(phrases.getPhrase("lblPurchases"));
        Consts.CURRENT_SELECTED_MYACCOUNT_ITEM=111;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.subactivities_menu, menu);
        return true;
    }
}
