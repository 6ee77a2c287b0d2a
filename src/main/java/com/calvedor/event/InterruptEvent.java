/*
 * Request that asks to interrupt another event, identified by transId_; its command code is set to
 * Market_interuput when it is constructed.
 */
package com.calvedor.event;

/**
  * <p>
 * 中断事件
 * </p>
 *
 */

public class InterruptEvent extends HttpEvent{
	//需要中断的事件id 
	public int transId_;
	
	public boolean isdeleteTransId_;


	public InterruptEvent(int transId)
	{
		super(Market_interuput);
		transId_ = transId;
		isdeleteTransId_ = false;
		
	}
}
