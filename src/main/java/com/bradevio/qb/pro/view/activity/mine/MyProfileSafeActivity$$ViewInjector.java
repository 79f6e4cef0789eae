/*
 * Connects MyProfileSafeActivity to its layout. inject looks up the five account-status labels and
 * the back image by id, assigns them to the activity's fields, and makes a tap on the back image
 * call backMyProfile. reset sets all six fields back to null. Each lookup is required, so a layout
 * missing any of these ids makes inject fail with the field description given.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradevio.qb.pro.R;

public class MyProfileSafeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.bradevio.qb.pro.view.activity.mine.MyProfileSafeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_tx_my_profile_safe_weixin, "field 'weixinTV'");

    target.weixinTV = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tx_tx_my_profile_safe_qq, "field 'qqTV'");

    target.qqTV = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tx_tx_my_profile_safe_mail, "field 'mailTV'");

    target.mailTV = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tx_tx_my_profile_safe_phone, "field 'phoneTV'");

    target.phoneTV = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tx_tx_my_profile_safe_weibo, "field 'weiboTV'");

    target.weiboTV = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'backMyProfile'");

    target.back = (android.widget.ImageView) view;
    // Clicks pass through ButterKnife's debouncing listener, which skips a click that follows
    // another too quickly.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {

          target.backMyProfile();

        }
      });
  }

  public static void reset(com.bradevio.qb.pro.view.activity.mine.MyProfileSafeActivity target) {


    target.weixinTV = null;
    target.qqTV = null;
    target.mailTV = null;
    target.phoneTV = null;
    target.weiboTV = null;
    target.back = null;

  }
}
