package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of "common/contactus2": the head office numbers and the list of offices.
 */
public class ContactDetails extends BaseVO {

    /**
     * Starts as an empty list, so it is not null when the "ContactList" key is absent from the
     * reply.
     */
    @Expose
    @SerializedName("ContactList")
    private ArrayList<ContactVO> contactList = new ArrayList<>();
    /**
     * Has no default, so unlike contactList it is null when the reply omits it.
     */
    @Expose
    private List<String> telephone;
    @Expose
    private String fax;
    @Expose
    private String email;

    public ArrayList<ContactVO> getContactList() {
        return contactList;
    }

    public List<String> getTelephone() {
        return telephone;
    }

    public String getFax() {
        return fax;
    }

    public String getEmail() {
        return email;
    }
}
