/*
 * Shows the user's checkout categories in a list and opens a category's web page in a WebView in
 * place of the list. onCreateView builds the views and sends the "checkout" request. onAPIResponse
 * fills the shared categories list from the reply and redraws the adapter, which reads that same
 * list. showWebPage, onBackPressed and showList switch between the page and the list, and
 * clearHistoryOnLoad ties the opening of a page to the first load that finishes after it.
 */
package com.ea.arabianauction.checkout.mainlisting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.BaseFragment;
import com.ea.arabianauction.modal.CheckOut;
import com.ea.arabianauction.modal.CheckOutListing;
import com.ea.arabianauction.modal.CheckOutOnline;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Auction tab of My Purchases: the checkout categories of the "checkout" request, each with its
 * count. A category with a web page opens it inside this tab; back leaves that page again
 * (onBackPressed, called through CommonMyPurchasesFragment.canGoBack).
 */
public class AllCheckoutListingFragment extends BaseFragment {

    private ListView listView;
    private TextView noItemsTextView;
    private View webViewContainer;
    private WebView webView;
    /**
     * Shared by the adapter, the item click handler and onAPIResponse; holds only the checkout
     * entries that have an online part.
     */
    private ArrayList<CheckOutOnline> categories = new ArrayList<CheckOutOnline>();
    private CategoriesAdapter adapter;
    /**
     * Set when a category page is opened and cleared after the next load finishes.
     */
    private boolean clearHistoryOnLoad;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_allcheckout_listing, null);
        listView = (ListView) mView.findViewById(R.id.checkout_listview);
        noItemsTextView = (TextView) mView.findViewById(R.id.noItemsTextView);
        noItemsTextView.setText(phrases.getPhrase("msgNoItemsInMyPurchases"));
        webViewContainer = mView.findViewById(R.id.checkout_webview_container);
        webView = (WebView) mView.findViewById(R.id.checkout_webview);
        // JavaScript and DOM storage are turned on for the category pages.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Clearing history once the new page has loaded drops the pages of an earlier
                // category. Back from a freshly opened category page then returns to the list, not
                // to a page left behind or to about:blank.
                if (clearHistoryOnLoad) {
                    clearHistoryOnLoad = false;
                    view.clearHistory();
                }
            }
        });

        adapter = new CategoriesAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckOutOnline online = categories.get(position);
                // Categories without a web URL do nothing when tapped.
                if (online.hasCheckoutWebURL()) {
                    showWebPage(online.getCheckOutWebURL());
                }
            }
        });

        // Both tabs are created together; only the one shown first shows the loading dialog.
        if (getArguments() != null && getArguments().getBoolean("mainCheckout", false)) {
            showProgressDialog("");
        }
        HashMap<String, String> params = new HashMap<String, String>();
        setUserData(params);
        // Sent each time the view is created; the reply arrives in onAPIResponse with apiName
        // "checkout".
        placeRequest("checkout", CheckOutListing.class, params, false);
        return mView;
    }

    private void showWebPage(String url) {
        listView.setVisibility(View.GONE);
        noItemsTextView.setVisibility(View.GONE);
        webViewContainer.setVisibility(View.VISIBLE);
        clearHistoryOnLoad = true;
        webView.loadUrl(url);
    }

    /**
     * Inside a category page, back goes to the previous page, then to the category list.
     */
    @Override
    public boolean onBackPressed() {
        // Returning false when no page is shown lets the caller handle back itself.
        if (webViewContainer == null || webViewContainer.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            webViewContainer.setVisibility(View.GONE);
            // Loading about:blank unloads the page, so it does not keep running while hidden.
            webView.loadUrl("about:blank");
            showList();
        }
        return true;
    }

    private void showList() {
        // With no categories the empty message shows instead of the list.
        listView.setVisibility(categories.size() > 0 ? View.VISIBLE : View.GONE);
        noItemsTextView.setVisibility(categories.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onAPIResponse(Object response, String apiName) {
        super.onAPIResponse(response, apiName);
        // Any response closes the dialog, including responses to other requests.
        dismissProgressDialog();
        if (apiName.equals("checkout")) {
            categories.clear();
            for (CheckOut checkOut : ((CheckOutListing) response).getCheckOutArrayList()) {
                if (checkOut.getCheckOutOnline() != null) {
                    categories.add(checkOut.getCheckOutOnline());
                }
            }
            adapter.notifyDataSetChanged();
            // A reply that arrives while a page is open only refreshes the data; the list shows
            // again on back.
            if (webViewContainer.getVisibility() != View.VISIBLE) {
                showList();
            }
        }
    }

    private class CategoriesAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_checkout_row, parent, false);
            }
            CheckOutOnline online = categories.get(position);
            ((TextView) convertView.findViewById(R.id.checkout_txt)).setText(phrases.getPhrase(online.getTitlePhraseKey()));
            ((TextView) convertView.findViewById(R.id.countTextView)).setText(online.getCount() + "");
            ImageView icon = (ImageView) convertView.findViewById(R.id.checkout_img);
            // Cleared first so a recycled row shows no old icon while loading or when this
            // category has no icon URL.
            icon.setImageDrawable(null);
            if (online.getCheckOutIconURL() != null && online.getCheckOutIconURL().length() > 0) {
                Picasso.get().load(online.getCheckOutIconURL()).into(icon);
            }
            return convertView;
        }
    }
}
