/*
 * Draws a centered row of dots, one per ViewPager page, with the current page highlighted. It
 * registers itself as the pager's page-change listener, tracks the selected page, redraws, and
 * forwards every pager event to an optional outer listener. A color int may also be a drawable id:
 * if it resolves to a drawable, that image is drawn in the dot's square, otherwise a filled circle
 * of that color is drawn.
 */
package com.example.antschool.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager 下面的一排圆点，当前页的点用 fillColor 画，其余用 pageColor 画。
 * 颜色也可以传 drawable 资源 id（比如 R.drawable.indicator_normal），这时画那张图。
 */
public class CirclePageIndicator extends View implements PageIndicator {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;
	/**
	 * Defaults are half-transparent white for the other pages and opaque white for the current
	 * one. No drawables are set until a setter is called.
	 */
	private int pageColor = 0x80FFFFFF;
	private int fillColor = 0xFFFFFFFF;
	private Drawable pageDrawable;
	private Drawable fillDrawable;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 4dp converted to pixels.
		radius = 4 * getResources().getDisplayMetrics().density;
	}

	/** 非当前页圆点的颜色，或 drawable 资源 id */
	public void setPageColor(int color) {
		pageColor = color;
		pageDrawable = drawableOf(color);
		invalidate();
	}

	/** 当前页圆点的颜色，或 drawable 资源 id */
	public void setFillColor(int color) {
		fillColor = color;
		fillDrawable = drawableOf(color);
		invalidate();
	}

	private Drawable drawableOf(int value) {
		try {
			// An int that isn't a resource id throws NotFoundException, so the value is treated as
			// a plain color.
			return getResources().getDrawable(value);
		} catch (Resources.NotFoundException e) {
			return null;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is one dot diameter plus vertical padding; width takes what the parent offers.
		int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until a pager with an adapter is attached.
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		float gap = radius * 3;
		// The row is count dots of width 2r plus count-1 gaps of 3r, and x starts at the first
		// dot's center. With r=4, count=3 and width 100, the row is 48 wide, so the centers are at
		// 30, 50 and 70.
		float x = (getWidth() - (count * 2 * radius + (count - 1) * gap)) / 2 + radius;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++, x += 2 * radius + gap) {
			boolean current = i == currentPage;
			Drawable dot = current ? fillDrawable : pageDrawable;
			if (dot != null) {
				dot.setBounds((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
				dot.draw(canvas);
			} else {
				paint.setColor(current ? fillColor : pageColor);
				canvas.drawCircle(x, y, radius, paint);
			}
		}
	}

	@Override
	public void setViewPager(ViewPager view) {
		viewPager = view;
		// This replaces any listener the pager already had, so outside code sets its own listener
		// through setOnPageChangeListener on this view.
		viewPager.setOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		// setViewPager must be called first, because viewPager is used here without a null check.
		viewPager.setCurrentItem(item);
		// currentPage is also set directly, so the dot follows even if no page-selected callback
		// arrives.
		currentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		// Redraws only; the page count is read from the adapter on every draw.
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// 页数可能在数据加载后变了，停下时重画
		invalidate();
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
