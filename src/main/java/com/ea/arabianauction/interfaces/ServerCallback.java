package com.ea.arabianauction.interfaces;

import com.android.volley.VolleyError;

/**
 * Receives the parsed reply, or the network error, of a request placed through EARequestManager.
 */
public interface ServerCallback<T> {

    void onAPIResponse(T response, String apiMethod);

    void onErrorResponse(VolleyError error, String apiMethod);

    void complete(int id);
}
