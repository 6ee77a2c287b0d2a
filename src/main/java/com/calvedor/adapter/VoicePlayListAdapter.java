/*
 * Binds NewsEntity rows for a voice playback list and wires row clicks to TtsActivity, which
 * fetches the tapped article and receives the playing row's right_text view. crrentIndex marks the
 * highlighted row; setDataChange or a row click changes it and triggers a rebind, and the
 * recycled-view path of getView then restarts that row's animated icon. A row flagged large, while
 * newsTopList has entries, hosts an endless image carousel. initViewPage fills mImageViews and a
 * new MyAdapter, initIndicater then builds one dot per entry, and the page listener and
 * setImageBackground keep dots, title and video icon in step. A popup window is built once in the
 * constructor and shown by popAction at the tapped icon.
 */
package com.calvedor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.spton.news.R;
import com.calvedor.NewsDetailActivity;
import com.calvedor.TtsActivity;
import com.calvedor.VideoDetailActivity;
import com.calvedor.bean.NewsEntity;
import com.calvedor.tool.Options;
import com.calvedor.utils.Global;
import com.calvedor.utils.Utils;
import com.calvedor.view.ChildViewPager;

import java.util.ArrayList;

public class VoicePlayListAdapter extends BaseAdapter {

	Activity activity;

	/**
	 * Held by reference, so setListData and addListData change the caller's list as well.
	 */
	ArrayList<NewsEntity> newsList;
	/**
	 * Private copy of the carousel entries; the constructor and setViewPageListData copy into it,
	 * and null or empty input leaves the current contents in place.
	 */
	ArrayList<NewsEntity> newsTopList = new ArrayList<NewsEntity>();

	LayoutInflater inflater = null;
	/**
	 * Reset to false by the constructor and set to true each time getView builds a carousel.
	 */
	public boolean isInitViewPage = false;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private PopupWindow popupWindow;
	private ImageView btn_pop_close;

	DisplayImageOptions options;

	/**
	 * -1 means no highlighted row; any other value is compared with the row position in getView.
	 */
	int crrentIndex = -1;

	public VoicePlayListAdapter(Activity activity,
			ArrayList<NewsEntity> newsList,
			ArrayList<NewsEntity> newsTopList) {
		super();
		this.activity = activity;
		this.newsList = newsList;
		if(newsTopList != null && newsTopList.size()>0){
			this.newsTopList.addAll(newsTopList);
		}
		this.isInitViewPage = false;
		this.inflater = LayoutInflater.from(activity);
		this.options = Options.getListOptions();
		// Needs inflater, so it must run after it is assigned.
		initPopWindow();
	}

	/**
	 * Clears before copying so the list mirrors the argument; a null argument throws from addAll
	 * after the list has already been emptied.
	 */
	public void setListData(ArrayList<NewsEntity> newsList) {
		this.newsList.clear();
		this.newsList.addAll(newsList);
		this.notifyDataSetChanged();
	}

	/**
	 * Does not notify; the carousel picks up the new entries the next time getView binds a large
	 * row.
	 */
	public void setViewPageListData(ArrayList<NewsEntity> newsList) {
		if(newsList != null && newsList.size()>0){
			this.newsTopList.clear();
			this.newsTopList.addAll(newsList);
		}
	}

	/**
	 * Appends without notifying, so the caller must call notifyDataSetChanged before the new rows
	 * appear.
	 */
	public void addListData(ArrayList<NewsEntity> newsList) {
		this.newsList.addAll(newsList);
	}

	@Override
	public int getCount() {
		return this.newsList == null ? 0 : this.newsList.size();
	}

