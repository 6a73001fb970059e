/*
 * Plain data holder for an owner's id, name, traffic number and selected value, read through
 * getters only; the @Expose marks let a Gson instance that honours them include these fields.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

public class owners {
    @Expose
    private Integer id;
    @Expose
    private String name;
    @Expose
    private String trafficno;
    @Expose
    private Integer selected;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTrafficno() {
        return trafficno;
    }

    public Integer getSelected() {
        // A null selected value reads as 0.
        return (selected != null) ? selected : 0;
    }

    @Override
    public String toString() {
        return "owners{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", trafficno='" + trafficno + '\'' +
                ", selected=" + selected +
                '}';
    }
}
