/*
 * Shows surplus items in a one-column swipe list. onCreateView inflates the shared auction listing
 * layout, registers the pull-to-refresh listener and requests "surplusonline" at once.
 * onAPIResponse then builds a SurplusListingAdapter from the returned SurplusVO.
 */
package com.ea.arabianauction.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ea.arabianauction.R;
import com.ea.arabianauction.adapter.SurplusListingAdapter;
import com.ea.arabianauction.modal.SurplusVO;
import com.ea.arabianauction.view.SwipeListView;

public class SurplusListingFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private SwipeListView swipeListView;
    private SurplusListingAdapter adapter;
    private SwipeRefreshLayout swipeLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_auctionlisting, null);
        swipeListView = mView.findViewById(R.id.swipeListView);
        swipeLayout = mView.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(SurplusListingFragment.this);
        swipeLayout.cancelLongPress();
        loadData();
        return mView;
    }

    protected void loadData() {
        // Sent through BaseFragment's placeRequest; the reply comes back to onAPIResponse with the
        // same url string.
        placeRequest("surplusonline", SurplusVO.class, null, false);
    }

    @Override
    public void onAPIResponse(Object response, String url) {
        super.onAPIResponse(response, url);
        // The url check ignores replies to other requests that reach the same callback.
        if (url.equals("surplusonline")) {
            SurplusVO vo = (SurplusVO)response;
            adapter = new SurplusListingAdapter(mView.getContext(), vo.getSurplus(), false);
            swipeListView.setAdapter(adapter);
            // Items are shown in a single column rather than a grid.
            swipeListView.setNumColumns(1);
        }
    }

    @Override
    public void onRefresh() {
    }
}
