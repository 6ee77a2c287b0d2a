/*
 * Tests the news list with speech playback and its VoicePlayListAdapter against the server's news
 * entries. Tests edit those entries through post(id) before open(). open() then waits until five
 * row views are laid out, and the helpers read them by child index. Row 0 holds the carousel of
 * top stories. Clicking a text row fetches the story and speaks its content, clicking the video
 * row starts a video intent, and the playing row is marked through its right_text view.
 */
package com.calvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.calvedor.adapter.VoicePlayListAdapter;
import com.calvedor.bean.NewsEntity;
import com.calvedor.utils.Global;
import com.calvedor.view.ChildViewPager;
import com.spton.news.R;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/**
 * The tall screen qualifier gives room for all rows to be laid out, since getChildAt only returns
 * views the list has laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class TtsActivityTest extends ServerTestSupport {

	private TtsActivity activity;
	private ListView list;

	/**
	 * Linear search of the server's news by post_id; returns null if absent.
	 */
	private JSONObject post(String id) throws Exception {
		for (JSONObject n : server.news) if (n.getString("post_id").equals(id)) return n;
		return null;
	}

	private void open() throws Exception {
		activity = Robolectric.buildActivity(TtsActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.voice_list);
		waitUntil(() -> list.getChildCount() == 5);
	}

	/**
	 * Child index equals list position only while the list is unscrolled.
	 */
	private View row(int i, int id) {
		return list.getChildAt(i).findViewById(id);
	}

	private String text(int i, int id) {
		return ((TextView) row(i, id)).getText().toString();
	}

	/**
	 * Returns null while no TextToSpeech instance exists, which lets a test assert that nothing
	 * was spoken.
	 */
	private String spoken() {
		return ShadowTextToSpeech.getLastTextToSpeechInstance() == null ? null
				: shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
	}

	/**
	 * Raw touch events 10 ms apart reach the view's own touch handling as a short tap, which
	 * performClick would bypass.
	 */
	private void tap(View v) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	@Test
	public void listsRowsWithTopStoriesInCarousel() throws Exception {
		// Row 4 is post 105 (see the speech test); with its source set to the text "null", the row
		// shows a different label instead.
		post("105").put("source", "null");
		open();
		assertEquals(View.VISIBLE, row(0, R.id.item_viewpage_layout).getVisibility());
		assertEquals("市政府召开年度工作会议", text(0, R.id.viewpage_image_text));
		// Two indicator children mean two stories are in the carousel.
		assertEquals(2, ((ViewGroup) row(0, R.id.index_product_images_indicator)).getChildCount());
		assertEquals(View.GONE, row(1, R.id.item_viewpage_layout).getVisibility());
		assertEquals("地铁新线路正式开通运营", text(1, R.id.item_title));
		assertEquals("人民日报", text(1, R.id.item_source));
		assertEquals("本地新闻", text(3, R.id.item_source));
		assertEquals("天气", text(4, R.id.item_source));
	}

	@Test
	public void carouselTextStoryOpensDetail() throws Exception {
		post("102").put("is_post", "0");
		open();
		ChildViewPager pager = (ChildViewPager) row(0, R.id.index_product_images_container);
		tap(pager);
		// A tap on the first carousel page starts nothing; after paging to post 102, a tap opens
		// its detail.
		assertNull(shadowOf(activity).getNextStartedActivity());
		pager.setCurrentItem(pager.getCurrentItem() + 1);
		waitUntil(() -> text(0, R.id.viewpage_image_text).equals("地铁新线路正式开通运营"));
		tap(pager);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
		final NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		final TextView title = (TextView) detail.findViewById(R.id.news_title);
		waitUntil(() -> title.getText().length() > 0);
		assertEquals("地铁新线路正式开通运营", title.getText().toString());
		assertEquals(post("102").getString("post_content"),
				((TextView) detail.findViewById(R.id.news_content)).getText().toString());
		assertEquals("交通", ((TextView) detail.findViewById(R.id.taskbar_text)).getText().toString());
	}

	@Test
	public void textRowSpeaksAndMarksPlaying() throws Exception {
		// With is_post set to "0", post 105 in row 4 is spoken like post 104 in row 3.
		post("105").put("is_post", "0");
		open();
		row(1, R.id.item_layout).performClick();
		// Clicking row 1 does not mark it as playing.
		assertEquals(View.GONE, row(1, R.id.right_text).getVisibility());
		row(3, R.id.item_layout).performClick();
		waitUntil(() -> post("104").getString("post_content").equals(spoken()));
		assertEquals(View.VISIBLE, row(3, R.id.right_text).getVisibility());
		// The playing row's title takes the colour #6fffffff.
		assertEquals(Color.parseColor("#6fffffff"), ((TextView) row(3, R.id.item_title)).getCurrentTextColor());
		row(4, R.id.item_layout).performClick();
		// Clicking another row moves the marker at once, before its speech starts.
		assertEquals(View.GONE, row(3, R.id.right_text).getVisibility());
		assertEquals(View.VISIBLE, row(4, R.id.right_text).getVisibility());
		waitUntil(() -> post("105").getString("post_content").equals(spoken()));
		assertEquals(View.GONE, row(3, R.id.right_text).getVisibility());
	}

	@Test
	public void listFailureToasts() throws Exception {
		// Points requests at port 1 on the local host so the list request fails.
		Global.Url_server_base_ = "http://127.0.0.1:1";
		Robolectric.buildActivity(TtsActivity.class).setup();
		waitUntil(() -> "获取新闻失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void detailFailureToastsAndSpeaksNothing() throws Exception {
		open();
		// Removing post 104 after the list has loaded makes only its detail request fail, and no
		// text is spoken.
		server.news.remove(post("104"));
		row(3, R.id.item_layout).performClick();
		waitUntil(() -> "获取新闻详情失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(spoken());
	}

	@Test
	public void videoRowPlaysItsUrl() throws Exception {
		open();
		row(2, R.id.item_layout).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(server.baseUrl() + "/uploads/v.mp4", intent.getDataString());
		VideoDetailActivity video = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
		assertEquals(intent.getDataString(),
				shadowOf((VideoView) video.findViewById(R.id.video_view)).getVideoURIString());
	}

	@Test
	public void adapterListRules() throws Exception {
		open();
		VoicePlayListAdapter adapter = (VoicePlayListAdapter) list.getAdapter();
		ArrayList<NewsEntity> more = new ArrayList<NewsEntity>();
		more.add(adapter.getItem(4));
		// addListData appends the given items, so the count goes from 5 to 6.
		adapter.addListData(more);
		assertEquals(6, adapter.getCount());
		// setDataChange marks the given position as playing, and -1 clears the mark.
		adapter.setDataChange(3);
		waitUntil(() -> list.getChildCount() == 6);
		assertEquals(View.VISIBLE, row(3, R.id.right_text).getVisibility());
		adapter.setDataChange(-1);
		waitUntil(() -> row(3, R.id.right_text).getVisibility() == View.GONE);
		ArrayList<NewsEntity> first = new ArrayList<NewsEntity>();
		first.add(adapter.getItem(0));
		// After an empty carousel list and a one-item main list, row 0 still shows two dots. Only
		// after a one-item carousel list and setDataChange(-1) does it show one.
		adapter.setViewPageListData(new ArrayList<NewsEntity>());
		adapter.setListData(first);
		waitUntil(() -> list.getChildCount() == 1);
		assertEquals(2, ((ViewGroup) row(0, R.id.index_product_images_indicator)).getChildCount());
		adapter.setViewPageListData(more);
		adapter.setDataChange(-1);
		waitUntil(() -> ((ViewGroup) row(0, R.id.index_product_images_indicator)).getChildCount() == 1);
	}
}
