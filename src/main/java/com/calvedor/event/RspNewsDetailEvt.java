package com.calvedor.event;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a news detail response into NewsDetailItemInfo items, kept in the server's order.
 */
public class RspNewsDetailEvt extends HttpRspEvent {

	private int resultcode = -1;
	private String status = "";
	private ArrayList<NewsDetailItemInfo> bannerList=new ArrayList<NewsDetailItemInfo>();

	public int getResultCode() {
		return resultcode;
	}

	public ArrayList<NewsDetailItemInfo> bannerList(){
		return bannerList;
	}

	@Override
	public boolean parserResponseJson(HttpRspInfo rsp) {
		if (rsp != null && rsp.httpBody != null && rsp.httpBody.length > 0) {
			String returnString = new String(rsp.httpBody);
			JSONObject obj = null;
			int code;
			try {
				// parse respond json data
				obj = new JSONObject(returnString);
				code = obj.getInt("code");//返回状态码
				resultcode = code;
			} catch (JSONException e) {
				isValid = false;
				return isValid;
			}
			// A code other than 0 marks the event invalid. A missing code was already handled by
			// the catch above.
			if(code!=0){
				isValid = false;
				return isValid;
			}

			JSONArray retJsonArra = null;
			try {

				// newsDetail is read as a string and parsed again. If it is missing or is not
				// array text, the event is invalid.
				retJsonArra = new JSONArray(obj.getString("newsDetail"));


			} catch (JSONException e) {
				isValid = false;
				return isValid;
			}
			try {


					// All fourteen keys are required in each item. The first item missing one ends
					// the loop, and earlier items are kept.
					for(int i = 0;i < retJsonArra.length();i++)
					{
						JSONObject bannerItem = retJsonArra.getJSONObject(i);
						NewsDetailItemInfo bannerInfo = new NewsDetailItemInfo();
						bannerInfo.post_id = bannerItem.getString("post_id");//新闻ID
						bannerInfo.post_title = bannerItem.getString("post_title"); //新闻标题
						bannerInfo.post_content = bannerItem.getString("post_content");//新闻内容

						bannerInfo.user_id = bannerItem.getString("user_id");//用户ID
						bannerInfo.display_name = bannerItem.getString("display_name");//用户名
						bannerInfo.post_date = bannerItem.getString("post_date");//新闻日期
						bannerInfo.comment_count = bannerItem.getString("comment_count");//评论数
						bannerInfo.praise_count = bannerItem.getString("praise_count");//点赞数
						bannerInfo.issue_id = bannerItem.getString("issue_id");//期刊ID
						bannerInfo.issue_subject = bannerItem.getString("issue_subject");//期刊主体
						bannerInfo.is_fav = bannerItem.getString("is_fav");//是否收藏
						bannerInfo.view_count = bannerItem.getString("view_count");//浏览量
						bannerInfo.share_url = bannerItem.getString("share_url");//分享链接
						bannerInfo.imageUrl = bannerItem.getString("imageUrl");//新闻图片
						// Items with an empty post_title are dropped, but only after every field
						// has been read.
						if(bannerInfo.post_title.length() > 0){
							bannerList.add(bannerInfo);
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
}
