/*
 * Binds the phone-editing screen's views and click handlers onto MyProfileSafeEditPhoneActivity.
 * inject finds each required view by id in source and stores it in the matching package-private
 * field of target. For the back, save, next and get-code views it also attaches a debouncing
 * listener that calls the target's handler. reset sets all six fields back to null. inject must
 * run before the activity reads those fields, which its onCreate does through ButterKnife.inject.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradevio.qb.pro.R;

public class MyProfileSafeEditPhoneActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final MyProfileSafeEditPhoneActivity target, Object source)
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
        view = finder.findRequiredView(source, R.id.txt_title_right, "field 'saveTv' and method 'saveNewPhone'");
        target.saveTv = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View clickedView)
            {
                target.saveNewPhone();
            }
        });
        // The code input and the new-number input only get their fields set; neither has a click
        // handler.
        target.captchaET = (EditText) finder.findRequiredView(source, R.id.et_edit_phone_captcha, "field 'captchaET'");
        View newPhoneView = finder.findRequiredView(source, R.id.edit_phone_new_num, "field 'newPhoneET'");
        target.newPhoneET = (EditText) newPhoneView;
        View clickableView = finder.findRequiredView(source, R.id.edit_phone_next, "field 'nextTv' and method 'nextStep'");
        target.nextTv = (TextView) clickableView;
        clickableView.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View clickedView)
            {
                target.nextStep();
            }
        });
        // clickableView is reused for the second clickable view once the first one's listener is
        // attached.
        clickableView = finder.findRequiredView(source, R.id.edit_phone_get_captcha,
                "field 'getCaptchaTV' and method 'getCaptcha'");
        target.getCaptchaTV = (TextView) clickableView;
        clickableView.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View clickedView)
            {
                target.getCaptcha();
            }
        });
    }

    /**
     * Drops the activity's references to the views inject stored; listeners attached in inject
     * stay on the views themselves.
     */
    public static void reset(MyProfileSafeEditPhoneActivity target)
    {
        target.back = null;
        target.saveTv = null;
        target.captchaET = null;
        target.newPhoneET = null;
        target.nextTv = null;
        target.getCaptchaTV = null;
    }
}