	@Override
	public NewsEntity getItem(int position) {
		// Returns null only for an empty list; otherwise get throws for an out-of-range position.
		return this.newsList == null || this.newsList.size() == 0 ? null
				: this.newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Sets the highlighted row and rebinds all visible rows so the highlight moves.
	 */
	public void setDataChange(int crrentIndex) {   
		   this.crrentIndex=crrentIndex;
		   this.notifyDataSetChanged();
		}
	public int getCrrentIndex() {   
		   return crrentIndex;
		}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A fresh row is inflated, its views cached in a ViewHolder and their sizes set once;
		// recycled rows reuse both.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.list_item_voice,
					null);
			holder = new ViewHolder();
			
			holder.item_layout = (RelativeLayout) convertView
					.findViewById(R.id.item_layout);
			holder.item_video_layout = (RelativeLayout) convertView
					.findViewById(R.id.item_video_layout);
			holder.item_viewpage_layout = (RelativeLayout) convertView
					.findViewById(R.id.item_viewpage_layout);
			holder.mViewPager = (ChildViewPager) convertView
					.findViewById(R.id.index_product_images_container);
			holder.mIndicator = (LinearLayout) convertView
					.findViewById(R.id.index_product_images_indicator);
			holder.comment_layout = (RelativeLayout) convertView
					.findViewById(R.id.comment_layout);
			holder.article_top_layout = (RelativeLayout) convertView
					.findViewById(R.id.article_top_layout);
			holder.item_title = (TextView) convertView
					.findViewById(R.id.item_title);
			holder.viewpage_image_text = (TextView) convertView
					.findViewById(R.id.viewpage_image_text);
			holder.item_source = (TextView) convertView
					.findViewById(R.id.item_source);
			holder.list_item_local = (TextView) convertView
					.findViewById(R.id.list_item_local);
			holder.comment_count = (TextView) convertView
					.findViewById(R.id.comment_count);
			holder.parise_count = (TextView) convertView
					.findViewById(R.id.parise_count);
			holder.publish_time = (TextView) convertView
					.findViewById(R.id.publish_time);
			holder.item_abstract = (TextView) convertView
					.findViewById(R.id.item_abstract);
			holder.alt_mark = (ImageView) convertView
					.findViewById(R.id.alt_mark);
			holder.right_image = (ImageView) convertView
					.findViewById(R.id.right_image);
			holder.right_text = (TextView) convertView
					.findViewById(R.id.right_text);
			holder.item_image_layout = (LinearLayout) convertView
					.findViewById(R.id.item_image_layout);
			holder.item_image_0 = (ImageView) convertView
					.findViewById(R.id.item_image_0);
			holder.item_image_1 = (ImageView) convertView
					.findViewById(R.id.item_image_1);
			holder.item_image_2 = (ImageView) convertView
					.findViewById(R.id.item_image_2);
			holder.large_image = (ImageView) convertView
					.findViewById(R.id.large_image);
			holder.video_image = (ImageView) convertView
					.findViewById(R.id.video_image);
			holder.video_play_vp = (ImageView) convertView
					.findViewById(R.id.video_play_vp);
			holder.popicon = (ImageView) convertView.findViewById(R.id.popicon);
			holder.comment_content = (TextView) convertView
					.findViewById(R.id.comment_content);
			holder.right_padding_view = convertView
					.findViewById(R.id.right_padding_view);

			RelativeLayout.LayoutParams tempLP = (RelativeLayout.LayoutParams) holder.video_image
					.getLayoutParams();
			tempLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
			// The media area is 40/69 of the screen width, for example 690px wide gives 400px
			// high.
			tempLP.height = (int) (Global.getInstance().screenAllWidth_ * 40f / 69f);
			tempLP.leftMargin = 0;
			tempLP.rightMargin = 0;
			holder.video_image.setLayoutParams(tempLP);

			LinearLayout.LayoutParams tempImageLP = (LinearLayout.LayoutParams) holder.large_image
					.getLayoutParams();
			tempImageLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
			tempImageLP.height = (int) (Global.getInstance().screenAllWidth_ * 40f / 69f);
			holder.large_image.setLayoutParams(tempImageLP);

