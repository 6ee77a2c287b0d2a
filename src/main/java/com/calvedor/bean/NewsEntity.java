/*
 * Data for one news row, filled through setters, as TtsActivity does from each server item, and
 * read by list code. The category, type and ispost strings start empty and picList starts as an
 * empty list, so readers get "" or an empty list before any setter runs. newsAbstract, local,
 * comment, commentNum and pariseNum have getters but no setters, so they keep their defaults of
 * null or 0.
 */
package com.calvedor.bean;

import java.util.ArrayList;

/**
 * One row of the news list.
 */
public class NewsEntity {

	private int id;
	private String newsId;
	private String title;
	private String source;
	private String sourceTerm;
	private String newsCategory = "";
	private String newsType = "";
	private String newsAbstract;
	private String local;
	private String comment;
	private int commentNum;
	private String pariseNum;
	private String time;
	/**
	 * setPicList replaces this list rather than copying it: the caller's list is then shared, and
	 * a null argument makes getPicList return null.
	 */
	private ArrayList<String> picList = new ArrayList<String>();
	private String picOne;
	private String videoUrl;
	private String ispost = "";
	/**
	 * Marks the row for the large layout; in TtsActivity only the first top story of a reply sets
	 * it.
	 */
	private boolean isLarge;
	private boolean isVideo;
	/**
	 * False until setReadStatus marks the row as read.
	 */
	private boolean readStatus;

	/**
	 * The row's position in the list.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSourceTerm() {
		return sourceTerm;
	}

	public void setSourceTerm(String sourceTerm) {
		this.sourceTerm = sourceTerm;
	}

	public String getNewsCategory() {
		return newsCategory;
	}

	public void setNewsCategory(String newsCategory) {
		this.newsCategory = newsCategory;
	}

	public String getNewsType() {
		return newsType;
	}

	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}

	public String getNewsAbstract() {
		return newsAbstract;
	}

	public String getLocal() {
		return local;
	}

	public String getComment() {
		return comment;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public String getpariseNum() {
		return pariseNum;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public ArrayList<String> getPicList() {
		return picList;
	}

	public void setPicList(ArrayList<String> picList) {
		this.picList = picList;
	}

	public String getPicOne() {
		return picOne;
	}

	public void setPicOne(String picOne) {
		this.picOne = picOne;
	}

	public String getvideoUrl() {
		return videoUrl;
	}

	public void setvideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getIspost() {
		return ispost;
	}

	public void setIspost(String ispost) {
		this.ispost = ispost;
	}

	public boolean getIsLarge() {
		return isLarge;
	}

	public void setIsLarge(boolean isLarge) {
		this.isLarge = isLarge;
	}

	public boolean getIsVideo() {
		return isVideo;
	}

	public void setIsVideo(boolean isVideo) {
		this.isVideo = isVideo;
	}

	public boolean getReadStatus() {
		return readStatus;
	}

	public void setReadStatus(boolean readStatus) {
		this.readStatus = readStatus;
	}
}
