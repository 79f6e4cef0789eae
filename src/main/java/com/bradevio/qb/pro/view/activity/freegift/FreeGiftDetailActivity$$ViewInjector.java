/*
 * Binds the detail screen's view fields. inject looks up each view by resource id in the given
 * source, casts it to the field's type and stores it on the target; reset clears the same fields.
 * inject must run after the layout holding these ids is in place, because every lookup is
 * required. reset drops the view references so the target stops holding them. The back image is
 * the only view that also gets a click handler here.
 */
package com.bradevio.qb.pro.view.activity.freegift;

import android.view.View;

import butterknife.ButterKnife;

import com.bradevio.qb.pro.R;

public class FreeGiftDetailActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails rather than returning null when the id is absent, and its
   * description string names the field (and, for the back view, the method) for that failure's
   * message. The cast that follows throws if the layout declares a different widget type under the
   * id.
   */
  public static void inject(ButterKnife.Finder finder, final com.bradevio.qb.pro.view.activity.freegift.FreeGiftDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.free_gift_activity_comment, "field 'comment'");
    target.comment = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.gift_commet_list, "field 'commetListView'");
    target.commetListView = (com.bradevio.qb.pro.view.list.MyListView) view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'backToHaveMoney'");
    target.back = (android.widget.ImageView) view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap on
    // back calls backToHaveMoney once rather than twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.backToHaveMoney();
        }
      });
    view = finder.findRequiredView(source, R.id.network_gifimageview, "field 'detailGif'");
    target.detailGif = (pl.droidsonroids.gif.GifImageView) view;
    view = finder.findRequiredView(source, R.id.free_gift_activity_time_left, "field 'timeLeft'");
    target.timeLeft = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.video_view_layout, "field 'detailViewLayout'");
    target.detailViewLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.free_gift_detail_label, "field 'detailName'");
    target.detailName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mPullToRefreshView'");
    target.mPullToRefreshView = (com.bradevio.qb.pro.view.PullToRefreshView) view;
    view = finder.findRequiredView(source, R.id.activity_comments_count, "field 'commentsCount'");
    target.commentsCount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.free_gift_activity_comment_to_do, "field 'commentDo'");
    target.commentDo = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.free_gift_detail_img, "field 'detailImg'");
    target.detailImg = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.free_gift_detail_business_name, "field 'merchantName'");
    target.merchantName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'");
    target.ratingBar = (android.widget.RatingBar) view;
    view = finder.findRequiredView(source, R.id.free_gift_activity_introduction, "field 'introduction'");
    target.introduction = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.txt_title_right, "field 'shareTextView'");
    target.shareTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.free_gift_attend, "field 'attends'");
    target.attends = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.video_view, "field 'detailView'");
    target.detailView = (android.widget.VideoView) view;
    view = finder.findRequiredView(source, R.id.free_gift_count, "field 'stock'");
    target.stock = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.free_gift_activity_notice, "field 'notice'");
    target.notice = (android.widget.TextView) view;
  }

  /**
   * Nulls the same nineteen fields that inject fills. The click listener set on the back view is
   * not removed here and stays on that view.
   */
  public static void reset(com.bradevio.qb.pro.view.activity.freegift.FreeGiftDetailActivity target) {
    target.comment = null;
    target.commetListView = null;
    target.back = null;
    target.detailGif = null;
    target.timeLeft = null;
    target.detailViewLayout = null;
    target.detailName = null;
    target.mPullToRefreshView = null;
    target.commentsCount = null;
    target.commentDo = null;
    target.detailImg = null;
    target.merchantName = null;
    target.ratingBar = null;
    target.introduction = null;
    target.shareTextView = null;
    target.attends = null;
    target.detailView = null;
    target.stock = null;
    target.notice = null;
  }
}
