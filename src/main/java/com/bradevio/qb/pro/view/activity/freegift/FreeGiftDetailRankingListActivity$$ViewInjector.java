/*
 * Copies views out of the activity's layout into its fields, one id per field, and casts each to
 * the field's type. It also makes a tap on the back image call backToFreeGrabDetail. inject must
 * run before anything reads those fields, and reset later sets all six back to null. The quoted
 * descriptions name the field and method for the library's error message when an id is missing
 * from the layout.
 */
package com.bradevio.qb.pro.view.activity.freegift;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.view.PullToRefreshView;
import com.bradevio.qb.pro.view.list.MyListView;

public class FreeGiftDetailRankingListActivity$$ViewInjector {
  /**
   * source is what the finder searches for each id. target is captured as final so the click
   * listener can call back into it later.
   */
  public static void inject(ButterKnife.Finder finder, final FreeGiftDetailRankingListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ranking_my, "field 'rankingMy'");
    target.rankingMy = (TextView) view;
    view = finder.findRequiredView(source, R.id.ranking_need, "field 'rankingNeed'");
    target.rankingNeed = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'backToFreeGrabDetail'");
    target.back = (ImageView) view;
    // DebouncingOnClickListener ignores a second tap that arrives before the first has finished
    // dispatching, so one burst of taps runs backToFreeGrabDetail only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.backToFreeGrabDetail();
        }
      });
    view = finder.findRequiredView(source, R.id.need_layout, "field 'needLayout'");
    target.needLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mPullToRefreshView'");
    target.mPullToRefreshView = (PullToRefreshView) view;
    view = finder.findRequiredView(source, R.id.ranking_list, "field 'rankingListView'");
    target.rankingListView = (MyListView) view;
  }

  /**
   * Clears every field that inject filled, so the activity no longer holds the views after
   * unbinding.
   */
  public static void reset(FreeGiftDetailRankingListActivity target) {
    target.rankingMy = null;
    target.rankingNeed = null;
    target.back = null;
    target.needLayout = null;
    target.mPullToRefreshView = null;
    target.rankingListView = null;
  }
}
