/*
 * Hosts the delivery address form and passes all intent extras to it as arguments. The updateMode
 * extra, false when absent, switches the action bar title between the edit and add texts each time
 * the activity resumes.
 */
package com.ea.arabianauction.purchases.delivery.add;

import android.os.Bundle;
import android.view.Menu;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.modal.Consts;

public class AddDeliveryActivity extends BaseSlidingACBActivity {


    boolean updateMode;

    AddDeliveryFragment addDeliveryFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateMode=getIntent().getBooleanExtra("updateMode",false);
        if (savedInstanceState == null) {
            addDeliveryFragment=new AddDeliveryFragment();
            addDeliveryFragment.setArguments(getIntent().getExtras());

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_content, addDeliveryFragment)
                    .commit();
        } else {
            // After recreation the fragment manager has already restored the form, so it is looked
            // up here instead of being added a second time.
            addDeliveryFragment=(AddDeliveryFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        setActionBarTitle(phrases.getPhrase(updateMode ? "lblEditDelivery" : "lblDeliveryAddress"));
        Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = 111;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.subactivities_menu, menu);
        return true;
    }

}
