/*
 * Binds the coupon screen's views to the fields of a ReceiveCouponActivity and later clears them.
 * inject looks up each view by resource id through the Finder, casts it to the field's widget type
 * and assigns it. The back image also gets a click listener that calls backToFreeGiftDetail. reset
 * nulls the same eleven fields that inject filled.
 */
package com.bradevio.qb.pro.view.activity.havemoney;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradevio.qb.pro.R;

public class ReceiveCouponActivity$$ViewInjector {
  /**
   * The third argument to findRequiredView names the field for the Finder's failure message when
   * the id is absent. Each cast must match the widget type in the inflated layout, or the
   * assignment throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final ReceiveCouponActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_signature, "field 'signature'");
    target.signature = (TextView) view;
    view = finder.findRequiredView(source, R.id.validity_period, "field 'validityPeriod'");
    target.validityPeriod = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_signature_layout, "field 'signatureLayout'");
    target.signatureLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.user_at_once, "field 'userAtOnce'");
    target.userAtOnce = (Button) view;
    view = finder.findRequiredView(source, R.id.my_signature_qr, "field 'signatureQR'");
    target.signatureQR = (ImageView) view;
    // The id img_back both fills a field and wires a click handler, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'backToFreeGiftDetail'");
    target.back = (ImageView) view;
    // The anonymous listener captures the final target, so a click after reset still calls
    // backToFreeGiftDetail on the same activity instance. Butter Knife's debouncing listener drops
    // a click that follows another click too closely.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.backToFreeGiftDetail();
        }
      });
    view = finder.findRequiredView(source, R.id.normal_layout, "field 'normalLayout'");
    target.normalLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.my_signature_copy, "field 'signatureCopy'");
    target.signatureCopy = (TextView) view;
    view = finder.findRequiredView(source, R.id.coupon_img, "field 'couponImg'");
    target.couponImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.user_rule, "field 'userRule'");
    target.userRule = (TextView) view;
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = (LinearLayout) view;
  }

  /**
   * After reset every bound field is null, so any later access needs a fresh inject first.
   */
  public static void reset(ReceiveCouponActivity target) {
    target.signature = null;
    target.validityPeriod = null;
    target.signatureLayout = null;
    target.userAtOnce = null;
    target.signatureQR = null;
    target.back = null;
    target.normalLayout = null;
    target.signatureCopy = null;
    target.couponImg = null;
    target.userRule = null;
    target.errorLayout = null;
  }
}
