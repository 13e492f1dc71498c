/*
 * Lists city or school names and shows the arrow only on the row most recently passed to update.
 * update stores the index and calls notifyDataSetChanged, so getView runs again for every visible
 * row.
 */
package com.example.antschool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rwjh.gui.R;

import java.util.List;

/**
 * 城市或学校名称的列表，update(position) 标出选中的一行（显示箭头）。
 */
public class CityAndSchoolAdapter extends AntAdapter<String> {

	/**
	 * -1 matches no row, so every arrow is hidden until update is called.
	 */
	private int selected = -1;

	public CityAndSchoolAdapter(Context context, List<String> names) {
		super(context);
		// The names are added into the adapter's own mList rather than kept as the caller's list
		// object.
		mList.addAll(names);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.qiduitem, null);
		}
		((TextView) convertView.findViewById(R.id.tvName)).setText(mList.get(position));
		ImageView arrow = (ImageView) convertView.findViewById(R.id.arrwo);
		// Visibility is set on both branches every time. A recycled row may still show the arrow
		// from the position it displayed before.
		arrow.setVisibility(position == selected ? View.VISIBLE : View.GONE);
		return convertView;
	}

	/** 选中第 position 行并刷新 */
	public void update(int position) {
		selected = position;
		notifyDataSetChanged();
	}
}
