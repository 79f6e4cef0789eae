/*
 * Lists wallet entries, one per row, each with the name, date and amount from the entity at that
 * position. Row views are inflated once and reused through the ViewHolder held in the tag.
 */
package com.bradevio.qb.pro.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.model.WalletDetailEntity;

import java.util.List;

/**
 * 钱包明细：名目、时间、金额
 */
public class WalletDetailAdapter extends BaseAdapter {
	Activity context;
	List<WalletDetailEntity> list;

	public WalletDetailAdapter(Activity context, List<WalletDetailEntity> list) {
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
					R.layout.list_wallet_detail, null);
			holder.title = convertView.findViewById(R.id.wallet_title);
			holder.time = convertView.findViewById(R.id.wallet_time);
			holder.price = convertView.findViewById(R.id.wallet_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All three texts are written on every call, so a recycled row keeps nothing from the
		// entry it showed before.
		WalletDetailEntity entity = list.get(position);
		holder.title.setText(entity.getTitle());
		holder.time.setText(entity.getCreate_date());
		holder.price.setText(entity.getPrice());
		return convertView;
	}

	class ViewHolder {
		TextView title, time, price;
	}
}
