/*
 * Builds the product-detail request body as JSON holding taskid, an always-empty status and type,
 * and caches the text in the inherited xmlContent.
 */
package com.calvedor.event;

import org.json.JSONException;
import org.json.JSONObject;

public class ReqProductDetailEvt extends HttpEvent
{
	private String status_ = "";
	
	public ReqProductDetailEvt() {
		super(Market_GET_PRODUCTDETAIL);
		
	}

	public String getEventJson() {
		
		JSONObject details = new JSONObject();
		
		try {
			details.put("taskid", this.taskid_);
			details.put("status", this.status_);
			details.put("type", this.reporttype_);
			
		} catch (JSONException e) {
			e.printStackTrace();
			
			// A failed put returns the earlier cached text unchanged.
			return this.xmlContent;
		}
		
		this.xmlContent = details.toString();
		return this.xmlContent;
	}
}
