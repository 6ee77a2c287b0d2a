/*
 * Signs a user in with name and password, and links to registration and password reset. onClick
 * checks both fields, builds a Market_LOGIN URL from the encoded values and dispatches it.
 * reqhandler receives the RspLoginEvt on the main thread. On success it stores the token, nickname
 * and avatar in preferences, returns LOGIN_OK to the caller and closes the screen. The favorites
 * and my-comment screens read the same token key for their requests.
 */
package com.calvedor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.spton.news.R;
import com.calvedor.event.HttpEvent;
import com.calvedor.event.ReqLoginEvt;
import com.calvedor.event.RspLoginEvt;
import com.calvedor.net.DirectConnectManager;
import com.calvedor.utils.CommonTools;
import com.calvedor.utils.Global;
import com.calvedor.utils.Utils;

import java.net.URLEncoder;

public class LoginRegisterActivity extends Activity implements
		View.OnClickListener {
	/**
	 * The caller sees this result code when login succeeds; leaving with back keeps the platform's
	 * default cancelled result.
	 */
	public static final int LOGIN_OK = 100;

	private EditText username;
	private EditText password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_register);
		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
		findViewById(R.id.submit).setOnClickListener(this);
		findViewById(R.id.register).setOnClickListener(this);
		findViewById(R.id.forget_password).setOnClickListener(this);
	}

	private Handler reqhandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == HttpEvent.Market_LOGIN) {
				RspLoginEvt evt = (RspLoginEvt) msg.obj;
				// A nonzero code keeps the screen open and shows the server's own message as a
				// toast.
				if (evt.getResultCode() == 0) {
					Utils.savePreference(LoginRegisterActivity.this,
							Global.TOKEN_CHAOTAO, evt.getToken());
					Utils.savePreference(LoginRegisterActivity.this,
							"nick_name", evt.getNick_name());
					Utils.savePreference(LoginRegisterActivity.this,
							"header_pic", evt.getHeader_pic());
					// setResult has to come before finish, or the caller does not get LOGIN_OK.
					setResult(LOGIN_OK);
					finish();
				} else {
					CommonTools.showShortToast(LoginRegisterActivity.this,
							evt.getMsg());
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			String name = username.getText().toString().trim();
			String psw = password.getText().toString().trim();
			// Input made only of spaces is empty after trim, so it stops here with a toast.
			if (name.length() <= 0 || psw.length() <= 0) {
				CommonTools.showShortToast(this,
						getResources().getString(R.string.input_not_empty));
				break;
			}
			ReqLoginEvt evt = new ReqLoginEvt(HttpEvent.Market_LOGIN);
			// The name follows the base URL directly, and the password follows as its own
			// parameter. URLEncoder turns a password such as a&b into a%26b, so it is not split
			// into two parameters.
			evt.url_ = Utils.getUrlByEventType(HttpEvent.Market_LOGIN) + URLEncoder.encode(name)
					+ "&password=" + URLEncoder.encode(psw);
			evt.mHandler = reqhandler;
			evt.isShowProgress_ = false;
			DirectConnectManager.getInstance(2).dispatchMessage(evt, this);
			break;
		case R.id.register:
			startActivity(new Intent(this, PhoneNumRegisterActivity.class));
			break;
		case R.id.forget_password:
			startActivity(new Intent(this, PasswordResetActivity.class));
			break;
		default:
			break;
		}
	}
}
