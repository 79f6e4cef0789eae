/*
 * Binds SignInActivity's views by id and connects its click handlers, and can release those
 * bindings again. inject looks up seven required views in the source through the finder and casts
 * each one to the type of its target field. It then attaches debouncing click listeners to three
 * of those views, so clicks reach signIn, cancelSignIn and extra. reset nulls the same seven
 * fields, so it belongs after inject once the views are no longer wanted.
 */
package com.bradevio.qb.pro.view.activity.homepage;

import android.view.View;

import butterknife.ButterKnife;

import com.bradevio.qb.pro.R;

public class SignInActivity$$ViewInjector {
  /**
   * Each lookup passes a description naming the field, and the method if any, so the finder can
   * identify which binding a missing id belongs to. The cast that follows fails if the layout
   * holds a different view type under that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.bradevio.qb.pro.view.activity.homepage.SignInActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sign_role_list, "field 'signRoleView'");
    target.signRoleView = (com.bradevio.qb.pro.view.list.MyListView) view;
    view = finder.findRequiredView(source, R.id.btn_sign_in, "field 'signBtn' and method 'signIn'");
    target.signBtn = (android.widget.Button) view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // the sign-in button does not send two requests. The clicked view p0 is ignored, and the call
    // goes straight to the target.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.signIn();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_sign_describe, "field 'signDesc'");
    target.signDesc = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'cancelSignIn'");
    target.back = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.cancelSignIn();
        }
      });
    view = finder.findRequiredView(source, R.id.tx_sign_income, "field 'totalRewards'");
    target.totalRewards = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mPullToRefreshView'");
    target.mPullToRefreshView = (com.bradevio.qb.pro.view.PullToRefreshView) view;
    view = finder.findRequiredView(source, R.id.txt_title_right, "field 'titleRight' and method 'extra'");
    target.titleRight = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.extra();
        }
      });
  }

  /**
   * Clears exactly the fields that inject assigns; the listeners stay on the views themselves.
   */
  public static void reset(com.bradevio.qb.pro.view.activity.homepage.SignInActivity target) {
    target.signRoleView = null;
    target.signBtn = null;
    target.signDesc = null;
    target.back = null;
    target.totalRewards = null;
    target.mPullToRefreshView = null;
    target.titleRight = null;
  }
}
