/*
 * Shows hobby choices by name and ticks every row whose id is in selectItemList, so several rows
 * can be ticked at once. The page replaces that list through setSelectItemList and then refreshes
 * to redraw the ticks.
 */
package com.bradevio.qb.pro.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.model.UserHobbyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣爱好多选列表：id 在选中列表里的行显示勾
 */
public class UserInterestAdapter extends BaseAdapter {
	List<UserHobbyEntity> list;
	Activity context;
	/**
	 * 选中的兴趣 id（字符串）
	 */
	private List<?> selectItemList = new ArrayList<String>();

	public UserInterestAdapter(List<UserHobbyEntity> list, Activity context) {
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
					R.layout.list_userinterest, null);
			holder.nameText = convertView.findViewById(R.id.item_interest_name);
			holder.imgView = convertView.findViewById(R.id.interest_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameText.setText(list.get(position).getName());
		// The id is turned into a String before the lookup, so a tick shows only when the list
		// holds the id as text: id 12 matches "12".
		if (selectItemList.contains(list.get(position).getId() + "")) {
			holder.imgView.setVisibility(View.VISIBLE);
		} else {
			holder.imgView.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView nameText;
		ImageView imgView;
	}

	/**
	 * 设置选中的 id 列表，列表刷新后生效
	 */
	public void setSelectItemList(List<?> selectItemList) {
		// The list is kept by reference, so the caller's later edits to it appear on the next
		// refresh.
		this.selectItemList = selectItemList;
	}
}
