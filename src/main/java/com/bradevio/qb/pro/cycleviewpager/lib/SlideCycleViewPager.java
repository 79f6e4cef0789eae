/*
 * Shows pages in a ViewPager with one dot per real page, optional looping and optional timed
 * auto-advance. onCreateView must run first, since show, setWheel and setIndicatorCenter use the
 * pager, layout and handler it creates. show wires clicks, rebuilds the dots, installs a fresh
 * adapter and restarts the timer. The handler advances one page per WHEEL message and reschedules
 * itself, a drag pauses it, and in cycle mode settling on a copy jumps silently to its real page.
 */
package com.bradevio.qb.pro.cycleviewpager.lib;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.model.SlideEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页顶部的循环轮播广告.
 * 循环时页面列表为 [最后一张的副本, 第 0..n-1 张, 第一张的副本], 停在副本上时跳到对应的真实页面.
 */
public class SlideCycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {

	private static final int WHEEL = 100;

	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	private ImageView[] indicators = new ImageView[0];
	private CycleViewPagerHandler handler;

	/**
	 * Read live by the adapter and handler; replace it only through show, which also installs a
	 * fresh adapter.
	 */
	private List<View> views = new ArrayList<View>();
	private List<SlideEntity> infos;
	private ImageCycleViewListener listener;

	private boolean cycle;
	private boolean wheel;
	/**
	 * Set by a drag, so only a settle the user caused restarts the timer; settles from
	 * auto-advance leave the running chain alone.
	 */
	private boolean dragging;
	private int time = 5000;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_cycle_viewpager_contet, container, false);
		viewPager = view.findViewById(R.id.viewPager);
		indicatorLayout = view.findViewById(R.id.layout_viewpager_indicator);
		viewPager.addOnPageChangeListener(this);
		handler = new CycleViewPagerHandler(getActivity()) {
			@Override
			public void handleMessage(Message msg) {
				// The size check avoids a modulo by zero before show. Each handled message
				// schedules the next, keeping one chain alive while wheel holds; without cycling,
				// 3 pages at item 2 go to (2+1)%3 = 0.
				if (msg.what == WHEEL && wheel && views.size() > 0) {
					viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size(), true);
					sendEmptyMessageDelayed(WHEEL, time);
				}
			}
		};
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// A null token removes every pending message, so no advance runs on the destroyed
			// fragment's pager.
			handler.removeCallbacksAndMessages(null);
		}
	}

	public boolean isCycle() {
		return cycle;
	}

	/**
	 * 是否循环, 在 setData 之前调用
	 */
	public void setCycle(boolean cycle) {
		this.cycle = cycle;
	}

	/**
	 * @param views 循环时首尾各带一张副本
	 * @param infos 每张真实页面的数据
	 * @param listener 点击页面的回调
	 */
	public void setData(List<ImageView> views, List<SlideEntity> infos, ImageCycleViewListener listener) {
		// Set before show, which reads listener and infos when wiring the clicks.
		this.infos = infos;
		this.listener = listener;
		show(new ArrayList<View>(views));
	}

	/**
	 * 显示页面, 重建圆点指示器, 停在第一张真实页面
	 */
	void show(List<View> pages) {
		views = pages;
		for (View page : views) {
			if (listener != null) {
				page.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int index = indexOf(viewPager.getCurrentItem());
						// With 3 real pages in cycle mode (5 views), a click on item 4 maps to
						// index 0 and reports infos.get(0) with position 1; infos needs one entry
						// per real page.
						listener.onImageClick(infos.get(index), cycle ? index + 1 : index, v);
					}
				});
			}
		}
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		indicatorLayout.removeAllViews();
		// Cycle mode needs at least the two copies; fewer views give a negative array size and
		// throw.
		indicators = new ImageView[cycle ? views.size() - 2 : views.size()];
		for (int i = 0; i < indicators.length; i++) {
			View item = inflater.inflate(R.layout.view_cycle_viewpager_indicator, indicatorLayout, false);
			indicatorLayout.addView(item);
			indicators[i] = item.findViewById(R.id.image_indicator);
		}
		viewPager.setAdapter(new ViewPagerAdapter());
		viewPager.setCurrentItem(cycle ? 1 : 0, false);
		showIndicator(viewPager.getCurrentItem());
		// Restarts the delay so the first auto-advance comes a full interval after the new pages
		// appear.
		setWheel(wheel);
	}

	/**
	 * 是否自动轮播, 每 time 毫秒翻一页
	 */
	public void setWheel(boolean wheel) {
		this.wheel = wheel;
		// Removing first keeps at most one pending message, so repeated calls don't speed up
		// paging.
		handler.removeMessages(WHEEL);
		if (wheel) {
			handler.sendEmptyMessageDelayed(WHEEL, time);
		}
	}

	/**
	 * 轮播间隔(毫秒)
	 */
	public void setTime(int time) {
		this.time = time;
		setWheel(wheel);
	}

	/**
	 * 圆点指示器居中
	 */
	public void setIndicatorCenter() {
		indicatorLayout.setGravity(Gravity.CENTER);
	}

	/**
	 * 页面位置对应的真实页面序号
	 */
	private int indexOf(int position) {
		if (!cycle) {
			return position;
		}
		if (position == 0) {
			// With 5 views: 0 gives 2, 4 gives 0, and 2 gives 1.
			return views.size() - 3;
		}
		return position == views.size() - 1 ? 0 : position - 1;
	}

	private void showIndicator(int position) {
		int index = indexOf(position);
		for (int i = 0; i < indicators.length; i++) {
			indicators[i].setImageResource(i == index ? R.drawable.room_select : R.drawable.room_unselect);
		}
	}

	@Override
	public void onPageSelected(int position) {
		showIndicator(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			// 手动翻页时暂停轮播, 松手停稳后重新计时
			dragging = true;
			handler.removeMessages(WHEEL);
		} else if (state == ViewPager.SCROLL_STATE_IDLE) {
			int position = viewPager.getCurrentItem();
			if (cycle && (position == 0 || position == views.size() - 1)) {
				// With 5 views, settling on 0 jumps to item 3 and settling on 4 jumps to item 1,
				// without animation so the matching page swaps in place.
				viewPager.setCurrentItem(indexOf(position) + 1, false);
			}
			if (dragging) {
				dragging = false;
				setWheel(wheel);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = views.get(position);
			// Each entry must be its own View; adding one that already has a parent throws, so the
			// copies cannot reuse the real pages' views.
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/**
	 * 轮播页面点击回调
	 */
	public interface ImageCycleViewListener {
		/**
		 * @param position 页面在 ViewPager 中的位置(循环时从 1 开始)
		 */
		void onImageClick(SlideEntity info, int position, View imageView);
	}
}
