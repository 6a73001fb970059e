/*
 * Volley request that sends a GET or POST call with the app's identifying headers and turns the
 * JSON reply into an instance of clazz. The JSON is parsed in parseNetworkResponse on Volley's
 * worker thread. The result then goes to an EARequestManager.IQListener instead of the usual
 * Volley listener. The request keeps apiMethodName, clazz, the method and sourceListener, so
 * whoever receives it can route the outcome.
 */
package com.ea.arabianauction.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.ea.arabianauction.interfaces.ServerCallback;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.util.Util;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley request whose JSON reply is parsed by Gson into clazz. Success and failure both go to
 * the IQListener together with this request, so it can reach the source listener.
 *
 * @param <T> type of the response object
 */
public class GsonRequest<T> extends Request<T> {
    private final Gson gson = new Gson();
    private Context context;
    private String apiMethodName;
    private Class<T> clazz;
    private HashMap<String, String> params;
    private ServerCallback<T> sourceListener;
    private EARequestManager.IQListener<T> listener;
    private String buildVersion;

    public GsonRequest(Context context, int method, String url, String apiMethodName, Class<T> clazz,
                       HashMap<String, String> params, ServerCallback<T> sourceListener,
                       EARequestManager.IQListener<T> listener, Response.ErrorListener errorListener,
                       String buildVersion) {
        super(method, url, errorListener);
        this.context = context;
        this.apiMethodName = apiMethodName;
        this.clazz = clazz;
        this.params = params;
        this.sourceListener = sourceListener;
        this.listener = listener;
        this.buildVersion = buildVersion;
    }

    /**
     * The same headers the image upload sends.
     */
    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            headers.put(Consts.BUILD_VERSION, "ArabianAuction/" + buildVersion);
            // Falls back to an empty device id when no gcmToken has been saved yet.
            headers.put(Consts.DEVICE_ID, sharedPreferences.getString("gcmToken", ""));
            headers.put(Consts.DEVICE_INFO, Util.getDeviceInfo(context));
            // Any value of CURRENTLANGUAGE other than 1 sends "en".
            headers.put(Consts.DEVICE_LANG, (Consts.CURRENTLANGUAGE == 1) ? "ar" : "en");
        } catch (Exception e) {
            // A failure while building the headers is only printed; the headers put before it are
            // still sent.
            e.printStackTrace();
        }
        return headers;
    }

    /**
     * For POST these are the form fields of the body.
     */
    @Override
    public HashMap<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, defaulting to UTF-8 when none is
            // given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // JSON keys with no matching field are skipped and missing keys leave fields unset; an
            // empty body makes Gson return null, which is delivered as the result.
            return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // Volley calls this on its delivery thread, the main thread by default.
        listener.onResponse(response, this);
    }

    @Override
    public void deliverError(VolleyError error) {
        listener.onErrorResponse(error, this);
    }

    public String getApiMethodName() {
        return apiMethodName;
    }

    public Class<T> getClazz() {
        return clazz;
    }

    public ServerCallback<T> getSourceListener() {
        return sourceListener;
    }

    /**
     * 1 for POST, 0 for GET (the Volley method).
     */
    public int getIsPost() {
        return getMethod();
    }
}
