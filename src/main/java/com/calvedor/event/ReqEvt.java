/*
 * General request for any command code the caller passes; the body is JSON of taskid, status and
 * type, cached in xmlContent.
 */
package com.calvedor.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
* @通用请求事件
* 
*/

public class ReqEvt extends HttpEvent
{
	// 状态
	private String status_ = "";
	
	public ReqEvt(int cmdtype) 
	{
		super(cmdtype);
	}
	
	@Override
	public String getEventJson()
	{
		JSONObject jsobjcet = new JSONObject();
		try
		{
			jsobjcet.put("taskid", taskid_);
			jsobjcet.put("status", status_);
			jsobjcet.put("type", reporttype_);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			// On failure the prior body is returned unchanged.
			return  xmlContent;
		}
		xmlContent = jsobjcet.toString();
		
		return xmlContent;
	}
}
