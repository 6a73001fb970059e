/*
 * Shows a web page inside the app with the user's session passed to it as cookies. When the view
 * is created, the fragment reads the "url" argument, configures the WebView, writes the cookies
 * for that URL and then loads it, so the very first request already carries them. The hosting
 * screen can call canGoBack and goBack to step back through the page history, but only after
 * onCreateView has created the WebView.
 */
package com.ea.arabianauction.purchases.listing;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.BaseFragment;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.util.Util;

import org.json.JSONObject;

public class TrackWebViewFragment extends BaseFragment {

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment's arguments must contain a "url" string; it is used both for the cookies
        // and for the page load.
        mView = inflater.inflate(R.layout.layout_purchases_webview, null);

        if (!Util.isTablet(getContext()))
            mView.setBackgroundResource(R.drawable.app_bg);

        String url = getArguments().getString("url");

        webView = (WebView) mView.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);


        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        // The initial scale is given in percent, so the page starts at 10% and is then fitted by
        // the overview-mode and wide-viewport settings above.
        webView.setInitialScale(10);

        // If building the cookies fails, for example because the stored profile JSON has no
        // "Profile" object, the error is only logged and the page still loads. Cookies set before
        // the failure stay; the later ones are skipped.
        try {
            addCookies(url);
        } catch (Exception e) {
            e.printStackTrace();
            e.printStackTrace();
        }
        webView.loadUrl(url);
        Log.i("URL: ", url);
        sendGAViewScreen(phrases.getPhrase("lblTrackShipment", 0));
        return mView;
    }


    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    /**
     * Clears every stored cookie first, so no values from an earlier session or user remain, then
     * writes this session's values for the given URL. The language cookie is "en" when
     * CURRENTLANGUAGE is 0 and "ar" otherwise. The user cookie is a JSON object holding the
     * session token, activation as "1" or "0", and the "Profile" object copied from the stored
     * profile. Sync pushes the cookies to storage before the load starts.
     */
    private void addCookies(String url) throws Exception {
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(webView.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "fromApp=true");
        cookieManager.setCookie(url, "currentLang=" + (Consts.CURRENTLANGUAGE == 0 ? "en" : "ar"));

        JSONObject userJson = new JSONObject();

        userJson.put("authToken", SessionManager.getSessionToken(getActivity()));
        userJson.put("activated", SessionManager.isUserActivated(getActivity()) ? "1" : "0");
        JSONObject profileObj = new JSONObject(SessionManager.getUserProfileJson(getActivity()));
        userJson.put("Profile", profileObj.getJSONObject("Profile"));
        cookieManager.setCookie(url, "eaweb.user=" + userJson.toString());
        cookieManager.setCookie(url, "iswebview=yes");
        cookieManager.setCookie(url, "isAndroid=yes");
        cookieSyncManager.sync();
    }

}
