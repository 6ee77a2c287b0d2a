/*
 * Holds the settings and results of one HTTP exchange carried out through a DirectHttp object.
 * setDirectHttp links the two objects both ways, and setHttpDirectDatas copies headers and body
 * into it. One of the send methods then connects and executes. recvDirectData reads the response
 * stream, either into a file for download commands or into data_ for the listed Market commands.
 * recvDirectDataComplete marks the request done and may install a downloaded app. The methods
 * share directHttp_, its stream is, and the fields ct_, enc_ and recvBytes_, so setDirectHttp must
 * run before any method that uses directHttp_.
 */
package com.calvedor.net;

import android.content.Context;
import android.os.Handler;

import com.calvedor.event.EventObj;
import com.calvedor.event.HttpEvent;
import com.calvedor.tool.LinkeHashMap;
import com.calvedor.utils.Global;
import com.calvedor.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.ByteArrayBuffer;

public class HttpReqInfo {

	public static final String tag = "HttpReqInfo";
	public boolean isHideProcessBar;
	public boolean rsaEncrypted;
	public String appId;
	public String username;
	public String password;
	public String email;
	public String phonenumber;
	public String loginName;
	public String appVersion_, version_, serverVersion_;
	public ArrayList<String> param_ = new ArrayList<String>();
	public ArrayList<String> setList_;
	public LinkeHashMap datas_;
	public LinkeHashMap formdata_;
	public LinkeHashMap specialFormDataMap_;
	public LinkeHashMap directRqHeader_;
	public int dlgid_;
	public int connectManagerType_;
	public int fileTotalSize_;
	public int httpResultCode;
	public int preModule;
	public int srcModule_;
	public int wParam_;
	public int lParam_;
	public Object spData_;
	public boolean isOpenFile;
	public int command_;
	public EventObj msg;
	public int retrySendNum_;
	public HashMap<String, String> headers = new HashMap<String, String>();
	public boolean isTestNet;
	public boolean isDefaultLatestClient_;
	public String tmpFilename_;
	public boolean isPreview;
	public String categoryType;
	public String picUrl;

	public boolean isSignaturePrivew = false;

	public String comment;
	public Handler mHandler_ = null;
	public int action_ = 0;
	public byte[] pData_ = null;
	public Object pEvent_ = null;
	public String mark = "";
	public String dstPath;
    public boolean bgconn_;
	public boolean isHomepageUseNet_ = false;
	public boolean isShowProgress = false;
	public boolean isGetImgReq_ = false;
	public boolean isNeedCloseNCView_ = false;
	public boolean isClientVersion_ = false;
	public String ecid;
	
	public int transactionID_ = 0;

	public LinkeHashMap hashMap_ = new LinkeHashMap();

	public boolean ispostProgressMsgToNcView_ = false;

	/**
	 * Stays -1 until the response headers are read, then becomes 0 for a plain body or 1 when the
	 * stream was wrapped for gzip.
	 */
	public int enc_ = -1;

	/**
	 * Zero means the response headers have not been read yet. recvDirectData inspects the headers
	 * and wraps the stream only while this is 0.
	 */
	public int ct_ = 0;

	public String charset_ = "";

	/**
	 * Reset to 0 at the start of each read loop, then increased by every chunk read. Counts bytes
	 * after gzip decoding when the stream was wrapped.
	 */
	public int recvBytes_;
	
	public boolean isComplete_ = false;

	public String downloadFilePath_ = "";
	
	public String downloadFilename_ = "";

	public boolean isNeedMoveToCmm_ = false;

	public boolean isAjaxShowProgress_ = false;

	public int downLoadType_ = -1;

	public String url_ = "";

	public DirectHttp.HttpMethod httpMethod_ = DirectHttp.HttpMethod.GET;
	
	public int httpPort_ = 80;

	public boolean isDefaultQueryLatestClient_ = false;

	public int currentBytes_ = 0;
	
	public int totalBytes_ = 0;

