/*
 * Fills rows of the code list and records each row's tick in a map keyed by row position. The map
 * is static, so every instance shares it and it outlives any one adapter. The constructor empties
 * the map and initDate seeds new positions with false. getView only reads the map, so the page
 * changes ticks through getIsSelected and then refreshes the list.
 */
package com.bradevio.qb.pro.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.model.ActivityCodeEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的串码列表：串码、有效期和勾选框。各行是否勾选记在静态的 isSelected 里（行号 → 是否勾选），
 * 页面直接读写它。
 */
public class ActivityCodeAdapter extends BaseAdapter {
	/**
	 * Keys are row positions, not code ids, so a tick belongs to a position even if the list is
	 * reordered.
	 */
	private static Map<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	Activity context;
	List<ActivityCodeEntity> list;

	public ActivityCodeAdapter(Activity context, List<ActivityCodeEntity> list) {
		this.context = context;
		this.list = list;
		// 新的列表从全部未勾选开始
		isSelected.clear();
		initDate();
	}

	public void setList(List<ActivityCodeEntity> list) {
		// Positions that the new list adds get no entry until initDate runs.
		this.list = list;
	}

	/**
	 * 给还没有记录的行（如加载更多后新加的行）记为未勾选，已勾选的行保持不变
	 */
	public void initDate() {
		for (int i = 0; i < list.size(); i++) {
			if (!isSelected.containsKey(i)) {
				isSelected.put(i, false);
			}
		}
	}

	public static Map<Integer, Boolean> getIsSelected() {
		return isSelected;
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = context.getLayoutInflater().inflate(
					R.layout.list_activity_code, null);
			holder.code = convertView.findViewById(R.id.string_code);
			holder.date = convertView.findViewById(R.id.validity_date);
			holder.checkBox = convertView.findViewById(R.id.list_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.code.setText(list.get(position).getString_code());
		holder.date.setText(list.get(position).getEnd_date());
		// A missing or null entry counts as unticked.
		holder.checkBox.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
		return convertView;
	}

	public class ViewHolder {
		public TextView code, date;
		public CheckBox checkBox;
	}
}
