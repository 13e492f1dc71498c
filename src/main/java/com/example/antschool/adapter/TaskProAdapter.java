/*
 * Lists task progress steps as numbered text lines, reusing the recycled TextView when one is
 * given.
 */
package com.example.antschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.antschool.constant.TaskType;
import com.rwjh.gui.R;

/**
 * 任务步骤列表：每行是 "序号. 步骤名"，比如 "1. 下载"。
 */
public class TaskProAdapter extends AntAdapter<TaskType.TaskProgress> {

	public TaskProAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView step = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.adapter_task_progress_item, parent, false));
		// position is zero-based, so adding 1 makes numbering start at 1. For example, position 2
		// with step name X shows "3. X".
		step.setText((position + 1) + ". " + mList.get(position).getProgressName());
		return step;
	}
}
