/*
 * Holder for one news list item; the constructor sets each string field to empty, so unfilled
 * fields read as empty rather than null.
 */
package com.calvedor.event;

import java.util.ArrayList;

public class NewsItemInfo {
	public String post_id;
	public String post_title;
	public String user_id;
	public String display_name;
	public String post_date;
	public String comment_count;
	public String praise_count;

	public String imageUrl;

	public String issue_id;

	public String istop;

	public String resource_type;
	public String video_file;

	public String issue_name;
	public String issue_subject;

	public String terms;
	/**
	 * imageList and imageUrls are initialized at their declarations, so they are set before the
	 * constructor body runs. Each item gets its own fresh imageUrls list.
	 */
	public String imageList = "";

	public ArrayList<String> imageUrls = new ArrayList<String>();

	public String term_id;
	public String term_name;
	public String type_id;

	public String view_count;

	public String is_post;
	public String source;

	public NewsItemInfo() {
		post_id = "";
		post_title = "";
		user_id = "";
		display_name = "";
		post_date = "";
		comment_count = "";
		praise_count = "";
		imageUrl = "";

		issue_id = "";
		istop = "";
		resource_type = "";
		video_file = "";
		issue_name = "";
		issue_subject = "";
		terms = "";

		term_id = "";
		term_name = "";
		type_id = "";

		view_count = "";
		is_post = "";
		source = "";
	}
}
