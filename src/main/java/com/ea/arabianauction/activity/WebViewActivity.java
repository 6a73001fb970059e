/*
 * Shows a web page or HTML inside an in-app WebView, or sends the URL to an external browser when
 * phrase flags ask for it. For credit-card payments, the auction id, amount, session token and a
 * callback marker are appended to the URL. When the page later navigates to any URL containing
 * that marker, the activity returns RESULT_OK and finishes. Pages may open pop-up windows; each
 * one becomes a child WebView stacked inside the web view layout and is removed when the page
 * closes it. A progress bar follows page loads.
 */
package com.ea.arabianauction.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ea.arabianauction.R;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.manager.SessionManager;

public class WebViewActivity extends BaseNoTitleBarActivity implements View.OnClickListener {
    private WebView currentWebView;
    private RelativeLayout webViewLayout;
    private ProgressBar progressBar;
    /**
     * Last URL this activity loaded or allowed; shouldOverrideUrlLoading compares new navigations
     * against it.
     */
    private String currentUrl;
    private boolean isWebsiteShown;
    private FrameLayout mContainer;
    private Context mContext;
    private WebView mWebviewPop;
    private int auctionType;
    private int amount;
    private String atype;
    private boolean isCCPayment;
    /**
     * Marker added as the "callback" query value on payment URLs and searched for in every
     * navigated URL to detect the end of payment.
     */
    private static final String CALLBACK = "eaandroidcallback";
    final Handler handler = new Handler();
    private String webUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inappwebview);
        webViewLayout = findViewById(R.id.inapp_webviewlayout);
        mContext = getApplicationContext();
        // Runs before the extras are read, and it already starts loading the raw "data" extra (or
        // HTML_DATA); openWebsite below may then load the final URL again.
        initalizeWebview();
        Log.i("test", "onCreate - WebviewActivity");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            webUrl = bundle.getString("data");
            isCCPayment = bundle.getBoolean("IS_CREDITCARD_PAYMENT", false);
            amount = bundle.getInt("Amount");
            auctionType = bundle.getInt("AUCTION_TYPE");
            if (isCCPayment) {
                webUrl = webUrl + "&aid=" + auctionType + "&amount=" + amount + "&authtoken=" + SessionManager.getSessionToken(this) + "&callback=" + CALLBACK;
            }
            // the payment url carries the session token, so only its base is logged
            Log.i("Url", isCCPayment ? String.valueOf(bundle.getString("data")) : webUrl);
            // The payment flag is checked first, so a payment can go external even when
            // "openinweb" is off. A phrase value other than "1" falls through. An external browser
            // never reaches this activity's callback check.
            if (isCCPayment && PhrasesManager.getInstance().contains("openInWebPaymentGate") && PhrasesManager.getInstance().getPhrase("openInWebPaymentGate").equalsIgnoreCase("1")) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
                finish();
            } else if (PhrasesManager.getInstance().contains("openinweb") && PhrasesManager.getInstance().getPhrase("openinweb").equalsIgnoreCase("1")) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
                finish();
            } else {
                // A null or empty URL skips openWebsite, so only the load started in
                // initalizeWebview stays.
                if (webUrl != null && webUrl.length() > 0) {
                    openWebsite(webUrl);
                }
            }
        }
    }

    private void initalizeWebview() {
        progressBar = findViewById(R.id.webview_progressbar);
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        currentWebView = findViewById(R.id.webview_holder);
        // Full width with content height, applied to the WebView further down.
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        currentWebView.getSettings().setBuiltInZoomControls(true);
        currentWebView.getSettings().setDisplayZoomControls(false);
        currentWebView.getSettings().setLoadWithOverviewMode(true);
        currentWebView.getSettings().setUseWideViewPort(true);
        currentWebView.setVerticalScrollBarEnabled(true);
        currentWebView.setVerticalScrollBarEnabled(false);
        currentWebView.setHorizontalScrollBarEnabled(false);
        currentWebView.setLayoutParams(parms);
        currentWebView.scrollTo(0, 0);
        currentWebView.setBackgroundColor(0x1C1C1C);
        WebSettings webSettings = currentWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Letting scripts open windows and enabling multiple windows is what routes window.open
        // calls to UriChromeClient.onCreateWindow.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        currentWebView.getSettings().setJavaScriptEnabled(true);
        currentWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        currentWebView.setWebViewClient(new MyWebViewClient());
        currentWebView.setWebChromeClient(new UriChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
            }
        });
        // Taps give the WebView focus so page input fields can take the keyboard; returning false
        // lets the WebView still handle the touch itself.
        currentWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN
                        || action == MotionEvent.ACTION_UP) {
                    if (!v.hasFocus()) {
                        v.requestFocus();
                    }
                }
                return false;
            }
        });
        String activatedeal_url = getIntent().getStringExtra("data");
        Log.i("URL :", "WebViewActivity: " + activatedeal_url);
        // The "data" URL wins; HTML_DATA is used only when no URL extra exists.
        if (activatedeal_url != null) {
            currentWebView.loadUrl(activatedeal_url);
        } else {
            String html_data = getIntent().getStringExtra("HTML_DATA");
            currentWebView.loadData( html_data, "text/html", "UTF-8");
        }
    }

    public void openWebsite(String url) {
        isWebsiteShown = true;
        if (Patterns.WEB_URL.matcher(url).matches()) {
            if (url.indexOf("http://") != 0 && url.indexOf("https://") != 0)
                url = "https://" + url;
        } else
            url = "http://www.google.com/search?q=" + url;
        webViewLayout.setVisibility(View.VISIBLE);
        currentWebView.clearHistory();
        currentUrl = url;
        currentWebView.loadUrl(url);
    }

    /**
     * Slides the layout right by its own width over 500 ms. Once the animation ends, the layout is
     * hidden and the WebView is blanked so the old page stops.
     */
    public void closeWebsite() {
        AnimationSet set = new AnimationSet(true);
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
        animation.setInterpolator(new DecelerateInterpolator());
        set.addAnimation(animation);
        set.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isWebsiteShown = false;
                findViewById(R.id.inapp_webviewlayout).setVisibility(View.GONE);

                currentWebView.loadUrl("about:blank");
            }
        });
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.0f);
        webViewLayout.setLayoutAnimation(controller);
        webViewLayout.setVisibility(View.VISIBLE);
        webViewLayout.startLayoutAnimation();
    }

    public void updateUrl(String url) {
        currentUrl = url;
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Reaching the callback marker sets RESULT_OK and finishes. A navigation to the current
         * URL is consumed (returns true) so it is not loaded again. Any other URL is recorded and
         * left to the WebView to load.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("URL: ",url);
            if (url.contains(CALLBACK)) {
                setResult(RESULT_OK);
                finish();
            }
            if (url.equals(currentUrl)) {
                return true;
            } else {
                updateUrl(url);
                return false;
            }
        }
    }

    /**
     * Creates each pop-up as a new WebView over the main one in the layout and hands it back
     * through the transport message. Pop-ups share MyWebViewClient, so a callback URL inside a
     * pop-up also ends the activity.
     */
    class UriChromeClient extends WebChromeClient {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
                                      Message resultMsg) {
            mWebviewPop = new WebView(WebViewActivity.this);
            mWebviewPop.setVerticalScrollBarEnabled(false);
            mWebviewPop.setHorizontalScrollBarEnabled(false);
            mWebviewPop.setWebViewClient(new MyWebViewClient());
            mWebviewPop.getSettings().setJavaScriptEnabled(true);
            mWebviewPop.getSettings().setSavePassword(false);
            mWebviewPop.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            webViewLayout.addView(mWebviewPop);
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(mWebviewPop);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onCloseWindow(WebView window) {
            Log.d("onCloseWindow", "called");
            // Removes the pop-up WebView that the page closed from the layout.
            webViewLayout.removeView(window);
        }

    }
}
