/*
 * Binds the views of HaveMoneyActivity to its annotated fields and wires its back-arrow click. The
 * generated code calls inject once the layout is set. After that, the activity reads buttonBar,
 * the scroll view and the layouts directly. reset clears the same seven fields.
 */
package com.bradevio.qb.pro.view.activity.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.view.MyScrollView;

public class HaveMoneyActivity$$ViewInjector {
  /**
   * Each findRequiredView call looks up an id in source. The quoted description names the field in
   * the error raised when the view is absent.
   */
  public static void inject(ButterKnife.Finder finder, final HaveMoneyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_bar, "field 'buttonBar'");
    target.buttonBar = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.havemoney_scrollview, "field 'myScrollView'");
    target.myScrollView = (MyScrollView) view;
    view = finder.findRequiredView(source, R.id.head_layout, "field 'headLayout'");
    target.headLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.button_bar_layout2, "field 'buttonBarLayout2'");
    target.buttonBarLayout2 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'backToTop'");
    target.back = (ImageView) view;
    // ButterKnife's debouncing listener ignores clicks that follow another click too closely, so a
    // double tap runs backToTop once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.backToTop();
        }
      });
    view = finder.findRequiredView(source, R.id.button_bar_layout1, "field 'buttonBarLayout1'");
    target.buttonBarLayout1 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = (RelativeLayout) view;
  }

  /**
   * Nulls every field that inject set, so the activity no longer holds those views.
   */
  public static void reset(HaveMoneyActivity target) {
    target.buttonBar = null;
    target.myScrollView = null;
    target.headLayout = null;
    target.buttonBarLayout2 = null;
    target.back = null;
    target.buttonBarLayout1 = null;
    target.layoutTitle = null;
  }
}
