/*
 * Shows one region name per row for the area picker. The dialog moves to another level by passing
 * a new list to setList and then refreshing. Rows are reused through the ViewHolder stored as each
 * view's tag.
 */
package com.bradevio.qb.pro.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.model.DistrictEntity;

import java.util.List;

/**
 * 选择地区弹出框的列表：省、市或区的名称
 */
public class AreaDialogAdapter extends BaseAdapter {
	Activity context;
	List<DistrictEntity> list;

	public AreaDialogAdapter(Activity context, List<DistrictEntity> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * 换成另一级的地区，调用 notifyDataSetChanged 后刷新
	 */
	public void setList(List<DistrictEntity> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when the list has none to reuse; otherwise its cached views come
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = context.getLayoutInflater().inflate(
					R.layout.list_areadialog, null);
			holder.name = convertView.findViewById(R.id.item_area_city);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(list.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		TextView name;
	}
}
