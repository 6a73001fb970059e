/*
 * Shows the user's order summary and starts payment for it. The fragment requests
 * "account/getordersummary" and stores the reply. It then fills a collapsible plate list, the fee
 * rows and total, and the owner and delivery sections. The Proceed button opens checkout with a
 * payment URL built from that data. onStart refreshes every time the fragment becomes visible. The
 * first response with a positive expiry starts a one-second countdown, which refreshes every 15
 * seconds and again at zero. The delivery checkbox decides whether courier fees are counted, and
 * both the shown total and the paid amount read it. The host activity must be a
 * MyOrderSummaryActivity, since the timer code casts to it.
 */
package com.ea.arabianauction.purchases.order.summary;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.CheckOutActivity;
import com.ea.arabianauction.fragments.BaseFragment;
import com.ea.arabianauction.interfaces.OnOrderSummaryItemClick;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.FeesItems;
import com.ea.arabianauction.modal.MyOrderSummaryListingModel;
import com.ea.arabianauction.modal.Plate;
import com.ea.arabianauction.purchases.delivery.listing.DeliveryListingActivity;
import com.ea.arabianauction.purchases.owner.listing.SelectOwnerListingActivity;
import com.ea.arabianauction.util.AnalyticsHandler;
import com.ea.arabianauction.util.Util;
import com.ea.arabianauction.util.expandablelayout.ExpandableLayout;
import com.ea.arabianauction.util.expandablelayout.OnExpandListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class MyOrderSummaryListingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OnOrderSummaryItemClick {

    private ListView swipeListView;
    private ExpandableLayout itemsExpandableLayout;
    private LinearLayout feesLLyt;
    private LinearLayout toggleExpandLLyt;
    private ImageView toggleImageView;
    private TextView toggleExpandTextView;
    private TextView toggleItemsCountTextView;
    private MyOrderSummaryListingAdapter cartListingAdapter;
    /**
     * Last order summary received; stays null until the first successful response, and the click
     * handlers, the checkbox listener and proceedPayment all read it.
     */
    private MyOrderSummaryListingModel myOrderSummaryListingModel;
    private TextView totalAmountTextView, totalAmountValueTextView;
    private TextView ownerTextView, ownerNameTextView, ownerTrafficColonTextView, ownerTrafficFileNumberTextView, ownerTrafficFileNumberTextViewValue;
    private TextView deliveryTextView, deliveryValueTextView, deliveryValueDetailsTextView, deliveryValuePhoneTextView;
    TextView changeOwnerButton, changeDeliveryButton;
    private LinearLayout ownerLLyt;
    private LinearLayout deliveryLLyt;
    private LinearLayout bottomLLyt;
    private Button proceedPaymentButton;
    View deliverySelectionView;
    TextView deliveryTxt;
    private LayoutInflater inflater;
    private int extraPaymentRowsCount;
    /**
     * Set as a side effect of getCollapseHeight to whether the measured list is taller than the
     * collapse height; list row taps only toggle expand/collapse while it is true.
     */
    private boolean isShowExpandCollapse;
    private LinearLayout mainViewLLyt;
    /**
     * A null handler means no countdown is running, so onAPIResponse only starts a new one in that
     * state; the countdown sets it back to null when it ends.
     */
    private Handler timerHandlerMyCart;
    private Runnable timerRunnableMyCart;
    /**
     * When true, the countdown no longer triggers its own refreshes; set on pause and on an
     * expired cart, cleared in onStart.
     */
    private boolean manuallyStopTimer = false;
    /**
     * Seconds left on the cart reservation, decremented once per countdown tick; null until the
     * first response, which onRefresh checks before its throttle test.
     */
    private Integer expiryMyCartIntegerValue;
    /**
     * Once the user toggles the list, later responses leave its collapse state alone until onStart
     * clears this flag.
     */
    private boolean userManuallyExpandsCollapse = false;
    private LinearLayout transparentViewLLyt;
    private LinearLayout spacerLLyt;
    /**
     * Assigned the screen width in dp despite its name; showSpacer hides the spacer when it is 360
     * or less.
     */
    private int heightInDP;
    private CheckBox deliveryCb;
    private View totalSeparatorView;
    private View amountSeperator;
    /**
     * True when the last response carried a plate owner; getCollapseHeight enlarges the usable
     * height by half when it is false.
     */
    boolean showingOwnersSection;
    TextView tapEtisalatInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_myorder_summarylisting, null);
        // Language value 1 lays the whole screen out right to left.
        if (Consts.CURRENTLANGUAGE == 1) {
            mView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        swipeListView = (ListView) mView.findViewById(R.id.swipeListView);
        toggleImageView = (ImageView) mView.findViewById(R.id.toggleImageView);
        toggleExpandTextView = (TextView) mView.findViewById(R.id.toggleExpandTextView);
        toggleItemsCountTextView = (TextView) mView.findViewById(R.id.toggleItemsCountTextView);
        toggleExpandTextView.setTypeface(toggleExpandTextView.getTypeface(), Typeface.BOLD);
        toggleExpandTextView.setText(phrases.getPhrase("lblExpand"));
        spacerLLyt = (LinearLayout) mView.findViewById(R.id.spacerLLyt);
        mainViewLLyt = (LinearLayout) mView.findViewById(R.id.mainViewLLyt);
        totalSeparatorView = mView.findViewById(R.id.totalSeparatorView);
        amountSeperator = mView.findViewById(R.id.amountSeperator);
        tapEtisalatInfo=mView.findViewById(R.id.tapEtisalatInfo);

        transparentViewLLyt = (LinearLayout) mView.findViewById(R.id.transparentViewLLyt);
        itemsExpandableLayout = (ExpandableLayout) mView.findViewById(R.id.itemsExpandableLayout);

        toggleExpandLLyt = (LinearLayout) mView.findViewById(R.id.toggleExpandLLyt);
        toggleExpandLLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExpandLLyt();
            }
        });

        // A tap on any row acts like the header toggle, but only when the list is tall enough to
        // be collapsible.
        swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isShowExpandCollapse)
                    toggleExpandLLyt();
            }
        });

        heightInDP = Util.getScreenWidthInDP(getActivity());

        feesLLyt = (LinearLayout) mView.findViewById(R.id.feesLLyt);
        // The arrow and label follow the actual expand state; on collapse the header shows how
        // many rows are hidden and the fade overlay returns, since toggleExpandLLyt removes it
        // before expanding.
        itemsExpandableLayout.setOnExpandListener(new OnExpandListener() {

            @Override
            public void onExpanded(ExpandableLayout view) {
                toggleImageView.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
                toggleExpandTextView.setText(phrases.getPhrase("lblCollapse"));
                toggleItemsCountTextView.setText("");

            }

            @Override
            public void onCollapsed(ExpandableLayout view) {
                toggleImageView.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
                toggleExpandTextView.setText(phrases.getPhrase("lblExpand"));
                toggleItemsCountTextView.setText("(" + getHiddenItemsCount() + " " + phrases.getPhrase("lblMoreItems") + ")");
                transparentViewLLyt.setVisibility(View.VISIBLE);
            }
        });


        totalAmountTextView = (TextView) mView.findViewById(R.id.totalAmountTextView);
        totalAmountValueTextView = (TextView) mView.findViewById(R.id.totalAmountValueTextView);

        ownerTextView = (TextView) mView.findViewById(R.id.ownerTextView);
        ownerNameTextView = (TextView) mView.findViewById(R.id.ownerNameTextView);
        ownerTrafficFileNumberTextView = (TextView) mView.findViewById(R.id.ownerTrafficFileNumberTextView);
        ownerTrafficFileNumberTextViewValue = (TextView) mView.findViewById(R.id.ownerTrafficFileNumberTextViewValue);
        ownerTrafficColonTextView = (TextView) mView.findViewById(R.id.ownerTrafficColonTextView);

        deliveryTextView = (TextView) mView.findViewById(R.id.deliveryTextView);
        deliveryValueTextView = (TextView) mView.findViewById(R.id.deliveryValueTextView);
        deliveryValueDetailsTextView = (TextView) mView.findViewById(R.id.deliveryValueDetailsTextView);
        deliveryValuePhoneTextView = (TextView) mView.findViewById(R.id.deliveryValuePhoneTextView);

        changeOwnerButton = (TextView) mView.findViewById(R.id.changeOwnerButton);
        changeDeliveryButton = (TextView) mView.findViewById(R.id.changeDeliveryButton);

        proceedPaymentButton = (Button) mView.findViewById(R.id.proceedPaymentButton);

        ownerNameTextView.setTypeface(ownerNameTextView.getTypeface(), Typeface.BOLD);
        deliveryValueTextView.setTypeface(deliveryValueTextView.getTypeface(), Typeface.BOLD);

        totalAmountTextView.setText(phrases.getPhrase("lblTotalAmountTitle") + " :");
        ownerTextView.setText(phrases.getPhrase("lblOwnerDetailsTitle"));
        deliveryTextView.setText(phrases.getPhrase("lblAddressDetailsTitle"));
        proceedPaymentButton.setText(phrases.getPhrase("lblProceedToPayment"));
        changeOwnerButton.setText(phrases.getPhrase("lblChange"));
        changeDeliveryButton.setText(phrases.getPhrase("lblChange"));

        totalAmountValueTextView.setTypeface(totalAmountValueTextView.getTypeface(), Typeface.BOLD);
        changeOwnerButton.setTypeface(changeOwnerButton.getTypeface(), Typeface.BOLD);
        changeDeliveryButton.setTypeface(changeDeliveryButton.getTypeface(), Typeface.BOLD);
        bottomLLyt = (LinearLayout) mView.findViewById(R.id.bottomLLyt);
        ownerLLyt = (LinearLayout) mView.findViewById(R.id.ownerLLyt);
        deliveryLLyt = (LinearLayout) mView.findViewById(R.id.deliveryLLyt);

        // All three views share this fragment's onClick, which dispatches on view id.
        ownerLLyt.setOnClickListener(this);
        deliveryLLyt.setOnClickListener(this);
        proceedPaymentButton.setOnClickListener(this);

        cartListingAdapter = new MyOrderSummaryListingAdapter(getContext());
        swipeListView.setAdapter(cartListingAdapter);

        swipeListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View mChildAt = swipeListView.getChildAt(0);
            }
        });

        deliverySelectionView = mView.findViewById(R.id.deliverySelectionView);
        View deliverySelectionView2 = deliverySelectionView.findViewById(R.id.deliverySelectionView);
        deliveryTxt = deliverySelectionView.findViewById(R.id.deliveryTxt);
        deliveryCb = deliverySelectionView.findViewById(R.id.deliveryCb);
        // Switching between courier and pickup relabels the option, shows or hides the address
        // section and, once a response exists, recomputes the fee rows and total.
        deliveryCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            deliveryTxt.setText(PhrasesManager.getInstance().getPhrase(deliveryCb.isChecked() ? "lblCourierFeeWillApply" : "lblPickUp"));
            setDeliveryVisibility(deliveryCb.isChecked());
            if (myOrderSummaryListingModel != null) {
                setData(myOrderSummaryListingModel);
            }
        });
        // Courier delivery is the default, so courier fees are counted until the user picks
        // pickup; the listener fires only if this call changes the state, and at that point the
        // model is still null, so only the label and section change.
        deliveryCb.setChecked(true);

        super.sendGAViewScreen(phrases.getPhrase("lblOrderSummary", 0));
        // The dialog stays up until a response, an error or imageLoadDone dismisses it.
        showProgressDialog("");
        return mView;
    }

    /**
     * INVISIBLE rather than GONE keeps the section's space in the layout, so the screen does not
     * shift when it is hidden.
     */
    private void setOwnershipVisibility(boolean visibility) {
        ownerTextView.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
        ownerLLyt.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
    }

    private void setDeliveryVisibility(boolean visibility) {
        deliveryTextView.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
        deliveryLLyt.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The overlay is removed before expanding so the full list is visible. The flag is set so that
     * later refreshes do not collapse the list again against the user's choice.
     */
    private void toggleExpandLLyt() {
        if (itemsExpandableLayout.isExpanded()) {
            itemsExpandableLayout.collapse();
        } else {
            transparentViewLLyt.setVisibility(View.GONE);
            itemsExpandableLayout.expand();
        }
        userManuallyExpandsCollapse = true;
    }

    /**
     * Cuts the list at a height that ends halfway through a row, so the user can see that more
     * rows follow. The height is the screen height rounded down to a whole number of rows plus
     * half a row. Each row counts as the plate dimension plus 10dp. Example: screen 700, row 120
     * gives 700 - 100 + 60 = 660. With no owner section the screen counts as 1050, giving 960 + 60
     * = 1020. The method also updates isShowExpandCollapse. On any exception it returns 600 and
     * leaves that flag unchanged.
     */
    public int getCollapseHeight() {
        int collapseHeight = 600;
        try {
            float itemHeight = getContext().getResources().getDimension(R.dimen.order_summary_plate_height);
            itemHeight = itemHeight + Util.convertDipToPixel(getContext(), 10.0F);
            float screenHeightDevice = com.ea.arabianauction.util.Util.getScreenHeightInDP(getContext());
            if (!showingOwnersSection)
                screenHeightDevice += (int) (screenHeightDevice / 2);
            collapseHeight = (int) screenHeightDevice - (int) ((int) screenHeightDevice % itemHeight) + ((int) (itemHeight) / 2);
            isShowExpandCollapse = ((swipeListView.getHeight()) > collapseHeight);
            return collapseHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 600;
    }

    /**
     * Counts the rows below the cut as whole rows in the overflow height, plus one for the
     * half-visible row. Example: list 1500, cut 660, row 120 gives 840 / 120 = 7, so 8 is
     * returned. Integer division truncates toward zero, so a list shorter than the cut by less
     * than one row still reports 1.
     */
    public int getHiddenItemsCount() {
        int hiddenItemsCount = 0;
        int height = 600;
        height = getCollapseHeight();
        float itemHeight = getContext().getResources().getDimension(R.dimen.order_summary_plate_height);
        itemHeight = itemHeight + Util.convertDipToPixel(getContext(), 10.0F);
        hiddenItemsCount = (int) (swipeListView.getHeight() - height) / (int) itemHeight;
        return hiddenItemsCount + 1;
    }

    /**
     * Refreshes on every return to the screen, for example after choosing an owner or address in
     * the activities opened from onClick, so the new choice is shown.
     */
    @Override
    public void onStart() {
        super.onStart();
        manuallyStopTimer = false;
        userManuallyExpandsCollapse = false;
        onRefresh();
    }

    /**
     * Setting the expiry to zero makes the next countdown tick end the loop: it hides the timer
     * and drops the handler, and because of the stop flag it makes no refresh of its own.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((MyOrderSummaryActivity) getActivity()).hideTimerForMyOrderSummary();
        manuallyStopTimer = true;
        expiryMyCartIntegerValue = 0;
    }

    /**
     * Both the owner and delivery branches read the model, so they rely on a response having
     * arrived; the current owner or address id is passed along only when one exists.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.proceedPaymentButton) {
            proceedPayment();
        } else if (id == R.id.continueShoppingButton) {
            getActivity().finish();
        } else if (id == R.id.ownerLLyt) {
            Intent intent = new Intent(getActivity(), SelectOwnerListingActivity.class);
            if (myOrderSummaryListingModel.getPlateOwner() != null) {
                intent.putExtra("ownerid", myOrderSummaryListingModel.getPlateOwner().getOID());
            }
            startActivity(intent);
        } else if (id == R.id.deliveryLLyt) {
            Intent intent = new Intent(getContext(), DeliveryListingActivity.class);
            if (myOrderSummaryListingModel.getDeliveryAddress() != null)
                intent.putExtra("ADDRESS_ID", myOrderSummaryListingModel.getDeliveryAddress().getAddressID());
            startActivity(intent);
        }
    }

    /**
     * Adds the base total and the fees for the current delivery choice with BigDecimal, building
     * each from its String.valueOf form. The sum is then cut to whole units unless the
     * allowDirectSaleAmountDecimal phrase is "1". Example: 1500 plus 37.5 sends "1537", or
     * "1537.5" when decimals are allowed. Any exception is printed and no checkout starts.
     */
    private void proceedPayment() {
        try {
            if (myOrderSummaryListingModel != null) {
                BigDecimal total = new BigDecimal(String.valueOf(myOrderSummaryListingModel.getTotalamount())).add(new BigDecimal(String.valueOf(myOrderSummaryListingModel.getFeesTotal(deliveryCb.isChecked()))));
                String amount = total.setScale(0, RoundingMode.DOWN).toPlainString();

                if (PhrasesManager.getInstance().contains("allowDirectSaleAmountDecimal")) {
                    // decimal need to send for amount
                    String directSaleAmountDecimalPhrase = PhrasesManager.getInstance().getPhrase("allowDirectSaleAmountDecimal");
                    if (directSaleAmountDecimalPhrase != null && directSaleAmountDecimalPhrase.equalsIgnoreCase("1")) {
                        // keep decimal part
                        amount = total.toPlainString();
                    }
                }


                // Fills the literal "{0}" placeholders of the server-provided payment URL; a
                // placeholder missing from the URL simply leaves it unchanged.
                String url = myOrderSummaryListingModel.getPaymentURL().replace("amount={0}", "amount=" + amount).replace("callback={0}", "callback=eaandroidcallback").replace("callbackfailure={0}", "callbackfailure=eaandroidcallbackFailure").replace("dmethodid={0}", "dmethodid=2");
                Intent intent = new Intent(getActivity(), CheckOutActivity.class);
                intent.putExtra("DIRECT_CHECKOUT", true);
                intent.putExtra("mycart", true);
                intent.putExtra("url", url);
                startActivityForResult(intent, 1);
                super.sendGAEvent("Payment", "Start");
                // The analytics total here uses the no-argument getFeesTotal and plain double
                // addition.
                AnalyticsHandler.sendCheckoutEvent(getActivity(), "direct_sale", myOrderSummaryListingModel.getAllItemCategoriesForAnalytics(), ((myOrderSummaryListingModel.getTotalamount() + (myOrderSummaryListingModel.getFeesTotal())) + ""), "" + (myOrderSummaryListingModel.getPlatesCount()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles only the order summary reply. An expiry of zero shows the expired prompt, stops the
     * countdown, hides the main view and returns before anything else runs. A count of zero shows
     * the empty view and prompt, and the final else then finishes the activity. Otherwise the
     * list, delivery option, totals, owner and address sections are filled, and the countdown
     * starts if none is running.
     */
    @Override
    public void onAPIResponse(Object result, String APIName) {
        super.onAPIResponse(result, APIName);
        dismissProgressDialog();
        if (APIName.equals("account/getordersummary")) {

            myOrderSummaryListingModel = (MyOrderSummaryListingModel) result;
            extraPaymentRowsCount = myOrderSummaryListingModel.getFeesCount();

            if (myOrderSummaryListingModel.getMyCartExpiry() == 0) {
                showPrompt();
                manuallyStopTimer = true;
                expiryMyCartIntegerValue = 0;
                mainViewLLyt.setVisibility(View.GONE);
                return;
            }
            if (myOrderSummaryListingModel.getCount() == 0) {
                boolean show = (myOrderSummaryListingModel.getCount() == 0);
                isShowNoItemsView(show);
            }
            if (myOrderSummaryListingModel.getCount() > 0) {
                tapEtisalatInfo.setVisibility(View.GONE);
                mainViewLLyt.setVisibility(View.VISIBLE);
                cartListingAdapter.setMyOrderSummaryListing(myOrderSummaryListingModel, this, this);
                cartListingAdapter.notifyDataSetChanged();
                // Deferred until after the next layout pass so that getHeight reflects the rows
                // just set on the adapter.
                swipeListView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The collapse is recomputed only when the list outgrows the layout's
                        // current collapse height and the user has not toggled it since onStart.
                        if (swipeListView.getHeight() > itemsExpandableLayout.getCollapseHight()) {

                            if (!userManuallyExpandsCollapse) {
                                int collapseHeight = 600;
                                int height = 600;
                                collapseHeight = getCollapseHeight();
                                height = swipeListView.getHeight();
                                toggleItemsCountTextView.setText("(" + getHiddenItemsCount() + " " + phrases.getPhrase("lblMoreItems") + ")");
                                // The collapse height is capped at the list height. The header,
                                // separator, overlay and spacer then follow whether the list fits
                                // above the cut.
                                itemsExpandableLayout.setCollapseHeight(height < collapseHeight ? height : collapseHeight);
                                toggleExpandLLyt.setVisibility(height < collapseHeight ? View.GONE : View.VISIBLE);
                                totalSeparatorView.setVisibility(height < collapseHeight ? View.VISIBLE : View.GONE);
                                transparentViewLLyt.setVisibility(height > collapseHeight ? View.VISIBLE : View.GONE);
                                if (height < collapseHeight) {
                                    showSpacer();
                                } else {
                                    spacerLLyt.setVisibility(View.GONE);
                                }
                                itemsExpandableLayout.collapse();
                            }
                        } else {
                            toggleExpandLLyt.setVisibility(View.GONE);
                            totalSeparatorView.setVisibility(View.VISIBLE);
                            showSpacer();
                        }
                        // Set only after the collapse height for this response has been computed
                        // above.
                        showingOwnersSection = myOrderSummaryListingModel.getPlateOwner() != null;
                        isShowNoItemsView(myOrderSummaryListingModel.getCount() == 0);
                        proceedPaymentButton.setVisibility(View.VISIBLE);
                    }
                });

                // The server decides per order whether the courier/pickup choice is offered.
                if(myOrderSummaryListingModel.IsShowDeliveryFeeOptionToUser()){
                    deliverySelectionView.setVisibility(View.VISIBLE);
                }else{
                    deliverySelectionView.setVisibility(View.GONE);
                }
                // Called after the delivery option is set up, so the totals use the checkbox's
                // current state.
                setData(myOrderSummaryListingModel);

                // start timer for my cart listing
                expiryMyCartIntegerValue = myOrderSummaryListingModel.getMyCartExpiry();
                // Later responses only overwrite the remaining seconds, which the running
                // countdown reads on its next tick; a new countdown starts only after the old one
                // has set its handler to null.
                if (expiryMyCartIntegerValue > 0 && timerHandlerMyCart == null) {
                    startTimerForMyCart();
                }

                //region: set owner details
                if (myOrderSummaryListingModel.getPlateOwner() != null) {
                    // The owner texts are refreshed on every response so that an owner picked in
                    // the owner list appears.
                    setOwnershipVisibility(true);
                    ownerNameTextView.setText(myOrderSummaryListingModel.getPlateOwner().getName());
                    ownerTrafficFileNumberTextViewValue.setText(myOrderSummaryListingModel.getPlateOwner().getTrafficFileNumber());
                    ownerTrafficFileNumberTextView.setText(phrases.getPhrase("lblTrafficFileNumber"));
                } else {
                    // Without an owner the colon is also removed, because setOwnershipVisibility
                    // does not cover it.
                    ownerTrafficColonTextView.setVisibility(View.GONE);
                    setOwnershipVisibility(false);
                }

                // The address appears only when one exists, the delivery option is offered and
                // courier is selected; pickup or no offer hides the section.
                if (myOrderSummaryListingModel.getDeliveryAddress() != null && deliverySelectionView.getVisibility() == View.VISIBLE && deliveryCb.isChecked()) {
                    setDeliveryVisibility(true);
                    deliveryValueTextView.setText(myOrderSummaryListingModel.getDeliveryAddress().getTitle());
                    deliveryValueDetailsTextView.setText(myOrderSummaryListingModel.getDeliveryAddress().getReadableMainAddress());
                    deliveryValuePhoneTextView.setText(myOrderSummaryListingModel.getDeliveryAddress().getPhone());
                } else {
                    setDeliveryVisibility(false);
                }
                //endregion: set owner details
            } else {
                getActivity().finish();
            }
        }
    }

    /**
     * Sizes the spacer from the collapse height: the height divided by 3.5, or by 2.5 when the
     * adapter has two rows or fewer. Example: a 660 cut gives 188, or 264 for two rows. Narrow
     * screens (360dp or less) get no spacer. Calling getCollapseHeight here also updates
     * isShowExpandCollapse. The layout params cast needs a LinearLayout parent.
     */
    private void showSpacer() {
        try {
            if (heightInDP <= 360) {
                spacerLLyt.setVisibility(View.GONE);
            } else {
                LinearLayout.LayoutParams spacerLLytLayoutParams = (LinearLayout.LayoutParams) spacerLLyt.getLayoutParams();
                double divider = 3.5;
                if (cartListingAdapter.getCount() <= 2) {
                    divider = 2.5;
                }
                spacerLLytLayoutParams.height = (int) (getCollapseHeight() / divider);
                spacerLLyt.setLayoutParams(spacerLLytLayoutParams);
                spacerLLyt.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, String APIName) {
        super.onErrorResponse(error, APIName);
        dismissProgressDialog();
        // Only errors for "account/getordersummary" switch to the empty view; any other failure
        // just dismisses the progress dialog.
        if (APIName.equals("account/getordersummary"))
            isShowNoItemsView(true);
    }

    @Override
    public void onClickPlateItemOrderSummary(Plate plate) {
    }

    /**
     * Language 0 puts the currency label before the number and other languages put it after.
     * Numbers always use US grouping, so 1537.5 shows as "1,537.5". The fee rows are rebuilt from
     * scratch on every call, so checkbox toggles and refreshes do not stack duplicates.
     */
    private void setAmount(double totalAmount, ArrayList<FeesItems> feesItems) {
        if (Consts.CURRENTLANGUAGE == 0)
            totalAmountValueTextView.setText(phrases.getPhrase("lblAED") + " " + NumberFormat.getNumberInstance(Locale.US).format(totalAmount));
        else
            totalAmountValueTextView.setText(NumberFormat.getNumberInstance(Locale.US).format(totalAmount) + " " + phrases.getPhrase("lblAED"));

        feesLLyt.removeAllViews();
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int feesIndex = 0;
        for (FeesItems feesItem : feesItems) {
            // courier fees are hidden when the user picks up the order
            if (!deliveryCb.isChecked() && feesItem.isCourierFee()) {
                continue;
            }
            View child = inflater.inflate(R.layout.fees_item, null);

            TextView deliveryFeesTextView = (TextView) child.findViewById(R.id.deliveryFeesTextView);
            deliveryFeesTextView.setText(phrases.getPhrase(feesItem.getNamePhrase()));

            final String feesValue;
            if (Consts.CURRENTLANGUAGE == 0)
                feesValue = phrases.getPhrase("lblAED") + " " + NumberFormat.getNumberInstance(Locale.US).format(feesItem.getCost());
            else
                feesValue = NumberFormat.getNumberInstance(Locale.US).format(feesItem.getCost()) + " " + phrases.getPhrase("lblAED");

            TextView deliveryFeesValueTextView = (TextView) child.findViewById(R.id.deliveryFeesValueTextView);
            deliveryFeesValueTextView.setText(feesValue);
            feesLLyt.addView(child);
            feesIndex++;
        }
        // feesIndex counts only the rows actually added, so the separator disappears when, for
        // example, the only fee is a courier fee and pickup is chosen.
        amountSeperator.setVisibility(feesIndex == 0 ? View.GONE : View.VISIBLE);

    }

    /**
     * Shown total is the base amount plus the fees for the current delivery choice, added as
     * doubles.
     */
    private void setData(MyOrderSummaryListingModel myOrderSummaryListingModel) {
        double totalFees = myOrderSummaryListingModel.getTotalamount() + (double) myOrderSummaryListingModel.getFeesTotal(deliveryCb.isChecked());
        setAmount(totalFees, myOrderSummaryListingModel.getFeesItems());
    }

    /**
     * Time of the last onRefresh call, kept for the three-second throttle.
     */
    private long previousTickTime = 0;

    /**
     * The throttle applies only when the remaining time is exactly zero. A call within 3000 ms of
     * the previous one is then skipped. A null expiry, before the first response, always sends,
     * and so does any exception. The timestamp is updated in every path.
     */
    @Override
    public void onRefresh() {
        try {
            long time = System.currentTimeMillis();
            if (expiryMyCartIntegerValue != null && expiryMyCartIntegerValue == 0 && (time - previousTickTime) <= 3000) {
                // skip a repeated refresh within 3 seconds while the cart is expired
                previousTickTime = time;
            } else {
                sendRefreshRequest();
            }
            previousTickTime = time;
        } catch (Exception e) {
            e.printStackTrace();
            sendRefreshRequest();
        }
    }

    /**
     * The base class adds the user's data to the parameters; the reply arrives in onAPIResponse or
     * onErrorResponse under this API name.
     */
    private void sendRefreshRequest() {
        HashMap<String, String> parms = new HashMap<String, String>();
        super.setUserData(parms);
        placeRequest("account/getordersummary", MyOrderSummaryListingModel.class, parms, false);
    }

    /**
     * Public so code outside the fragment can close the loading dialog.
     */
    public void imageLoadDone() {

        dismissProgressDialog();
    }

    /**
     * Hides the list and the bottom bar together; the empty state always comes with the expired
     * prompt, which ends the screen.
     */
    public void isShowNoItemsView(boolean show) {
        swipeListView.setVisibility((show) ? View.GONE : View.VISIBLE);
        bottomLLyt.setVisibility((show) ? View.GONE : View.VISIBLE);
        if (show) {
            showPrompt();
        }
    }

    /**
     * The dialog cannot be cancelled, so in practice the button is the way out: it reports
     * RESULT_OK to the caller and finishes. Any exception while building or showing the dialog is
     * only printed.
     */
    private void showPrompt() {
        try {
            // prompt cart expired
            new AlertDialog.Builder((getActivity()))
                    .setMessage(phrases.getPhrase("msgPlaceOrderExpired"))
                    .setCancelable(false)
                    .setPositiveButton(phrases.getPhrase("lblContinueShopping"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    }).show().setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    getActivity().finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only request code 117 closes the screen; other codes are ignored.
     */
    @Override
    public void onIQDialogCancel(int requestCode, boolean accepted) {
        if (requestCode == 117) {
            getActivity().finish();
        }
    }

    /**
     * Posts a tick every second on the handler's looper. Each tick removes any pending copy of
     * itself so that only one tick stays queued. It then decrements the seconds and refreshes
     * whenever the remainder is a multiple of 15. Example: from 121, refreshes follow at 120, 105,
     * 90 and so on. At zero it refreshes once unless stopped, hides the timer and clears the
     * handler so a later response can start a new countdown. An exception also clears the handler.
     */
    private void startTimerForMyCart() {
        timerHandlerMyCart = new Handler();
        timerRunnableMyCart = new Runnable() {
            @Override
            public void run() {
                try {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        timerHandlerMyCart.removeCallbacks(timerRunnableMyCart);
                        updateTimeForMyCart();

                        // refresh after every 15 seconds for valid plates inside my cart & timer is valid
                        if (!manuallyStopTimer && expiryMyCartIntegerValue > 0 && (expiryMyCartIntegerValue % 15) == 0) {
                            onRefresh();
                        }

                        if (expiryMyCartIntegerValue > 0) {
                            timerHandlerMyCart.postDelayed(this, 1000);
                        } else {
                            if (!manuallyStopTimer) {
                                onRefresh();
                            }
                            // hide timer view and null timer handler object
                            ((MyOrderSummaryActivity) getActivity()).hideTimerForMyOrderSummary();
                            timerHandlerMyCart = null;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    timerHandlerMyCart = null;
                }
            }
        };
        if (timerHandlerMyCart != null) {
            timerHandlerMyCart.postDelayed(timerRunnableMyCart, 1000);
        }
    }

    /**
     * Counts down only while time remains and the session still reports items in the cart.
     * Otherwise it forces a refresh and hides the timer; the seconds are then left as they were,
     * and run decides whether to post another tick.
     */
    private void updateTimeForMyCart() {
        try {
            if (expiryMyCartIntegerValue > 0 && SessionManager.getMyCartCount(getActivity()) > 0) {
                expiryMyCartIntegerValue--;
                String time = Util.getTimeFromSeconds(expiryMyCartIntegerValue);

                ((MyOrderSummaryActivity) getActivity()).updateTimerForMyOrderSummary(time);

            } else {

                // force Refresh
                onRefresh();

                // hide timer
                ((MyOrderSummaryActivity) getActivity()).hideTimerForMyOrderSummary();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
