package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

/**
 * A country with its id and its name in English and Arabic.
 */
public class Country extends LocalizedText {

    @Expose
    private Integer id;

    public Integer getId() {
        return id;
    }
}
