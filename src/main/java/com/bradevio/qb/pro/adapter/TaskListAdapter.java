/*
 * Binds a list of task entries to list rows: each row shows the task's name, a visit text with its
 * middle part in red, the merchant name, an image loaded from the attachment value and a row of
 * gray tag labels. Rows are inflated once and then reused through a holder stored in the view's
 * tag. The backing list can be swapped with setEnityList, but that method does not notify the
 * view, so the caller must trigger the redraw.
 */
package com.bradevio.qb.pro.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.model.TagOnlyNameEntity;
import com.bradevio.qb.pro.model.TaskEntity;
import com.bradevio.qb.pro.util.LoadImageUtil;
import com.bradevio.qb.pro.view.RoundImageView;
import com.bradevio.qb.pro.view.list.MyListView;

import java.util.List;

public class TaskListAdapter extends BaseAdapter {
	Activity context;// 当前上下文
	/**
	 * Backing rows, held by reference from the constructor, so the caller's changes show on the
	 * next redraw.
	 */
	List<TaskEntity> list;
	int index;

	public TaskListAdapter(Activity activity, List<TaskEntity> list_data) {
		this.context = activity;
		this.list = list_data;
	}

	public void setEnityList(List<TaskEntity> list) {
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView , ViewGroup parent) {
		ViewHolder holder = null;
		// First use of a row: inflate it and cache its child views in a holder, so recycled rows
		// skip the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = context.getLayoutInflater().inflate(
					R.layout.list_task, null);
			holder.name = convertView.findViewById(R.id.havemoney_selected_title);
			holder.taskImg = convertView.findViewById(R.id.havemoney_selected_img);
			holder.visits = convertView.findViewById(R.id.havemoney_selected_see_count);
			holder.merchant_name = convertView.findViewById(R.id.havemoney_selected_business);
			holder.tagLayout = convertView.findViewById(R.id.tag_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// While the parent MyListView reports isOnMeasure, the row is returned without data, so
		// measuring passes cost only the inflation.
		if(parent instanceof MyListView){
			if(((MyListView) parent).isOnMeasure)
				return convertView;
		}
		holder.name.setText(list.get(position).getName());
		String visits = list.get(position).getVisits();
		// Splits the visit text into the first three characters, a red middle and the last two;
		// for "abcdefg" this gives "abc", a red "de" and "fg". The text needs at least five
		// characters, or substring throws.
		visits = visits.substring(0, 3)+"<font color='#F11F50'>"+ visits.substring(3, visits.length()-2) +"</font>"+ visits.substring(visits.length()-2, visits.length())  ;					
		holder.visits.setText(Html.fromHtml(visits));
		holder.merchant_name.setText(list.get(position).getMerchant_name());
		// With no attachment value the image is cleared, so a recycled row does not keep the
		// previous item's picture.
		if(!Utils.isEmpty(list.get(position).getAttach_list()))
		LoadImageUtil.loadImageByVolley(holder.taskImg, list.get(position).getAttach_list(), context);
		else
		holder.taskImg.setImageDrawable(null);
		// One params object is shared by every tag label in this row, and each label gets a 2 px
		// margin on all four sides.
		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.setMargins(2, 2, 2, 2);
		// a recycled row still holds the tags of its previous item
		holder.tagLayout.removeAllViews();
		if(list.get(position).getTags_list().size() > 0){
			for(TagOnlyNameEntity tag : list.get(position).getTags_list()){
				 // Tags with empty names get no label.
				 if(!Utils.isEmpty(tag.getName())){
					 TextView tv = new TextView(context);
					 		tv.setGravity(Gravity.CENTER);
					 		tv.setText(tag.getName());
					 		tv.setTextSize(11f);
					 		tv.setTextColor(Color.parseColor("#939393"));
					 		tv.setBackgroundResource(R.drawable.label);
					 holder.tagLayout.addView(tv,params);
				 }
			}
		}	
		return convertView;
	}

	class ViewHolder {
		TextView name;
		RoundImageView taskImg;
		TextView visits;
		TextView merchant_name;
		LinearLayout tagLayout;
	}

}
