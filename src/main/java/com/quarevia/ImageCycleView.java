/*
 * setImageResources installs a fresh adapter with one page per entry of the JSON array and then
 * jumps to the requested page. Each page's ImageView is created only when the pager asks for it.
 * The listener loads the image into that view and receives its clicks along with the position, and
 * the view is removed when the page is destroyed.
 */
package com.quarevia;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.json.JSONArray;

/**
 * Pages through a list of images, one page each.
 */
public class ImageCycleView extends FrameLayout {

	public interface ImageCycleViewListener {
		void onImageClick(int position, View imageView);

		void displayImage(String imageURL, ImageView imageView);
	}

	private ViewPager mViewPager;

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mViewPager = new ViewPager(context);
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setImageResources(final JSONArray imageUrls, int page,
			final ImageCycleViewListener listener) {
		// A null array gives zero pages, so instantiateItem never reads it. With one or more
		// pages, the listener must not be null.
		final int count = imageUrls == null ? 0 : imageUrls.length();
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return count;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				ImageView imageView = new ImageView(getContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onImageClick(position, v);
					}
				});
				container.addView(imageView);
				// optString returns "" for a missing index and turns non-string entries into their
				// text form.
				listener.displayImage(imageUrls.optString(position), imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// This runs after the adapter is set, so the requested page is checked against the new
		// count.
		mViewPager.setCurrentItem(page);
	}
}
