/*
 * Loads an OAuth page in a WebView with JavaScript on, shows a spinner while each page loads, and
 * watches every navigation for the callback URL. On the callback the activity sets its result and
 * finishes, so the caller reads the verifier in onActivityResult; any other URL loads in place.
 */
package com.ea.arabianauction.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ea.arabianauction.R;
import com.ea.arabianauction.modal.Consts;

/**
 * Shows the Twitter authorisation page from "urlToOAuth". When the page redirects to
 * Consts.TWITTER_CALLBACK_URL, the oauth verifier is returned with RESULT_OK under "verifier",
 * or "denied" when the user refused access.
 */
public class TwitterSignInActivity extends BaseNoTitleBarActivity {

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twitter_signin);
        progressBar = (ProgressBar) findViewById(R.id.webview_progressbar);
        webView = (WebView) findViewById(R.id.webview_holder);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The spinner shows from the start of each page load until onPageFinished hides
                // it.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A prefix match, so the callback counts with any query string after it.
                if (url.startsWith(Consts.TWITTER_CALLBACK_URL)) {
                    Uri uri = Uri.parse(url);
                    // A denied parameter wins over the verifier; when neither is present the
                    // returned extra is null.
                    String verifier = uri.getQueryParameter("denied") != null
                            ? "denied" : uri.getQueryParameter(Consts.URL_TWITTER_OAUTH_VERIFIER);
                    setResult(RESULT_OK, new Intent().putExtra("verifier", verifier));
                    finish();
                    // Returning true keeps the WebView from loading the callback URL itself.
                    return true;
                }
                return false;
            }
        });
        // Loaded after the client is set, so the first page's events already reach it.
        webView.loadUrl(getIntent().getStringExtra("urlToOAuth"));
    }
}
