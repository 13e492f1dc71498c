package com.example.antschool.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.antschool.view.TitleBar;
import com.example.xingandroid.activity.BaseActivity;

/**
 * 类型 50 的任务已完成时（见 SquareEnterPriseFragment）打开的成功通知页，标题栏显示任务标题。
 */
public class MisssionTypeEqualeFiftySuccessActivity extends BaseActivity {
	private static final String TITLE = "title";

	public static void goMisssionTypeEqualeFifty(Context context, String title) {
		Intent intent = new Intent(context, MisssionTypeEqualeFiftySuccessActivity.class);
		intent.putExtra(TITLE, title);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xFFF2F2F2);
		TitleBar titleBar = new TitleBar(this);
		titleBar.setTitleText(getIntent().getStringExtra(TITLE));
		root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		TextView message = new TextView(this);
		message.setGravity(Gravity.CENTER);
		message.setTextColor(0xFF2B9AF3);
		message.setTextSize(18);
		message.setText("恭喜你，任务已完成！");
		root.addView(message, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}
}
