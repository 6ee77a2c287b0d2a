/*
 * Tests the online question screen: the login redirect and its result, loading older chats by
 * pull-down, and sending. Chats are put straight into server.chats. The helpers read each row's
 * QAEntity chat_content and wait until the list holds exactly n items.
 */
package com.calvedor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.calvedor.bean.QAEntity;
import com.spton.news.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QAOnlineActivityTest extends ServerTestSupport {

	/**
	 * Each test assigns this before calling any helper.
	 */
	private QAOnlineActivity a;

	private ListView list() {
		return (ListView) a.findViewById(R.id.QAListView);
	}

	private String row(int i) {
		return ((QAEntity) list().getItemAtPosition(i)).chat_content;
	}

	private void rows(final int n) throws Exception {
		waitUntil(() -> list().getCount() == n);
	}

	private void send(String text) {
		((EditText) a.findViewById(R.id.questionContent)).setText(text);
		a.findViewById(R.id.send).performClick();
	}

	/**
	 * Sends a synthetic downward drag at x 50, from y 10 to 300, all stamped with the same time,
	 * to fire the list's pull action.
	 */
	private void pullDown() {
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200},
				{MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
			list().dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
		}
	}

	/**
	 * Message i gets id day+i, content text+i and is_send alternating 0 and 1. The seconds field
	 * is the single digit i, so times stay in order for n up to 10.
	 */
	private void addChats(String day, String text, int n) throws Exception {
		for (int i = 0; i < n; i++) {
			server.chats.add(new JSONObject().put("chat_id", day + i).put("user_id", "1").put("chat_content", text + i)
					.put("chat_time", "2024-" + day + " 08:00:0" + i).put("is_send", i % 2).put("replay_user_id", "0"));
		}
	}

	@Test
	public void loginThenLoadAndSend() throws Exception {
		a = Robolectric.buildActivity(QAOnlineActivity.class).setup().get();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		Intent login = shadowOf(a).getNextStartedActivity();
		assertEquals(LoginRegisterActivity.class.getName(), login.getComponent().getClassName());
		login("13800000001", "123456");
		// Returning LOGIN_OK for the login intent makes the screen load, using the token that
		// login() just saved.
		shadowOf(a).receiveResult(login, LoginRegisterActivity.LOGIN_OK, null);
		rows(5);
		assertEquals("你好，我想投稿一篇新闻。", row(0));
		assertEquals("明白了，谢谢！", row(4));

		send("如何修改昵称？");
		rows(6);
		assertEquals("如何修改昵称？", row(5));
		// The server starts with seven chats (see the last test), so the sent one is appended at
		// index 7.
		assertEquals("如何修改昵称？", server.chats.get(7).getString("chat_content"));
		// A successful send clears the input; on failure the last test shows the text is kept.
		assertEquals("", ((EditText) a.findViewById(R.id.questionContent)).getText().toString());
	}

	@Test
	public void pullLoadsOlderPagesAndStepsBackOnFailure() throws Exception {
		addChats("05-01", "旧", 7);
		login("13800000001", "123456");
		a = Robolectric.buildActivity(QAOnlineActivity.class).setup().get();
		// 7 added plus 5 existing make 12 chats. The first load shows 10, starting at 旧2, and the
		// pull brings in the two oldest.
		rows(10);
		assertEquals("旧2", row(0));
		pullDown();
		rows(12);
		assertEquals("旧0", row(0));
		assertEquals("旧2", row(2));
		assertEquals("明白了，谢谢！", row(11));

		pullDown();
		waitUntil(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
		// 9 older messages make a page 3 (the oldest one): the next pull must ask for page 3 again
		addChats("04-01", "更早", 9);
		// With 21 chats in pages of 10, page 3 holds only the oldest one, so the count goes from
		// 12 to 13.
		pullDown();
		rows(13);
		assertEquals("更早0", row(0));
		assertEquals("旧0", row(1));
	}

	@Test
	public void sendRejectsEmptyAndReportsFailure() throws Exception {
		login("13900000003", "abc123");
		a = Robolectric.buildActivity(QAOnlineActivity.class).setup().get();
		send("");
		assertEquals("请输入您想咨询的问题", ShadowToast.getTextOfLatestToast());
		// With tokens cleared the server refuses the send: the chat count stays at 7 and the input
		// keeps its text.
		server.tokens.clear();
		send("你好");
		waitUntil(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(7, server.chats.size());
		assertEquals("你好", ((EditText) a.findViewById(R.id.questionContent)).getText().toString());
	}
}
