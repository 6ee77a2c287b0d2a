/*
 * Turns a comment-list response into MyCommentEntity records kept in commentList, with the
 * server's code and msg beside them. parserResponseJson decodes the body with the platform default
 * charset and reads code and msg. It sets isValid to false and stops when the body is null or
 * empty, is not a JSON object, lacks either key, or has a nonzero code. Callers read the results
 * through the getters after parsing. commentList is only appended to, so parsing twice on one
 * instance adds both sets of items.
 */
package com.calvedor.event;

import com.calvedor.bean.MyCommentEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RspGetMyCommentEvt extends HttpRspEvent {

	private String msg;// 返回数据
	/**
	 * Stays -1 until a "code" key is read, so -1 also means the body never got that far.
	 */
	private int resultcode = -1;
	private ArrayList<MyCommentEntity> commentList=new ArrayList<MyCommentEntity>();

	public int getResultCode() {
		return resultcode;
	}

	public ArrayList<MyCommentEntity> commentList(){
		return commentList;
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
				// Read in the same try as code, so a missing msg ends the parse with isValid false
				// even though resultcode already holds the code.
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
				// A missing or non-array "comments" returns isValid as it stands, without setting
				// it false, and commentList stays empty.
				retJsonArra = obj.getJSONArray("comments");

			} catch (JSONException e) {
				e.printStackTrace();
				return isValid;
			}
			try {

				if(retJsonArra.length() > 0)
				{
					// Items keep the server's order. A failing key ends the whole loop, and the
					// items added before it remain in the list.
					for(int i = 0;i < retJsonArra.length();i++)
					{
						JSONObject itemJson = retJsonArra.getJSONObject(i);
						MyCommentEntity item = new MyCommentEntity();
						item.comment_content = itemJson.getString("comment_content");//评论内容
						item.comment_ID = itemJson.getString("comment_ID");//评论ID
						item.comment_author = itemJson.getString("comment_author");//评论作者
						item.comment_author_IP = itemJson.getString("comment_author_IP");//评论作者ip
						item.comment_date = itemJson.getString("comment_date");//评论日期
						item.comment_parent = itemJson.getString("comment_parent");//评论的父评论ID
						// The JSON key here is post_id, not comment_post_ID.
						item.comment_post_ID = itemJson.getString("post_id");//新闻ID
						item.imageUrl = itemJson.getString("imageUrl");//新闻图片
						item.post_date = itemJson.getString("post_date");//新闻创建时间
						item.post_title = itemJson.getString("post_title");//新闻标题
						item.resource_type = itemJson.getString("resource_type");//新闻类型
						item.video_file = itemJson.getString("video_file");//新闻视频地址
						commentList.add(item);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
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
