/*
 * Loads the user's saved delivery addresses from the server and shows them through
 * DeliveryListingAdapter. It sends each selection or deletion to the server and opens the add/edit
 * screen for new or changed addresses. Every call goes through placeRequest with a URL path, and
 * onAPIResponse and onErrorResponse branch on that same path to update the list, reload it or
 * finish the activity. The list reloads on each onResume, so changes made in AddDeliveryActivity
 * appear on return. Deletion takes two steps: deleteAddressConfirmation stores the address and
 * shows a dialog, then onIQDialogOk with request code 119 sends the request.
 */
package com.ea.arabianauction.purchases.delivery.listing;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.dialogs.IQTextMessageDialog;
import com.ea.arabianauction.fragments.BaseFragment;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.ContactUsVO;
import com.ea.arabianauction.purchases.delivery.add.AddDeliveryActivity;

import java.util.HashMap;

public class DeliveryListingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    private SwipeRefreshLayout refreshLayout;
    private ListView swipeListView;
    private DeliveryListingAdapter adapter;
    private TextView noItemsTextView, deliveryAddressTextView;
    private ImageView deliveryAddressButton;
    private static final String COURIER = "2";
    private static final String PICKUP = "1";
    /**
     * Chooses which list is requested: COURIER loads saved addresses, any other value loads
     * branches.
     */
    private String deliveryMethodId;
    private String invoiceMethodId;
    private int addressId;
    String serverAuctionType = "";
    private String invoiceId = "";
    /**
     * Set once the add screen has opened automatically, so an empty list opens it only once per
     * fragment instance.
     */
    boolean autoMoveToAdd=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_deliverylisting, null);
        // Optional launch arguments; invoiceid is read into both invoiceMethodId and invoiceId.
        if (this.getArguments() != null && this.getArguments().containsKey("deliveryMethodId"))
            deliveryMethodId = this.getArguments().getString("deliveryMethodId");
        if (this.getArguments() != null && this.getArguments().containsKey("invoiceid"))
            invoiceMethodId = this.getArguments().getString("invoiceid");
        if (this.getArguments() != null && this.getArguments().containsKey("ADDRESS_ID"))
            addressId = this.getArguments().getInt("ADDRESS_ID");
        if (this.getArguments() != null && this.getArguments().containsKey("auctiontypeid"))
            serverAuctionType = this.getArguments().getString("auctiontypeid");
        if (this.getArguments() != null && this.getArguments().containsKey("invoiceid"))
            invoiceId = this.getArguments().getString("invoiceid");

        // Overrides any deliveryMethodId argument, so the label below and onRefresh follow the
        // courier path.
        deliveryMethodId = COURIER;

        refreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_container);
        swipeListView = (ListView) mView.findViewById(R.id.swipeListView);
        deliveryAddressButton = (ImageView) mView.findViewById(R.id.deliveryAddressButton);
        deliveryAddressTextView = (TextView) mView.findViewById(R.id.deliveryAddressTextView);
        deliveryAddressTextView.setText(phrases.getPhrase(deliveryMethodId.equalsIgnoreCase(COURIER) ? "lblDeliveryAddress" : "lblSelectPickupAddress"));
        noItemsTextView = (TextView) mView.findViewById(R.id.noItemsTextView);
        noItemsTextView.setText(PhrasesManager.getInstance().getPhrase("msgNoItemsInDeliveryAddress"));

        refreshLayout.setOnRefreshListener(this);
        adapter = new DeliveryListingAdapter(getContext());
        // Pre-selects the address given as ADDRESS_ID, or 0 when absent, before any data arrives.
        adapter.setSelectAddressId(addressId);
        swipeListView.setAdapter(adapter);
        swipeListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // pull-to-refresh only when the list is scrolled to the very top
                if (swipeListView.getChildAt(0) != null) {
                    refreshLayout.setEnabled(swipeListView.getFirstVisiblePosition() == 0 && swipeListView.getChildAt(0).getTop() == 0);
                }
            }
        });
        deliveryAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the add screen; on return onResume reloads the list.
                Intent intent = new Intent(getContext(), AddDeliveryActivity.class);
                intent.putExtra("comesFromListing", true);
                startActivity(intent);
            }
        });

        // When Consts.CURRENTLANGUAGE is 1 the layout is mirrored right to left.
        if (Consts.CURRENTLANGUAGE == 1) {
            mView.findViewById(R.id.mainDeliveryLLyt)
                    .setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog shown here is dismissed in onAPIResponse; swipe refreshes show only the
        // SwipeRefreshLayout spinner.
        showProgressDialog("");
        onRefresh();


    }

    @Override
    public void onAPIResponse(Object object, String url) {
        super.onAPIResponse(object, url);
        // Every response stops the spinner and closes the dialog before the path-specific
        // handling.
        refreshLayout.setRefreshing(false);
        dismissProgressDialog();
        if (url.equals("account/getdeliveryaddresses")) {
            DeliveryListingV0 deliveryListingV0 = (DeliveryListingV0) object;

            if (deliveryListingV0.getAddresses().size() > 0) {
                // The adapter keeps this fragment so row taps can call selectDeliveryAddress,
                // updateDeliveryAddress and deleteAddressConfirmation.
                adapter.setListing(this, deliveryListingV0);
                noItemsTextView.setVisibility(View.GONE);
                swipeListView.setVisibility(View.VISIBLE);

                if (getActivity() instanceof DeliveryListingActivity) {
                    ((DeliveryListingActivity) getActivity()).setEditActionButtonVisible();
                }

            } else {
                // with no addresses yet, open the add screen once automatically
                if (!autoMoveToAdd) {
                    autoMoveToAdd = true;
                    Intent intent = new Intent(getContext(), AddDeliveryActivity.class);
                    intent.putExtra("comesFromListing", true);
                    startActivity(intent);
                } else {
                    // Once the add screen has been shown, a list that is still empty shows the
                    // no-items text and hides the edit button instead.
                    noItemsTextView.setVisibility(View.VISIBLE);
                    swipeListView.setVisibility(View.GONE);

                    if (getActivity() instanceof DeliveryListingActivity) {
                        ((DeliveryListingActivity) getActivity()).setEditActionButtonHide();
                    }
                }
            }
            adapter.notifyDataSetChanged();
        } else if (url.equals("account/GetBranches")) {
            ContactUsVO contactUsVO = (ContactUsVO) object;
            if (contactUsVO.getContactUs().size() > 0) {
                noItemsTextView.setVisibility(View.GONE);
                swipeListView.setVisibility(View.VISIBLE);
            } else {
                noItemsTextView.setVisibility(View.VISIBLE);
                swipeListView.setVisibility(View.GONE);
            }
        } else if (url.equals("account/selectdeliveryaddress")) {
            BaseVO baseVO = (BaseVO) object;
            // A successful selection finishes the activity and returns to the screen that opened
            // it.
            if (!baseVO.isError()) {
                getActivity().finish();
            }
        } else if (url.equals("account/DeleteDeliveryAddress")) {
            BaseVO baseVO = (BaseVO) object;
            if (!baseVO.isError()) {
                // After a successful delete the list is fetched again so the removed row
                // disappears.
                onRefresh();
            }
        }


    }

    @Override
    public void onErrorResponse(VolleyError error, String url) {
        super.onErrorResponse(error, url);
        refreshLayout.setRefreshing(false);
        // Only a failed address load switches to the empty text; other failures leave the view
        // unchanged.
        if (url.equals("account/getdeliveryaddresses")) {
            noItemsTextView.setVisibility(View.VISIBLE);
            swipeListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // The request carries deliveryMethodID, and the path chosen below decides which branch of
        // onAPIResponse handles the reply.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("deliveryMethodID", deliveryMethodId);
        setUserData(hashMap);

        if (deliveryMethodId.equalsIgnoreCase(COURIER)) {
            placeRequest("account/getdeliveryaddresses", DeliveryListingV0.class, hashMap, false);

        } else {
            placeRequest("account/GetBranches", ContactUsVO.class, hashMap, false);

        }
    }

    /**
     * Called by the adapter when a row is selected. The id goes as a decimal string, e.g. 42
     * becomes "42", and invoiceId is "" when no invoiceid argument was given.
     */
    public void selectDeliveryAddress(int deliveryAddressId) {
        showProgressDialog("");
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("addressid", deliveryAddressId + "");
        hashMap.put("invoiceId", invoiceId);
        // serverAuctionType starts as "", so it is null only when the auctiontypeid argument held
        // null.
        if (serverAuctionType != null)
            hashMap.put("auctionType", serverAuctionType);
        setUserData(hashMap);
        placeRequest("account/selectdeliveryaddress", BaseVO.class, hashMap, false);
    }

    public void deleteDeliveryAddress(DeliveryAddress deliveryAddress) {
        showProgressDialog("");
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("addressid", deliveryAddress.getAddressID() + "");
        setUserData(hashMap);
        placeRequest("account/DeleteDeliveryAddress", BaseVO.class, hashMap, false);
    }

    /**
     * Uses lower-case keys, and adds deliverymethodid and invoiceMethodId, when posting to the
     * same path as selectDeliveryAddress.
     */
    public void selectEABranchAddress(int addressid) {
        showProgressDialog("");
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("deliverymethodid", deliveryMethodId);
        hashMap.put("addressid", addressid + "");
        hashMap.put("invoiceid", invoiceMethodId);
        setUserData(hashMap);
        placeRequest("account/selectdeliveryaddress", BaseVO.class, hashMap, false);
    }

    public void imageLoadDone() {
        dismissProgressDialog();
    }

    public void updateDeliveryAddress(DeliveryAddress deliveryAddress) {
        Intent intent = new Intent(getContext(), AddDeliveryActivity.class);
        intent.putExtra("updateMode", true);
        intent.putExtra("comesFromListing", true);
        // DeliveryAddress is Serializable, which lets it go in the Intent as the address to edit.
        intent.putExtra("item", deliveryAddress);
        startActivity(intent);
    }

    public void onEditModeChanged(boolean editMode) {
        // The adapter only stores the flag, so the redraw here applies it to the visible rows.
        adapter.onEditModeChanged(editMode);
        adapter.notifyDataSetChanged();
    }

    /**
     * Holds the address from the time the dialog opens until its OK callback; a later confirmation
     * replaces it.
     */
    DeliveryAddress deletedRequestDeliveryAddress;

    public void deleteAddressConfirmation(DeliveryAddress deliveryAddress) {
        deletedRequestDeliveryAddress = deliveryAddress;
        IQTextMessageDialog iqTextMessageDialog = new IQTextMessageDialog();
        // Request code 119 ties this dialog to the check in onIQDialogOk.
        iqTextMessageDialog.init(119,
                phrases.getPhrase("lblAreyousureyouwanttoremove") + " \"" + deliveryAddress.getTitle()+"\"",
                true, phrases.getPhrase("btnYes"),
                true, phrases.getPhrase("BtnNo"));
        iqTextMessageDialog.setiQDialogListener(this);
        iqTextMessageDialog.show(getFragmentManager(), "");
    }

    public void deleteCartItem() {

    }

    @Override
    public void onIQDialogOk(int requestCode, Object extra) {
        if (requestCode == 119) {
            deleteDeliveryAddress(deletedRequestDeliveryAddress);
        }
    }
}
