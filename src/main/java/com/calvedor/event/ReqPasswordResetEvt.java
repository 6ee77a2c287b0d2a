/*
 * Password reset request that fixes the command to Market_PASSWORD_RESET and stores param as
 * requestData.
 */
package com.calvedor.event;

/**
 * @忘记密码
 * 
 */

public class ReqPasswordResetEvt extends HttpEvent {

	public ReqPasswordResetEvt(String param) {
		super(Market_PASSWORD_RESET);
		requestData = param;
	}

}
