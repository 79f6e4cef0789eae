/*
 * Copies eight views out of the task screen's layout into the activity's fields, one id per field.
 * Each view is cast to its field's type, except titleBarLineV, which stays a plain View. A tap on
 * the back image is routed to cancelRetrievePassword. inject must run before the activity reads
 * those fields, and reset sets all eight back to null.
 */
package com.bradevio.qb.pro.view.activity.havemoney;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.view.PullToRefreshView;
import com.bradevio.qb.pro.view.list.MyListView;

public class HavemoneyTaskActivity$$ViewInjector {
  /**
   * target is final because the click listener below calls it after inject returns. The quoted
   * text names the field for the library's error message when an id is absent.
   */
  public static void inject(ButterKnife.Finder finder, final HavemoneyTaskActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.task_list, "field 'taskListView'");
    target.taskListView = (MyListView) view;
    view = finder.findRequiredView(source, R.id.tab_newest, "field 'newest'");
    target.newest = (TextView) view;
    view = finder.findRequiredView(source, R.id.tab_all, "field 'all'");
    target.all = (TextView) view;
    view = finder.findRequiredView(source, R.id.tab_hot, "field 'hot'");
    target.hot = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'cancelRetrievePassword'");
    target.back = (ImageView) view;
    // The debouncing listener drops repeated taps that arrive before the first one has been
    // handled, so the activity is not asked to close twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.cancelRetrievePassword();
        }
      });
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mPullToRefreshView'");
    target.mPullToRefreshView = (PullToRefreshView) view;
    view = finder.findRequiredView(source, R.id.title_bar_line, "field 'titleBarLineV'");
    target.titleBarLineV = view;
    view = finder.findRequiredView(source, R.id.tab_discount, "field 'discount'");
    target.discount = (TextView) view;
  }

  /**
   * Clears every field set by inject, so the activity stops referencing the views.
   */
  public static void reset(HavemoneyTaskActivity target) {
    target.taskListView = null;
    target.newest = null;
    target.all = null;
    target.hot = null;
    target.back = null;
    target.mPullToRefreshView = null;
    target.titleBarLineV = null;
    target.discount = null;
  }
}
