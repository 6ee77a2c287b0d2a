/*
 * Runs each HTTP request on a new thread of its own and delivers the parsed result to the
 * request's Handler as a Message whose what is the command and whose obj is the response. A static
 * map keeps one manager per type number. dispatchMessage copies the event into an HttpReqInfo,
 * gives it a fresh transaction id and records it in requests_ until its thread ends. An
 * InterruptEvent instead removes the request it names and marks it cancelled. createResponse picks
 * the response class from the command, so callers can cast msg.obj; for example,
 * Market_GET_FAVORITE yields an RspNewsEvt.
 */
package com.calvedor.net;

import android.content.Context;
import android.os.Message;

import com.calvedor.event.*;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * Runs each HttpEvent off the main thread and hands its parsed response to the event's handler as
 * Message(what = command, obj = response).
 */
public class DirectConnectManager {

	/**
	 * Guarded by the synchronized getInstance. A type number seen for the first time gets a new
	 * manager, which is reused after that.
	 */
	private static HashMap<Integer, DirectConnectManager> sInstances = new HashMap<Integer, DirectConnectManager>();

	/**
	 * Requests still in flight, keyed by transaction id. dispatchMessage and each worker thread,
	 * as it ends, change it under this manager's lock.
	 */
	private final HashMap<Integer, HttpReqInfo> requests_ = new HashMap<Integer, HttpReqInfo>();
	/**
	 * Incremented before use, so the first id is 1. Each manager counts on its own, so two
	 * managers can hand out the same id.
	 */
	private int lastTransactionId_ = 0;

	public static synchronized DirectConnectManager getInstance(int type) {
		DirectConnectManager manager = sInstances.get(type);
		if (manager == null) {
			manager = new DirectConnectManager();
			sInstances.put(type, manager);
		}
		return manager;
	}

	/**
	 * Returns the transaction id of the request; an InterruptEvent cancels the one it names.
	 */
	public synchronized int dispatchMessage(final HttpEvent evt, final Context context) {
		// Cancelling an id that has already finished, or never existed, only returns that id.
		if (evt instanceof InterruptEvent) {
			HttpReqInfo req = requests_.remove(((InterruptEvent) evt).transId_);
			if (req != null) {
				req.cancelByUser = true;
				// The worker checks isCancel_ after the request finishes, so a cancelled request
				// posts no message even if its response arrived.
				req.directHttp_.isCancel_ = true;
			}
			return ((InterruptEvent) evt).transId_;
		}
		final HttpReqInfo req = new HttpReqInfo();
		req.command_ = evt.getCmdType();
		req.url_ = evt.url_;
		req.httpMethod_ = evt.httpMethod_;
		req.timeOut = evt.timeOut;
		req.mHandler_ = evt.mHandler;
		req.directRqHeader_ = evt.headerMaps_;
		if (evt.downloadImagePath != null) {
			req.downloadFilePath_ = evt.downloadImagePath;
		}
		// Body bytes are UTF-8; the platform default charset is used only if UTF-8 is reported
		// unsupported.
		if (evt.requestData != null) {
			try {
				req.directReqdata_ = evt.requestData.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				req.directReqdata_ = evt.requestData.getBytes();
			}
		}
		// This id has to be set before the put below, which keys the map by it.
		req.transactionID_ = ++lastTransactionId_;
		req.setDirectHttp(new DirectHttp());
		req.setHttpDirectDatas();
		requests_.put(req.transactionID_, req);

		new Thread() {
			@Override
			public void run() {
				int code = req.sendDirectHttpRequest(context);
				synchronized (DirectConnectManager.this) {
					// The request is removed before the result is built, so a cancel arriving
					// after this point finds nothing and does not stop delivery.
					requests_.remove(req.transactionID_);
				}
				// With no handler there is no one to deliver to, so the response is not even
				// parsed.
				if (req.directHttp_.isCancel_ || req.mHandler_ == null) {
					return;
				}
				HttpRspEvent rsp = createResponse(req.command_);
				HttpRspInfo info = new HttpRspInfo();
				info.command_ = req.command_;
				info.resultcode_ = code;
				info.rHeaders_ = req.directHttp_.getHeaders();
				info.contentType = req.ct_;
				rsp.rspInfo = info;
				rsp.mContext = context;
				rsp.setReqStateCode(code);
				// Download commands have no JSON to parse: they succeed or fail by status code
				// alone and carry the saved file path.
				if (req.command_ == HttpEvent.DOWNLOAD_APP || req.command_ == HttpEvent.DOWNLOAD_IMG) {
					info.downLoadImagePath = req.downloadFilePath_;
					rsp.downLoadImgPath = req.downloadFilePath_;
					rsp.setisValid(code == EventObj.HTTP_SUCCESS);
				} else if (code == EventObj.HTTP_SUCCESS) {
					info.httpBody = req.data_;
					rsp.parserResponseJson(info);
				} else {
					rsp.setisValid(false);
				}
				// Message.obtain ties the message to the handler, so handleMessage runs on the
				// handler's own thread, not on this worker.
				req.mHandler_.sendMessage(Message.obtain(req.mHandler_, req.command_, rsp));
			}
		}.start();
		return req.transactionID_;
	}

