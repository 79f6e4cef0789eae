/*
 * Binds the four views of a MyNewsListActivity from a layout source by resource id, and reset
 * clears those same four references. inject also routes taps on the back image to backMyNews.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.view.PullToRefreshView;
import com.bradevio.qb.pro.view.list.MyListView;

public class MyNewsListActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final MyNewsListActivity target, Object source)
  {
    target.noNewsLayout = ((LinearLayout)finder.findRequiredView(source, R.id.my_news_list_no_layout, "field 'noNewsLayout'"));
    target.mPullToRefreshView = ((PullToRefreshView)finder.findRequiredView(source, R.id.main_pull_refresh_view, "field 'mPullToRefreshView'"));
    // The description names both the field and the method, so a missing view reports both
    // bindings.
    View backView = finder.findRequiredView(source, R.id.img_back, "field 'back' and method 'backMyNews'");
    target.back = ((ImageView)backView);
    // The debouncing listener filters rapid repeat taps, so a double tap calls backMyNews once.
    backView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.backMyNews();
      }
    });
    target.newsListView = ((MyListView)finder.findRequiredView(source, R.id.news_list, "field 'newsListView'"));
  }
  
  public static void reset(MyNewsListActivity target)
  {
    target.noNewsLayout = null;
    target.mPullToRefreshView = null;
    target.back = null;
    target.newsListView = null;
  }
}
