/*
 * Binds the mail-editing screen's views and click handlers onto MyProfileSafeEditMailActivity.
 * inject finds each required view by id in source and stores it in the matching package-private
 * field of target. For the four clickable views it also attaches a debouncing listener that calls
 * the target's handler. reset sets every stored field back to null. inject must run before any
 * code reads those fields, as the activity's onCreate does through ButterKnife.inject.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradevio.qb.pro.R;

public class MyProfileSafeEditMailActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final MyProfileSafeEditMailActivity target, Object source)
    {
        // The string names the field and method bound to this id; findRequiredView uses it to
        // describe the view if the layout lacks it.
        View view = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'backMyProfileSafe'");
        target.back = (ImageView) view;
        // DebouncingOnClickListener forwards a click to doClick, so quick repeated taps reach
        // backMyProfileSafe once rather than several times.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View clickedView)
            {
                target.backMyProfileSafe();
            }
        });
        view = finder.findRequiredView(source, R.id.txt_title_right, "field 'saveTv' and method 'saveNewEmail'");
        target.saveTv = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View clickedView)
            {
                target.saveNewEmail();
            }
        });
        view = finder.findRequiredView(source, R.id.edit_mail_next, "field 'nextTv' and method 'nextStep'");
        target.nextTv = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View clickedView)
            {
                target.nextStep();
            }
        });
        // The two text inputs only get their fields set; they have no click handler.
        target.newMailET = (EditText) finder.findRequiredView(source, R.id.edit_mail_new_num, "field 'newMailET'");
        View captchaView = finder.findRequiredView(source, R.id.edit_mail_get_captcha,
                "field 'getCaptchaTV' and method 'getCaptcha'");
        target.getCaptchaTV = (TextView) captchaView;
        captchaView.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View clickedView)
            {
                target.getCaptcha();
            }
        });
        target.captchaET = (EditText) finder.findRequiredView(source, R.id.et_edit_mail_captcha, "field 'captchaET'");
    }

    /**
     * Drops the activity's references to all six views set by inject; the listeners attached in
     * inject stay on the views themselves.
     */
    public static void reset(MyProfileSafeEditMailActivity target)
    {
        target.back = null;
        target.saveTv = null;
        target.nextTv = null;
        target.newMailET = null;
        target.getCaptchaTV = null;
        target.captchaET = null;
    }
}
