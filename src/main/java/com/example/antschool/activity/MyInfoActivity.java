/*
 * Shows the signed-in user's profile from a cached MineInfoEntity, lets each field be edited, and
 * saves all of them in one request. initDatas fills the views from preferences and copies the raw
 * values into the String fields that updateUserInfo sends. onClick opens date pickers, editor
 * screens or the photo action sheet, and onActivityResult writes each returned value into both its
 * view and its field. A chosen photo is decoded, shown, written to a file and uploaded; the
 * returned URL reaches uploadHandler. A successful save triggers a profile refetch, whose reply is
 * cached and shown again through initDatas.
 */
package com.example.antschool.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.antschool.bean.request.UpgradeMyInfoRequest;
import com.example.antschool.bean.response.BaseResponse;
import com.example.antschool.bean.response.MineInfoResponse;
import com.example.antschool.bean.response.UploadPhotoResponse;
import com.example.antschool.bean.response.entity.MineInfoEntity;
import com.example.antschool.constant.ApiUrlConstant;
import com.example.antschool.constant.MyInfoEditType;
import com.example.antschool.fragment.MineFragment;
import com.example.antschool.module.UserModule;
import com.example.antschool.util.BitmapUtil;
import com.example.antschool.util.D;
import com.example.antschool.util.UserUtil;
import com.example.antschool.util.upload.UploadManager;
import com.example.antschool.util.upload.UploadTask;
import com.example.antschool.view.ActionSheet;
import com.example.antschool.view.CircleImageView;
import com.example.antschool.view.TitleBar;
import com.example.xingandroid.activity.BaseActivity;
import com.example.xingandroid.util.PreferencesUtils;
import com.example.xingandroid.util.ToastUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rwjh.gui.R;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息界面
 * 
 */
