/*
 * Holds a count, an end date in seconds and a special auction value for the online section, filled
 * by Gson. It also turns the end date into a display string with Util.getTimeFromSeconds.
 */
package com.ea.arabianauction.modal;

import com.ea.arabianauction.util.Util;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Online implements Serializable {

    @Expose
    private Integer count;
    @Expose
    private Integer endDate;
    @Expose
    private Integer specialAuction;

    /**
     * @return The count
     */
    public Integer getCount() {
        // Returns 0 for a missing count; getCountObject returns the raw value, null included.
        return count != null ? count : 0;
    }

    /**
     * @return The count
     */
    public Integer getCountObject() {
        return count;
    }

    /**
     * @param count The count
     */
    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * withCount and withEndDate set their value and return this for chaining.
     */
    public Online withCount(Integer count) {
        this.count = count;
        return this;
    }

    /**
     * @return The endDate
     */
    public Integer getEndDate() {
        return endDate;
    }

    /**
     * @param endDate The endDate
     */
    public void setEndDate(Integer endDate) {
        this.endDate = endDate;
    }

    public Online withEndDate(Integer endDate) {
        this.endDate = endDate;

        return this;
    }

    public Integer getSpecialAuction() {
        return specialAuction;
    }

    public String getDisplayDate() {
        // A null end date throws on intValue. The next method returns the same string.
        return Util.getTimeFromSeconds(endDate.intValue());
    }

    public String getUpDatedDisplayDate() {
        return Util.getTimeFromSeconds(endDate.intValue());
    }
}
