/*
 * The two success overloads carry either the JSON reply or a text message, and the error path
 * carries the parsed BaseVO.
 */
package com.ea.arabianauction.interfaces;

import com.ea.arabianauction.modal.BaseVO;

import org.json.JSONObject;

/**
 * Outcome of an ImageUploadTask.
 */
public interface UploadTaskListener {

    void onUploadDone(String apiMethod, JSONObject response);

    void onUploadDone(String apiMethod, String message);

    void onErrorUpload(String apiMethod, BaseVO response);
}
