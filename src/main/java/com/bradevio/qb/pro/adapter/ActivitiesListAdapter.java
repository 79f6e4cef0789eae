/*
 * Lists ActivitiesEntity items in the list_activities row layout. Each row's views are cached in a
 * ViewHolder stored as the row's tag, so a recycled row skips findViewById. getView fills the text
 * and image from the entity at that position. Rows whose winner_is is 1 show a share view, and its
 * clicks go through onClick to the Callback given at construction. The list is held by reference
 * and can be swapped with setEnityList.
 */
package com.bradevio.qb.pro.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.model.ActivitiesEntity;
import com.bradevio.qb.pro.util.LoadImageUtil;
import com.bradevio.qb.pro.view.list.MyListView;

import java.util.List;

public class ActivitiesListAdapter extends BaseAdapter implements View.OnClickListener{
	Activity context;
	List<ActivitiesEntity> list;
	private Callback mCallback;
	public ActivitiesListAdapter(Activity context,List<ActivitiesEntity> list,boolean isWin,
			Callback mCallback) {
		this.context=context;
		this.list=list;
		this.mCallback = mCallback;
	}

	/**
	 * Only the reference changes; the ListView redraws only after the caller runs
	 * notifyDataSetChanged.
	 */
	public void setEnityList(List<ActivitiesEntity> list) {
		this.list = list;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// A null root means the layout_* attributes on the XML root are not applied; the
			// ListView gives the row its own default params.
			convertView = context.getLayoutInflater().inflate(R.layout.list_activities, null);
			holder.title=convertView.findViewById(R.id.activities_title);
			holder.img=convertView.findViewById(R.id.activities_img);
			holder.need=convertView.findViewById(R.id.activities_need);
			holder.ranking=convertView.findViewById(R.id.activities_ranking);
			holder.endDate=convertView.findViewById(R.id.activities_end_date);
			holder.share=convertView.findViewById(R.id.activities_share);
			holder.layout=convertView.findViewById(R.id.activities_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Binding is skipped when the parent is a MyListView with isOnMeasure set, and the row is
		// returned with whatever it last showed.
		if(!(parent instanceof MyListView) || !((MyListView)parent).isOnMeasure){
				holder.title.setText(list.get(position).getName());
				holder.need.setText(list.get(position).getTickets_need());
				holder.ranking.setText(list.get(position).getRanking());
				holder.endDate.setText(list.get(position).getEnd_date());
				LoadImageUtil.loadImageByVolley(holder.img,list.get(position).getAttach_list(),context);
				// Only winner_is == 1 shows the share button; a reused row hides it otherwise. Its tag
				// holds the gid, so the callback can tell which activity was tapped.
				if(list.get(position).getWinner_is()==1){
					holder.share.setVisibility(View.VISIBLE);
					holder.share.setOnClickListener(this);
					holder.share.setTag(list.get(position).getGid());
				}else{
					holder.share.setVisibility(View.GONE);
				}
		}
		return convertView;
	}
	public class ViewHolder {
		TextView  title;
		ImageView img;
		TextView need,ranking,endDate,share;
		public RelativeLayout layout;
	}
	public interface Callback {
	public void click(View v);
	}
	@Override
	public void onClick(View v) {
		// The Callback gets the tapped share view itself, so it must read the gid from that view's
		// tag.
		mCallback.click(v);		
	}

}
