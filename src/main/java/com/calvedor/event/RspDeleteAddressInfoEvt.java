/*
 * Parses the reply to deleting an address into code and msg, decoding the body with the platform
 * default charset; only an absent, empty or non-JSON body clears isValid.
 */
package com.calvedor.event;

import org.json.JSONException;
import org.json.JSONObject;

public class RspDeleteAddressInfoEvt  extends HttpRspEvent {
	private int resultcode = -1;
	private String  msg  = "";
	private JSONObject resultJson;
	
	public int getResultCode() {
		return resultcode;
	}
	
	public String getMsg() {
		return msg;
	}
	
	public RspDeleteAddressInfoEvt() {
		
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
			
			 resultJson = new JSONObject( jsonString );
	        
		}
		catch( JSONException e )
	    {
			isValid = false;
			return isValid;
	    }
		
		// A missing field prints a trace and keeps -1 or empty; callers judge success by
		// getResultCode, since isValid ignores the code.
		try {
			resultcode = resultJson.getInt("code");
			msg = resultJson.getString("msg");
		
        } catch (JSONException e) {
              e.printStackTrace();
        }
		
		return isValid;
	}
}
