/*
 * Sends API calls through one shared Volley queue and routes each reply back to the caller's
 * ServerCallback. placeRequest adds the session token and a device source to the params and puts
 * them in the query string for GET. It then queues a GsonRequest whose replies come back through
 * the IQListener from createSuccessListener. That listener forwards each reply to the request's
 * own callback. The exception is an account/login reply while tryAuthentication is set: on success
 * it stores the new session and replays backLogRequest instead.
 */
package com.ea.arabianauction.server;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.ea.arabianauction.interfaces.ServerCallback;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.manager.UserProfileManager;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.UserAccountVO;
import com.ea.arabianauction.util.Util;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This class serves all the requests to the server.
 *
 * @param <T> type of the response object
 */
public class EARequestManager<T> {
    // constants
    public static final String VERSION = "v2";
    /**
     * Read from the ea.baseFeedURL system property when set, otherwise a default that embeds
     * VERSION; it ends in a slash, so placeRequest appends the method name directly.
     */
    public static final String baseFeedURL = System.getProperty("ea.baseFeedURL", "https://api.marketplace.example/"+VERSION+"/");
    public static final boolean IS_DEBUG = false;
    public static final boolean IS_DTY_RUN = false;
    public static EARequestManager instance;
    /**
     * When true, the next successful account/login reply rebuilds the session and re-sends
     * backLogRequest instead of calling any listener, then this is cleared; a failed login reply
     * with this set reaches no listener and leaves it set.
     */
    protected boolean tryAuthentication;
    protected GsonRequest<T> backLogRequest;
    protected String LOG_TAG = "EARequestManager";
    private ArrayList<GsonRequest<T>> requestArr = new ArrayList<GsonRequest<T>>();
    private RequestQueue mRequestQueue;
    private Context mCtx;
    private Context mContext;

    public EARequestManager(Context context) {
        mCtx = context;
        mRequestQueue = getRequestQueue("" + Util.getVersionNumber(mCtx));
    }

    /**
     * The context of the first call is kept; later calls return the same instance whatever context
     * they pass.
     */
    public static EARequestManager getInstance(Context context) {
        if (instance == null)
            instance = new EARequestManager(context);
        return instance;
    }

    /**
     * Creates a Volley queue from the application context on first use and returns that same queue
     * afterwards, so every request shares it.
     */
    public RequestQueue getRequestQueue(String version) {

        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mCtx.getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(String version, Request<T> req) {
        getRequestQueue(version).add(req);
    }

    /**
     * This method triggers the request based on the params passed to it.
     * @param apiMethod name of the method to be called.
     * @param clazz    clazz class object to be used for getting Dto object.
     * @param sourceListener listern to be passed back on success and on error response.
     * @param params request param in hashmap.
     * @param isPost  true if post else the request will be get type.
     */
    public void placeRequest(String apiMethod, Class<T> clazz, final ServerCallback<T> sourceListener, HashMap<String, String> params, boolean isPost) {
        String url = baseFeedURL.concat(apiMethod);
        if(params == null)
            params = new HashMap<>();
        // A caller-supplied authtoken is kept and the stored session token is added only when it
        // is absent, while source is always overwritten.
        if (params != null && !params.containsKey("authtoken"))
            params.put("authtoken", SessionManager.getSessionToken(mCtx));
        params.put("source", (Util.isTablet(mCtx)) ? "androidtab" : "androidphone");

        if (!isPost) {
            if (params != null && params.size() > 0) {
                Iterator<String> iterator = params.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    JsonObject jsonObject = new JsonObject();
                    try {
                        // Each value is URL-encoded as UTF-8, with ? before the first pair and &
                        // after, unless apiMethod already holds a ?. Example: method "items" with
                        // authtoken "a b" on a phone gives
                        // items?authtoken=a+b&source=androidphone, in the map's iteration order.
                        url =url+ (url.contains("?") ? "&" : "?") + key + "=" + URLEncoder.encode(params.get(key), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                }
            }

        }
        System.setProperty("http.keepAlive", "true");
        // Method code 1 is Volley's POST and 0 its GET.
        GsonRequest gr = new GsonRequest(mCtx.getApplicationContext(), (isPost) ? 1 : 0, url, apiMethod, clazz, params, sourceListener, createSuccessListener()
                , createErrorListener(), Util.getVersionNumber(mCtx.getApplicationContext()));
        // This tag is what cancelAll uses to cancel every request placed here.
        gr.setTag("EA");
        // A 30 s first timeout with up to 2 retries; with a backoff multiplier of 1.0 Volley
        // doubles the timeout on each retry, so attempts wait 30, 60 and 120 seconds.
        gr.setRetryPolicy(new DefaultRetryPolicy(30000,
                2,
                1.0f));
        this.addToRequestQueue("" + Util.getVersionNumber(mCtx.getApplicationContext()), gr);
    }

    /**
     * Exceptions raised while routing a reply, such as a failed cast to BaseVO, are printed and no
     * callback is made.
     */
    private IQListener<T> createSuccessListener() {
        return new IQListener<T>() {
            @Override
            public void onResponse(T response) {
            }

            @Override
            public void onResponse(T response, GsonRequest<T> request) {
                try {

                    Log.i(LOG_TAG, "onResponse called");

                    BaseVO baseVo = (BaseVO) response;
                    if (request.getApiMethodName().equals("account/login") && tryAuthentication) {
                        BaseVO baseVO = (BaseVO) response;
                        // An absent or empty error code means success; only then is the reply cast
                        // to UserAccountVO, so the login reply must be of that type.
                        if ((baseVO.getError().getCode() == null || baseVO.getError().getCode().isEmpty())) {
                            UserAccountVO vo = (UserAccountVO) response;
                            UserProfileManager.getInstance().init(vo);
                            SessionManager.initiateSession(mCtx);
                            SessionManager.saveAuthToken(mCtx, vo.getAuthToken());
                            SessionManager.setUserProfileJson(mCtx, new Gson().toJson(vo));
                            // The backlog's own params are reused with authtoken replaced, so the
                            // replay carries the new token; getIsPost() of 1 re-sends it as POST.
                            HashMap<String, String> param = backLogRequest.getParams();
                            param.put("authtoken", vo.getAuthToken());
                            getInstance(mCtx).placeRequest(backLogRequest.getApiMethodName(),backLogRequest.getClazz(),backLogRequest.getSourceListener(),param,backLogRequest.getIsPost() == 1);
                            tryAuthentication = false;
                        }
                    } else
                        request.getSourceListener().onAPIResponse(response, request.getApiMethodName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error, GsonRequest<T> request) {
                try {
                    Log.i(LOG_TAG, "onErrorResponse called "+error.getMessage());

                    if (error instanceof NoConnectionError) {
                    }
                    request.getSourceListener().onErrorResponse(error, request.getApiMethodName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };
    }

    public void stop() {
        mRequestQueue.stop();
    }

    public void start() {
        mRequestQueue.start();
    }

    public void cancelAll() {
         requestArr.clear();
        mRequestQueue.cancelAll("EA");
    }

    /**
     * Adds request-aware callbacks to Volley's listener so one handler can read each reply's
     * method name and source listener from its GsonRequest.
     */
    public interface IQListener<T> extends Response.Listener<T> {
        void onResponse(T response, GsonRequest<T> request);

        void onErrorResponse(VolleyError error, GsonRequest<T> request);
    }

    public String getBaseURL() {
        return baseFeedURL;
    }
}
