/*
 * Binds the record list and the pull-to-refresh container from the given source into
 * MyInvitationRecordActivity's fields; reset sets both fields back to null.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.view.PullToRefreshView;
import com.bradevio.qb.pro.view.list.MyListView;

public class MyInvitationRecordActivity$$ViewInjector {
  /**
   * Both lookups are required, so a layout missing either id fails here, and the quoted field text
   * names the failing binding in the error.
   */
  public static void inject(ButterKnife.Finder mFinder, final com.bradevio.qb.pro.view.activity.mine.MyInvitationRecordActivity target, Object source) {
    View view;
    view = mFinder.findRequiredView(source, R.id.invitation_record_list, "field 'recordListView'");
    target.recordListView = (MyListView) view;
    view = mFinder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mPullToRefreshView'");
    target.mPullToRefreshView = (PullToRefreshView) view;
  }

  public static void reset(com.bradevio.qb.pro.view.activity.mine.MyInvitationRecordActivity target) {
    target.recordListView = null;
    target.mPullToRefreshView = null;
  }
}
