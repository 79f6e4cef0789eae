/*
 * Binds the invite detail screen's eight views into the activity's fields and attaches debouncing
 * click listeners that forward to its handlers; reset nulls every bound field. Each
 * findRequiredView looks the id up in source and fails with the quoted field description when the
 * layout lacks it, so the layout must be set before inject runs.
 */
package com.bradevio.qb.pro.view.activity.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.view.list.MyListView;

public class InviteActivityDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InviteActivityDetailActivity target, Object source) {
    View view;
    // The back image is the only view routed to backToInvitation.
    view = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'backToInvitation'");
    target.back = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.backToInvitation();
        }
      });
    view = finder.findRequiredView(source, R.id.friend_qr, "field 'qrImg'");
    target.qrImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.invite_rule_list, "field 'inviteRule'");
    target.inviteRule = (MyListView) view;
    // The invite text here and the title-bar share text below both call inviteDo, so either one
    // starts the same share flow.
    view = finder.findRequiredView(source, R.id.invite_show, "field 'inviteTextView' and method 'inviteDo'");
    target.inviteTextView = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.inviteDo();
        }
      });
    view = finder.findRequiredView(source, R.id.txt_title_right, "field 'shareTextView' and method 'inviteDo'");
    target.shareTextView = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.inviteDo();
        }
      });
    view = finder.findRequiredView(source, R.id.invite_activity_img, "field 'inviteImg'");
    target.inviteImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.invite_activity_invite_code, "field 'inviteCode'");
    target.inviteCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.invite_layout, "field 'inviteLayout'");
    target.inviteLayout = (LinearLayout) view;
  }

  /**
   * Only the field references are cleared; the click listeners set in inject stay on the views.
   */
  public static void reset(InviteActivityDetailActivity target) {
    target.back = null;
    target.qrImg = null;
    target.inviteRule = null;
    target.inviteTextView = null;
    target.shareTextView = null;
    target.inviteImg = null;
    target.inviteCode = null;
    target.inviteLayout = null;
  }
}
