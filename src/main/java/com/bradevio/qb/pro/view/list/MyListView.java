/*
 * Lets a ListView sit inside a scrolling parent: onMeasure measures it with an almost unlimited
 * AT_MOST height so every row counts toward its height, and sets isOnMeasure while measuring.
 */
package com.bradevio.qb.pro.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 里的 ListView: 测量时展开全部行, 不自己滚动
 */
public class MyListView extends ListView {

	/** 正在测量时为 true, 适配器此时不绑定数据 */
	public boolean isOnMeasure;

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		isOnMeasure = true;
		try {
			// The shift by 2 keeps the size inside the spec's 30 size bits, because the top two
			// bits hold the mode.
			super.onMeasure(widthMeasureSpec,
					MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
		} finally {
			isOnMeasure = false;
		}
	}
}