			RelativeLayout.LayoutParams tempLP2 = (RelativeLayout.LayoutParams) holder.mViewPager
					.getLayoutParams();
			tempLP2.width = ViewGroup.LayoutParams.MATCH_PARENT;
			tempLP2.height = (int) (Global.getInstance().screenAllWidth_ * 40f / 69f);
			holder.mViewPager.setLayoutParams(tempLP2);

			LinearLayout.LayoutParams tempImageLP2 = (LinearLayout.LayoutParams) holder.item_image_0
					.getLayoutParams();
			// Each of the three thumbnails is a third of the screen width scaled by 75/106, less
			// 8dp; with 1080px that is 360 * 75 / 106 = 254px before the 8dp is taken off.
			tempImageLP2.height = (int) (Global.getInstance().screenAllWidth_ / 3f * 75f / 106f)
					- Utils.changeDipToPx(8);
			holder.item_image_0.setLayoutParams(tempImageLP2);
			// The same LayoutParams object is shared by all three thumbnails.
			holder.item_image_1.setLayoutParams(tempImageLP2);
			holder.item_image_2.setLayoutParams(tempImageLP2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			
			// The highlight is applied only on this recycled-view path; TtsActivity clears its
			// previous text view before taking this row's right_text. The casts assume right_image
			// holds an AnimationDrawable and throw ClassCastException otherwise.
			if(crrentIndex!=-1&&position==crrentIndex){
				TtsActivity.TtsActivityIns.resetRightText();
				holder.right_text.setVisibility(View.VISIBLE);
				TtsActivity.TtsActivityIns.setRightText(holder.right_text);
				holder.item_layout.setSelected(false);
				holder.item_title.setTextColor(Color.parseColor("#6fffffff"));
				AnimationDrawable  animationDrawable =  (AnimationDrawable) holder.right_image.getDrawable();
				animationDrawable.start();
			}else {
				AnimationDrawable  animationDrawable  = (AnimationDrawable) holder.right_image.getDrawable();
				animationDrawable.stop();
				holder.right_text.setVisibility(View.GONE);
			}

			// Placeholders replace whatever image the recycled row last showed.
			holder.item_image_0.setImageResource(R.drawable.small_loadpic_empty_listpage);
			holder.item_image_1.setImageResource(R.drawable.small_loadpic_empty_listpage);
			holder.item_image_2.setImageResource(R.drawable.small_loadpic_empty_listpage);
			holder.large_image.setImageResource(R.drawable.video_larger_img_default);
			holder.video_image.setImageResource(R.drawable.video_larger_img_default);
		}

		final NewsEntity news = this.getItem(position);

		holder.item_title.setText(news.getTitle());

		// Every branch here picks the same text: the source when it is non-empty and not the
		// literal string "null", else the source term.
		if (news.getNewsCategory().equals("5")
				|| news.getNewsCategory().equals("6")
				|| news.getNewsCategory().equals("-1001")) {

			if ("科普头条".equals(news.getSourceTerm())) {
				if (news.getSource() != null && news.getSource().length() > 0&& !news.getSource().equals("null")) {
					holder.item_source.setText(news.getSource());
				} else {
					holder.item_source.setText(news.getSourceTerm());
				}
			} else {
				if (news.getSource() != null && news.getSource().length() > 0&& !news.getSource().equals("null")) {
					holder.item_source.setText(news.getSource());
				} else {
					holder.item_source.setText(news.getSourceTerm());
				}
			}

		} else {
			if (news.getSource() != null && news.getSource().length() > 0&& !news.getSource().equals("null")) {
				holder.item_source.setText(news.getSource());
			} else {
				holder.item_source.setText(news.getSourceTerm());
			}
		}

		// The count is turned into a String, since setText with an int would look it up as a
		// resource id.
		holder.comment_count.setText(news.getCommentNum() + "");
		holder.parise_count.setText(news.getpariseNum());
		holder.publish_time.setText(news.getTime());

