package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

public class PackageDetails {

    /**
     * No getter here picks between En and Ar by the current language, so callers choose the field
     * themselves. Setters overwrite whatever was read from JSON and check nothing.
     */
    @Expose
    private String titleEn;
    @Expose
    private String titleAr;
    @Expose
    private String phoneEn;
    @Expose
    private String phoneAr;
    @Expose
    private String supportEn;
    @Expose
    private String supportAr;
    @Expose
    private String starEn;
    @Expose
    private String starAr;
    @Expose
    private String localCallEn;
    @Expose
    private String localCallAr;
    @Expose
    private String internationalCallEn;
    @Expose
    private String internationalCallAr;
    @Expose
    private String dataEn;
    @Expose
    private String dataAr;
    @Expose
    private String localSmsEn;
    @Expose
    private String localSmsAr;

    /**
     *
     * @return
     *     The titleEn
     */
    public String getTitleEn() {
        return titleEn;
    }

    /**
     *
     * @param titleEn
     *     The titleEn
     */
    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    /**
     *
     * @return
     *     The titleAr
     */
    public String getTitleAr() {
        return titleAr;
    }

    /**
     *
     * @param titleAr
     *     The titleAr
     */
    public void setTitleAr(String titleAr) {
        this.titleAr = titleAr;
    }

    /**
     *
     * @return
     *     The phoneEn
     */
    public String getPhoneEn() {
        return phoneEn;
    }

    /**
     *
     * @param phoneEn
     *     The phoneEn
     */
    public void setPhoneEn(String phoneEn) {
        this.phoneEn = phoneEn;
    }

    /**
     *
     * @return
     *     The phoneAr
     */
    public String getPhoneAr() {
        return phoneAr;
    }

    /**
     *
     * @param phoneAr
     *     The phoneAr
     */
    public void setPhoneAr(String phoneAr) {
        this.phoneAr = phoneAr;
    }

    /**
     *
     * @return
     *     The supportEn
     */
    public String getSupportEn() {
        return supportEn;
    }

    /**
     *
     * @param supportEn
     *     The supportEn
     */
    public void setSupportEn(String supportEn) {
        this.supportEn = supportEn;
    }

    /**
     *
     * @return
     *     The supportAr
     */
    public String getSupportAr() {
        return supportAr;
    }

    /**
     *
     * @param supportAr
     *     The supportAr
     */
    public void setSupportAr(String supportAr) {
        this.supportAr = supportAr;
    }

    /**
     *
     * @return
     *     The starEn
     */
    public String getStarEn() {
        return starEn;
    }

    /**
     *
     * @param starEn
     *     The starEn
     */
    public void setStarEn(String starEn) {
        this.starEn = starEn;
    }

    /**
     *
     * @return
     *     The starAr
     */
    public String getStarAr() {
        return starAr;
    }

    /**
     *
     * @param starAr
     *     The starAr
     */
    public void setStarAr(String starAr) {
        this.starAr = starAr;
    }

    /**
     *
     * @return
     *     The localCallEn
     */
    public String getLocalCallEn() {
        return localCallEn;
    }

    /**
     *
     * @param localCallEn
     *     The localCallEn
     */
    public void setLocalCallEn(String localCallEn) {
        this.localCallEn = localCallEn;
    }

    /**
     *
     * @return
     *     The localCallAr
     */
    public String getLocalCallAr() {
        return localCallAr;
    }

    /**
     *
     * @param localCallAr
     *     The localCallAr
     */
    public void setLocalCallAr(String localCallAr) {
        this.localCallAr = localCallAr;
    }

    /**
     *
     * @return
     *     The internationalCallEn
     */
    public String getInternationalCallEn() {
        return internationalCallEn;
    }

    /**
     *
     * @param internationalCallEn
     *     The internationalCallEn
     */
    public void setInternationalCallEn(String internationalCallEn) {
        this.internationalCallEn = internationalCallEn;
    }

    /**
     *
     * @return
     *     The internationalCallAr
     */
    public String getInternationalCallAr() {
        return internationalCallAr;
    }

    /**
     *
     * @param internationalCallAr
     *     The internationalCallAr
     */
    public void setInternationalCallAr(String internationalCallAr) {
        this.internationalCallAr = internationalCallAr;
    }

    /**
     *
     * @return
     *     The dataEn
     */
    public String getDataEn() {
        return dataEn;
    }

    /**
     *
     * @param dataEn
     *     The dataEn
     */
    public void setDataEn(String dataEn) {
        this.dataEn = dataEn;
    }

    /**
     *
     * @return
     *     The dataAr
     */
    public String getDataAr() {
        return dataAr;
    }

    /**
     *
     * @param dataAr
     *     The dataAr
     */
    public void setDataAr(String dataAr) {
        this.dataAr = dataAr;
    }

    /**
     *
     * @return
     *     The localSmsEn
     */
    public String getLocalSmsEn() {
        return localSmsEn;
    }

    /**
     *
     * @param localSmsEn
     *     The localSmsEn
     */
    public void setLocalSmsEn(String localSmsEn) {
        this.localSmsEn = localSmsEn;
    }

    /**
     *
     * @return
     *     The localSmsAr
     */
    public String getLocalSmsAr() {
        return localSmsAr;
    }

    /**
     *
     * @param localSmsAr
     *     The localSmsAr
     */
    public void setLocalSmsAr(String localSmsAr) {
        this.localSmsAr = localSmsAr;
    }

}
