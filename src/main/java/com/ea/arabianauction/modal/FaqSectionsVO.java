/*
 * Wraps a list of FaqSection read from the JSON key "FaqSections". The list starts empty, so the
 * getter returns an empty list when the key is absent.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class FaqSectionsVO extends BaseVO{
    @Expose
    private List<FaqSection> FaqSections = new ArrayList<>();


    public List<FaqSection> getFaqSections() {
        return FaqSections;
    }

    public void setFaqSections(List<FaqSection> faqSections) {
        FaqSections = faqSections;
    }
}
