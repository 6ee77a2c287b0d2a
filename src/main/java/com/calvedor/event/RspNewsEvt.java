package com.calvedor.event;

import com.calvedor.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the news list. It turns post_date into a relative label and splits terms into issue and
 * category ids.
 */
public class RspNewsEvt extends HttpRspEvent {

	private int resultcode = -1;
	private String status = "";
	private ArrayList<NewsItemInfo> bannerList=new ArrayList<NewsItemInfo>();

	public int getResultCode() {
		return resultcode;
	}

	public ArrayList<NewsItemInfo> bannerList(){
		return bannerList;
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
				// newslist is read as a string and parsed again. If it is missing or is not array
				// text, the event is invalid.
				retJsonArra = new JSONArray(obj.getString("newslist"));

			} catch (JSONException e) {
				isValid = false;
				return isValid;
			}
					for(int i = 0;i < retJsonArra.length();i++)
					{
						try {
							JSONObject bannerItem = retJsonArra.getJSONObject(i);
							NewsItemInfo bannerInfo = new NewsItemInfo();
							bannerInfo.post_id = bannerItem.getString("post_id");
							bannerInfo.post_title = bannerItem.getString("post_title");
							bannerInfo.user_id = bannerItem.getString("user_id");
							bannerInfo.display_name = bannerItem.getString("display_name");
							bannerInfo.post_date = bannerItem.getString("post_date");
							bannerInfo.istop = bannerItem.getString("istop");
							bannerInfo.view_count = bannerItem.getString("view_count");
							bannerInfo.resource_type = bannerItem.getString("resource_type");
							// video_file is optional. If it is missing, it becomes "" and the item is
							// still parsed.
							try{
								bannerInfo.video_file = bannerItem.getString("video_file");
							} catch (JSONException e) {
								bannerInfo.video_file = "";
								e.printStackTrace();
							}

							// 判断时间格式
							if(bannerInfo.post_date!=null && bannerInfo.post_date.length() > 0){
								// A result of 0 hours gives a minutes label, and any other hour count
								// gives a label such as "3小时前". A result of -1 keeps the first ten
								// characters, so post_date must be at least ten long.
								long ret_h = Utils.getHowmuchOursformNow(System.currentTimeMillis(), bannerInfo.post_date);//单位是小时
								if(ret_h != -1){
									if(ret_h == 0){
	                                    bannerInfo.post_date = Utils.getHowmucminutesformNow(System.currentTimeMillis(),bannerInfo.post_date)+"分钟前";
									 }else{
	                                     bannerInfo.post_date = ret_h +"小时前";
	                                 }
								}else{
	                                bannerInfo.post_date = bannerInfo.post_date.substring(0,10);
								}
							}
							bannerInfo.comment_count = bannerItem.getString("comment_count");
							// praise_count is filled from the favorite_count key.
							bannerInfo.praise_count = bannerItem.getString("favorite_count");
							bannerInfo.imageUrl = bannerItem.getString("imageUrl");
							bannerInfo.issue_id = bannerItem.getString("issue_id");
							bannerInfo.issue_name = bannerItem.getString("issue_name");

							try{
								// is_post is optional. If it is missing, it becomes "".
								bannerInfo.is_post = bannerItem.getString("is_post");
							} catch (JSONException e) {
								bannerInfo.is_post = "";
								e.printStackTrace();
							}
							bannerInfo.issue_subject = bannerItem.getString("issue_subject");
							bannerInfo.terms = bannerItem.getString("terms");

							// With one term, term_id and type_id both take its term_id. With two or
							// more, term_id comes from the first and type_id and term_name from the
							// last. For example, ids 3 then 7 give term_id 3 and type_id 7. An empty
							// array leaves all three unset.
							JSONArray jsonArra = new JSONArray(bannerInfo.terms);
							if(jsonArra.length() == 1){
								bannerInfo.term_id = jsonArra.getJSONObject(0).getString("term_id");//期刊id
								bannerInfo.type_id = jsonArra.getJSONObject(0).getString("term_id");//分类id
								bannerInfo.term_name = jsonArra.getJSONObject(0).getString("term_name");//分类。
							}else if(jsonArra.length() >= 2){
								bannerInfo.term_id = jsonArra.getJSONObject(0).getString("term_id");//期刊id
								bannerInfo.type_id = jsonArra.getJSONObject(jsonArra.length()-1).getString("term_id");
								bannerInfo.term_name = jsonArra.getJSONObject(jsonArra.length()-1).getString("term_name");//分类
							}
							// If source is missing, imageList is not read. A bad image entry keeps the
							// URLs added before it, and the item itself is still kept.
							try{
								bannerInfo.source = bannerItem.getString("source");
								bannerInfo.imageList = bannerItem.getString("imageList");//添加图片的字符串
								JSONArray jsonImgArra = new JSONArray(bannerInfo.imageList);
								for(int j =0; j < jsonImgArra.length();j++){
									bannerInfo.imageUrls.add(jsonImgArra.getJSONObject(j).getString("imageUrl"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

							// Items with an empty post_title are dropped only after all their fields,
							// images included, are parsed.
							if(bannerInfo.post_title.length() > 0){
								bannerList.add(bannerInfo);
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
