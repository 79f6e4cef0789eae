/*
 * Shows GiftEntity items in list_gift with a status label, stock count, attends number and image.
 * The label text depends on begin_is: 1 reads "in progress", 0 reads "ended" on a grey background,
 * and any other value reads "coming soon". The attends number is set only for 0 and 1. getItem
 * returns null and getItemId returns 0, so the entity can't be fetched back through the
 * AdapterView.
 */
package com.bradevio.qb.pro.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.model.GiftEntity;
import com.bradevio.qb.pro.util.LoadImageUtil;
import com.bradevio.qb.pro.view.list.MyListView;

import java.util.List;

public class GiftAdapter extends BaseAdapter {
	Activity context;
	List<GiftEntity> list;

	public GiftAdapter(Activity context, List<GiftEntity> list) {
		this.context = context;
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
		// The ViewHolder is kept in the row's tag so a recycled row skips the findViewById
		// lookups.
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = context.getLayoutInflater().inflate(
					R.layout.list_gift, null);
			holder.giftStatus = convertView
					.findViewById(R.id.free_gift_status);
			holder.detailImg = convertView
					.findViewById(R.id.free_grab_detail_img);
			holder.count = convertView
					.findViewById(R.id.free_grab_count);
			holder.number = convertView
					.findViewById(R.id.free_grab_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// When the parent is a MyListView with isOnMeasure set, the row is returned without this
		// binding.
		if(!(parent instanceof MyListView) || !((MyListView)parent).isOnMeasure){
		if (list.get(position).getBegin_is() == 1) {
			holder.giftStatus.setText("正在进行中");
			holder.number.setText(list.get(position).getAttends());
		} else if (list.get(position).getBegin_is() == 0) {
			holder.giftStatus.setText("活动已结束");
			holder.giftStatus.setBackgroundColor(Color.GRAY);
			holder.number.setText(list.get(position).getAttends());
		} else {
			holder.giftStatus.setText("敬请期待中");
		}
		// The stock is set for every bound row, whatever begin_is holds.
		holder.count.setText(list.get(position).getStock());
		LoadImageUtil.loadImageByVolley(holder.detailImg, list.get(position)
				.getAttach_list(), context);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView detailImg;
		TextView giftStatus, count, number;
	}
}
