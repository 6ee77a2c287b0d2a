/*
 * Holds constants only: storage directory names, HTTP and request-state codes, progress display
 * styles, content-type codes, header and body field names, and relative request paths for the news
 * and shopping services. Nothing here combines them, so every compound value such as data/tmp is
 * its own literal and has to be kept in step with its parts by hand. Request paths ending in "="
 * expect a value appended right after them, and since they already contain "?", any further
 * parameter joins with "&".
 */
package com.calvedor.event;

public class EventObj {

	public static final String DEFAULTHOME = "home_exmobi@fiberhome";
	public static final String DOWNLOADMNGWINDOW = "download_exmobi@fiberhome";
	/**
	 * Puts a sys: prefix before the data/download path, while SYSTEM_DIRECTORY_DATA_DOWNLOAD holds
	 * the same path with no prefix.
	 */
	public static final String DOWNLOADDIR = "sys:data/download";
	public static final String DELIMITERS = ".@%#*";

	public static final String LICENCE_SHOWJUDGE = "showlicense";
	/**
	 * Kept as strings, so they are compared with equals against incoming text, not as numbers.
	 */
	public static final String LICENCE_RIGHTYPE = "1";
	public static final String LICENCE_ERRTYPE = "2";

	public static final String TEMPFILENAME = "temp.data";// 保存二进制临时
	public static final String APPMANIFEST = "MANIFEST.data";
	/**
	 * Each doubled backslash in the literal is one character at runtime, giving
	 * \data\tmp\appinfo.zip, with backslashes and a leading separator unlike the slash paths
	 * below.
	 */
	public static final String DOWNLOADAPPFILEPATH = "\\data\\tmp\\appinfo.zip";
	/**
	 * Each is SYSTEM_DIRECTORY_DATA, a slash and a leaf name, for example data + / + tmp =
	 * data/tmp.
	 */
	public static final String SYSTEM_DIRECTORY_DATA_TMP = "data/tmp";
	public static final String SYSTEM_DIRECTORY_DATA_SYS = "data/sys";
	public static final String SYSTEM_DIRECTORY_DATA_DOWNLOAD = "data/download";

	public static final String HTML = "html";
	public static final String EXCEL = "excel";
	public static final String FAULT = "fault";

	/**
	 * Single path segments; the combined forms below, data/db and res/img, equal segment + / +
	 * segment but are separate literals.
	 */
	public final static String SYSTEM_DIRECTORY_SYS = "sys";
	public final static String SYSTEM_DIRECTORY_APPS = "apps";
	public final static String SYSTEM_DIRECTORY_DATA = "data";

	public final static String SYSTEM_DIRECTORY_RES = "res";
	public final static String SYSTEM_DIRECTORY_TMP = "tmp";
	public final static String SYSTEM_DIRECTORY_DATABASE = "db";
	public final static String  SYSTEM_DIRECTORY_DATA_DATABASE= "data/db";
	public final static String SYSTEM_DIRECTORY_DOWNLOAD = "download";

	public final static String SYSTEM_DIRECTORY_IMG = "img";
	public final static String SYSTEM_DIRECTORY_RES_IMG = "res/img";

	/**
	 * Degrees-to-radians factor, pi/180: 90 * Radian ≈ 1.5708 and 180 * Radian ≈ 3.14159.
	 */
	public final static double Radian = 0.0174532925199;
	/**
	 * HTTP 操作返回的 常量
	 */
	public final static int HTTP_SPECIALCONNFAIL = 7001;
	/**
	 * Equal to the standard HTTP statuses 200 OK and 500 Internal Server Error, so they compare
	 * directly with a response status.
	 */
	public final static int HTTP_SUCCESS = 200;
	public final static int HTTP_FAIL = 500;

