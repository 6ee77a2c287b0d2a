/*
 * Online Q&A screen that lists questions page by page and lets a logged-in user post a new one.
 * Loading starts at page 1 in onCreate, and each pull-to-refresh asks for the next page. Page 1
 * replaces the list, and later pages are placed ahead of the items already shown. reqhandler
 * receives both the list and the post replies. A successful post, or a return from login with
 * LOGIN_OK, resets paging to page 1. Without a stored token, getQA opens the login screen and
 * rolls back the page counter.
 */
package com.calvedor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.spton.news.R;
import com.calvedor.adapter.QAAdapter;
import com.calvedor.base.XListView;
import com.calvedor.bean.QAEntity;
import com.calvedor.event.HttpEvent;
import com.calvedor.event.ReqAddQAEvt;
import com.calvedor.event.ReqGetQAEvt;
import com.calvedor.event.RspAddQAEvt;
import com.calvedor.event.RspGetQAEvt;
import com.calvedor.net.DirectConnectManager;
import com.calvedor.utils.CommonTools;
import com.calvedor.utils.Global;
import com.calvedor.utils.Utils;

import java.net.URLEncoder;
import java.util.ArrayList;

public class QAOnlineActivity extends Activity implements View.OnClickListener,
		XListView.IXListViewListener {

	private TextView taskbar_text;
	private TextView titleExist1;
	private ImageView titleExist;
	private TextView send;
	private EditText questionContent;
	private XListView xListView;
	private QAAdapter adapter;
	/**
	 * Last requested page. It is decremented whenever a request fails or cannot be sent, so the
	 * next refresh asks for the same page again.
	 */
	private int curPage;
	/**
	 * Page size sent as the number parameter.
	 */
	private final int ITEM_NUM = 10;
	/**
	 * Scratch list used only to put a fetched page in front of the current items; it is cleared
	 * after each use.
	 */
	private ArrayList<QAEntity> tempList = new ArrayList<QAEntity>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qa_online);
		initView();
		curPage = 1;
		getQA(curPage);
	}

	private void initView() {
		titleExist1 = (TextView) findViewById(R.id.titleExist1);
		titleExist1.setOnClickListener(this);
		taskbar_text = (TextView) findViewById(R.id.taskbar_text);
		taskbar_text.setText(R.string.qa_online);
		titleExist = (ImageView) findViewById(R.id.titleExist);
		titleExist.setOnClickListener(this);
		adapter = new QAAdapter(this);

		questionContent = (EditText) findViewById(R.id.questionContent);
		send = (TextView) findViewById(R.id.send);
		send.setOnClickListener(this);

		xListView = (XListView) findViewById(R.id.QAListView);
		xListView.setAdapter(adapter);
		// Only pull-down is enabled, and onLoadMore does nothing, so pulling down is the sole way
		// to fetch further pages.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleExist:
		case R.id.titleExist1:
			finish();
			break;
		case R.id.send:
			String content = questionContent.getText().toString();
			addQA(content);
			break;
		}
	}

	private Handler reqhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == HttpEvent.Market_GET_QA_ONLINE) {
				RspGetQAEvt evt = (RspGetQAEvt) msg.obj;
				if (evt.getResultCode() == 0) {
					// Page 1 replaces whatever is shown.
					if (curPage == 1) {
						adapter.qaList.clear();
						adapter.qaList.addAll(evt.qaList());
					} else {
						// Example: the list holds A,B and page 2 returns C,D; the result is
						// C,D,A,B, so the fetched page appears above.
						tempList.addAll(evt.qaList());
						tempList.addAll(adapter.qaList);
						adapter.qaList.clear();
						adapter.qaList.addAll(tempList);
						tempList.clear();
					}
					adapter.notifyDataSetChanged();
				} else {
					// Rolling back lets the next pull request the same page again.
					curPage--;
					CommonTools.showShortToast(QAOnlineActivity.this,
							evt.getMsg());
				}
				// Ends the refresh indicator on both success and failure.
				xListView.onRefreshComplete();
			}
			if (msg.what == HttpEvent.Market_ADD_QA_ONLINE) {
				RspAddQAEvt evt = (RspAddQAEvt) msg.obj;
				if (evt.getResultCode() == 0) {
					questionContent.setText("");
					// Resetting to page 1 replaces the list with a fresh first page, dropping any
					// pages loaded before.
					curPage = 1;
					getQA(curPage);
				} else {
					CommonTools.showShortToast(
							QAOnlineActivity.this,
							getResources()
									.getString(R.string.register_fail));
				}
			}
		};
	};

	@Override
	public void onRefresh() {
			// Pulling down advances the page: from 1, the first pull requests page 2.
			curPage += 1;
			getQA(curPage);
	}

	@Override
	public void onLoadMore() {
		
	}

	/**
	 * The parameter shadows the field, so the rollback below has to go through this.curPage.
	 */
	private void getQA(int curPage) {

		String token = Utils.getPreference(this, Global.TOKEN_CHAOTAO, "");
		// With no token, the login screen opens with request code 0, which onActivityResult
		// checks.
		if (token == null || "".equals(token)) {
			CommonTools.showShortToast(this, "请先登录");
			Intent intent = new Intent(this, LoginRegisterActivity.class);
			startActivityForResult(intent, 0);
			// Undoes the increment. For example, a refresh that raised 1 to 2 drops back to 1.
			// From onCreate, 1 becomes 0, so the first pull then requests page 1, which replaces
			// the list.
			this.curPage--;
			xListView.onRefreshComplete();
			return;
		} else {
			ReqGetQAEvt special = new ReqGetQAEvt();
			special.url_ = Utils.getUrlByEventType(HttpEvent.Market_GET_QA_ONLINE)
					+ token + "&curPage=" + curPage + "&number=" + ITEM_NUM;
			special.mHandler = reqhandler;
			special.isShowProgress_ = false;
			DirectConnectManager.getInstance(2)
					.dispatchMessage(special, this);
		}

	}

	private void addQA(String content) {

		// Only an exact empty string is rejected; text made only of spaces is sent, since nothing
		// is trimmed.
		if (content == null || "".equals(content)) {
			CommonTools.showShortToast(this, "请输入您想咨询的问题");
			return;
		} else {
			// No login check here: a missing token is sent as an empty value.
			String token = Utils.getPreference(this, Global.TOKEN_CHAOTAO, "");
			ReqAddQAEvt special = new ReqAddQAEvt();
			special.url_ = Utils.getUrlByEventType(HttpEvent.Market_ADD_QA_ONLINE)
					+ token + "&" + "chat_content=" + URLEncoder.encode(content);
			special.mHandler = reqhandler;
			special.isShowProgress_ = false;
			DirectConnectManager.getInstance(2)
					.dispatchMessage(special, this);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a LOGIN_OK result for request 0 reloads page 1; any other result leaves curPage as
		// it was rolled back.
		if (requestCode == 0 && resultCode == LoginRegisterActivity.LOGIN_OK) { // 登录成功
			curPage = 1;
			getQA(curPage);
		}
	}
}
