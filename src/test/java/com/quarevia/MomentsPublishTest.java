package com.quarevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvedor.ServerTestSupport;
import com.calvedor.utils.Global;
import com.calvedor.utils.Utils;
import com.spton.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MomentsPublishTest extends ServerTestSupport {

	private static ListView search(SearchcontactActivity s, String key) throws Exception {
		((EditText) s.findViewById(R.id.search_layout)).setText(key);
		final ListView list = (ListView) s.findViewById(R.id.search_detail_list);
		waitUntil(() -> list.getAdapter() != null);
		shadowOf(list).populateItems();
		return list;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void publishesWithRemindedContacts() throws Exception {
		login("13800000001", "123456");
		MomentsPublishActivity publish = Robolectric.buildActivity(MomentsPublishActivity.class).setup().get();
		publish.findViewById(R.id.publish).performClick();
		assertEquals("动态内容不能为空", ShadowToast.getTextOfLatestToast());

		publish.findViewById(R.id.remind).performClick();
		Intent next = shadowOf(publish).getNextStartedActivity();
		assertEquals(SearchcontactActivity.class.getName(), next.getComponent().getClassName());
		SearchcontactActivity s = Robolectric.buildActivity(SearchcontactActivity.class, next).setup().get();
		ListView list = search(s, "138");
		assertEquals(2, list.getCount());
		shadowOf(list).clickFirstItemContainingText("张三");
		shadowOf(list).clickFirstItemContainingText("李四");
		s.findViewById(R.id.tv_save).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
		assertTrue(s.isFinishing());

		shadowOf(publish).receiveResult(next, Activity.RESULT_OK, null);
		assertEquals("张三,李四", text(publish, R.id.remind_names));
		((EditText) publish.findViewById(R.id.content_input)).setText("今天 天气好&晴");
		publish.findViewById(R.id.publish).performClick();
		waitUntil(publish::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.posts.size());
		assertEquals("今天 天气好&晴", server.posts.get(0).get("content"));
		assertEquals("1", server.posts.get(0).get("user_id"));
		assertEquals("1,2", server.posts.get(0).get("remind"));
	}

	@Test
	public void searchChecksChosenAndSaveAddsOnlyNewOnes() throws Exception {
		login("13800000001", "123456");
		MomentsPublishActivity publish = Robolectric.buildActivity(MomentsPublishActivity.class).setup().get();
		SearchBean chosen = new SearchBean();
		chosen.setID("2");
		publish.SearchBeanDatas.add(chosen);
		SearchcontactActivity s = Robolectric.buildActivity(SearchcontactActivity.class).setup().get();
		ListView list = search(s, "1");
		assertEquals(3, list.getCount());
		SearchAdapter adapter = (SearchAdapter) list.getAdapter();
		for (SearchBean b : adapter.getDatas()) {
			assertEquals(b.getID().equals("2"), b.getIscheck());
		}
		shadowOf(list).clickFirstItemContainingText("王小五");
		s.findViewById(R.id.tv_save).performClick();
		assertEquals(2, publish.SearchBeanDatas.size());
		assertEquals("3", publish.SearchBeanDatas.get(1).getID());
	}

	@Test
	public void failuresToastAndHistoryClears() throws Exception {
		Utils.savePreference(context(), Global.SEARCH_HISTORY, "张三#李四");
		MomentsPublishActivity publish = Robolectric.buildActivity(MomentsPublishActivity.class).setup().get();
		SearchcontactActivity s = Robolectric.buildActivity(SearchcontactActivity.class).setup().get();
		((EditText) s.findViewById(R.id.search_layout)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		s.findViewById(R.id.clear_history).performClick();
		assertEquals("", Utils.getPreference(context(), Global.SEARCH_HISTORY, "x"));

		((EditText) s.findViewById(R.id.search_layout)).setText("李");
		waitUntil(() -> "发布动态失败".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
		((EditText) publish.findViewById(R.id.content_input)).setText("内容");
		publish.findViewById(R.id.publish).performClick();
		waitUntil(() -> "发布动态失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(publish.isFinishing());
		assertTrue(server.posts.isEmpty());
	}
}
