/*
 * Holder for one news or Q&A detail record, with every field a string. Most fields start empty,
 * but is_fav and view_count start as "0", so an unfilled record shows those two as "0" rather than
 * as empty strings.
 */
package com.calvedor.event;

public class NewsDetailItemInfo {
	public String post_id;
	public String post_title;
	public String post_content;
	public String user_id;
	public String display_name;
	public String post_date;
	public String comment_count;
	public String praise_count;
	public String imageUrl;

	public String issue_id;
	public String issue_name;

	public String issue_subject;

	public String is_fav;
	public String view_count;

	public String share_url;

	public NewsDetailItemInfo() {
		post_id = "";
		post_title = "";
		post_content = "";
		user_id = "";
		display_name = "";
		post_date = "";
		comment_count = "";
		praise_count = "";
		imageUrl = "";

		issue_id = "";
		issue_name = "";
		issue_subject = "";

		is_fav = "0";
		view_count = "0";

		share_url = "";
	}
}
