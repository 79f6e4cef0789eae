/*
 * Wires RegisterActivity's layout to its fields and click handlers. Each id is looked up as a
 * required view, cast to the field's widget type and stored on the target. Three views get click
 * listeners that forward to getcaptcha, cancelRegister and doRegister, passing the clicked view.
 * inject has to run after the activity's content view is set, because the views are found in
 * source. reset clears the six stored fields afterwards.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradevio.qb.pro.R;

public class RegisterActivity$$ViewInjector {
    /**
     * The quoted text names the field or method bound to that id, so findRequiredView can report
     * which binding failed when a view is missing.
     */
    public static void inject(ButterKnife.Finder finder, final RegisterActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.register_captcha, "field 'registerCaptchaET'");
        target.registerCaptchaET = (EditText)view;
        view = finder.findRequiredView(source, R.id.register_do_get_captcha, "field 'getCaptchaTV' and method 'getcaptcha'");
        target.getCaptchaTV = (TextView)view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.getcaptcha(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'cancelRegister'");
        target.back = (ImageView)view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.cancelRegister(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.register_phone, "field 'phoneET'");
        target.phoneET = (EditText)view;
        view = finder.findRequiredView(source, R.id.register_cb, "field 'registerCB'");
        target.registerCB = (CheckBox)view;
        view = finder.findRequiredView(source, R.id.register_psw, "field 'pswET'");
        target.pswET = (EditText)view;
        // The submit button is never stored in a field; it only gets its listener.
        view = finder.findRequiredView(source, R.id.register_do_go, "method 'doRegister'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.doRegister(p0);
            }
        });
    }

    /**
     * Only the six injected fields are nulled; listeners already set on the views stay in place.
     */
    public static void reset(RegisterActivity target) {
        target.registerCaptchaET = null;
        target.getCaptchaTV = null;
        target.back = null;
        target.phoneET = null;
        target.registerCB = null;
        target.pswET = null;
    }
}
