/*
 * Shows the signed-in user's profile page: avatar and background images, university, account,
 * asset and up to seven tags. It also has entries that open ranking, messages, settings,
 * withdrawal, tag editing and invite sharing. Data arrives through UserModule callbacks in
 * onMessageSucessCalledBack. A profile response is saved to preferences and shown, fills
 * tagCodeList, and then starts a tag request whose answer is filtered by that list into the tag
 * grid. Tapping the user area opens an action sheet for the camera or gallery, and the picked
 * image is downscaled, saved to a file and uploaded as the background; upLoHandler then reloads
 * the profile and shows the new image.
 */
package com.example.antschool.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.antschool.activity.MessageListActivity;
import com.example.antschool.activity.MyInfoActivity;
import com.example.antschool.activity.RankListActivity;
import com.example.antschool.activity.RegSelectUserLabel;
import com.example.antschool.activity.SettingActivity;
import com.example.antschool.activity.WithDrawActivity;
import com.example.antschool.adapter.TagAdapter;
import com.example.antschool.bean.request.MineInfoRequest;
import com.example.antschool.bean.request.TagInfoRequest;
import com.example.antschool.bean.response.MineInfoResponse;
import com.example.antschool.bean.response.TagInfoResponse;
import com.example.antschool.bean.response.UploadPhotoResponse;
import com.example.antschool.bean.response.entity.MineInfoEntity;
import com.example.antschool.bean.response.entity.TagInfoEntity;
import com.example.antschool.bean.response.entity.TagInfoResponseEntity;
import com.example.antschool.constant.ApiUrlConstant;
import com.example.antschool.module.UserModule;
import com.example.antschool.share.MyShareSDK;
import com.example.antschool.util.BitmapUtil;
import com.example.antschool.util.StringUtil;
import com.example.antschool.util.UserUtil;
import com.example.antschool.util.upload.UploadManager;
import com.example.antschool.util.upload.UploadTask;
import com.example.antschool.view.ActionSheet;
import com.example.antschool.view.RecruitDialog;
import com.example.antschool.view.TitleBar;
import com.example.xingandroid.fragment.BaseFragment;
import com.example.xingandroid.util.IntentUtil;
import com.example.xingandroid.util.PreferencesUtils;
import com.example.xingandroid.util.ToastUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rwjh.gui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MineFragment extends BaseFragment implements ActionSheet.ActionSheetListener{
	private ImageView headPhoto,backImg,userHead;
	private TextView nickName,schoolTv,gangAsset,slogan,account,asset;
	private TitleBar titleBar;
	private Button withdraw;
	private GridView gridview;//标签
	private RelativeLayout myRank,message,setting,invit_friend;//我的排行榜、校园消息、设置、邀请朋友
	private UserModule userModule;
	private TagAdapter tagAdapter;
	private ArrayList<String> tagCodeList;
	private ArrayList<String> tagNameList;
	/**
	 * Set in onViewCreated and cleared in onDestroy, so other code can reach the live instance
	 * through it only between those two steps.
	 */
	public static MineFragment mineFragment;
	private ActionSheet show;
	private Activity mAct;
	/**
	 * bitmap holds the camera thumbnail, and filePath holds the saved image file that uploadPhoto
	 * sends.
	 */
	private Bitmap bitmap=null;
	private Uri uri=null;
	private String filePath;
	protected DisplayImageOptions displayImageOptions;//默认的显示图片的配置
	/**
	 * Nick name from the latest profile response. It is null until one arrives, and it is passed
	 * to the withdrawal screen.
	 */
	private String userName;
	private Context mContext;
	private Button tag1,tag2,tag3,tag4,tag5;
	private LinearLayout rootTag;
	private RecruitDialog mRecruitDialog;
	/**
	 * Built with the no-argument constructor, so it runs on the thread that creates the fragment.
	 * The upload callback posts the new image URL here. The handler refetches the profile and then
	 * shows the URL in backImg when the URL is not empty.
	 */
	@SuppressLint("HandlerLeak")
	private Handler upLoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			userModule.getMineInfo(mContext);
			String url  = (String) msg.obj;
			Log.d("TAG", "reload image "+url);
			if(!StringUtil.isNullOrEmpty(url))
				ImageLoader.getInstance().displayImage(url,backImg);
		}
	};
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept so the camera and gallery requests can be started on the host activity.
		this.mAct=activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Built before the view exists. onStart and onResume dismiss it, and only
		// showRecruitDialog shows it.
		mRecruitDialog = new RecruitDialog(getActivity(), R.style.RecruitDialog);
		mView = inflater.inflate(R.layout.fragment_mine, container, false);
		return mView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mineFragment= this;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mineFragment= null;
		// Pairs with initShareSDK in onActivityCreated.
		MyShareSDK.stopShareSDK();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContext=getActivity();
		//初始化ShareSDK
		MyShareSDK.initShareSDK(mContext);
		// Uses mine_bg while loading, for an empty URI and on failure. RGB_565 stores 2 bytes per
		// pixel instead of the 4 of ARGB_8888.
		displayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.mine_bg)
				.showImageForEmptyUri(R.drawable.mine_bg)
				.showImageOnLoading(R.drawable.mine_bg)
				.showImageOnFail(R.drawable.mine_bg)
				.cacheInMemory()
				.cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Order matters. initViews needs mView from onCreateView, and userModule must exist before
		// getMineInfo here and before forceFresh runs in onResume.
		initViews();
		userModule = new UserModule(this);
		userModule.getMineInfo(mContext);
	}
	
	/**
	 * A tag response filters against tagCodeList, which only a profile response fills, so the tags
	 * are asked for once the profile has come.
	 */
	public void forceFresh(){
		userModule.getMineInfo(mContext);
	}
	@Override
	public void onResume() {
		super.onResume();
		dismissRecruitDialog();
		// Refetches the profile each time the fragment resumes, so changes made on the screens
		// opened from here appear on return.
		forceFresh();
	}
	
	private void initViews(){
		titleBar=(TitleBar)mView.findViewById(R.id.titlebar);
		titleBar.setTitleText("我的主页");
		titleBar.setVisibility(TitleBar.TitleBarButton.leftImgv, View.GONE);
		titleBar.setVisibility(TitleBar.TitleBarButton.rightTextView, View.VISIBLE);
		titleBar.setRightTextViewText(getString(R.string.edit));
		// The title bar's right text view is dispatched through the right_textview case, which
		// opens MyInfoActivity.
		titleBar.setButtonClickListener(TitleBar.TitleBarButton.rightTextView, onMyClickListenr);
		userHead=(ImageView)mView.findViewById(R.id.user_head);
		headPhoto=(ImageView) mView.findViewById(R.id.headPhoto);
		backImg=(ImageView) mView.findViewById(R.id.backImg);
		nickName=(TextView)mView.findViewById(R.id.group_name);
		schoolTv=(TextView)mView.findViewById(R.id.gang_lead_name);
		gangAsset=(TextView)mView.findViewById(R.id.gang_asset);
		// gangAsset and slogan stay hidden, although the profile callback still sets the slogan
		// text.
		gangAsset.setVisibility(View.GONE);
		slogan=(TextView)mView.findViewById(R.id.gang_slogan);
		slogan.setVisibility(View.GONE);
		account=(TextView)mView.findViewById(R.id.account);
		asset=(TextView)mView.findViewById(R.id.asset);
		withdraw=(Button)mView.findViewById(R.id.withdraw);
		gridview=(GridView)mView.findViewById(R.id.gridview);//标签
		myRank=(RelativeLayout)mView.findViewById(R.id.my_rank_layout);//我的排行榜
		message=(RelativeLayout)mView.findViewById(R.id.message_layout);//校园消息
		setting=(RelativeLayout)mView.findViewById(R.id.setting_layout);//设置
		invit_friend= (RelativeLayout) mView.findViewById(R.id.mine_invit_friend_rl);//邀请朋友
		
		mView.findViewById(R.id.user_layout).setOnClickListener(onMyClickListenr);
		mView.findViewById(R.id.mine_market).setOnClickListener(onMyClickListenr);
		mView.findViewById(R.id.editTagBtn).setOnClickListener(onMyClickListenr);
		
		myRank.setOnClickListener(onMyClickListenr);
		message.setOnClickListener(onMyClickListenr);
		setting.setOnClickListener(onMyClickListenr);
		withdraw.setOnClickListener(onMyClickListenr);
		headPhoto.setOnClickListener(onMyClickListenr);	
		invit_friend.setOnClickListener(onMyClickListenr);					
	}

	//init dialog
	private void showRecruitDialog() {
		mRecruitDialog.show();
		// setShare is applied after the dialog is shown.
		mRecruitDialog.setShare(true);
	}
	private void dismissRecruitDialog() {
		mRecruitDialog.dismiss();
	}

	private View.OnClickListener onMyClickListenr=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Dispatches by view id. An id without a case falls to default and does nothing.
			switch(v.getId()){
			case R.id.right_textview:
				IntentUtil.startActivity(mContext, MyInfoActivity.class);
				break;
			case R.id.withdraw://提取收益
				// userName is null if no profile response has come yet.
				WithDrawActivity.goWithDraw(getActivity(),userName);
				break;
			case R.id.user_layout://修改头像和封面
				showPopUpWindow();
				break;
			case R.id.my_rank_layout://我的排名
				IntentUtil.startActivity(mContext, RankListActivity.class);
				break;
			case R.id.message_layout://消息
				IntentUtil.startActivity(mContext, MessageListActivity.class);
				break;
			case R.id.setting_layout://设置
				IntentUtil.startActivity(mContext, SettingActivity.class);
				break;
			case R.id.mine_invit_friend_rl://邀请朋友
				MyShareSDK.showOnekeyshare(ApiUrlConstant.SHARE_INVITE, null);
				break;
			case R.id.mine_market://商城
				ToastUtil.showToast(getActivity(), getString(R.string.please_wait));
				break;
			case R.id.editTagBtn://编辑标签
				boolean isMine =true;
				// true tells the label screen it is editing the current user's own tags.
				RegSelectUserLabel.goSelectLabel(mContext,isMine);
				break;
			default:
				break;
			}
		}
	};
	public void showPopUpWindow() {
			// Because the listener is this fragment, onSetPanelListener wires the panel's buttons.
			// The sheet is kept in show so those buttons can dismiss it.
			show = ActionSheet.createBuilder(getActivity(),getFragmentManager())
					.setCancelableOnTouchOutside(true)
					.setPanelLayout(R.layout.item_popupwindow_photo)
					.setListener(this).show();
	}	
	
	@SuppressLint("DefaultLocale")
	@Override
	public void onMessageSucessCalledBack(String url, Object object) {
		super.onMessageSucessCalledBack(url, object);
		// Responses are routed by the lowercase simple name of their request class. DefaultLocale
		// is suppressed because toLowerCase runs without an explicit locale.
		if (url.equals(MineInfoRequest.class.getSimpleName().toLowerCase())) {
			MineInfoResponse response=(MineInfoResponse)object;
			MineInfoEntity entity=response.getData();
			try {
				// A failed save only prints the stack trace, and the views are still filled below.
				PreferencesUtils.save(mContext,entity);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			
			ImageLoader.getInstance().displayImage(entity.getIm_url(), headPhoto,displayImageOptions);
			ImageLoader.getInstance().displayImage(entity.getBackground_url(), backImg,displayImageOptions);
			userName=entity.getNick_name();
			schoolTv.setText(entity.getUniversity());
			slogan.setText(entity.getSlogan());
			account.setText(entity.getUser_name());
			asset.setText(entity.getAsset());
			// setTagCode runs before getTagInfo so that the tag response is filtered against this
			// profile's codes.
			setTagCode(entity);
			userModule.getTagInfo(mContext);
			// An empty nick name falls back to the account name passed through UserUtil's
			// middle-hiding helper.
			if(TextUtils.isEmpty(entity.getNick_name())){
				nickName.setText(UserUtil.getPhoneNumberHideMiddleString(entity.getUser_name()));
			}
			else {
				nickName.setText(entity.getNick_name());
			}
		}
		else if (url.equals(TagInfoRequest.class.getSimpleName().toLowerCase())) {
			TagInfoResponse tagInfoResponse=(TagInfoResponse)object;
			TagInfoResponseEntity tagInfoEntity=tagInfoResponse.getData();
			// Created lazily, then cleared and refilled in place on every tag response.
			if(tagNameList==null){
				tagNameList = new ArrayList<String>();
			}
			tagNameList.clear();
			for(TagInfoEntity tag:tagInfoEntity.getTag_array()){
				// Tag ids are compared as strings, so tag_id 12 is kept only if "12" is among the
				// user's codes. The kept names follow the order of tag_array, not the order tag1
				// to tag7.
				if(tagCodeList.contains(String.valueOf(tag.getTag_id())))
					tagNameList.add(tag.getTag_name());
			}
			ToastUtil.showToast(mContext, "====="+tagNameList.size());
			// The adapter is built only on the first non-empty result. An empty first result
			// leaves the grid without an adapter until a later response has names, and after that
			// only notifyDataSetChanged is called.
			if (tagAdapter == null&&tagNameList.size()>0) {
				tagAdapter = new TagAdapter(mContext,tagNameList);
				gridview.setAdapter(tagAdapter);
			} else if (tagAdapter != null) {
				tagAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Rebuilds tagCodeList from tag1 to tag7 in that order, skipping null or empty codes, so it
	 * holds 0 to 7 entries. A non-empty list is cleared and reused; otherwise a new list replaces
	 * it.
	 */
	private void setTagCode(MineInfoEntity entity) {
		if(tagCodeList!=null&&tagCodeList.size()>0){
			tagCodeList.clear();
		}
		else {
			tagCodeList = new ArrayList<String>();
		}
		if(!TextUtils.isEmpty(entity.getTag1()))
			tagCodeList.add(entity.getTag1());
		if(!TextUtils.isEmpty(entity.getTag2()))
			tagCodeList.add(entity.getTag2());
		if(!TextUtils.isEmpty(entity.getTag3()))
			tagCodeList.add(entity.getTag3());
		if(!TextUtils.isEmpty(entity.getTag4()))
			tagCodeList.add(entity.getTag4());
		if(!TextUtils.isEmpty(entity.getTag5()))
			tagCodeList.add(entity.getTag5());
		if(!TextUtils.isEmpty(entity.getTag6()))
			tagCodeList.add(entity.getTag6());
		if(!TextUtils.isEmpty(entity.getTag7()))
			tagCodeList.add(entity.getTag7());
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
	}

	@Override
	public void onSetPanelListener(LinearLayout panel) {
		// The panel's three buttons are camera, gallery and cancel.
		Button button1 = (Button) panel.findViewById(R.id.button1);
		Button button2 = (Button) panel.findViewById(R.id.button2);
		Button button3 = (Button) panel.findViewById(R.id.button3);
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						android.provider.MediaStore.ACTION_IMAGE_CAPTURE); 
				// Request code 1111 is matched by the camera branch of onActivityResult. The
				// request is started on the host activity.
				mAct.startActivityForResult(intent,1111); 
				show.dismiss();
			}
		});
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent picture = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// Request code 1110 is matched by the gallery branch.
				mAct.startActivityForResult(picture,1110); 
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
	public void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		Log.d("TAG", "mine fragment-onResult");
		// Only a non-null data intent is handled. resultCode is not read, so each branch decides
		// from the intent's contents.
		if(data!=null){
			if(requestCode==1110){
				if (data != null) {
					String path = null;
					Uri originalUri = data.getData();
					// Resolves the content URI to a file path through the DATA column. The loop
					// keeps the last row's value, and an empty path skips decoding and upload.
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = getActivity().getContentResolver().query(
							originalUri, proj, null, null, null);
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					while (cursor.moveToNext()) {
						path = cursor.getString(column_index);
					}
					cursor.close();
					if (!TextUtils.isEmpty(path)) {
						// Photos with either side at 2000 or more aim at 130x200; smaller photos
						// aim at 300x500.
						int targetW = 130, targetH = 200;
						BitmapFactory.Options bmOptions = new BitmapFactory.Options();
						// A bounds-only decode fills outWidth and outHeight without loading
						// pixels.
						bmOptions.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(path, bmOptions);

						int photoW = bmOptions.outWidth;
						int photoH = bmOptions.outHeight;
						if(photoH<2000&&photoW<2000){
							targetW = 300;
							targetH = 500;
						}
						int scaleFactor = 1;
						if ((targetW > 0) || (targetH > 0)) {
							// Portrait 1200x1600 uses 300x500, giving min(1200/300, 1600/500) =
							// min(4, 3) = 3. Landscape 3000x2000 uses 130x200 with swapped
							// divisors, giving min(3000/200, 2000/130) = min(15, 15) = 15.
							if(photoW<photoH){
								scaleFactor = Math.min(photoW / targetW, photoH / targetH);
							}
							else {
								scaleFactor = Math.min(photoW / targetH, photoH / targetW);
							}
							
						}
						bmOptions.inJustDecodeBounds = false;
						// BitmapFactory treats an inSampleSize of 1 or less as 1, so a photo
						// smaller than its target, where the division gives 0, decodes at full
						// size.
						bmOptions.inSampleSize = scaleFactor;
						bmOptions.inPurgeable = true;
						filePath = BitmapUtil.saveBitMap2File(BitmapFactory.decodeFile(path, bmOptions), 0);
						uploadPhoto();
					}
				}
			}
			else if(requestCode==1111){
				Bundle extras = data.getExtras();
				Log.d("TAG","camera->"+(extras==null));
				if (extras != null) {
					// The capture intent sets no output file, so the camera app returns only a
					// small thumbnail in the "data" extra.
					bitmap = (Bitmap) extras.get("data");
					Log.d("TAG","bitmap->"+(bitmap==null||bitmap.isRecycled()));
					if (bitmap != null && !bitmap.isRecycled()) {
						filePath = BitmapUtil.saveBitMap2File(bitmap, 0);
						uploadPhoto();
					}
				}
			}
		}
		
	}
	
	/**
	 * Posts filePath to Host_Url with the user, uploadBackgroundImg and ticket parameters. Nothing
	 * is sent when filePath is empty.
	 */
	private void uploadPhoto(){
		UploadManager uploadManager = new UploadManager(getActivity());
		Map<String, String> params = new HashMap<String, String>();
		params.put("c", "user");
		params.put("a", "uploadBackgroundImg");
		params.put("_t", UserUtil.getTicket(getActivity()));
		if(!TextUtils.isEmpty(filePath)){
			uploadManager.setUpListener(new UploadManager.UploadManagerListener(){

				@Override
				public void onFinishUpload(UploadTask task) {
					Gson gson = new Gson();
					// The JSON result is parsed, and its imgurl is handed to upLoHandler, which
					// does the view work on its own thread.
					UploadPhotoResponse response = gson.fromJson(task.getResult(), UploadPhotoResponse.class);
					Message msg = new Message();
					msg.obj = response.getData().getImgurl();
					upLoHandler.sendMessage(msg);
				}

				@Override
				public void onErrorUpload(UploadTask task, Throwable error) {
				}
			});
			uploadManager.newUploadTask(filePath, ApiUrlConstant.Host_Url, params);
		}
	}
	@Override
	public void onStart() {
		// The dialog is dismissed before super.onStart.
		dismissRecruitDialog();
		super.onStart();
	}
}
