/*
 * Turns a reply that is a top-level JSON array into AddressInfos objects of nine string fields in
 * addressList; resultcode, token and msg are never set here.
 */
package com.calvedor.event;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RspAddressInfosEvt extends HttpRspEvent {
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
	 * Returned by reference; another parse call appends to the same list.
	 */
	private ArrayList<AddressInfos> addressList;

	public RspAddressInfosEvt() {
		addressList = new ArrayList<AddressInfos>();
	}

	public ArrayList<AddressInfos> addressList() {
		return addressList;
	}

	@Override
	public boolean parserResponseJson(HttpRspInfo rspInfo) {
		if (null == rspInfo || rspInfo.httpBody == null
				|| rspInfo.httpBody.length <= 0) {
			isValid = false;
			return isValid;
		}
		String jsonString = new String(rspInfo.httpBody);
		JSONArray retJsonArra;
		try {
			retJsonArra = new JSONArray(jsonString);

		} catch (JSONException e) {
			isValid = false;
			return isValid;
		}

		try {
			for (int i = 0; i < retJsonArra.length(); i++) {
				JSONObject pt = retJsonArra.getJSONObject(i);
				AddressInfos dt = new AddressInfos();

				dt.address_id = pt.getString("address_id");
				dt.zone = pt.getString("zone");
				dt.zone_id = pt.getString("zone_id");
				dt.city = pt.getString("city");
				dt.county = pt.getString("county");
				dt.name = pt.getString("name");
				dt.address = pt.getString("address");
				dt.postcode = pt.getString("postcode");
				dt.telephone = pt.getString("telephone");
				
				// Entries with an empty telephone are skipped; three elements where the second has
				// telephone "" give a list of two.
				if(dt.telephone == null || dt.telephone.length() <= 0){
					continue;
				}
				
				addressList.add(dt);

			}
		} catch (JSONException e) {
			// A missing field stops the loop but keeps the addresses already added, and isValid is
			// not cleared; if the second of three lacks zone, only the first remains.
			e.printStackTrace();
		}

		
		return isValid;
	}
}
