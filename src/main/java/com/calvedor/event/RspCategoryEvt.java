/*
 * Parses the category reply: a JSON object with code 0 whose termlist text is parsed as an array,
 * each entry becoming a ChannelItem in categoryList. Every failure up to that array clears
 * isValid.
 */
package com.calvedor.event;

import com.calvedor.grid.bean.ChannelItem;
import com.calvedor.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RspCategoryEvt extends HttpRspEvent {
	private int resultcode = -1;
	/**
	 * Holds the raw body once it parses as an object, even if the code check then fails.
	 */
	public String categorysJson = "";
	
	public int getResultCode() {
		return resultcode;
	}
	private ArrayList<ChannelItem> categoryList;

	public RspCategoryEvt() {
		categoryList = new ArrayList<ChannelItem>();
	}
	public ArrayList<ChannelItem> categoryList() {
		return categoryList;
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
			categorysJson = jsonString;
			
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
			retJsonArra = new JSONArray(resData.getString("termlist"));
		} catch (JSONException e) {
			isValid = false;
			return isValid;
		}

		try {
			for (int i = 0; i < retJsonArra.length(); i++) {
				JSONObject pt = retJsonArra.getJSONObject(i);
				ChannelItem dt = new ChannelItem();

				// pos and term_id are read as strings and converted by Utils.parseToInt with 0 as
				// the second argument; pos fills orderId.
				dt.orderId = Utils.parseToInt(pt.getString("pos"), 0);
				dt.id = Utils.parseToInt(pt.getString("term_id"), 0);
				
				dt.name = pt.getString("term_name");
				
				categoryList.add(dt);
			}
		} catch (JSONException e) {
			// A malformed entry ends the loop, keeping the items added before it, without clearing
			// isValid.
			e.printStackTrace();
		}
		
		
		return isValid;
	}
}
