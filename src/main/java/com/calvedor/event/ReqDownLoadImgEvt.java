/*
 * Image download request fixed to DOWNLOAD_IMG; getEventJson builds a JSON body of taskid, status
 * and type and caches it in xmlContent.
 */
package com.calvedor.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
* @下载图片
* 
*/

public class ReqDownLoadImgEvt extends HttpEvent
{
	// 状态
	private String status_ = "";
	
	private String imageDownloadPath = "";
	
	public ReqDownLoadImgEvt() 
	{
		super(DOWNLOAD_IMG);
	}
	
	@Override
	public String getEventJson()
	{
		JSONObject jsobjcet = new JSONObject();
		try
		{
			jsobjcet.put("taskid", taskid_);
			jsobjcet.put("status", status_);
			// Here the key is type, where the base class writes reporttype.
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
