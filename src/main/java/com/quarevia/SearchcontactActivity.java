/*
 * Lets the user search users on a server and tick several of them, adding the ticked ones to
 * MomentsPublishActivity's shared SearchBeanDatas list. Every text change in the search box, and
 * the keyboard's search key, call getDataformServer. That method sends a GET request with the
 * stored token and the encoded key, then rebuilds the result list. Results already in the shared
 * list come back pre-ticked. Save merges the ticked results by ID and finishes with RESULT_OK. A
 * '#'-separated search history kept in preferences feeds a second list, where an entry can be
 * picked or deleted. The shared list is reached through
 * MomentsPublishActivity.momentsPublishActivityIns, which must already be set when a search
 * succeeds or save is tapped.
 */
package com.quarevia;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.quarevia.SearchView.OnTextChangeListener;
import com.spton.news.R;
import com.calvedor.base.BaseActivity;
import com.calvedor.utils.CommonTools;
import com.calvedor.utils.Global;
import com.calvedor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchcontactActivity extends BaseActivity implements
		OnEditorActionListener, OnItemClickListener {
	TextView taskbar_text;
	ImageView titleExist;
	TextView titleExist1;
	ImageView commentsend;
	TextView tv_save;
	SearchView svSearch;
	ListView searchListview;
	private LinearLayout PbLoading;
	/**
	 * Stays null until the first successful search, so tapping save before any results does
	 * nothing and does not close the screen.
	 */
	private SearchAdapter adpAdapter = null;
	String searstr="";
	
	private LinearLayout search_history_list_lin,search_history_text_Layout;
	TextView clear_history;
	private RelativeLayout search_history;
	private LayoutInflater layoutInflater;
	ListView searchHistoryListview;
	/**
	 * History entries shown by SearchhisAdapter, which reads this list directly; any change to it
	 * must be followed by notifyDataSetChanged.
	 */
	private ArrayList<String> topicInfos = new ArrayList<String>();
	private SearchhisAdapter searchAdpter;
	
	public static String path = "";
	public static ArrayList<String> keywords1 = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_search_contact);

		// findViewById() wires the clear-history button, which uses searchAdpter only when
		// clicked, while initView creates that adapter, so this order is enough.
		findViewById();
		initView();

		// History is one string with entries joined by '#'. Splitting "#a##b" gives "", "a", "",
		// "b", and the length check keeps only "a" and "b".
		String topicsStr = Utils.getPreference(this, Global.SEARCH_HISTORY, "");
		String[] topictitle = topicsStr.split("#");
		for (String title : topictitle) {
			if (title.length() > 0) {
				topicInfos.add(title);
			}
		}
		if (topicInfos.size() > 0) {
			search_history_list_lin.setVisibility(View.GONE);
		} else {
			search_history_list_lin.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	protected void findViewById() {
		titleExist = (ImageView) this.findViewById(R.id.titleExist);
		titleExist1 = (TextView) this.findViewById(R.id.titleExist1);
		tv_save = (TextView) this.findViewById(R.id.tv_save);
		clear_history = (TextView) this.findViewById(R.id.clear_history);

		taskbar_text = (TextView) this.findViewById(R.id.taskbar_text);
		commentsend = (ImageView) this.findViewById(R.id.commentsend);
		svSearch = (SearchView) this.findViewById(R.id.search_layout);
		svSearch.setOnEditorActionListener(this);
		PbLoading = (LinearLayout) this.findViewById(R.id.PbLoading);
		search_history = (RelativeLayout) this.findViewById(R.id.search_history);
		search_history_text_Layout = (LinearLayout)this.findViewById(R.id.search_history_text_Layout);
		search_history_list_lin = (LinearLayout) this.findViewById(R.id.search_history_list_lin);
		taskbar_text.setText("提醒谁看");

		titleExist.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleExist1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tv_save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (adpAdapter != null) {
					List<SearchBean> info = adpAdapter.getDatas();
					// For each ticked result, the shared list is scanned for the same ID. For
					// example, if it holds ID 5 and IDs 5 and 7 are ticked, only 7 is added.
					// Unticking a result never removes it from the shared list.
					for (int i = 0; i < info.size(); i++) {
						SearchBean searinfo = info.get(i);
						if (searinfo.getIscheck()) {
							List<SearchBean> oldinfo = MomentsPublishActivity.momentsPublishActivityIns.SearchBeanDatas;
							boolean tag = false;
							for (int j = 0; j < oldinfo.size(); j++) {
								if (oldinfo.get(j).getID()
										.equals(searinfo.getID())) {
									tag = true;
									break;
								}
							}
							// only add contacts not already selected
							if (!tag) {
								MomentsPublishActivity.momentsPublishActivityIns.SearchBeanDatas
										.add(searinfo);
							}
						}
					}
					setResult(RESULT_OK);
					finish();
				}
			}
		});
		clear_history.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empties both the stored history and the list in memory, so the two stay in step.
				Utils.savePreference(SearchcontactActivity.this, Global.SEARCH_HISTORY, "");
				topicInfos.clear();
				searchAdpter.notifyDataSetChanged();
				search_history_list_lin.setVisibility(View.GONE);
			}
		});
	}

	protected void initView() {
		searchListview = (ListView) this.findViewById(R.id.search_detail_list);
		searchListview.setOnItemClickListener(this);

		searchHistoryListview = (ListView) this.findViewById(R.id.search_history_list);
		searchAdpter = new SearchhisAdapter();
		searchHistoryListview.setAdapter(searchAdpter);
		searchHistoryListview.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only a non-empty keyword shows the loading bar and is put into the search box.
				String keyword = topicInfos.get(position);
				if (keyword != null && keyword.length() > 0) {
					PbLoading.setVisibility(View.VISIBLE);
					svSearch.setText(keyword);
				}
				Log.e("Search", keyword);
			}
		});
		svSearch.setOnTextChangeListener(new OnTextChangeListener() {

			@Override
			public void onTextChange(Editable s) {
				// The key is trimmed first, so a box holding only spaces sends no request.
				String keyWord = s.toString().trim();
				getDataformServer(keyWord);
			}
		});
	}

	class EditChangedListener implements TextWatcher {
		private CharSequence temp;// 监听前的文本
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置
		private final int charMaxNum = 10;

		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
		

		}
	}

	/* 根据搜寻关键字获得搜寻记录 */
	private void getDataformServer(String key) {
		// A null or empty key sends nothing; typing can start several requests, and their replies
		// are sorted out in onSuccess.
		if (key != null && key.length() > 0) {
			String token = Utils.getPreference(SearchcontactActivity.this,
					Global.TOKEN_CHAOTAO, "");
			// The key goes through Uri.encode so that spaces, '&' or '#' in it cannot break the
			// query string.
			String url = "http://www.news.example/app/wp-admin/web/index.php?action=searchUsers"
					+ "&token=" + token + "&key=" + Uri.encode(key);
			HttpUtils http = new HttpUtils();
			http.send(HttpMethod.GET, url, new RequestCallBack<String>() {
				@Override
				public void onStart() {
				}

				@Override
				public void onLoading(long total, long current,
						boolean isUploading) {
				}

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					PbLoading.setVisibility(View.GONE);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// an answer to an older key is dropped
					if (!key.equals(svSearch.getText().toString().trim())) {
						return;
					}
					PbLoading.setVisibility(View.GONE);
					try {
						JSONObject info = new JSONObject(responseInfo.result);
						// Code 0 fills the list; any other code shows a toast. A missing field
						// throws JSONException, which is printed and leaves the previous results
						// on screen.
						int code = info.getInt("code");
						if (code == 0) {
							search_history_list_lin.setVisibility(View.GONE);
							searchListview.setVisibility(View.VISIBLE);
							JSONArray searchInfo = info.getJSONArray("data");
							List<SearchBean> demoDatas = new ArrayList<SearchBean>();
							for (int i = 0; i < searchInfo.length(); i++) {
								JSONObject item = searchInfo.getJSONObject(i);
								SearchBean bean = new SearchBean();
								bean.setID(item.getString("ID"));
								bean.setuser(item.getString("user_login"));
								bean.setnickname(item.getString("nickname"));
								bean.setgroupName(item.getString("groupName"));
								bean.setheader_pic(item.getString("header_pic"));
								
								// Results already in the shared list are pre-ticked, so earlier
								// choices show and save will not add them twice.
								List<SearchBean> oldinfo = MomentsPublishActivity.momentsPublishActivityIns.SearchBeanDatas;
								for (int j = 0; j < oldinfo.size(); j++) {
									if (oldinfo.get(j).getID()
											.equals(bean.getID())) {
										bean.setIscheck(true);
									}
								}
								demoDatas.add(bean);
							}
							// Each successful reply replaces the adapter, so ticks on older
							// results are lost unless saved first.
							adpAdapter = new SearchAdapter(
									SearchcontactActivity.this, demoDatas);
							searchListview.setAdapter(adpAdapter);
						} else {
							CommonTools.showShortToast(
									SearchcontactActivity.this, "发布动态失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the keyboard's search action is handled. It returns true to consume the event, or
		// shows a hint toast and returns false when the box is empty.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			searstr = v.getText().toString();
			if (searstr != null && searstr.length() > 0) {
				PbLoading.setVisibility(View.VISIBLE);
				getDataformServer(searstr.trim());
				return true;
			} else {
				CommonTools.showShortToast(SearchcontactActivity.this,
						R.string.title_saerch_key);
				return false;
			}
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemLayout,
			int position, long id) {
		// Tapping a result row toggles the checkbox held in the row's ViewHolder tag; rows whose
		// tag is anything else are ignored.
		if (itemLayout.getTag() instanceof SearchAdapter.ViewHolder) {
			SearchAdapter.ViewHolder holder = (SearchAdapter.ViewHolder) itemLayout
					.getTag();
			holder.cbCheck.toggle();
		}
	}

	class SearchhisAdapter extends BaseAdapter {
		public int getCount() {
			return topicInfos.size();
		}

		public Object getItem(int index) {
			return topicInfos.get(index);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View contentView,
				ViewGroup parent) {
			// The new holder is used only when a row is inflated; a recycled row brings back the
			// holder stored in its tag.
			ViewHolder1 holder = new ViewHolder1();
			layoutInflater = LayoutInflater.from(SearchcontactActivity.this);
			if (contentView == null) {
				contentView = layoutInflater
						.inflate(R.layout.list_item_topc, null);

				holder.item_linear = (RelativeLayout) contentView
						.findViewById(R.id.item_layout_liner);
				holder.title = (TextView) contentView
						.findViewById(R.id.item_title1);
				holder.item_clear = (ImageView) contentView
						.findViewById(R.id.item_clear);
				
				contentView.setTag(holder);
			} else {
				holder = (ViewHolder1) contentView.getTag();
			}

			holder.title.setText(topicInfos.get(position));
			// The listener is set again on every bind so that it captures this row's current
			// position.
			holder.item_clear.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String searstr = topicInfos.get(position);
					String saveSearchHistory = Utils.getPreference(SearchcontactActivity.this, Global.SEARCH_HISTORY, "");
					// Wrapping the string in '#' bounds every entry, first and last included, so
					// only whole entries match. Stored "ab#a#c" with "a" removed becomes "#ab#c#",
					// and "ab" is untouched. The leftover outer '#' turn into empty pieces that
					// onCreate skips. Duplicate entries are all removed.
					saveSearchHistory = ("#"+saveSearchHistory+"#").replace("#"+searstr+"#", "#");
					Utils.savePreference(SearchcontactActivity.this, Global.SEARCH_HISTORY, saveSearchHistory);
					// Removing by the captured index is correct because notifyDataSetChanged
					// rebinds every row with fresh positions.
					topicInfos.remove(position);
					searchAdpter.notifyDataSetChanged();
					if(topicInfos.size()<=0){search_history_list_lin.setVisibility(View.GONE);}
				}
			});
		
			return contentView;
		}
	}

	/**
	 * Caches a history row's child views in the row's tag so that recycled rows skip the view
	 * lookups.
	 */
	public class ViewHolder1 {
		TextView date;
		TextView title;
		TextView stitle;
		RelativeLayout item_linear;
		ImageView item_clear;
	}

}