	public boolean isContinueDownLoad_ = false;

	/**
	 * Receives the buffered response body for the Market commands; left untouched by file
	 * downloads.
	 */
	public byte[] data_ = null;
	
	public DirectHttp directHttp_;
	/**
	 * Raw request body; when null, setHttpDirectDatas attaches no body.
	 */
	public byte[] directReqdata_ = null;
	public String requestData;

	public String pushidentifier_ = "";

	public boolean isBlock_ = true;
	
	public boolean cancelByUser;
	
	public int submitDataLenght = 0;

	public boolean isHtmlGroupReq = false;

	public String htmlGroupxhtml_ = "";

	public boolean isBgUpdateApp = false;
	
	public boolean isForeReq = false;

    public boolean isShowAppProgress = true;
    
    public String signatureStyle = "";
    
	public int timeOut = 45;
	
	public HttpReqInfo() {
	}
    
    public boolean isComplete() {
		return isComplete_;
	}

    /**
     * The back reference lets DirectHttp reach this request's state.
     */
    public void setDirectHttp(DirectHttp dht)
    {
    	directHttp_ = dht;
    	directHttp_.pHttpReqInfo_ = this;
    }
    
	public void setHttpDirectDatas() {
		
		// Clearing first keeps headers or body from an earlier use of the same DirectHttp out of
		// this request.
		directHttp_.clearAllDatas();		
		directHttp_.setConnectManagerType(connectManagerType_);
		boolean enable = false;
		if (enable) {
			directHttp_.putHttpHead("Accept-Encoding", "gzip");
		} 
		directHttp_.putHttpHead("Accept-Charset", "utf-8");
		
		// Only these five commands send a JSON content type; all others get just the fixed headers
		// plus any in directRqHeader_.
		if (command_ == HttpEvent.Market_REGISTER || command_ == HttpEvent.Market_LOGIN ||
				command_ == HttpEvent.Market_ADD_ADDRESS || command_ == HttpEvent.Market_UPDADE_CARINFO ||
				command_ == HttpEvent.Market_UPDADE_ADDRESS)
		directHttp_.putHttpHead("Content-Type", "application/json");
		
        // When directRqHeader_ is null, size stays 0 and the copy loop is skipped.
        int size = 0;
		if (directRqHeader_ != null) {
			size = directRqHeader_.size();
		}
		// Caller headers are put after the fixed ones, in the map's index order.
		for (int i = 0; i < size; i++) {
			String Key = directRqHeader_.getKey(i);
			String value = directRqHeader_.getValue(i);
			directHttp_.putHttpHead(Key, value);
		}
		if (directReqdata_ != null) {
			ByteArrayEntity httpentity = new ByteArrayEntity(directReqdata_);
			directHttp_.setHttpBody(httpentity);
		}
	}
	
	/**
	 * send progress msg
	 * @param isWhirligig
	 */
	public void postProgressMsgToNcView(boolean isWhirligig) {
		// Its only effect is setting isShowProgress to true.
		if(!isShowProgress)
		{
			isShowProgress = true;
		}
	}
	/**
	 * close progress
	 */
	public void closeProgressMsgToNcView() {
		isShowProgress = false;
	}
	
    /**
     * Connects and executes on the calling thread, so it blocks until execute returns, and passes
     * back execute's result.
     */
    public int sendDirectHttpRequest(final Context context)
    {
	      directHttp_.connectServer();
			return directHttp_.execute(context);
    }
    
    public void sendDirectBackgroundHttpRequest(final Context context)
    {
    	// Runs the same connect-then-execute pair on a new thread. The result is discarded, so
    	// callers learn the outcome only through later callbacks or flags.
    	new Thread() {
			@Override
			public void run() {
				directHttp_.connectServer();
				directHttp_.execute(context);
			}
		}.start();
    }
	
