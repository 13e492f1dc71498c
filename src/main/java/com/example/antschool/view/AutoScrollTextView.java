/*
 * A single-line TextView that scrolls its text endlessly. It uses marquee ellipsizing with a
 * repeat limit of -1 (forever) and is selected to start the scroll. isFocused always returns true,
 * so the marquee keeps running while another view holds focus.
 */
package com.example.antschool.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行自动横向滚动（跑马灯）的 TextView，用来显示公告；不需要获得焦点就会滚动。
 */
public class AutoScrollTextView extends TextView {

	public AutoScrollTextView(Context context) {
		this(context, null);
	}

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
		setSelected(true);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
