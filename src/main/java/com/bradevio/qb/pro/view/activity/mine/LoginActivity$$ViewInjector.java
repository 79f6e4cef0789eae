/*
 * Binds the login screen's views and click handlers onto a LoginActivity. inject looks up each
 * view by id in source through the finder and stores four of them in the target's fields. It
 * attaches debounced click listeners that forward to the target's handler methods, and reset
 * clears only the four stored fields. inject must run after the layout is inflated, because every
 * lookup is required.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradevio.qb.pro.R;

public class LoginActivity$$ViewInjector {
  /**
   * Each lookup carries a description naming the field or method that needs the view, so a missing
   * id fails with that member named instead of leaving a null behind.
   */
  public static void inject(ButterKnife.Finder finder, final com.bradevio.qb.pro.view.activity.mine.LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar_line, "field 'titleBarLineV'");
    target.titleBarLineV = view;
    view = finder.findRequiredView(source, R.id.login_psw, "field 'psw'");
    target.psw = (EditText) view;
    view = finder.findRequiredView(source, R.id.login_accounr_no, "field 'account'");
    target.account = (EditText) view;
    // img_close is both a stored field and a click target, so this one lookup feeds the close
    // assignment and its listener.
    view = finder.findRequiredView(source, R.id.img_close, "field 'close' and method 'cancelLogin'");
    target.close = (ImageView) view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap does not run the handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cancelLogin();
        }
      });
    // From here on, views are looked up only to attach listeners and are never stored, so reset
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.third_p_weibo, "method 'doThirdPartyLoginByWeibo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doThirdPartyLoginByWeibo();
        }
      });
    view = finder.findRequiredView(source, R.id.third_p_qq, "method 'doThirdPartyLoginByQq'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doThirdPartyLoginByQq();
        }
      });
    view = finder.findRequiredView(source, R.id.login_do_go_register, "method 'goToRegister'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goToRegister();
        }
      });
    view = finder.findRequiredView(source, R.id.login_do_login, "method 'doLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.third_p_weixin, "method 'doThirdPartyLoginByWeixin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doThirdPartyLoginByWeixin();
        }
      });
    view = finder.findRequiredView(source, R.id.login_do_retrieve_psw, "method 'doRetrievePsw'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doRetrievePsw();
        }
      });
  }
  /**
   * Only the view fields are nulled; the listeners stay attached to the views themselves.
   */
  public static void reset(com.bradevio.qb.pro.view.activity.mine.LoginActivity target) {
    target.titleBarLineV = null;
    target.psw = null;
    target.account = null;
    target.close = null;
  }
}
