/*
 * A plain holder for one search result. ischeck starts false and is set by the adapter's check
 * box, while user and header_pic are only ever written through their setters here.
 */
package com.quarevia;

/**
 * One user found by the contact search.
 */
public class SearchBean {
	private String ID;
	private String user;
	private String nickname;
	private String groupName;
	private String header_pic;
	private boolean ischeck;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public void setuser(String user) {
		this.user = user;
	}

	public String getnickname() {
		return nickname;
	}

	public void setnickname(String nickname) {
		this.nickname = nickname;
	}

	public String getgroupName() {
		return groupName;
	}

	public void setgroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setheader_pic(String header_pic) {
		this.header_pic = header_pic;
	}

	public boolean getIscheck() {
		return ischeck;
	}

	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}
}
