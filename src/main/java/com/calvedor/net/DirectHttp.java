/*
 * Carries one request through HttpURLConnection. connectServer opens the connection and sets both
 * timeouts. execute then applies the method, request headers and optional body, and reads the
 * status and response headers. When the status equals EventObj.HTTP_SUCCESS, it hands the input
 * stream to pHttpReqInfo_ to read and finish. connectServer has to run first; otherwise execute
 * reports a connection failure.
 */
package com.calvedor.net;

import android.content.Context;

import com.calvedor.event.EventObj;
import com.calvedor.tool.LinkeHashMap;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * Sends the request of pHttpReqInfo_ with HttpURLConnection and hands the answer back to it.
 */
public class DirectHttp {

	public enum HttpMethod {
		GET, POST
	}

	public HttpReqInfo pHttpReqInfo_;
	public InputStream is;
	/**
	 * volatile because the dispatching thread sets it while a worker thread runs execute.
	 */
	public volatile boolean isCancel_ = false;

	private int connectManagerType_;
	private LinkeHashMap requestHeaders_ = new LinkeHashMap();
	private LinkeHashMap responseHeaders_ = new LinkeHashMap();
	private HttpEntity body_;
	private HttpURLConnection conn_;

	/**
	 * The maps are replaced rather than emptied, so a map returned earlier by getHeaders keeps its
	 * old contents.
	 */
	public void clearAllDatas() {
		requestHeaders_ = new LinkeHashMap();
		responseHeaders_ = new LinkeHashMap();
		body_ = null;
	}

	public void setConnectManagerType(int type) {
		connectManagerType_ = type;
	}

	public void putHttpHead(String key, String value) {
		requestHeaders_.put(key, value);
	}

	public void setHttpBody(HttpEntity entity) {
		body_ = entity;
	}

	/**
	 * Response headers, their names in lower case.
	 */
	public LinkeHashMap getHeaders() {
		return responseHeaders_;
	}

	public void connectServer() {
		try {
			conn_ = (HttpURLConnection) new URL(pHttpReqInfo_.url_).openConnection();
			// timeOut is taken as seconds, so a value of 15 gives 15000 ms for connecting and
			// again for each read. For HttpURLConnection, 0 means no timeout.
			conn_.setConnectTimeout(pHttpReqInfo_.timeOut * 1000);
			conn_.setReadTimeout(pHttpReqInfo_.timeOut * 1000);
		} catch (IOException e) {
			// conn_ is left null so that execute returns the connection-failure code instead of
			// throwing.
			conn_ = null;
		}
	}

	/**
	 * Returns the HTTP status, or an EventObj.HttpState failure code.
	 */
	public int execute(Context context) {
		if (conn_ == null) {
			return EventObj.HttpState.HTTPSTATE_ConnectServerFail;
		}
		int code;
		try {
			conn_.setRequestMethod(pHttpReqInfo_.httpMethod_.name());
			for (int i = 0; i < requestHeaders_.size(); i++) {
				conn_.setRequestProperty(requestHeaders_.getKey(i), requestHeaders_.getValue(i));
			}
			if (body_ != null) {
				conn_.setDoOutput(true);
				OutputStream os = conn_.getOutputStream();
				body_.writeTo(os);
				os.close();
			}
			// getResponseCode sends the request if it has not gone out yet.
			code = conn_.getResponseCode();
			for (Map.Entry<String, List<String>> header : conn_.getHeaderFields().entrySet()) {
				// HttpURLConnection lists the status line under a null key, which is skipped here.
				// For a repeated header only the first value is kept.
				if (header.getKey() != null && !header.getValue().isEmpty()) {
					responseHeaders_.put(header.getKey().toLowerCase(Locale.US),
							header.getValue().get(0));
				}
			}
		} catch (IOException e) {
			conn_.disconnect();
			return EventObj.HttpState.HTTPSTATE_ConnectServerFail;
		}
		if (code != EventObj.HTTP_SUCCESS) {
			conn_.disconnect();
			return code;
		}
		try {
			is = conn_.getInputStream();
			// recvDirectData reads from is, which has to stay open, so disconnect waits for the
			// finally block.
			pHttpReqInfo_.recvDirectData(code);
		} catch (Exception e) {
			return EventObj.HttpState.HTTPSTATE_GetHttpDataFail;
		} finally {
			conn_.disconnect();
		}
		// A cancel set during the read still returns here, before recvDirectDataComplete, so no
		// completion work runs for it.
		if (isCancel_) {
			return EventObj.HttpState.HTTPSTATE_Cancel;
		}
		pHttpReqInfo_.recvDirectDataComplete(code, responseHeaders_, context);
		return code;
	}
}
