/*
 * Parses the reply to adding a question, clearing isValid unless the body is a JSON object holding
 * an int code equal to 0 and a msg.
 */
package com.calvedor.event;

import org.json.JSONException;
import org.json.JSONObject;

public class RspAddQAEvt extends HttpRspEvent {
	private int resultcode = -1;
	private String  msg  = "";
	
	public int getResultCode() {
		return resultcode;
	}
	
	public String getMsg() {
		return msg;
	}
	
	public RspAddQAEvt() {
		
	}
	
	
	@Override
	public boolean parserResponseJson(HttpRspInfo rspInfo) {
		if( null == rspInfo || rspInfo.httpBody == null || rspInfo.httpBody.length <= 0)
		{
			isValid = false;
			return isValid;
		}
		String jsonString = new String( rspInfo.httpBody );
		
		try {
			JSONObject resData = new JSONObject(jsonString );
			resultcode = resData.getInt("code");
			msg = resData.getString("msg");
			
        } catch (JSONException e) {
              isValid = false;
              return isValid;
        }
		
		// msg is already stored at this point, so getMsg returns the reply's msg even when the
		// code marks failure.
		if(resultcode != 0) {
			isValid = false;
			return isValid;
		}
		
		
		return isValid;
	}
}
