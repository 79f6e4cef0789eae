/*
 * Binds MyWalletExtraCashActivity's views and click handlers by resource id. inject finds each
 * required view in source through the finder and casts it into the matching field of target. For
 * clickable views it also installs a DebouncingOnClickListener that calls the matching target
 * method. reset sets those same fields back to null, so the activity no longer holds the views.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradevio.qb.pro.R;

public class MyWalletExtraCashActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyWalletExtraCashActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.extra_cash_amount, "field 'amount'");
    target.amount = (EditText) view;
    view = finder.findRequiredView(source, R.id.extra_account, "field 'extraAccount'");
    target.extraAccount = (TextView) view;
    // This view both fills the extra field and forwards its clicks to extraMoney.
    view = finder.findRequiredView(source, R.id.my_wallete_extra_do, "field 'extra' and method 'extraMoney'");
    target.extra = (Button) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.extraMoney();
      }
    });
    target.canAmount = (TextView) finder.findRequiredView(source, R.id.extra_can_amount, "field 'canAmount'");
    view = finder.findRequiredView(source, R.id.btn_extra_all_amount, "field 'allAmount' and method 'extraAllAmount'");
    target.allAmount = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.extraAllAmount();
      }
    });
    view = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'backToWallet'");
    target.back = (ImageView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.backToWallet();
      }
    });
    // This view is only wired for clicks and no field keeps it, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.extra_account_binding, "method 'bindingAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.bindingAccount();
      }
    });
  }

  public static void reset(MyWalletExtraCashActivity target) {
    target.amount = null;
    target.extraAccount = null;
    target.extra = null;
    target.canAmount = null;
    target.allAmount = null;
    target.back = null;
  }
}
