/*
 * Holds one text entry under a key, with its English and Arabic wording. It is decoded by Gson or
 * built by hand through the three-argument constructor or the chained with-methods.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

public class Phrase {

    @Expose
    private String key;
    @Expose
    private String en;
    @Expose
    private String ar;

    /**
     * Leaves all three fields null until setters, with-methods or deserialization fill them.
     */
    public Phrase() {
    }

    public Phrase(String key, String en, String ar) {
        this.key = key;
        this.en = en;
        this.ar = ar;
    }

    /**
     * 
     * @return
     *     The key
     */
    public String getKey() {
        return key;
    }

    /**
     * 
     * @param key
     *     The key
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Changes this same object and returns it, so calls chain: new
     * Phrase().withKey(k).withEn(e).withAr(a) fills one instance.
     */
    public Phrase withKey(String key) {
        this.key = key;
        return this;
    }

    /**
     * 
     * @return
     *     The en
     */
    public String getEn() {
        return en;
    }

    /**
     * 
     * @param en
     *     The en
     */
    public void setEn(String en) {
        this.en = en;
    }

    public Phrase withEn(String en) {
        this.en = en;
        return this;
    }

    /**
     * 
     * @return
     *     The ar
     */
    public String getAr() {
        return ar;
    }

    /**
     * 
     * @param ar
     *     The ar
     */
    public void setAr(String ar) {
        this.ar = ar;
    }

    public Phrase withAr(String ar) {
        this.ar = ar;
        return this;
    }

}
