/*
 * Profile data request; the constructor only sets the command to Market_GET_PERSON_DATA.
 */
package com.calvedor.event;

/**
 * @个人资料
 * 
 */

public class ReqPersonDataEvt extends HttpEvent {

	public ReqPersonDataEvt() {
		super(Market_GET_PERSON_DATA);
	}

}
