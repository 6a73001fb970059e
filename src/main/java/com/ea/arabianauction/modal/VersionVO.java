/*
 * Gson model carrying the single version string that the server reports.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

/**
 * Reply of "phrases/version".
 */
public class VersionVO extends BaseVO {

    @Expose
    private String version;

    public String getVersion() {
        return version;
    }
}
