/*
 * Serializes an address-update request of a caller-given type into JSON (taskid, empty status,
 * type) and caches the text in the inherited xmlContent.
 */
package com.calvedor.event;

import org.json.JSONException;
import org.json.JSONObject;

public class ReqUpdateAddressEvt extends HttpEvent
{
	private String status_ = "";
	
	public ReqUpdateAddressEvt(int type) {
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
			
			// If a put throws, the earlier xmlContent is returned and not overwritten.
			return this.xmlContent;
		}
		
		this.xmlContent = details.toString();
		return this.xmlContent;
	}
}