	/**
	 * State codes run 0 to 23, with 100 for no permission, 200 for success and -200 for failure,
	 * and all 27 values are distinct. They are not numbered in request order (Finish is 5 while
	 * SendHead is 6), so compare against named constants, not with < or >.
	 */
	public static class HttpState {
		public final static int HTTPSTATE_Cancel = 17;// 取消
		public final static int HTTPSTATE_ConnectServerFail = 11;// 连接服务器失败
		public final static int HTTPSTATE_ConnectWirelessFail = 10;// 与接入设备连接失败
		public final static int HTTPSTATE_Connected = 2;// 已连接服务器
		public final static int HTTPSTATE_Connecting = 1;// 连接服务器
		public final static int HTTPSTATE_Finish = 5;// 完成
		public final static int HTTPSTATE_GetContentLengthError = 9;// 未获得ContentLength
		public final static int HTTPSTATE_GetHttpDataFail = 16;// 接收服务器数据失败
		public final static int HTTPSTATE_GetHttpHeadersFail = 15;// 接收HTTP头失败
		public final static int HTTPSTATE_NOPERMISSION = 100;// 无权限
		public final static int HTTPSTATE_NULL = 0;// 未开始
		public final static int HTTPSTATE_ReadRsp = 4;// 读取服务器资源
		/**
		 * Same value as the outer HTTP_SUCCESS, so a state of 200 satisfies either check.
		 */
		public final static int HTTPSTATE_SUCCESS = 200;// 操作成功
		public final static int HTTPSTATE_SendBodyFail = 13;// 发送http WM_body失败
		public final static int HTTPSTATE_SendFile = 8;// 发送文件
		public final static int HTTPSTATE_SendFileFail = 14;// 发送文件失败
		public final static int HTTPSTATE_SendHead = 6;// 发送HTTP头
		public final static int HTTPSTATE_SendHeadFail = 12;// 发送http heade实体失败
		public final static int HTTPSTATE_SendReq = 7;// 发送请求
		public final static int HTTPSTATE_Sending = 3;// 发送数据
		/**
		 * The negation of HTTPSTATE_SUCCESS, and the only negative state, so it cannot collide
		 * with a stage or error code.
		 */
		public final static int HTTPSTATE_Fail = -200;// 操作失败
		public final static int HTTPSTATE_InsufficientMemory = 21;// 资源不足
		public final static int HTTPSTATE_FILECHANGEED = 20;// 服务器文件有修改
		public final static int HTTPSTATE_NeedReSend = 19;// 需要重新发送
		public final static int HTTPSTATE_MoveReqToDownLoadCmm = 18;// Request
																	// 转入下载和上传管理
		public final static int HTTPSTATE_CONNSERVERTIMEOUT = 22;// 连接服务器超时
		/**
		 * Has the same description as HTTPSTATE_ConnectServerFail but a separate value, 23 against
		 * 11, so a test for one misses the other.
		 */
		public final static int HTTPSTATE_CONNSERVERERROR = 23;// 连接服务器失败

	}

	/*
	 * 进度显示类型定义
	 */
	public enum ShowProgressState {
		/**
		 * ordinal() follows declaration order, from ShowNorCircle at 0 to ShowMessStatusRectangle
		 * at 5, so inserting a constant shifts every ordinal after it.
		 */
		ShowNorCircle, // 显示转圈进度圈
		ShowMessCircle, // 显示不确定转圈，等待进度圈
		ShowNorRectangle, // 显示进度条带百分比，不带描述
		ShowMessRectangle, // 显示进度条，不带描述
		ShowNorStatusRectangle, // 显示进度条带百分比，带描述
		ShowMessStatusRectangle// 显示进度条，带描述
	}

	/*
	 * 内容类型定义
	 */
	public static final int CT_NULL = 0;
	/**
	 * Codes 0 to 11 are consecutive; several share a name with a PROPERTY_CT_ string below, such
	 * as CT_JSON 7 and application/json, but nothing here links a code to its string.
	 */
	public static final int CT_PAGE = 1;
	public static final int CT_PNG = 2;
	public static final int CT_JPG = 3;
	public static final int CT_GIF = 4;
	public static final int CT_BINARY = 5;
	public static final int CT_XML = 6;
	public static final int CT_JSON = 7;
	public static final int CT_FAULT = 8;
	public static final int CT_APPPACK = 9;
	public static final int CT_RESETAPP = 10;
	public static final int CT_APPLIST = 11;
	public static final int CT_UNKOWN = -1;

	/* 各种http属性定义 */
	public static final String PROPERTY_HOST = "Host";
	public static final String PROPERTY_CONNECTION = "Connection";
	public static final String PROPERTY_SESSION_KEEPCOOKIE = "session-keepcookie";
	/**
	 * keep-alive and close are values for the Connection header, not header names.
	 */
	public static final String PROPERTY_KEEP_ALIVE = "keep-alive";
	public static final String PROPERTY_CLOSE = "close";

	public static final String PROPERTY_GETAPP = "2";
	public static final String PROPERTY_GETSRVLIST = "1";

