/*
 * Describes one email entry: the address, plus primary and enabled values kept as Integer. Each of
 * these stays null when absent, and the class gives them no meaning or range.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

public class EmailVO {

    @Expose
    private String email;
    @Expose
    private Integer primary;
    @Expose
    private Integer enabled;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getPrimary() {
        return primary;
    }

    public void setPrimary(Integer primary) {
        this.primary = primary;
    }

    public Integer getEnabled() {
        return enabled;
    }

    public void setEnabled(Integer enabled) {
        this.enabled = enabled;
    }

}
