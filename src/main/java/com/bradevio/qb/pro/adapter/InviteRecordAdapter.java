/*
 * Binds one invite record per row: the friend's nickname, where the invite came from, the reward
 * and the date, all read from the entity at that position. Row views are inflated once and reused
 * through the ViewHolder in the tag.
 */
package com.bradevio.qb.pro.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.model.InviteEntity;

import java.util.List;

/**
 * 邀请记录：好友、来源、奖励、时间
 */
public class InviteRecordAdapter extends BaseAdapter {
	List<InviteEntity> list;
	Activity context;

	/**
	 * Takes the list first and the activity second, the reverse of most adapters here.
	 */
	public InviteRecordAdapter(List<InviteEntity> list, Activity context) {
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
					R.layout.list_invite_record, null);
			holder.friend = convertView
					.findViewById(R.id.invite_record_friend);
			holder.from = convertView
					.findViewById(R.id.invite_record_from);
			holder.rewards = convertView
					.findViewById(R.id.invite_record_rewards);
			holder.date = convertView
					.findViewById(R.id.invite_record_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The entity is fetched once and all four fields are written on every call, so a reused
		// row shows nothing left over from before.
		InviteEntity entity = list.get(position);
		holder.friend.setText(entity.getNickname());
		holder.from.setText(entity.getCreate_from());
		holder.rewards.setText(entity.getRewards());
		holder.date.setText(entity.getCreate_date());
		return convertView;
	}

	class ViewHolder {
		TextView friend, from, rewards, date;
	}
}
