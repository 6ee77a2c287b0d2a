/*
 * Parses a comment list reply: a JSON object with code 0 carrying a comments array, each entry
 * copied into a ConmentsInfos in commentList with comment_date rewritten. Failures before the loop
 * clear isValid; token and msg are never set.
 */
package com.calvedor.event;

import com.calvedor.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RspConmentInfosEvt extends HttpRspEvent {
	private int resultcode = -1;
	private String token = "";
	private String msg = "";

	public int getResultCode() {
		return resultcode;
	}

	public String getToken() {
		return token;
	}

	public String getMsg() {
		return msg;
	}

	/**
	 * Returned by reference and never cleared, so repeated parsing appends to it.
	 */
	private ArrayList<ConmentsInfos> commentList;

	public RspConmentInfosEvt() {
		commentList = new ArrayList<ConmentsInfos>();
	}

	public ArrayList<ConmentsInfos> commentList() {
		return commentList;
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
		JSONArray retJsonArra;
		try {
			resData = new JSONObject(jsonString);

		} catch (JSONException e) {
			isValid = false;
			return isValid;
		}

		try {
			resultcode = resData.getInt("code");

		} catch (JSONException e) {
			isValid = false;
			return isValid;
		}

		if (resultcode != 0) {
			isValid = false;
			return isValid;
		}

		
		try {
			retJsonArra = new JSONArray(resData.getString("comments"));
		} catch (JSONException e) {
			isValid = false;
			return isValid;
		}

		try {
			for (int i = 0; i < retJsonArra.length(); i++) {
				JSONObject pt = retJsonArra.getJSONObject(i);
				ConmentsInfos dt = new ConmentsInfos();

				dt.comment_ID = pt.getString("comment_ID");
				dt.comment_post_ID = pt.getString("comment_post_ID");
				dt.comment_author = pt.getString("comment_author");
				dt.comment_author_IP = pt.getString("comment_author_IP");
				dt.comment_date = pt.getString("comment_date");
				
				//转换为相对时间显示（分钟前/小时前），否则显示月-日
				if(dt.comment_date != null && dt.comment_date.length() > 0) {
					// The count from Utils.getHowmuchOursformNow picks the form: -1 keeps
					// characters 5 to 9, 0 asks for minutes, and anything else is shown as hours,
					// so 3 gives "3小时前".
					long time = Utils.getHowmuchOursformNow(System.currentTimeMillis(), dt.comment_date);
					
					if(time == -1) {
						// Needs a date of at least ten characters; a shorter one throws
						// StringIndexOutOfBoundsException, which the JSONException handler does
						// not catch. For a yyyy-MM-dd prefix this keeps MM-dd.
						dt.comment_date = dt.comment_date.substring(5, 10);
					} else if(time == 0){
						time = Utils.getHowmucminutesformNow(System.currentTimeMillis() , dt.comment_date);
						dt.comment_date = String.valueOf(time) + "分钟前";
					} else {
						dt.comment_date = String.valueOf(time) + "小时前";
					}
				}
				
				// These are read after the date rewrite, so an entry missing one of them is
				// dropped and ends the loop, keeping earlier comments; isValid is not cleared.
				dt.comment_content = pt.getString("comment_content");
				dt.comment_parent = pt.getString("comment_parent");
				dt.praise_count = pt.getString("praise_count");
				
				
				commentList.add(dt);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		return isValid;
	}
}
