package com.ea.arabianauction.http;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

/**
 * Runs an Apache HttpClient request and hands the response body, as text, to a callback.
 */
public class HttpRequestHelper {

    public interface HttpResponseCallback {
        void sendMessage(String result);
    }

    private ResponseHandler<String> responseHandler;

    public HttpRequestHelper(ResponseHandler<String> responseHandler) {
        this.responseHandler = responseHandler;
    }

    /**
     * The handler reads the whole body as UTF-8 text (an empty string when there is none), passes
     * it to the callback and returns it.
     */
    public static ResponseHandler<String> getResponseHandlerInstance(final HttpResponseCallback callback) {
        return new ResponseHandler<String>() {
            @Override
            public String handleResponse(HttpResponse response) throws IOException {
                HttpEntity entity = response.getEntity();
                String result = (entity != null) ? EntityUtils.toString(entity, "UTF-8") : "";
                callback.sendMessage(result);
                return result;
            }
        };
    }

    public String execute(HttpClient client, HttpUriRequest request) throws IOException {
        return client.execute(request, responseHandler);
    }
}
