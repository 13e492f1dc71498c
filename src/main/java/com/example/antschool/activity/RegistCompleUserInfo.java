/*
 * Collects a new user's profile in two steps on one screen and then posts the registration. Step
 * one holds nickname, real name, birthday and avatar. Step two holds area, school, major and entry
 * year. The two are separate layouts switched by curStep, and both the title-bar back button and
 * the hardware back key return from step two to step one. A picked or captured photo is scaled,
 * saved to a file and uploaded at once; the returned image URL reaches the main thread through
 * uploadHandler and becomes avatarTxt, which step one requires. Area and school come back through
 * onActivityResult, the year through returnResult, and the server reply through
 * onMessageSucessCalledBack.
 */
package com.example.antschool.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.antschool.bean.request.RegistRequest;
import com.example.antschool.bean.response.LoginResponse;
import com.example.antschool.bean.response.UploadPhotoResponse;
import com.example.antschool.constant.ApiUrlConstant;
import com.example.antschool.module.UserModule;
import com.example.antschool.util.AlertDialogCallBack;
import com.example.antschool.util.AppUtil;
import com.example.antschool.util.BitmapUtil;
import com.example.antschool.util.D;
import com.example.antschool.util.DialogUtil;
import com.example.antschool.util.EncryptUtil;
import com.example.antschool.util.PreferencesManager;
import com.example.antschool.util.UserUtil;
import com.example.antschool.util.upload.UploadManager;
import com.example.antschool.util.upload.UploadTask;
import com.example.antschool.view.ActionSheet;
import com.example.antschool.view.TitleBar;
import com.example.xingandroid.activity.BaseActivity;
import com.example.xingandroid.util.DeviceUtil;
import com.example.xingandroid.util.ToastUtil;
import com.google.gson.Gson;
import com.rwjh.gui.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity implements the click, dialog-result, action-sheet and toggle callbacks itself, so
 * `this` is passed as the listener everywhere below.
 */
