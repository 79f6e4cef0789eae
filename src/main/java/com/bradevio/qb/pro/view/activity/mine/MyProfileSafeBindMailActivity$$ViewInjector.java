/*
 * Binds the mail-binding screen's widgets to its fields and attaches click handlers to three of
 * them. inject finds each view by ID in source and casts it to the field's widget type. For the
 * save label, the back icon and the get-captcha label, it installs a debouncing listener that
 * calls saveNewMail, backMyProfileSafe or getCaptcha on the target. reset nulls all five fields,
 * so the activity keeps no view references afterwards.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradevio.qb.pro.R;

public class MyProfileSafeBindMailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.bradevio.qb.pro.view.activity.mine.MyProfileSafeBindMailActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this ID.
    // For that reason inject must run after the activity's content view is set.
    view = finder.findRequiredView(source, R.id.bind_mail, "field 'mailET'");
    target.mailET = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_bind_mail_captcha, "field 'captchaET'");
    target.captchaET = (EditText) view;
    view = finder.findRequiredView(source, R.id.txt_title_right, "field 'saveTv' and method 'saveNewMail'");
    target.saveTv = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.saveNewMail();
        }
      });
    view = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'backMyProfileSafe'");
    target.back = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.backMyProfileSafe();
        }
      });
    view = finder.findRequiredView(source, R.id.bind_mail_get_captcha, "field 'getCaptchaTV' and method 'getCaptcha'");
    target.getCaptchaTV = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.getCaptcha();
        }
      });
  }

  public static void reset(com.bradevio.qb.pro.view.activity.mine.MyProfileSafeBindMailActivity target) {
    target.mailET = null;
    target.captchaET = null;
    target.saveTv = null;
    target.back = null;
    target.getCaptchaTV = null;
  }
}
