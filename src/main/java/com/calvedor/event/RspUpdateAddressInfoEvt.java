/*
 * Reads only code and msg from an address-update response. A nonzero code leaves isValid
 * untouched, so callers must test getResultCode for success.
 */
package com.calvedor.event;

import org.json.JSONException;
import org.json.JSONObject;

public class RspUpdateAddressInfoEvt extends HttpRspEvent {

	private int resultcode = -1;
	private String msg="";// 返回数据
	private JSONObject resultJson;

	public int getResultCode() {
		return resultcode;
	}
	public String getMsg(){
		return msg;
	}
	@Override
	public boolean parserResponseJson(HttpRspInfo rsp) {
		if (rsp != null && rsp.httpBody != null && rsp.httpBody.length > 0) {
			String returnString = new String(rsp.httpBody);
			try {
				resultJson = new JSONObject(returnString);
			} catch (JSONException e) {
				isValid = false;
				return isValid;
			}

			// A missing code leaves resultcode at -1 and msg at "". A missing msg keeps the code
			// already read. Neither case changes isValid.
			try {
				// parse respond json data
				resultcode = resultJson.getInt("code");//返回状态码
				msg =  resultJson.getString("msg");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			isValid = false;
			return isValid;
		}

		return isValid;
	}
}
