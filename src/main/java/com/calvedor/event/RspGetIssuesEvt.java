package com.calvedor.event;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the issues list response. Items end up in issuesList in the reverse of the server's
 * order, and the list is only ever appended to.
 */
public class RspGetIssuesEvt extends HttpRspEvent {

	private int resultcode = -1;
	private ArrayList<IssuesInfo> issuesList=new ArrayList<IssuesInfo>();

	public int getResultCode() {
		return resultcode;
	}

	public ArrayList<IssuesInfo> issuesList(){
		return issuesList;
	}

	@Override
	public boolean parserResponseJson(HttpRspInfo rsp) {
		// A null response, a null body or an empty body marks the event invalid, and resultcode
		// stays -1.
		if (rsp != null && rsp.httpBody != null && rsp.httpBody.length > 0) {
			String returnString = new String(rsp.httpBody);
			JSONObject obj;
			try {
				// parse respond json data
				obj = new JSONObject(returnString);
				resultcode = obj.getInt("code");//返回状态码
			} catch (JSONException e) {
				isValid = false;
				return isValid;
			}
			// Any code other than 0 is a failure. resultcode keeps the server value so callers can
			// still read it.
			if(resultcode!=0){
				isValid = false;
				return isValid;
			}

			JSONArray retJsonArra = null;
			try {
				// The list is read with getString and parsed again, so a string holding JSON array
				// text is accepted.
				retJsonArra = new JSONArray(obj.getString("issueslist"));

			} catch (JSONException e) {
				isValid = false;
				return isValid;
			}
			try {

				// The loop runs backwards, so a server list [A, B, C] is stored as [C, B, A].
				if(retJsonArra.length() > 0)
				{
					// items are added from last to first
					for(int i = retJsonArra.length()-1;i >= 0;i--)
					{
						JSONObject itemJson = retJsonArra.getJSONObject(i);
						IssuesInfo item = new IssuesInfo();
						item.issue_id = itemJson.getString("issue_id");
						item.issue_name = itemJson.getString("issue_name");
						item.issue_subject = itemJson.getString("issue_subject");
						item.issue_image = itemJson.getString("issue_image");
						item.issue_time = itemJson.getString("issue_time");
						issuesList.add(item);
					}
				}
			} catch (JSONException e) {
				// A missing key in any item ends the loop. Items already added stay in the list,
				// and isValid is not changed.
				e.printStackTrace();
			}

		} else {
			isValid = false;
			return isValid;
		}

		return isValid;
	}
}