public class MyInfoActivity extends BaseActivity implements View.OnClickListener, ActionSheet.ActionSheetListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Which picture a new photo replaces. onClick sets it before the action sheet opens, and it is
	 * read again when the photo result arrives and when the upload reply is handled.
	 */
	enum PhotoCategory {
		backImg, headImg
	};
	
	/**
	 * Unchecked means gender "1" and checked means "2", in both initDatas and onCheckedChanged.
	 */
	private ToggleButton				genderToggle;
	
	/**
	 * Kept so the panel buttons in onSetPanelListener can dismiss the sheet they belong to.
	 */
	private ActionSheet					show;
	
	private PhotoCategory				mPhotoCategory;
	
	/**
	 * Raw values sent on save, as opposed to the views, which may show placeholder text; avatar
	 * becomes the uploaded URL after a head image upload.
	 */
	private String						avatar, nickname, usersign, phone, webchat, male, birthday, area, university, major, enterYear,email;
	
	private CircleImageView				userHead;
	
	private TextView					nickName, userSign, wechatNum, phoneNum, sex, birthdayTV, areaTV, school, profession, startSchollYear;
	
	private ImageView					backImg;
	
	private TitleBar					titleBar;
	
	private DatePickerDialog			datePickerDialog;
	
	private int							checkedItem;
	
	private UserModule	userModule;
	
	/**
	 * Written from saveBitMap2File just before uploadPhoto runs, which reads it as the file to
	 * send.
	 */
	private String filePath;
	
	private AlertDialog alertDialog = null;
	
	/**
	 * Holds the camera or stream-decoded bitmap, so the 1112 branch can recycle the previous one
	 * before decoding a new one.
	 */
	private Bitmap bitmap = null;
	
	private Uri uri = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info);
		userModule = new UserModule(this);
		// Views must be looked up before initDatas writes into them.
		initViews();
		initDatas();
	}
	
	@Override
	public void onClick(View v) {
		// Only the ids with cases act; other registered views, such as gender_rl or the bare text
		// views, fall to default, and gender is changed through genderToggle instead.
		switch (v.getId()) {
			case R.id.head_photo_rl:
				mPhotoCategory = PhotoCategory.headImg;
				showPopUpWindow();
				break;
			case R.id.headPhoto_info:
				mPhotoCategory = PhotoCategory.headImg;
				showPopUpWindow();
				break;
			case R.id.backImg:
				mPhotoCategory = PhotoCategory.backImg;
				showPopUpWindow();
				break;
			case R.id.nick_name_rl:
				// The number passed here (2) is the request code that the nickname branch of
				// onActivityResult handles; 3, 5 and 6 below pair the same way.
				MyInfoEditActivity.goInfoEdit(this, nickname, 2, MyInfoEditType.NICKNAME);
				break;
			case R.id.user_sign_rl:
				MyInfoEditActivity.goInfoEdit(this, usersign, 3, MyInfoEditType.USERSIGN);
				break;
			case R.id.phone_rl:
				// The phone row only shows a toast, so the phone value is never edited from this
				// screen.
				ToastUtil.showToast(this, getString(R.string.phone_cannot_change));
				break;
			case R.id.wechat_rl:
				MyInfoEditActivity.goInfoEdit(this, webchat, 5, MyInfoEditType.WECHAT);
				break;
			case R.id.birthday_rl:
				// The dialog opens on February 1, 1995, because month indexes start at 0. Picking
				// March 5, 2000 gives monthOfYear 2, so the text becomes "2000-3-5", with no zero
				// padding.
				datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
					
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						birthdayTV.setText(new StringBuilder().append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth).toString());
						birthday = birthdayTV.getText().toString().trim();
					}
				}, 1995, 1, 1);
				datePickerDialog.show();
				break;
			case R.id.dis_rl:
				Intent intentArea = new Intent(this, AreaListActivity.class);
				intentArea.putExtra("AREA", areaTV.getText().toString().trim());
				startActivityForResult(intentArea, 1);
				break;
			case R.id.school_rl:
				Intent intent = new Intent(this, MyInfoEditActivity.class);
				// When the view still shows the placeholder, an empty string is sent so the editor
				// does not start with the placeholder text as its value.
				if (school.getText().toString().trim().equals("请选择学校"))
					intent.putExtra("SCHOOL", "");
				else
					intent.putExtra("SCHOOL", school.getText().toString().trim());
				intent.putExtra("FROM", MyInfoEditType.SCHOOL);
				startActivityForResult(intent, 0);
				break;
			case R.id.major_rl:
				MyInfoEditActivity.goInfoEdit(this, major, 6, MyInfoEditType.PROFESSION);
				break;
			case R.id.enter_year_rl:
				// Uses the same unpadded year-month-day text as birthday, so enterYear holds a
				// full date string.
				datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
					
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						startSchollYear.setText(new StringBuilder().append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth).toString());
						enterYear = startSchollYear.getText().toString().trim();
					}
				}, 1995, 1, 1);
				datePickerDialog.show();
				break;
			case R.id.left_imgv:
				// Leaves without saving, so edits not yet sent by the save button are dropped.
				this.finish();
				break;
			case R.id.right_textview:
				updateUserInfo();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Sends every field at once; the success branch of onMessageSucessCalledBack recognises this
	 * request by its class name.
	 */
	private void updateUserInfo() {
		userModule.upgradeMyInfo(this, avatar, phone, email, male, nickname, usersign, birthday, area, university, major, enterYear, webchat, BaseResponse.class);
	}
	
	/**
	 * 功能：弹出框，选择修改头像的方式
	 * */
	public void showPopUpWindow() {
		// Builds the sheet from item_popupwindow_photo; this activity is the listener, so
		// onSetPanelListener wires that panel's buttons.
		show = ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelableOnTouchOutside(true).setPanelLayout(R.layout.item_popupwindow_photo).setListener(this).show();
	}
	
	private void initViews() {
		this.titleBar = (TitleBar) this.findViewById(R.id.titlebar);
		this.titleBar.setTitleText("个人信息");
		this.titleBar.setVisibility(TitleBar.TitleBarButton.rightTextView, View.VISIBLE);
		this.titleBar.setRightTextViewText(this.getString(R.string.save));
		this.titleBar.setButtonClickListener(TitleBar.TitleBarButton.rightTextView, this);
		this.titleBar.setButtonClickListener(TitleBar.TitleBarButton.leftImgv, this);
		userHead = (CircleImageView) findViewById(R.id.headPhoto_info);
		nickName = (TextView) findViewById(R.id.user_name);
		userSign = (TextView) findViewById(R.id.user_sign);
		wechatNum = (TextView) findViewById(R.id.wechat_num);
		phoneNum = (TextView) findViewById(R.id.phone);
		sex = (TextView) findViewById(R.id.sex);
		birthdayTV = (TextView) findViewById(R.id.birthday);
		areaTV = (TextView) findViewById(R.id.area);
		school = (TextView) findViewById(R.id.schoool);
		profession = (TextView) findViewById(R.id.profession);
		startSchollYear = (TextView) findViewById(R.id.start_school_time);
		backImg = (ImageView) findViewById(R.id.backImg);
		genderToggle = (ToggleButton) findViewById(R.id.genderToggle);
		
		findViewById(R.id.enter_year_rl).setOnClickListener(this);
		findViewById(R.id.major_rl).setOnClickListener(this);
		findViewById(R.id.school_rl).setOnClickListener(this);
		findViewById(R.id.dis_rl).setOnClickListener(this);
		findViewById(R.id.birthday_rl).setOnClickListener(this);
		findViewById(R.id.gender_rl).setOnClickListener(this);
		findViewById(R.id.wechat_rl).setOnClickListener(this);
		findViewById(R.id.phone_rl).setOnClickListener(this);
		findViewById(R.id.nick_name_rl).setOnClickListener(this);
		findViewById(R.id.user_sign_rl).setOnClickListener(this);
		findViewById(R.id.head_photo_rl).setOnClickListener(this);
		userHead.setOnClickListener(this);
		genderToggle.setOnCheckedChangeListener(this);
		backImg.setOnClickListener(this);
		nickName.setOnClickListener(this);
		userSign.setOnClickListener(this);
		wechatNum.setOnClickListener(this);
		phoneNum.setOnClickListener(this);
		sex.setOnClickListener(this);
		birthdayTV.setOnClickListener(this);
		areaTV.setOnClickListener(this);
		school.setOnClickListener(this);
		wechatNum.setOnClickListener(this);
		profession.setOnClickListener(this);
		startSchollYear.setOnClickListener(this);
	}
	
	/**
	 * Reads the cached entity through reflection, which is why the two reflection exceptions are
	 * caught; if one is thrown, the views and fields keep their previous values.
	 */
	private void initDatas() {
		try {
			MineInfoEntity entity = PreferencesUtils.getObjectFromSp(this, MineInfoEntity.class);
			// Nickname falls back to the phone number and, unlike the other fields, is not checked
			// for the literal "null".
			if (TextUtils.isEmpty(entity.getNick_name())) {
				nickName.setText(entity.getPhone());
			} else {
				nickName.setText(entity.getNick_name());
			}
			// Each text field shows its placeholder when the cached value is empty or is the
			// string "null" in any letter case.
			if (TextUtils.isEmpty(entity.getSlogan()) || entity.getSlogan().equalsIgnoreCase("null")) {
				userSign.setText("请输入签名");
			} else {
				userSign.setText(entity.getSlogan());
			}
			if (TextUtils.isEmpty(entity.getMajor()) || entity.getMajor().equalsIgnoreCase("null")) {
				profession.setText("请输入专业");
			} else {
				profession.setText(entity.getMajor());
			}
			if (TextUtils.isEmpty(entity.getEnter_year()) || entity.getEnter_year().equalsIgnoreCase("null")) {
				startSchollYear.setText("请选择入学年份");
			} else {
				startSchollYear.setText(entity.getEnter_year());
			}
			if (TextUtils.isEmpty(entity.getWebchat()) || entity.getWebchat().equalsIgnoreCase("null")) {
				wechatNum.setText("请输入微信号");
			} else {
				wechatNum.setText(entity.getWebchat());
			}
			if (TextUtils.isEmpty(entity.getPhone()) || entity.getPhone().equalsIgnoreCase("null")) {
				phoneNum.setText("请选择入手机号");
			} else {
				phoneNum.setText(entity.getPhone());
			}
			
			// Setting the toggle can fire onCheckedChanged, but male is overwritten with the
			// cached gender below, so the field ends up holding the raw value. For any other value
			// the sex view shows "未知".
			if (entity.getGender().equals("1")) {
				genderToggle.setChecked(false);
			} else if (entity.getGender().equals("2")) {
				genderToggle.setChecked(true);
			} else {
				sex.setText("未知");
			}
			
			if (TextUtils.isEmpty(entity.getBirthday()) || entity.getBirthday().equalsIgnoreCase("null")) {
				birthdayTV.setText("请选择出生日期");
			} else {
				birthdayTV.setText(entity.getBirthday());
			}
			if (TextUtils.isEmpty(entity.getArea()) || entity.getArea().equalsIgnoreCase("null")) {
				areaTV.setText("请选择地区");
			} else {
				areaTV.setText(entity.getArea());
			}
			if (TextUtils.isEmpty(entity.getUniversity()) || entity.getUniversity().equalsIgnoreCase("null")) {
				school.setText("请选择学校");
			} else {
				school.setText(entity.getUniversity());
			}
			ImageLoader.getInstance().displayImage(entity.getIm_url(), userHead);
			ImageLoader.getInstance().displayImage(entity.getBackground_url(), backImg);
			// Raw cached values are copied here, including a literal "null", rather than the
			// placeholder text shown in the views.
			avatar=entity.getIm_url();
			nickname=entity.getNick_name();
			usersign=entity.getSlogan();
			phone=entity.getPhone();
			webchat=entity.getWebchat();
			male=entity.getGender();
			birthday=entity.getBirthday();
			area=entity.getArea();
			university=entity.getUniversity();
			major=entity.getMajor();
			enterYear=entity.getEnter_year();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
		if (data != null) {
			// Gallery pick. The content URI is resolved to a file path through the DATA column, so
			// the file can be decoded from disk.
			if (requestCode == 1110) {
				if (data != null) {
					String path = null;
					Uri originalUri = data.getData(); // 获得图片的uri
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(originalUri, proj, null, null, null);
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					// If the cursor returns several rows, the path from the last row wins.
					while (cursor.moveToNext()) {
						path = cursor.getString(column_index);
					}
					cursor.close();
					if (!TextUtils.isEmpty(path)) {
						// The target sizes set the subsample factor. A 1080x1920 portrait image is
						// under 2000 in both sides, so the targets are 50 and 100, giving
						// min(1080/50, 1920/100) = min(21, 19) = 19. A 4000x3000 landscape image
						// keeps 130 and 200, with the targets swapped, giving min(4000/200,
						// 3000/130) = min(20, 23) = 20.
						int targetW = 130;
						int targetH = 200;
						BitmapFactory.Options bmOptions = new BitmapFactory.Options();
						bmOptions.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(path, bmOptions);
						int photoW = bmOptions.outWidth;
						int photoH = bmOptions.outHeight;
						
						if (photoH < 2000 && photoW < 2000) {
							targetW = 50;
							targetH = 100;
						}
						
						int scaleFactor = 1;
						// Integer division can give 0 for small images, for example 40/50;
						// BitmapFactory treats an inSampleSize of 1 or less as no subsampling.
						if ((targetW > 0) || (targetH > 0)) {
							if (photoW < photoH) {
								
								scaleFactor = Math.min(photoW / targetW, photoH / targetH);
							} else {
								scaleFactor = Math.min(photoW / targetH, photoH / targetW);
							}
						}
						
						// Set bitmap options to scale the image decode target
						bmOptions.inJustDecodeBounds = false;
						// This is the second decode; the first one above only read the dimensions.
						bmOptions.inSampleSize = scaleFactor;
						bmOptions.inPurgeable = true;
						Bitmap bitmap = BitmapFactory.decodeFile(path, bmOptions);
						setImageBitmapByPhotoCategory(bitmap);
						// The file must be written before uploadPhoto, because uploadPhoto uploads
						// only when filePath is non-empty.
						filePath = BitmapUtil.saveBitMap2File(bitmap, 0);
						uploadPhoto();
					}
					return;
				}
			} else if (requestCode == 1111) {
				// Camera capture. The image comes back as the "data" extra, which
				// ACTION_IMAGE_CAPTURE returns when no output URI is given.
				Bundle extras = data.getExtras();
				if (extras != null) {
					bitmap = (Bitmap) extras.get("data");
					setImageBitmapByPhotoCategory(bitmap);
					if (bitmap != null) {
						filePath = BitmapUtil.saveBitMap2File(bitmap, 0);
						uploadPhoto();
					}
					
				}
				
			} else if (requestCode == 1112) {
				// Decodes the image at uri only on RESULT_OK and only when uri is set. The
				// previous bitmap is recycled first so two full bitmaps are not held at once.
				try {
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
						bitmap = null;
					}
					if (resultCode == RESULT_OK && uri != null) {
						bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
						if (bitmap != null && !bitmap.isRecycled()) {
							BitmapUtil.saveBitMap2File(bitmap, 0);
							setImageBitmapByPhotoCategory(bitmap);
						}
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			} else if (requestCode == 0) {
				// An empty pick shows the placeholder again but still stores the empty or null
				// value in university.
				String schl = data.getStringExtra("VALUE");
				if (TextUtils.isEmpty(schl))
					school.setText("请选择学校");
				else
					school.setText(schl);
				university = schl;
			} else if (requestCode == 6) {
				String ara = data.getStringExtra("VALUE");
				profession.setText(ara);
				major = ara;
			} else if (requestCode == 1) {
				String ara = data.getStringExtra("AREA");
				areaTV.setText(ara);
				area = ara;
			} else if (requestCode == 2) {
				// Records that the nickname was changed, as a flag in shared preferences.
				PreferencesUtils.putBoolean(this, "isModifyName", true);
				String ara = data.getStringExtra("VALUE");
				nickName.setText(ara);
				nickname = ara;
			} else if (requestCode == 3) {
				String ara = data.getStringExtra("VALUE");
				userSign.setText(ara);
				usersign = ara;
			} else if (requestCode == 4) {
				String ara = data.getStringExtra("VALUE");
				phoneNum.setText(ara);
				phone = ara;
			} else if (requestCode == 5) {
				String ara = data.getStringExtra("VALUE");
				wechatNum.setText(ara);
				webchat = ara;
			}
		}
		return;
	}
	
	/**
	 * Uses the category chosen when the photo source was picked.
	 */
	private void setImageBitmapByPhotoCategory(Bitmap bitmap) {
		switch (mPhotoCategory) {
			case backImg:
				backImg.setImageBitmap(bitmap);
				break;
			case headImg:
				userHead.setImageBitmap(bitmap);
				break;
			default:
				break;
			
		}
	}
	
	@Override
	public void onSetPanelListener(LinearLayout panel) {
		// button1 starts the camera (1111), button2 the gallery (1110) and button3 only closes the
		// sheet. Each button dismisses the sheet.
		Button button1 = (Button) panel.findViewById(R.id.button1);
		Button button2 = (Button) panel.findViewById(R.id.button2);
		Button button3 = (Button) panel.findViewById(R.id.button3);
		button1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, 1111);
				show.dismiss();
			}
		});
		
		button2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent picture = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(picture, 1110);
				show.dismiss();
			}
		});
		
		button3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				show.dismiss();
			}
		});
	}
	
	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
	}
	
	/**
	 * Created on the main thread, so handleMessage runs there even when the upload listener calls
	 * back from another thread. An uploaded head image's URL becomes avatar, which the next save
	 * sends; the server keeps an uploaded background itself.
	 */
	private Handler				uploadHandler	= new Handler() {
		@Override
		public void handleMessage(Message msg) {
			D.d("avatar-->" + msg.obj);
			// Reads the category when the reply is delivered, not when the upload started. Only a
			// head image URL is kept, in avatar, for the next save.
			switch (mPhotoCategory) {
				case headImg:
					avatar = (String) msg.obj;
					break;
				case backImg:
					break;
			}
		}
	};
	
	/**
	 * The request parameters choose the server action: "c" is "user" and "a" depends on the
	 * category; "_t" carries the user's ticket.
	 */
	private void uploadPhoto() {
		
		UploadManager uploadManager = new UploadManager(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("c", "user");
		
		switch (mPhotoCategory) {
			case backImg:
				params.put("a", "uploadBackgroundImg");
				break;
			case headImg:
				params.put("a", "uploadimg");
				break;
		}
		params.put("_t", UserUtil.getTicket(this));
		if (!TextUtils.isEmpty(filePath)) {
			uploadManager.setUpListener(new UploadManager.UploadManagerListener() {
				
				@Override
				public void onFinishUpload(UploadTask task) {
					Gson gson = new Gson();
					// Parses the JSON result and takes the image URL; the message hands it to
					// uploadHandler.
					UploadPhotoResponse response = gson.fromJson(task.getResult(), UploadPhotoResponse.class);
					Message msg = new Message();
					msg.obj = response.getData().getImgurl();
					uploadHandler.sendMessage(msg);
				}
				
				@Override
				public void onErrorUpload(UploadTask task, Throwable error) {
				}
			});
			uploadManager.newUploadTask(filePath, ApiUrlConstant.Host_Url, params);
		}
		
	}
	
	@Override
	public void onMessageSucessCalledBack(String url, Object object) {
		// Compares against the request class name in lower case, which is "upgrademyinforequest".
		// A match means the save succeeded, so the profile is fetched again and MineFragment is
		// refreshed if an instance exists.
		if (url.equals(UpgradeMyInfoRequest.class.getSimpleName().toLowerCase())) {
			userModule.getMineInfo(this);
			ToastUtil.showToast(this, "信息更新成功");
			if (MineFragment.mineFragment != null)
				MineFragment.mineFragment.forceFresh();
		} else {
			// Any other callback is treated as the profile reply. It is saved to preferences
			// before initDatas runs, because initDatas reads from there.
			MineInfoResponse response = (MineInfoResponse) object;
			MineInfoEntity entity = response.getData();
			try {
				PreferencesUtils.save(this, entity);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			initDatas();
		}
		
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Keeps male in step with the toggle; the value is sent on the next save.
		if (isChecked) {
			male = "2";
		} else {
			male = "1";
		}
	}
}
