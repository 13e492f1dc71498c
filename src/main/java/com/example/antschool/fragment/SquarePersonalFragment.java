package com.example.antschool.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.xingandroid.fragment.BaseFragment;

/**
 * 广场的"个人任务"页。接口里还没有个人任务列表，这一页只提示暂未开放。
 */
public class SquarePersonalFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		TextView notice = new TextView(getActivity());
		notice.setGravity(Gravity.CENTER);
		notice.setTextColor(0xFF999999);
		notice.setText("个人任务暂未开放，敬请期待");
		return mView = notice;
	}
}
