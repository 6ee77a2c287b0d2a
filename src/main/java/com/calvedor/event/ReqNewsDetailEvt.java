/*
 * Request for news or Q&A detail, fixed to Market_GET_NEWS_DETAIL; the JSON body carries taskid,
 * status and type.
 */
package com.calvedor.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
* @获取资讯，问答详情
* 
*/

public class ReqNewsDetailEvt extends HttpEvent
{
	// 状态
	private String status_ = "";
	
	public ReqNewsDetailEvt() 
	{
		super(Market_GET_NEWS_DETAIL);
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
			// On a JSON error the stack trace is printed and the old xmlContent is returned.
			return  xmlContent;
		}
		xmlContent = jsobjcet.toString();
		
		return xmlContent;
	}
}
