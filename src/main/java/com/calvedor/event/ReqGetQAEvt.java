/*
 * Q&A fetch request that only sets the command to Market_GET_QA_ONLINE and keeps the inherited
 * body.
 */
package com.calvedor.event;

/**
 * @获取问答信息
 * 
 */

public class ReqGetQAEvt extends HttpEvent {
	
	public ReqGetQAEvt() {
		super(Market_GET_QA_ONLINE);
	}
}
