/*
 * Shows a screen whose title bar is set to the personal task title with its left image hidden;
 * nothing else is loaded.
 */
package com.example.antschool.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.antschool.view.TitleBar;
import com.example.xingandroid.fragment.BaseFragment;
import com.rwjh.gui.R;

/**
 * 广场第二页"个人任务"，和 EnterPriseTaskListFragment 一样带标题栏、没有返回键。
 * 接口里还没有个人任务列表，标题栏下面只提示暂未开放。
 */
public class PersonalTaskListFragemnt extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is stored in the inherited mView field as well as returned.
		mView = inflater.inflate(R.layout.fragment_personal_task_list, container, false);
		TitleBar titleBar = (TitleBar) mView.findViewById(R.id.titlebar);
		titleBar.setTitleText("个人任务");
		titleBar.setVisibility(TitleBar.TitleBarButton.leftImgv, View.GONE);
		return mView;
	}
}
