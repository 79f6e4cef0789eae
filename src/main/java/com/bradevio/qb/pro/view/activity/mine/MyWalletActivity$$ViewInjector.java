/*
 * Connects a MyWalletActivity to its layout. inject looks up each view by resource id through the
 * ButterKnife finder, stores seven of them in the activity's fields, and attaches click listeners
 * that call four activity methods. reset clears those seven fields again. inject must run before
 * the fields or handlers are used.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bradevio.qb.pro.R;

public class MyWalletActivity$$ViewInjector {
  /**
   * Each description string names the field or method for the error findRequiredView raises when
   * an id is missing from source. Each found view is cast straight to the field's widget type.
   */
  public static void inject(ButterKnife.Finder finder, final MyWalletActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_wallet_cumulative_extra, "field 'cumulativeExtra'");
    target.cumulativeExtra = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_wallet_total, "field 'total'");
    target.total = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_wallet_yesteday, "field 'yesteday'");
    target.yesteday = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'backToMine'");
    target.back = (ImageView) view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so one burst of taps calls
    // backToMine once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.backToMine();
        }
      });
    view = finder.findRequiredView(source, R.id.my_wallet_can_extra, "field 'canExtra'");
    target.canExtra = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_wallet_cumulative, "field 'cumulative'");
    target.cumulative = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_title_right, "field 'shareTV' and method 'shareWallet'");
    target.shareTV = (TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.shareWallet();
        }
      });
    // These two views only get listeners and are never stored, so reset has nothing of theirs to
    // clear.
    view = finder.findRequiredView(source, R.id.my_wallete_extra, "method 'extraCash'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.extraCash();
        }
      });
    view = finder.findRequiredView(source, R.id.my_wallet_balance_detail, "method 'showDetail'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showDetail();
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to their views.
   */
  public static void reset(MyWalletActivity target) {
    target.cumulativeExtra = null;
    target.total = null;
    target.yesteday = null;
    target.back = null;
    target.canExtra = null;
    target.cumulative = null;
    target.shareTV = null;
  }
}
