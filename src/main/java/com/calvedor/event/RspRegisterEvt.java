/*
 * Reads code, msg and token from a registration response. isValid becomes false only when the body
 * is null or empty, or does not parse as a JSON object. A nonzero code is left for callers to
 * check through getResultCode.
 */
package com.calvedor.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册/登录保存信息
 *
 */
public class RspRegisterEvt extends HttpRspEvent {

	private int resultcode = -1;
	private String token="";
	private String msg="";// 返回数据
	private JSONObject resultJson;

	public int getResultCode() {
		return resultcode;
	}
	public String getToken(){
		return token;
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

			// The keys are read in order, and the first missing one stops the rest. A reply
			// without token keeps code and msg, and token stays "". isValid is not changed.
			try {
				// parse respond json data
				resultcode = resultJson.getInt("code");//返回状态码
				msg =  resultJson.getString("msg");
				token = resultJson.getString("token");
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