	public static final String PROPERTY_USER_AGENT = "User-Agent";
	public static final String PROPERTY_GAEA_CLIENT = "GAEA-Client";
	public static final String PROPERTY_ACCEPT_LANGUAGE = "Accept-Language";
	public static final String PROPERTY_ACCEPT_ENCODING = "Accept-Encoding";
	/**
	 * An Accept-Encoding value listing two codings; PROPERTY_GZIP is the single token that can
	 * appear in Content-Encoding.
	 */
	public static final String PROPERTY_GZIPANDDEFLATE = "gzip,deflate";
	public static final String PROPERTY_GZIP = "gzip";
	public static final String PROPERTY_CD = "Content-Disposition";
	public static final String PROPERTY_ENCODE = "Content-Encoding";
	/**
	 * Lower case, while most header names here are capitalised, and content-range likewise pairs
	 * with Content-Range; HTTP header names are case-insensitive, so a lookup has to ignore case
	 * to match both spellings.
	 */
	public static final String PROPERTY_TRANSFER_ENCODE = "transfer-encoding";
	public static final String PROPERTY_ACCEPT_FEATURE = "accept-feature";
	public static final String PROPERTY_SCRIPT = "script";
	/**
	 * Cookie goes on requests, whereas PROPERTY_SETCOOKIE below names the response header that
	 * sets one.
	 */
	public static final String PROPERTY_COOKIE = "Cookie";
	public static final String PROPERTY_CTRLNAME = "ctrlname";

	public static final String PROPERTY_CR = "content-range";// 表示本地已经下载到的字节位置及文件的总字节数
	/**
	 * Its value takes the form bytes=start-end; for example, bytes=1024- asks for everything after
	 * the first 1024 bytes.
	 */
	public static final String PROPERTY_RANGE  = "Range";
	public static final String PROPERTY_CONTENT_RANGE = "Content-Range";
	public static final String PROPERTY_ACCEPT_CHARSET = "Accept-Charset";
	/**
	 * charset is a parameter inside Content-Type, as in text/xml; charset=utf-8, not a header of
	 * its own like Accept-Charset.
	 */
	public static final String PROPERTY_CHARSET = "charset";
	public static final String PROPERTY_CL  = "Content-Length";
	public static final String PROPERTY_CT = "Content-Type";
	public static final String PROPERTY_SETCOOKIE = "Set-Cookie";
	public static final String PROPERTY_CT_PAGE = "application/uixml+xml";// 页面使用的HTTP头
	public static final String PROPERTY_CT_XML = "text/xml";
	public static final String PROPERTY_CT_JSON = "application/json";// JSON
																		// 文本
	public static final String PROPERTY_CT_BINARY = "application/octet-stream";// 二进制数据
	public static final String PROPERTY_CT_JPG = "image/jpeg";// image/*
	public static final String PROPERTY_CT_GIF = "image/gif";// image/*
	public static final String PROPERTY_CT_PNG = "image/png";// image/*
	/**
	 * Only the top-level type: each of the three image values above starts with image/, so this
	 * matches as a prefix and never as a full media type.
	 */
	public static final String PROPERTY_CT_IMG = "image";// image/*
	/**
	 * Not a full media type; it occurs as a substring of application/xhtml+xml.
	 */
	public static final String PROPERTY_CT_HTML = "xhtml";
	/**
	 * The body is name=value pairs joined by &, for example a=1&b=2, with reserved characters
	 * percent-encoded.
	 */
	public static final String PROPERTY_CT_FORM = "application/x-www-form-urlencoded";
	
	/**
	 * filepreview类型
	 */
	public static final String PROPERTY_CT_FILEPREVIEW = "filepreview";
	
	public static final String PROPERTY_LICENSE = "license";
	public static final String PROPERTY_LOGUPLOAD = "logupload";

	// conten-type 签名
	public static final String PROPERTY_CT_SIGNATURE = "signature";

