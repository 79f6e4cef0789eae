/*
 * Binds the phone-binding screen's widgets to its fields and attaches click handlers to three of
 * them. inject finds each view by ID in source and casts it to the field's widget type. For the
 * back icon, the get-captcha label and the save label, it installs a debouncing listener that
 * calls backMyProfileSafe, getCaptcha or saveNewPhone on the target. reset nulls all five fields
 * so that no view references remain.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradevio.qb.pro.R;

public class MyProfileSafeBindPhoneActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.bradevio.qb.pro.view.activity.mine.MyProfileSafeBindPhoneActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the ID is absent, so the layout must
    // already be set when inject runs.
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
    view = finder.findRequiredView(source, R.id.bind_phone_get_captcha, "field 'getCaptchaTV' and method 'getCaptcha'");
    target.getCaptchaTV = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.getCaptcha();
        }
      });
    view = finder.findRequiredView(source, R.id.txt_title_right, "field 'saveTv' and method 'saveNewPhone'");
    target.saveTv = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.saveNewPhone();
        }
      });
    view = finder.findRequiredView(source, R.id.et_bind_phone_captcha, "field 'captchaET'");
    target.captchaET = (EditText) view;
    view = finder.findRequiredView(source, R.id.bind_phone_num, "field 'phoneET'");
    target.phoneET = (EditText) view;
  }

  public static void reset(com.bradevio.qb.pro.view.activity.mine.MyProfileSafeBindPhoneActivity target) {
    target.back = null;
    target.getCaptchaTV = null;
    target.saveTv = null;
    target.captchaET = null;
    target.phoneET = null;
  }
}
