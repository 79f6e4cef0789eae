/*
 * Shows SearchEntity results in list_search with name, visits text, merchant name, image and a row
 * of tag labels. getView colours the tail of the visits text through an HTML font tag. It also
 * rebuilds the tag row from tags_list on every bind. setEnityList swaps the list reference, so
 * notifyDataSetChanged is still needed to redraw. getItem returns null and getItemId returns 0.
 */
package com.bradevio.qb.pro.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.model.SearchEntity;
import com.bradevio.qb.pro.model.TagOnlyNameEntity;
import com.bradevio.qb.pro.util.LoadImageUtil;
import com.bradevio.qb.pro.view.list.MyListView;

import java.util.List;

public class SearchAdapter extends BaseAdapter {
	Activity context;
	List<SearchEntity> list;
	int index;


	public SearchAdapter(Activity context, List<SearchEntity> list) {
		this.context = context;
		this.list = list;
	}

	public void setEnityList(List<SearchEntity> list) {
		this.list = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = context.getLayoutInflater().inflate(R.layout.list_search,
					null);
			holder.name = convertView
					.findViewById(R.id.havemoney_selected_title);
			holder.taskImg = convertView
					.findViewById(R.id.havemoney_selected_img);
			holder.visits = convertView
					.findViewById(R.id.havemoney_selected_see_count);
			holder.merchant_name = convertView
					.findViewById(R.id.havemoney_selected_business);
			holder.tagLayout = convertView
					.findViewById(R.id.tag_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Binding is skipped when the parent is a MyListView with isOnMeasure set.
		if (!(parent instanceof MyListView) || !((MyListView) parent).isOnMeasure) {
				holder.name.setText(list.get(position).getName());
				String visitsString = list.get(position).getVisits();
				// The visits text must be at least five characters long, or substring throws. The
				// first five characters keep the default colour and the rest is wrapped in a
				// #F11F50 font tag. For example, "Views12345" shows "Views" plain and "12345"
				// coloured.
				visitsString = visitsString.substring(0, 5) + "<font color='#F11F50'>"
						+ visitsString.substring(5) + "</font>";
				holder.visits.setText(Html.fromHtml(visitsString));
				holder.merchant_name.setText(list.get(position)
						.getMerchant_name());
				LoadImageUtil.loadImageByVolley(holder.taskImg, list.get(
						position).getAttach_list(), context);

				// One params object is shared by all of this row's tags, giving each a 2-pixel
				// margin on every side.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(2, 2, 2, 2);
				// Cleared first because a recycled row still holds the tag views of the item it
				// showed before.
				holder.tagLayout.removeAllViews();
				if (list.get(position).getTags_list().size() > 0) {
					for (TagOnlyNameEntity tag : list.get(position)
							.getTags_list()) {
						// Tags with empty names, as judged by Utils.isEmpty, are skipped. Each
						// remaining tag becomes a centred 11sp grey label on the label drawable.
						if(!Utils.isEmpty(tag.getName())){
						TextView textView = new TextView(context);
						textView.setText(tag.getName());
						textView.setGravity(Gravity.CENTER);
						textView.setTextSize(11);
						textView.setTextColor(Color.parseColor("#939393"));
						textView.setBackgroundResource(R.drawable.label);
						holder.tagLayout.addView(textView, params);
					}
				}
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView name, visits, merchant_name;
		ImageView taskImg;
		LinearLayout tagLayout;
	}
}
