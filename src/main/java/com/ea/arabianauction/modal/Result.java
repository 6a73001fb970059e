/*
 * Holds a server message in English and Arabic; getMessage returns the English text when
 * Consts.CURRENTLANGUAGE is 0 and the Arabic text otherwise.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Result implements Serializable
{
    @Expose
    String MessageEn;

    @Expose
    String MessageAr;

    public String getMessage()
    {
        return Consts.CURRENTLANGUAGE == 0?MessageEn:MessageAr;
    }
}
