/*
 * Works in one of two modes, chosen in onCreate by whether a "url" extra is present. Payment mode
 * loads that url at once. Listing mode places the "checkout" request with the user data and waits
 * for onAPIResponse to build the category strip. showCategories and selectCategory share
 * categoriesLayout: each button carries its CheckOutOnline as its tag, so the chosen button can be
 * opened after the loop. Selecting a category marks only that button and loads its page. The arrow
 * images scroll the strip through onClick, and page navigations pass through
 * CheckOutWebViewClient, which ends the activity once a callback path appears.
 */
package com.ea.arabianauction.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.modal.CheckOut;
import com.ea.arabianauction.modal.CheckOutListing;
import com.ea.arabianauction.modal.CheckOutOnline;
import com.ea.arabianauction.util.Util;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Checkout pages in a WebView.
 * With "url" (the order summary's payment page, started for result) the page is loaded as it is.
 * Without it (tablets), the checkout categories of the "checkout" request are shown as a strip
 * above the WebView and the chosen one's web page is loaded; "data" with "DIRECT_CHECKOUT"
 * chooses the category of that auction type.
 * A page that reaches the callback path ends the screen with the page url under "url":
 * RESULT_CANCELED for Util.CALLBACK_FAILURE, RESULT_OK for Util.CALLBACK.
 */
public class CheckOutActivity extends BaseSlidingACBActivity {

    private WebView webView;
    private HorizontalScrollView categoriesScrollView;
    private ViewGroup categoriesLayout;
    /**
     * True when launched with a url. It decides whether the strip is used and which title onResume
     * sets.
     */
    private boolean isPaymentUrl;
    /**
     * -1 when no "data" extra is given. It is compared only when DIRECT_CHECKOUT is true.
     */
    private int auctionType;
    private boolean isDirectCheckout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isACBHomeBackEnabled = true;
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_checkout, (ViewGroup) findViewById(R.id.fragment_content), true);

        webView = (WebView) findViewById(R.id.checkout_webview);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are enabled for the checkout pages, and the wide viewport
        // with overview mode fits a desktop-width page to the screen.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // Set before the first loadUrl, so redirects of the first page are already checked for the
        // callback paths.
        webView.setWebViewClient(new CheckOutWebViewClient());

        String url = getIntent().getStringExtra("url");
        isPaymentUrl = url != null;
        auctionType = getIntent().getIntExtra("data", -1);
        isDirectCheckout = getIntent().getBooleanExtra("DIRECT_CHECKOUT", false);

        View categoriesView = findViewById(R.id.checkoutMainViewLyt);
        if (isPaymentUrl) {
            // Hides the strip container so only the payment page shows.
            categoriesView.setVisibility(View.GONE);
            webView.loadUrl(url);
        } else {
            categoriesScrollView = (HorizontalScrollView) findViewById(R.id.checkout_scrollview);
            categoriesLayout = (ViewGroup) findViewById(R.id.checkout_items_layout);
            findViewById(R.id.checkout_leftarrow_img).setOnClickListener(this);
            findViewById(R.id.checkout_rightarrow_img).setOnClickListener(this);
            // The dialog is dismissed in both onAPIResponse and onErrorResponse, so it closes
            // whether the request succeeds or fails.
            showProgressDialog(phrases.getPhrase("lblLoading"));
            HashMap<String, String> params = new HashMap<String, String>();
            setUserData(params);
            placeRequest("checkout", CheckOutListing.class, params, false);
        }
    }

    @Override
    public void onAPIResponse(Object response, String reqTag) {
        super.onAPIResponse(response, reqTag);
        dismissProgressDialog();
        if (reqTag.equals("checkout")) {
            // Only the checkout tag builds the strip; a response with any other tag only closes
            // the dialog.
            showCategories(((CheckOutListing) response).getCheckOutArrayList());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, String reqTag) {
        super.onErrorResponse(error, reqTag);
        dismissProgressDialog();
    }

    /**
     * One button per category that has a web page for the current language.
     */
    private void showCategories(ArrayList<CheckOut> checkOuts) {
        // Cleared first so that a repeated response does not duplicate the buttons.
        categoriesLayout.removeAllViews();
        View firstButton = null;
        View preselectedButton = null;
        for (CheckOut checkOut : checkOuts) {
            final CheckOutOnline online = checkOut.getCheckOutOnline();
            if (online == null || !online.hasCheckoutWebURL()) {
                continue;
            }
            // Example for the label: a title phrase "Cars" with count 3 shows "Cars (3)"; a count
            // of 0 or less shows the title alone.
            final View button = getLayoutInflater().inflate(R.layout.layout_checkout_item, categoriesLayout, false);
            ((TextView) button.findViewById(R.id.checkout_txt)).setText(phrases.getPhrase(online.getTitlePhraseKey())
                    + (online.getCount() > 0 ? " (" + online.getCount() + ")" : ""));
            ImageView icon = (ImageView) button.findViewById(R.id.checkout_img);
            if (online.getCheckOutIconURL() != null && online.getCheckOutIconURL().length() > 0) {
                Picasso.get().load(online.getCheckOutIconURL()).into(icon);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCategory(button, online);
                }
            });
            // The tag lets the code after the loop recover the CheckOutOnline of whichever button
            // is chosen.
            button.setTag(online);
            categoriesLayout.addView(button);
            if (firstButton == null) {
                firstButton = button;
            }
            // getType is checked for null before the comparison unboxes it. When several
            // categories match, the last one wins.
            if (isDirectCheckout && checkOut.getType() != null && checkOut.getType() == auctionType) {
                preselectedButton = button;
            }
        }
        // The matching button is preferred, otherwise the first one shown. With no buttons,
        // nothing is loaded.
        View selected = preselectedButton != null ? preselectedButton : firstButton;
        if (selected != null) {
            selectCategory(selected, (CheckOutOnline) selected.getTag());
        }
    }

    private void selectCategory(View button, CheckOutOnline online) {
        for (int i = 0; i < categoriesLayout.getChildCount(); i++) {
            // Only the clicked button ends up selected; every other child is cleared.
            categoriesLayout.getChildAt(i).setSelected(categoriesLayout.getChildAt(i) == button);
        }
        webView.loadUrl(online.getCheckOutWebURL());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.checkout_leftarrow_img) {
            // Negative dx scrolls toward the start. Each tap moves half of the strip's visible
            // width.
            categoriesScrollView.smoothScrollBy(-categoriesScrollView.getWidth() / 2, 0);
        } else if (id == R.id.checkout_rightarrow_img) {
            categoriesScrollView.smoothScrollBy(categoriesScrollView.getWidth() / 2, 0);
        }
    }

    private class CheckOutWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The failure path contains the success path, so it is tested first.
            if (url.contains(Util.CALLBACK_FAILURE)) {
                setResult(RESULT_CANCELED, new Intent().putExtra("url", url));
                finish();
                return true;
            } else if (url.contains(Util.CALLBACK)) {
                setResult(RESULT_OK, new Intent().putExtra("url", url));
                finish();
                return true;
            }
            // Any other url loads normally in the WebView.
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Payment mode shows lblProceedToPayment and listing mode shows lblPurchases.
        setActionBarTitle(phrases.getPhrase(isPaymentUrl ? "lblProceedToPayment" : "lblPurchases"));
    }

    @Override
    public void onBackIconPressed() {
        // Calling finish without setResult leaves the result at RESULT_CANCELED with no url.
        finish();
    }
}
