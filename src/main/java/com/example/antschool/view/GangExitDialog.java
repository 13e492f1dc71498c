package com.example.antschool.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.antschool.activity.MainActivity;
import com.example.antschool.bean.request.GangExitRequest;
import com.example.antschool.bean.response.BaseResponse;
import com.example.antschool.dao.CommonDao;
import com.example.antschool.util.IntentUtil;
import com.example.xingandroid.dao.BusinessInterface;
import com.example.xingandroid.util.PreferencesUtils;
import com.example.xingandroid.util.ToastUtil;

/**
 * 退出帮派的确认框：确定后发送 GangExitRequest，成功后把本地帮派状态记为 1（未入帮）并关闭，
 * 再像加入、创建帮派后那样重开主页面的帮派页（我的帮派页的布局只在创建时按状态选定）。
 */
public class GangExitDialog extends Dialog implements BusinessInterface {

	public GangExitDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getContext();
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(pad, pad, pad, pad);

		TextView message = new TextView(context);
		message.setText("确定要退出帮派吗？");
		message.setTextColor(0xFF333333);
		message.setGravity(Gravity.CENTER);
		message.setPadding(0, pad, 0, pad);
		root.addView(message);

		LinearLayout buttons = new LinearLayout(context);
		Button cancel = new Button(context);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		Button exit = new Button(context);
		exit.setText("退出");
		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendReq();
			}
		});
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(exit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);
	}

	private void sendReq() {
		new CommonDao(this).getDataByPost(getContext(),
				GangExitRequest.class.getSimpleName().toLowerCase(),
				new GangExitRequest(getContext()).getParameters(), BaseResponse.class);
	}

	@Override
	public void onMessageSucessCalledBack(String requestTag, Object result) {
		PreferencesUtils.putInt(getContext(), "SHARE_KEY_GANG_GROUP_STATU", 1);
		ToastUtil.showToast(getContext(), "已退出帮派");
		dismiss();
		MainActivity.instance.finish();
		IntentUtil.startMainActivityByGroup(getContext());
	}

	@Override
	public void onMessageFailedCalledBack(String requestTag, Object result) {
		String msg = ((BaseResponse) result).getMsg();
		ToastUtil.showToast(getContext(), msg != null ? msg : "退出帮派失败");
	}

	@Override
	public void onError(String requestTag, String errInfo) {
		ToastUtil.showToast(getContext(), "退出帮派失败");
	}

	@Override
	public void onNoNet() {
		ToastUtil.showToast(getContext(), "网络不可用");
	}

	@Override
	public void onNoTimeOut() {
		ToastUtil.showToast(getContext(), "请求超时");
	}

	@Override
	public void onFinish() {
	}
}
