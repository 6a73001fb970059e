/*
 * Uploads form fields and an optional image file as one multipart POST on a background thread and
 * reports the outcome to an UploadTaskListener on the UI thread. doInBackground builds the URL
 * from the base feed URL, the API method, the auth token, extra GET params and a device source. It
 * then adds client headers, writes every param as a text part plus the file, and runs the request
 * through HttpRequestHelper. onPostExecute reads the reply as a post id, a JSON object or plain
 * text to pick the callback, so setListener must be called before the task finishes.
 */
package com.ea.arabianauction.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ea.arabianauction.http.HttpRequestHelper;
import com.ea.arabianauction.interfaces.UploadTaskListener;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.UploadData;
import com.ea.arabianauction.util.Base64;
import com.ea.arabianauction.util.EAMultipartEntity;
import com.ea.arabianauction.util.ImageUtil;
import com.ea.arabianauction.util.Util;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpVersion;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONObject;

/**
 * This class posts the uploaded image to server.
 *
 *
 */
public class ImageUploadTask extends AsyncTask<String, Integer, String> {
    private String LOG_TAG = "EAUploadTask";
    private long totalSize;
    private UploadTaskListener mListener;
    private HttpPost httpPost;
    private UploadData uploadData;
    private String baseFeedURL;
    private Context context;

    public ImageUploadTask(Context context, UploadData uploadData) {
        this.uploadData = uploadData;
        this.context = context;
        // Copied now and extended in place by doInBackground, which holds because an AsyncTask can
        // run only once.
        this.baseFeedURL = EARequestManager.getInstance(context).getBaseURL();
    }


    /**
     * This method is triggered in background.
     * It posts the uploaded image to server.
     */
    @Override
    protected String doInBackground(String... params) {

        String responseString = "";
        try {
            baseFeedURL = baseFeedURL.concat(uploadData.getApiMethod());
            // The token in the URL comes from the params map, separately from the getAuthKey value
            // sent as a form part below.
            baseFeedURL = baseFeedURL.concat("?authtoken=" + uploadData.getParams().get("authtoken"));


            if (uploadData.getURLGetParams() != null) {
                Iterator<Map.Entry<String, String>> iter = uploadData.getURLGetParams().entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> tuple = iter.next();
                    baseFeedURL = baseFeedURL.concat("&" + tuple.getKey() + "=" + "" + tuple.getValue() + "");
                    // Pairs are appended as given and removed as they are consumed, so the upload
                    // data holds no GET params afterwards.
                    iter.remove();
                }
            }
            boolean istablet = Util.isTablet(context);
            baseFeedURL = baseFeedURL.concat("&source=" + ((!istablet) ? "androidphone" : "androidtablet"));

            DefaultHttpClient httpClient = new DefaultHttpClient();
            httpClient.getParams()
                    .setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
            HttpContext httpContext = new BasicHttpContext();
            httpPost = new HttpPost(baseFeedURL);

            // A failure while adding headers is only printed, so the upload still goes out with
            // the headers set so far; a missing gcmToken sends an empty deviceId.
            try {

                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

                httpPost.addHeader("buildversion", "ArabianAuction/" + Util.getVersionNumber(context.getApplicationContext()));
                httpPost.addHeader("deviceId", sharedPreferences.getString("gcmToken", ""));
                httpPost.addHeader("deviceInfo", Util.getDeviceInfo(context));
                httpPost.addHeader("lang", (Consts.CURRENTLANGUAGE == 1) ? "ar" : "en");
            }catch (Exception e){
                e.printStackTrace();
            }

            EAMultipartEntity entity = new EAMultipartEntity(new EAMultipartEntity.ProgressListener() {
                @Override
                public void transferred(long num) {
                }
            });

            entity.addPart("authtoken", new StringBody(uploadData.getAuthKey()));
            HashMap<String, String> requestParam = uploadData.getParams();
            // Adds source to the caller's own params map, so it is still there after the task.
            requestParam.put("source", (istablet) ? "androidtablet" : "androidphone");
            if (requestParam != null && requestParam.size() > 0) {
                Set<String> set = requestParam.keySet();
                // Every param becomes a text part, including DOC_TYPE and DOC_KEY, which also
                // describe the file part below.
                for (String key : set) {
                    entity.addPart(key, new StringBody(requestParam.get(key)));
                }
            }

            if (uploadData.getImageUri() != null && uploadData.getImageUri().getPath() != null) {
                File sourceFile = new File(uploadData.getImageUri().getPath());
                // A path that is not an existing file, such as one from a content URI, is resolved
                // to a real path through ImageUtil before it is attached.
                if (!sourceFile.exists()) {
                    sourceFile = new File(ImageUtil.getRealPathFromURI(context, uploadData.getImageUri()));
                }
                // DOC_TYPE gives the file's MIME type and DOC_KEY the form field name it is sent
                // under.
                FileBody fileBody = new FileBody(sourceFile, uploadData.getParams().get("DOC_TYPE"));
                entity.addPart(uploadData.getParams().get("DOC_KEY"), fileBody);
            }

            totalSize = entity.getContentLength();
            httpPost.setEntity(entity);
            // the request URL carries the auth token, so only the API method is logged
            Log.i("ASDA", "executing request " + httpPost.getMethod() + " " + uploadData.getApiMethod());

            ResponseHandler<String> responseHandler = HttpRequestHelper.getResponseHandlerInstance(new HttpRequestHelper.HttpResponseCallback() {
                @Override
                public void sendMessage(String result) {
                }
            });
            HttpRequestHelper httpRequestHelper = new HttpRequestHelper(responseHandler);
            // An error while executing leaves responseString as "", while an error anywhere
            // earlier returns null; onPostExecute treats both as empty text.
            try { // uploading method

                responseString = httpRequestHelper.execute(httpClient, httpPost);
                Log.d(LOG_TAG, "request completed");
            } catch (Exception e) {
            }
        } catch (Exception e) {
            return null;
        }

