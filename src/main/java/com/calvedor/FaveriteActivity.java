/*
 * Shows the logged-in user's favorites as a plain list of titles. onCreate binds an ArrayAdapter
 * to the titles list, then sends a Market_GET_FAVORITE request whose URL ends with the saved
 * token. DirectConnectManager runs the request on a worker thread and posts the parsed RspNewsEvt
 * to reqhandler on the main thread. reqhandler appends each title and refreshes the list.
 */
package com.calvedor;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.spton.news.R;
import com.calvedor.event.HttpEvent;
import com.calvedor.event.NewsItemInfo;
import com.calvedor.event.ReqEvt;
import com.calvedor.event.RspNewsEvt;
import com.calvedor.net.DirectConnectManager;
import com.calvedor.utils.Global;
import com.calvedor.utils.Utils;

import java.util.ArrayList;

/**
 * 我的收藏
 */
public class FaveriteActivity extends Activity {

	private ListView faverite_list;
	private ArrayAdapter<String> adapter;
	/**
	 * The adapter reads this list directly, so added titles appear only once notifyDataSetChanged
	 * follows.
	 */
	private ArrayList<String> titles = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faverite);
		faverite_list = (ListView) findViewById(R.id.faverite_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles);
		faverite_list.setAdapter(adapter);

		// With no stored login the default is empty, and nothing follows the base URL.
		String token = Utils.getPreference(this, Global.TOKEN_CHAOTAO, "");
		ReqEvt evt = new ReqEvt(HttpEvent.Market_GET_FAVORITE);
		evt.url_ = Utils.getUrlByEventType(HttpEvent.Market_GET_FAVORITE) + token;
		evt.mHandler = reqhandler;
		evt.isShowProgress_ = false;
		DirectConnectManager.getInstance(2).dispatchMessage(evt, this);
	}

	/**
	 * This handler is created as a field while the activity is built on the main thread, so
	 * handleMessage runs there, where the adapter may be touched.
	 */
	private Handler reqhandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == HttpEvent.Market_GET_FAVORITE) {
				RspNewsEvt evt = (RspNewsEvt) msg.obj;
				// Only a result code of 0 fills the list; any other code leaves it as it was, with
				// no message.
				if (evt.getResultCode() == 0) {
					for (NewsItemInfo item : evt.newsList()) {
						titles.add(item.post_title);
					}
					adapter.notifyDataSetChanged();
				}
			}
		};
	};
}
