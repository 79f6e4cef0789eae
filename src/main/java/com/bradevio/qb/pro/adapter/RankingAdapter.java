/*
 * Shows the ranking. Each row's place number is worked out from its position, so position 4 shows
 * 5, and the nickname and ticket count come from the entity at that position. Row views are reused
 * through the ViewHolder held in the tag.
 */
package com.bradevio.qb.pro.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.model.RankingEntity;

import java.util.List;

/**
 * 门票排行榜：名次、昵称、票数
 */
public class RankingAdapter extends BaseAdapter {
	Activity context;
	List<RankingEntity> list;

	public RankingAdapter(Activity context, List<RankingEntity> list) {
		this.context = context;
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = context.getLayoutInflater().inflate(
					R.layout.list_ranking, null);
			holder.no = convertView.findViewById(R.id.ranking_no);
			holder.name = convertView.findViewById(R.id.ranking_name);
			holder.ticket = convertView.findViewById(R.id.ranking_ticket);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 列表按名次排好，第一行为第1名
		holder.no.setText(String.valueOf(position + 1));
		// Nothing from the entity sets the place, so the order of the list alone decides it.
		holder.name.setText(list.get(position).getNickname());
		holder.ticket.setText(list.get(position).getTickets());
		return convertView;
	}

	class ViewHolder {
		TextView no, name, ticket;
	}
}
