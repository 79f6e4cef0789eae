/*
 * Binds MyNewsActivity's three count labels and its back image from the given source, and makes a
 * click on the back image call backToMine through a debouncing listener; reset sets the four
 * fields back to null.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradevio.qb.pro.R;

public class MyNewsActivity$$ViewInjector {
  /**
   * Each lookup is required, so a layout missing any of these ids fails at bind time, and the
   * quoted field is named in the error.
   */
  public static void inject(ButterKnife.Finder mFinder, final com.bradevio.qb.pro.view.activity.mine.MyNewsActivity target, Object source) {
    View view;
    view = mFinder.findRequiredView(source, R.id.my_news_at_me_count, "field 'atMeTV'");
    target.atMeTV = (TextView) view;
    view = mFinder.findRequiredView(source, R.id.my_news_system_count, "field 'systemTV'");
    target.systemTV = (TextView) view;
    view = mFinder.findRequiredView(source, R.id.my_news_reply_me_count, "field 'replyTV'");
    target.replyTV = (TextView) view;
    view = mFinder.findRequiredView(source, R.id.img_back, "field 'back' and method 'backToMine'");
    target.back = (ImageView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.backToMine();
      }
    });
  }

  public static void reset(com.bradevio.qb.pro.view.activity.mine.MyNewsActivity target) {
    target.atMeTV = null;
    target.systemTV = null;
    target.replyTV = null;
    target.back = null;
  }
}
