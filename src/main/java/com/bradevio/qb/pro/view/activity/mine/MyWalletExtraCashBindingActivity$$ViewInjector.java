/*
 * Binds the cash-binding screen's views and clicks onto its activity. inject looks up each view in
 * source through the finder, stores three of them in the activity's fields, and routes three
 * clicks to the activity's back, save and clear methods. reset nulls the same three fields, so the
 * activity stops holding those views.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradevio.qb.pro.R;

public class MyWalletExtraCashBindingActivity$$ViewInjector {
    /**
     * Each lookup passes a description naming the field and method that need the view, and the
     * finder uses it in the error it raises when the view is absent from source.
     */
    public static void inject(ButterKnife.Finder finder, final com.bradevio.qb.pro.view.activity.mine.MyWalletExtraCashBindingActivity target, Object source) {
        View view;
        // One lookup serves both the back field and its click handler, so the same view is reused
        // rather than found twice.
        view = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'backToWalletExtra'");
        target.back = (ImageView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.backToWalletExtra();
                    }
                });
        target.bindingET = (EditText) finder.findRequiredView(source, R.id.et_my_wallet_extra_cash_binding, "field 'bindingET'");
        target.nameET = (EditText) finder.findRequiredView(source, R.id.binding_name, "field 'nameET'");
        // The save and clear buttons are only wired to clicks and never stored, which is why reset
        // has nothing to null for them.
        view = finder.findRequiredView(source, R.id.my_wallete_extra_binding, "method 'bindingAccount'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.bindingAccount();
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_delete_binding, "method 'deleteBindingAccount'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.deleteBindingAccount();
                    }
                });
    }

    public static void reset(com.bradevio.qb.pro.view.activity.mine.MyWalletExtraCashBindingActivity target) {
        target.back = null;
        target.bindingET = null;
        target.nameET = null;
    }
}
