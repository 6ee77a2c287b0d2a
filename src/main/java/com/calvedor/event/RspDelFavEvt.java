/*
 * Parses the reply to removing a favourite: the event is invalid unless the body is a JSON object
 * with an integer code of 0.
 */
package com.calvedor.event;

import org.json.JSONException;
import org.json.JSONObject;

public class RspDelFavEvt extends HttpRspEvent {
	
	private int resultcode = -1;
	private String  msg  = "";
	/**
	 * The parser sets neither this nor msg, so the getters return 0 and an empty string.
	 */
	private int bannerList = 0;

	public int getResultCode() {
		return resultcode;
	}
	
	public String getMsg() {
		return msg;
	}
	
	public int bannerList() {
		return bannerList;
	}
	
	public RspDelFavEvt() {
		
	}
	@Override
	public boolean parserResponseJson(HttpRspInfo rspInfo) {
		if( null == rspInfo || rspInfo.httpBody == null || rspInfo.httpBody.length <= 0)
		{
			isValid = false;
			return isValid;
		}
		String jsonString = new String( rspInfo.httpBody );
		JSONObject resJo;
		try {
			resJo = new JSONObject(jsonString);
			resultcode = resJo.getInt("code");
			
		} catch (JSONException e) {
			isValid = false;
			return isValid;
		}
		
		if(resultcode != 0) {
			isValid = false;
			return isValid;
		}

		return isValid;
	}
}
