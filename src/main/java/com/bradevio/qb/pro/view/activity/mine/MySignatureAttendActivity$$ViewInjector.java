/*
 * Binds MySignatureAttendActivity's six view fields by id, casting each found view to the field's
 * type. It also attaches debounced click listeners that call save() for the title's right text and
 * backToSignature() for the back image. Each findRequiredView call is given the name of the field
 * and method it serves, so a missing id can be reported by name. reset() releases the same fields.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.view.PullToRefreshView;
import com.bradevio.qb.pro.view.list.MyListView;

public class MySignatureAttendActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MySignatureAttendActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.no_activities_layout, "field 'noActivitiesLayout'");
    target.noActivitiesLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.activities_layout, "field 'activitiesLayout'");
    target.activitiesLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.txt_title_right, "field 'sureTV' and method 'save'");
    target.sureTV = (TextView) view;
    // The debouncing listener filters rapid repeated taps before calling doClick, so one burst of
    // taps on the confirm text reaches save() once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.save();
        }
      });
    view = finder.findRequiredView(source, R.id.activities_gift_list, "field 'giftListView'");
    target.giftListView = (MyListView) view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'backToSignature'");
    target.back = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.backToSignature();
        }
      });
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mPullToRefreshView'");
    target.mPullToRefreshView = (PullToRefreshView) view;
  }

  /**
   * Nulls only the six fields set in inject; the click listeners attached there stay on the views.
   */
  public static void reset(MySignatureAttendActivity target) {
    target.noActivitiesLayout = null;
    target.activitiesLayout = null;
    target.sureTV = null;
    target.giftListView = null;
    target.back = null;
    target.mPullToRefreshView = null;
  }
}
