/*
 * Lists AddressEntity items with name, mobile, district joined to address, a radio button, and
 * edit and delete views, letting one address be chosen. The choice is held in index: checking a
 * radio button stores its position and calls notifyDataSetChanged. Each getView then checks only
 * the row whose position equals index. Edit, delete and radio clicks all reach the Callback
 * through onClick. Each view is tagged with a map of position and type (0 radio, 1 edit, 2
 * delete), so one handler can tell them apart.
 */
package com.bradevio.qb.pro.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.model.AddressEntity;
import com.bradevio.qb.pro.view.list.MyListView;

import java.util.HashMap;
import java.util.List;

public class AddressAdapter extends BaseAdapter implements View.OnClickListener {
	Activity context;
	List<AddressEntity> list;
	private Callback mCallback;
	private boolean flag;
	private int index=-1;

	public AddressAdapter(Activity context, List<AddressEntity> list,
			Callback mCallback) {
		this.context = context;
		this.list = list;
		this.mCallback = mCallback;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = context.getLayoutInflater().inflate(
					R.layout.list_address, null);
			holder.name = convertView
					.findViewById(R.id.my_address_name);
			holder.phone = convertView
					.findViewById(R.id.my_address_phone);
			holder.detail = convertView
					.findViewById(R.id.my_address_detail);
			holder.radiobutton = convertView
					.findViewById(R.id.my_address_rediobutton);
			holder.edit = convertView
					.findViewById(R.id.my_address_edit);
			holder.delete = convertView
					.findViewById(R.id.my_address_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(!(parent instanceof MyListView) || !((MyListView)parent).isOnMeasure){
		holder.name.setText(list.get(position).getRealname());
		holder.phone.setText(list.get(position).getMobile());
		holder.detail.setText(list.get(position).getDistrict()
				+ list.get(position).getAddress());
        // The listener is replaced on each bind before the setChecked calls below, so those calls
        // report this row's position and not the one a recycled view last showed.
        holder.radiobutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { //选中时记录位置并刷新，保证单选
    			@Override
    			public void onCheckedChanged(CompoundButton buttonView,
    					boolean isChecked) {
    				if (isChecked) {
    					index=position;
    					notifyDataSetChanged();
    				}
    			}
    		});
		// flag lets this run for the first row with default_is 1 bound while flag is false. If its
		// button was unchecked, setChecked fires the listener, which sets index to this position.
		// For example, with a default at position 2 and index -1, index becomes 2 and the row
		// stays checked below.
		if (list.get(position).getDefault_is() == 1&&!flag){
			flag=true;
			holder.radiobutton.setChecked(true);
		}
		// This runs for every bound row, so index decides the final state; with index -1 every row
		// ends unchecked.
		if (index==position) {
			holder.radiobutton.setChecked(true);
		}else {
			holder.radiobutton.setChecked(false);
		}
		// Tags are rebuilt on each bind so that a recycled view reports its current position.
		holder.delete.setOnClickListener(this);
		holder.delete.setTag(new HashMap<String, Integer>() {
			{
				put("position", position);
				put("type", 2);
			}
		});
		holder.edit.setOnClickListener(this);
		holder.edit.setTag(new HashMap<String, Integer>() {
			{
				put("position", position);
				put("type", 1);
			}
		});
		holder.radiobutton.setOnClickListener(this);
		holder.radiobutton.setTag(new HashMap<String, Integer>() {
			{
				put("position", position);
				put("type", 0);
			}
		});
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

	class ViewHolder {
		TextView name, phone, detail;
		RadioButton radiobutton;
		TextView edit, delete;
	}

}
