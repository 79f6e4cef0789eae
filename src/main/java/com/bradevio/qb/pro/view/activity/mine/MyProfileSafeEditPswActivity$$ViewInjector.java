/*
 * Binds the edit-password screen's five views into the activity's fields by resource id and routes
 * clicks on three of them to the activity's handler methods. inject must run after the layout is
 * set, so that every lookup finds its view. reset clears the same five fields so the activity no
 * longer holds the views. The fields are assigned directly, so they cannot be private in the
 * activity.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradevio.qb.pro.R;

public class MyProfileSafeEditPswActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final MyProfileSafeEditPswActivity target, Object source) {
    View view;
    // findRequiredView fails on a missing id rather than returning null, and the quoted text names
    // the field and method for that failure message.
    view = finder.findRequiredView(source, R.id.edit_psw_get_captcha, "field 'getCaptchaTV' and method 'getCaptcha'");
    target.getCaptchaTV = (TextView) view;
    // The debouncing listener lets a fast double tap reach getCaptcha only once, which matters
    // because each call sends an SMS request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.getCaptcha();
        }
      });
    view = finder.findRequiredView(source, R.id.txt_title_right, "field 'saveTv' and method 'saveNewPsw'");
    target.saveTv = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.saveNewPsw();
        }
      });
    view = finder.findRequiredView(source, R.id.et_edit_psw_new, "field 'pswET'");
    // The new-password input is stored as a TextView, which an EditText also satisfies.
    target.pswET = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'backMyProfile'");
    target.back = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.backMyProfile();
        }
      });
    view = finder.findRequiredView(source, R.id.et_edit_psw_captcha, "field 'captchaET'");
    target.captchaET = (TextView) view;
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  public static void reset(MyProfileSafeEditPswActivity target) {
    target.getCaptchaTV = null;
    target.saveTv = null;
    target.pswET = null;
    target.back = null;
    target.captchaET = null;
  }
}
