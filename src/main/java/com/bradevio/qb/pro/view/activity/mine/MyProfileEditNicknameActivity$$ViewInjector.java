/*
 * Binds the nickname screen's views to its fields by resource id. Clicks on the title-bar right
 * text go to saveNickName, and clicks on the back image go to backMyProfile. inject runs once the
 * layout is set, and reset clears the same four fields.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.view.CircleImageView;

public class MyProfileEditNicknameActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.bradevio.qb.pro.view.activity.mine.MyProfileEditNicknameActivity target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, quoting the description
    // string, so the layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.et_my_profile_nickname, "field 'nicknameET'");
    target.nicknameET = (EditText) view;
    view = finder.findRequiredView(source, R.id.txt_title_right, "field 'saveTv' and method 'saveNickName'");
    target.saveTv = (TextView) view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, which keeps one tap from posting
    // the save request twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.saveNickName();
        }
      });
    target.faceImage = (CircleImageView) finder.findRequiredView(source, R.id.img_nickname, "field 'faceImage'");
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
  }

  public static void reset(com.bradevio.qb.pro.view.activity.mine.MyProfileEditNicknameActivity target) {
    target.nicknameET = null;
    target.saveTv = null;
    target.faceImage = null;
    target.back = null;
  }
}
