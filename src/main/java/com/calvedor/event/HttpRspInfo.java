/*
 * Raw HTTP response data: status code, error message, headers, and the body either as bytes or as
 * a stream with its length, plus a download image path.
 */
package com.calvedor.event;

import com.calvedor.tool.LinkeHashMap;

import java.io.InputStream;

public class HttpRspInfo {
	public int command_;
	
	public String errmsg_;

	public int resultcode_;

	public LinkeHashMap rHeaders_;

	public byte[] httpBody;
	public InputStream rspInputStream;
	protected boolean isValid = true;
	public int contentLength;
	
	public int enc_;

	public String downLoadImagePath;
	
	public int contentType;
	
	public HttpRspInfo() {
		httpBody = null;
		rHeaders_ = new LinkeHashMap();
	}

}
