/*
 * A dialog that also acts as its own request callback. The exit button sends the request through
 * CommonDao, and the BusinessInterface methods handle the reply on this dialog, either updating
 * local state and restarting the main page or showing a toast.
 */
package com.example.antschool.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.example.antschool.activity.MainActivity;
import com.example.antschool.bean.request.GangExitRequest;
import com.example.antschool.bean.response.BaseResponse;
import com.example.antschool.bean.response.entity.UserInfo;
import com.example.antschool.dao.CommonDao;
import com.example.antschool.util.IntentUtil;
import com.example.xingandroid.dao.BusinessInterface;
import com.example.xingandroid.util.PreferencesUtils;
import com.example.xingandroid.util.ToastUtil;
import com.rwjh.gui.R;

/**
 * 退出帮派的确认框：确定后发送 GangExitRequest，成功后把本地帮派状态记为 1（未入帮）、清掉保存的帮派用户信息并关闭，
 * 再像加入、创建帮派后那样重开主页面的帮派页（我的帮派页的布局只在创建时按状态选定）。
 */
public class GangExitDialog extends Dialog implements BusinessInterface {

	public GangExitDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_gang_exit);
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendReq();
			}
		});
	}

	private void sendReq() {
		// The request tag is the simple class name in lowercase, that is "gangexitrequest".
		new CommonDao(this).getDataByPost(getContext(),
				GangExitRequest.class.getSimpleName().toLowerCase(),
				new GangExitRequest(getContext()).getParameters(), BaseResponse.class);
	}

	@Override
	public void onMessageSucessCalledBack(String requestTag, Object result) {
		// Local state is updated before the main page restarts, so the new gang page is created
		// from the left-gang status.
		PreferencesUtils.putInt(getContext(), "SHARE_KEY_GANG_GROUP_STATU", 1);
		PreferencesUtils.clearObject(getContext(), UserInfo.class);
		ToastUtil.showToast(getContext(), "已退出帮派");
		// The dialog is dismissed first, then the current main page is finished, and then a new
		// one opens on the gang tab.
		dismiss();
		MainActivity.instance.finish();
		IntentUtil.startMainActivityByGroup(getContext());
	}

	@Override
	public void onMessageFailedCalledBack(String requestTag, Object result) {
		// result is cast to BaseResponse, the response class sent with the request. A null msg
		// falls back to a generic failure text.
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
