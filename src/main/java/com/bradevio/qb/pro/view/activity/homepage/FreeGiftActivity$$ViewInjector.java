/*
 * Binds the free gift screen's pull-to-refresh container, gift list and back image to a
 * FreeGiftActivity and later clears them. inject finds each view by id, casts it and assigns it,
 * and wires the back image to call backToTop. reset nulls those three fields, so inject must run
 * again before they are used.
 */
package com.bradevio.qb.pro.view.activity.homepage;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.view.PullToRefreshView;
import com.bradevio.qb.pro.view.list.MyListView;

public class FreeGiftActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FreeGiftActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mPullToRefreshView'");
    target.mPullToRefreshView = (PullToRefreshView) view;
    view = finder.findRequiredView(source, R.id.gift_list, "field 'giftListView'");
    target.giftListView = (MyListView) view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'backToTop'");
    target.back = (ImageView) view;
    // The listener keeps the final target, so it calls backToTop on that activity even after reset
    // has cleared its fields.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.backToTop();
        }
      });
  }

  public static void reset(FreeGiftActivity target) {
    target.mPullToRefreshView = null;
    target.giftListView = null;
    target.back = null;
  }
}
