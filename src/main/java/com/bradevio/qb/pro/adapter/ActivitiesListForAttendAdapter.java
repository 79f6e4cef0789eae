/*
 * Lists ActivitiesEntity items in the same list_activities layout as the share list, but marks one
 * chosen row instead of offering a share button. setSelectItem stores a position, and getView
 * gives that row the selected background and every other bound row the plain one. A recycled row
 * therefore never keeps a stale highlight. selectItem starts at -1, which matches no position, so
 * nothing is marked until a position is set. getItem returns null and getItemId returns 0.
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

public class ActivitiesListForAttendAdapter extends BaseAdapter {
	Activity context;
	List<ActivitiesEntity> list;
	private int selectItem = -1;
	public ActivitiesListForAttendAdapter(Activity context,List<ActivitiesEntity> list) {
		this.context = context;
		this.list = list;
	}

	public void setEnityList(List<ActivitiesEntity> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = context.getLayoutInflater().inflate(
					R.layout.list_activities, null);
			holder.title = convertView
					.findViewById(R.id.activities_title);
			holder.img = convertView
					.findViewById(R.id.activities_img);
			holder.need = convertView
					.findViewById(R.id.activities_need);
			holder.ranking = convertView
					.findViewById(R.id.activities_ranking);
			holder.endDate = convertView
					.findViewById(R.id.activities_end_date);
			// The share view is looked up but never changed here, so it keeps the visibility the
			// layout gives it.
			holder.share = convertView.findViewById(R.id.activities_share);
			holder.layout = convertView.findViewById(R.id.activities_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// When the parent is a MyListView with isOnMeasure set, the row is returned unbound.
		if(!(parent instanceof MyListView) || !((MyListView)parent).isOnMeasure){
		holder.title.setText(list.get(position).getName());
		holder.need.setText(list.get(position).getTickets_need());
		holder.ranking.setText(list.get(position).getRanking());
		holder.endDate.setText(list.get(position).getEnd_date());
		LoadImageUtil.loadImageByVolley(holder.img, list.get(position)
				.getAttach_list(), context);
		// The background is set in both branches, because a recycled row may carry the selected
		// background of another position.
		if (position==selectItem) {
			holder.layout.setBackgroundResource(R.drawable.img_activities_selected);
        } else {
        	holder.layout.setBackgroundResource(R.drawable.img_activities);
        }
		}
		return convertView;
	}

	/**
	 * Any int is accepted, and a value outside 0..getCount()-1 leaves every row unmarked. The new
	 * choice appears only after notifyDataSetChanged.
	 */
	public void setSelectItem(int position) {
		selectItem =position;
	}
	
	public class ViewHolder {
		TextView title;
		ImageView img;
		public RelativeLayout layout;
		TextView need, ranking, endDate, share;
	}
}
