package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Base of every server response. The server sends an "Error" object with every reply; it is empty
 * on success.
 */
public class BaseVO {

    @Expose
    @SerializedName(value = "Error", alternate = {"error"})
    protected Error error;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    /**
     * True when the server reported an error, either by a code or by an error text.
     */
    public boolean isError() {
        return error != null
                && ((error.getCode() != null && !error.getCode().isEmpty()) || error.getError() != null);
    }
}
