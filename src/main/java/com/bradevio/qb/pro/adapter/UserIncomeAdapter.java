/*
 * Shows income options, each with a name and a description. A tick appears on at most one row, the
 * one whose position equals selectItem. The page chooses a row with setSelectItem and then
 * refreshes the list, which moves the tick.
 */
package com.bradevio.qb.pro.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.model.UserIncomeEntity;

import java.util.List;

/**
 * 收入选择列表：名称、说明，选中的一行显示勾
 */
public class UserIncomeAdapter extends BaseAdapter {
	List<UserIncomeEntity> list;
	Activity context;
	/**
	 * -1 表示没有选中的行
	 */
	private int selectItem = -1;

	public UserIncomeAdapter(List<UserIncomeEntity> list, Activity context) {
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = context.getLayoutInflater().inflate(
					R.layout.list_userincome, null);
			holder.nameText = convertView.findViewById(R.id.item_income_name);
			holder.descText = convertView.findViewById(R.id.item_income_desc);
			holder.imgView = convertView.findViewById(R.id.income_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameText.setText(list.get(position).getName());
		holder.descText.setText(list.get(position).getDesc());
		// Set on every call, so a reused row that showed the tick hides it when it is not the
		// chosen one; with -1 no position matches and no tick shows.
		holder.imgView.setVisibility(position == selectItem ? View.VISIBLE : View.GONE);
		return convertView;
	}

	class ViewHolder {
		TextView nameText, descText;
		ImageView imgView;
	}

	/**
	 * 记下选中的位置，列表刷新后勾移到该行
	 */
	public void setSelectItem(int selectedPosition) {
		// Only a position is kept, so after the list is replaced it points at whatever entry now
		// sits at that index.
		selectItem = selectedPosition;
	}
}
