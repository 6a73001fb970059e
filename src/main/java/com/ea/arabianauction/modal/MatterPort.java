/*
 * Serializable value holding a link string and a thumbnail string, filled by Gson from exposed
 * fields and readable only through getters.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MatterPort implements Serializable{

   @Expose
    String Link;



    @Expose
    String Thumbnail;

    public String getLink() {
        return Link;
    }

    public String getThumbnail() {
        return Thumbnail;
    }
}
