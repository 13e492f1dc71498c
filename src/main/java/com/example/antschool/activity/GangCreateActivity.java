/*
 * Drives the form for applying to create a gang. The user fills text fields, picks a city and a
 * school through CityAndSchoolActivity, chooses an entry year from a popup list read from assets,
 * sets a gender toggle and adds two photos. A photo taken with the camera or picked from the
 * gallery is shown, saved to a file and uploaded at once, and the returned URLs are kept in
 * backImgUrl and mPhotoOnLineUrl. Pressing apply posts message 0 to mHandler, which runs
 * sendCreateReq; that checks the required values in order before sending the create request. A
 * create success triggers a fetch of the user's gang, and that reply saves login data and restarts
 * the main screen.
 */
package com.example.antschool.activity;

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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.antschool.bean.request.GangCreateRequest;
import com.example.antschool.bean.request.GangMyRequest;
import com.example.antschool.bean.request.entity.GangCreateRequestEntity;
import com.example.antschool.bean.response.GangCreateResponse;
import com.example.antschool.bean.response.GangMyResponse;
import com.example.antschool.bean.response.UploadPhotoResponse;
import com.example.antschool.constant.ApiUrlConstant;
import com.example.antschool.module.GangModule;
import com.example.antschool.util.BitmapUtil;
import com.example.antschool.util.D;
import com.example.antschool.util.IntentUtil;
import com.example.antschool.util.UserUtil;
import com.example.antschool.util.upload.UploadManager;
import com.example.antschool.util.upload.UploadTask;
import com.example.antschool.view.ActionSheet;
import com.example.antschool.view.CircleImageView;
import com.example.antschool.view.TitleBar;
import com.example.xingandroid.activity.BaseActivity;
import com.example.xingandroid.dao.BusinessInterface;
import com.example.xingandroid.util.FileUtis;
import com.example.xingandroid.util.ToastUtil;
import com.google.gson.Gson;
import com.rwjh.gui.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建帮派
 */
