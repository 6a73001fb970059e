package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * A plate-issuing state with the plate codes it uses.
 */
public class State extends LocalizedText {

    @Expose
    private List<String> codes;

    public List<String> getCodes() {
        return codes;
    }
}
