/*
 * Wraps a list of Faq read from the JSON key "Faqs", the field's own name. The list starts empty
 * until it is set.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class Faqs extends BaseVO{
    @Expose
    private List<Faq> Faqs = new ArrayList<>();


    public List<Faq> getFaqs() {
        return Faqs;
    }

    public void setFaqs(List<Faq> faqs) {
        Faqs = faqs;
    }
}
