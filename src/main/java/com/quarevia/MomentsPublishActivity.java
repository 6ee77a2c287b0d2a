/*
 * A screen that publishes a text post, optionally naming people to remind. The reminded users are
 * held in the public SearchBeanDatas list, and the activity stores itself in a static field.
 * Publishing trims the text, shows a loading overlay and sends a Market_POST request through
 * DirectConnectManager. The reply comes back on reqhandler, which shows a success or failure
 * toast, finishes on success, and hides the overlay.
 */
package com.quarevia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.spton.news.R;
import com.calvedor.event.HttpEvent;
import com.calvedor.event.ReqEvt;
import com.calvedor.event.RspEvt;
import com.calvedor.net.DirectConnectManager;
import com.calvedor.utils.CommonTools;
import com.calvedor.utils.Global;
import com.calvedor.utils.Utils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 发表动态
 */
public class MomentsPublishActivity extends Activity {
	public static MomentsPublishActivity momentsPublishActivityIns;
	public List<SearchBean> SearchBeanDatas = new ArrayList<SearchBean>();
	private EditText content_input;
	private TextView remind_names;
	private LinearLayout PbLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.moments_publish);
		// The latest created instance is kept in a static field that other classes can reach.
		momentsPublishActivityIns = this;
		content_input = (EditText) findViewById(R.id.content_input);
		remind_names = (TextView) findViewById(R.id.remind_names);
		PbLoading = (LinearLayout) findViewById(R.id.PbLoading);
		initHandler();
		//提醒谁看
		findViewById(R.id.remind).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MomentsPublishActivity.this, SearchcontactActivity.class);
				startActivityForResult(intent, 0);
			}
		});
		findViewById(R.id.publish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = content_input.getText().toString().trim();
				// Text that is only whitespace trims to empty, so a toast is shown and no request
				// is sent.
				if (content.length() > 0) {
					PbLoading.setVisibility(View.VISIBLE);
					getDataFromServer(content);
				} else {
					CommonTools.showShortToast(MomentsPublishActivity.this, "动态内容不能为空");
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The label is rebuilt from SearchBeanDatas whatever the request or result code. Names are
		// joined with commas, and an empty list clears the label.
		String names = "";
		for (int i = 0; i < SearchBeanDatas.size(); i++) {
			names += (i > 0 ? "," : "") + SearchBeanDatas.get(i).getnickname();
		}
		remind_names.setText(names);
	}

	public Handler reqhandler = null;
	// 初始化网络通信
	private void initHandler() {
		// The handler is created during onCreate, so it exists before any publish click can hand
		// it to a request.
		reqhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == HttpEvent.Market_POST) {
					RspEvt evt = (RspEvt) msg.obj;
					// Success needs both a valid parsed result and a result code of 0. Anything
					// else, including a failed connection, shows the failure toast.
					if (evt.isValidResult() && evt.resultcode == 0) {
						CommonTools.showShortToast(MomentsPublishActivity.this, "发布成功");
						MomentsPublishActivity.this.finish();
					} else {
						CommonTools.showShortToast(MomentsPublishActivity.this, "发布动态失败");
					}
				}
				// The overlay is hidden for every message, not only for Market_POST replies.
				PbLoading.setVisibility(View.GONE);
			}
		};
	}

	/**
	 * 向服务器发布动态
	 */
	private void getDataFromServer(String content) {
		String token = Utils.getPreference(this, Global.TOKEN_CHAOTAO, "");
		String remind = "";
		// IDs are joined the same way as the names in onActivityResult, for example "7,9", or ""
		// when nobody is picked.
		for (int i = 0; i < SearchBeanDatas.size(); i++) {
			remind += (i > 0 ? "," : "") + SearchBeanDatas.get(i).getID();
		}
		ReqEvt evt = new ReqEvt(HttpEvent.Market_POST);
		// Only the content is URL-encoded, and it is appended directly after the command URL. The
		// token and the remind list are added as they are.
		evt.url_ = Utils.getUrlByEventType(HttpEvent.Market_POST) + URLEncoder.encode(content)
				+ "&token=" + token + "&remind=" + remind;
		evt.mHandler = reqhandler;
		DirectConnectManager.getInstance(2).dispatchMessage(evt, this);
	}
}
