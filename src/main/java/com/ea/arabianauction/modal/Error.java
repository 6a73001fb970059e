/*
 * Carries a response's error as parsed from JSON: a code, messages in English and Arabic, and
 * texts under the keys "error" and "errorMessage". Only code can be changed after parsing.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

/**
 * Error part of a response. All fields are null on success.
 */
public class Error {

    @Expose
    private String code;
    @Expose
    private String en;
    @Expose
    private String ar;
    @Expose
    private String error;
    @Expose
    private String errorMessage;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getEn() {
        return en;
    }

    public String getAr() {
        return ar;
    }

    public String getError() {
        return error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
