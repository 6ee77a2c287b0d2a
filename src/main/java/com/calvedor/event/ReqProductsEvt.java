/*
 * Serializes a products request, whose event type the caller chooses, as JSON of taskid, an
 * always-empty status and reporttype_, cached in xmlContent.
 */
package com.calvedor.event;

import org.json.JSONException;
import org.json.JSONObject;

public class ReqProductsEvt extends HttpEvent
{
	private String status_	= "";

	public ReqProductsEvt(int type) {
		super(type);
	}
	
	public String getEventJson() {
		
		JSONObject details = new JSONObject();
		
		try {
			details.put("taskid", this.taskid_);
			details.put("status", this.status_);
			details.put("type", this.reporttype_);
			
		} catch (JSONException e) {
			e.printStackTrace();
			
			// On a JSONException the previously cached text is returned.
			return this.xmlContent;
		}
		
		this.xmlContent = details.toString();
		return this.xmlContent;
	}
}
