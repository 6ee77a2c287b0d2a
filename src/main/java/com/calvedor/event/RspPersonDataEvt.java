/*
 * Reads a user's summary counts from a response: the favourite, comment and integral counts. All
 * five keys are read in one try. If any is missing, or a count is not an integer, isValid becomes
 * false. A nonzero code also sets isValid to false. The counts start at 0 and msg starts as null
 * until they are read.
 */
package com.calvedor.event;

import org.json.JSONException;
import org.json.JSONObject;

public class RspPersonDataEvt extends HttpRspEvent {

	private int resultcode = -1;
	private String msg;
	private int favoriteCnt;//收藏数
	private int commentCnt;//评论数
	private int integralCnt;//积分数据

	public int getResultCode() {
		return resultcode;
	}

	@Override
	public boolean parserResponseJson(HttpRspInfo rsp) {
		if (rsp != null && rsp.httpBody != null && rsp.httpBody.length > 0) {
			String returnString = new String(rsp.httpBody);
			JSONObject obj = null;
			try {
				// parse respond json data
				obj = new JSONObject(returnString);
				resultcode = obj.getInt("code");//返回状态码
				msg = obj.getString("msg");
				// The counts go through their setters, so changes to the setters also affect
				// parsing.
				setFavoriteCnt(obj.getInt("favoriteCnt"));
				setCommentCnt(obj.getInt("commentCnt"));
				// If a count is missing here, resultcode and msg already hold their values even
				// though isValid is false.
				setIntegralCnt(obj.getInt("integralCnt"));
			} catch (JSONException e) {
				isValid = false;
				return isValid;
			}
			if(resultcode!=0){
				isValid = false;
				return isValid;
			}

		} else {
			isValid = false;
			return isValid;
		}

		return isValid;
	}
	public String getMsg(){
		return msg;
	}
	public int getFavoriteCnt() {
		return favoriteCnt;
	}
	public void setFavoriteCnt(int favoriteCnt) {
		this.favoriteCnt = favoriteCnt;
	}
	public int getCommentCnt() {
		return commentCnt;
	}
	public void setCommentCnt(int commentCnt) {
		this.commentCnt = commentCnt;
	}
	public int getIntegralCnt() {
		return integralCnt;
	}
	public void setIntegralCnt(int integralCnt) {
		this.integralCnt = integralCnt;
	}
}