@SuppressWarnings("deprecation")
public class GangCreateActivity extends BaseActivity implements View.OnClickListener,
        ActionSheet.ActionSheetListener, BusinessInterface,CompoundButton.OnCheckedChangeListener {

	private EditText mGangName,mUserName,mPhone,mAddress,mSpecialty;
	private TextView mCityName,mSchoolName,mGrade,mSelectPhotoName,selectAgain;
	private RadioButton mMan,mWoman;
	private RadioGroup mSexRadio;
    private ToggleButton genderToggle;
	private LinearLayout mCityNameControl,mSchoolNameControl;
	private ImageView mSelectPhoto;//学生证
	private CircleImageView gangPhoto ;//帮派图片
	private Button mApply;
	private String mSchoolYear;
	private String mGangNameTv,mUserNameTv,mPhoneTv;
	/**
	 * Gender code sent with the request; starts at 2 until the toggle changes it.
	 */
	private int mSex = 2;

	private ActionSheet mShow;
	private String mImagePath;
	private String filePath;
	private PopupWindow mPw;
	private String gangPhotoUrl;

	/**
	 * Which image slot the current pick is for. It is set before the chooser opens and read both
	 * when the result arrives and when the upload is built, so it must be set before
	 * showImagePopUpWindow.
	 */
	private PhotoCategory mPhotoCategory;
	enum PhotoCategory{
	    backImg,headImg_student
    }
	/**
	 * URL returned by the background image upload; sendCreateReq refuses to send while it is
	 * empty.
	 */
	private String backImgUrl;
	/**
	 * URL returned by the upload of the student certificate photo; it is sent as the sid URL.
	 */
	private String mPhotoOnLineUrl;

    /**
     * Opens the create form with no extras.
     */
    public static void goCreatGang(Context context) {
		Intent intent = new Intent(context,GangCreateActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Last decoded image. Message 1 shows it in gangPhoto after a background upload, and request
	 * 1112 recycles it before decoding anew.
	 */
	private Bitmap bitmap = null;

	/**
	 * Index returned with the chosen city, passed on when choosing a school; stays 0 until a city
	 * is picked.
	 */
	private int cityIndex;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gang_create_new);
		init();
	}

	/**
	 * Binds views, then builds the year popup before listeners are attached, because the grade
	 * click handler uses mPw and expects it to exist.
	 */
	private void init() {
		initTitlebar();

		mGangName = (EditText) findViewById(R.id.gang_name);
		mUserName = (EditText) findViewById(R.id.user_name);
		mPhone = (EditText) findViewById(R.id.phone);
		mMan = (RadioButton) findViewById(R.id.man);
		mWoman = (RadioButton) findViewById(R.id.woman);
		mCityNameControl = (LinearLayout) findViewById(R.id.city_name_ll);
		mSchoolNameControl = (LinearLayout) findViewById(R.id.school_name_ll);
		mCityName = (TextView) findViewById(R.id.city_name);
		mSchoolName = (TextView) findViewById(R.id.school_name);
		mSpecialty = (EditText) findViewById(R.id.specialty_name);
		mGrade = (TextView) findViewById(R.id.grade);
		mAddress = (EditText) findViewById(R.id.address);
		mSexRadio = (RadioGroup) findViewById(R.id.sex);
        genderToggle = (ToggleButton) findViewById(R.id.genderToggle);

		mSelectPhoto = (ImageView) findViewById(R.id.select_student_certificate);
		mSelectPhotoName = (TextView) findViewById(R.id.select_student_certificate_name);
		mApply = (Button) findViewById(R.id.apply);
		gangPhoto= (CircleImageView) findViewById(R.id.gangPhoto);
		selectAgain= (TextView) findViewById(R.id.select_again);

		showYearPopupWindow();

		autoCompleteSchool();
		initListener();
	}

	private void initListener() {
		mSelectPhoto.setOnClickListener(this);
		mAddress.setOnClickListener(this);
		mGrade.setOnClickListener(this);
		mApply.setOnClickListener(this);
		gangPhoto.setOnClickListener(this);
		selectAgain.setOnClickListener(this);
		mCityNameControl.setOnClickListener(this);
		mSchoolNameControl.setOnClickListener(this);
        genderToggle.setOnCheckedChangeListener(this);
		initSex();
	}

	private void initTitlebar() {
		TitleBar bar = (TitleBar) findViewById(R.id.bar);
		bar.setTitleText("创建帮派");
	}

	/**
	 * Attaches an empty listener to the radio group; gender is tracked through genderToggle in
	 * onCheckedChanged.
	 */
	private void initSex() {
		mSexRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
			}
		});
	}

	/**
	 * Routes each clickable view. Both photo entries open the same chooser after recording which
	 * slot they fill. City and school open the picker with request codes 0 and 1, whose results
	 * are later told apart by result code. Apply goes through mHandler rather than calling
	 * sendCreateReq directly.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.gangPhoto:
                mPhotoCategory = PhotoCategory.backImg;
                showImagePopUpWindow();
                break;
            case R.id.city_name_ll:
                Intent areaIntent = new Intent(this,CityAndSchoolActivity.class);
                areaIntent.putExtra("isCity","isCity");
                startActivityForResult(areaIntent, 0);
                break;
            case R.id.school_name_ll:
                Intent schoolIntent = new Intent(this,CityAndSchoolActivity.class);
                schoolIntent.putExtra("isSchool","isSchool");
                // Passes the chosen city's index so the school list can match it; 0 when no city
                // was picked yet.
                schoolIntent.putExtra("cityIndex",cityIndex);
                startActivityForResult(schoolIntent,1);
                break;
            case R.id.grade:
                // A grade tap toggles the popup built in init: it shows below mGrade if hidden and
                // is dismissed if shown.
                if (mPw.isShowing()) {
                    mPw.dismiss();
                } else {
                    mPw.showAsDropDown(mGrade);
                }
                break;
            case R.id.select_student_certificate:// 选择学生证
                mPhotoCategory = PhotoCategory.headImg_student;
                showImagePopUpWindow();
                break;
            case R.id.select_again:{
                mPhotoCategory = PhotoCategory.headImg_student;
                showImagePopUpWindow();
            }
            break;
            case R.id.apply:
                mHandler.sendEmptyMessage(0);
                break;
            default:
		}
	}
	/**
	 * Returns true when something is missing, and false only when gang name, user name and phone
	 * are non-empty and mImagePath is set. It shows a toast for the first kind of gap found.
	 */
	private boolean checkUpLoadContent(){
		boolean result = true;
		mGangNameTv = mGangName.getText().toString();
		mUserNameTv = mUserName.getText().toString();
		mPhoneTv = mPhone.getText().toString();

		if (TextUtils.isEmpty(mGangNameTv)
				|| TextUtils.isEmpty(mUserNameTv)
				|| TextUtils.isEmpty(mPhoneTv)) {
			ToastUtil.showToast(this, R.string.content_not_full);
		} else {
			if (TextUtils.isEmpty(mImagePath)) {
				ToastUtil.showToast(this, R.string.photo_not_select);
			} else {
				result = false;
			}
		}
		return result;
	}


	/**
	 * Replies are told apart by the lowercase simple name of their request class. The create reply
	 * starts a fetch of the user's own gang. That reply, handled in the second branch, stores the
	 * gang data with the login info, finishes the current MainActivity, starts the main screen
	 * again and closes this one.
	 */
	@Override
    public void onMessageSucessCalledBack(String url, Object object) {
        super.onMessageSucessCalledBack(url, object);
        if(url.equals(GangCreateRequest.class.getSimpleName().toLowerCase())) {
			GangModule module = new GangModule(GangCreateActivity.this);
			module.getMyGangInfo(this, GangMyResponse.class);
			ToastUtil.showToast(this, "已提交申请");
		} else if(url.equals(GangMyRequest.class.getSimpleName().toLowerCase())) {
			GangMyResponse resp = (GangMyResponse)object;
			UserUtil.saveLoginInfoWithGang(this, resp.getData());
			// MainActivity.instance must hold a live main activity here; it is closed before a
			// fresh one starts.
			MainActivity.instance.finish();
			IntentUtil.startMainActivityByGroup(this);
			finish();
		}
    }


	/**
	 * 选择图片的popupwindow
	 *
	 */
	public void showImagePopUpWindow() {
		// Shows a sheet with the photo panel layout. This activity fills its buttons in
		// onSetPanelListener and keeps the sheet in mShow so those buttons can dismiss it.
		mShow = ActionSheet.createBuilder(this, getSupportFragmentManager())
				.setCancelableOnTouchOutside(true)
				.setPanelLayout(R.layout.item_popupwindow_photo)
				.setListener(this)
				.show();
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
	}
	/**
	 * Wires the three panel buttons: camera with request 1111, gallery with 1110, and cancel. Each
	 * button dismisses the sheet after acting.
	 */
	@Override
	public void onSetPanelListener(LinearLayout panel) {
		Button button1 = (Button) panel.findViewById(R.id.button1);
		Button button2 = (Button) panel.findViewById(R.id.button2);
		Button button3 = (Button) panel.findViewById(R.id.button3);

		//拍照
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, 1111);
				mShow.dismiss();
			}
		});

		//相册
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent picture = new Intent(
						Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(picture, 1110);
				mShow.dismiss();
			}
		});
		button3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mShow.dismiss();
			}
		});
	}

	private Uri uri=null;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK && data != null) {
			if (requestCode == 1110) { // 相册
				//获取图片路径
				if (data != null){
					String imagePath = null;
					// Looks up the file path in the media DATA column; the loop leaves the last
					// row's value, and an empty path skips decoding and upload.
					Uri originalUri = data.getData();
					String [] proj = { MediaStore.Images.Media.DATA};
					Cursor cursor = this.getContentResolver().query(originalUri, proj, null, null, null);
					//获得用户选择的图片的索引值
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					while(cursor.moveToNext()){
						imagePath = cursor.getString(column_index);
					}
					cursor.close();
					if (!TextUtils.isEmpty(imagePath)){
						int targetW,targetH;
						targetW=130;
						targetH=200;

						// Get the dimensions of the bitmap
						BitmapFactory.Options bmOptions = new BitmapFactory.Options();
						// The first pass only reads the image size, without allocating pixels.
						bmOptions.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(imagePath, bmOptions);

						int photoW = bmOptions.outWidth;
						int photoH = bmOptions.outHeight;

						// Determine how much to scale down the image
						if (photoH<2000 && photoW<2000){
							targetW=300;
							targetH=500;
						}
						int scaleFactor = 1;
						if ((targetW > 0) || (targetH > 0)) {
							if (photoW<photoH) {
								scaleFactor = Math.min(photoW / targetW, photoH
										/ targetH);
							} else {
								scaleFactor = Math.min(photoW / targetH, photoH
										/ targetW);
							}
						}


						// Decode the image file into a Bitmap sized to fill the view
						bmOptions.inJustDecodeBounds = false;
						// The second pass decodes with the computed sample size, so only a reduced
						// bitmap is held in memory.
						bmOptions.inSampleSize = scaleFactor;
						bmOptions.inPurgeable = true;
						bitmap = BitmapFactory.decodeFile(imagePath, bmOptions);
						setImageBitmapByPhotoCategory(bitmap);
						// The reduced bitmap is written to a file, and uploadPhoto sends that
						// file, not the original.
						filePath = BitmapUtil.saveBitMap2File(bitmap, 0);
						uploadPhoto();
					}
				}
			} else if (requestCode == 1111) { // 拍照
				// Without an output URI the camera returns a small thumbnail under the "data"
				// extra; that bitmap is shown, saved and uploaded as it is.
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap tempBitmap = (Bitmap) extras.get("data");
					bitmap=tempBitmap;
					setImageBitmapByPhotoCategory(tempBitmap);
					if (tempBitmap != null){
						filePath = BitmapUtil.saveBitMap2File(tempBitmap, 0);
						uploadPhoto();
					}
				}
			} else if(requestCode == 1112) {
				// Recycles the previous bitmap before decoding from the uri field. The result is
				// saved and shown but not uploaded, and its file path is not kept.
				try {
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
						bitmap = null;
					}
					if (resultCode == RESULT_OK) {
						if (uri!=null) {
							bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
							if (bitmap != null && !bitmap.isRecycled()) {
								BitmapUtil.saveBitMap2File(bitmap,0);
								setImageBitmapByPhotoCategory(bitmap);
							}
						}
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}

		// Picker results are matched on result code alone, so CityAndSchoolActivity.CITY and
		// SCHOOL must differ from RESULT_OK for the photo branches and these branches not to
		// overlap.
		if (data == null) {
			return;
		}
		if (resultCode == CityAndSchoolActivity.CITY){
			mCityName.setText(data.getStringExtra("cityName"));
			// Kept for the next school pick; defaults to 0 if the extra is absent.
			cityIndex = data.getIntExtra("cityIndex",0);
		} else if (resultCode == CityAndSchoolActivity.SCHOOL){
			mSchoolName.setText(data.getStringExtra("schoolName"));
		}
	}

	/**
	 * Puts the bitmap into the view that matches mPhotoCategory: the round gang image or the
	 * certificate image.
	 */
	private void setImageBitmapByPhotoCategory(Bitmap bitmap){
		switch (mPhotoCategory){
			case backImg:
				gangPhoto.setImageBitmap(bitmap);
				break;
			case headImg_student:
				mSelectPhoto.setImageBitmap(bitmap);
				break;
		}
	}
	private void autoCompleteSchool() {
		InputStream in = null;
		try {
			in = getResources().getAssets().open("school.txt");
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		String schoolList = FileUtis.convertStreamToString(in);
		String[] schoolNames = schoolList.split(",");
	}
	/**
	 * Builds the grade popup once, as a list of year strings in a 400 px tall window that is
	 * focusable so it takes touches. Choosing a row stores the year in mSchoolYear, shows it in
	 * mGrade and closes the popup.
	 */
	private void showYearPopupWindow() {
		ListView listview = (ListView) LayoutInflater.from(this).inflate(
				R.layout.listview_create_gang_years, null);
		final List<String> list = getYearsData();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.adapter_create_gang_school, list);
		listview.setAdapter(adapter);
		mPw = new PopupWindow(listview, getResources().getDimensionPixelSize(
				R.dimen.create_gang_school_width), 400);
		mPw.setTouchable(true);
		mPw.setFocusable(true);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mSchoolYear = list.get(position);
				mGrade.setText(mSchoolYear);
				mPw.dismiss();
			}
		});
	}

	/**
	 * Splits the year.txt asset on commas into a list in file order; for example, text "a,b,c"
	 * gives three entries.
	 */
	private List<String> getYearsData() {
		InputStream in = null;
		try {
			in = getResources().getAssets().open("year.txt");
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		String years = FileUtis.convertStreamToString(in);
		String[] yearData = years.split(",");
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < yearData.length; i++) {
			list.add(yearData[i]);
		}
		return list;
	}

	/**
	 * Saves the camera thumbnail from the "data" extra to a file and returns its path, or null
	 * when there are no extras or no bitmap.
	 */
	public String getBitmapFromCarmar(Intent data) {
		String imagePath = null;
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap bitmap = (Bitmap) extras.get("data");
			if (bitmap != null) {
				imagePath = BitmapUtil.saveBitMap2File(bitmap, 0);
			}
		}
		return imagePath;
	}

	/**
	 * Reads the second column (index 1) of the first row of the picked item's query and returns it
	 * as the path, so it depends on that provider's column order.
	 */
	public String getBitmapFromPicture(Intent data) {
		String imgPath;
		Uri uri = data.getData();
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		cursor.moveToFirst();
		imgPath = cursor.getString(1); // 图片文件路径
		cursor.close();
		return imgPath;
	}

	/**
	 * Returns the text after the last '/'; for example, "/sdcard/a/b.jpg" gives "b.jpg", and a
	 * path with no '/' comes back whole.
	 */
	private String splitImageName(String path) {
		String[] strArr = path.split("/");
		String name = strArr[strArr.length - 1];
		return name;
	}

	/**
	 * Checks required values in a fixed order and stops at the first gap with a toast naming it:
	 * gang name, leader name, city, school, major, address, certificate URL, entry year,
	 * background URL. Text fields are trimmed, so spaces alone count as empty. Only then does it
	 * fill the request entity and send it; the reply comes back through onMessageSucessCalledBack.
	 */
	private void sendCreateReq() {
    	if (TextUtils.isEmpty(mGangName.getText().toString().trim())) {
			ToastUtil.showToast(this,"请先完善帮派名称");
			return;
		}

		if (TextUtils.isEmpty(mUserName.getText().toString().trim())) {
			ToastUtil.showToast(this,"请先完善姓名");
			return;
		}

		if (TextUtils.isEmpty(mCityName.getText().toString().trim())) {
			ToastUtil.showToast(this,"请先完善地区城市");
			return;
		}

		if (TextUtils.isEmpty(mSchoolName.getText().toString().trim())) {
			ToastUtil.showToast(this,"请先完善学校");
			return;
		}

       if (TextUtils.isEmpty(mSpecialty.getText().toString().trim())) {
            ToastUtil.showToast(this,"请先完善专业");
            return;
        }

        if (TextUtils.isEmpty(mAddress.getText().toString().trim())) {
            ToastUtil.showToast(this,"请先完善通讯地址");
            return;
        }

		// Checks the upload result rather than a local path, so the form cannot be sent until the
		// certificate upload has finished.
		if (TextUtils.isEmpty(mPhotoOnLineUrl)) {
			ToastUtil.showToast(this,"请先完善学生证");
			return;
		}

        if (TextUtils.isEmpty(mSchoolYear)) {
            ToastUtil.showToast(this,"请先完善入学年份");
            return;
        }

		if (TextUtils.isEmpty(backImgUrl)) {
			ToastUtil.showToast(this,"请先完善帮派背景图片");
			return;
		}

        GangCreateRequestEntity entity = new GangCreateRequestEntity();
        entity.setAddress(mAddress.getText().toString().trim());
        // mSchoolYear only comes from the year list, so each entry there must parse as an integer,
        // or Integer.valueOf throws NumberFormatException.
        entity.setEnterYear(Integer.valueOf(mSchoolYear));
        entity.setGender(mSex);
        entity.setGroupName(mGangName.getText().toString().trim());
        entity.setLeaderName(mUserName.getText().toString().trim());
        entity.setMajor(mSpecialty.getText().toString().trim());
        entity.setPhone(mPhone.getText().toString().trim());
        entity.setSidUrl(mPhotoOnLineUrl);
        entity.setUniversity(mSchoolName.getText().toString().trim());

        GangModule module = new GangModule(this);
        module.GangCreate(this, entity, GangCreateResponse.class);
    }

	/**
	 * Uploads the file at filePath to ApiUrlConstant.Host_Url with form fields c=group, an a value
	 * chosen by mPhotoCategory, and the user's ticket under _t. The result listener is only
	 * attached when filePath is non-empty. On success the JSON reply's image URL is stored for the
	 * captured category and a message is posted, so view changes happen on mHandler's thread; on
	 * error a toast is shown.
	 */
	private void uploadPhoto(){
		UploadManager uploadManager = new UploadManager(this);
		Map<String,String> params = new HashMap<String, String>();
		params.put("c","group");
		switch (mPhotoCategory){
			case backImg:
				params.put("a","uploadBackgroundImg");
				break;
			case headImg_student:
				params.put("a", "uploadGroupLeaderID");
				break;
		}
		params.put("_t",UserUtil.getTicket(this));
		final PhotoCategory category = mPhotoCategory;
		if (!TextUtils.isEmpty(filePath)){
			uploadManager.setUpListener(new UploadManager.UploadManagerListener() {
				@Override
				public void onFinishUpload(UploadTask info) {
					Gson gson = new Gson();
					UploadPhotoResponse response = gson.fromJson(info.getResult(), UploadPhotoResponse.class);
					String imgUrl = response.getData().getImgurl();
					// The category is the one current when the upload started, so a photo of the
					// other kind picked meanwhile does not take this URL.
					switch (category){
						case backImg:
							backImgUrl = imgUrl;
							mHandler.sendEmptyMessage(1);
							break;
						case headImg_student:
							mPhotoOnLineUrl = imgUrl;
							mHandler.sendEmptyMessage(2);
							break;
					}
				}

				@Override
				public void onErrorUpload(UploadTask task, Throwable throwable) {
					ToastUtil.showToast(GangCreateActivity.this, R.string.photo_upload_fail);
				}
			});
		}
		uploadManager.newUploadTask(filePath, ApiUrlConstant.Host_Url,params);
	}

	/**
	 * Created while the activity is constructed on the main thread, so its messages run there.
	 * Message 0 sends the form, 1 repaints gangPhoto with the bitmap field after a background
	 * upload, and 2 shows the select-again link once a certificate URL exists.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			D.d("backImgUrl--->"+backImgUrl+"---"+"mPhotoOnLineUrl--->"+mPhotoOnLineUrl);

			switch (msg.what){
				case 0:
					sendCreateReq();
					break;
				case 1:
					gangPhoto.setImageBitmap(bitmap);
					break;
				case 2:
					if (!TextUtils.isEmpty(mPhotoOnLineUrl)){
						selectAgain.setVisibility(View.VISIBLE);
					}
					break;
			}
		}
	};

    /**
     * Maps the toggle to the gender code: checked gives 2 and unchecked gives 1.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mSex = 2;
        } else {
            mSex = 1;
        }
    }
}
