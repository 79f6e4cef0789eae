/*
 * Fills each comment row with the avatar, nickname, star rating, text and date of the entity at
 * that position, and reuses row views through the ViewHolder held in the tag. The stored star
 * value is divided by a float, which keeps half stars: 7 shows as 3.5. The avatar is loaded by
 * LoadImageUtil only when the entity has a thumbnail address.
 */
package com.bradevio.qb.pro.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.model.GiftCommetEntity;
import com.bradevio.qb.pro.util.LoadImageUtil;

import java.util.List;

/**
 * 任务、礼物的评论列表：头像、昵称、评星、内容、时间
 */
public class GiftCommetAdapter extends BaseAdapter {
	Activity context;
	List<GiftCommetEntity> list;

	public GiftCommetAdapter(Activity context, List<GiftCommetEntity> list) {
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
					R.layout.list_gift_commet, null);
			holder.head = convertView
					.findViewById(R.id.free_gift_commet_head);
			holder.name = convertView
					.findViewById(R.id.free_gift_commet_name);
			holder.star = convertView
					.findViewById(R.id.rating_bar_indicator);
			holder.content = convertView
					.findViewById(R.id.free_gift_commet_txt);
			holder.date = convertView
					.findViewById(R.id.free_gift_commet_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GiftCommetEntity entity = list.get(position);
		// 回收的行先清掉上一条的头像
		holder.head.setImageDrawable(null);
		// With no thumbnail address, the cleared view stays empty.
		if (!Utils.isEmpty(entity.getAvatar_thumb()))
			LoadImageUtil.loadImageByVolley(holder.head, entity.getAvatar_thumb(), context);
		holder.name.setText(entity.getNickname());
		// 评星按10分制保存，显示5颗星
		holder.star.setRating(entity.getStar() / (float) 2);
		holder.content.setText(entity.getContent());
		holder.date.setText(entity.getCreate_date());
		return convertView;
	}

	class ViewHolder {
		ImageView head;
		TextView name, content, date;
		RatingBar star;
	}
}
