/*
 * Hosts the cart listing fragment in the content container and gives it action-bar subtitle calls
 * for showing or clearing the cart countdown. On a fresh start it adds a new fragment. After
 * recreation it picks up the fragment that the fragment manager restored. The screen closes itself
 * whenever a screen it launched returns RESULT_OK.
 */
package com.ea.arabianauction.cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.modal.Consts;

public class MyCartActivity extends BaseSlidingACBActivity
    {


        MyCartListingFragment myCartListingFragment;

        /**
         * Called when the activity is first created.
         */
        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);

            // A null bundle means a first launch, so the fragment is added here. After recreation
            // the fragment manager has already restored it, and adding it again would put a second
            // copy in the container.
            if (savedInstanceState == null)
            {
                myCartListingFragment = new MyCartListingFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, myCartListingFragment).commit();
            }
            else
            {
                myCartListingFragment = (MyCartListingFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
            }
        }

        @Override
        protected void onResume()
        {
            super.onResume();
            // The title is set on every resume rather than once in onCreate, so it is applied
            // again each time the screen returns to the front.
            setActionBarTitle(phrases.getPhrase("lblCart"));
            Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = 112;
        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu)
        {
            getMenuInflater().inflate(R.menu.subactivities_menu, menu);
            return true;
        }

        /**
         * The fragment calls this once per countdown tick, and the text is only wrapped in
         * parentheses, so "4:59" is shown as "(4:59)".
         */
        public void updateTimerForMyCart(String time)
        {
            setActionBarDescription("(" + time + ")");
        }

    /**
     * Setting an empty description clears the countdown when the cart is empty, has expired or the
     * fragment pauses.
     */
    public void hideTimerForMyCart() {
        setActionBarDescription("");
    }
    @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data)
        {
            super.onActivityResult(requestCode, resultCode, data);

            // The fragment opens the order summary with request code 1. Any OK result closes the
            // cart, whatever the request code.
            if (resultCode == Activity.RESULT_OK)
            {
                this.finish();
            }
        }
    }