	private static HttpRspEvent createResponse(int command) {
		switch (command) {
		case HttpEvent.Market_GET_NEWSBYTERM:
		case HttpEvent.Market_GET_FAVORITE: return new RspNewsEvt();
		case HttpEvent.Market_GET_ZHONGLEI: return new RspCategoryEvt();
		case HttpEvent.Market_GET_ISSUES: return new RspGetIssuesEvt();
		case HttpEvent.Market_GET_NEWS_DETAIL: return new RspNewsDetailEvt();
		case HttpEvent.Market_LOGIN: return new RspLoginEvt();
		case HttpEvent.Market_REGISTER: return new RspRegisterEvt();
		case HttpEvent.Market_GET_CONMENT: return new RspConmentInfosEvt();
		case HttpEvent.Market_ADD_CONMENT: return new RspAddConmentEvt();
		case HttpEvent.Market_DELETE_CARINFO: return new RspDeleteCarInfoEvt();
		case HttpEvent.Market_GET_ADDRESS: return new RspAddressInfosEvt();
		case HttpEvent.Market_ADD_ADDRESS: return new RspAddAddressInfoEvt();
		case HttpEvent.Market_UPDADE_ADDRESS: return new RspUpdateAddressInfoEvt();
		case HttpEvent.Market_DELETE_ADDRESS: return new RspDeleteAddressInfoEvt();
		case HttpEvent.Market_CHANGE_PIN: return new RspChangePinEvt();
		case HttpEvent.Market_ADD_PRASE: return new RspAddpriseEvt();
		case HttpEvent.Market_ORDER_DETAIL: return new RspOrderDetailEvt();
		case HttpEvent.Market_ORDER_REMOVE: return new RspOrderRemoveEvt();
		case HttpEvent.Market_FEEDBACK: return new RspFeedbackEvt();
		case HttpEvent.Market_DEL_FAVORITE: return new RspDelFavEvt();
		case HttpEvent.Market_GET_VERIFYCODE: return new RspGetVerifyCodeEvt();
		case HttpEvent.Market_GET_PERSON_DATA: return new RspPersonDataEvt();
		case HttpEvent.Market_ADD_QA_ONLINE: return new RspAddQAEvt();
		case HttpEvent.Market_GET_QA_ONLINE: return new RspGetQAEvt();
		case HttpEvent.Market_PASSWORD_RESET: return new RspPasswordResetEvt();
		case HttpEvent.Market_GET_MY_COMMENT: return new RspGetMyCommentEvt();
		case HttpEvent.DOWNLOAD_APP:
		case HttpEvent.DOWNLOAD_IMG: return new HttpRspEvent();
		// Commands not listed get a plain RspEvt, so a caller casting msg.obj to a more specific
		// class would fail.
		default: return new RspEvt();
		}
	}
}
