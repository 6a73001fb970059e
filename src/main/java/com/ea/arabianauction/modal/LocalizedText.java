package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

/**
 * A text in English and Arabic, read from the keys "en" and "ar". Base of the small bilingual
 * objects in the responses.
 */
public class LocalizedText {

    @Expose
    private String en;
    @Expose
    private String ar;

    public String getEn() {
        return en;
    }

    public String getAr() {
        return ar;
    }
}
