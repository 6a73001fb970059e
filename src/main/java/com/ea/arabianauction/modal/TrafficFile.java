package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

public class TrafficFile {

	/**
	 * trafficFileNumber
	 * 
	 */
	@Expose
	private String unifiedNumber;

	/**
	 * trafficFileLink
	 * 
	 */
	@Expose
	private String unifiedLink;

	/**
	 * 
	 * @return
	 *     The trafficFileNumber
	 */
	public String getUnifiedNumber() {
		return unifiedNumber;
	}

	/**
	 * 
	 * @param unifiedNumber
	 *     The trafficFileNumber
	 */
	public void setUnifiedNumber(String unifiedNumber) {
		this.unifiedNumber = unifiedNumber;
	}

	/**
	 * 
	 * @return
	 *     The trafficFileLink
	 */
	public String getUnifiedLink() {
		return unifiedLink;
	}

	/**
	 * 
	 * @param unifiedLink
	 *     The trafficFileLink
	 */
	public void setUnifiedLink(String unifiedLink) {
		this.unifiedLink = unifiedLink;
	}

}
