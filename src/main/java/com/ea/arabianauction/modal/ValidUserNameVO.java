package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

public class ValidUserNameVO extends BaseVO{

	/**
	 * Stays null when the response omits the "valid" key.
	 */
	@Expose
	private Integer valid;

	/**
	 *
	 * @return
	 * The valid
	 */
	public Integer getValid() {
		return valid;
	}

	/**
	 *
	 * @param valid
	 * The valid
	 */
	public void setValid(Integer valid) {
		this.valid = valid;
	}

}
