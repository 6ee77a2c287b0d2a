/*
 * Feedback screen that sends a required comment and an optional contact string to the server as
 * URL query parameters. onCreate calls initHandler before any click listener can fire, so
 * reqhandler exists when getDataFromServer attaches it to the request event. The loading view is
 * shown when a request is dispatched and hidden by reqhandler on any reply. Success closes the
 * screen; failure only shows a toast.
 */
package com.calvedor;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.spton.news.R;
import com.calvedor.event.HttpEvent;
import com.calvedor.event.ReqFeedbackEvt;
import com.calvedor.event.RspFeedbackEvt;
import com.calvedor.net.DirectConnectManager;
import com.calvedor.utils.CommonTools;
import com.calvedor.utils.Global;
import com.calvedor.utils.Utils;

import java.net.URLEncoder;

/**
 * 意见反馈
 */
public class ProposaReportActivity extends Activity {
	
	
	private EditText emp_proposa_comment_input;
	private EditText emp_proposa_address_input;
	private ImageView emp_proposa_submit;
	private RelativeLayout emp_proposar_taskbar;
	private Button submit;
	private TextView taskbar_text;
	private String message;
	private LinearLayout PbLoading;
	/**
	 * Contact text as typed, untrimmed, unlike the feedback message.
	 */
	private String contactinfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.emp_proposareport);
		emp_proposa_comment_input = (EditText) findViewById(R.id.emp_proposa_comment_input);
		emp_proposa_address_input = (EditText) findViewById(R.id.emp_proposa_address_input);
		emp_proposar_taskbar = (RelativeLayout) findViewById(R.id.emp_proposar_taskbar);
		submit = (Button) findViewById(R.id.submit);
		taskbar_text = (TextView) findViewById(R.id.taskbar_text);
		taskbar_text.setText(R.string.setting_feedback);
		PbLoading = (LinearLayout) findViewById(R.id.PbLoading);
		initHandler();
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//向服务器发送意见和联系方式
				contactinfo = emp_proposa_address_input.getText().toString();
				message = emp_proposa_comment_input.getText().toString().trim();
			    // Whitespace-only feedback becomes empty after trimming and shows the "cannot be
			    // empty" toast instead of sending.
			    if(message != null && message.length() >0){
			    	// Shown before dispatch; only reqhandler hides it again.
			    	PbLoading.setVisibility(View.VISIBLE);
			    	getDataFromServer(message, contactinfo);
			    } else{
           		CommonTools.showShortToast(ProposaReportActivity.this, 
           				"意见反馈不能为空");
			    }
		
			}
		});
		//标题栏返回
		findViewById(R.id.titleExist).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProposaReportActivity.this.finish();
			}
		});
		//标题栏返回
		findViewById(R.id.titleExist1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProposaReportActivity.this.finish();
			}
		});
	}
	
	/**
	 * Null until initHandler runs in onCreate.
	 */
	public Handler reqhandler = null;
	// 初始化网络通信
	private void initHandler() {
		reqhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == HttpEvent.Market_FEEDBACK) {
					RspFeedbackEvt evt = (RspFeedbackEvt) msg.obj;
					// Any nonzero result shows a fixed failure text; the server's own message is
					// not shown.
					if(evt.getResultCode() == 0){//反馈成功
						CommonTools.showShortToast(ProposaReportActivity.this, "反馈成功");
						ProposaReportActivity.this.finish();
					}else{
						CommonTools.showShortToast(ProposaReportActivity.this, "反馈失败");
					}
				}
			   // Runs for every message, whatever its what value, so any reply hides the loading
			   // view.
			   PbLoading.setVisibility(View.GONE);
			}
		};
	}
	
	/**
	 * 向服务器提交反馈
	 */
	private void getDataFromServer(String conment,String contactinfo) {
		// Guards URLEncoder.encode below, which would otherwise receive null.
		if (contactinfo == null) {
			 contactinfo = "";
		} 
		// When no token is stored, the literal "1" is sent in its place.
		String token = Utils.getPreference(this, Global.TOKEN_CHAOTAO, "1");
		ReqFeedbackEvt special = new ReqFeedbackEvt();
		// The comment is appended directly after the base URL, then token and contact. Both texts
		// go through the one-argument URLEncoder.encode, which uses the platform default charset;
		// the token is appended as is.
		special.url_ = Utils.getUrlByEventType(HttpEvent.Market_FEEDBACK)
						+ URLEncoder.encode(conment)+"&token="+token+"&contact_info="+URLEncoder.encode(contactinfo);
		special.mHandler = reqhandler;
		special.isShowProgress_ = false;
		DirectConnectManager.getInstance(2).dispatchMessage(special, this);

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * 后退
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and consumes the key; every other key goes to the default
		// handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 如果返回键按下
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
