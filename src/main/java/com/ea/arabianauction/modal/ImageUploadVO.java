package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

/**
 * Reply of a document upload: the stored image and the id of the document.
 */
public class ImageUploadVO {

    @Expose
    private String url;
    @Expose
    private Integer documentId;

    public String getUrl() {
        return url;
    }

    public Integer getDocumentId() {
        return documentId;
    }
}
