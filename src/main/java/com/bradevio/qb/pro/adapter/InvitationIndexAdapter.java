/*
 * Shows one picture per row, loaded by LoadImageUtil from each entity's attach address. Rows are
 * reused through the ViewHolder held in the tag.
 */
package com.bradevio.qb.pro.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.model.InvitationIndexEntity;
import com.bradevio.qb.pro.util.LoadImageUtil;

import java.util.List;

/**
 * 邀请首页列表：每行一张活动或邀请好友的图片
 */
public class InvitationIndexAdapter extends BaseAdapter {
	Activity context;
	List<InvitationIndexEntity> list;

	public InvitationIndexAdapter(Activity context, List<InvitationIndexEntity> list) {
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
					R.layout.list_invitation_index, null);
			holder.img = convertView.findViewById(R.id.invitation_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A reused row first drops its old picture, so while a load is pending, or when the
		// address is empty, the row is blank rather than showing another entry's image.
		holder.img.setImageDrawable(null);
		// Entries with no address send no load request.
		if (!Utils.isEmpty(list.get(position).getAttach()))
			LoadImageUtil.loadImageByVolley(holder.img, list.get(position).getAttach(), context);
		return convertView;
	}

	class ViewHolder {
		ImageView img;
	}
}
