/*
 * Turns a chat or question-and-answer response into QAEntity records in qaList, in the server's
 * order. parserResponseJson first needs a non-empty body that parses as a JSON object with code
 * and msg. It also needs code to be 0, or it sets isValid to false and returns. It then reads the
 * "chatInfo" array item by item. qaList is only appended to, so a second parse on one instance
 * adds to the first.
 */
package com.calvedor.event;

import com.calvedor.bean.QAEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RspGetQAEvt extends HttpRspEvent {

	private String msg;// 返回数据
	private int resultcode = -1;
	private ArrayList<QAEntity> qaList=new ArrayList<QAEntity>();

	public int getResultCode() {
		return resultcode;
	}

	public ArrayList<QAEntity> qaList(){
		return qaList;
	}

	@Override
	public boolean parserResponseJson(HttpRspInfo rsp) {
		if (rsp != null && rsp.httpBody != null && rsp.httpBody.length > 0) {
			String returnString = new String(rsp.httpBody);
			JSONObject obj;
			try {
				// parse respond json data
				obj = new JSONObject(returnString);
				resultcode = obj.getInt("code");//返回状态码
				// A missing msg fails the parse like a missing code, although resultcode is
				// already set by then.
				setMsg(obj.getString("msg"));
			} catch (JSONException e) {
				isValid = false;
				return isValid;
			}
			if(resultcode!=0){
				isValid = false;
				return isValid;
			}

			JSONArray retJsonArra = null;
			try {
				// If chatInfo is absent or not an array, the method returns isValid unchanged and
				// qaList stays empty.
				retJsonArra = obj.getJSONArray("chatInfo");

			} catch (JSONException e) {
				e.printStackTrace();
				return isValid;
			}
				if(retJsonArra.length() > 0)
				{
					for(int i = 0;i < retJsonArra.length();i++)
					{
						try {
							JSONObject itemJson = retJsonArra.getJSONObject(i);
							QAEntity item = new QAEntity();
							item.chat_content = itemJson.getString("chat_content");
							item.chat_id = itemJson.getString("chat_id");
							item.chat_time = itemJson.getString("chat_time");
							// is_send is read as an int, so a non-numeric value skips the item the same
							// way a missing key does.
							item.is_send = itemJson.getInt("is_send");
							item.replay_user_id = itemJson.getString("replay_user_id");
							qaList.add(item);
						} catch (JSONException e) {
							// A failing item is skipped; the items after it are still read.
							e.printStackTrace();
						}
					}
				}

		} else {
			isValid = false;
			return isValid;
		}

		return isValid;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
