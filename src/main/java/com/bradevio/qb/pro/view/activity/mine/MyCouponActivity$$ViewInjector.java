/*
 * Binds MyCouponActivity's annotated view fields to views found by id. It also attaches a
 * debounced click handler to the back image that calls backToMine, and reset clears those
 * references again.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.view.PullToRefreshView;
import com.bradevio.qb.pro.view.list.MyListView;

/**
 * 我的优惠券
 */
public class MyCouponActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final MyCouponActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source, and this description names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'backToMine'");
    target.back = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.backToMine();
        }
      });
    view = finder.findRequiredView(source, R.id.coupon_layout, "field 'couponLayout'");
    target.couponLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.no_coupon_layout, "field 'noCouponLayout'");
    target.noCouponLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.coupons_list, "field 'couponsListView'");
    target.couponsListView = (MyListView) view;
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mPullToRefreshView'");
    target.mPullToRefreshView = (PullToRefreshView) view;
  }

  /**
   * Sets every bound field back to null so the activity no longer holds the views.
   */
  public static void reset(MyCouponActivity target) {
    target.back = null;
    target.couponLayout = null;
    target.noCouponLayout = null;
    target.couponsListView = null;
    target.mPullToRefreshView = null;
  }
}
