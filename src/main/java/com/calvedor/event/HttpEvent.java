/*
 * Base request object for the app's HTTP layer: a numeric command code picks the kind of request,
 * and public fields carry the URL, headers, body bytes, method, timeout, Android context and
 * handler for the code that sends it. The subclasses here either just fix the command code in
 * their constructor or also override getEventJson to serialize task fields. getEventJson caches
 * its output in xmlContent, and getEventXML returns that field, so calling getEventXML first
 * yields the empty string set by the constructor.
 */
package com.calvedor.event;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.calvedor.net.DirectHttp;
import com.calvedor.tool.LinkeHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**

 * @关于http 请求 事件HttpEvent
 *
 */

public class HttpEvent {

	/**
	 * Command codes fall into bands: 0 and 4 to 8 for task and location reports, 1001 to 1041 for
	 * downloads and Market requests, and 2001 and 2002 for operation results. Keep each value
	 * distinct, since subclasses pass these to the constructor to set cmdType.
	 */
	public static final int INCALID_EVENT = 0;

    // 取消定位

    public static final int CANCELLOCATION_EVENT = 4;
    
    // 查询位置任务
  
    
	public static final int QUERYTASK_EVENT = 5;

	// 上传日志
	public static final int UPLOADXLOG_EVENT = 6;
	// 任务检测
	public static final int TASKCHECK_EVENT = 7;
	// 即时定位上报
	public static final int UPLOADIMMEDXLOCREQ_EVENT = 8;
	
	public static final int DOWNLOAD_APP = 1001;
	
	public static final int DOWNLOAD_FILE = 1002;
	
	public static final int DOWNLOAD_IMG = 1003;
	
	public static final int Market_GET_NEWSBYTERM = 1004;
	
	public static final int Market_GET_ZHONGLEI = 1005;
	
	public static final int Market_GET_SHANPINXINXI = 1006;
	
	public static final int Market_GET_SHANPINLIEBIAO = 1007;
	
	public static final int Market_GET_ISSUES = 1008;
	
	public static final int Market_interuput = 1009;
	
	public static final int Market_GET_NEWS_DETAIL = 1010;
	
	public static final int Market_LOGIN = 1011;
	
	public static final int Market_REGISTER = 1012;
	
	public static final int Market_GET_PRODUCTDETAIL = 1013;
	
	public static final int Market_GET_CONMENT = 1014;
	
	public static final int Market_ADD_CONMENT = 1015;
	
	public final static int Market_UPDADE_CARINFO = 1016;
	
	public final static int Market_DELETE_CARINFO = 1017;
	
	public final static int Market_SEARCH = 1018;
	
	public final static int Market_GET_ADDRESS = 1019;
	
	public final static int Market_ADD_ADDRESS = 1020;
	
	public final static int Market_UPDADE_ADDRESS = 1021;
	
	public final static int Market_DELETE_ADDRESS = 1022;
	
	public final static int Market_CHANGE_PIN = 1023;
	
	public final static int Market_ADD_PRASE = 1024;
	
	public final static int Market_ORDER_DETAIL = 1025;
	
	public final static int Market_ORDER_REMOVE = 1026;
	
	public final static int Market_GET_LATEST = 1027;
	
	public final static int Market_UPDATE = 1028;
	
	public final static int Market_FEEDBACK = 1029;
	
	public final static int Market_POST = 1030;
	
	
	public final static int  Market_GET_FAVORITE =1031;
	
	public final static int  Market_ADD_FAVORITE =1032;
	public final static int  Market_DEL_FAVORITE =1033;
	
	public static final int Market_GET_VERIFYCODE =1034;
	
	public static final int Market_GET_PERSON_DATA =1035;
	
	
	public static final int Market_ADD_QA_ONLINE =1036;
	public static final int Market_GET_QA_ONLINE =1037;
	
	public static final int Market_PASSWORD_RESET =1038;
	public static final int Market_GET_MY_COMMENT =1039;
	
	
	public static final int Market_LOGIN_TOKEN=1040;
	public static final int Market_POST_DEVICE_INFO=1041;
	
	
	public static final int SUCC_OPERATE = 2001;
	
	public static final int FAIL_OPERATE = 2002;
	
	
	
	/**
	 * Holds the last body built by getEventJson, which is JSON text despite the name; it starts
	 * empty.
	 */
	protected String xmlContent;

	public int cmdType;

	public int reporttype_ = 0;

	public int dlgid_ = -1;
	
	public String reportid = "";

	public String taskid_ = "";

	public String statusnotify_ = "";

	public int reportTimes = 0;

	public String url_ = "";

	

	public boolean isShowProgress_ = false;

	public  int timeOut = 45;
	
	protected static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";	
	public LinkeHashMap headerMaps_;
	public byte[] data_;
	public DirectHttp.HttpMethod httpMethod_;
	
	public String requestData;
	
	public int downloadType;
	
	public String downloadImagePath;
	
	public Context mcontext;
	
	public Handler mHandler;
	
	
	/**
	 * Sets the command code and resets body, URL, headers and method, so a new event starts as a
	 * GET with an empty header map and no body bytes.
	 */
	public HttpEvent(int type) {
		cmdType = type;
		xmlContent = "";
		statusnotify_ = "";
		url_ = "";
		headerMaps_ = new LinkeHashMap();
		data_ = null;
		httpMethod_ = DirectHttp.HttpMethod.GET;
	}

	public int getCmdType() {
		return cmdType;
	}

	public String getEventXML() {
		return xmlContent;
	}
	
	public void setReportType(int type)
	{
		reporttype_ = type;
	}


	/**
	 * Serializes taskid_ and reporttype_ into a JSON object; for example, taskid_ "7" and
	 * reporttype_ 2 give {"taskid":"7","reporttype":2}. The text is stored in xmlContent and
	 * logged at error level before being returned.
	 */
	public String getEventJson() {
		
		JSONObject jsobjcet = new JSONObject();
		try
		{
			jsobjcet.put("taskid", taskid_);
			jsobjcet.put("reporttype", reporttype_);
		}
		catch (JSONException e)
		{
			// On a JSON error the previous xmlContent is returned unchanged, and it is empty if no
			// body was built before.
			e.printStackTrace();
			return  xmlContent;
		}
		
		xmlContent = jsobjcet.toString();
		Log.e("@@@@@@@@@@@@@@@@@@locdata===", xmlContent);
		return xmlContent;
	}
	
}
