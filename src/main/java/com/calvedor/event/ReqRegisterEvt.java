/*
 * Registration request that sends the caller's post parameters as requestData, unchanged.
 */
package com.calvedor.event;

public class ReqRegisterEvt extends HttpEvent {

	public ReqRegisterEvt(String postParams) {
		super(Market_REGISTER);
		this.requestData = postParams;
	}
	
}
