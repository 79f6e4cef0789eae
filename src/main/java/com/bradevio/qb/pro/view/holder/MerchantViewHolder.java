/*
 * Holds the image and name views of one merchant row, so an adapter can bind data without looking
 * them up again.
 */
package com.bradevio.qb.pro.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradevio.qb.pro.R;

public class MerchantViewHolder extends RecyclerView.ViewHolder{

    public ImageView iv;
    public TextView tv;

    public MerchantViewHolder(View itemView) {
        super(itemView);
        iv = itemView.findViewById(R.id.merchant_img);
        tv = itemView.findViewById(R.id.merchant_name);

    }

}
