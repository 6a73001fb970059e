/*
 * Holds one inbox message parsed from JSON, with the sender's name in English and Arabic; only
 * status can change after parsing.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

/**
 * One inbox message. status is 0 for new and 1 for read; sentDate is in GMT.
 */
public class MessageVO {

    @Expose
    private Integer id;
    @Expose
    private Integer status;
    @Expose
    private String subject;
    @Expose
    private String body;
    @Expose
    private String senderTitleEn;
    @Expose
    private String senderTitleAr;
    /**
     * Kept as raw text, so showing a local time needs it parsed and shifted from GMT.
     */
    @Expose
    private String sentDate;

    public Integer getId() {
        return id;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Setting 1 marks the message read in memory only; nothing in this class sends the change
     * anywhere.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public String getSenderTitleEn() {
        return senderTitleEn;
    }

    public String getSenderTitleAr() {
        return senderTitleAr;
    }

    public String getSentDate() {
        return sentDate;
    }
}
