package com.example.xingandroid.customview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可以禁止左右滑动的 ViewPager，setScanScroll(false) 后只能用代码切换页面。
 * support-v4 r7 没有子 Fragment，页面 Fragment 都由 Activity 的 FragmentManager 按容器 id 找容器；
 * 嵌在另一个同 id 的 ViewPager 里时，设置 adapter 前换成唯一的 id，免得页面放进外层。
 */
public class HomeViewPager extends ViewPager {

    private boolean isCanScroll = true;

    public HomeViewPager(Context context) {
        super(context);
    }

    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (getId() != View.NO_ID && getRootView().findViewById(getId()) != this) {
            setId(View.generateViewId());
        }
        super.setAdapter(adapter);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }
}
