/*
 * Binds the participation screen's views and click handlers onto a ParticipationActivity after its
 * layout is set. inject looks up seven views by id, casts each to its field's type and stores it,
 * and attaches click listeners to three of them that call the matching activity methods. reset
 * clears the same seven fields so the views can be released.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.bradevio.qb.pro.R;

public class ParticipationActivity$$ViewInjector {
  /**
   * ButterKnife's findRequiredView throws when an id is absent from source, and the quoted text
   * names the field in that error, so every view here must exist in the inflated layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.bradevio.qb.pro.view.activity.mine.ParticipationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.no_activities_layout, "field 'noActivitiesLayout'");
    target.noActivitiesLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.activities_gift_list, "field 'giftListView'");
    target.giftListView = (com.bradevio.qb.pro.view.list.MyListView) view;
    view = finder.findRequiredView(source, R.id.tab_win, "field 'win' and method 'WinClicked'");
    target.win = (android.widget.TextView) view;
    // The debouncing listener drops a rapid repeat click, so a double tap on a tab runs WinClicked
    // only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.WinClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mPullToRefreshView'");
    target.mPullToRefreshView = (com.bradevio.qb.pro.view.PullToRefreshView) view;
    view = finder.findRequiredView(source, R.id.activities_layout, "field 'activitiesLayout'");
    target.activitiesLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'cancelRetrievePassword'");
    target.back = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.cancelRetrievePassword();
        }
      });
    view = finder.findRequiredView(source, R.id.tab_all, "field 'all' and method 'AllClicked'");
    target.all = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.AllClicked();
        }
      });
  }

  /**
   * Nulls exactly the fields inject set; the click listeners stay attached to the views
   * themselves.
   */
  public static void reset(com.bradevio.qb.pro.view.activity.mine.ParticipationActivity target) {
    target.noActivitiesLayout = null;
    target.giftListView = null;
    target.win = null;
    target.mPullToRefreshView = null;
    target.activitiesLayout = null;
    target.back = null;
    target.all = null;
  }
}