	/**
	 * Reads the whole stream into a growing buffer in 4096-byte chunks. For example, a 10000-byte
	 * body arrives as 4096, 4096 and 1808, leaving recvBytes_ at 10000. A read returning 0 or -1
	 * ends the loop.
	 */
	private int processDirectHttpData(String transferType) {
		try {			
			byte[] data = new byte[4096];
			ByteArrayBuffer buf = new ByteArrayBuffer(4096);
			int n;			
			recvBytes_ = 0;
			try {
				while ((n = directHttp_.is.read(data)) > 0) {
					buf.append(data, 0, n);					
					recvBytes_ += n;
					// Checked after each chunk. On cancel the method returns at once, leaving the
					// stream open and data_ unchanged.
					if (directHttp_.isCancel_) {
						return EventObj.HttpState.HTTPSTATE_Cancel;
					}
				}
				// data_ is replaced only after the full body has been read, so a failed read keeps
				// the previous contents.
				byte[] strByte = buf.toByteArray();
				if (null != strByte) {
					data_ = strByte;
				}
				directHttp_.is.close();
				directHttp_.is = null;
			} catch (IOException e) {
				// If close itself throws, the outer catch turns that into the same failure state.
				directHttp_.is.close();
				directHttp_.is = null;
				return EventObj.HttpState.HTTPSTATE_GetHttpDataFail;
			}
			return EventObj.HttpState.HTTPSTATE_SUCCESS;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return EventObj.HttpState.HTTPSTATE_GetHttpDataFail;
	}
	
	public void recvDirectData(int rCode) throws Exception {
		try {
			// A one-shot flag: it is cleared here and the body is not read at all.
			if (isClientVersion_) {
				isClientVersion_ = false;
			} else {
				String contentType;
				String contentcoding;
				String transferType = "";
				if (ct_ == 0) {

					LinkeHashMap rHeaders;
					rHeaders = directHttp_.getHeaders();
					// Header lookups use lowercase names such as content-type.
					contentType = rHeaders.get("Content-Type".toLowerCase());
					contentcoding = rHeaders.get("Content-Encoding".toLowerCase());
					transferType = rHeaders.get("transfer-encoding");
					ct_ = Utils.getContentType(contentType);

					// Only an exact "gzip" wraps the stream. "GZIP" or "deflate" gives enc_ 0 and
					// leaves the raw stream as is.
					if ((contentcoding == null) || !contentcoding.equals("gzip")) {
						enc_ = 0;
					} else {
						enc_ = 1;
						directHttp_.is = new GZIPInputStream(directHttp_.is);
					}
				}

				// Download commands stream to a file, and the Market commands buffer into memory.
				// Any other command leaves the response stream unread.
				switch (command_) {
				case HttpEvent.DOWNLOAD_APP:
		        case HttpEvent.DOWNLOAD_IMG:
					processDirectDownLoadFileRsp(transferType);
					break;						

				case HttpEvent.Market_GET_NEWSBYTERM:
				case HttpEvent.Market_GET_ZHONGLEI:
				case HttpEvent.Market_GET_SHANPINXINXI:
				case HttpEvent.Market_GET_SHANPINLIEBIAO:
				case HttpEvent.Market_GET_ISSUES:
				case HttpEvent.Market_GET_NEWS_DETAIL:
				case HttpEvent.Market_LOGIN:
				case HttpEvent.Market_REGISTER:
				case HttpEvent.Market_GET_PRODUCTDETAIL:
				case HttpEvent.Market_GET_CONMENT:
				case HttpEvent.Market_ADD_CONMENT:
				case HttpEvent.Market_UPDADE_CARINFO:
				case HttpEvent.Market_DELETE_CARINFO:
				case HttpEvent.Market_SEARCH:
				case HttpEvent.Market_GET_ADDRESS:
				case HttpEvent.Market_ADD_ADDRESS:
				case HttpEvent.Market_UPDADE_ADDRESS:
				case HttpEvent.Market_DELETE_ADDRESS:
				case HttpEvent.Market_CHANGE_PIN:
	            case HttpEvent.Market_ADD_PRASE:
	            case HttpEvent.Market_ORDER_DETAIL:
	            case HttpEvent.Market_ORDER_REMOVE:
	            case HttpEvent.Market_GET_LATEST:
	            case HttpEvent.Market_UPDATE:
	            case HttpEvent.Market_FEEDBACK:
	            case HttpEvent.Market_POST:
	            case HttpEvent.Market_GET_FAVORITE:
	            case HttpEvent.Market_ADD_FAVORITE:
	            case HttpEvent.Market_DEL_FAVORITE:
	            case HttpEvent.Market_GET_VERIFYCODE:
	            case HttpEvent.Market_GET_PERSON_DATA:
	            case HttpEvent.Market_ADD_QA_ONLINE:
	            case HttpEvent.Market_GET_QA_ONLINE:
	            case HttpEvent.Market_PASSWORD_RESET:
	            case HttpEvent.Market_GET_MY_COMMENT:
	            case HttpEvent.Market_LOGIN_TOKEN:
				case HttpEvent.Market_POST_DEVICE_INFO:
					// Any non-success state, cancel included, becomes an IOException for the
					// caller.
					if (processDirectHttpData(transferType) != EventObj.HttpState.HTTPSTATE_SUCCESS) {
						throw new IOException("response body not received");
					}
					break;
				   
				default:
					break;
				}
			}
		} catch (Exception ex) {
			throw ex;
		}
	}

	private void processDirectDownLoadFileRsp(String transferType)
			throws Exception {
		try {
			directDownLoadRsp(command_, transferType);
		} catch (Exception ex) {
			throw ex;
		}
	}

	private void directDownLoadRsp(int eventType, String transferType)
			throws Exception {
		// With no target path given, the path comes from the global cache location for this url
		// and event type.
		if (null == downloadFilePath_ || downloadFilePath_.length() <= 0) {
			downloadFilePath_ = Global.getInstance().getCacheFilePath(url_, eventType);
		}

		FileOutputStream os = null;
		File fi = new File(downloadFilePath_);

		try {
			// If the file is missing and cannot be created, the method returns without reading the
			// stream. An existing file is overwritten from the start.
			if (!fi.exists()) {
				if (!fi.createNewFile()) {
					return;
				}
			}
		} catch (IOException e) {
			throw e;
		}

		try {
			os = new FileOutputStream(fi);
			byte[] data = new byte[4096];
			int n;		
			recvBytes_ = 0;
			try {
				// Chunks go straight to disk, so the body is never held whole in memory.
				while ((n = directHttp_.is.read(data)) > 0) {
					recvBytes_ += n;
					os.write(data, 0, n);
				}
			} catch (IOException e) {
				os.close();
				directHttp_.is.close();
				closeProgressMsgToNcView();
				throw e;
			} finally {
				if (null != os) {
					os.close();
					directHttp_.is.close();
					directHttp_.is = null;
				}
			}
		} catch (Exception e) {
			// Closes the stream if it is still open, then rethrows the original exception, even
			// when that close fails.
			try {
				if (null != directHttp_.is) {
					directHttp_.is.close();
					directHttp_.is = null;
				}
			} catch (IOException e2) {
				throw e;
			}
			throw e;
		}
	}
		
	public void recvDirectDataComplete(int rCode, LinkeHashMap rHeaders, Context context) {
		// Completion is set before the cancel check, so a cancelled request counts as complete but
		// keeps its old httpResultCode.
		setComplete(true);		

		if (null != directHttp_ && directHttp_.isCancel_) {
			return;
		}
		
		httpResultCode = rCode;
		
		if (isClientVersion_) {
			isClientVersion_ = false;
			
		} else {
			// Only DOWNLOAD_APP has an action after completion: installing the app that was just
			// saved.
			switch (command_) {
			   case HttpEvent.DOWNLOAD_APP:
								   Utils.installAndroidApp(context);
			                       break;
			   
		    }
		}
	}

	public void setComplete(boolean b) {
		isComplete_ = b;		
	}

}
