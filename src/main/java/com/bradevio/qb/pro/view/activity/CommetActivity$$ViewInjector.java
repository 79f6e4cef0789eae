/*
 * Binds CommetActivity's views. inject finds each required view in source and stores the comment
 * box, back image, word-count label and rating bar. It wires debounced clicks from the back image
 * to backToHaveMoneyDetail and from the submit button to submitHaveMoneyCommet. reset nulls the
 * four stored fields; the submit button is kept only through its listener.
 */
package com.bradevio.qb.pro.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradevio.qb.pro.R;

public class CommetActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CommetActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, using the quoted text to name the
    // field or method that needed it.
    view = finder.findRequiredView(source, R.id.have_money_commet_et, "field 'mEditText'");
    target.mEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'backToHaveMoneyDetail'");
    target.back = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.backToHaveMoneyDetail();
        }
      });
    target.mTextView = (TextView) finder.findRequiredView(source, R.id.have_money_commet_word_count, "field 'mTextView'");
    view = finder.findRequiredView(source, R.id.rating_bar, "field 'mRatingBar'");
    target.mRatingBar = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.have_money_commet_btn_sub, "method 'submitHaveMoneyCommet'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.submitHaveMoneyCommet();
        }
      });
  }

  public static void reset(CommetActivity target) {
    target.mEditText = null;
    target.back = null;
    target.mTextView = null;
    target.mRatingBar = null;
  }
}
