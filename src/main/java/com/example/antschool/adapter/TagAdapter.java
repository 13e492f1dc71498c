/*
 * Shows each tag name in a TextView inflated from label_select_icon_tv. A recycled convertView is
 * reused directly, without a holder.
 */
package com.example.antschool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rwjh.gui.R;

import java.util.List;

/**
 * 个人标签的格子：传入的是标签名称（MineFragment 按 taginforequest 查得）。
 * 列表是调用者的那一份，调用者改了列表后 notifyDataSetChanged 即可。
 */
public class TagAdapter extends AntAdapter<String> {

	public TagAdapter(Context context, List<String> tagNames) {
		super(context);
		mList = tagNames;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast requires the layout's root to be a TextView; any other root throws
		// ClassCastException.
		TextView tag = (TextView) (convertView != null ? convertView
				: mInflater.inflate(R.layout.label_select_icon_tv, null));
		tag.setText(mList.get(position));
		return tag;
	}
}
