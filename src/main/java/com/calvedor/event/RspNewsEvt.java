/*
 * Turns a news-list response into NewsItemInfo records in newsList, in the server's order. The
 * body must be a JSON object with code 0 and a "newslist" text that parses as an array, or isValid
 * becomes false. Each item is parsed in its own try, so a bad item is dropped and the loop goes
 * on. Each item's post_date is rewritten for display, and its "terms" array is split into term and
 * type ids. newsList is only appended to.
 */
package com.calvedor.event;

import com.calvedor.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RspNewsEvt extends HttpRspEvent {

	private int resultcode = -1;
	private String status = "";
	private ArrayList<NewsItemInfo> newsList=new ArrayList<NewsItemInfo>();

	public int getResultCode() {
		return resultcode;
	}

	public ArrayList<NewsItemInfo> newsList(){
		return newsList;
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
				// The array is parsed from the text of newslist. Failure here sets isValid to
				// false and leaves newsList empty.
				retJsonArra = new JSONArray(obj.getString("newslist"));

			} catch (JSONException e) {
				isValid = false;
				return isValid;
			}
					for(int i = 0;i < retJsonArra.length();i++)
					{
						try {
							JSONObject itemJson = retJsonArra.getJSONObject(i);
							NewsItemInfo item = new NewsItemInfo();
							item.post_id = itemJson.getString("post_id");
							item.post_title = itemJson.getString("post_title");
							item.user_id = itemJson.getString("user_id");
							item.display_name = itemJson.getString("display_name");
							item.post_date = itemJson.getString("post_date");
							item.istop = itemJson.getString("istop");
							item.view_count = itemJson.getString("view_count");
							item.resource_type = itemJson.getString("resource_type");
							// video_file is optional. When it is missing the field becomes "" and
							// the item is still kept.
							try{
								item.video_file = itemJson.getString("video_file");
							} catch (JSONException e) {
								item.video_file = "";
								e.printStackTrace();
							}

							// 判断时间格式
							if(item.post_date!=null && item.post_date.length() > 0){
								long ret_h = Utils.getHowmuchOursformNow(System.currentTimeMillis(), item.post_date);//单位是小时
								if(ret_h != -1){
									if(ret_h == 0){
	                                    item.post_date = Utils.getHowmucminutesformNow(System.currentTimeMillis(),item.post_date)+"分钟前";
									 }else{
	                                     item.post_date = ret_h +"小时前";
	                                 }
								}else{
	                                item.post_date = item.post_date.substring(0,10);
								}
							}
							item.comment_count = itemJson.getString("comment_count");
							// The JSON key is favorite_count, stored as praise_count.
							item.praise_count = itemJson.getString("favorite_count");
							item.imageUrl = itemJson.getString("imageUrl");
							item.issue_id = itemJson.getString("issue_id");
							item.issue_name = itemJson.getString("issue_name");

							try{
								// is_post is optional and falls back to "".
								item.is_post = itemJson.getString("is_post");
							} catch (JSONException e) {
								item.is_post = "";
								e.printStackTrace();
							}
							item.issue_subject = itemJson.getString("issue_subject");
							item.terms = itemJson.getString("terms");

							// When terms holds one entry, its term_id fills both term_id and
							// type_id. With two or more, term_id comes from the first entry, and
							// type_id and term_name come from the last. For example, with three
							// entries the last two fields come from index 2. An empty array leaves
							// all three fields untouched, and text that is not an array drops the
							// item.
							JSONArray jsonArra = new JSONArray(item.terms);
							if(jsonArra.length() == 1){
								item.term_id = jsonArra.getJSONObject(0).getString("term_id");//期刊id
								item.type_id = jsonArra.getJSONObject(0).getString("term_id");//分类id
								item.term_name = jsonArra.getJSONObject(0).getString("term_name");//分类。
							}else if(jsonArra.length() >= 2){
								item.term_id = jsonArra.getJSONObject(0).getString("term_id");//期刊id
								item.type_id = jsonArra.getJSONObject(jsonArra.length()-1).getString("term_id");
								item.term_name = jsonArra.getJSONObject(jsonArra.length()-1).getString("term_name");//分类
							}
							// A failure in this block keeps the item. source may be set already,
							// and any image URLs added before the failing entry stay in imageUrls.
							try{
								item.source = itemJson.getString("source");
								item.imageList = itemJson.getString("imageList");//添加图片的字符串
								JSONArray jsonImgArra = new JSONArray(item.imageList);
								for(int j =0; j < jsonImgArra.length();j++){
									item.imageUrls.add(jsonImgArra.getJSONObject(j).getString("imageUrl"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

							// Items with an empty post_title are parsed but not added.
							if(item.post_title.length() > 0){
								newsList.add(item);
							}
						} catch (JSONException e) {
							// A failing item is skipped; the items after it are still read.
							e.printStackTrace();
						}
					}
		} else {
			isValid = false;
			return isValid;
		}

		return isValid;
	}
}
