/*
 * Holds one plan decoded from JSON: its id, a bid range from bidfrom to bidto, names and bid
 * strings in Arabic and English, and an Applicable value. Outside deserialization it can only be
 * read, and it is Serializable.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Plan implements Serializable{

    @Expose
    private Integer id;

    @Expose
    private Integer bidfrom;

    @Expose
    private Integer bidto;

    @Expose
    private String nameAr;

    @Expose
    private String nameEn;

    @Expose
    private String BidStringAr;

    @Expose
    private String BidStringEn;

    /**
     * Stored as a boxed Integer and returned as is, so callers must handle null when the key is
     * missing.
     */
    @Expose
    private Integer Applicable;

    /**
     * @return The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @return The bidfrom
     */
    public Integer getBidfrom() {
        return bidfrom;
    }

    /**
     * @return The bidto
     */
    public Integer getBidto() {
        return bidto;
    }

    /**
     * @return The nameAr
     */
    public String getNameAr() {
        return nameAr;
    }

    /**
     * @return The nameEn
     */
    public String getNameEn() {
        return nameEn;
    }

    public String getBidStringAr() {
        return BidStringAr;
    }

    public String getBidStringEn() {
        return BidStringEn;
    }

    public Integer getApplicable() {
        return Applicable;
    }

    /**
     * Lists every field and puts the string values in quotes.
     */
    @Override
    public String toString() {
        return "Plan{" +
                "id=" + id +
                ", bidfrom=" + bidfrom +
                ", bidto=" + bidto +
                ", nameAr='" + nameAr + '\'' +
                ", nameEn='" + nameEn + '\'' +
                ", BidStringAr='" + BidStringAr + '\'' +
                ", BidStringEn='" + BidStringEn + '\'' +
                ", Applicable=" + Applicable +
                '}';
    }
}
