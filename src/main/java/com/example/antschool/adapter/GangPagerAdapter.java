/*
 * Serves the given fragments as ViewPager pages in list order. The page count always equals the
 * list size.
 */
package com.example.antschool.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 帮派页里按列表顺序翻页的 Fragment。
 */
public class GangPagerAdapter extends FragmentPagerAdapter {

	/**
	 * The adapter keeps the caller's list object itself, so edits made to that list change what
	 * getItem and getCount return.
	 */
	private final List<Fragment> fragments;

	public GangPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
