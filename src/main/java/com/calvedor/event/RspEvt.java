/*
 * Generic reply parser that stores code in the inherited resultcode and msg in its own public
 * field.
 */
package com.calvedor.event;

import org.json.JSONObject;

public class RspEvt extends HttpRspEvent {
	
	public RspEvt() {
	}

	public String msg = null;

	@Override
	public boolean parserResponseJson(HttpRspInfo rspInfo) {
		if (null == rspInfo || rspInfo.httpBody == null
				|| rspInfo.httpBody.length <= 0) {
			isValid = false;
		} else {
			try {
				JSONObject res = new JSONObject(new String(rspInfo.httpBody));
				// optInt and optString yield 0 and an empty string for missing keys, so only an
				// empty or unparseable body clears isValid.
				this.resultcode = res.optInt("code");
				this.msg = res.optString("msg");
				
			} catch (Exception e) {
				e.printStackTrace();
				isValid = false;
			}
		}
		
		return isValid;
	}
}
