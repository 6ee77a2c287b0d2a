/*
 * Registration screen that validates invite code, username, nickname, city and a twice-typed
 * password, then posts them as JSON. It can also request a verification code for the number typed
 * in the username field. Clicks go through onClick, which calls getVerifyCode, submit or
 * showCitySelectDialog. Both network requests are dispatched through DirectConnectManager, and
 * their replies come back to reqhandler, which tells them apart by msg.what. The city dialog fills
 * cityEntries and selectedNum, which submit reads, so a city has to be chosen from the loaded list
 * before registration sends anything. startCount runs a background thread that posts one countdown
 * tick per second to countHandler, which re-enables the code button at zero.
 */
package com.calvedor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.spton.news.R;
import com.calvedor.base.BaseActivity;
import com.calvedor.event.HttpEvent;
import com.calvedor.event.ReqGetVerifyCodeEvt;
import com.calvedor.event.ReqRegisterEvt;
import com.calvedor.event.RspGetVerifyCodeEvt;
import com.calvedor.event.RspRegisterEvt;
import com.calvedor.net.DirectConnectManager;
import com.calvedor.net.DirectHttp;
import com.calvedor.utils.CommonTools;
import com.calvedor.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumRegisterActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView back;
	private TextView titleExist1;
	private TextView submit, sendAgain;
	private EditText inviteCode, username, usernickname, psw, psws;
	private TextView city;
	/**
	 * Holds the username text captured at the moment a verification code is requested.
	 */
	private String phoneNumStr;

	/**
	 * City names from the last successful city-list response; null until one arrives, and submit
	 * sends nothing while it is null.
	 */
	private String[] cityEntries;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phonenum_register);
		initViews();
	}
	private void initViews() {
		// The view with id phoneNum acts as the city selector: tapping it opens the city dialog,
		// and its text is checked as the city name on submit.
		city = (TextView) findViewById(R.id.phoneNum);
		username = (EditText) findViewById(R.id.username);
		usernickname = (EditText) findViewById(R.id.usernickname);
		// The field bound to the verifyCode view supplies the value sent as invite_code.
		inviteCode = (EditText) findViewById(R.id.verifyCode);
		psw = (EditText) findViewById(R.id.psw);
		psws = (EditText) findViewById(R.id.psws);

		submit = (TextView) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		sendAgain = (TextView) findViewById(R.id.getVerifyCode);
		sendAgain.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		titleExist1 = (TextView) findViewById(R.id.titleExist1);
		titleExist1.setOnClickListener(this);
		city.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleExist1:
			finish();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.phoneNum:
			showCitySelectDialog();
			break;
		case R.id.getVerifyCode:
			// The username field doubles as the phone number for the verification-code request.
			phoneNumStr = username.getText().toString();
			getVerifyCode(phoneNumStr);
			break;
		case R.id.submit:
			String cityName = city.getText().toString().trim();
			String usernam = username.getText().toString().trim();
			String usernicknam = usernickname.getText().toString().trim();
			String psw1 = psw.getText().toString().trim();
			String psws1 = psws.getText().toString().trim();
			String inviteCodeStr = inviteCode.getText().toString().trim();

			// Checks run in a fixed order and stop at the first empty field, so each tap shows at
			// most one toast.
			if (inviteCodeStr == null || inviteCodeStr.length() <= 0) {
				CommonTools.showShortToast(this, "邀请码不能为空");
				break;
			}
			if (usernam == null || usernam.length() <= 0) {
				CommonTools.showShortToast(this, "用户名不能为空");
				break;
			}
			if (usernicknam == null || usernicknam.length() <= 0) {
				CommonTools.showShortToast(this, "昵称不能为空");
				break;
			}
			if (cityName == null || cityName.length() <= 0) {
				CommonTools.showShortToast(this, "所在地市不能为空");
				break;
			}
			if (psw1 == null || psw1.length() <= 0) {
				CommonTools.showShortToast(this, "密码不能为空");
				break;
			}
			if (psws1 == null || psws1.length() <= 0) {
				CommonTools.showShortToast(this, "密码不能为空");
				break;
			}
			// Both passwords are compared after trimming, so "abc " and "abc" count as equal.
			if (!psw1.equals(psws1)) {
				CommonTools.showShortToast(this, "两次输入的密码不一致");
				break;
			}
			submit(inviteCodeStr, usernam, usernicknam, cityName, psw1);
			break;

		default:
			break;
		}
	}

	/**
	 * Handles replies to both request types. A failed verify-code request shows only the server
	 * message, while a successful registration shows the success text and closes the screen.
	 */
	private Handler reqhandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == HttpEvent.Market_GET_VERIFYCODE) {
				RspGetVerifyCodeEvt evt = (RspGetVerifyCodeEvt) msg.obj;
				if (evt.getResultCode() != 0) {
					CommonTools.showShortToast(PhoneNumRegisterActivity.this,
							evt.getMsg());
				}
			}
			if (msg.what == HttpEvent.Market_REGISTER) {
				RspRegisterEvt evt = (RspRegisterEvt) msg.obj;
				if (evt.getResultCode() == 0) {
					CommonTools
							.showShortToast(
									PhoneNumRegisterActivity.this,
									getResources().getString(
											R.string.register_success));
					finish();
				} else {
					CommonTools.showShortToast(PhoneNumRegisterActivity.this,
							evt.getMsg());
				}
			}
		};
	};

	private void getVerifyCode(String phoneNum) {
		// Only the length is checked: any 11-character input passes, even one containing letters,
		// and 10 or 12 characters show the not-legal toast.
		if (phoneNum != null && phoneNum.length() == 11) {

			ReqGetVerifyCodeEvt special = new ReqGetVerifyCodeEvt();
			// The phone number is appended directly after the event's base URL, followed by a
			// fixed type=1 parameter.
			special.url_ = Utils.getUrlByEventType(HttpEvent.Market_GET_VERIFYCODE) + phoneNum + "&type=1";
			special.mHandler = reqhandler;
			special.isShowProgress_ = false;
			DirectConnectManager.getInstance(2)
					.dispatchMessage(special, this);
			// The countdown starts as soon as the request is dispatched, not on a reply, so the
			// button stays disabled for the full countdown whatever the server answers.
			startCount();
		} else {
			CommonTools.showShortToast(this,
					getResources().getString(R.string.input_phone_num_not_legal));
		}
	}

	private void submit(String inviteCodeStr, String usernam, String usernicknam,
			String cityName, String password) {
		// If the city list has never loaded, no request is built and no message is shown.
		if (cityEntries != null) {
			JSONObject data = new JSONObject();
			try {
				data.put("invite_code", inviteCodeStr);
				data.put("user_name", usernam);
				data.put("nick_name", usernicknam);
				// The city sent is read from cityEntries at selectedNum rather than from the
				// cityName argument; the two match when the label was set by the dialog.
				data.put("city", cityEntries[selectedNum]);
				data.put("password", password);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			ReqRegisterEvt special = new ReqRegisterEvt(data.toString());
			special.url_ = Utils.getUrlByEventType(HttpEvent.Market_REGISTER);
			special.mHandler = reqhandler;
			special.isShowProgress_ = false;
			// The JSON string passed to the ReqRegisterEvt constructor is sent with POST, unlike
			// the verify-code request.
			special.httpMethod_ = DirectHttp.HttpMethod.POST;
			DirectConnectManager.getInstance(2)
					.dispatchMessage(special, this);
		}

	}

	private void startCount() {
		// Removing the listener blocks repeat requests until countHandler restores it on the zero
		// tick.
		sendAgain.setOnClickListener(null);
		new Thread() {
			public void run() {
				// Posts 61 ticks (60 down to 0), one per second. It stops early once the activity
				// is destroyed, in which case the zero tick never arrives.
				for (int i = 60; i >= 0 && !isDestroyed(); i--) {
					countHandler.sendEmptyMessage(i);
					try {
						// Interruptions are swallowed and the loop simply continues.
						Thread.sleep(1000);
					} catch (Exception e) {
					}
				}
			};
		}.start();
	}

	private Handler countHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The countdown text is set on every tick; on the zero tick it is immediately replaced
			// by the retry label.
			String hint = String.valueOf(msg.what) + "秒后重新获取";
			sendAgain.setText(hint);
			if (msg.what == 0) {
				sendAgain.setText("重新获取");
				sendAgain.setOnClickListener(PhoneNumRegisterActivity.this);
			}
		};
	};

	/**
	 * Index into cityEntries. It starts at 0, is pre-checked in the dialog, and picks the city
	 * that submit sends.
	 */
	private int selectedNum = 0;

	private void showCitySelectDialog() {
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("请稍后...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();

		String url = "http://www.news-portal.example/site/wp-admin/web/index.php?action=getUserCityList";
		HttpUtils http = new HttpUtils();
		// A cache expiry of 0 makes every dialog opening fetch the list again instead of reusing a
		// cached reply.
		http.configCurrentHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onFailure(HttpException error, String message) {
				// On a network failure the spinner is dismissed with no message shown.
				progressDialog.dismiss();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonObj = new JSONObject(responseInfo.result);
					// A missing "code" key throws a JSONException, which the catch below turns
					// into the failure toast.
					int errorNo = jsonObj.getInt("code");
					if (errorNo != 0) {
						CommonTools.showShortToast(
								PhoneNumRegisterActivity.this, "获取城市失败");
					} else {
						JSONArray tempArr = jsonObj.getJSONArray("data");
						// With an empty array, cityEntries keeps its earlier contents (null on the
						// first load) and the copy loop runs zero times.
						if (tempArr.length() > 0) {
							cityEntries = new String[tempArr.length()];
						}
						for (int i = 0; i < tempArr.length(); i++) {
							cityEntries[i] = tempArr.getString(i);
						}

						// The dialog opens with selectedNum pre-checked, so reopening it shows the
						// previous choice.
						new AlertDialog.Builder(PhoneNumRegisterActivity.this)
								.setTitle("请选所在地市")
								.setSingleChoiceItems(cityEntries,
										selectedNum,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Updating the index and the label together keeps
												// what is shown in step with what submit sends.
												selectedNum = which;
												city.setText(cityEntries[selectedNum]);
												dialog.dismiss();
											}
										}).show();
					}
					// Reached on both the success and error-code branches, so the spinner closes
					// either way.
					progressDialog.dismiss();
				} catch (JSONException e) {
					e.printStackTrace();
					CommonTools.showShortToast(
							PhoneNumRegisterActivity.this, "获取城市失败");
					progressDialog.dismiss();
				}
			}
		});
	}
}
