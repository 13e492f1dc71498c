/*
 * Shows a success screen whose title bar text comes from the launching intent.
 * goMisssionTypeEqualeFifty is the entry point: it stores the title under the TITLE key and starts
 * the activity. onCreate sets the layout first and then reads the title back from the intent.
 */
package com.example.antschool.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.antschool.view.TitleBar;
import com.example.xingandroid.activity.BaseActivity;
import com.rwjh.gui.R;

/**
 * 类型 50 的任务已完成时（见 SquareEnterPriseFragment）打开的成功通知页，标题栏显示任务标题。
 */
public class MisssionTypeEqualeFiftySuccessActivity extends BaseActivity {
	/**
	 * The launcher and onCreate share this key. If they used different keys, getStringExtra would
	 * return null and the title bar would get no text.
	 */
	private static final String TITLE = "title";

	public static void goMisssionTypeEqualeFifty(Context context, String title) {
		Intent intent = new Intent(context, MisssionTypeEqualeFiftySuccessActivity.class);
		intent.putExtra(TITLE, title);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_misssion_type_equale_fifty_success);
		((TitleBar) findViewById(R.id.titlebar)).setTitleText(getIntent().getStringExtra(TITLE));
	}
}
