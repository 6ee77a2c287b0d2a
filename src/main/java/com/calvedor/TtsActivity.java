/*
 * Reads news aloud. onCreate builds the list adapter, starts a TextToSpeech engine and requests
 * the news list. The reply becomes NewsEntity rows, and top stories are also collected for the
 * adapter's pager. Code holding the static TtsActivityIns can call getNewsDetailDataFromServer;
 * the detail reply is stripped of markup and spoken, replacing any speech in progress.
 * setRightText keeps one TextView that resetRightText hides again, and onDestroy shuts the engine
 * down.
 */
package com.calvedor;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.spton.news.R;
import com.calvedor.adapter.VoicePlayListAdapter;
import com.calvedor.bean.NewsEntity;
import com.calvedor.event.HttpEvent;
import com.calvedor.event.NewsItemInfo;
import com.calvedor.event.ReqNewsDetailEvt;
import com.calvedor.event.ReqNewsEvt;
import com.calvedor.event.RspNewsDetailEvt;
import com.calvedor.event.RspNewsEvt;
import com.calvedor.net.DirectConnectManager;
import com.calvedor.utils.CommonTools;
import com.calvedor.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 语音新闻
 */
public class TtsActivity extends Activity {
	/**
	 * onCreate sets this to the newest instance; nothing in this class clears it.
	 */
	public static TtsActivity TtsActivityIns;

	private ListView voice_list;
	private VoicePlayListAdapter adapter;
	private TextToSpeech tts;
	private TextView rightText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tts);
		TtsActivityIns = this;
		voice_list = (ListView) findViewById(R.id.voice_list);
		adapter = new VoicePlayListAdapter(this, new ArrayList<NewsEntity>(), null);
		voice_list.setAdapter(adapter);
		// The engine starts asynchronously. The Chinese locale is applied only when onInit reports
		// SUCCESS; on any other status the engine keeps its default language.
		tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS) {
					tts.setLanguage(Locale.CHINESE);
				}
			}
		});
		// The handler has to exist before getNewsDataFromServer copies reqhandler into the event.
		initHandler();
		getNewsDataFromServer();
	}

	public Handler reqhandler = null;
	// 初始化网络通信
	private void initHandler() {
		reqhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == HttpEvent.Market_GET_NEWSBYTERM) {
					RspNewsEvt evt = (RspNewsEvt) msg.obj;
					if (evt.getResultCode() == 0) {
						// Both lists are built fresh for every reply and then handed to the
						// adapter whole.
						ArrayList<NewsEntity> newsList = new ArrayList<NewsEntity>();
						ArrayList<NewsEntity> topList = new ArrayList<NewsEntity>();
						for (NewsItemInfo info : evt.newsList()) {
							NewsEntity news = new NewsEntity();
							// The id is the row's index, because newsList.size() is read before
							// this item is added. The first item gets 0, the second 1, and so on.
							news.setId(newsList.size());
							news.setNewsId(info.post_id);
							news.setTitle(info.post_title);
							news.setSource(info.source);
							news.setSourceTerm(info.term_name);
							news.setNewsCategory(info.type_id);
							news.setNewsType(info.resource_type);
							// Only a resource_type of exactly "video" marks a video row; any other
							// value, including null, does not.
							news.setIsVideo("video".equals(info.resource_type));
							news.setvideoUrl(info.video_file);
							news.setIspost(info.is_post);
							news.setTime(info.post_date);
							news.setPicOne(info.imageUrl);
							news.setPicList(info.imageUrls);
							// 头条：第一条做成轮播行
							if ("1".equals(info.istop)) {
								topList.add(news);
								news.setIsLarge(topList.size() == 1);
							}
							newsList.add(news);
						}
						adapter.setViewPageListData(topList);
						adapter.setListData(newsList);
					} else {
						CommonTools.showShortToast(TtsActivity.this, "获取新闻失败");
					}
				} else if (msg.what == HttpEvent.Market_GET_NEWS_DETAIL) {
					RspNewsDetailEvt evt = (RspNewsDetailEvt) msg.obj;
					if (evt.isValidResult() && evt.newsDetailList().size() > 0) {
						// QUEUE_FLUSH drops whatever is being spoken or queued, so a new request
						// interrupts the last one. toString keeps only the text of the styled
						// result.
						tts.speak(Html.fromHtml(evt.newsDetailList().get(0).post_content).toString(),
								TextToSpeech.QUEUE_FLUSH, null);
					} else {
						CommonTools.showShortToast(TtsActivity.this, "获取新闻详情失败");
					}
				}
			}
		};
	}

	private void getNewsDataFromServer() {
		ReqNewsEvt evt = new ReqNewsEvt();
		evt.url_ = Utils.getUrlByEventType(HttpEvent.Market_GET_NEWSBYTERM);
		evt.mHandler = reqhandler;
		DirectConnectManager.getInstance(2).dispatchMessage(evt, this);
	}

	/**
	 * Public so holders of TtsActivityIns can ask for one article. The reply comes back to
	 * reqhandler and is spoken, not displayed.
	 */
	public void getNewsDetailDataFromServer(String id) {
		ReqNewsDetailEvt evt = new ReqNewsDetailEvt();
		evt.url_ = Utils.getUrlByEventType(HttpEvent.Market_GET_NEWS_DETAIL) + "&post_id=" + id;
		evt.mHandler = reqhandler;
		DirectConnectManager.getInstance(2).dispatchMessage(evt, this);
	}

	public void setRightText(TextView textView) {
		rightText = textView;
	}

	/**
	 * Does nothing until setRightText has supplied a view.
	 */
	public void resetRightText() {
		if (rightText != null) {
			rightText.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		// The engine is released before the activity is torn down, which also stops any speech.
		tts.shutdown();
		super.onDestroy();
	}
}
