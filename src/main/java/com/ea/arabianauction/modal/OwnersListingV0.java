/*
 * Decodes a page of owners from JSON: a total item count and the list under the key "owners".
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OwnersListingV0 extends BaseVO {

    @Expose
    private Integer totalNumberOfItems;
    @SerializedName("owners")
    @Expose
    private List<owners> owners = new ArrayList<owners>();

    public Integer getTotalNumberOfItems() {
        // A missing count reads as 0, so callers can use it in arithmetic without a null check.
        return totalNumberOfItems != null ? totalNumberOfItems : 0;
    }

    public List<com.ea.arabianauction.modal.owners> getOwners() {
        return owners;
    }

    @Override
    public String toString() {
        return "OwnersListingV0{" +
                "totalNumberOfItems=" + totalNumberOfItems +
                ", owners=" + owners +
                '}';
    }
}