		news.getPicList();

		// Visibility is reset first because recycled rows keep whatever state the previous item
		// left.
		holder.popicon.setVisibility(View.GONE);
		holder.comment_count.setVisibility(View.VISIBLE);
		holder.parise_count.setVisibility(View.VISIBLE);
		holder.right_padding_view.setVisibility(View.VISIBLE);
		holder.item_image_layout.setVisibility(View.GONE);
		// A large item becomes the carousel row only while newsTopList has entries; the carousel
		// is rebuilt on every bind of such a row.
		if (news.getIsLarge() && this.newsTopList.size() > 0) {
			holder.item_viewpage_layout.setVisibility(View.VISIBLE);
			holder.viewpage_image_text.setText(news.getTitle());
			if ("video".equals(news.getNewsType())) {
				holder.video_play_vp.setVisibility(View.VISIBLE);
			} else {
				holder.video_play_vp.setVisibility(View.GONE);
			}
			if (newsTopList!=null && newsTopList.size()>0) {
				initViewPage(holder.mViewPager,holder.mIndicator,holder.viewpage_image_text,holder.video_play_vp);
				isInitViewPage = true;
			}else{
				adpter.notifyDataSetChanged();
			}
			
			// The carousel row hides all the ordinary list-row views.
			holder.large_image.setVisibility(View.GONE);
			holder.item_source.setVisibility(View.GONE);
			holder.right_image.setVisibility(View.GONE);
			holder.right_text.setVisibility(View.GONE);
			holder.popicon.setVisibility(View.GONE);
			holder.comment_count.setVisibility(View.GONE);
			holder.parise_count.setVisibility(View.GONE);
			holder.item_title.setVisibility(View.GONE);
			holder.right_padding_view.setVisibility(View.GONE);
			holder.publish_time.setVisibility(View.GONE);
			holder.item_video_layout.setVisibility(View.GONE);

		} else {
			holder.item_video_layout.setVisibility(View.GONE);
			holder.item_viewpage_layout.setVisibility(View.GONE);
			holder.large_image.setVisibility(View.GONE);
			holder.right_image.setVisibility(View.VISIBLE);
			holder.publish_time.setVisibility(View.VISIBLE);
			// Category "5" rows hide the publish time.
			if (news.getNewsCategory().equals("5")) {
				holder.publish_time.setVisibility(View.GONE);
			} else {
				holder.publish_time.setVisibility(View.VISIBLE);
			}
			holder.item_source.setVisibility(View.VISIBLE);
			holder.item_title.setVisibility(View.VISIBLE);
		}

		// Counts are hidden for every row, after either branch above.
		holder.comment_count.setVisibility(View.GONE);
		holder.parise_count.setVisibility(View.GONE);

		int resID = -1;
		if (resID != -1) {
			holder.alt_mark.setVisibility(View.VISIBLE);
			holder.alt_mark.setImageResource(resID);
		} else {
			holder.alt_mark.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(news.getNewsAbstract())) {
			holder.item_abstract.setVisibility(View.VISIBLE);
			holder.item_abstract.setText(news.getNewsAbstract());
		} else {
			holder.item_abstract.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(news.getLocal())) {
			holder.list_item_local.setVisibility(View.GONE);
		} else {
			holder.list_item_local.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(news.getComment())) {
			holder.comment_layout.setVisibility(View.VISIBLE);
			holder.comment_content.setText(news.getComment());
		} else {
			holder.comment_layout.setVisibility(View.GONE);
		}
		// Unread rows are selected with an opaque white title; read rows use white at alpha 0x6f.
		if (!news.getReadStatus()) {
			holder.item_layout.setSelected(true);
			 holder.item_title.setTextColor(Color.parseColor("#ffffffff"));
		} else {
			holder.item_layout.setSelected(false);
			holder.item_title.setTextColor(Color.parseColor("#6fffffff"));
		}

