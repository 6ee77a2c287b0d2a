/*
 * Lists the comments the logged-in user has written, each row showing post title, comment text and
 * date. onCreate wires a SimpleAdapter over a list of maps, then dispatches a
 * Market_GET_MY_COMMENT request carrying the stored token. The reply reaches reqhandler on the
 * main thread, which turns each MyCommentEntity into one map and refreshes the list.
 */
package com.calvedor;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.spton.news.R;
import com.calvedor.bean.MyCommentEntity;
import com.calvedor.event.HttpEvent;
import com.calvedor.event.ReqGetMyCommentEvt;
import com.calvedor.event.RspGetMyCommentEvt;
import com.calvedor.net.DirectConnectManager;
import com.calvedor.utils.Global;
import com.calvedor.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的评论
 */
public class MyCommentActivity extends Activity {

	private ListView my_comment_list;
	private SimpleAdapter adapter;
	private ArrayList<HashMap<String, String>> comments = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_comment);
		my_comment_list = (ListView) findViewById(R.id.my_comment_list);
		// Keys and view ids pair up by index, so "post_title" fills R.id.post_title and so on.
		// These keys must match the ones reqhandler puts into each map.
		adapter = new SimpleAdapter(this, comments, R.layout.list_item_my_comment,
				new String[] { "post_title", "comment_content", "comment_date" },
				new int[] { R.id.post_title, R.id.comment_content, R.id.comment_date });
		my_comment_list.setAdapter(adapter);

		String token = Utils.getPreference(this, Global.TOKEN_CHAOTAO, "");
		ReqGetMyCommentEvt evt = new ReqGetMyCommentEvt();
		evt.url_ = Utils.getUrlByEventType(HttpEvent.Market_GET_MY_COMMENT) + token;
		evt.mHandler = reqhandler;
		evt.isShowProgress_ = false;
		DirectConnectManager.getInstance(2).dispatchMessage(evt, this);
	}

	private Handler reqhandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == HttpEvent.Market_GET_MY_COMMENT) {
				RspGetMyCommentEvt evt = (RspGetMyCommentEvt) msg.obj;
				// On a nonzero result code the list stays as it was and nothing is shown.
				if (evt.getResultCode() == 0) {
					for (MyCommentEntity item : evt.commentList()) {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("post_title", item.post_title);
						map.put("comment_content", item.comment_content);
						map.put("comment_date", item.comment_date);
						// Rows are appended rather than replaced, so every successful reply adds
						// its rows after any already listed.
						comments.add(map);
					}
					adapter.notifyDataSetChanged();
				}
			}
		};
	};
}
