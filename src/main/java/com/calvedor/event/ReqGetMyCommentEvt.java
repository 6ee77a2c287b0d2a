/*
 * Request for the user's own comments; it only fixes the command to Market_GET_MY_COMMENT.
 */
package com.calvedor.event;

/**
 * @获取个人评论
 * 
 */

public class ReqGetMyCommentEvt extends HttpEvent {
	
	public ReqGetMyCommentEvt() {
		super(Market_GET_MY_COMMENT);
	}

}
