/*
 * Carries the one value decoded from a bid placement response, the bid confirmation id, on top of
 * BaseVO.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

public class PlaceBidVo extends BaseVO{

	@Expose
	private String bidConfirmId;

	public String getBidConfirmId() {
		return bidConfirmId;
	}

	public void setBidConfirmId(String bidConfirmId) {
		this.bidConfirmId = bidConfirmId;
	}
}
