/*
 * Parses the reply to a like request: a JSON object whose code must be 0, after which praise_count
 * is read; any other outcome clears isValid.
 */
package com.calvedor.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加点赞
 *
 */
public class RspAddpriseEvt extends HttpRspEvent {
	private int resultcode = -1;
	/**
	 * The parser never assigns this, so getMsg always returns an empty string.
	 */
	private String msg = "";
	private int praiseCount = 0;

	public int getResultCode() {
		return resultcode;
	}
	
	public String getMsg() {
		return this.msg;
	}
	
	public int praiseCount() {
		return this.praiseCount;
	}

	@Override
	public boolean parserResponseJson(HttpRspInfo rspInfo) {
		if (null == rspInfo || rspInfo.httpBody == null
				|| rspInfo.httpBody.length <= 0) {
			isValid = false;
			return isValid;
		}
		String jsonString = new String(rspInfo.httpBody);
		JSONObject resData;
		try {
			resData = new JSONObject(jsonString);
			resultcode = resData.getInt("code");

		} catch (JSONException e) {
			isValid = false;
			return isValid;
		}

		if(resultcode != 0 ) {
			isValid = false;
			return isValid;
		}
		
        // praise_count is read only after code 0 is confirmed, so praiseCount() stays 0 on a
        // failed reply.
        try {
             praiseCount = resData.getInt("praise_count");
       } catch (JSONException e) {
             isValid = false;
             return isValid;
       }

        return isValid;
	}
}
