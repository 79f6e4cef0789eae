/*
 * Binds the cash detail screen's views and clicks onto its activity. inject finds each required
 * view in source and stores all five in the activity's fields. It routes the back and title-right
 * clicks to backToWalletExtra and extraCashDone. reset nulls the five fields.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradevio.qb.pro.R;

public class MyWalletExtraCashDetailActivity$$ViewInjector {
    /**
     * Each lookup fails if the view is absent from source, and the passed description names the
     * dependent field or method in that error.
     */
    public static void inject(ButterKnife.Finder finder, final com.bradevio.qb.pro.view.activity.mine.MyWalletExtraCashDetailActivity target, Object source) {
        View view;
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
        // The title-right view is both kept as a field and used as a button, so a single lookup
        // serves both roles.
        view = finder.findRequiredView(source, R.id.txt_title_right, "field 'right' and method 'extraCashDone'");
        target.right = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.extraCashDone();
                    }
                });
        // The three detail views only display text and get no click listeners.
        target.toAccount = (TextView) finder.findRequiredView(source, R.id.extra_to_account, "field 'toAccount'");
        target.time = (TextView) finder.findRequiredView(source, R.id.extra_time, "field 'time'");
        target.amount = (TextView) finder.findRequiredView(source, R.id.extra_amount, "field 'amount'");
    }

    public static void reset(com.bradevio.qb.pro.view.activity.mine.MyWalletExtraCashDetailActivity target) {
        target.back = null;
        target.right = null;
        target.toAccount = null;
        target.time = null;
        target.amount = null;
    }
}
