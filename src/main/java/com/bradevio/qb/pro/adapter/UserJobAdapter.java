/*
 * Shows a list of job entries, each with a tag label colored by its position, a name, and a mark
 * image that is visible only on the selected row. The selection starts at the first entry bound
 * with a checked flag of 1 and can be moved with setSelectItem. getView reads the selection on
 * every bind, so the list must be redrawn after a change.
 */
package com.bradevio.qb.pro.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.model.UserJobEntity;
import com.bradevio.qb.pro.view.list.MyListView;

import java.util.List;

public class UserJobAdapter extends BaseAdapter {
	List<UserJobEntity> list;
	Activity context;
	/**
	 * Id of the entry taken as the default selection; 0 means none has been taken yet.
	 */
	int checkedId = 0;
	/**
	 * Position whose mark image is shown; -1 shows none.
	 */
	private int selectItem = -1;

	public UserJobAdapter(List<UserJobEntity> list, Activity context) {
		super();
		this.list = list;
		this.context = context;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = context.getLayoutInflater().inflate(
					R.layout.list_userjob, null);
			holder.tagText = convertView.findViewById(R.id.item_job_tag);
			holder.nameText = convertView.findViewById(R.id.item_job_name);
			holder.imgView = convertView.findViewById(R.id.job_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(parent instanceof MyListView){
			if(((MyListView) parent).isOnMeasure)
				return convertView;
		}
		// Takes a checked row as selected only while checkedId is 0. The test runs when a row is
		// bound, so a checked row that is off screen is not picked until it is drawn. An entry
		// whose id is 0 leaves checkedId at 0, so a later checked row can still take over.
		if(list.get(position).getChecked() == 1 && checkedId == 0){ //为了只默认显示第一条,同时判断用户有无选择
			selectItem = position;
			checkedId = list.get(position).getId();
		}
		holder.tagText.setText(list.get(position).getTag());
		// Colors come in bands of three positions: 0–2 blue, 3–5 orange, 6–8 violet, 9–11 green,
		// 12–14 a second orange, and 15 onward blue again; position 7, for example, gets violet.
		if(position <= 2){
			holder.tagText.setBackgroundResource(R.drawable.more_blue);
		}else if(position > 2 && position <= 5){
			holder.tagText.setBackgroundResource(R.drawable.more_orange);
		}else if(position > 5 && position <= 8){
			holder.tagText.setBackgroundResource(R.drawable.more_violet);
		}else if(position > 8 && position <= 11){
			holder.tagText.setBackgroundResource(R.drawable.more_green);
		}else if(position > 11 && position <= 14){
			holder.tagText.setBackgroundResource(R.drawable.more_orange2);
		}else if(position > 14){
			holder.tagText.setBackgroundResource(R.drawable.more_blue);
		}
		holder.nameText.setText(list.get(position).getName());	
		// Both branches set the visibility, so a recycled row never keeps the mark of another
		// position.
		if(position == selectItem){
			holder.imgView.setVisibility(View.VISIBLE);
		}else{
			holder.imgView.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	class ViewHolder {
		public TextView tagText;
		public TextView nameText;
		public ImageView imgView;
	}
	  /**
	   * Only stores the position and does not notify the list. While checkedId is still 0, binding
	   * a checked row afterwards overwrites this value.
	   */
	  public void setSelectItem(int selectedPosition) {
	        selectItem = selectedPosition;
	    }
}
