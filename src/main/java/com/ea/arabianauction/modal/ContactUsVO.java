/*
 * Response wrapper holding the ContactUs list from JSON. The setter replaces the list reference,
 * and the getter returns it as stored.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ContactUsVO extends BaseVO{

    @Expose
    private List<ContactUs> ContactUs = new ArrayList<ContactUs>();

    /**
     *
     * @return
     * The ContactUs
     */
    public List<ContactUs> getContactUs() {
        return ContactUs;
    }

    /**
     *
     * @param ContactUs
     * The ContactUs
     */
    public void setContactUs(List<ContactUs> ContactUs) {
        this.ContactUs = ContactUs;
    }

}
