/*
 * Online checkout details from JSON: an item count, a TitlePhraseKey, an icon URL, and a web URL
 * in English and Arabic. The web URL is chosen by Consts.CURRENTLANGUAGE.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CheckOutOnline implements Serializable {
    @Expose
    private Integer count;
    @Expose
    private String TitlePhraseKey;

    @Expose
    private String CheckOutIconURL;

    @Expose
    private String CheckOutWebURLEn;
    @Expose
    private String CheckOutWebURLAr;

    /**
     * A null count reads as 0, so callers can compare it without a null check.
     */
    public Integer getCount() {
        return count != null ? count : 0;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getTitlePhraseKey() {
        return TitlePhraseKey;
    }

    public String getCheckOutIconURL() {
        return CheckOutIconURL;
    }

    public String getCheckOutWebURL() {
        return Consts.CURRENTLANGUAGE == 0 ? CheckOutWebURLEn : CheckOutWebURLAr;
    }

    /**
     * Checks only the URL for the current language. For example, an empty English URL with a set
     * Arabic one gives false while CURRENTLANGUAGE is 0.
     */
    public boolean hasCheckoutWebURL() {
        String url = getCheckOutWebURL();
        return url != null && url.length() > 0;
    }

    @Override
    public String toString() {
        return "CheckOutOnline{" +
                "count=" + count +
                ", TitlePhraseKey='" + TitlePhraseKey + '\'' +
                ", CheckOutIconURL='" + CheckOutIconURL + '\'' +
                ", CheckOutWebURLEn='" + CheckOutWebURLEn + '\'' +
                ", CheckOutWebURLAr='" + CheckOutWebURLAr + '\'' +
                '}';
    }
}
