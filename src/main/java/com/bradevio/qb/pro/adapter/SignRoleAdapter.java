/*
 * Lists rule entries, each row showing a title above its explanation. Rows are reused through the
 * ViewHolder in the view's tag.
 */
package com.bradevio.qb.pro.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.model.SignRoleEntity;

import java.util.List;

/**
 * 签到规则、邀请规则：标题和说明
 */
public class SignRoleAdapter extends BaseAdapter {
	Activity context;
	List<SignRoleEntity> list;

	public SignRoleAdapter(Activity context, List<SignRoleEntity> list) {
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
					R.layout.list_sign_role, null);
			holder.title = convertView.findViewById(R.id.sign_role_title);
			holder.content = convertView.findViewById(R.id.sign_role_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both texts are set on every call, so a recycled row never mixes two entries.
		holder.title.setText(list.get(position).getTitle());
		holder.content.setText(list.get(position).getContent());
		return convertView;
	}

	class ViewHolder {
		TextView title, content;
	}
}
