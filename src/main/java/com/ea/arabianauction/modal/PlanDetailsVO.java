/*
 * Wraps the object found under the JSON key "Details" of a plan details response.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.SerializedName;

public class PlanDetailsVO extends BaseVO {

    @SerializedName("Details")
    PlanDetails planDetails;

    public PlanDetails getPlanDetails() {
        return planDetails;
    }
}
