/*
 * Verification code request; the constructor only sets the command to Market_GET_VERIFYCODE.
 */
package com.calvedor.event;

/**
 * @获取验证码
 * 
 */

public class ReqGetVerifyCodeEvt extends HttpEvent {
	
	public ReqGetVerifyCodeEvt() {
		super(Market_GET_VERIFYCODE);
	}
}
