/*
 * Holds a button phrase key and English and Arabic registration links; getLnkRegistrationLink
 * returns the English link when Consts.CURRENTLANGUAGE is 0 and the Arabic one otherwise.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class RegisterRequirement implements Serializable{

    @Expose
    private String btnTextPhraseKey;

    @Expose
    private String lnkRegistrationLinkEn;

    @Expose
    private String lnkRegistrationLinkAr;

    public String getBtnTextPhraseKey() {
        return btnTextPhraseKey;
    }

    public String getLnkRegistrationLink() {
        if(Consts.CURRENTLANGUAGE == 0) return lnkRegistrationLinkEn;
        else return lnkRegistrationLinkAr;
    }
}