public class RegistCompleUserInfo extends BaseActivity implements
		View.OnClickListener, AlertDialogCallBack, ActionSheet.ActionSheetListener,
		CompoundButton.OnCheckedChangeListener {
	private LinearLayout step_one_layout_ll;
	private LinearLayout step_two_layout_ll;
	private LinearLayout birthday_select_ll;
	private LinearLayout select_area_ll;
	private LinearLayout select_school_ll;
	private ToggleButton genderToggle;
	private LinearLayout select_enter_school_year_ll;
	private EditText majorEdt;
	private EditText nickNameEdt;
	private EditText realNameEdt;
	private TextView birthTv;
	private TextView areaTv;
	private TextView schoolTv;
	private TextView yearOfSchoolTv;
	private Button nextBtn;
	private Button submitBtn;
	private ImageView headPhoto;
	private TitleBar bar;
	private UserModule userModule;
	private ListAdapter yearsAdapter;
	/**
	 * Index of the last chosen city, passed on to the school picker; it stays 0 until a city has
	 * been chosen.
	 */
	private int cityIndex;
	/**
	 * Tells which of the two form layouts is showing; the title-bar listener and onKeyDown both
	 * use it to decide how back behaves.
	 */
	enum Step {
		one, two
	}

	private Step curStep;
	private String areaTxt;
	private String enterYear;
	private String avatarTxt;
	private String realname;
	private String major;
	private String nickname;
	/**
	 * Sent to the server as it is: 2 when genderToggle is checked and 1 when it is unchecked (see
	 * onCheckedChanged); it stays 2 until the toggle first changes.
	 */
	private int gender = 2;
	private String birthdayTxt;
	private String university;
	private ActionSheet photoSheet;
	private Bitmap bitmap = null;
	private String filePath;
	private Uri uri = null;
	private PreferencesManager manager;
	private List<String> yearsList;
	/**
	 * Created on the main thread when the activity is constructed, so the upload callback's
	 * message is handled on the UI thread; msg.obj carries the uploaded image URL, which becomes
	 * avatarTxt.
	 */
	private Handler uploadHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			avatarTxt = (String) msg.obj;
			D.d("avatar-->" + avatarTxt);
		};
	};

	private HashMap<Integer, List<String>> maps;
	private int selectedWhichArea;
	private List<String> schoolNames;

	/**
	 * Starts the screen with no extras; the password, phone, invite number and verify code that
	 * doRegist reads come from PreferencesManager, so they must already be stored there.
	 */
	public static void goCompUserInfo(Context context) {
		Intent intent = new Intent(context, RegistCompleUserInfo.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reg_comple_user_info);
		manager = PreferencesManager.getInstance(this);
		userModule = new UserModule(this);
		initView();
		initData();
		
	}

	private void initData() {
		// Each line of year.txt becomes one entry-year choice; each must parse as an integer,
		// because doRegist passes the chosen one to Integer.valueOf.
		yearsList = AppUtil.getDataFromAsset(this, "year.txt");
		yearsAdapter = new ArrayAdapter<String>(this,
				R.layout.array_adapter_item, yearsList);
	}

	private void initView() {
		bar = (TitleBar) findViewById(R.id.bar);
		birthday_select_ll = (LinearLayout) findViewById(R.id.birthday_select_ll);
		step_one_layout_ll = (LinearLayout) findViewById(R.id.step_one_layout_ll);
		step_two_layout_ll = (LinearLayout) findViewById(R.id.step_two_layout_ll);
		select_area_ll = (LinearLayout) findViewById(R.id.select_area_ll);
		select_school_ll = (LinearLayout) findViewById(R.id.select_school_ll);
		majorEdt = (EditText) findViewById(R.id.majorEdt);
		nickNameEdt = (EditText) findViewById(R.id.nickNameEdt);
		realNameEdt = (EditText) findViewById(R.id.realNameEdt);
		genderToggle = (ToggleButton) findViewById(R.id.genderToggle);
		select_enter_school_year_ll = (LinearLayout) findViewById(R.id.select_enter_school_year_ll);
		birthTv = (TextView) findViewById(R.id.birthTxt);
		areaTv = (TextView) findViewById(R.id.areaTv);
		schoolTv = (TextView) findViewById(R.id.schoolTv);
		yearOfSchoolTv = (TextView) findViewById(R.id.yearOfSchoolTv);
		nextBtn = (Button) findViewById(R.id.nextBtn);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		headPhoto = (ImageView) findViewById(R.id.headPhoto);
		bar.setTitleText(R.string.regist_compl_user_info);

		nextBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		select_area_ll.setOnClickListener(this);
		select_school_ll.setOnClickListener(this);
		select_enter_school_year_ll.setOnClickListener(this);
		birthday_select_ll.setOnClickListener(this);
		headPhoto.setOnClickListener(this);
		// Starts on step one; after this, only nextBtn and the two back handlers change curStep
		// and the panel visibility.
		curStep = Step.one;
		bar.setButtonClickListener(TitleBar.TitleBarButton.leftImgv,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Mirrors onKeyDown: at step one the screen closes, at step two it returns
						// to step one and keeps everything already typed.
						if (curStep == Step.one) {
							finish();
						} else if (curStep == Step.two) {
							curStep = Step.one;
							step_one_layout_ll.setVisibility(View.VISIBLE);
							step_two_layout_ll.setVisibility(View.GONE);
						}
					}
				});
		genderToggle.setOnCheckedChangeListener(this);
	}

	/**
	 * Opens on today's date; the chosen date is written only to birthTv, and checkNoEmpty later
	 * reads it back from there into birthdayTxt.
	 */
	public void createDatePickDialog() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int monthOfYear = calendar.get(Calendar.MONTH);
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// DatePicker months are zero-based, hence the +1; nothing is zero-padded,
						// so 5 March 2000 gives "2000-3-5".
						String result = new StringBuilder(String.valueOf(year))
								.append("-").append((monthOfYear + 1))
								.append("-").append(dayOfMonth).toString();
						birthTv.setText(result);
					}
				}, year, monthOfYear, dayOfMonth);
		dialog.show();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submitBtn:
			// major is the only step-two value read from a text field; the other three were
			// already stored by onActivityResult and returnResult.
			major = majorEdt.getText().toString().trim();
			if (checkNoEmptyForRegist()) {
				doRegist();
			}
			break;
		case R.id.nextBtn:
			// checkNoEmpty also copies nickname, real name and birthday into fields, so it must
			// pass before step two can submit those values.
			if (checkNoEmpty()) {
				curStep = Step.two;
				step_one_layout_ll.setVisibility(View.GONE);
				step_two_layout_ll.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.headPhoto:
			showPopUpWindow();
			break;
		case R.id.birthday_select_ll:
			createDatePickDialog();
			break;
		case R.id.select_area_ll:
			// Uses request code 0; onActivityResult recognises the result by resultCode CITY, not
			// by this request code.
			Intent areaIntent = new Intent(this, CityAndSchoolActivity.class);
			areaIntent.putExtra("isCity", "isCity");
			this.startActivityForResult(areaIntent, 0);
			break;
		case R.id.select_school_ll:
			// Passes the last chosen cityIndex, which is 0 if no city has been picked; the result
			// is recognised by resultCode SCHOOL.
			Intent schoolIntent = new Intent(this, CityAndSchoolActivity.class);
			schoolIntent.putExtra("isSchool", "isSchool");
			schoolIntent.putExtra("cityIndex", cityIndex);
			this.startActivityForResult(schoolIntent, 1);
			break;
		case R.id.select_enter_school_year_ll:
			// The view id doubles as the dialog id, so returnResult can tell which list produced
			// the value.
			DialogUtil.buildListDialog(R.id.yearOfSchoolTv, this,
					getString(R.string.regist_compl_user_info_select_year),
					yearsAdapter, this);
			break;
		default:
			break;
		}
	}

	/**
	 * Checks the step-two values in the order area, school, major, year and shows a toast only for
	 * the first missing one; it returns true only when all four are non-empty.
	 */
	private boolean checkNoEmptyForRegist() {
		boolean valid = false;
		if (TextUtils.isEmpty(areaTxt)) {
			ToastUtil.showToast(this, getString(R.string.message_not_full_area));
		} else if (TextUtils.isEmpty(university)) {
			ToastUtil.showToast(this,
					getString(R.string.message_not_full_school));
		} else if (TextUtils.isEmpty(major)) {
			ToastUtil
					.showToast(this, getString(R.string.message_not_full_major));
		} else if (TextUtils.isEmpty(enterYear)) {
			ToastUtil.showToast(this,
					getString(R.string.message_not_full_enter_year));
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * The sheet's buttons are wired in onSetPanelListener; photoSheet is kept so those handlers
	 * can dismiss it.
	 */
	private void showPopUpWindow() {
		photoSheet = ActionSheet.createBuilder(this, getSupportFragmentManager())
				.setCancelableOnTouchOutside(true)
				.setPanelLayout(R.layout.item_popupwindow_photo)
				.setListener(this).show();
	}

	/**
	 * Builds the registration request from the fields of both steps plus values stored in
	 * PreferencesManager, then posts it; the reply comes back in onMessageSucessCalledBack as a
	 * LoginResponse.
	 */
	private void doRegist() {
		String password = manager.getPwd();
		RegistRequest request = new RegistRequest(this);
		request.setInvitNum(manager.getInviteNum());
		// 两次MD5后的密码
		String md5Pwd = EncryptUtil.MD5(password);
		String fristEncryPwd = EncryptUtil.MD5(md5Pwd);
		request.setPwd(fristEncryPwd);
		// The signature string uses the password hashed once with MD5, not the twice-hashed value
		// set as pwd above.
		String str = "c=" + request.getC() + "a=" + request.getA() + "&uname="
				+ manager.getPhone() + "&pwd="
				+ EncryptUtil.MD5(manager.getPwd());
		// * 加密串, 规则: c + a + uname + pwd *
		request.set_s(str);
		request.setArea(areaTxt);
		request.setAvatar(avatarTxt);
		request.setBirthday(birthdayTxt);
		request.setChannelNum(AppUtil.getChannelNum(this));
		request.setDevice(DeviceUtil.getDeviceInfo(this));
		request.setGender(gender);
		request.setMajor(major);
		request.setNickname(nickname);
		request.setPush_channelid("channel123123");
		request.setPush_userid("123123");
		request.setRealname(realname);
		request.setUname(manager.getPhone());
		request.setUniversity(university);
		// Both values go through Integer.valueOf, so a non-numeric entry year or stored verify
		// code throws NumberFormatException here and nothing is posted.
		request.setEnterYear(Integer.valueOf(enterYear));
		request.setVerify(Integer.valueOf(manager.getVerifyCode()));
		userModule.post(this, request, LoginResponse.class, RegistRequest.class);
	}

	/**
	 * First reads the step-one inputs into fields, then shows a toast for the first empty one in
	 * the order nickname, real name, birthday, avatar. avatarTxt is filled only after a photo
	 * upload finishes, so step two stays locked until then.
	 */
	private boolean checkNoEmpty() {
		boolean valid = false;
		realname = realNameEdt.getText().toString().trim();
		nickname = nickNameEdt.getText().toString().trim();
		birthdayTxt = birthTv.getText().toString().trim();
		if (TextUtils.isEmpty(nickname)) {
			ToastUtil.showToast(this,
					getString(R.string.message_not_full_nick_name));
		} else if (TextUtils.isEmpty(realname)) {
			ToastUtil
					.showToast(this, getString(R.string.message_not_full_name));
		} else if (TextUtils.isEmpty(birthdayTxt)) {
			ToastUtil.showToast(this,
					getString(R.string.message_not_full_birthday));
		} else if (TextUtils.isEmpty(avatarTxt)) {
			ToastUtil.showToast(this,
					getString(R.string.message_not_full_avater));
		} else {
			valid = true;
		}
		return valid;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// At step two, back returns to step one and consumes the key; otherwise the default
		// behaviour runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (curStep == Step.one) {
				return super.onKeyDown(keyCode, event);
			} else if (curStep == Step.two) {
				curStep = Step.one;
				step_one_layout_ll.setVisibility(View.VISIBLE);
				step_two_layout_ll.setVisibility(View.GONE);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onMessageSucessCalledBack(String url, Object object) {
		super.onMessageSucessCalledBack(url, object);
		// Assumes a LoginResponse, the response type that doRegist passes to userModule.post.
		LoginResponse registResponse = (LoginResponse) object;
		if (registResponse.isSucess()) {
			// On success the returned user is saved before label selection opens, and this screen
			// finishes so the form is not left behind it.
			UserUtil.saveUser(this, registResponse.getData());

			RegSelectUserLabel.goSelectLabel(RegistCompleUserInfo.this, false);
			finish();
		} else {
			ToastUtil.showToast(this, registResponse.getErr_msg());
		}
	}

	@Override
	public void returnResult(Object result, int id) {
		// Only the entry-year list uses this callback; the chosen string is both shown on screen
		// and kept in enterYear for the submit check.
		String res = (String) result;
		switch (id) {

		case R.id.yearOfSchoolTv:
			yearOfSchoolTv.setText(res);
			enterYear = res;
			break;

		default:
			break;
		}
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
	}

	@Override
	public void onSetPanelListener(LinearLayout panel) {
		// These are the three buttons of item_popupwindow_photo: take a photo (request 1111), pick
		// one from the gallery (1110), or just close the sheet.
		Button button1 = (Button) panel.findViewById(R.id.button1);
		Button button2 = (Button) panel.findViewById(R.id.button2);
		Button button3 = (Button) panel.findViewById(R.id.button3);
		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, 1111);
				photoSheet.dismiss();
			}
		});
		button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent picture = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

				startActivityForResult(picture, 1110);
				photoSheet.dismiss();
			}
		});
		button3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				photoSheet.dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null Intent, for example after a cancel, leaves every field unchanged.
		if (data == null) {
			return;
		}
		if (requestCode == 1110) {
			if (data != null) {
				String path = null;
				Uri originalUri = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA };
				// Resolves the picked content Uri to a file path through the DATA column; if
				// several rows come back the last one wins, and an empty path skips the upload.
				Cursor cursor = getContentResolver().query(originalUri, proj, null,
						null, null);
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				while (cursor.moveToNext()) {
					path = cursor.getString(column_index);
				}
				cursor.close();
				if (!TextUtils.isEmpty(path)) {
					int FULL_IMAGE_WIDTH = 130;
					int FULL_IMAGE_HEIGHT = 200;
					// set up some BitmapFactory options to resize the image
					BitmapFactory.Options bmOptions = new BitmapFactory.Options();
					// The first decode reads only the image dimensions and allocates no pixels.
					bmOptions.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(path, bmOptions);
					int photoW = bmOptions.outWidth;
					int photoH = bmOptions.outHeight;
					// determine how much to scale down the image
					if (photoH < 2000 && photoW < 2000) {
						FULL_IMAGE_WIDTH = 300;
						FULL_IMAGE_HEIGHT = 500;
					}

					int scaleFactor = 1;
					if (FULL_IMAGE_WIDTH > 0 || FULL_IMAGE_HEIGHT > 0) {
						// A portrait photo divides its width by the short target and its height by
						// the long one; a landscape photo swaps them. For example, 1200x1600
						// portrait gives min(1200/300, 1600/500) = min(4, 3) = 3, and 4000x3000
						// landscape gives min(4000/200, 3000/130) = min(20, 23) = 20. A photo
						// smaller than the target gives 0.
						if (photoW < photoH) {// 长图
							scaleFactor = Math.min(photoW / FULL_IMAGE_WIDTH,
									photoH / FULL_IMAGE_HEIGHT);
						} else {// 宽图
							scaleFactor = Math.min(photoW / FULL_IMAGE_HEIGHT,
									photoH / FULL_IMAGE_WIDTH);
						}
					}

					bmOptions.inJustDecodeBounds = false;
					bmOptions.inSampleSize = scaleFactor;
					bmOptions.inPurgeable = true;

					Bitmap scaledBitmap = BitmapFactory.decodeFile(path,
							bmOptions);
					headPhoto.setImageBitmap(scaledBitmap);
					// The scaled bitmap is written to a file because the upload takes a path;
					// uploadPhoto then reads filePath.
					filePath = BitmapUtil.saveBitMap2File(scaledBitmap, 0);
					uploadPhoto();
				}
			}
		} else if (requestCode == 1111) {
			// 点拍照后传来的数据
			Bundle extras = data.getExtras();
			if (extras != null) {
				// With no EXTRA_OUTPUT set, the camera returns only a small thumbnail in the
				// "data" extra, and that thumbnail becomes the avatar.
				bitmap = (Bitmap) extras.get("data");
				headPhoto.setImageBitmap(bitmap);
				if (bitmap != null) {
					filePath = BitmapUtil.saveBitMap2File(bitmap, 0);
					uploadPhoto();
				}
			}
		} else if (resultCode == CityAndSchoolActivity.CITY) {
			areaTxt = data.getStringExtra("cityName");
			areaTv.setText(areaTxt);
			cityIndex = data.getIntExtra("cityIndex", 0);
		} else if (resultCode == CityAndSchoolActivity.SCHOOL) {
			university = data.getStringExtra("schoolName");
			schoolTv.setText(university);
		}

	}

	/**
	 * Posts filePath to the host URL with c=user, a=uploadimg and the current ticket, and does
	 * nothing if no file was saved; each call makes a new UploadManager.
	 */
	private void uploadPhoto() {
		UploadManager uploadManager = new UploadManager(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("c", "user");
		params.put("a", "uploadimg");
		params.put("_t", UserUtil.getTicket(RegistCompleUserInfo.this));
		if (!TextUtils.isEmpty(filePath)) {
			uploadManager.setUpListener(new UploadManager.UploadManagerListener() {

				@Override
				public void onFinishUpload(UploadTask task) {
					Gson gson = new Gson();
					// The URL goes through uploadHandler, so avatarTxt is set on the main thread
					// whatever thread this callback runs on.
					UploadPhotoResponse response = gson.fromJson(
							task.getResult(), UploadPhotoResponse.class);
					Message msg = new Message();
					msg.obj = response.getData().getImgurl();
					D.d("response.getData().getImgurl()-->"
							+ response.getData().getImgurl());
					uploadHandler.sendMessage(msg);
				}

				@Override
				public void onErrorUpload(UploadTask task, Throwable error) {
					// On failure avatarTxt keeps its previous value, so step one stays blocked
					// unless an earlier upload succeeded.
					ToastUtil.showToast(RegistCompleUserInfo.this, R.string.photo_upload_fail);
				}
			});
			uploadManager.newUploadTask(filePath, ApiUrlConstant.Host_Url,
					params);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			gender = 2;
		} else {
			gender = 1;
		}

	}
}
