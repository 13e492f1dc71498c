/*
 * Inflates a static layout and does nothing else; no data or title setup happens here.
 */
package com.example.antschool.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.xingandroid.fragment.BaseFragment;
import com.rwjh.gui.R;

/**
 * 广场的"个人任务"页。接口里还没有个人任务列表，这一页只提示暂未开放。
 */
public class SquarePersonalFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The single expression both keeps the inflated view in the inherited mView field and
		// returns it.
		return mView = inflater.inflate(R.layout.fragment_square_personal, container, false);
	}
}
