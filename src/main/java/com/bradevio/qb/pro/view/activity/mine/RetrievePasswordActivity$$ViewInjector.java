/*
 * Wires RetrievePasswordActivity's layout to its fields and click handlers. Each required view is
 * found by id in source, cast and stored on the target. The back, get-captcha and submit views get
 * debouncing listeners that call cancelRetrievePassword, getCaptcha and doRetrievePassword without
 * passing the view. The title bar divider is bound as a plain View, and reset nulls the six stored
 * fields after use.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradevio.qb.pro.R;

public class RetrievePasswordActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final RetrievePasswordActivity target, Object source) {
        View view;
        // This is the same register_captcha id the register screen binds, so the reset-password
        // layout must contain a view with it or the lookup fails.
        view = finder.findRequiredView(source, R.id.register_captcha, "field 'registerCaptchaET'");
        target.registerCaptchaET = (EditText)view;
        view = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'cancelRetrievePassword'");
        target.back = (ImageView)view;
        // Rapid repeated clicks are collapsed by DebouncingOnClickListener, so a double tap on
        // back closes the screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.cancelRetrievePassword();
            }
        });
        view = finder.findRequiredView(source, R.id.retrieve_psw_do_get_captcha, "field 'getCaptchaTV' and method 'getCaptcha'");
        target.getCaptchaTV = (TextView)view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.getCaptcha();
            }
        });
        view = finder.findRequiredView(source, R.id.retrieve_psw_phone, "field 'phoneET'");
        target.phoneET = (EditText)view;
        view = finder.findRequiredView(source, R.id.retrieve_psw_et, "field 'pswET'");
        target.pswET = (EditText)view;
        view = finder.findRequiredView(source, R.id.title_bar_line, "field 'titleBarLineV'");
        target.titleBarLineV = (View)view;
        // The submit view is only given a listener and kept in no field, so reset has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.retrieve_psw_do_go, "method 'doRetrievePassword'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.doRetrievePassword();
            }
        });
    }

    public static void reset(RetrievePasswordActivity target) {
        target.registerCaptchaET = null;
        target.back = null;
        target.getCaptchaTV = null;
        target.phoneET = null;
        target.pswET = null;
        target.titleBarLineV = null;
    }
}
