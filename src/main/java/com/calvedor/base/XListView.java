/*
 * Turns vertical drags into refresh and load-more callbacks. onTouchEvent records where a touch
 * went down, and on each move it measures the distance from there. Once the distance passes the
 * threshold at the matching end of the list, it sets mLoading and calls the listener. The flag
 * stays set until the owner calls onRefreshComplete. Every touch is still passed to ListView for
 * normal scrolling.
 */
package com.calvedor.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.calvedor.utils.Utils;

/**
 * A list that asks for more rows when pulled down at its top (refresh) or up at its bottom (load
 * more). One request at a time: the next pull waits for onRefreshComplete.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int PULL_DISTANCE_DIP = 60;

	private IXListViewListener mListener;
	private boolean mPullRefreshEnable = true;
	private boolean mPullLoadEnable = true;
	private boolean mLoading = false;
	/**
	 * -1 means no touch is in progress, so ACTION_MOVE is ignored until a down event sets a real
	 * position.
	 */
	private float mDownY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPullRefreshEnable(boolean enable) {
		mPullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void onRefreshComplete() {
		mLoading = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float distance = ev.getY() - mDownY;
			// Example: if the 60-dip threshold converts to 120 px, a 130 px downward drag at the
			// top fires onRefresh once. Later moves in the same gesture are blocked by mLoading.
			if (mDownY >= 0 && !mLoading && mListener != null
					&& Math.abs(distance) > Utils.changeDipToPx(PULL_DISTANCE_DIP)) {
				// canScrollVertically(-1) is false only at the top of the list, and
				// canScrollVertically(1) is false only at the bottom.
				if (distance > 0 && mPullRefreshEnable && !canScrollVertically(-1)) {
					mLoading = true;
					mListener.onRefresh();
				} else if (distance < 0 && mPullLoadEnable && !canScrollVertically(1)) {
					mLoading = true;
					mListener.onLoadMore();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDownY = -1;
			break;
		}
		// The event is passed on whether or not a callback fired, so ListView still scrolls during
		// the pull.
		return super.onTouchEvent(ev);
	}
}