        return responseString;
    }

    /**
     * Decodes Base64, skips the first four bytes and gunzips the rest as UTF-8 text; four decoded
     * bytes or fewer yield "". Example: 20 decoded bytes give a gzip stream of bytes 4 to 19.
     */
    public static String decompress(String strBase64Data) throws IOException {
        byte[] compressed = Base64.decode(strBase64Data);

        if (compressed.length <= 4)
            return "";

        GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(compressed, 4, compressed.length - 4));

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // Copies one byte at a time until read returns -1 at the end of the stream.
        int datum = 0;
        while (datum != -1) {
            datum = gis.read();
            if (datum != -1) {
                bos.write(datum);
            }
        }

        gis.close();
        bos.close();

        return new String(bos.toByteArray(), "UTF-8");
    }

    /**
     * Runs on the UI thread for values given to publishProgress and logs the first one.
     */
    @Override
    protected void onProgressUpdate(Integer... progress) {
        Log.i(LOG_TAG, "Progress " + progress[0]);
    }

    /**
     * @see AsyncTask#onPostExecute(Object)
     */
    @Override
    protected void onPostExecute(String result) {
        if (result == null)
            result = "";
        // Newlines are removed so a reply such as an id followed by a line break still parses as
        // an int.
        result = result.replaceAll("\n", "");
        try {

            // An int reply is a post id: above zero reports success with an empty payload, while
            // zero or below triggers no callback. A JSON object reply goes to onErrorUpload or
            // onUploadDone by its error code; any other text, including "" from a failed upload,
            // reaches onUploadDone as the raw string.
            int post_id = Integer.parseInt(result);
            if (post_id > 0) {
                mListener.onUploadDone(uploadData.getApiMethod(),"");
            }
        } catch (Exception e) {
            try {
                // A reply starting with { that is not valid JSON, or that has no error object,
                // throws here and ends in onErrorUpload with a new BaseVO whose error code is 400.
                if (result.trim().startsWith("{")) {
                    JSONObject json = new JSONObject(result);
                    Gson gson = new Gson();
                    BaseVO baseVo = gson.fromJson(result, BaseVO.class);
                    // Any non-null error code, even an empty string, is reported as an error.
                    if (baseVo.getError().getCode() != null) {
                        mListener.onErrorUpload(uploadData.getApiMethod(), baseVo);
                    } else {
                        mListener.onUploadDone(uploadData.getApiMethod(), json);
                    }
                } else if (result instanceof String) {
                    mListener.onUploadDone(uploadData.getApiMethod(), result);
                }
            } catch (Exception e1) {
                Log.e(LOG_TAG, "Exception" + e1.getMessage());
                BaseVO baseVO = new BaseVO();
                baseVO.setError(new com.ea.arabianauction.modal.Error());
                baseVO.getError().setCode("400");
                mListener.onErrorUpload(uploadData.getApiMethod(), baseVO);
            }
        }
    }


    public void setListener(UploadTaskListener listener) {
        mListener = listener;
    }

}
