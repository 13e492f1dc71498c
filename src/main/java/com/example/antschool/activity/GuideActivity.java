/*
 * Decides at launch whether to show the guide pages and, when they are shown, lets the user go on
 * to login or registration. When opened with a FROM extra naming the settings screen, it only
 * replays the pages with their buttons hidden. Otherwise a stored first-launch flag skips the
 * guide and goes straight to login or the main screen, chosen by whether a ticket is stored. The
 * flag is written when a login or register button is tapped. Page backgrounds are cached as soft
 * references per position, and their callbacks are cleared on destroy.
 */
package com.example.antschool.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.antschool.util.UserUtil;
import com.example.xingandroid.activity.BaseActivity;
import com.example.xingandroid.util.IntentUtil;
import com.example.xingandroid.util.SharedPreferenceUtil;
import com.rwjh.gui.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class GuideActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager viewPager;
	private ArrayList<View> list;
	private View view_one, view_two, view_three, view_four;
	private ImageView  jumpImgv1, jumpImgv2, jumpImgv3, tryFirstImgv;
	private SparseArray<SoftReference<Drawable>> mGuideDrawableMap;
	private Context mContext;
	private final static String ISFIRST_NAME = "ISFIRST_NAME";
	/**
	 * Holds the stored flag; true means a guide button was tapped on an earlier run.
	 */
	private Boolean sencondLogin = false;
	private LayoutInflater inflater;
	private boolean isFromSetting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		String from = getIntent().getStringExtra("FROM");
		 // True only when FROM equals the lowercased simple name of SettingActivity; a null or
		 // differently cased value gives false.
		 isFromSetting=SettingActivity.class.getSimpleName().toLowerCase().equals(from);
		if (!TextUtils.isEmpty(from)&& isFromSetting) {
			inflater = LayoutInflater.from(this);// 新建界面引入器来引入界面
			viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
			initViewPager(inflater);
		
		} else {
			init();	
		}

	}
	/**
	 *  第一次进入时不进行是用户判断。
	 */
	private void init() {
		// mContext is assigned only here. onClick relies on it, which holds because buttons get
		// click listeners only outside the settings path, and that is where init runs.
		mContext = getApplicationContext();
		sencondLogin = SharedPreferenceUtil.getBooleanInfo(mContext,
				ISFIRST_NAME);
		if (sencondLogin) {
				// An empty stored ticket sends the user to LoginActivity, otherwise to
				// MainActivity; in both cases the guide pages are never built.
				if (TextUtils.isEmpty(UserUtil.getTicket(this))) {
					IntentUtil.startActivityAndFinishMyself(this, LoginActivity.class);
				}else {
					IntentUtil.startActivityAndFinishMyself(this, MainActivity.class);
				}
		} else {
			inflater = LayoutInflater.from(mContext);// 新建界面引入器来引入界面
			viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
			initViewPager(inflater);
		}
	}

	/**
	 * Caches one SoftReference per page, positions 0–3. A reference whose drawable was collected is
	 * made again. Other positions cache and return null.
	 */
	private SoftReference<Drawable> getBitmap(int position) {
		if (mGuideDrawableMap == null) {
			mGuideDrawableMap = new SparseArray<SoftReference<Drawable>>();
		}
		SoftReference<Drawable> reference = mGuideDrawableMap.get(position);
		if (reference == null || reference.get() == null) {
			switch (position) {
			case 0:
				reference = new SoftReference<Drawable>(getResources()
						.getDrawable(R.drawable.item_guide_one));
				break;
			case 1:
				reference = new SoftReference<Drawable>(getResources()
						.getDrawable(R.drawable.item_guide_two));
				break;
			case 2:
				reference = new SoftReference<Drawable>(getResources()
						.getDrawable(R.drawable.item_guide_three));
				break;
			case 3:
				reference = new SoftReference<Drawable>(getResources()
						.getDrawable(R.drawable.item_guide_four));
				break;
			}
			mGuideDrawableMap.put(position, reference);
		}
		return reference;
	}

	@SuppressLint("InflateParams")
	private View getLayout(int position) {
		View view = null;
		switch (position) {
		case 0:
			view = inflater.inflate(R.layout.item_guide_one, null);
			break;
		case 1:
			view = inflater.inflate(R.layout.item_guide_two, null);
			break;
		case 2:
			view = inflater.inflate(R.layout.item_guide_three, null);
			break;
		case 3:
			view = inflater.inflate(R.layout.item_guide_four, null);
			break;
		}
		return view;
	}

	/**
	 * The page count comes from list, which initViewPager fills with three views, but each page is
	 * built fresh by getLayout rather than taken from list.
	 */
	PagerAdapter pagerAdapter = new PagerAdapter() {

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as its key, so an identity comparison
			// is enough.
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
				View rootView = getLayout(position);
				// Only the register and login buttons are handled, and pages whose layout lacks
				// them are skipped by the null check. When opened from settings they are hidden
				// instead, so no tap can write the flag or leave the guide.
				int[] ids = new int[] { R.id.regist, R.id.login
				 };
			for (int i = 0; i < ids.length; i++) {
				View v = rootView.findViewById(ids[i]);
				if (v != null) {
					if (isFromSetting) {
						v.setVisibility(View.GONE);
					}else {
					    v.setOnClickListener(GuideActivity.this);
					}
				}
			}
			// The background comes from the soft-reference cache, which rebuilds the drawable if
			// it has been collected.
			rootView.setBackgroundDrawable(GuideActivity.this.getBitmap(
					position).get());
			container.addView(rootView);
			return rootView;
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing each cached drawable's callback detaches it from the view it was last set on.
		if (mGuideDrawableMap != null && mGuideDrawableMap.size() > 0) {
			for (int i = 0; i < mGuideDrawableMap.size(); i++) {
				SoftReference<Drawable> reference = mGuideDrawableMap
						.valueAt(i);
				if (reference != null) {
					if (reference.get() != null) {
						reference.get().setCallback(null);
					}
				}
			}
		}
	}

	@SuppressLint("InflateParams")
	private void initViewPager(LayoutInflater inflater) {

		list = new ArrayList<View>();
		view_one = inflater.inflate(R.layout.item_guide_one, null);
		view_two = inflater.inflate(R.layout.item_guide_two, null);
		view_three = inflater.inflate(R.layout.item_guide_three, null);
		list.add(view_one);
		list.add(view_two);
		list.add(view_three);
		// The adapter is set before the jump images are looked up; those lookups read list's
		// views, not the pages the adapter inflates.
		viewPager.setAdapter(pagerAdapter);
		jumpImgv1 = (ImageView) view_one.findViewById(R.id.jump);
		jumpImgv2 = (ImageView) view_two.findViewById(R.id.jump);
		jumpImgv3 = (ImageView) view_three.findViewById(R.id.jump);
	}

	@Override
	public void onClick(View v) {
		// The flag is saved before navigating, so any later plain launch takes the skip path in
		// init.
		setGuid();
		switch (v.getId()) {
		case R.id.login:
			IntentUtil.startActivityAndFinishMyself(this, LoginActivity.class);
			break;
		case R.id.regist:
			// Register makes two calls, launching LoginActivity and then RegisterActivityNew.
			IntentUtil.startActivityAndFinishMyself(this, LoginActivity.class);
			IntentUtil.startActivityAndFinishMyself(this,
					RegisterActivityNew.class);
			break;
		}
	}

	private void setGuid() {
		SharedPreferenceUtil.putBooleanInfo(mContext, ISFIRST_NAME, true);
	}
}
