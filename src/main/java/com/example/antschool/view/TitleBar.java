package com.example.antschool.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rwjh.gui.R;

/**
 * 标题栏：左边返回按钮（默认关闭所在的 Activity），中间标题，右边文字按钮（默认隐藏）。
 * 子视图在代码里创建，布局里只写 &lt;com.example.antschool.view.TitleBar&gt;。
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
		float dp = getResources().getDisplayMetrics().density;
		setBackgroundColor(0xFF2B9AF3);
		setMinimumHeight((int) (48 * dp));

		leftImgv = new TextView(context);
		leftImgv.setId(R.id.left_imgv);
		leftImgv.setText("返回");
		leftImgv.setTextColor(Color.WHITE);
		leftImgv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		leftImgv.setPadding((int) (12 * dp), (int) (12 * dp), (int) (12 * dp), (int) (12 * dp));
		leftImgv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getContext() instanceof Activity) {
					((Activity) getContext()).finish();
				}
			}
		});
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_LEFT);
		lp.addRule(CENTER_VERTICAL);
		addView(leftImgv, lp);

		titleText = new TextView(context);
		titleText.setTextColor(Color.WHITE);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleText.setSingleLine(true);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_IN_PARENT);
		addView(titleText, lp);

		rightTextView = new TextView(context);
		rightTextView.setId(R.id.right_textview);
		rightTextView.setTextColor(Color.WHITE);
		rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		rightTextView.setGravity(Gravity.CENTER);
		rightTextView.setPadding((int) (12 * dp), 0, (int) (12 * dp), 0);
		rightTextView.setVisibility(GONE);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.addRule(ALIGN_PARENT_RIGHT);
		addView(rightTextView, lp);
	}

	private View get(TitleBarButton button) {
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
