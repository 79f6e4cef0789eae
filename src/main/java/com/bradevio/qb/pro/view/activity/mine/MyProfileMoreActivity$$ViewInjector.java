/*
 * Connects MyProfileMoreActivity to its layout. inject looks up the three text labels and the back
 * image by id, stores them in the activity's fields, and makes a tap on the back image call
 * backMyProfile. reset sets the four fields back to null. Every lookup is required, so a layout
 * missing any of these ids makes inject fail with the field description given.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradevio.qb.pro.R;

public class MyProfileMoreActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.bradevio.qb.pro.view.activity.mine.MyProfileMoreActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_my_profile_income, "field 'income'");

    target.income = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tx_my_profile_interest, "field 'interest'");

    target.interest = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'backMyProfile'");

    target.back = (android.widget.ImageView) view;
    // Taps go through ButterKnife's debouncing listener, which skips a click that follows another
    // too quickly, before calling backMyProfile.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {

          target.backMyProfile();

        }
      });
    view = finder.findRequiredView(source, R.id.tx_my_profile_occupation, "field 'occupation'");

    target.occupation = (android.widget.TextView) view;
  }

  public static void reset(com.bradevio.qb.pro.view.activity.mine.MyProfileMoreActivity target) {


    target.income = null;
    target.interest = null;
    target.back = null;
    target.occupation = null;

  }
}
