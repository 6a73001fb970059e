/*
 * Carries one confirmId field with a getter, a setter and a with-method that sets it and returns
 * this for chaining.
 */
package com.ea.arabianauction.modal;

import com.google.gson.annotations.Expose;

public class RefundConfirmVO extends BaseVO {
	
	@Expose
	private Integer confirmId;

	public Integer getConfirmId() 
	{
		return confirmId;
	}

	public void setConfirmId(Integer confirmId) 
	{
		this.confirmId = confirmId;
	}

	public RefundConfirmVO withConfirmId(Integer confirmId)
	{
		this.confirmId = confirmId;
		return this;
	}
		
}
