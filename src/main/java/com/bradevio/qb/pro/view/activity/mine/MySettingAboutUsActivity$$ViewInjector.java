/*
 * Binds the about-us screen's six views into the activity's fields by resource id and wires four
 * clickable views to the activity's handlers. inject needs the layout already set, and reset nulls
 * the six fields.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradevio.qb.pro.R;

public class MySettingAboutUsActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final MySettingAboutUsActivity target, Object source) {
    View view;
    // A missing view makes findRequiredView fail instead of returning null; the quoted text names
    // what was being bound.
    view = finder.findRequiredView(source, R.id.version, "field 'version'");
    target.version = (TextView) view;
    view = finder.findRequiredView(source, R.id.weixin_public_number, "field 'weixinName'");
    target.weixinName = (TextView) view;
    view = finder.findRequiredView(source, R.id.call_number, "field 'callNumber' and method 'call'");
    target.callNumber = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.call();
        }
      });
    view = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'backToSetting'");
    target.back = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.backToSetting();
        }
      });
    view = finder.findRequiredView(source, R.id.check_do, "field 'checkDo' and method 'checkDO'");
    target.checkDo = (TextView) view;
    // The activity's checkDO may later replace this listener on the same view with one of its own.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.checkDO();
        }
      });
    view = finder.findRequiredView(source, R.id.contact_email, "field 'contactEmail'");
    target.contactEmail = (TextView) view;
    // This view is bound only for its click, so it has no field and reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.my_setting_version_description, "method 'versionDescription'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.versionDescription();
        }
      });
  }

  public static void reset(MySettingAboutUsActivity target) {
    target.version = null;
    target.weixinName = null;
    target.callNumber = null;
    target.back = null;
    target.checkDo = null;
    target.contactEmail = null;
  }
}
