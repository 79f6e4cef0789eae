/*
 * Binds MyProfileEditInterestActivity's save button, back button and list view by id, sending
 * clicks to saveInterest and backMyProfileMore. ButterKnife.inject runs this from onCreate, and
 * reset nulls the same fields.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradevio.qb.pro.R;

public class MyProfileEditInterestActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyProfileEditInterestActivity target, Object source) {
    View view;
    // A missing id makes findRequiredView throw with this description naming the field and method.
    view = finder.findRequiredView(source, R.id.txt_title_right, "field 'saveTv' and method 'saveInterest'");
    target.saveTv = (TextView) view;
    // Debounced so a fast double tap on save calls saveInterest only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.saveInterest();
        }
      });
    view = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'backMyProfileMore'");
    target.back = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.backMyProfileMore();
        }
      });
    view = finder.findRequiredView(source, R.id.my_profile_interest_listview, "field 'interestListView'");
    target.interestListView = (ListView) view;
  }

  /**
   * Clears the same three fields that inject set.
   */
  public static void reset(MyProfileEditInterestActivity target) {
    target.saveTv = null;
    target.back = null;
    target.interestListView = null;
  }
}
