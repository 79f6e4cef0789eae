/*
 * Shows each help entry's question and answer in one row, in list order. Rows are reused through
 * the ViewHolder kept in each view's tag.
 */
package com.bradevio.qb.pro.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.model.HelpEntity;

import java.util.List;

/**
 * 帮助列表：问题和解答
 */
public class HelpAdapter extends BaseAdapter {
	Activity context;
	List<HelpEntity> list;

	public HelpAdapter(Activity context, List<HelpEntity> list) {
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
		// Only when no row can be recycled is the layout inflated and its two text views looked
		// up. Both texts are rewritten on every call, so a reused row never keeps the previous
		// entry's words.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = context.getLayoutInflater().inflate(
					R.layout.list_help, null);
			holder.title = convertView.findViewById(R.id.help_title);
			holder.content = convertView.findViewById(R.id.help_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(list.get(position).getTitle());
		holder.content.setText(list.get(position).getContent());
		return convertView;
	}

	class ViewHolder {
		TextView title, content;
	}
}
