/*
 * Holds one document as parsed from JSON; both kinds share this class, so the fields of the other
 * kind stay unset on any given instance. Only the user-document fields have setters, so only those
 * can be changed in memory after parsing.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

/**
 * A document. Auction documents carry a title and links; the user's own documents (passport,
 * licence, ...) carry id, type, number, issuer and the link to the uploaded image.
 */
public class Document {

    @Expose
    private String titleEn;
    @Expose
    private String titleAr;
    @Expose
    private String link;
    @Expose
    private String tlinken;
    @Expose
    private String tlinkar;

    /**
     * This is an Integer, so a document without an id reads as null, while documentType is an int
     * and defaults to 0 when absent.
     */
    @Expose
    private Integer documentId;
    @Expose
    private int documentType;
    @Expose
    private String documentNumber;
    @Expose
    private String documentIssuer;
    /**
     * Unlike the other text fields, this starts as an empty string, so it is non-null unless the
     * reply holds an explicit null or the setter is given null.
     */
    @Expose
    private String documentLink = "";

    public String getTitleEn() {
        return titleEn;
    }

    public String getTitleAr() {
        return titleAr;
    }

    public String getLink() {
        return link;
    }

    public String getTlinken() {
        return tlinken;
    }

    public String getTlinkar() {
        return tlinkar;
    }

    public Integer getDocumentId() {
        return documentId;
    }

    public void setDocumentId(Integer documentId) {
        this.documentId = documentId;
    }

    public int getDocumentType() {
        return documentType;
    }

    public void setDocumentType(int documentType) {
        this.documentType = documentType;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public String getDocumentIssuer() {
        return documentIssuer;
    }

    public void setDocumentIssuer(String documentIssuer) {
        this.documentIssuer = documentIssuer;
    }

    public String getDocumentLink() {
        return documentLink;
    }

    /**
     * Storing null here undoes the empty-string default, so readers that call methods on the link
     * would then throw.
     */
    public void setDocumentLink(String documentLink) {
        this.documentLink = documentLink;
    }
}
