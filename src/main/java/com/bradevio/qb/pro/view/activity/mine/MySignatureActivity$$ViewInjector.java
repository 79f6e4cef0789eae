/*
 * Binds the views of MySignatureActivity by looking each one up by id in the given source and
 * casting it into the matching field of the target. It also wires four of those views to the
 * activity's click handlers. inject has to run after the layout is set so the lookups can succeed,
 * and reset clears the same fields afterwards. The Finder decides how source is searched, so one
 * method serves whatever source kind it supports.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.view.PullToRefreshView;

public class MySignatureActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MySignatureActivity target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent, and the quoted text
    // names the field in that failure message.
    view = finder.findRequiredView(source, R.id.activity_code_list, "field 'codeListView'");
    target.codeListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.my_signature_select_all, "field 'selectAll' and method 'selectAll'");
    target.selectAll = (TextView) view;
    // Clicks go through ButterKnife's debouncing listener, so taps in quick succession do not all
    // reach selectAll.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.selectAll();
        }
      });
    view = finder.findRequiredView(source, R.id.txt_title_right, "field 'cancel' and method 'cancelSelect'");
    target.cancel = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cancelSelect();
        }
      });
    view = finder.findRequiredView(source, R.id.signature_layout, "field 'signatureLayout'");
    target.signatureLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.my_signature_next, "field 'next' and method 'next'");
    target.next = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.next();
        }
      });
    view = finder.findRequiredView(source, R.id.no_signature_layout, "field 'noSignatureLayout'");
    target.noSignatureLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'backToMine'");
    target.back = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.backToMine();
        }
      });
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mPullToRefreshView'");
    target.mPullToRefreshView = (PullToRefreshView) view;
  }

  /**
   * Sets all eight fields assigned by inject back to null, so the activity stops referencing its
   * views.
   */
  public static void reset(MySignatureActivity target) {
    target.codeListView = null;
    target.selectAll = null;
    target.cancel = null;
    target.signatureLayout = null;
    target.next = null;
    target.noSignatureLayout = null;
    target.back = null;
    target.mPullToRefreshView = null;
  }
}
