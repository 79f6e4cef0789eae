/*
 * Binds AdActivity's views. inject finds each required view in source and stores skip, the ad
 * image and the timer. It wires debounced clicks from the image to goToAd and from the timer
 * layout to toTopActivity. reset nulls the three stored fields.
 */
package com.bradevio.qb.pro.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradevio.qb.pro.R;

public class AdActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AdActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.skip, "field 'skip'");
    target.skip = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_ad, "field 'adImg' and method 'goToAd'");
    target.adImg = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goToAd();
        }
      });
    target.timer = (TextView) finder.findRequiredView(source, R.id.timer, "field 'timer'");
    // The timer layout is needed only for its click listener, so no field keeps it and reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.timer_layout, "method 'toTopActivity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toTopActivity();
        }
      });
  }

  public static void reset(AdActivity target) {
    target.skip = null;
    target.adImg = null;
    target.timer = null;
  }
}
