package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of "phrases": every phrase with the version it belongs to.
 */
public class PhrasesVO extends VersionVO {

    @Expose
    @SerializedName("Phrases")
    private List<Phrase> phrases = new ArrayList<>();

    public List<Phrase> getPhrases() {
        return phrases;
    }
}
