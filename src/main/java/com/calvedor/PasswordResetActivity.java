/*
 * Lets a user reset a password by phone. One button asks the server to send a verification code to
 * an 11-character number, and the submit button posts the number, the code and the new password.
 * Both requests are built as event objects, given the shared reqhandler and dispatched through
 * DirectConnectManager. Replies come back to that handler as Messages whose what field names the
 * event type. A failed code request shows the server's message, a successful reset shows a success
 * toast and closes the screen, and a failed reset shows a fail toast.
 */
package com.calvedor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.spton.news.R;
import com.calvedor.base.BaseActivity;
import com.calvedor.event.HttpEvent;
import com.calvedor.event.ReqGetVerifyCodeEvt;
import com.calvedor.event.ReqPasswordResetEvt;
import com.calvedor.event.RspGetVerifyCodeEvt;
import com.calvedor.event.RspPasswordResetEvt;
import com.calvedor.net.DirectConnectManager;
import com.calvedor.net.DirectHttp;
import com.calvedor.utils.CommonTools;
import com.calvedor.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordResetActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView titleExist1;
	private TextView submit;
	private EditText phoneNum;
	private EditText verifyCode;
	private EditText oldpassword;
	private EditText newpassword;
	private EditText psw;
	private ImageView back;
	private String phoneNumStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_psword_reset);

		initViews();
	}

	/**
	 * Receives the replies to both requests. msg.obj is cast to the response class that matches
	 * msg.what, so each event code must arrive with its own response type.
	 */
	private Handler reqhandler = new Handler() {
		public void handleMessage(Message msg) {

			// 1034: verify code request
			if (msg.what == HttpEvent.Market_GET_VERIFYCODE) {
				RspGetVerifyCodeEvt evt = (RspGetVerifyCodeEvt) msg.obj;
				// A zero result code means the code was sent, and nothing is shown; any other code
				// shows the server's message.
				if (evt.getResultCode() != 0) {
					CommonTools.showShortToast(PasswordResetActivity.this,
							evt.getMsg());
				}
			}

			// 1038: password reset request
			if (msg.what == HttpEvent.Market_PASSWORD_RESET) {
				RspPasswordResetEvt evt = (RspPasswordResetEvt) msg.obj;
				if (evt.getResultCode() == 0) {
					CommonTools.showShortToast(
							PasswordResetActivity.this,
							PasswordResetActivity.this.getResources()
									.getString(R.string.password_reset_success));
					// The screen closes only on a zero result code, so on failure the form stays
					// filled in and the user can retry.
					finish();
				} else {
					CommonTools.showShortToast(
							PasswordResetActivity.this,
							PasswordResetActivity.this.getResources()
									.getString(R.string.password_reset_fail));
				}
			}
		}

	};

	private void initViews() {
		TextView taskbar_Title = (TextView) this
				.findViewById(R.id.emp_taskbar_text);
		taskbar_Title.setText("密码重置");

		phoneNum = (EditText) this.findViewById(R.id.phoneNum);
		oldpassword = (EditText) this.findViewById(R.id.oldpassword);
		newpassword = (EditText) this.findViewById(R.id.newpassword);
		verifyCode = (EditText) this.findViewById(R.id.verifyCode);
		psw = (EditText) this.findViewById(R.id.psw);
		submit = (TextView) this.findViewById(R.id.submit);
		submit.setOnClickListener(this);
		// The verify-code button is not kept in a field; only its click listener is needed.
		this.findViewById(R.id.getVerifyCode).setOnClickListener(this);
		back = (ImageView) this.findViewById(R.id.back);
		back.setOnClickListener(this);
		titleExist1 = (TextView) this.findViewById(R.id.titleExist1);
		titleExist1.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titleExist1:
			finish();
			break;

		case R.id.back:
			finish();
			break;

		case R.id.getVerifyCode:
			// The raw text is used without trimming, so spaces around the number count toward the
			// 11-character check in getVerifyCode.
			phoneNumStr = phoneNum.getText().toString();
			getVerifyCode(phoneNumStr);
			break;

		case R.id.submit:
			submit(oldpassword.getText().toString().trim(), newpassword
					.getText().toString().trim(), psw.getText().toString()
					.trim());
			break;

		default:
			break;
		}

	}

	private void getVerifyCode(String phoneNum) {
		// Only the length is checked. Any 11-character input such as 12345678901 passes, while 10
		// or 12 characters show the not-legal toast and send nothing.
		if (phoneNum != null && phoneNum.length() == 11) {
			ReqGetVerifyCodeEvt evt = new ReqGetVerifyCodeEvt();
			// The URL for this event type is used as a prefix, and the number and a type=2
			// parameter are appended to it, so that prefix must end ready to take the number.
			evt.url_ = Utils
					.getUrlByEventType(HttpEvent.Market_GET_VERIFYCODE)
					+ phoneNum + "&type=2";
			evt.mHandler = reqhandler;
			evt.isShowProgress_ = false;

			DirectConnectManager.getInstance(2).dispatchMessage(
					evt, this);
		} else {
			CommonTools.showShortToast(
					this,
					getResources().getString(
							R.string.input_phone_num_not_legal));
		}
	}

	private void submit(String old, String new2, String psw) {
		// All three password fields must be non-empty after trimming; otherwise the
		// input-not-empty toast is shown and nothing is sent.
		if (old != null && new2 != null && psw != null
				&& old.length() != 0 && new2.length() != 0
				&& psw.length() != 0) {
			// The new password and its confirmation must match exactly. The old password is only
			// checked for being non-empty and is not put into the request.
			if (!new2.equals(psw)) {
				CommonTools.showShortToast(this, "两次输入的密码不一致,请重新输入");
			} else {
				JSONObject mJsonObj = new JSONObject();
				try {
					// The number is read from the field again here rather than from phoneNumStr,
					// so any edit made after requesting the code is what gets sent.
					mJsonObj.put("telphone", phoneNum.getText().toString());
					mJsonObj.put("code", verifyCode.getText().toString().trim());
					mJsonObj.put("password", psw);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ReqPasswordResetEvt evt = new ReqPasswordResetEvt(
						mJsonObj.toString());
				evt.url_ = Utils
						.getUrlByEventType(HttpEvent.Market_PASSWORD_RESET);
				evt.mHandler = reqhandler;
				evt.isShowProgress_ = false;
				// Unlike the code request, this one uses POST and carries the JSON built above.
				evt.httpMethod_ = DirectHttp.HttpMethod.POST;

				DirectConnectManager.getInstance(2)
						.dispatchMessage(evt, this);
			}
		} else {
			CommonTools.showShortToast(this, this.getResources().getString(
					R.string.input_not_empty));
		}

	}

	/**
	 * Starts a background thread that sleeps one second per pass for 61 passes, as time goes from
	 * 60 down past 0, without touching any view.
	 */
	private void startCount() {
		Thread thread = new Thread() {
			public void run() {
				int time = 60;
				while (time >= 0) {
					time--;
					try {
						Thread.sleep(1000);
					} catch (Exception e) {

					}
				}
			}
		};
		thread.start();
	}

}
