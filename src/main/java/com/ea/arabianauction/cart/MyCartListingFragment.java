/*
 * Shows the user's cart and runs its expiry countdown. Each resume and each pull-to-refresh calls
 * onRefresh, which requests "account/mycart". onAPIResponse then takes one of three paths: on
 * expiry 0 it ends the cart with a closing prompt; on count 0 it shows the empty view; otherwise
 * it fills the adapter and starts a one-second countdown from the returned seconds. A delete goes
 * from the adapter to a confirm dialog with id 118, then to the "bhrbuynow/buynow/remove" request,
 * then to a fresh reload. The timer, onPause and the responses share the manuallyStopTimer,
 * sessionTimeout, expiry and handler fields.
 */
package com.ea.arabianauction.cart;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.dialogs.IQTextMessageDialog;
import com.ea.arabianauction.fragments.BaseFragment;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.AuctionBaseVO;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.MyCartListingModel;
import com.ea.arabianauction.modal.Plate;
import com.ea.arabianauction.purchases.order.summary.MyOrderSummaryActivity;
import com.ea.arabianauction.util.Util;

import java.util.HashMap;

public class MyCartListingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private LinearLayout bottomLLyt;
    private Button confirmOrderButton;
    private Button continueShoppingButton;

    private SwipeRefreshLayout refreshLayout;
    private MyCartListingAdapter cartListingAdapter;
    private ListView swipeListView;
    private MyCartListingModel myCartListingModel;
    /**
     * Set by deleteCartItem and read only when the user confirms dialog 118.
     */
    private AuctionBaseVO selectItemToRemove;

    private TextView noItemsTextView;
    TextView vatInclusiveTextView;
    TextView auctionLinkTextView;
    LinearLayout auctionLinkLLyt;
    TextView notesTextView;
    CheckBox auctionTermCheckbox;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_mycartlisting, null);

        refreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_container);
        swipeListView = (ListView) mView.findViewById(R.id.swipeListView);
        confirmOrderButton = (Button) mView.findViewById(R.id.confirmOrderButton);
        continueShoppingButton = (Button) mView.findViewById(R.id.continueShoppingButton);

        confirmOrderButton.setText(phrases.getPhrase("btnConfirmOrder"));
        continueShoppingButton.setText(phrases.getPhrase("lblContinueShopping"));
        auctionTermCheckbox = (CheckBox) mView.findViewById(R.id.auctionTermCheckbox);
        // Confirm Order follows the terms checkbox, so an order can only be placed while the
        // checkbox is ticked.
        auctionTermCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                confirmOrderButton.setEnabled(isChecked);
            }
        });
        bottomLLyt = (LinearLayout) mView.findViewById(R.id.bottomLLyt);
        noItemsTextView = (TextView) mView.findViewById(R.id.noItemsTextView);
        noItemsTextView.setText(phrases.getPhrase("msgNoItemsInMyCart"));

        vatInclusiveTextView = (TextView) mView.findViewById(R.id.vatInclusiveTextView);
        auctionLinkTextView = (TextView) mView.findViewById(R.id.auctionLinkTextView);
        auctionLinkLLyt = (LinearLayout)mView.findViewById(R.id.auctionLinkLLyt);
        notesTextView = (TextView) mView.findViewById(R.id.notesTextView);

        confirmOrderButton.setOnClickListener(this);
        continueShoppingButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        cartListingAdapter = new MyCartListingAdapter(getContext());
        swipeListView.setAdapter(cartListingAdapter);
        swipeListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Pull-to-refresh is allowed only when the first row is at the very top, so a
                // downward swipe in the middle of the list scrolls it instead. With no child rows,
                // the current enabled state is left as it is.
                boolean enable = false;
                if (swipeListView.getChildAt(0) != null) {
                    enable = swipeListView.getFirstVisiblePosition() == 0 && swipeListView.getChildAt(0).getTop() == 0;
                    refreshLayout.setEnabled(enable);
                }
            }
        });

        sendGAViewScreen(phrases.getPhrase("lblCart", 0));
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("CART","1");
        // Both flags are cleared before reloading. This lets a countdown run again, and an
        // expiry-0 response shows the plain empty prompt unless the timer has since set
        // sessionTimeout.
        manuallyStopTimer = false;
        sessionTimeout = false;
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MyCartActivity) getActivity()).hideTimerForMyCart();
        // With the stop flag set and zero seconds left, the next pending tick takes the expiry
        // branch without reloading, hides the label and drops the handler. The Handler keeps
        // firing while the screen is paused, so this is how the countdown ends.
        manuallyStopTimer = true;
        expiryMyCartIntegerValue = 0;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.confirmOrderButton:
                navigateToOrders();
                break;
            case R.id.continueShoppingButton:
                getActivity().finish();
                break;
        }
    }

    private void navigateToOrders() {
        // This only runs once a cart has loaded. Request code 1 matters because an OK result from
        // the summary closes the cart screen.
        if (myCartListingModel != null) {
            myCartListingModel.getOwnerCount().intValue();
            myCartListingModel.getDeliveryAddressCount().intValue();
            startActivityForResult(new Intent(getActivity(), MyOrderSummaryActivity.class), 1);
        }
    }



    @Override
    public void onAPIResponse(Object data, String apiName) {
        super.onAPIResponse(data, apiName);
        // Both API paths stop the refresh spinner and the progress dialog before looking at the
        // data.
        refreshLayout.setRefreshing(false);
        dismissProgressDialog();

        if (apiName.equals("account/mycart")) {
            myCartListingModel = (MyCartListingModel) data;
            // An expiry of 0 ends the cart: the countdown is stopped and the list and bottom bar
            // are hidden. If the local countdown reached zero, the timeout message is shown;
            // otherwise the no-items message is shown. Both prompts finish the activity.
            if (myCartListingModel.getMyCartExpiry() == 0) {
                manuallyStopTimer = true;
                expiryMyCartIntegerValue = 0;
                swipeListView.setVisibility(View.GONE);
                bottomLLyt.setVisibility(View.GONE);
                if (sessionTimeout) {
                    sessionTimeout = false;
                    showPromptOnSessionTimeout();
                } else
                    showPrompt();
                return;
            }

            isShowNoItemsView(myCartListingModel.getCount() == 0 ? true : false);

            if (myCartListingModel.getCount() > 0) {
                manuallyStopTimer = false;

                cartListingAdapter.setMyCartListing(myCartListingModel, this);
                cartListingAdapter.notifyDataSetChanged();

                // A timer starts only when none is running. The reload every 15 ticks just resets
                // the remaining seconds to the server's value. For example, a countdown at 285
                // that gets back 284 carries on from 284 on the same runnable.
                expiryMyCartIntegerValue = myCartListingModel.getMyCartExpiry();
                if (expiryMyCartIntegerValue > 0 && timerHandlerMyCart == null)
                    startTimerForMyCart();
            } else {
                try {
                    ((MyCartActivity) getActivity()).hideTimerForMyCart();
                    // Clearing the reference lets a later non-empty response start a new
                    // countdown.
                    timerHandlerMyCart = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    e.printStackTrace();
                }
            }
        } else if (apiName.equals("bhrbuynow/buynow/remove")) {
            BaseVO baseVO = (BaseVO) data;
            // If the response body has an error, the list is left as it is. Otherwise the cart is
            // loaded again so the removed row disappears.
            if(baseVO.getError() != null && baseVO.getError().getError() != null)
                dismissProgressDialog();
            else {
                Log.i("CART","2");
                onRefresh();
            }
        }

    }

    @Override
    public void onErrorResponse(VolleyError volleyError, String apiName) {
        super.onErrorResponse(volleyError, apiName);
        refreshLayout.setRefreshing(false);
        dismissProgressDialog();
        // Only a failed cart load shows the empty view and its closing prompt. A failed remove
        // just clears the spinner.
        if (apiName.equals("account/mycart")) {
            isShowNoItemsView(true);
        }
    }

    @Override
    public void onRefresh() {
        // This serves resume, pull-to-refresh, the timer's 15-second and zero ticks, and the path
        // after a successful remove. Each call shows the progress dialog until a response or error
        // arrives.
        showProgressDialog("");
        final HashMap<String, String> inputMap = new HashMap<String, String>();
        setUserData(inputMap);
        placeRequest("account/mycart", MyCartListingModel.class, inputMap, false);
    }

    public void imageLoadDone() {
        dismissProgressDialog();
    }

    /**
     * Id 118 is the value onIQDialogOk matches to send the remove request for selectItemToRemove.
     */
    public void deleteCartItem(AuctionBaseVO auctionBaseVO) {
        selectItemToRemove = auctionBaseVO;
        IQTextMessageDialog textMessageDialog = new IQTextMessageDialog();
        textMessageDialog.init(118, phrases.getPhrase("lblAreyousureyouwanttodelete"), true, phrases.getPhrase("btnYes"), true, phrases.getPhrase("BtnNo"));
        textMessageDialog.setiQDialogListener(this);
        textMessageDialog.show(getFragmentManager(), "");
    }

    /**
     * A true argument shows the empty text, hides the list and bottom bar, and opens the prompt
     * that closes the screen. A false argument shows the list and bottom bar and hides the empty
     * text.
     */
    public void isShowNoItemsView(boolean bln) {
        noItemsTextView.setVisibility(bln ? View.VISIBLE : View.GONE);
        swipeListView.setVisibility(bln ? View.GONE : View.VISIBLE);
        bottomLLyt.setVisibility(bln ? View.GONE : View.VISIBLE);
        if (bln) {
            showPrompt();
        }
    }

    /**
     * Nothing is shown once the fragment is detached. Because the dialog is cancelable, both the
     * button and a cancel by back or an outside tap finish the activity.
     */
    private void showPrompt() {
        if (getActivity() == null)
            return;

        try {
            AlertDialog alert = new AlertDialog.Builder(getActivity())
                    .setMessage(phrases.getPhrase("msgNoItemsInMyCart"))
                    .setCancelable(true)
                    .setPositiveButton(phrases.getPhrase("lblContinueShopping"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int id) {
                            getActivity().finish();
                        }
                    })
                    .show();
            alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(final DialogInterface dialog) {
                    getActivity().finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            e.printStackTrace();
        }
    }

    /**
     * This works like showPrompt but shows the cart timeout message. It is reached only when the
     * countdown hit zero before the expiry-0 response arrived.
     */
    private void showPromptOnSessionTimeout() {

        if (getActivity() == null)
            return;

        try {
            AlertDialog alert = new AlertDialog.Builder(getActivity())
                    .setMessage(phrases.getPhrase("msgCartTimeOut"))
                    .setCancelable(true)
                    .setPositiveButton(phrases.getPhrase("lblContinueShopping"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int id) {
                            getActivity().finish();
                        }
                    })
                    .show();
            alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(final DialogInterface dialog) {
                    getActivity().finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            e.printStackTrace();
        }
    }

    @Override
    public void onIQDialogOk(int id, Object data) {
        // On OK, id 117 closes the screen. Id 118 sends the remove request: PlateId is added only
        // for a Plate, while AuctionType is always sent.
        if (id == 117) {
            getActivity().finish();
        } else if (id == 118 && selectItemToRemove != null) {
            showProgressDialog("");
            final HashMap<String, String> inputMap = new HashMap<String, String>();
            setUserData(inputMap);
            if (selectItemToRemove instanceof Plate)
                inputMap.put("PlateId", ((Plate) selectItemToRemove)
                        .getPlateId() + "");
            inputMap.put("AuctionType", "" + selectItemToRemove.getAuctionType());
            placeRequest("bhrbuynow/buynow/remove", BaseVO.class, inputMap, false);
        }
    }

    @Override
    public void onIQDialogCancel(int dialogId, final boolean fromBackKey) {
        if (dialogId == 117)
            getActivity().finish();
    }

    /**
     * Set by onPause and by the expiry-0 response so that a zero tick does not trigger another
     * reload.
     */
    private boolean manuallyStopTimer = false;
    /**
     * Null when no countdown is running. onAPIResponse checks this before starting one.
     */
    private Handler timerHandlerMyCart;
    private Runnable timerRunnableMyCart;
    /**
     * Remaining cart seconds, counted down by one per tick.
     */
    private Integer expiryMyCartIntegerValue;
    /**
     * Set when the countdown reaches zero, so the next expiry-0 response shows the timeout prompt
     * instead of the empty-cart prompt.
     */
    private boolean sessionTimeout = false;

    private void startTimerForMyCart() {
        // The Handler binds to the calling thread's looper, so every tick runs on that thread.
        timerHandlerMyCart = new Handler();
        timerRunnableMyCart = new Runnable() {
            @Override
            public void run() {
                try {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        // Any other queued post of this runnable is dropped before it posts itself
                        // again, so only one tick stays pending.
                        timerHandlerMyCart.removeCallbacks(timerRunnableMyCart);
                        updateTimeForMyCart();
                        // The tick decrements before this check, so it reloads when the count
                        // lands on a multiple of 15. For example, 46 becomes 45, which triggers a
                        // reload.
                        if (expiryMyCartIntegerValue > 0 && ((expiryMyCartIntegerValue % 15) == 0)) {
                            onRefresh();
                        }
                        // Reaching zero marks a session timeout, reloads unless stopped manually,
                        // hides the label and drops the handler, which ends the countdown.
                        if (expiryMyCartIntegerValue > 0)
                            timerHandlerMyCart.postDelayed(this, 1000L);
                        else {
                            Log.i("CART","3 "+manuallyStopTimer);
                            sessionTimeout = true;
                            if(!manuallyStopTimer)
                            onRefresh();
                            ((MyCartActivity) getActivity()).hideTimerForMyCart();
                            timerHandlerMyCart = null;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    e.printStackTrace();
                    timerHandlerMyCart = null;
                }
            }
        };
        // The first tick fires one second after the countdown starts.
        if (timerHandlerMyCart != null)
            timerHandlerMyCart.postDelayed(timerRunnableMyCart, 1000L);
    }

    private void updateTimeForMyCart() {
        try {
            // Seconds are only taken off while SessionManager reports a positive cart count;
            // otherwise the countdown and its label stay frozen. For example, 61 becomes 60 and
            // the label shows Util.getTimeFromSeconds(60).
            if (expiryMyCartIntegerValue > 0 && SessionManager.getMyCartCount(getActivity()) > 0) {
                expiryMyCartIntegerValue = expiryMyCartIntegerValue - 1;
                ((MyCartActivity) getActivity()).updateTimerForMyCart(Util.getTimeFromSeconds(expiryMyCartIntegerValue));
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.printStackTrace();
        }
    }
}
