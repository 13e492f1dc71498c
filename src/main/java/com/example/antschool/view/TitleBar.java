/*
 * Builds its whole content in the constructor: a fixed blue background, a 48dp minimum height, the
 * title layout inflated into itself, and the three text views looked up by id. By default the left
 * view finishes the hosting Activity when clicked. The enum lets callers target the left or right
 * button when changing its visibility or click handler.
 */
package com.example.antschool.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rwjh.gui.R;

/**
 * 标题栏：左边返回按钮（默认关闭所在的 Activity），中间标题，右边文字按钮（默认隐藏）。
 * 子视图来自 view_title_bar 布局，页面布局里只写 &lt;com.example.antschool.view.TitleBar&gt;。
 */
public class TitleBar extends RelativeLayout {

	/** 可以单独控制的按钮 */
	public enum TitleBarButton {
		leftImgv, rightTextView
	}

	private final TextView leftImgv;
	private final TextView titleText;
	private final TextView rightTextView;

	public TitleBar(Context context) {
		this(context, null);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFF2B9AF3);
		// 48dp in pixels; for example, 96 at density 2.
		setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
		// attachToRoot true adds the layout's children to this view, so the lookups that follow
		// find them through this view.
		LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
		leftImgv = (TextView) findViewById(R.id.left_imgv);
		titleText = (TextView) findViewById(R.id.title_text);
		rightTextView = (TextView) findViewById(R.id.right_textview);
		leftImgv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the view's context isn't an Activity itself, the default click does nothing.
				if (getContext() instanceof Activity) {
					((Activity) getContext()).finish();
				}
			}
		});
	}

	private View get(TitleBarButton button) {
		// Any value other than leftImgv, which means rightTextView, selects the right view.
		return button == TitleBarButton.leftImgv ? leftImgv : rightTextView;
	}

	public void setTitleText(String title) {
		titleText.setText(title);
	}

	public void setTitleText(@StringRes int resId) {
		titleText.setText(resId);
	}

	public void setRightTextViewText(String text) {
		rightTextView.setText(text);
	}

	/** 显示或隐藏某个按钮，visibility 为 View.VISIBLE / INVISIBLE / GONE */
	public void setVisibility(TitleBarButton button, int visibility) {
		get(button).setVisibility(visibility);
	}

	/** 替换某个按钮的点击事件（左按钮默认是关闭 Activity） */
	public void setButtonClickListener(TitleBarButton button, OnClickListener listener) {
		get(button).setOnClickListener(listener);
	}
}
