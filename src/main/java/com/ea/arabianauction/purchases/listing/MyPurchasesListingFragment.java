/*
 * Loads purchases through the "account/getmypurchases" request and shows them in a list, or a
 * message when there are none. onCreateView wires up the list, adapter and swipe-to-refresh, then
 * calls onRefresh for the first load; each later pull sends the same request. onAPIResponse stops
 * the spinner and dialog, then either hands the response to the adapter or shows the empty
 * message. Tapping a row opens the details screen for that purchase.
 */
package com.ea.arabianauction.purchases.listing;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.BaseFragment;
import com.ea.arabianauction.purchases.details.MyPurchasesDetailsActivity;

import java.util.HashMap;

public class MyPurchasesListingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private ListView swipeListView;
    private PurchasesV0 purchasesV0;
    private MyPurchasesListingAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private TextView noItemsTextView;
    /**
     * Stays false when the fragment has no arguments; with arguments it defaults to true unless
     * "showLoadingDialog" says otherwise.
     */
    private boolean isShowLoadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle save)
    {
        mView = inflator.inflate(R.layout.fragment_mypurchaseslisting, null);
        refreshLayout = (SwipeRefreshLayout)mView.findViewById(R.id.swipe_container);
        swipeListView = (ListView)mView.findViewById(R.id.swipeListView);
        refreshLayout.setOnRefreshListener(this);

        noItemsTextView= (TextView) mView.findViewById(R.id.noItemsTextView);
        noItemsTextView.setText(phrases.getPhrase("msgNoItemsInMyPurchases"));
        // Until a non-empty response arrives only the empty message is shown.
        noItemsTextView.setVisibility(View.VISIBLE);
        swipeListView.setVisibility(View.GONE);

        if (getArguments() != null) {
            isShowLoadingDialog = getArguments().getBoolean("showLoadingDialog", true);
        }

        adapter = new MyPurchasesListingAdapter(getContext());
        swipeListView.setAdapter(adapter);
        swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // purchasesV0 is null until the first response, so clicks before that do nothing;
                // the row index maps straight into the purchases list because the adapter counts
                // the same list.
                if(purchasesV0!=null) {
                    Purchase myBid = purchasesV0.getPurchases().get(i);
                    Intent intent = new Intent(getActivity(), MyPurchasesDetailsActivity.class);
                    // Both the id and the status type are sent as strings.
                    intent.putExtra("purchasesid", "" + myBid.getId());
                    intent.putExtra("statusType", "" + myBid.getStatusType());

                    startActivity(intent);
                }

            }
        });


        adapter.notifyDataSetChanged();
        swipeListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is enabled only while the first row sits at position 0 with its
                // top at 0, that is with the list scrolled fully up; with no child rows it stays
                // disabled.
                refreshLayout.setEnabled((swipeListView.getChildAt(0) != null ? swipeListView.getFirstVisiblePosition() == 0 && swipeListView.getChildAt(0).getTop() == 0 : false));
            }
        });

        if(isShowLoadingDialog) {
            showProgressDialog("");
        }
        sendGAViewScreen(phrases.getPhrase("lblPurchases", 0));
        // Sends the first request right away; its result arrives in onAPIResponse.
        onRefresh();
        return mView;
    }

    public void deleteCartItem(){
    }

    /**
     * Closes the progress dialog that onCreateView may have opened.
     */
    public void imageLoadDone(){
        dismissProgressDialog();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAPIResponse(Object object, String APIName) {
        super.onAPIResponse(object, APIName);
        // Spinner and dialog are cleared for every response, whichever request it answers.
        refreshLayout.setRefreshing(false);
        dismissProgressDialog();
        if(APIName.equals("account/getmypurchases")) {
            // The cast holds because onRefresh passes PurchasesV0.class to placeRequest for this
            // same request name.
            purchasesV0 = (PurchasesV0) object;
            if(purchasesV0.getPurchases().size()>0) {
                noItemsTextView.setVisibility(View.GONE);
                swipeListView.setVisibility(View.VISIBLE);
                adapter.setMyPurchasesListing(this, purchasesV0);
                adapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
            }else{
                noItemsTextView.setVisibility(View.VISIBLE);
                swipeListView.setVisibility(View.GONE);
            }
        }else {
            dismissProgressDialog();
        }

    }

    @Override
    public void onErrorResponse(VolleyError error, String url) {
        super.onErrorResponse(error, url);
        // Beyond the base handling, a failure stops the refresh spinner; the list keeps whatever
        // it showed before.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // setUserData fills the request parameters; the request name used here must match the one
        // checked in onAPIResponse.
        HashMap<String, String> map = new HashMap<>();
        setUserData(map);
        placeRequest("account/getmypurchases", PurchasesV0.class, map, false);
    }


}
