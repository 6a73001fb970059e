/*
 * Shows either the about-us page or the terms and conditions, as chosen by the IS_ABOUTUS
 * argument. Each mode requests its own value object from a "common/" endpoint behind a progress
 * dialog. onAPIResponse then loads the HTML for the current language (Consts.CURRENTLANGUAGE 0 is
 * English, any other value Arabic) into a transparent WebView. Only about-us shows an image,
 * loaded with Picasso.
 */
package com.ea.arabianauction.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.modal.AboutUsVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.TermsAndConditionsVO;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class TermsNConditionsFragment extends BaseFragment{
    private TextView termsNconditionsTxtview;
    private WebView webView;
    /**
     * isAboutUs is fixed when the view is created and decides how onAPIResponse casts the
     * response, so it must match the request that was sent.
     */
    private boolean isAboutUs, isSocial;
    private ImageView aboutUsImg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.layout_termsconditions, null);
        isAboutUs = getArguments().getBoolean("IS_ABOUTUS");
        aboutUsImg = mView.findViewById(R.id.aboutus_image);
        // Shown before either request; both onAPIResponse and onErrorResponse dismiss it.
        showProgressDialog("");
        if (isAboutUs) {
            placeRequest("common/aboutus", AboutUsVO.class, new HashMap<String, String>(), false);
            webView = mView.findViewById(R.id.termsconditions_text);
            // JavaScript is enabled only for the about-us page, not for the terms.
            webView.getSettings().setJavaScriptEnabled(true);
            aboutUsImg.setVisibility(View.VISIBLE);
        } else{
            termsNconditionsTxtview = mView.findViewById(R.id.termsconditions_txtView);
            termsNconditionsTxtview.setVisibility(View.VISIBLE);
            placeRequest("common/termsandconditions", TermsAndConditionsVO.class, new HashMap<String, String>(), false);
            webView = mView.findViewById(R.id.termsconditions_text);
            aboutUsImg.setVisibility(View.GONE);
        }
        return mView;
    }

    @Override
    public void onAPIResponse(Object response, String url) {
        super.onAPIResponse(response, url);
        dismissProgressDialog();
        if (isAboutUs) {
            AboutUsVO vo = (AboutUsVO) response;
            if (Consts.CURRENTLANGUAGE == 0) {
                String data = vo.getAboutUs().getEn();
                // An empty base URL and history URL load the HTML as inline data.
                webView.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
                webView.setBackgroundColor(Color.TRANSPARENT);
            }
            else {
                String data = vo.getAboutUs().getAr();
                webView.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
                webView.setBackgroundColor(Color.TRANSPARENT);
            }
            // The placeholder animation shows until the about-us image has loaded.
            Picasso.get()
                    .load(vo.getImage())
                    .placeholder(R.drawable.loader_frame_animation)
                    .into(aboutUsImg);
        }else{
            TermsAndConditionsVO vo = (TermsAndConditionsVO) response;
            if (Consts.CURRENTLANGUAGE == 0) {
                // Only the English terms have "<br />" tags removed; the Arabic text is loaded
                // unchanged.
                String data = vo.getTermsAndConditions().getEn().replaceAll("<br />", "");
                webView.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
                webView.setBackgroundColor(Color.TRANSPARENT);
            }
            else {
                String data = vo.getTermsAndConditions().getAr();
                webView.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
                webView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, String url) {
        // Calls the base handler first, then closes the dialog, leaving the page empty.
        super.onErrorResponse(error, url);
        dismissProgressDialog();
    }
}
