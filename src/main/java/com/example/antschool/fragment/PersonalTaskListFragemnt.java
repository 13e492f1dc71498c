package com.example.antschool.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.antschool.view.TitleBar;
import com.example.xingandroid.fragment.BaseFragment;

/**
 * 广场第二页"个人任务"，和 EnterPriseTaskListFragment 一样带标题栏、没有返回键。
 * 接口里还没有个人任务列表，标题栏下面只提示暂未开放。
 */
public class PersonalTaskListFragemnt extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		TitleBar titleBar = new TitleBar(getActivity());
		titleBar.setTitleText("个人任务");
		titleBar.setVisibility(TitleBar.TitleBarButton.leftImgv, View.GONE);
		root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		TextView notice = new TextView(getActivity());
		notice.setGravity(Gravity.CENTER);
		notice.setTextColor(0xFF999999);
		notice.setText("个人任务暂未开放，敬请期待");
		root.addView(notice, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		return mView = root;
	}
}
