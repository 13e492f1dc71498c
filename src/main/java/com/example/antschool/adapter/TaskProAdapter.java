package com.example.antschool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.antschool.constant.TaskType;

/**
 * 任务步骤列表：每行是 "序号. 步骤名"，比如 "1. 下载"。
 */
public class TaskProAdapter extends AntAdapter<TaskType.TaskProgress> {

	public TaskProAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView step = convertView != null ? (TextView) convertView : new TextView(context);
		step.setText((position + 1) + ". " + mList.get(position).getProgressName());
		return step;
	}
}
