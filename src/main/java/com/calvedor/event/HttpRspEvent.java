/*
 * Base response holder that carries the parsed HttpRspInfo, result and request state codes, a
 * detail message and a validity flag for callers to read after parsing.
 */
package com.calvedor.event;

import android.content.Context;

public class HttpRspEvent {
	public HttpRspInfo rspInfo;

	protected boolean isValid = true;

	public int resultcode = 0;

	protected int requestStateCode = 0;
	// 事件处理返回结果
	public int result = -1;
	public int ct_ = -1;
	public String detail = "";
	// 上报类型
	public int reporttype_ = 0;

	public boolean isPushLoc_;
	
	public boolean isGpsLocSucess;
	
	public boolean isBaiduLocSucess;
	
	public Context mContext;
	
	public String downLoadImgPath;

	public HttpRspEvent() {

	}

	public HttpRspEvent(int requestType) {

	}

	/**
	 * Both base parsers mark the response invalid and return false. isValid starts true, so an
	 * event that is never parsed still reports valid.
	 */
	public boolean parserResponse(String response) {
		isValid = false;
		return false;
	}

	public boolean parserResponseJson(HttpRspInfo rspInfo) {
		isValid = false;
		return false;
	}

	/**
	 * A null detail is ignored, which keeps the previous message (empty at first).
	 */
	public void setDetailMsg(String detail) {
		if (detail != null) {
			this.detail = detail;
		}
	}

	public String getDetailMsg() {
		return detail;
	}

	public int getReqStateCode() {
		return requestStateCode;
	}

	public boolean isValidResult() {

		return isValid;
	}

	public void setisValid(boolean isValid) {
		this.isValid = isValid;
	}

	public void setReqStateCode(int reqCode) {
		requestStateCode = reqCode;
	}

	/**
	 * Response codes 204 to 207 are the request codes 4 to 7 plus 200, for cancel, query task,
	 * upload log and task check.
	 */
	public static final int RSP_LOCATIONINFO_EVENT = 202;
	
	public static final int  RSP_STATUSNOTIFY_EVENT = 201;
	
	public static final int RSP_QUERYLATESTCLIENT_EVENT = 203;

	
	
	// 取消定位
	public static final int RSP_CANCELLOCATION_EVENT = 204;

	// 查询任务
	public static final int RSP_QUERYTASK_EVENT = 205;

	// 上传日志
	public static final int RSP_UPLOADXLOG_EVENT = 206;

	// 任务检测
	public static final int RSP_TASKCHECK_EVENT = 207;


}
