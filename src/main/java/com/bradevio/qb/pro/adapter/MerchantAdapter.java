/*
 * Binds MerchantEntity items into MerchantViewHolder rows of a RecyclerView. Each bind sets the
 * name, loads the image, and sets an image click that opens FreeGiftDetailActivity with the mid
 * passed under the key "gid". A null list counts as empty in getItemCount.
 */
package com.bradevio.qb.pro.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.model.MerchantEntity;
import com.bradevio.qb.pro.util.LoadImageUtil;
import com.bradevio.qb.pro.view.activity.freegift.FreeGiftDetailActivity;
import com.bradevio.qb.pro.view.holder.MerchantViewHolder;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class MerchantAdapter  extends RecyclerView.Adapter<MerchantViewHolder>{
	Activity activity;
	List<MerchantEntity> list;
	public MerchantAdapter(Activity activity,List<MerchantEntity> list) {
		this.activity=activity;
		this.list=list;
	}
    @Override
    public int getItemCount() {
    	
        return list==null?0:list.size();
    }
 
    @Override
    public void onBindViewHolder(MerchantViewHolder holder, int position) {
    	holder.tv.setText(list.get(position).getName());
    	LoadImageUtil.loadImageByVolley(holder.iv, list.get(position).getAttach_list(), activity);
    	// A new listener is set on every bind and captures this position's mid, so a recycled
    	// holder never opens the previous item.
    	setOnClickListener(holder.iv,list.get(position).getMid());
    }

    /**
     * The mid is turned into a string by concatenation, for example 42 becomes "42", because the
     * pair carries string values.
     */
    private void setOnClickListener(ImageView iv,final int mid) {
    	iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.start_Activity(activity, FreeGiftDetailActivity.class,  new BasicNameValuePair(
						"gid", mid+""));
			}
		});
	}

	@Override
    public MerchantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	// A null root drops the layout_* attributes on the list_merchant root, so the RecyclerView
    	// supplies its own default layout params.
    	View itemView=activity.getLayoutInflater().inflate(R.layout.list_merchant, null);
    	MerchantViewHolder vh = new MerchantViewHolder(itemView);
        return vh;
    }
 
 
}
