/*
 * Connects the phone-binding screen's layout to its fields and click handlers. inject finds each
 * view by id in the given source and casts it into the matching field of the target activity. It
 * also wires click listeners that call the activity's methods. reset drops those field references
 * again. inject must run after the layout is set, since every lookup requires the view to exist.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradevio.qb.pro.R;

public class ThirdPartyLoginActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails with an error naming the described field or method if the id
   * is absent from source, so a layout missing any of these ids breaks injection.
   */
  public static void inject(ButterKnife.Finder finder, final com.bradevio.qb.pro.view.activity.mine.ThirdPartyLoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.third_p_l_phone, "field 'phoneET'");
    target.phoneET = (EditText) view;
    view = finder.findRequiredView(source, R.id.third_p_l_psw_et, "field 'pswET'");
    target.pswET = (EditText) view;
    view = finder.findRequiredView(source, R.id.third_p_l_do_get_captcha, "field 'getCaptchaTV' and method 'getCaptcha'");
    target.getCaptchaTV = (TextView) view;
    // The debouncing listener drops taps that arrive in quick succession, so a burst of taps calls
    // getCaptcha once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.getCaptcha();
        }
      });
    view = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'cancelThirdPartyLogin'");
    target.back = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.cancelThirdPartyLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.third_p_l_captcha, "field 'registerCaptchaET'");
    target.registerCaptchaET = (EditText) view;
    view = finder.findRequiredView(source, R.id.title_bar_line, "field 'titleBarLineV'");
    target.titleBarLineV = view;
    // This view only gets a click handler; no field of the activity holds it.
    view = finder.findRequiredView(source, R.id.third_p_l_do_go, "method 'doThirdPartyLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.doThirdPartyLogin();
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  public static void reset(com.bradevio.qb.pro.view.activity.mine.ThirdPartyLoginActivity target) {
    target.phoneET = null;
    target.pswET = null;
    target.getCaptchaTV = null;
    target.back = null;
    target.registerCaptchaET = null;
    target.titleBarLineV = null;
  }
}
