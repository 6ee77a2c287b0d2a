/*
 * Q&A submission request that only fixes the command to Market_ADD_QA_ONLINE and keeps the
 * inherited JSON body.
 */
package com.calvedor.event;

/**
 * @添加问答
 * 
 */

public class ReqAddQAEvt extends HttpEvent {

	public ReqAddQAEvt() {
		super(Market_ADD_QA_ONLINE);
	}

}
