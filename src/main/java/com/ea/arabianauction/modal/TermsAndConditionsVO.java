/*
 * Response wrapper that Gson fills with a single TermsAndConditions object, exposed through one
 * getter and setter pair.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

public class TermsAndConditionsVO extends BaseVO{

	@Expose
	private TermsAndConditions TermsAndConditions;

	public TermsAndConditions getTermsAndConditions() {
		return TermsAndConditions;
	}

	public void setTermsAndConditions(TermsAndConditions TermsAndConditions) {
		this.TermsAndConditions = TermsAndConditions;
	}

}
