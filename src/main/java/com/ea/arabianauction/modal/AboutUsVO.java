/*
 * Response model holding an about-us payload object and an image string, with plain getters and
 * setters.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

public class AboutUsVO extends BaseVO {

    private AboutUs AboutUs;

    public com.ea.arabianauction.modal.AboutUs getAboutUs() {
        return AboutUs;
    }

    public void setAboutUs(com.ea.arabianauction.modal.AboutUs aboutUs) {
        AboutUs = aboutUs;
    }

    @Expose
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }


}
