/*
 * Plain holder for one comment row and its post's title, media, type and date, with every value
 * kept as a string.
 */
package com.calvedor.bean;

public class MyCommentEntity {

	public String comment_ID;
	public String comment_post_ID;
	public String comment_author;
	public String comment_author_IP;
	public String comment_date;
	public String comment_content;
	public String comment_parent;
	public String imageUrl;
	
	public String video_file;
	public String post_title;
	public String resource_type;
	public String  post_date;
	
}
