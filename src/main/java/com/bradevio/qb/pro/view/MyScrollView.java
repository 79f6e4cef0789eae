/*
 * A ScrollView that passes its new vertical scroll offset to one listener on each scroll change.
 */
package com.bradevio.qb.pro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 报告滚动位置的 ScrollView (用于吸附标签栏)
 */
public class MyScrollView extends ScrollView {

	/**
	 * A single listener; setting another replaces it, and null stops the callbacks.
	 */
	private OnScrollListener onScrollListener;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null) {
			// Only the new vertical offset t is forwarded; the horizontal and old values are
			// dropped.
			onScrollListener.onScroll(t);
		}
	}

	/**
	 * 滚动回调
	 */
	public interface OnScrollListener {
		/**
		 * @param scrollY 当前的纵向滚动距离
		 */
		void onScroll(int scrollY);
	}
}
