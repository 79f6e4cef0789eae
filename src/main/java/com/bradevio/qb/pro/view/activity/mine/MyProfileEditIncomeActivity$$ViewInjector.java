/*
 * Binds MyProfileEditIncomeActivity's list view, back button and save button by id and sends their
 * clicks to backMyProfileMore and saveIncome. ButterKnife.inject runs this from onCreate, and
 * reset clears the same fields.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradevio.qb.pro.R;

public class MyProfileEditIncomeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyProfileEditIncomeActivity target, Object source) {
    View view;
    // findRequiredView throws, quoting this description, when the layout lacks the id, so a
    // missing view fails at inject time.
    view = finder.findRequiredView(source, R.id.my_profile_income_listview, "field 'incomeListView'");
    target.incomeListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'backMyProfileMore'");
    target.back = (ImageView) view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not call the method
    // twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.backMyProfileMore();
        }
      });
    view = finder.findRequiredView(source, R.id.txt_title_right, "field 'saveTv' and method 'saveIncome'");
    target.saveTv = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.saveIncome();
        }
      });
  }

  /**
   * Clears the three references that inject assigned.
   */
  public static void reset(MyProfileEditIncomeActivity target) {
    target.incomeListView = null;
    target.back = null;
    target.saveTv = null;
  }
}
