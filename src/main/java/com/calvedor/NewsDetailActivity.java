/*
 * Shows one news article. The bar title comes from the "term_name" extra, and the article comes
 * from a Market_GET_NEWS_DETAIL request for the "news_post_id" extra. The reply fills the title
 * and the HTML-rendered body from the first detail item, or shows a failure toast.
 */
package com.calvedor;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.TextView;

import com.spton.news.R;
import com.calvedor.event.HttpEvent;
import com.calvedor.event.NewsDetailItemInfo;
import com.calvedor.event.ReqNewsDetailEvt;
import com.calvedor.event.RspNewsDetailEvt;
import com.calvedor.net.DirectConnectManager;
import com.calvedor.utils.CommonTools;
import com.calvedor.utils.Utils;

/**
 * 新闻详情
 */
public class NewsDetailActivity extends Activity {

	private TextView taskbar_text;
	private TextView news_title;
	private TextView news_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		taskbar_text = (TextView) findViewById(R.id.taskbar_text);
		news_title = (TextView) findViewById(R.id.news_title);
		news_content = (TextView) findViewById(R.id.news_content);
		taskbar_text.setText(getIntent().getStringExtra("term_name"));
		// This has to run before evt.mHandler is set. reqhandler is null until then, and
		// DirectConnectManager delivers nothing for a request whose handler is null.
		initHandler();
		ReqNewsDetailEvt evt = new ReqNewsDetailEvt();
		evt.url_ = Utils.getUrlByEventType(HttpEvent.Market_GET_NEWS_DETAIL) + "&post_id=" + getIntent().getStringExtra("news_post_id");
		evt.mHandler = reqhandler;
		DirectConnectManager.getInstance(2).dispatchMessage(evt, this);
	}

	public Handler reqhandler = null;
	// 初始化网络通信
	private void initHandler() {
		reqhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == HttpEvent.Market_GET_NEWS_DETAIL) {
					RspNewsDetailEvt evt = (RspNewsDetailEvt) msg.obj;
					// An empty detail list is treated as a failure too, so get(0) is reached only
					// when there is at least one item.
					if (evt.isValidResult() && evt.newsDetailList().size() > 0) {
						NewsDetailItemInfo info = evt.newsDetailList().get(0);
						news_title.setText(info.post_title);
						// Html.fromHtml turns the post's HTML markup into styled text for the
						// TextView.
						news_content.setText(Html.fromHtml(info.post_content));
					} else {
						CommonTools.showShortToast(NewsDetailActivity.this, "获取新闻详情失败");
					}
				}
			}
		};
	}
}
