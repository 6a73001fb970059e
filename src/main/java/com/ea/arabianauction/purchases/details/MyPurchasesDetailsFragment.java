/*
 * Shows one purchase invoice: its item list, owner and delivery sections, shipment status bar,
 * fees and total. onCreateView reads the "purchasesid" and "statusType" arguments, binds and
 * labels the views, and routes clicks to onClick. Each onResume calls onRefresh, which sends an
 * "account/GetPurchaseDetails" request. onAPIResponse stores the result in purchasesDetails and
 * fills the adapter, status bar, owner and delivery sections and amounts, then sizes the
 * collapsible item list after layout. onClick reads purchasesDetails to open the owner or address
 * selection screens, and returning from them resumes the fragment, which fetches fresh data.
 */
package com.ea.arabianauction.purchases.details;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.BaseFragment;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.FeesItems;
import com.ea.arabianauction.purchases.delivery.listing.DeliveryListingActivity;
import com.ea.arabianauction.purchases.listing.TrackWebViewActivity;
import com.ea.arabianauction.purchases.owner.listing.SelectOwnerListingActivity;
import com.ea.arabianauction.util.Util;
import com.ea.arabianauction.util.expandablelayout.ExpandableLayout;
import com.ea.arabianauction.util.expandablelayout.OnExpandListener;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Uses mView, phrases, the progress dialog helpers and placeRequest from BaseFragment;
 * setOnClickListener(this) compiles because the base type is a View.OnClickListener.
 */
public class MyPurchasesDetailsFragment extends BaseFragment {

    private LayoutInflater inflater;

    private TextView totalAmountTextView;

    /**
     * feesLLyt is rebuilt on every response, bottomLLyt is hidden together with the list by
     * isShowNoItemsView, and transparentViewLLyt is the overlay drawn over a collapsed list that
     * is taller than its limit.
     */
    private LinearLayout trackShipmentLLyt, feesLLyt, spacerLLyt, bottomLLyt, transparentViewLLyt, shipmentTopBarLLyt;

    private TextView totalAmountValueTextView;

    private TextView ownerTextView;

    private TextView ownerNameTextView;

    private TextView ownerTrafficFileNumberTextView;
    private TextView ownerTrafficFileNumberTextViewValue;
    private TextView ownerTrafficColonTextView;

    private TextView deliveryTextView;

    private TextView deliveryValueTextView;

    private TextView deliveryValueDetailsTextView;

    private TextView deliveryValuePhoneTextView;

    /**
     * amountSeperator is hidden when there are no fees, totalSeparatorView is shown only when the
     * whole list fits, shippingTopViewSpacer fills the gap when the tracking row is hidden, and
     * mainView appears after the first successful response.
     */
    private View amountSeperator, totalSeparatorView, shippingTopViewSpacer, mainView;

    private Button proceedPaymentButton;

    /**
     * Copied from the "statusType" argument; the status bar and tracking row use the status in the
     * response instead.
     */
    private String statusType;

    private ExpandableLayout itemsExpandableLayout;

    private LinearLayout toggleExpandLLyt;

    ImageView addOwnerImageView, addAddressImageView;
    private ImageView deliveryStatusImageView;

    private ImageView trackShipmentImageView, toggleImageView;

    private TextView trackShipmentTextView, trackShipmentNumberTextView, shipmentNumberTitleTextView, toggleExpandTextView, toggleItemsCountTextView, delivery1TextView , delivery2TextView , delivery3TextView;
    TextView changeOwnerButton, changeDeliveryButton;

    private View deliveryLLyt;
    private View ownerLLyt;
    private ListView swipeListView;
    /**
     * Read from the "purchasesid" argument and sent as "invoiceID" on every refresh.
     */
    private String purchasesId;

    /**
     * The latest response, replaced on each refresh and read by the click handlers and the layout
     * helpers.
     */
    private PurchasesDetailsV0 purchasesDetails;
    private MyPurchasesDetailsAdapter adapter;
    /**
     * Set as a side effect of getCollapseHeight when the list is taller than the computed limit;
     * item taps toggle the list only while it is true.
     */
    private boolean isShowExpandCollapse;

