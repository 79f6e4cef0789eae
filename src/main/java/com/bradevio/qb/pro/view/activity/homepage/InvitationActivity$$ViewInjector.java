/*
 * Binds the invitation screen's views from the inflated layout into the activity's fields and
 * wires the back image to backToTop; reset clears the same four fields. Each findRequiredView
 * looks the id up in source and fails, quoting the given field description, when the view is
 * absent, so the layout must be set before inject runs.
 */
package com.bradevio.qb.pro.view.activity.homepage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.view.PullToRefreshView;
import com.bradevio.qb.pro.view.list.MyListView;

public class InvitationActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InvitationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mPullToRefreshView'");
    target.mPullToRefreshView = (PullToRefreshView) view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'backToTop'");
    target.back = (ImageView) view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap on back calls
    // backToTop once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.backToTop();
        }
      });
    view = finder.findRequiredView(source, R.id.et_invite_code, "field 'inviteCodeET'");
    target.inviteCodeET = (EditText) view;
    view = finder.findRequiredView(source, R.id.invitation_list, "field 'invitationListView'");
    target.invitationListView = (MyListView) view;
  }

  public static void reset(InvitationActivity target) {
    target.mPullToRefreshView = null;
    target.back = null;
    target.inviteCodeET = null;
    target.invitationListView = null;
  }
}
