/*
 * Response model whose Result field is read from the JSON key "Result" and exposed through a
 * getter with no setter.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountDeletion extends BaseVO{
    @SerializedName("Result")
    @Expose
    Result result;

    public Result getResult() {
        return result;
    }
}