	// 包体属性
	public static final String PROPERTY_ACTION = "action";
	/**
	 * Lowercase field names; a constant's name does not always match its value, for example
	 * PROPERTY_DEVICEDPI is dpi and PROPERTY_PHONENUM is phonenumber.
	 */
	public static final String PROPERTY_ACTIONID = "actionid";
	public static final String PROPERTY_APPLICATIONID = "applicationid";
	public static final String PROPERTY_CID = "cid";
	public static final String PROPERTY_CLIENTCONFIGURL = "clientconfigurl";
	public static final String PROPERTY_CLIENTID = "clientid";
	public static final String PROPERTY_CLIENTVERSION = "clientversion";
	public static final String PROPERTY_CMD = "cmd";
	public static final String PROPERTY_CONTENT = "content";
	public static final String PROPERTY_CONTENTTYPE = "contenttype";
	public static final String PROPERTY_DATATYPE = "datatype";
	public static final String PROPERTY_DEVICEDPI = "dpi";
	public static final String PROPERTY_DEVICETYPE = "devicetype";
	public static final String PROPERTY_EC = "ec";
	public static final String PROPERTY_EMAIL = "email";
	public static final String PROPERTY_ENCTYPE = "enctype";
	public static final String PROPERTY_ENC_EC = "encec";
	public static final String PROPERTY_ENC_NAME = "encname";
	public static final String PROPERTY_ESN = "esn";
	public static final String PROPERTY_FILENAME = "filename";
	public static final String PROPERTY_FOPMSUBMITID = "formsubmitid";
	public static final String PROPERTY_FORCE = "force";
	public static final String PROPERTY_GETTYPE = "gettype";
	public static final String PROPERTY_INTERFACEVERSION = "interfaceversion";
	public static final String PROPERTY_IP = "ip";
	public static final String PROPERTY_MANIFESTDATAPATH = "manifes.data.path";
	public static final String PROPERTY_MD5 = "md5";
	public static final String PROPERTY_METHOD = "method";
	public static final String PROPERTY_MSGTYPE = "msgtype";
	public static final String PROPERTY_MSISDN = "msisdn";
	public static final String PROPERTY_NAME = "name";
	public static final String PROPERTY_NEWVER = "newver";
	public static final String PROPERTY_OS = "os";
	public static final String PROPERTY_OSTYPE = "ostype";
	public static final String PROPERTY_OSVERSION = "osversion";
	public static final String PROPERTY_PAGEID = "pageid";
	/**
	 * pagenum and pagenumber are distinct keys, so one does not match the other.
	 */
	public static final String PROPERTY_PAGENUM = "pagenum";
	public static final String PROPERTY_PAGENUMBER = "pagenumber";
	public static final String PROPERTY_PAGESIZE = "pagesize";
	public static final String PROPERTY_PATH = "path";
	public static final String PROPERTY_PHONENUM = "phonenumber";
	public static final String PROPERTY_PLATFORMID = "platformid";
	public static final String PROPERTY_PORT = "port";
	public static final String PROPERTY_PUSHIDENTIFIER = "pushidentifier";
	public static final String PROPERTY_SCREENHEIGHT = "screenheight";
	public static final String PROPERTY_SCREENWIDTH = "screenwidth";
	/**
	 * The only body key here that starts with a capital letter, so a case-sensitive match on
	 * secretflag will not find it.
	 */
	public static final String PROPERTY_SECRETFLAG = "Secretflag";
	public static final String PROPERTY_SRCFILEMD5 = "srcfilemd5";
	public static final String PROPERTY_SRCFILEURL = "srcfileurl";
	public static final String PROPERTY_TITLE = "title";
	public static final String PROPERTY_TRANSID = "transid";
	public static final String PROPERTY_UPDATETIEM = "updatetime";
	public static final String PROPERTY_URL = "url";
	public static final String PROPERTY_USERNAME = "username";
	public static final String PROPERTY_VERSIONID = "versionid";
	public static final String PROPERTY_VERSION = "version";
	public static final String PROPERTY_IMSI = "imsi";
	public static final String PROPERTY_MAC = "mac";
	public static final String PROPERTY_CTRLID = "ctrlid";
	public static final String PROPERTY_CHANNELID = "channelid";
	public static final String PROPERTY_APPID = "appid";
	public static final String PROPERTY_TYPE = "type";
	// 目标列表
	public static final String PROPERTY_TARGET = "target";
	public static final String PROPERTY_ISPAD = "ispad";

	/**
	 * Path prefixes that start with / and have no trailing slash, so whatever follows must bring
	 * its own leading /.
	 */
	public static final String RELATEURL = "/process/c";
	public static final String RELATEURL_EMP = "/client";
	public static final String WAPURL = "/process/w";

