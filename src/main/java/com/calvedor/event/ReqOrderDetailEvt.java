/*
 * Order detail request; the caller passes the command code, and getEventJson serializes taskid,
 * status and type.
 */
package com.calvedor.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
* @获取订单详情
* 
*/

public class ReqOrderDetailEvt extends HttpEvent
{
	// 状态
	private String status_ = "";
	
	public ReqOrderDetailEvt(int cmdtype) 
	{
		super(cmdtype);
	}
	
	@Override
	public String getEventJson()
	{
		JSONObject jsobjcet = new JSONObject();
		try
		{
			// For example, taskid_ "5" with reporttype_ 0 gives
			// {"taskid":"5","status":"","type":0}.
			jsobjcet.put("taskid", taskid_);
			jsobjcet.put("status", status_);
			jsobjcet.put("type", reporttype_);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			return  xmlContent;
		}
		xmlContent = jsobjcet.toString();
		
		return xmlContent;
	}
}
