/*
 * Shows each message's title, content and date, plus an arrow only for messages that carry a link.
 * Rows are reused through the ViewHolder held in the tag.
 */
package com.bradevio.qb.pro.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.model.MessageReadEntity;

import java.util.List;

/**
 * 我的消息列表：标题、内容、时间；有链接的消息显示箭头
 */
public class MessageReadAdapter extends BaseAdapter {
	List<MessageReadEntity> list;
	Activity context;

	/**
	 * Takes the list first and the activity second.
	 */
	public MessageReadAdapter(List<MessageReadEntity> list, Activity context) {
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
					R.layout.list_news, null);
			holder.title = convertView.findViewById(R.id.news_title);
			holder.content = convertView.findViewById(R.id.news_content);
			holder.time = convertView.findViewById(R.id.news_time);
			holder.right = convertView.findViewById(R.id.news_right);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The arrow's visibility is set for both cases below, so a reused row that showed the
		// arrow for a linked message hides it for a message without a link.
		MessageReadEntity entity = list.get(position);
		holder.title.setText(entity.getTitle());
		holder.content.setText(entity.getContent());
		holder.time.setText(entity.getCreate_date());
		// 只有带链接的消息点击后会打开网页
		holder.right.setVisibility(Utils.isEmpty(entity.getUrl()) ? View.GONE : View.VISIBLE);
		return convertView;
	}

	class ViewHolder {
		TextView title, content, time;
		View right;
	}
}
