/*
 * Shows the user's owners in a pull-to-refresh list and sends owner requests to the server. It
 * reloads the list from "account/getmyowners" on every resume. Every server reply comes back
 * through onAPIResponse, which branches on the request name: a list reply redraws the adapter, a
 * successful select closes the host activity, and a successful delete reloads the list. The
 * fragment passes itself to the adapter through setListing. It offers selectOwner,
 * deleteAddressConfirmation and onEditModeChanged to callers that hold the fragment.
 */
package com.ea.arabianauction.purchases.owner.listing;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.ea.arabianauction.modal.OwnersListingV0;
import com.ea.arabianauction.modal.owners;
import com.ea.arabianauction.purchases.owner.add.AddOwnerActivity;

import java.util.HashMap;

/**
 * Used to Display the List of Owners.
 */

public class SelectOwnerListingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private ListView swipeListView;
    private ImageView addOwnerButton;
    private SelectOwnerListingAdapter adapter;
    /**
     * ownerId goes to the adapter as the preselected owner; it stays 0 when the "ownerid" argument
     * is absent.
     */
    private int auctionType, ownerId;
    /**
     * itemId, serverAuctionType and invoiceId are only forwarded with the OwnerSelect request;
     * each stays an empty string when its argument is missing.
     */
    private String itemId = "", serverAuctionType = "";
    private SwipeRefreshLayout refreshLayout;
    private TextView noItemsTextView;
    private String invoiceId = "";

    private TextView ownershipTextView;

    /**
     * Holds the owner chosen in the delete confirmation dialog until onIQDialogOk reads its id.
     */
    owners deletedRequestOwners;
    /**
     * Limits the automatic jump to AddOwnerActivity to one per fragment instance. Without it, each
     * resume with an empty list would open the add screen again.
     */
    boolean autoMoveToAdd = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_selectownerlisting, null);

        refreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_container);
        swipeListView = (ListView) mView.findViewById(R.id.swipeListView);
        noItemsTextView = (TextView) mView.findViewById(R.id.noItemsTextView);
        noItemsTextView.setText(PhrasesManager.getInstance(). getPhrase("msgNoItemsInOwners"));
        addOwnerButton = (ImageView) mView.findViewById(R.id.addOwnerButton);
        refreshLayout.setOnRefreshListener(this);

        ownershipTextView = (TextView)mView.findViewById(R.id.ownershipTextView);
        ownershipTextView.setText(PhrasesManager.getInstance().getPhrase("lblOwnershipName"));

        if (getArguments() != null && getArguments().containsKey("itemid")) {
            itemId = getArguments().getString("itemid");
        }

        if (getArguments() != null && getArguments().containsKey("AUCTION_TYPE")) {
            auctionType = getArguments().getInt("AUCTION_TYPE");
        }

        if (getArguments() != null && getArguments().containsKey("auctiontypeid")) {
            serverAuctionType = getArguments().getString("auctiontypeid");
        }

        if (getArguments() != null && getArguments().containsKey("ownerid")) {
            ownerId = getArguments().getInt("ownerid");
        }

        if (getArguments() != null && getArguments().containsKey("invoiceid")) {
            invoiceId = getArguments().getString("invoiceid");
        }

        // When Consts.CURRENTLANGUAGE equals 1, the main layout is laid out right-to-left.
        if (Consts.CURRENTLANGUAGE == 1){
            View setlayoutdirection = mView.findViewById(R.id.mainOwnerLLyt);
            setlayoutdirection.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        adapter = new SelectOwnerListingAdapter(getContext());
        adapter.setSelectOwnerId(ownerId);
        swipeListView.setAdapter(adapter);

        swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });

        swipeListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Pull-to-refresh is enabled only while the first row sits flush at the top, so a
                // downward drag in the middle of the list scrolls instead of refreshing. With no
                // child rows the enabled state is left as it was.
                boolean canEnableRefreshLayout = false;
                if (swipeListView.getChildAt(0) != null) {
                    canEnableRefreshLayout = swipeListView.getFirstVisiblePosition() == 0 && swipeListView.getChildAt(0).getTop() == 0;
                    refreshLayout.setEnabled(canEnableRefreshLayout);
                }
            }
        });

        addOwnerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getContext(), AddOwnerActivity.class);
                i.putExtra("comesFromListing", true);
                startActivity(i);
            }
        });

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The progress dialog shown here is dismissed in onAPIResponse. Reloading on resume makes
        // an owner added in AddOwnerActivity appear on return.
        showProgressDialog("");
        onRefresh();
    }

    @Override
    public void onAPIResponse(Object response, String requestCall) {
        super.onAPIResponse(response, requestCall);
        // The spinner and the dialog are cleared for every request type before branching, so
        // select and delete replies also close them.
        refreshLayout.setRefreshing(false);
        dismissProgressDialog();
        try {
            if (requestCall.equals("account/getmyowners")) {
                OwnersListingV0 ownersListing = (OwnersListingV0) response;
                if (ownersListing.getOwners().size() > 0) {
                    noItemsTextView.setVisibility(View.GONE);
                    swipeListView.setVisibility(View.VISIBLE);

                    // The edit action is shown only when there are at least two owners. With
                    // exactly one owner it is hidden and the adapter leaves edit mode.
                    if(getActivity() instanceof SelectOwnerListingActivity &&
                            ownersListing.getOwners().size() > 1) {
                        ((SelectOwnerListingActivity) getActivity()).setEditActionButtonVisible();
                    } else {
                        ((SelectOwnerListingActivity) getActivity()).setEditActionButtonHide();
                        onEditModeChanged(false);
                    }

                } else {
                    // The first empty reply opens the add screen instead of showing the empty
                    // message. Later empty replies show noItemsTextView and hide the list.
                    if(!autoMoveToAdd) {
                        autoMoveToAdd = true;
                        Intent i = new Intent(getContext(), AddOwnerActivity.class);
                        i.putExtra("comesFromListing", true);
                        startActivity(i);
                    } else {
                        noItemsTextView.setVisibility(View.VISIBLE);
                        swipeListView.setVisibility(View.GONE);
                        if (getActivity() instanceof SelectOwnerListingActivity) {
                            ((SelectOwnerListingActivity) getActivity()).setEditActionButtonHide();
                        }
                    }
                }

                // This runs for both empty and non-empty replies, so an empty list also replaces
                // any rows shown before.
                adapter.setListing(this, ownersListing);
                adapter.notifyDataSetChanged();
                swipeListView.setAdapter(adapter);
            } else if (requestCall.equals("account/OwnerSelect")) {
                BaseVO baseVO = (BaseVO) response;
                if(!baseVO.isError()) {
                    // A successful selection closes the host activity. An error reply leaves the
                    // list open.
                    getActivity().finish();
                }
            } else if (requestCall.equals("account/DeleteOwner")) {
                BaseVO baseVO = (BaseVO) response;
                if(!baseVO.isError()) {
                    // After a successful delete the list is fetched again with no progress dialog,
                    // because the delete's dialog was already dismissed above.
                    onRefresh();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, String url) {
        super.onErrorResponse(error, url);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // The list request carries only the user fields added by setUserData.
        HashMap<String, String> getParams = new HashMap<>();
        setUserData(getParams);
        placeRequest("account/getmyowners", OwnersListingV0.class,
                getParams, false);
    }

    /**
     * Sends the chosen owner id as a decimal string (42 becomes "42") together with the invoice,
     * auction type and item values taken from the arguments.
     */
    public void selectOwner(int oid) {
        showProgressDialog("");
        HashMap<String, String> params = new HashMap<>();
        params.put("oid", "" + oid);
        params.put("invoiceId", invoiceId);
        params.put("auctionType", serverAuctionType);
        params.put("itemId", itemId);
        setUserData(params);
        placeRequest("account/OwnerSelect", BaseVO.class, params, false);
    }

    /**
     * The reply is handled in onAPIResponse, which reloads the list on success.
     */
    public void deleteOwner(int deleteId) {
        showProgressDialog("");
        HashMap<String, String> params = new HashMap<>();
        params.put("oid", "" + deleteId);
        setUserData(params);
        placeRequest("account/DeleteOwner", BaseVO.class, params, false);
    }

    public void deleteCartItem(){}

    public void imageLoadDone() {
        dismissProgressDialog();
    }

    /**
     * Pushes the edit flag to the adapter and redraws the rows.
     */
    public void onEditModeChanged(boolean editMode) {
        adapter.onEditModeChanged(editMode);
        adapter.notifyDataSetChanged();
    }

    public void deleteAddressConfirmation(owners owners) {
        deletedRequestOwners = owners;
        IQTextMessageDialog iqTextMessageDialog = new IQTextMessageDialog();
        // Request code 120 links the Yes button back to onIQDialogOk. The message ends with the
        // owner's name in quotes, for example: ...remove "Owner A".
        iqTextMessageDialog.init(120, phrases.getPhrase("lblAreyousureyouwanttoremove") + " \"" + owners.getName() + "\"", true, phrases.getPhrase("btnYes"), true, phrases.getPhrase("BtnNo"));
        iqTextMessageDialog.setiQDialogListener(this);
        iqTextMessageDialog.show(getFragmentManager(), "");
    }

    @Override
    public void onIQDialogOk(int requestCode, Object data) {
        // Other request codes are ignored, so only this dialog triggers a delete.
        if(requestCode == 120) {
            deleteOwner(deletedRequestOwners.getId());
        }
    }
}
