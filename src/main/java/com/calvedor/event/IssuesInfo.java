/*
 * Plain holder for one issue record; every field starts as an empty string, so an unfilled field
 * reads as empty rather than null.
 */
package com.calvedor.event;

public class IssuesInfo {
	public String issue_id;
	public String issue_name;
	public String issue_subject;
	public String issue_image;
	public String issue_time;

	public IssuesInfo() {
		issue_id = "";
		issue_name = "";
		issue_subject = "";
		issue_image = "";
		issue_time = "";
	}
}
