package com.bradevio.qb.pro.cycleviewpager.lib;

import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页商家 logo 的循环轮播: 每页一排商家, 点击由页里的各个商家自己处理
 */
public class MerchantCycleViewPager extends SlideCycleViewPager {

	/**
	 * @param views 循环时首尾各带一页副本
	 */
	public void setData(List<LinearLayout> views) {
		show(new ArrayList<View>(views));
	}
}
