/*
 * Sets the account password after phone verification, either for a new registration or for a
 * password reset chosen by the is_find_pwd extra. The phone and verify code arrive as extras. The
 * two password fields must match and be at least six characters after trimming, and UserModule
 * then sends the request; any success opens LoginActivity. While the screen is alive it also
 * listens through LocalBroadcastManager for an update-version broadcast and offers the new release
 * in a dialog.
 */
package com.example.antschool.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.antschool.bean.response.BaseResponse;
import com.example.antschool.module.NewVersionVO;
import com.example.antschool.module.UserModule;
import com.example.antschool.update.UpdateManager;
import com.example.antschool.view.TitleBar;
import com.example.xingandroid.activity.BaseActivity;
import com.example.xingandroid.util.ControlActivity;
import com.example.xingandroid.util.IntentUtil;
import com.example.xingandroid.util.ToastUtil;
import com.rwjh.gui.R;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
	private EditText pwdAgainEditText, pwdEditText;
	private Button registerButton;
	private TitleBar titlebar;
	private String phone, verifyCode;
	private boolean isFindPwd;
	private UserModule userModule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		initView();

		IntentFilter brodcastFilter = new IntentFilter();
		brodcastFilter
				.addAction("com.testBroadcastReceiver.updateVersion");
		// broacast is already set at this point, because field initializers run before onCreate;
		// it is unregistered in onDestroy.
		LocalBroadcastManager.getInstance(this).registerReceiver(broacast, brodcastFilter);

		// Without extras, phone and verifyCode stay null and the button keeps the text from its
		// layout.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("is_find_pwd")
					&& bundle.getBoolean("is_find_pwd")) {
				isFindPwd = true;
				registerButton.setText("提交");
			} else {
				registerButton.setText("注册");
			}
			phone = bundle.getString("PHONE");
			verifyCode = bundle.getString("verify_code");
		}
		userModule = new UserModule(this);
	}
	@Override
	protected void onDestroy() {
		if (broacast != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(broacast);
		}
		super.onDestroy();
	}
	private void initView() {
		titlebar = (TitleBar) findViewById(R.id.titlebar);
		titlebar.setTitleText("确认密码");
		registerButton = (Button) findViewById(R.id.register);
		pwdEditText = (EditText) findViewById(R.id.pwd);
		pwdAgainEditText = (EditText) findViewById(R.id.pwd_again);
		registerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String pwd = pwdEditText.getText().toString().trim();
				String pwdAgain = pwdAgainEditText.getText().toString().trim();
				// The length rule and the match are both checked on the trimmed text, so leading
				// and trailing spaces do not count.
				if (pwd.length() < 6) {
					ToastUtil.showToast(RegisterActivity.this, "密码至少是六位");
				} else {
					if (pwd.equals(pwdAgain)) {
						if (isFindPwd) {
							userModule.resetPwd(RegisterActivity.this, phone,
									pwd, verifyCode, BaseResponse.class);
						} else {
							userModule.register(RegisterActivity.this, phone,
									pwd, verifyCode, BaseResponse.class);
						}
					} else {
						ToastUtil.showToast(RegisterActivity.this,
								"两次输入的密码不相同，请重新输入");
					}
				}
			}
		});
	}

	@Override
	public void onMessageSucessCalledBack(String url, Object object) {
		super.onMessageSucessCalledBack(url, object);
		// The two outcomes differ only in the toast text; both call
		// ControlActivity.closeAllActivity and then open LoginActivity.
		if (isFindPwd) {
			ToastUtil.showToast(this, "修改成功");
			ControlActivity.closeAllActivity();
			IntentUtil.startActivity(this, LoginActivity.class);
		} else {
			ToastUtil.showToast(this, "注册成功");
			ControlActivity.closeAllActivity();
			IntentUtil.startActivity(this, LoginActivity.class);
		}
	}
	/** 弹出对话框 */
	private AlertDialog alertDialog = null;

	/**
	 * Expects the "extraMessage" extra to be JSON whose "data" object holds release_url and
	 * release_md5; malformed JSON is only logged and no dialog appears.
	 */
	private class ExprirBroacast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.endsWith("com.testBroadcastReceiver.updateVersion")) {
				String message = intent.getExtras().getString("extraMessage");
				try {
					JSONObject json = new JSONObject(message).getJSONObject("data");
					String downLoadUrl = json.getString("release_url");
					String signMd5 = json.getString("release_md5");
					final NewVersionVO vo = new NewVersionVO();
					vo.setUrl(downLoadUrl);
					vo.setSignMd5(signMd5);
					// alertDialog points only at the newest dialog; each matching broadcast builds
					// and shows a fresh one.
					if (alertDialog != null) {
						alertDialog = null;
					}
					alertDialog = new AlertDialog.Builder(RegisterActivity.this)
					.setTitle(context.getResources()
							.getString(R.string.newversion))
					.setPositiveButton(
							context.getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Only the positive button starts the update with the parsed
									// URL and MD5; cancel just closes the dialog.
									UpdateManager.updateNow(RegisterActivity.this,
											vo);
								}
							})
					.setNegativeButton(
							context.getResources().getString(R.string.cancel),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							}).create();
                    alertDialog.show();	
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	private ExprirBroacast broacast = new ExprirBroacast();
}