		holder.popicon.setOnClickListener(new popAction(position));
		// The listener captures this bind's news and holder, so a recycled view gets a new
		// listener each time.
		holder.item_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Video items are marked read and open VideoDetailActivity with the video URL as
				// the intent data.
				if (news.getIsVideo()) {
					holder.item_title.setTextColor(Color
							.parseColor("#ff999999"));
					news.setReadStatus(true);
					// 视频
					Bundle bd = new Bundle();
					String url = "http://cms.example/cmsnews/?p=6";
					bd.putString("newsdetail_url", url);
					bd.putString("news_post_id", news.getNewsId() + "");
					bd.putString("term_name", news.getSourceTerm());
					bd.putString("video_image", news.getPicOne());
					Intent intent = new Intent(activity, VideoDetailActivity.class);
					intent.putExtras(bd);
					intent.setData(Uri.parse(news.getvideoUrl()));
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
				} else {
					// Items whose post flag is not "1" are marked read, TtsActivity fetches the
					// article by news id, and the row's icon animation starts.
					if (!news.getIspost().equals("1")) {
						holder.item_title.setTextColor(Color
								.parseColor("#ff999999"));
						news.setReadStatus(true);

						Bundle bd = new Bundle();
						String url = "http://cms.example/cmsnews/?p=6";
						bd.putString("newsdetail_url", url);
						bd.putString("news_post_id", news.getNewsId()+ "");
						bd.putString("term_name", news.getSourceTerm());
						// Stores the entity's id, which later getView calls compare with the row
						// position.
						crrentIndex=news.getId();
						TtsActivity.TtsActivityIns.getNewsDetailDataFromServer( news.getNewsId() + "");
						AnimationDrawable animationDrawable = (AnimationDrawable) holder.right_image.getDrawable();
						animationDrawable.start();
						// The rebind runs before this row's right_text is handed to TtsActivity
						// below.
						VoicePlayListAdapter.this.notifyDataSetChanged();
						TtsActivity.TtsActivityIns.resetRightText();
						holder.right_text.setVisibility(View.VISIBLE);
						TtsActivity.TtsActivityIns.setRightText(holder.right_text);

					}
				}
			}
		});

		return convertView;
	}

	/**
	 * Returns -1 for every input.
	 */
	public int getAltMarkResID(int mark, boolean isfavor) {
		return -1;
	}

	/**
	 * Built once and reused by every showPop call; the background is a fully transparent
	 * ColorDrawable.
	 */
	private void initPopWindow() {
		View popView = inflater.inflate(R.layout.list_item_pop, null);
		popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setAnimationStyle(R.style.PopMenuAnimation);

		btn_pop_close = (ImageView) popView.findViewById(R.id.btn_pop_close);
	}

	/**
	 * Coordinates are screen positions from popAction; focusable and outside-touch flags are set
	 * after showing, and update() applies them to the open window.
	 */
	public void showPop(View parent, int x, int y, int postion) {

		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		popupWindow.isShowing();

		// The close listener is set again on each show and only dismisses the window.
		btn_pop_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				popupWindow.dismiss();

			}
		});

	}

	/**
	 * A null bundle starts the activity without extras; the same slide transition follows every
	 * start.
	 */
	protected void openActivity(Class<?> pClass, Bundle pBundle) {
		Intent intent = new Intent(activity, pClass);
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
	}

	/**
	 * Caches each row's view lookups so findViewById runs only when a row is inflated.
	 */
	static class ViewHolder {
		RelativeLayout item_video_layout;
		RelativeLayout item_viewpage_layout;
		RelativeLayout item_layout;
		RelativeLayout comment_layout;
		RelativeLayout article_top_layout;
		TextView item_title;
		TextView viewpage_image_text;
		TextView item_source;
		TextView list_item_local;
		TextView comment_count;
		TextView parise_count;
		TextView publish_time;
		TextView item_abstract;
		ImageView alt_mark;
		ImageView right_image;
		TextView right_text;
		LinearLayout item_image_layout;
		ImageView item_image_0;
		ImageView item_image_1;
		ImageView item_image_2;
		ImageView large_image;
		ImageView video_image;
		ImageView video_play_vp;
		ImageView popicon;
		TextView comment_content;
		View right_padding_view;

		LinearLayout mIndicator;
		private ChildViewPager mViewPager = null;
	}

	/**
	 * Remembers the row position; on click it reads the tapped view's screen location and opens
	 * the popup there.
	 */
	public class popAction implements View.OnClickListener {
		int position;

		public popAction(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View paramView) {
			int[] arrayOfInt = new int[2];
			paramView.getLocationOnScreen(arrayOfInt);
			int x = arrayOfInt[0];
			int y = arrayOfInt[1];

			showPop(paramView, x, y, this.position);
		}
	}

	/**
	 * Carousel state shared by MyAdapter, the page listener and setImageBackground; initViewPage
	 * replaces all of it, so the most recently built carousel owns these fields.
	 */
	private ImageView[] mImageViews;
	private ImageView[] mIndicators;
	private TextView viewPageText_;
	private ImageView viewPageVedioImg_;
	private MyAdapter adpter = null;
	
	/**
	 * Serves the mImageViews array as pages, looping endlessly when there is more than one image.
	 */
	public class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// With more than one image the page count is Integer.MAX_VALUE and each position maps
			// to an image by modulo; zero or one image gives that exact count.
			return mImageViews.length > 1 ? Integer.MAX_VALUE
					: mImageViews.length;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages are only removed when there is no endless looping
			if (mImageViews.length <= 1) {
				container.removeView((View) object);
			}
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Position 201 with 4 images maps to image 1; the check keeps a negative remainder in
			// range.
			int i = position % mImageViews.length;
			if (i < 0) {
				i = i + mImageViews.length;
			}

			ImageView view = mImageViews[i];

			// A view can have only one parent, so it is detached before being added to the pager.
			ViewParent vp = view.getParent();
			if (vp != null) {
				ViewGroup parent = (ViewGroup) vp;
				parent.removeView(view);
			}

			// The image is requested again on every instantiation, with index i matching
			// newsTopList.
			imageLoader.displayImage(newsTopList.get(i).getPicOne(),
					mImageViews[i]);
			((ViewGroup) container).addView(view);
			return view;
		}

	}
	
	/**
	 * selectItemsIndex must be a valid newsTopList index; nothing happens before initIndicater has
	 * built the dots.
	 */
	private void setImageBackground(int selectItemsIndex) {
		if (mIndicators != null) {
			NewsEntity info = newsTopList.get(selectItemsIndex);
			if (info.getIsVideo()) {
				viewPageVedioImg_.setVisibility(View.VISIBLE);
			} else {
				viewPageVedioImg_.setVisibility(View.GONE);
			}

			// Only the selected dot gets the current style, and its entry's title goes to the
			// caption.
			for (int i = 0; i < mIndicators.length; i++) {
				if (i == selectItemsIndex) {
					mIndicators[i].setBackgroundResource(R.drawable.indicator_corners_cur);
					 viewPageText_.setText(newsTopList.get(i).getTitle());
				}else{
					mIndicators[i].setBackgroundResource(R.drawable.indicator_corners);
				}

			}
		}
	}

	/**
	 * Each call builds new image views and a new adapter from newsTopList; an empty list leaves
	 * the previous carousel state untouched.
	 */
	private void initViewPage(ChildViewPager viewpage,LinearLayout mIndicator,TextView viewPageText,ImageView viewPageVedioImg) {
		if (newsTopList != null && newsTopList.size() > 0) {
			viewPageVedioImg_=viewPageVedioImg;
			viewPageText_=viewPageText;
			mImageViews = null;

			viewpage.setOnPageChangeListener(new MyPageChangeListener());

			mImageViews = new ImageView[newsTopList.size()];
			viewpage.removeAllViews();

			for (int i = 0; i < mImageViews.length; i++) {
				ImageView imageView = new ImageView(activity);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setBackgroundResource(R.drawable.small_image_holder_listpage);
				mImageViews[i] = imageView;
			}
			// Only the first adapter built jumps to the start position; later rebuilds leave the
			// pager's current item as it was.
			boolean isFirstAdapter = adpter == null;
			adpter = new MyAdapter();
			viewpage.setOffscreenPageLimit(1);
			viewpage.setAdapter(adpter);
			if (isFirstAdapter) {
				// The start position is a multiple of the image count, so it maps to entry 0; with
				// 4 images it is 200. It is set once an adapter is attached, or the pager ignores it.
				viewpage.setCurrentItem(mImageViews.length * 50);
			}
			
			// A tap maps the current page back to its entry by modulo, then opens the video screen
			// for videos, or the news detail screen when the post flag is not "1".
			viewpage.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
				@Override
				public void onSingleTouch() {
					int index = viewpage.getCurrentItem();
					NewsEntity info = newsTopList.get(index % mImageViews.length);
					if (info.getIsVideo()) {
						Bundle bd = new Bundle();
						String url = "http://cms.example/cmsnews/?p=6";
						bd.putString("newsdetail_url", url);
						bd.putString("news_post_id", info.getNewsId()
								+ "");
						bd.putString("term_name",
								info.getSourceTerm());
						bd.putString("video_image", info.getPicOne());
						Intent intent = new Intent(activity,
								VideoDetailActivity.class);
						intent.putExtras(bd);
						intent.setData(Uri.parse(info.getvideoUrl()));
						activity.startActivity(intent);
						activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);

					} else {
						if (!info.getIspost().equals("1")) {
							Bundle bd = new Bundle();
							String url = "http://cms.example/cmsnews/?p=6";
							bd.putString("newsdetail_url", url);
							bd.putString("news_post_id", info.getNewsId()
									+ "");
							bd.putString("term_name",
									info.getSourceTerm());
							VoicePlayListAdapter.this.openActivity(NewsDetailActivity.class, bd);
						}
					}


				}
			}); 
			
			// Dots are built after the pages so their count matches mImageViews.
			initIndicater(mIndicator);
		}
	}

	/**
	 * Only page selection matters here; it restyles dots and caption for the selected entry.
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageSelected(int position) {
			setImageBackground(position % mImageViews.length);
		}
	}

	/**
	 * Builds one dot per entry, with the first marked current, and hides the strip when there is
	 * at most one entry.
	 */
	private void initIndicater(LinearLayout mIndicator) {
		mIndicator.removeAllViews();
		mIndicators = null;
		mIndicators = new ImageView[newsTopList.size()];

		if (newsTopList.size() <= 1) {
			mIndicator.setVisibility(View.GONE);
		}

		for (int i = 0; i < mIndicators.length; i++) {
			ImageView imageView = new ImageView(activity);

			// Each dot is 4dp square with weight 1; every dot after the first gets a 6dp left
			// margin, and all get 5dp at the bottom.
			LinearLayout.LayoutParams tempLP = new LinearLayout.LayoutParams(
					Utils.changeDipToPx(4), Utils.changeDipToPx(4), 1.0f);
			if (i != 0) {
				tempLP.leftMargin = Utils.changeDipToPx(6);
			}
			tempLP.bottomMargin = Utils.changeDipToPx(5);
			imageView.setLayoutParams(tempLP);
			mIndicators[i] = imageView;
			if (i == 0) {
				mIndicators[i]
						.setBackgroundResource(R.drawable.indicator_corners_cur);
			} else {
				mIndicators[i]
						.setBackgroundResource(R.drawable.indicator_corners);
			}

			mIndicator.addView(imageView);
		}
	}
}
