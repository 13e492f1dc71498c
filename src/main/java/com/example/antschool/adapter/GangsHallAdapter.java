/*
 * Binds hot or new group entries into grid cells showing an avatar and a name, reusing views
 * through a ViewHolder kept in the tag. Tapping a cell opens GangDetailActivity for the group that
 * cell currently shows.
 */
package com.example.antschool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.antschool.activity.GangDetailActivity;
import com.example.antschool.bean.response.GetHotGangsResponse;
import com.rwjh.gui.R;

/**
 * 帮派大厅里热门/新帮派的格子：头像和帮派名，点击进入帮派详情。
 */
public class GangsHallAdapter extends AntAdapter<GetHotGangsResponse.GetHotGangsResponseBean> {

	public GangsHallAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_gangs_hall_item, null);
			holder.photo = (ImageView) convertView.findViewById(R.id.photo);
			holder.gangName = (TextView) convertView.findViewById(R.id.gang_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The entry is final so the click listener below can capture this position's entry.
		final GetHotGangsResponse.GetHotGangsResponseBean info = mList.get(position);
		mLoader.displayImage(info.getIm_url(), holder.photo, displayImageOptions);
		holder.gangName.setText(info.getGroup_name());
		// A new listener is set on every bind. It replaces the recycled view's old listener, so a
		// tap always opens the group now shown in the cell.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Integer.valueOf parses group_id as a decimal string. A null or non-numeric id
				// throws NumberFormatException when the cell is tapped.
				GangDetailActivity.goGangDetail(context, Integer.valueOf(info.getGroup_id()));
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView photo;
		TextView gangName;
	}
}
