/*
 * Turns a news-detail response into NewsDetailItemInfo records in newsDetailList, in the server's
 * order. The body must be a JSON object whose code is 0, or isValid becomes false. The
 * "newsDetail" text must parse as an array, or isValid is also set to false. The list is only
 * appended to, so a second parse on the same instance adds to it.
 */
package com.calvedor.event;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RspNewsDetailEvt extends HttpRspEvent {

	private int resultcode = -1;
	private String status = "";
	private ArrayList<NewsDetailItemInfo> newsDetailList=new ArrayList<NewsDetailItemInfo>();

	public int getResultCode() {
		return resultcode;
	}

	public ArrayList<NewsDetailItemInfo> newsDetailList(){
		return newsDetailList;
	}

	@Override
	public boolean parserResponseJson(HttpRspInfo rsp) {
		if (rsp != null && rsp.httpBody != null && rsp.httpBody.length > 0) {
			String returnString = new String(rsp.httpBody);
			JSONObject obj = null;
			// The code is held in a local so the check below uses the value just read. Because the
			// catch returns, code is always assigned when it is tested.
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
			if(code!=0){
				isValid = false;
				return isValid;
			}

			JSONArray retJsonArra = null;
			try {

				// The array is rebuilt from the text of newsDetail rather than fetched as an
				// array. Text that does not parse as an array sets isValid to false.
				retJsonArra = new JSONArray(obj.getString("newsDetail"));


			} catch (JSONException e) {
				isValid = false;
				return isValid;
			}
			try {


					// One try wraps the whole loop, so the first item missing a key ends the loop.
					// Items added before it are kept and isValid is not changed.
					for(int i = 0;i < retJsonArra.length();i++)
					{
						JSONObject itemJson = retJsonArra.getJSONObject(i);
						NewsDetailItemInfo item = new NewsDetailItemInfo();
						item.post_id = itemJson.getString("post_id");//新闻ID
						item.post_title = itemJson.getString("post_title"); //新闻标题
						item.post_content = itemJson.getString("post_content");//新闻内容

						item.user_id = itemJson.getString("user_id");//用户ID
						item.display_name = itemJson.getString("display_name");//用户名
						item.post_date = itemJson.getString("post_date");//新闻日期
						item.comment_count = itemJson.getString("comment_count");//评论数
						item.praise_count = itemJson.getString("praise_count");//点赞数
						item.issue_id = itemJson.getString("issue_id");//期刊ID
						item.issue_subject = itemJson.getString("issue_subject");//期刊主体
						item.is_fav = itemJson.getString("is_fav");//是否收藏
						item.view_count = itemJson.getString("view_count");//浏览量
						item.share_url = itemJson.getString("share_url");//分享链接
						item.imageUrl = itemJson.getString("imageUrl");//新闻图片
						// Items with an empty post_title are read but not added to the list.
						if(item.post_title.length() > 0){
							newsDetailList.add(item);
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