	// TopNews接口处理
	public static final String COMMAND_GET_ISSUES = "/wp-admin/web/index.php?action=getIssues";
	/**
	 * News commands share the /wp-admin/web/index.php?action= prefix and differ only in the action
	 * value.
	 */
	public static final String COMMAND_GET_CATEGORY = "/wp-admin/web/index.php?action=getItems";
	public static final String COMMAND_GETNEWSBYTERM = "/wp-admin/web/index.php?action=getNews";
	public static final String COMMAND_GET_NEWS_DETAIL = "/wp-admin/web/index.php?action=getNewsDetail";
	public static final String COMMAND_GET_CONMENT = "/wp-admin/web/index.php?action=getComments";
	public static final String COMMAND_ADD_CONMENT= "/wp-admin/web/index.php?action=addComments";
	public static final String COMMAND_ADD_PRASE= "/wp-admin/web/index.php?action=addPraise&token=";
	/**
	 * content travels in the query string, so appended text must be percent-encoded, for example a
	 * space as %20; feed_content below is the same.
	 */
	public static final String COMMAND_POST= "/wp-admin/web/index.php?action=addPost&content=";
	public static final String COMMAND_REGISTER = "/wp-admin/web/index.php?action=registUser";
	public static final String COMMAND_POST_DEVICE_INFO = "/wp-admin/web/index.php?action=device";
	/**
	 * This and COMMAND_LOGIN_TOKEN use the same login action and differ only in whether a username
	 * or a token is appended.
	 */
	public static final String COMMAND_LOGIN = "/wp-admin/web/index.php?action=login&username=";
	public static final String COMMAND_LOGIN_TOKEN = "/wp-admin/web/index.php?action=login&token=";
	public static final String COMMAND_GET_MY_COMMENT= "/wp-admin/web/index.php?action=getCommentList&token=";
	public static final String COMMAND_GET_PERSON_DATA= "/wp-admin/web/index.php?action=getUserData&token=";
	public static final String COMMAND_FEEDBACK = "/wp-admin/web/index.php?action=addFeedback&feed_content=";
	public static final String COMMAND_GET_QA_ONLINE= "/wp-admin/web/index.php?action=getUserChats&token=";
	public static final String COMMAND_ADD_QA_ONLINE = "/wp-admin/web/index.php?action=addUserChat&token=";
	public static final String COMMAND_GETNEWSFAV= "/wp-admin/web/index.php?action=getFavoriteNews&token=";
	public static final String COMMAND_ADD_FAV= "/wp-admin/web/index.php?action=addFavoriteNews&token=";
	public static final String COMMAND_DELETE_FAV= "/wp-admin/web/index.php?action=deleteFavoriteNews&token=";
	public static final String COMMAND_CHANGE_PIN = "/wp-admin/web/index.php?action=updatePWD&token=";
	public static final String COMMAND_PASSWORD_RESET = "/wp-admin/web/index.php?action=resetPwd";
	public static final String COMMAND_GET_VERIFYCODE = "/wp-admin/web/index.php?action=sendSmsCode&telphone=";
	public static final String COMMAND_UPDATE = "/wp-admin/web/index.php?action=getLatestVersion";
	/**
	 * Not final, unlike its neighbours, so any code can reassign it at runtime and every later
	 * reader sees the new path.
	 */
	public static String COMMAND_GETNEWSBYHOT = "/wp-admin/web/index.php?action=getRecommendPost";
	
	
	
//	购物
	public static final String COMMAND_GET_LATEST= "/index.php?route=web/filter/latest";
	/**
	 * Sorting by p.name in descending order is fixed in the path; the appended search term is the
	 * last parameter and must be percent-encoded.
	 */
	public static final String COMMAND_SEARCH= "/index.php?route=web/search&sort=p.name&order=DESC&search=";
	
	public static final String COMMAND_GET_SHANPINLIEBIAO= "/index.php?route=web/productlist&path=";
	/**
	 * Order detail and removal take the same order_id parameter, appended after the equals sign.
	 */
	public static final String COMMAND_ORDER_DETAIL = "/index.php?route=web/order/info&order_id=";
	public static final String COMMAND_ORDER_REMOVE = "/index.php?route=web/order/remove&order_id=";

//	首页收货地址管理
	public static final String COMMAND_GET_ADDRESS = "/index.php?route=web/address&token=";
	/**
	 * Shopping commands use the index.php?route=web/... form instead of the news commands' action=
	 * form, so the two groups share no prefix.
	 */
	public static final  String COMMAND_ADD_ADDRESS = "/index.php?route=web/address/add";
//	首页修改收货地址
	public static final String COMMAND_UPDATE_ADDRESS = "/index.php?route=web/address/update";
//	首页删除收货地址
	public static final String COMMAND_DELETE_ADDRESS = "/index.php?route=web/address/remove&address_id=";
// 购物车管理
	public static final String COMMAND_UPDATE_CARINFO = "/index.php?route=web/cart/update";
	/**
	 * The value appended after remove= names what to drop, while the update route above has no
	 * parameter in its path.
	 */
	public static final String COMMAND_DELETE_CARINFO = "/index.php?route=web/cart/remove&remove=";
	public static final String COMMAND_GET_SHANPINXINXI= "/index.php?route=web/product&product_id=";
	
	
	
}
