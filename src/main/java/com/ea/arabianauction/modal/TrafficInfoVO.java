/*
 * Response wrapper whose one field is filled from the JSON key "Traffic"; the setter's capitalized
 * parameter assigns the lowercase field.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrafficInfoVO extends BaseVO{

	@SerializedName("Traffic")
	@Expose
	private Traffic traffic;

	/**
	 *
	 * @return
	 * The traffic
	 */
	public Traffic getTraffic() {
		return traffic;
	}

	/**
	 *
	 * @param Traffic
	 * The Traffic
	 */
	public void setTraffic(Traffic Traffic) {
		this.traffic = Traffic;
	}

}
