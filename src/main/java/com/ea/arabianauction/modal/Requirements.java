/*
 * Holds registration requirements in English and Arabic: for each language an info text and a list
 * of requirement lines, which Gson reads under the RequirementsEn and RequirementsAr keys. No
 * getter here picks a language; callers choose the En or Ar pair.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Requirements extends BaseVO{

    @Expose
    private String infoEn;
    /**
     * Starts as an empty list, so a response without this key yields no lines rather than null;
     * the setters replace the list without copying it.
     */
    @Expose
    @SerializedName("RequirementsEn")
    private List<String> requirementsEn = new ArrayList<String>();
    @Expose
    @SerializedName("RequirementsAr")
    private List<String> requirementsAr = new ArrayList<String>();

    @Expose
    private String infoAr;

    public String getInfoEn() {
        return infoEn;
    }

    public void setInfoEn(String infoEn) {
        this.infoEn = infoEn;
    }

    public List<String> getRequirementsEn() {
        return requirementsEn;
    }

    public void setRequirementsEn(List<String> list) {
        this.requirementsEn = list;
    }

    public String getInfoAr() {
        return infoAr;
    }

    public void setInfoAr(String infoAr) {
        this.infoAr = infoAr;
    }

    public List<String> getRequirementsAr() {
        return requirementsAr;
    }

    public void setRequirementsAr(List<String> requirementsAr) {
        this.requirementsAr = requirementsAr;
    }

}
