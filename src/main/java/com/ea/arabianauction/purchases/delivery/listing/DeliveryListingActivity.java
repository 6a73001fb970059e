/*
 * Hosts the delivery address list screen. It creates or reuses a DeliveryListingFragment in the
 * content container and hands it the launching Intent's extras. It also keeps the fragment's edit
 * mode in step with the action bar's edit button.
 */
package com.ea.arabianauction.purchases.delivery.listing;

import android.os.Bundle;
import android.view.Menu;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.modal.Consts;

public class DeliveryListingActivity extends BaseSlidingACBActivity {

    DeliveryListingFragment deliveryListingFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager has already restored the fragment, so it is reused
        // instead of adding a second copy.
        if (savedInstanceState != null) {
            deliveryListingFragment = (DeliveryListingFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_content);
            if (deliveryListingFragment != null) {
                return;
            }
        }
        deliveryListingFragment = new DeliveryListingFragment();
        // The fragment reads deliveryMethodId, invoiceid, ADDRESS_ID and auctiontypeid from these
        // extras.
        deliveryListingFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_content, deliveryListingFragment).commit();

    }

    @Override
    protected void onResume() {
        super.onResume();


        // Each return to the screen leaves edit mode, both on the button and in the list.
        editMode = false;
        setEditActionButtonSelected(false);
        deliveryListingFragment.onEditModeChanged(editMode);

        setActionBarTitle(phrases.getPhrase("lblSelectAddress"));
        Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = 111;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.edit_menu, menu);
        return true;
    }


    @Override
    public void onClickEditActionButton() {
        super.onClickEditActionButton();

        // Passes on editMode as the superclass handler left it.
        deliveryListingFragment.onEditModeChanged(editMode);

    }
}
