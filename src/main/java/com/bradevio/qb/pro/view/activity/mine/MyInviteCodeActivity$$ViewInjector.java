/*
 * Looks up each of MyInviteCodeActivity's eight annotated views by id in the given source, casts
 * it to its field type and stores it. It also attaches click handlers: the back image calls
 * backToMine and the right title text calls toInvitationRecord. reset sets all eight fields back
 * to null.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.view.CircleImageView;

public class MyInviteCodeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder mFinder, final com.bradevio.qb.pro.view.activity.mine.MyInviteCodeActivity target, Object source) {
    View view;
    // Every lookup is required, so a missing id fails at bind time rather than later as a null
    // field, and the quoted description names the binding in the error.
    view = mFinder.findRequiredView(source, R.id.my_invite_name, "field 'nickname'");
    target.nickname = (TextView) view;
    view = mFinder.findRequiredView(source, R.id.my_invite_invitation_total, "field 'invitationTotal'");
    target.invitationTotal = (TextView) view;
    view = mFinder.findRequiredView(source, R.id.my_invite_bonus_total, "field 'bonusTotal'");
    target.bonusTotal = (TextView) view;
    view = mFinder.findRequiredView(source, R.id.img_back, "field 'back' and method 'backToMine'");
    target.back = (ImageView) view;
    // The debouncing listener ignores repeat clicks until the pending click has been handled, so a
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.backToMine();
      }
    });
    view = mFinder.findRequiredView(source, R.id.my_invite_head, "field 'headImg'");
    target.headImg = (CircleImageView) view;
    view = mFinder.findRequiredView(source, R.id.my_invite_qr_code, "field 'qrImg'");
    target.qrImg = (ImageView) view;
    view = mFinder.findRequiredView(source, R.id.my_invite_area, "field 'area'");
    target.area = (TextView) view;
    view = mFinder.findRequiredView(source, R.id.txt_title_right, "field 'right' and method 'toInvitationRecord'");
    target.right = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.toInvitationRecord();
      }
    });
  }

  public static void reset(com.bradevio.qb.pro.view.activity.mine.MyInviteCodeActivity target) {
    target.nickname = null;
    target.invitationTotal = null;
    target.bonusTotal = null;
    target.back = null;
    target.headImg = null;
    target.qrImg = null;
    target.area = null;
    target.right = null;
  }
}