    /**
     * True when the response has a plate owner; when false, getCollapseHeight grows its height
     * budget by half.
     */
    boolean showingOwnersSection;

    @Override
    public View onCreateView(LayoutInflater inflaterF, ViewGroup container, Bundle savedInstanceState) {
        mView = inflaterF.inflate(R.layout.fragment_mypurchaselistingdetails2, null);

        // statusType is read only when "purchasesid" is present, so both fields stay null without
        // it.
        if (getArguments() != null) {
            if (getArguments().containsKey("purchasesid")) {
                purchasesId = getArguments().getString("purchasesid");
                statusType = getArguments().getString("statusType");
            }

        }
        // Language code 1 lays out the whole page right to left.
        if (Consts.CURRENTLANGUAGE == 1) {
            mView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        mainView = mView.findViewById(R.id.mainView);
        totalSeparatorView = mView.findViewById(R.id.totalSeparatorView);

        amountSeperator = mView.findViewById(R.id.amountSeperator);
        shippingTopViewSpacer = mView.findViewById(R.id.shippingTopViewSpacer);

        swipeListView = (ListView) mView.findViewById(R.id.swipeListView);

        trackShipmentTextView = (TextView) mView.findViewById(R.id.trackShipmentTextView);
        trackShipmentTextView.setText(phrases.getPhrase("lblTrackShipping"));

        //SHIPMENT NUMBER
        shipmentNumberTitleTextView = (TextView) mView.findViewById(R.id.shipmentNumberTitleTextView);
        shipmentNumberTitleTextView.setText(phrases.getPhrase("lblShipmentNumber") + " :");
        trackShipmentNumberTextView = (TextView) mView.findViewById(R.id.shipmentNumberValueTextView);

        shipmentTopBarLLyt = (LinearLayout) mView.findViewById(R.id.shipmentTopBarLLyt);

        addOwnerImageView = (ImageView) mView.findViewById(R.id.addOwnerImageView);
        addAddressImageView = (ImageView) mView.findViewById(R.id.addAddressImageView);

        trackShipmentLLyt = (LinearLayout) mView.findViewById(R.id.trackShipmentLLyt);
        trackShipmentLLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until details with a shipment URL have loaded; the URL goes to
                // TrackWebViewActivity under the "url" extra.
                if (purchasesDetails != null && purchasesDetails.getShipmentURL() != null) {
                    Intent webIntent = new Intent(getContext(), TrackWebViewActivity.class);
                    webIntent.putExtra("url", purchasesDetails.getShipmentURL());
                    getContext().startActivity(webIntent);
                }
            }
        });
        trackShipmentImageView = (ImageView) mView.findViewById(R.id.trackShipmentImageView);
        // Language code 1 uses the Arabic tracking icon.
        if(Consts.CURRENTLANGUAGE == 1){
            trackShipmentImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.tracking_icon_arb));
        }

        toggleImageView = (ImageView) mView.findViewById(R.id.toggleImageView);

        toggleExpandTextView = (TextView) mView.findViewById(R.id.toggleExpandTextView);
        toggleItemsCountTextView = (TextView) mView.findViewById(R.id.toggleItemsCountTextView);
        toggleExpandTextView.setTypeface(toggleExpandTextView.getTypeface(), Typeface.BOLD);
        toggleExpandTextView.setText(phrases.getPhrase("lblExpand"));

        transparentViewLLyt = (LinearLayout) mView.findViewById(R.id.transparentViewLLyt);

        itemsExpandableLayout = (ExpandableLayout) mView.findViewById(R.id.itemsExpandableLayout);
        toggleExpandLLyt = (LinearLayout) mView.findViewById(R.id.toggleExpandLLyt);
        toggleExpandLLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExpandLLyt();
            }
        });

        // A list with no hidden rows ignores taps, because isShowExpandCollapse stays false.
        swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isShowExpandCollapse) {
                    toggleExpandLLyt();
                }
            }
        });
        // Keeps the toggle row in step with the layout: expanding shows the up arrow and
        // "lblCollapse" and clears the count; collapsing restores the down arrow, "lblExpand", the
        // more-items text and the overlay that toggleExpandLLyt hid before expanding.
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
                toggleItemsCountTextView.setText("( " + phrases.getPhrase("lblMoreItems") + ")");
                transparentViewLLyt.setVisibility(View.VISIBLE);

            }
        });

        feesLLyt = (LinearLayout) mView.findViewById(R.id.feesLLyt);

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

        deliveryStatusImageView = (ImageView) mView.findViewById(R.id.deliveryStatusImageView);

        delivery1TextView = (TextView) mView.findViewById(R.id.delivery1TextView);
        delivery2TextView = (TextView) mView.findViewById(R.id.delivery2TextView);
        delivery3TextView = (TextView) mView.findViewById(R.id.delivery3TextView);

        changeOwnerButton = (TextView) mView.findViewById(R.id.changeOwnerButton);
        changeDeliveryButton = (TextView) mView.findViewById(R.id.changeDeliveryButton);

        // All these clicks land in onClick below, which dispatches by view id.
        changeOwnerButton.setOnClickListener(this);
        changeDeliveryButton.setOnClickListener(this);
        addOwnerImageView.setOnClickListener(this);
        addAddressImageView.setOnClickListener(this);

        proceedPaymentButton = (Button) mView.findViewById(R.id.proceedPaymentButton);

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

        proceedPaymentButton.setOnClickListener(this);
        ownerLLyt.setOnClickListener(this);
        deliveryLLyt.setOnClickListener(this);
        changeOwnerButton.setOnClickListener(this);
        changeDeliveryButton.setOnClickListener(this);

        // Created empty; onAPIResponse hands it the data.
        adapter = new MyPurchasesDetailsAdapter(getContext());
        swipeListView.setAdapter(adapter);

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        showProgressDialog("");
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        // Three views open each selection screen. The invoice id and auction type come from the
        // first purchase line only, and the current owner or address id is added only when one
        // exists. Extra keys must match what the started activities read; the address key is upper
        // case, unlike the others.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ownerLLyt:
            case R.id.changeOwnerButton:
            case R.id.addOwnerImageView:
                Intent intentChangeOwner = new Intent(getActivity(), SelectOwnerListingActivity.class);
                if(purchasesDetails.getPurchasesDetails()!= null && purchasesDetails.getPurchasesDetails().size()>0){
                    intentChangeOwner.putExtra("invoiceid", purchasesDetails.getPurchasesDetails().get(0).getInvoiceId());
                    intentChangeOwner.putExtra("auctiontypeid", purchasesDetails.getPurchasesDetails().get(0).getServerAuctionType());
                }

                if(purchasesDetails.getPlateOwner()!= null){
                    intentChangeOwner.putExtra("ownerid", purchasesDetails.getPlateOwner().getOID());
                }
                startActivity(intentChangeOwner);
                break;
            case R.id.deliveryLLyt:
            case R.id.changeDeliveryButton:
            case R.id.addAddressImageView:
                Intent intentChangeDelivery = new Intent(getContext(), DeliveryListingActivity.class);
                if(purchasesDetails.getPurchasesDetails()!= null && purchasesDetails.getPurchasesDetails().size()>0){
                    intentChangeDelivery.putExtra("invoiceid", purchasesDetails.getPurchasesDetails().get(0).getInvoiceId());
                    intentChangeDelivery.putExtra("auctiontypeid", purchasesDetails.getPurchasesDetails().get(0).getServerAuctionType());

                }
                if(purchasesDetails.getDeliveryAddress()!= null){
                    intentChangeDelivery.putExtra("ADDRESS_ID", purchasesDetails.getDeliveryAddress().getAddressID());
                }
                startActivity(intentChangeDelivery);
                break;

        }
    }

    /**
     * Called with true from both owner branches in onAPIResponse.
     */
    private void setOwnershipVisibility(boolean isVisible) {
        // The ownership section is always hidden, regardless of the argument
        ownerTextView.setVisibility(View.GONE);
        ownerLLyt.setVisibility(View.GONE);
    }

    /**
     * INVISIBLE keeps the section's space in the layout. onAPIResponse calls this with true when
     * an address exists, and setAmount may later call it with false for a free courier fee, so the
     * later call wins.
     */
    private void setDeliveryVisibility(boolean isVisible) {
        deliveryTextView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        deliveryLLyt.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);

    }

    /**
     * The overlay is hidden before expanding so the full list is uncovered; the collapse listener
     * shows it again.
     */
    private void toggleExpandLLyt() {
        if (itemsExpandableLayout.isExpanded()) {
            itemsExpandableLayout.collapse();
        } else {
            transparentViewLLyt.setVisibility(View.GONE);
            itemsExpandableLayout.expand();
        }
    }

    /**
     * Works out the height the list is cut to. The slot is the plate row dimension plus 20 dip
     * converted to pixels. The budget is the value from Util.getScreenHeightInDP, grown by half
     * when there is no owner. It is rounded down to a whole number of slots and half a slot is
     * added, so the cut falls mid-row. With slot 120 and budget 700 the remainder is 100, giving
     * 600 + 60 = 660. Any exception returns 600 and leaves isShowExpandCollapse unchanged.
     */
    public int getCollapseHeight() {
        try {
            float addMultiple = getContext().getResources().getDimension(R.dimen.order_summary_plate_height) + Util.convertDipToPixel(getContext(), 20);
            int heightDP = Util.getScreenHeightInDP(getContext());

            if (!showingOwnersSection) {
                // Integer division: 700 becomes 700 + 350 = 1050, which the steps below turn into
                // 960 + 60 = 1020.
                heightDP = heightDP + heightDP / 2;
            }

            int modHeight = (int) (heightDP % addMultiple);
            int newHeightInt = heightDP - modHeight + ((int) (addMultiple / 2f));
            isShowExpandCollapse = (swipeListView.getHeight() > newHeightInt);
            return newHeightInt;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 600;
        }
    }

    /**
     * Counts the rows below the cut as (list height - limit) / slot + 1 in integer arithmetic;
     * list 1500, limit 660 and slot 120 give 840 / 120 + 1 = 8. Calling getCollapseHeight also
     * refreshes isShowExpandCollapse.
     */
    public int getHiddenItemsCount() {
        int maxHeight = getCollapseHeight();
        int actualListHeight = swipeListView.getHeight();
        int slotHeight = (int) (getContext().getResources().getDimension(R.dimen.order_summary_plate_height) + Util.convertDipToPixel(getContext(), 20));

        int count = ((actualListHeight - maxHeight) / slotHeight) + 1;
        return count;
    }

    @Override
    public void onAPIResponse(Object response, String serviceType) {
        super.onAPIResponse(response, serviceType);
        dismissProgressDialog();

        // Only this service type updates the page; other responses just dismiss the progress
        // dialog.
        if (serviceType.equals("account/GetPurchaseDetails")) {
            purchasesDetails = (PurchasesDetailsV0) response;
            adapter.setMyOrderSummaryListing(purchasesDetails,this);
            // The null check must come first because comparing the Integer with 4 unboxes it.
            // Tracking shows only for a non-null status other than DELIVERED (4) and a non-empty
            // URL.
            if (purchasesDetails.getStatusType() != null && purchasesDetails.getStatusType() != 4 &&
                    purchasesDetails.getShipmentURL() != null && purchasesDetails.getShipmentURL().length() > 0) {
                trackShipmentLLyt.setVisibility(View.VISIBLE);

            } else {
                trackShipmentLLyt.setVisibility(View.GONE);
                shippingTopViewSpacer.setVisibility(View.VISIBLE);
            }

            // This row is only ever made visible here, so its starting state comes from the
            // layout.
            if(purchasesDetails.getShipmentNumber() != null && purchasesDetails.getShipmentNumber().length() > 0){
                mView.findViewById(R.id.shipmentNumberLLyt).setVisibility(View.VISIBLE);
                trackShipmentNumberTextView.setText(purchasesDetails.getShipmentNumber());
            }

            adapter.notifyDataSetChanged();

            // Must follow the assignment above because setDeliveryTopBar reads purchasesDetails.
            setDeliveryTopBar();

            mainView.setVisibility(View.VISIBLE);

            // An invoice with no purchase lines closes the host activity instead of showing an
            // empty page.
            if (purchasesDetails.getPurchasesDetails().size() > 0) {

                // For these invoices both section titles switch to their "OnlyPlates" phrases.
                if (purchasesDetails.isContainsMobile()) {
                    ownerTextView.setText(phrases.getPhrase("lblOwnerDetailsTitleOnlyPlates"));
                    deliveryTextView.setText(phrases.getPhrase("lblAddressDetailsTitleOnlyPlates"));
                }

                // With an owner, the name and traffic file number are shown with a Change button;
                // without one, a bold prompt and the add icon take their place.
                if (purchasesDetails.getPlateOwner() != null) {
                    setOwnershipVisibility(true);
                    ownerNameTextView.setText(purchasesDetails.getPlateOwner().getName());
                    ownerTrafficFileNumberTextViewValue.setText(purchasesDetails.getPlateOwner().getTrafficFileNumber());
                    ownerTrafficFileNumberTextView.setText(phrases.getPhrase("lblTrafficFileNumber") + " ");
                    changeOwnerButton.setVisibility(View.VISIBLE);
                    addOwnerImageView.setVisibility(View.GONE);

                    ownerTrafficFileNumberTextViewValue.setVisibility(View.VISIBLE);
                    ownerTrafficFileNumberTextView.setVisibility(View.VISIBLE);
                    ownerNameTextView.setTypeface(ownerNameTextView.getTypeface(), Typeface.NORMAL);

                } else {
                    ownerNameTextView.setText(phrases.getPhrase("lblAddOwnersPurchaseDetails"));
                    ownerNameTextView.setTypeface(ownerNameTextView.getTypeface(), Typeface.BOLD);

                    ownerTrafficFileNumberTextViewValue.setVisibility(View.GONE);
                    ownerTrafficFileNumberTextView.setVisibility(View.GONE);
                    changeOwnerButton.setVisibility(View.GONE);
                    addOwnerImageView.setVisibility(View.VISIBLE);

                    setOwnershipVisibility(true);
                }

                // Set before the posted runnable below, so getCollapseHeight sees this invoice's
                // value.
                showingOwnersSection = purchasesDetails.getPlateOwner() != null;

                // Same pattern as the owner: address title, readable address and phone with a
                // Change button, or a bold prompt with the add icon.
                if (purchasesDetails.getDeliveryAddress() != null) {
                    setDeliveryVisibility(true);
                    deliveryValueTextView.setText(purchasesDetails.getDeliveryAddress().getTitle());
                    deliveryValueDetailsTextView.setText(purchasesDetails.getDeliveryAddress().getReadableMainAddress());
                    // Keeps the phone number in left-to-right order inside a right-to-left layout.
                    deliveryValuePhoneTextView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    deliveryValuePhoneTextView.setText(purchasesDetails.getDeliveryAddress().getPhone());
                    changeDeliveryButton.setVisibility(View.VISIBLE);
                    addAddressImageView.setVisibility(View.GONE);

                    deliveryValueDetailsTextView.setVisibility(View.VISIBLE);
                    deliveryValuePhoneTextView.setVisibility(View.VISIBLE);
                    deliveryValueTextView.setTypeface(deliveryValueTextView.getTypeface(), Typeface.NORMAL);

                } else {
                    deliveryValueTextView.setText(phrases.getPhrase("lblAddAddressPurchaseDetails"));
                    deliveryValueDetailsTextView.setVisibility(View.GONE);
                    deliveryValuePhoneTextView.setVisibility(View.GONE);
                    changeDeliveryButton.setVisibility(View.GONE);
                    addAddressImageView.setVisibility(View.VISIBLE);
                    deliveryValueTextView.setTypeface(deliveryValueTextView.getTypeface(), Typeface.BOLD);
                }

                // The shown total is the item total plus the fees total. Running after the address
                // branch lets a free courier fee hide the delivery section.
                setAmount(purchasesDetails.getTotal()+ purchasesDetails.getFeesTotal(), purchasesDetails.getFeesItems());

                // Posting waits until the list has been laid out, so getHeight returns the
                // measured height for the new items.
                swipeListView.post(new Runnable() {
                    @Override
                    public void run() {
                        int listViewHeight = swipeListView.getHeight();
                        int collapsedHeight = itemsExpandableLayout.getCollapseHight();

                        // A list no taller than the current collapse height shows no toggle row.
                        // Otherwise the layout is cut to the smaller of the list height and the
                        // limit; the toggle row is shown and the separator hidden unless the list
                        // is shorter than the limit. With limit 660 and a 1500 list, the toggle
                        // row and overlay are shown; when the list equals the limit exactly, the
                        // toggle row shows but the overlay stays hidden.
                        if (listViewHeight > collapsedHeight) {
                            int maxHeight = getCollapseHeight();
                            int actualListHeight = swipeListView.getHeight();

                            toggleItemsCountTextView.setText("( " + phrases.getPhrase("lblMoreItems") + ")");
                            itemsExpandableLayout.setCollapseHeight(actualListHeight < maxHeight ? actualListHeight : maxHeight);
                            toggleExpandLLyt.setVisibility(actualListHeight < maxHeight ? View.GONE : View.VISIBLE);
                            totalSeparatorView.setVisibility(actualListHeight < maxHeight ? View.VISIBLE : View.GONE);
                            transparentViewLLyt.setVisibility(actualListHeight > maxHeight ? View.VISIBLE : View.GONE);
                        } else {
                            toggleExpandLLyt.setVisibility(View.GONE);
                            totalSeparatorView.setVisibility(View.VISIBLE);
                        }

                    }
                });
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, String serviceType) {
        super.onErrorResponse(error, serviceType);
        dismissProgressDialog();
        // Only a failed "account/GetPurchaseDetails" request switches to the empty view. Any other
        // error just dismisses the progress dialog.
        if (serviceType.equals("account/GetPurchaseDetails")) {
            // Hides the list and the bottom bar; mainView keeps whatever visibility it had.
            isShowNoItemsView(true);
        }
    }

    /**
     * Status codes as compared with purchasesDetails.getStatusType(); DELIVERED is the 4 that
     * onAPIResponse checks for the tracking row.
     */
    private final static int PROGRESS = 1;
    private final static int PROCESSED = 2;
    private final static int SHIPPED = 3;
    private final static int DELIVERED = 4;

    /**
     * Picks the step image and step labels for the current status. A null status hides the bar. An
     * unknown code also hides it, but the image is still made visible and the labels are left as
     * they were.
     */
    private void setDeliveryTopBar(){
        // Any code other than 0 counts as non-English here and gets the right-to-left bar and
        // Arabic images.
        boolean isEnglish = Consts.CURRENTLANGUAGE == 0;

        if(purchasesDetails.getStatusType() == null) {
            shipmentTopBarLLyt.setVisibility(View.GONE);
        } else {
            shipmentTopBarLLyt.setVisibility(View.VISIBLE);

            if (!isEnglish) {
                shipmentTopBarLLyt.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }

            // Non-English languages get the Arabic images for steps 1 to 3; the delivered step
            // uses one image for both.
            switch (purchasesDetails.getStatusType()) {
                case PROGRESS:
                    deliveryStatusImageView.setImageDrawable(getResources().getDrawable(isEnglish ? R.drawable.delivery_1 : R.drawable.delivery_1_ar));
                    break;
                case PROCESSED:
                    deliveryStatusImageView.setImageDrawable(getResources().getDrawable(isEnglish ? R.drawable.delivery_2 : R.drawable.delivery_2_ar));
                    break;
                case SHIPPED:
                    deliveryStatusImageView.setImageDrawable(getResources().getDrawable(isEnglish ? R.drawable.delivery_3 : R.drawable.delivery_3_ar));
                    break;
                case DELIVERED:
                    deliveryStatusImageView.setImageDrawable(getResources().getDrawable(R.drawable.delivery_4));
                    break;
                default:
                    shipmentTopBarLLyt.setVisibility(View.GONE);
            }

            deliveryStatusImageView.setVisibility(View.VISIBLE);

            // Each case sets all three labels and highlights the current step: label 1 for
            // PROGRESS, 2 for PROCESSED, 3 for SHIPPED, and none for DELIVERED.
            switch (purchasesDetails.getStatusType()) {
                case PROGRESS:
                    delivery1TextView.setText(phrases.getPhrase("lblPurchaseProcessing"));
                    delivery2TextView.setText(phrases.getPhrase("lblPurchaseShipment"));
                    delivery3TextView.setText(phrases.getPhrase("lblPurchaseDelivery"));
                    delivery1TextView.setTextColor(Color.parseColor("#72c84d"));
                    break;
                case PROCESSED:
                    delivery1TextView.setText(phrases.getPhrase("lblPurchaseProcessed"));
                    delivery2TextView.setText(phrases.getPhrase("lblPurchaseShipping"));
                    delivery3TextView.setText(phrases.getPhrase("lblPurchaseDelivery"));
                    delivery2TextView.setTextColor(Color.parseColor("#72c84d"));
                    break;
                case SHIPPED:
                    delivery1TextView.setText(phrases.getPhrase("lblPurchaseProcessed"));
                    delivery2TextView.setText(phrases.getPhrase("lblPurchaseShipped"));
                    delivery3TextView.setText(phrases.getPhrase("lblPurchaseOnDelivery"));
                    delivery3TextView.setTextColor(Color.parseColor("#72c84d"));
                    break;
                case DELIVERED:
                    delivery1TextView.setText(phrases.getPhrase("lblPurchaseProcessed"));
                    delivery2TextView.setText(phrases.getPhrase("lblPurchaseShipped"));
                    delivery3TextView.setText(phrases.getPhrase("lblPurchaseDelivered"));
                    break;
            }
        }
    }

    /**
     * Formats with US grouping, so 12500.5 becomes "12,500.5". The lblAED phrase goes before the
     * number for language 0 and after it otherwise.
     */
    private void setAmount(float totalAmount, ArrayList<FeesItems> feesItems) {
        if (Consts.CURRENTLANGUAGE == 0) {
            totalAmountValueTextView.setText(phrases.getPhrase("lblAED") + " " + NumberFormat.getNumberInstance(Locale.US).format(totalAmount));
        } else {
            totalAmountValueTextView.setText(NumberFormat.getNumberInstance(Locale.US).format(totalAmount) + " " + phrases.getPhrase("lblAED"));
        }

        // Clearing first stops rows from piling up across refreshes.
        feesLLyt.removeAllViews();
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With no fees the separator above the total is hidden.
        if (feesItems.size() == 0) {
            amountSeperator.setVisibility(View.GONE);
        }

        for (FeesItems feeItem : feesItems) {
            // One row per fee: the label is the phrase named by the fee, and the value is the cost
            // followed by the lblAED phrase in every language.
            View view1 = inflater.inflate(R.layout.fees_item, null);
            TextView deliverTextView = (TextView) view1.findViewById(R.id.deliveryFeesTextView);
            deliverTextView.setText(phrases.getPhrase(feeItem.getNamePhrase()));
            String fees = (NumberFormat.getNumberInstance(Locale.US).format(feeItem.getCost())) + " " + phrases.getPhrase("lblAED");
            TextView deliveryFeesValueTextView = (TextView) view1.findViewById(R.id.deliveryFeesValueTextView);
            deliveryFeesValueTextView.setText(fees);

            // A courier fee of zero or less makes the delivery section invisible.
            if(feeItem.isCourierFee() && feeItem.getCost() <= 0){
                setDeliveryVisibility(false);
            }
            // Only fees with a positive cost are listed
            if (feeItem.getCost() > 0.0f) {
                feesLLyt.addView(view1);
            }

        }
    }

    /**
     * setUserData receives the same map before it is sent as "account/GetPurchaseDetails";
     * onAPIResponse or onErrorResponse then dismisses the dialog.
     */
    public void onRefresh() {
        showProgressDialog("");
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("invoiceID", purchasesId);
        setUserData(data);
        placeRequest("account/GetPurchaseDetails", PurchasesDetailsV0.class, data, false);
    }

    /**
     * Only dismisses the progress dialog.
     */
    public void imageLoadDone() {
        dismissProgressDialog();
    }

    /**
     * true hides the list and bottom bar; false shows both.
     */
    public void isShowNoItemsView(boolean isShow) {
        swipeListView.setVisibility(isShow ? View.GONE : View.VISIBLE);
        bottomLLyt.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onIQDialogCancel(int id, boolean isPositive) {
        switch (id) {
            case 117:
                getActivity().finish();
                break;
        }
    }

}
