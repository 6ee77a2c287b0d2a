/*
 * Request to remove a favorite, fixed to Market_DEL_FAVORITE, with the same three-key JSON body as
 * the add-favorite request.
 */
package com.calvedor.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
* @删除收藏
* 
*/

public class ReqDelFavoriteEvt extends HttpEvent
{
	// 状态
	private String status_ = "";
	
	public ReqDelFavoriteEvt()
	{
		super(Market_DEL_FAVORITE);
	}
	
	@Override
	public String getEventJson()
	{
		JSONObject jsobjcet = new JSONObject();
		try
		{
			jsobjcet.put("taskid", taskid_);
			jsobjcet.put("status", status_);
			// type takes reporttype_, so setReportType(2) sends "type":2.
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
