/*
 * Binds SearchActivity's twelve view fields from a layout source. inject looks up each required
 * view by id, casts it to the field's type and stores it on the target, and reset nulls the same
 * twelve fields. Three views also get debounced click listeners wired to target methods: the back
 * image calls backToTop, the search button calls searchDiscount and the clear button calls
 * clearSearchET. The casts are only checked at run time, so a layout whose view at one of these
 * ids has another type fails here with a cast error.
 */
package com.bradevio.qb.pro.view.activity.homepage;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.view.PullToRefreshView;
import com.bradevio.qb.pro.view.list.MyListView;

public class SearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.bradevio.qb.pro.view.activity.homepage.SearchActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'cancel'");
    target.cancel = (TextView) view;
    view = finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mPullToRefreshView'");
    target.mPullToRefreshView = (PullToRefreshView) view;
    // ButterKnife's debouncing listener ignores clicks that come in quick succession, so a double
    // tap on back runs backToTop once.
    view = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'backToTop'");
    target.back = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.backToTop();
        }
      });
    view = finder.findRequiredView(source, R.id.search_index_layout, "field 'indexLayout'");
    target.indexLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.search_result_layout, "field 'resultLayout'");
    target.resultLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_search, "field 'search' and method 'searchDiscount'");
    target.search = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.searchDiscount();
        }
      });
    view = finder.findRequiredView(source, R.id.search_list, "field 'searchListView'");
    target.searchListView = (MyListView) view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'searchET'");
    target.searchET = (EditText) view;
    view = finder.findRequiredView(source, R.id.search_hot_gridview, "field 'hotGridview'");
    target.hotGridview = (GridView) view;
    view = finder.findRequiredView(source, R.id.search_history_gridview, "field 'historyGridview'");
    target.historyGridview = (GridView) view;
    view = finder.findRequiredView(source, R.id.btn_empty, "field 'empty' and method 'clearSearchET'");
    target.empty = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clearSearchET();
        }
      });
    // clearLately gets no listener here; the activity registers its own click handler on this
    // view.
    view = finder.findRequiredView(source, R.id.search_clear_lately, "field 'clearLately'");
    target.clearLately = (TextView) view;
  }
  /**
   * Nulls every reference inject stored, so the activity no longer holds the views through these
   * fields; listeners already set on the views are left in place.
   */
  public static void reset(com.bradevio.qb.pro.view.activity.homepage.SearchActivity target) {
    target.cancel = null;
    target.mPullToRefreshView = null;
    target.back = null;
    target.indexLayout = null;
    target.resultLayout = null;
    target.search = null;
    target.searchListView = null;
    target.searchET = null;
    target.hotGridview = null;
    target.historyGridview = null;
    target.empty = null;
    target.clearLately = null;
  }
}
