/*
 * Drives the feedback screen under Robolectric against the per-test news server from
 * ServerTestSupport. Each test fills the comment and contact inputs, clicks submit, then pumps the
 * main looper with waitUntil until the asynchronous reply shows as a toast or finishes the
 * activity. The first test checks the fields the server recorded. The second checks that blank
 * text is rejected, and that a request to a port with nothing listening keeps the screen open and
 * stores nothing.
 */
package com.calvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.calvedor.utils.Global;
import com.spton.news.R;

import java.net.ServerSocket;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends ServerTestSupport {

	/**
	 * Each call builds and fully starts a fresh activity, and the click only starts the request,
	 * so callers must wait for the outcome themselves.
	 */
	private ProposaReportActivity submit(String text, String contact) {
		ProposaReportActivity activity = Robolectric.buildActivity(ProposaReportActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.emp_proposa_comment_input)).setText(text);
		((EditText) activity.findViewById(R.id.emp_proposa_address_input)).setText(contact);
		activity.findViewById(R.id.submit).performClick();
		return activity;
	}

	@Test
	public void feedbackIsStoredAndScreenCloses() throws Exception {
		// The ampersand must come back unchanged in the stored content, showing the text reaches
		// the server whole.
		final ProposaReportActivity activity = submit("字太小了 & 看不清", "13800000001");
		waitUntil(() -> activity.isFinishing());
		assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
		Map<String, String> stored = server.feedbacks.get(0);
		assertEquals("字太小了 & 看不清", stored.get("content"));
		assertEquals("13800000001", stored.get("contact_info"));
		assertEquals("1", stored.get("token"));
	}

	@Test
	public void emptyOrUnansweredFeedbackKeepsTheScreen() throws Exception {
		// Whitespace-only text is rejected at once, so the toast is checked without waiting.
		ProposaReportActivity activity = submit("   ", "");
		assertEquals("意见反馈不能为空", ShadowToast.getTextOfLatestToast());

		// Binding port 0 and then closing the socket leaves a local port with nothing listening,
		// so the second activity's request fails to connect.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		Global.Url_server_base_ = "http://localhost:" + closed.getLocalPort();
		activity = submit("建议", "");
		waitUntil(() -> "反馈失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		assertTrue(server.feedbacks.isEmpty());
	}
}
