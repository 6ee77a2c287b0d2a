package com.calvedor.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册/登录保存信息
 *
 */
public class RspLoginEvt extends HttpRspEvent {

	private int resultcode = -1;
	private String token="";
	private String msg="";// 返回数据
	private JSONObject resultJson;
	private String nick_name="";
	private String header_pic="";

	public int getResultCode() {
		return resultcode;
	}
	public String getToken(){
		return token;
	}
	public String getNick_name(){ return nick_name; }
	public String getHeader_pic(){ return header_pic; }
	public String getMsg(){
		return msg;
	}
	/**
	 * A non-zero code leaves isValid as it was, so callers must check getResultCode() before using
	 * the token.
	 */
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

			// Keys are read in order. A missing code or msg stops the rest; nick_name and
			// header_pic are optional and become "".
			try {
				// parse respond json data
				resultcode = resultJson.getInt("code");//返回状态码
				msg =  resultJson.getString("msg");
				nick_name = resultJson.optString("nick_name");
				header_pic = resultJson.optString("header_pic");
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
