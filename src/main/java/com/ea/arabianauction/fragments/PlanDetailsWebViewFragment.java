/*
 * Fetches the details text for the plan passed in the arguments and shows it in a WebView, with a
 * frame animation as a loading indicator. onCreateView starts the animation and places the
 * request. onAPIResponse picks the getEn or getAr content by CURRENTLANGUAGE, turns escaped line
 * breaks into HTML breaks, loads the result and hides the indicator.
 */
package com.ea.arabianauction.fragments;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.Plan;
import com.ea.arabianauction.modal.PlanDetailsVO;
import com.ea.arabianauction.util.Util;

import java.util.HashMap;

public class PlanDetailsWebViewFragment extends BaseFragment{
    private WebView webView;
    private ImageView progresImg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.layout_plan_details_webview, null);
        if(!Util.isTablet(getContext()))
            mView.setBackgroundResource(R.drawable.app_bg);
        progresImg = (ImageView) mView.findViewById(R.id.progresslayout_frames);

        // Arguments must hold a Plan under plan and an int mobileid. If plan is missing, the getId
        // call below throws.
        Plan plan =(Plan) getArguments().get("plan");
        int mobileid = getArguments().getInt("mobileid");

        progresImg.setVisibility(View.VISIBLE);
        // The ImageView's drawable must be an AnimationDrawable or this cast throws. start is
        // posted to the view's queue so that it runs once the view is attached, not during
        // inflation.
        final AnimationDrawable frameAnimation =(AnimationDrawable) progresImg.getDrawable();
        frameAnimation.setCallback(progresImg);
        frameAnimation.setVisible(true, true);
        progresImg.post(new Runnable() {
            @Override
            public void run() {
                frameAnimation.start();
            }
        });

        HashMap<String , String>data = new HashMap<>();
        data.put("planid",""+plan.getId() );
        data.put("mobileid",""+mobileid );
        placeRequest("etisalatonline", PlanDetailsVO.class, data, false);

        webView = (WebView) mView.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        return mView;

    }


    @Override
    public void onAPIResponse(Object response, String apiUrl) {
        super.onAPIResponse(response, apiUrl);
        PlanDetailsVO detailsVO = (PlanDetailsVO) response;
        webView.setVisibility(View.VISIBLE);
        if(Consts.CURRENTLANGUAGE == 0){
            // replace matches the two-character backslash-n sequence, not a newline character, so
            // escaped breaks in the payload become <br/>. Two more breaks are appended at the end.
            String content = detailsVO.getPlanDetails().getEn().replace("\\n", "<br/>")+"<br/><br/>";
            // An empty base URL is used, and a fully transparent background lets the layout behind
            // the WebView show through.
            webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
            webView.setBackgroundColor(0x00000000);
        }
        else {
            // The getAr text has every justify replaced with right. It is then wrapped in a full
            // HTML page whose @font-face rule loads a font from the app's assets for the body
            // text.
            String content = detailsVO.getPlanDetails().getAr().replace("justify","right").replace("\\n", "<br/>")+"<br/><br/>";
            String text = "<html>\n" +"<head>\n" +"<style type=\"text/css\">\n"
                    +"@font-face {\n" +"    font-family: GESSTwo-Medium;\n" +"    src: url(\"file:///android_asset/fonts/"+"GEMediumRobotoMedium.ttf"+"\")\n" +"}\n"
                    +"body {\n" +"    font-family: GESSTwo-Medium;\n" + "    font-size: medium;\n" +"    text-align: justify;\n" +"}\n" +"</style>\n"
                    +"</head>\n" +"<body>\n"+ content  +"</body>\n"+"</html>" ;
            webView.loadDataWithBaseURL("", text, "text/html", "UTF-8", "");
            webView.setBackgroundColor(0x00000000);
        }

        progresImg.setVisibility(View.GONE);

    }


}
