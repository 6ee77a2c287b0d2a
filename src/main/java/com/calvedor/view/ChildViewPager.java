/*
 * On touch-down the pager saves the finger position and asks its parent to stop intercepting, so
 * an enclosing scrolling view does not take the horizontal swipes. On release, a movement under
 * the touch slop on both axes counts as a tap and goes to the optional listener. The ViewPager's
 * own handling still runs for every event, so paging keeps working.
 */
package com.calvedor.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A pager inside a list: it keeps the list from taking its swipes, and reports a tap.
 */
public class ChildViewPager extends ViewPager {

	public interface OnSingleTouchListener {
		void onSingleTouch();
	}

	private OnSingleTouchListener onSingleTouchListener;
	private PointF downPoint = new PointF();
	private int touchSlop;

	public ChildViewPager(Context context) {
		this(context, null);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downPoint.set(event.getX(), event.getY());
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			// A tap means moving less than touchSlop pixels on each axis. For example, with a slop
			// of 24, a release 10 px away still counts as a tap.
			if (Math.abs(event.getX() - downPoint.x) < touchSlop
					&& Math.abs(event.getY() - downPoint.y) < touchSlop
					&& onSingleTouchListener != null) {
				onSingleTouchListener.onSingleTouch();
			}
			break;
		}
		return super.onTouchEvent(event);
	}
}
