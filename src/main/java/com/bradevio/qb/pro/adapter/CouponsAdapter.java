/*
 * Shows CouponEntity items in list_coupons with image, name, merchant name and end date. Each row
 * has a detail view and, for coupons whose code_type is 1, a code box and copy view. Both clicks
 * reach the Callback through onClick, tagged with a map of position and type (1 detail, 2 copy).
 * Row colours are set in two steps. begin_is 0 greys the row; otherwise the white background and
 * the host's button drawable return. Then used_is 1 greys the row again and shows img_used, so
 * that check wins.
 */
package com.bradevio.qb.pro.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseActivity;
import com.bradevio.qb.pro.model.CouponEntity;
import com.bradevio.qb.pro.util.LoadImageUtil;
import com.bradevio.qb.pro.view.list.MyListView;

import java.util.HashMap;
import java.util.List;

public class CouponsAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * The list is held by reference, and getItem and getItemId read it by position.
	 */
	List<CouponEntity> list;
	Activity context;
	private Callback mCallback;

	public CouponsAdapter(Activity context, List<CouponEntity> list,
			Callback mCallback) {
		this.list = list;
		this.context = context;
		this.mCallback = mCallback;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = context.getLayoutInflater().inflate(
					R.layout.list_coupons, null);
			holder.couponLayout = convertView
					.findViewById(R.id.coupon_layout);
			holder.couponCodeLayout = convertView
					.findViewById(R.id.coupon_code_layout);
			holder.couponImg = convertView
					.findViewById(R.id.my_coupon_img);
			holder.titleText = convertView
					.findViewById(R.id.my_coupon_title);
			holder.business = convertView
					.findViewById(R.id.my_coupon_business);
			holder.coupon = convertView.findViewById(R.id.my_coupon);
			holder.attendDate = convertView
					.findViewById(R.id.my_coupon_attend_date);
			holder.couponDetail = convertView
					.findViewById(R.id.my_coupon_detail);

			holder.copy = convertView
					.findViewById(R.id.my_coupon_copy);

			holder.status = convertView
					.findViewById(R.id.my_coupon_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Binding is skipped when the parent is a MyListView with isOnMeasure set.
		if (!(parent instanceof MyListView) || !((MyListView) parent).isOnMeasure) {
				LoadImageUtil.loadImageByVolley(holder.couponImg, list.get(
						position).getAttach_list(), context);
				holder.titleText.setText(list.get(position).getName());
				holder.business.setText(list.get(position).getMerchant_name());
				holder.attendDate.setText(list.get(position).getEnd_date());
				// Only code_type 1 has a string code to show and copy; any other value hides both
				// the copy view and the code box.
				if(list.get(position).getCode_type()!=1){
					holder.copy.setVisibility(View.GONE);
					holder.couponCodeLayout.setVisibility(View.GONE);
				}else{
					holder.copy.setVisibility(View.VISIBLE);
					holder.couponCodeLayout.setVisibility(View.VISIBLE);
					holder.coupon.setText(list.get(position).getString_code());
					holder.copy.setOnClickListener(this);
					// Type 2 in the tag lets the Callback tell a copy click from a detail click.
					holder.copy.setTag(new HashMap<String, Integer>() {
						{
							put("position", position);
							put("type", 2);
						}
					});
				}
				// The detail listener and tag are set for every bound row, so grey and used
				// coupons still report detail clicks.
				holder.couponDetail.setOnClickListener(this);
				holder.couponDetail.setTag(new HashMap<String, Integer>() {
					{
						put("position", position);
						put("type", 1);
					}
				});
				// A coupon with begin_is == 0 is greyed and shows the layout's status image
				// (img_coupon2); any other gets the layout's colours back, as a reused row may be grey.
				if(list.get(position).getBegin_is()==0){
					holder.couponLayout.setBackgroundResource(R.drawable.img_coupon_gray);
					holder.status.setImageResource(R.drawable.img_coupon2);
					holder.status.setVisibility(View.VISIBLE);
					holder.couponDetail.setBackgroundResource(R.drawable.icon_button_gray);
					holder.copy.setBackgroundResource(R.drawable.icon_button_gray);
				}else{
					// This branch needs the context to be a BaseActivity, because it reads
					// getButtonResoureId through a cast.
					holder.couponLayout.setBackgroundResource(R.color.white);
					holder.status.setVisibility(View.GONE);
					holder.couponDetail.setBackgroundResource(((BaseActivity) context).getButtonResoureId());
					holder.copy.setBackgroundResource(((BaseActivity) context).getButtonResoureId());
				}
				// This check comes after the begin_is branch so it overrides it. For example,
				// begin_is 1 with used_is 1 first gets white, then grey with img_used shown.
				if (list.get(position).getUsed_is() == 1) {
					holder.copy.setBackgroundResource(R.drawable.icon_button_gray);
					holder.couponLayout.setBackgroundResource(R.drawable.img_coupon_gray);
					holder.status.setImageResource(R.drawable.img_used);
					holder.status.setVisibility(View.VISIBLE);
					holder.couponDetail.setBackgroundResource(R.drawable.icon_button_gray);
				}
		}
		return convertView;
	}

	public interface Callback {
		public void click(View v);
	}

	@Override
	public void onClick(View v) {
		mCallback.click(v);
	}

	/**
	 * Holds the row's views so getView finds them from the tag instead of searching the layout
	 * again.
	 */
	class ViewHolder {
		public RelativeLayout couponLayout;
		public LinearLayout couponCodeLayout;
		public ImageView couponImg;
		public TextView titleText;
		public TextView business;
		public TextView coupon;
		public TextView attendDate;

		public TextView couponDetail;
		public TextView copy;

		public ImageView status;
	}
}
