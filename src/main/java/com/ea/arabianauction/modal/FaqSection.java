package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

/**
 * A help section with its id and its title in English and Arabic.
 */
public class FaqSection extends LocalizedText {

    @Expose
    private Integer id;

    public Integer getId() {
        return id;
    }
}
