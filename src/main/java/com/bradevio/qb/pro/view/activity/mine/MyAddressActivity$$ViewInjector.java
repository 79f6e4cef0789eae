/*
 * Binds the address screen's views to the MyAddressActivity fields and connects three of them to
 * its click methods; reset clears those fields again. inject looks up each view by id through the
 * finder, and "required" means a missing id makes the lookup fail, naming the field or method in
 * the quoted text. The view is then cast to the field's declared type. For clickable views, inject
 * installs a listener that calls the matching activity method. reset only nulls the six fields, so
 * it is meant to follow inject.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradevio.qb.pro.R;

public class MyAddressActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.bradevio.qb.pro.view.activity.mine.MyAddressActivity target, Object source) {
    View view;
    // One local view variable is reused for every lookup, so each listener is attached right after
    // its own lookup and before the variable is overwritten.
    view = finder.findRequiredView(source, R.id.address_list, "field 'addressListView'");
    target.addressListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.address_add, "field 'addressAdd' and method 'addressAdd'");
    target.addressAdd = (TextView) view;
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so a double tap
    // on the add button runs addressAdd once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.addressAdd();
        }
      });
    view = finder.findRequiredView(source, R.id.no_address_layout, "field 'noAddressLayout'");
    target.noAddressLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.address_layout, "field 'addressLayout'");
    target.addressLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.txt_title_right, "field 'right' and method 'startNewAddress'");
    target.right = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.startNewAddress();
        }
      });
    view = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'backToMine'");
    target.back = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.backToMine();
        }
      });
  }

  /**
   * The click listeners set in inject stay attached to the views; only the activity's references
   * are cleared.
   */
  public static void reset(com.bradevio.qb.pro.view.activity.mine.MyAddressActivity target) {
    target.addressListView = null;
    target.addressAdd = null;
    target.noAddressLayout = null;
    target.addressLayout = null;
    target.right = null;
    target.back = null;
  }
}
