/*
 * Robolectric tests drive the login, register and password-reset screens against the server from
 * ServerTestSupport. They type into fields, click, and wait for a toast or for the screen to
 * finish, then check the server's users, tokens and SMS codes and the locally saved preferences.
 * The tests expect that server to start with three users.
 */
package com.calvedor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.calvedor.utils.Global;
import com.calvedor.utils.Utils;
import com.spton.news.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTestSupport {

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * The toast count is read before the click, and the helper waits until it rises. Replies
	 * arrive asynchronously, and this keeps an earlier toast from being returned as the answer to
	 * this click.
	 */
	private static String toastOnClick(Activity a, int id) throws Exception {
		final int n = ShadowToast.shownToastCount();
		a.findViewById(id).performClick();
		waitUntil(() -> ShadowToast.shownToastCount() > n);
		return ShadowToast.getTextOfLatestToast();
	}

	private static LoginRegisterActivity loginScreen(String name, String psw) {
		LoginRegisterActivity a = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
		type(a, R.id.username, name);
		type(a, R.id.password, psw);
		return a;
	}

	@Test
	public void loginSavesUserAndCloses() throws Exception {
		// The password contains &, +, # and %, so it only matches on the server if it arrives
		// unaltered.
		server.users.get(0).put("password", "ab&c+d#e%1");
		final LoginRegisterActivity a = loginScreen("13800000001", "ab&c+d#e%1");
		a.findViewById(R.id.submit).performClick();
		// Login finishes asynchronously, so the test waits for finish before reading the result
		// code and the preferences.
		waitUntil(a::isFinishing);
		assertEquals(LoginRegisterActivity.LOGIN_OK, shadowOf(a).getResultCode());
		// The token saved locally must be one the server issued for this user name.
		assertEquals("13800000001", server.tokens.get(Utils.getPreference(a, Global.TOKEN_CHAOTAO, "")));
		assertEquals("张三", Utils.getPreference(a, "nick_name", ""));
		assertEquals("uploads/a.png", Utils.getPreference(a, "header_pic", ""));
	}

	@Test
	public void loginRefusals() throws Exception {
		// An empty password is refused before any request is sent. "654321" then reaches the
		// server and is refused there, and no token is saved.
		LoginRegisterActivity a = loginScreen("13800000001", "");
		assertEquals("输入不能为空", toastOnClick(a, R.id.submit));
		type(a, R.id.password, "654321");
		assertEquals("用户名或密码错误", toastOnClick(a, R.id.submit));
		assertFalse(a.isFinishing());
		assertEquals("", Utils.getPreference(a, Global.TOKEN_CHAOTAO, ""));
	}

	@Test
	public void loginLinksToRegisterAndReset() {
		LoginRegisterActivity a = loginScreen("", "");
		// getNextStartedActivity pops the started intents in order, so each click is checked
		// against its own target.
		a.findViewById(R.id.register).performClick();
		assertEquals(PhoneNumRegisterActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.forget_password).performClick();
		assertEquals(PasswordResetActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	private PhoneNumRegisterActivity register(String invite, String name, int city) throws Exception {
		PhoneNumRegisterActivity a = Robolectric.buildActivity(PhoneNumRegisterActivity.class).setup().get();
		a.findViewById(R.id.phoneNum).performClick();
		// The city picker first shows a progress dialog while the cities load. Once it is
		// replaced, the list dialog must offer four cities.
		waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(4, d.getListView().getCount());
		shadowOf(d).clickOnItem(city);
		type(a, R.id.verifyCode, invite);
		type(a, R.id.username, name);
		type(a, R.id.usernickname, "小明");
		type(a, R.id.psw, "111111");
		type(a, R.id.psws, "111111");
		return a;
	}

	@Test
	public void registerCreatesUserWhoCanLogIn() throws Exception {
		// City index 2 shows as "广州". The new user is appended after the three starting users at
		// index 3.
		PhoneNumRegisterActivity a = register("NEWS8888", "13700000009", 2);
		assertEquals("广州", ((TextView) a.findViewById(R.id.phoneNum)).getText().toString());
		assertEquals("注册成功", toastOnClick(a, R.id.submit));
		assertTrue(a.isFinishing());
		JSONObject u = server.users.get(3);
		assertEquals("13700000009", u.getString("user_name"));
		assertEquals("小明", u.getString("nick_name"));
		assertEquals("广州", u.getString("city"));
		// The login helper throws on a refused login, so getting past it proves the new account
		// works.
		login("13700000009", "111111");
	}

	@Test
	public void registerChecksInOrder() throws Exception {
		PhoneNumRegisterActivity a = Robolectric.buildActivity(PhoneNumRegisterActivity.class).setup().get();
		// The checks fire in this order: invite code, user name, nick name, city, password,
		// confirmation, then the match between them. Each step fills in one more field to reach
		// the next message.
		assertEquals("邀请码不能为空", toastOnClick(a, R.id.submit));
		type(a, R.id.verifyCode, "INV2024");
		assertEquals("用户名不能为空", toastOnClick(a, R.id.submit));
		type(a, R.id.username, "13700000009");
		assertEquals("昵称不能为空", toastOnClick(a, R.id.submit));
		type(a, R.id.usernickname, "小明");
		assertEquals("所在地市不能为空", toastOnClick(a, R.id.submit));
		a = register("INV2024", "13700000009", 0);
		// Either password field left empty gives the same message.
		type(a, R.id.psw, "");
		assertEquals("密码不能为空", toastOnClick(a, R.id.submit));
		type(a, R.id.psw, "111111");
		type(a, R.id.psws, "");
		assertEquals("密码不能为空", toastOnClick(a, R.id.submit));
		type(a, R.id.psws, "222222");
		assertEquals("两次输入的密码不一致", toastOnClick(a, R.id.submit));
		// None of the refused attempts added a user.
		assertEquals(3, server.users.size());
	}

	@Test
	public void registerShowsServerRefusals() throws Exception {
		PhoneNumRegisterActivity a = register("INV2024", "13800000002", 1);
		// An existing user name is refused first. With a bad invite code and a new name, the
		// invite code is what gets refused.
		assertEquals("用户名已存在", toastOnClick(a, R.id.submit));
		type(a, R.id.verifyCode, "BAD");
		type(a, R.id.username, "13700000009");
		assertEquals("邀请码无效", toastOnClick(a, R.id.submit));
		assertFalse(a.isFinishing());
		assertEquals(3, server.users.size());
	}

	private PasswordResetActivity reset(String code, String psw) {
		PasswordResetActivity a = Robolectric.buildActivity(PasswordResetActivity.class).setup().get();
		type(a, R.id.phoneNum, "13800000002");
		type(a, R.id.verifyCode, code);
		type(a, R.id.oldpassword, "654321");
		type(a, R.id.newpassword, psw);
		type(a, R.id.psw, psw);
		return a;
	}

	@Test
	public void resetWithSmsCodeChangesPassword() throws Exception {
		PasswordResetActivity a = reset("", "newpass");
		// The verify-code request makes the server store a code for the number, and the test types
		// that code back.
		a.findViewById(R.id.getVerifyCode).performClick();
		waitUntil(() -> server.smsCodes.containsKey("13800000002"));
		type(a, R.id.verifyCode, server.smsCodes.get("13800000002"));
		assertEquals("密码重置成功", toastOnClick(a, R.id.submit));
		assertTrue(a.isFinishing());
		login("13800000002", "newpass");
		// The old password must no longer work. The helper's JSONException marks the refused
		// login.
		try {
			login("13800000002", "654321");
			fail();
		} catch (JSONException e) {
		}
	}

	@Test
	public void resetVerifyCodeRefusals() throws Exception {
		PasswordResetActivity a = reset("", "x");
		type(a, R.id.phoneNum, "1380000000");
		// A ten-digit number is refused by length. An eleven-digit number with no account is
		// refused as unregistered, and no SMS code is stored for either.
		assertEquals("请输入11位手机号", toastOnClick(a, R.id.getVerifyCode));
		type(a, R.id.phoneNum, "13700000000");
		assertEquals("该手机号未注册", toastOnClick(a, R.id.getVerifyCode));
		assertTrue(server.smsCodes.isEmpty());
	}

	@Test
	public void resetSubmitRefusals() throws Exception {
		server.smsCodes.put("13800000002", "123456");
		// The stored code is "123456" while "654321" is typed, so the final submit passes the
		// local checks and fails on the server.
		PasswordResetActivity a = reset("654321", "newpass");
		type(a, R.id.oldpassword, "");
		assertEquals("输入不能为空", toastOnClick(a, R.id.submit));
		type(a, R.id.oldpassword, "654321");
		type(a, R.id.psw, "other");
		assertEquals("两次输入的密码不一致,请重新输入", toastOnClick(a, R.id.submit));
		type(a, R.id.psw, "newpass");
		assertEquals("密码重置失败", toastOnClick(a, R.id.submit));
		assertFalse(a.isFinishing());
		// The password is unchanged, so the old one still logs in.
		login("13800000002", "654321");
	}
}
