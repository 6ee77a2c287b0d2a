/*
 * Exercises the personal screen when logged out, when logged in and after the server drops the
 * token, plus the screens its entries open. login from ServerTestSupport saves the token and
 * profile preferences before the activity is built, so the screen finds them when it starts. click
 * performs a view click and returns the next started intent, or null when nothing started. open
 * first asserts that intent's target class and then builds that activity with it, so click
 * followed by open follows the app's own navigation.
 */
package com.calvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvedor.utils.Global;
import com.calvedor.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarevia.ProfileActivity;
import com.spton.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonActivityTest extends ServerTestSupport {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * getNextStartedActivity takes the intent off the shadow's queue, so each call sees only what
	 * this click started; a null return lets tests assert that no screen opened.
	 */
	private static Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	private static <T extends Activity> T open(Class<T> c, Intent intent) {
		assertEquals(c.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/**
	 * Renders row i through the adapter with no recycled view. A plain TextView row yields its
	 * text; otherwise every child is cast to TextView and each text is followed by "|". For
	 * example, three children a, b and c give "a|b|c|".
	 */
	private static String row(ListView list, int i) {
		View v = list.getAdapter().getView(i, null, list);
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		String s = "";
		for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++) {
			s += ((TextView) ((ViewGroup) v).getChildAt(j)).getText() + "|";
		}
		return s;
	}

	/**
	 * Logs in before building, then waits until the favourite count leaves "0", which shows the
	 * server's counts were applied. It returns the controller so tests can drive the lifecycle.
	 */
	private ActivityController<PersonActivity> loggedIn(String user, String password) throws Exception {
		login(user, password);
		final ActivityController<PersonActivity> c = Robolectric.buildActivity(PersonActivity.class).setup();
		waitUntil(() -> !"0".equals(text(c.get(), R.id.keep)));
		return c;
	}

	@Test
	public void loggedOutEntriesAskForLogin() throws Exception {
		PersonActivity a = Robolectric.buildActivity(PersonActivity.class).setup().get();
		// The sleep gives any background request time to post its reply, and the single idle pass
		// delivers it, so a null toast shows that no answer arrived.
		Thread.sleep(300);
		waitUntil(() -> true);
		assertNull("no request, no answer", ShadowToast.getTextOfLatestToast());
		for (int id : new int[] { R.id.my_comment, R.id.collection_ly, R.id.personal_jifen, R.id.my_mission, R.id.qa }) {
			// Resetting before each entry stops the previous entry's toast from satisfying this
			// one.
			ShadowToast.reset();
			assertEquals(LoginRegisterActivity.class.getName(), click(a, id).getComponent().getClassName());
			assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		}
		assertEquals(LoginRegisterActivity.class.getName(), click(a, R.id.person_head).getComponent().getClassName());
		assertEquals(LoginRegisterActivity.class.getName(), click(a, R.id.login).getComponent().getClassName());
	}

	@Test
	public void loggedInShowsServerCountsAndNickName() throws Exception {
		PersonActivity a = loggedIn("13800000001", "123456").get();
		assertEquals("2", text(a, R.id.keep));
		assertEquals("2", text(a, R.id.comment));
		assertEquals("120", text(a, R.id.score));
		assertEquals("张三", text(a, R.id.login));
		// Once logged in, the name label starts no screen.
		assertNull(click(a, R.id.login));
	}

	@Test
	public void badTokenToastsServerMessageAndKeepsCounts() throws Exception {
		ActivityController<PersonActivity> c = loggedIn("13800000002", "654321");
		// Clearing the server's tokens makes the saved token invalid; pause and resume then
		// refetch, and the counts from the first load ("1", "1", "80") must stay.
		server.tokens.clear();
		c.pause().resume();
		waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", text(c.get(), R.id.keep));
		assertEquals("1", text(c.get(), R.id.comment));
		assertEquals("80", text(c.get(), R.id.score));
	}

	@Test
	public void zeroCountsToastInsteadOfOpening() throws Exception {
		// This user's counts stay at "0", so loggedIn would time out waiting for a change; the
		// test logs in directly and waits a fixed time instead.
		login("13900000003", "abc123");
		PersonActivity a = Robolectric.buildActivity(PersonActivity.class).setup().get();
		Thread.sleep(300);
		waitUntil(() -> true);
		for (int id : new int[] { R.id.my_comment, R.id.collection_ly, R.id.personal_jifen }) {
			ShadowToast.reset();
			assertNull(click(a, id));
			assertEquals("暂无内容", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void myCommentsListsTheUsersComments() throws Exception {
		final MyCommentActivity m = open(MyCommentActivity.class, click(loggedIn("13800000001", "123456").get(), R.id.my_comment));
		final ListView list = (ListView) m.findViewById(R.id.my_comment_list);
		waitUntil(() -> list.getAdapter().getCount() == 2);
		// Each row joins the title, content and time, each followed by "|".
		assertEquals("视频：春季花展吸引大批游客|花展太美了，周末一定去看看。|2024-05-21 12:30:00|", row(list, 0));
		assertEquals("市政府召开年度工作会议|会议内容很务实，期待落实。|2024-05-20 11:00:00|", row(list, 1));
	}

	@Test
	public void favouritesListTheUsersNewsTitles() throws Exception {
		FaveriteActivity f = open(FaveriteActivity.class, click(loggedIn("13800000001", "123456").get(), R.id.collection_ly));
		final ListView list = (ListView) f.findViewById(R.id.faverite_list);
		waitUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals("市政府召开年度工作会议", row(list, 0));
		assertEquals("视频：春季花展吸引大批游客", row(list, 1));
	}

	@Test
	public void pointsAndMissionOpenTheirPages() throws Exception {
		PersonActivity a = loggedIn("13800000001", "123456").get();
		// The token read back from preferences is the one login saved, and both H5 URLs end with
		// it as a query parameter.
		String token = Utils.getPreference(a, Global.TOKEN_CHAOTAO, "");
		H5Webview h = open(H5Webview.class, click(a, R.id.personal_jifen));
		assertEquals(server.baseUrl() + "/main/myIntegral?token=" + token,
				shadowOf((WebView) h.findViewById(R.id.webview)).getLastLoadedUrl());
		h = open(H5Webview.class, click(a, R.id.my_mission));
		assertEquals(server.baseUrl() + "/main/myTask?token=" + token,
				shadowOf((WebView) h.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals("我的任务", text(h, R.id.taskbar_text));
	}

	@Test
	public void settingsFeedbackAndProfile() throws Exception {
		PersonActivity a = loggedIn("13800000001", "123456").get();
		SettingsActivity s = open(SettingsActivity.class, click(a, R.id.setting));
		assertEquals(ProposaReportActivity.class.getName(), click(s, R.id.setting_feedback).getComponent().getClassName());
		// Pausing ImageLoader keeps the header load pending, so getLoadingUriForView still returns
		// its key. Splitting at the first "_" keeps only the URI part of that key.
		ImageLoader.getInstance().pause();
		ProfileActivity p = open(ProfileActivity.class, click(a, R.id.person_head));
		String loading = ImageLoader.getInstance().getLoadingUriForView((ImageView) p.findViewById(R.id.header_pic));
		ImageLoader.getInstance().resume();
		assertEquals("张三", text(p, R.id.nick_name));
		assertEquals(server.baseUrl() + "/uploads/a.png", loading.split("_")[0]);
	}

	@Test
	public void firstBackPressToastsExitHint() throws Exception {
		PersonActivity a = Robolectric.buildActivity(PersonActivity.class).setup().get();
		// A single back press only shows the hint toast and does not finish the activity.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再点击一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}
}
