/*
 * Binds the views of HaveMoneyDetailActivity's layout to its fields, wires two click handlers, and
 * can clear those fields again. inject looks up each id in the given source through the
 * ButterKnife Finder and casts the result to the field's declared type. reset sets every field
 * that inject assigned back to null. inject needs the layout to be in place already, and reset is
 * its counterpart for dropping the view references.
 */
package com.bradevio.qb.pro.view.activity.havemoney;

import android.view.View;

import butterknife.ButterKnife;

import com.bradevio.qb.pro.R;

public class HaveMoneyDetailActivity$$ViewInjector {
  /**
   * findRequiredView fails with the quoted description when an id is missing from source, so a
   * layout without any one of these ids stops injection at that point. Each cast also fails if the
   * view's class differs from the field type, for example a TextView placed where a RelativeLayout
   * is expected.
   */
  public static void inject(ButterKnife.Finder finder, final com.bradevio.qb.pro.view.activity.havemoney.HaveMoneyDetailActivity target, Object source) {
    View view;
    // Setting a click listener here makes merchantLayout clickable. The activity can still switch
    // that off with setClickable(false) later, because its own setup in onCreate runs after
    // inject.
    view = finder.findRequiredView(source, R.id.have_money_detail_business, "field 'merchantLayout' and method 'toMerchant'");
    target.merchantLayout = (android.widget.RelativeLayout) view;
    // DebouncingOnClickListener ignores further clicks that arrive before the current one has been
    // handled, so a quick double tap calls toMerchant only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.toMerchant();
        }
      });
    view = finder.findRequiredView(source, R.id.havemoney_selected_forward, "field 'selectedForward'");
    target.selectedForward = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.have_money_activity_forward, "field 'forward'");
    target.forward = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mPullToRefreshView'");
    target.mPullToRefreshView = (com.bradevio.qb.pro.view.PullToRefreshView) view;
    view = finder.findRequiredView(source, R.id.have_money_activity_introduction, "field 'introduction'");
    target.introduction = (android.widget.TextView) view;
    // The back image is the second and last view bound to a method here. The other clickable views
    // get their listeners from the activity's own setOnClickListener.
    view = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'backToHaveMoney'");
    target.back = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.backToHaveMoney();
        }
      });
    view = finder.findRequiredView(source, R.id.video_view, "field 'detailView'");
    target.detailView = (android.widget.VideoView) view;
    view = finder.findRequiredView(source, R.id.have_money_activity_left_count, "field 'leftCount'");
    target.leftCount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.have_money_activity_comment, "field 'comment'");
    target.comment = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.have_money_detail_label, "field 'detailName'");
    target.detailName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.video_view_layout, "field 'detailViewLayout'");
    target.detailViewLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.havemoney_get_reward, "field 'getReward'");
    target.getReward = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.have_money_detail_business_name, "field 'merchantName'");
    target.merchantName = (android.widget.TextView) view;
    // The field name commentDetailLauout is used exactly as the activity declares it; the string
    // only names it in the failure message.
    view = finder.findRequiredView(source, R.id.have_money_activity_comment_detail_scroll, "field 'commentDetailLauout'");
    target.commentDetailLauout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.have_money_activity_introduction_detail_scroll, "field 'introductionDetailLayout'");
    target.introductionDetailLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.have_money_activity_bottom, "field 'forwardLayout'");
    target.forwardLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.network_gifimageview, "field 'detailGif'");
    target.detailGif = (pl.droidsonroids.gif.GifImageView) view;
    view = finder.findRequiredView(source, R.id.task_commet_list, "field 'commetListView'");
    target.commetListView = (com.bradevio.qb.pro.view.list.MyListView) view;
    view = finder.findRequiredView(source, R.id.activity_comments_count, "field 'commentsCount'");
    target.commentsCount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.txt_title_right, "field 'shareTextView'");
    target.shareTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.have_money_activity_comment_to_do, "field 'commentDo'");
    target.commentDo = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'");
    target.ratingBar = (android.widget.RatingBar) view;
    view = finder.findRequiredView(source, R.id.have_money_detail_read, "field 'read'");
    target.read = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.have_money_activity_time_left, "field 'leftTime'");
    target.leftTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.have_money_activity_notice, "field 'notice'");
    target.notice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.have_money_detail_label_img, "field 'detailNameImg'");
    target.detailNameImg = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.have_money_detail_img, "field 'detailImg'");
    target.detailImg = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.have_money_activity_partake_count, "field 'partakeCount'");
    target.partakeCount = (android.widget.TextView) view;
  }

  /**
   * Clears the same fields that inject assigned, in the same order, so the activity holds no view
   * references afterwards. Listeners already set on those views are not removed by this method.
   */
  public static void reset(com.bradevio.qb.pro.view.activity.havemoney.HaveMoneyDetailActivity target) {
    target.merchantLayout = null;
    target.selectedForward = null;
    target.forward = null;
    target.mPullToRefreshView = null;
    target.introduction = null;
    target.back = null;
    target.detailView = null;
    target.leftCount = null;
    target.comment = null;
    target.detailName = null;
    target.detailViewLayout = null;
    target.getReward = null;
    target.merchantName = null;
    target.commentDetailLauout = null;
    target.introductionDetailLayout = null;
    target.forwardLayout = null;
    target.detailGif = null;
    target.commetListView = null;
    target.commentsCount = null;
    target.shareTextView = null;
    target.commentDo = null;
    target.ratingBar = null;
    target.read = null;
    target.leftTime = null;
    target.notice = null;
    target.detailNameImg = null;
    target.detailImg = null;
    target.partakeCount = null;
  }
}
