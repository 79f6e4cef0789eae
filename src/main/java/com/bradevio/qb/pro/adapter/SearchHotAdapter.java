/*
 * Backs a grid of search words straight from a String array: the count is the array's length, each
 * item is the word itself, and each cell shows the word as text. Cells are reused through the
 * ViewHolder held in the tag.
 */
package com.bradevio.qb.pro.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradevio.qb.pro.R;

/**
 * 热门搜索、搜索历史的网格：每格一个搜索词
 */
public class SearchHotAdapter extends BaseAdapter {
	Activity context;
	String[] words;

	/**
	 * The array is kept by reference, so later changes to it appear on the next refresh.
	 */
	public SearchHotAdapter(Activity context, String[] words) {
		this.context = context;
		this.words = words;
	}

	@Override
	public int getCount() {
		return words.length;
	}

	@Override
	public Object getItem(int position) {
		return words[position];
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
					R.layout.gride_search_hot, null);
			holder.name = convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(words[position]);
		return convertView;
	}

	class ViewHolder {
		TextView name;
	}
}
