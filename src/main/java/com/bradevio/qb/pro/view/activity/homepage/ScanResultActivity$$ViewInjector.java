/*
 * Binds ScanResultActivity's view fields from a layout source. inject looks up each required view
 * by id, casts it to the field's widget type and stores it on the target, and reset clears the
 * same five fields. The back image also gets a debounced click listener that calls cancelThis on
 * the target, so inject has to run after the activity's layout is set.
 */
package com.bradevio.qb.pro.view.activity.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradevio.qb.pro.R;

public class ScanResultActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.bradevio.qb.pro.view.activity.homepage.ScanResultActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scan_fail_text, "field 'failText'");
    target.failText = (TextView) view;
    view = finder.findRequiredView(source, R.id.scan_success_layout, "field 'successLayout'");
    target.successLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.scan_success_text, "field 'successText'");
    target.successText = (TextView) view;
    view = finder.findRequiredView(source, R.id.scan_fail_layout, "field 'failLayout'");
    target.failLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'cancelThis'");
    target.back = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cancelThis();
        }
      });
  }
  /**
   * Drops the references inject stored; the click listener already set on the back view stays in
   * place.
   */
  public static void reset(com.bradevio.qb.pro.view.activity.homepage.ScanResultActivity target) {
    target.failText = null;
    target.successLayout = null;
    target.successText = null;
    target.failLayout = null;
    target.back = null;
  }
}
