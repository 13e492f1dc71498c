/*
 * Shows one task's details and walks the user through its steps: start it, download an app
 * package, open that app, or upload photos, and then finish it. A task detail request fills the
 * views and derives taskProgress, which then decides what the status button does and which step
 * image is highlighted. All server replies come back through onMessageSucessCalledBack, dispatched
 * by request name. APK downloads go through the system DownloadManager, with the download id kept
 * in preferences; a content observer and MyHandler redraw the progress bar, and a completion
 * broadcast launches the installer. Photos from the gallery or camera are saved to files, uploaded
 * one by one, and their returned URLs are sent together in one finish request.
 */
package com.example.antschool.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.antschool.adapter.TaskProAdapter;
import com.example.antschool.bean.local.UploadOption;
import com.example.antschool.bean.request.FinishTaskByUploadRequest;
import com.example.antschool.bean.request.FinishedTaskByOpenRequest;
import com.example.antschool.bean.request.GetTaskProgressRequest;
import com.example.antschool.bean.request.StartTaskRequest;
import com.example.antschool.bean.request.TaskDetailRequest;
import com.example.antschool.bean.response.BaseResponse;
import com.example.antschool.bean.response.GetTaskProgressResponse;
import com.example.antschool.bean.response.MissionProcBean;
import com.example.antschool.bean.response.StartTaskResponse;
import com.example.antschool.bean.response.TaskDetailEntity;
import com.example.antschool.bean.response.TaskDetailResponse;
import com.example.antschool.bean.response.UploadPhotoResponse;
import com.example.antschool.bean.response.entity.GetTaskProgressResponseEntity;
import com.example.antschool.constant.ApiUrlConstant;
import com.example.antschool.constant.TaskType;
import com.example.antschool.module.TaskModule;
import com.example.antschool.util.BitmapUtil;
import com.example.antschool.util.D;
import com.example.antschool.util.UserUtil;
import com.example.antschool.util.upload.UploadManager;
import com.example.antschool.util.upload.UploadTask;
import com.example.antschool.view.ActionSheet;
import com.example.antschool.view.CircleMoneyView;
import com.example.antschool.view.TitleBar;
import com.example.xingandroid.activity.BaseActivity;
import com.example.xingandroid.util.DeviceUtil;
import com.example.xingandroid.util.DownloadManagerPro;
import com.example.xingandroid.util.IntentUtil;
import com.example.xingandroid.util.NetUtil;
import com.example.xingandroid.util.PreferencesUtils;
import com.example.xingandroid.util.ToastUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rwjh.gui.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskDetailActivity extends BaseActivity implements ActionSheet.ActionSheetListener {
	public static final String DOWNLOAD_FILE_NAME = ".apk";
	/**
	 * Used both as a folder name relative to external storage and as the public directory passed
	 * to DownloadManager, so the path built for deletion and install matches the path the download
	 * is written to.
	 */
	public static final String DOWNLOAD_FOLDER_NAME = Environment.DIRECTORY_DOWNLOADS;

	
	/**
	 * Preferences key under which the current download id is stored, so initData can pick up a
	 * download started in an earlier session.
	 */
	public static final String KEY_NAME_DOWNLOAD_ID = "downloadId";
	/**
	 * The "task_id" key written here must match the key onCreate reads; onCreate calls getExtras()
	 * without a null check, so this is the expected way to open the screen.
	 */
	public static void goDetail(Context context, String taskId) {
		Bundle bundle = new Bundle();
		bundle.putString("task_id", taskId);
		IntentUtil.startActivity(context, TaskDetailActivity.class, bundle);
	}
	private TextView titleTextView;
	private TextView taskDescTextView;
	private ImageView taskImageView;
	private Button startTaskBtn;
	private RelativeLayout startTaskLayout;
	private Button taskStatusBtn;
	private ImageView taskImgv;
	private LinearLayout taskStepLayout;
	private CircleMoneyView mTreasure_count;
	private ListView procedure_lv;
	private LinearLayout procedure_ll;
	
	private TextView personNum;

	private TextView taskNum;

	private DownloadManager downloadManager;
	/**
	 * Id of the download this screen follows; it is compared against completion broadcasts and
	 * passed to downloadManagerPro to read progress.
	 */
	private long downloadId = 0;

	/**
	 * Built with handler, so the handler must exist before this observer is created; onCreate
	 * keeps that order.
	 */
	private DownloadChangeObserver downloadObserver;
	private MyHandler handler;
	private CompleteReceiver completeReceiver;
	private DisplayImageOptions options;
	private LayoutInflater mInflater;
	protected DisplayImageOptions displayImageOptions;
	protected ImageLoader mLoader = ImageLoader.getInstance();
	private TextView walletMention;//已派发提醒
	private ImageView walletImageview;// 钱包图标
	private LinearLayout taskStepProduction;
	private LinearLayout taskOperationParentLayout;//开始、完成、上传图片
	private LinearLayout addPhotoParentLayout;//上传图片
	private LinearLayout addImgvLinearLayout;
	private ActionSheet show;
	private Context context;
	private Button addPhotoBtn;
	/**
	 * Byte thresholds used by getAppSize to choose between the B, K and M suffixes.
	 */
	public static final int  KB_2_BYTE = 1024;
    public static final int  MB_2_BYTE = 1024 * 1024;
	
	private TitleBar titleBar;
	private TaskModule taskModule;
	private TaskProAdapter taskProAdapter;
	private String taskId;
	/**
	 * Operation id from the detail or start reply; the progress query and the upload finish
	 * request both send it.
	 */
	private String operId;
	/**
	 * Current step of the task; it decides what a tap on the status button does and which step
	 * image initStepLayout highlights.
	 */
	private TaskType.TaskProgress taskProgress ;
	/**
	 * Local file paths of the chosen photos in pick order; the add button hides once it reaches
	 * four, and uploadPhoto sends them in this order.
	 */
	private List<String> picPathList = new ArrayList<String>();
	private List<String> picUrlList;
	private TaskDetailResponse taskDetailResponse;
	private TaskDetailEntity taskDetailEntity;
	private TextView downloadTip;
	private ProgressBar downloadProgress;
	private TextView donwloadInfo;
	private DownloadManagerPro downloadManagerPro;
	private Bitmap bitmap = null;
	/**
	 * Passed unchanged to BitmapUtil.saveBitMap2File for every saved photo.
	 */
	private int type = 1;
	/**
	 * Only read by the request-code 1112 branch of onActivityResult.
	 */
	private Uri uri = null;
	/**
	 * Set from the product URL in the detail reply; downloadApk and the MD5 file name both need
	 * it, so a download can only start after that reply has arrived.
	 */
	private String APK_URL;
	/**
	 * Keeps at most two decimals and drops trailing zeros, so 1.50 is shown as "1.5" and 2.00 as
	 * "2".
	 */
	static final DecimalFormat DOUBLE_DECIMAL_FORMAT = new DecimalFormat("0.##");

	/**
	 * One listener shared by the start, add-photo and status buttons; it routes on the view id,
	 * and the status button's action depends on taskProgress.
	 */
	private View.OnClickListener onClickListener =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.start_task:	
				// Reads the mission type from taskDetailEntity, so it relies on the detail reply
				// having been handled before the start button is tapped.
				taskModule.startTask(context, taskId,taskDetailEntity.getMission_type(), StartTaskResponse.class);
				break;
			case R.id.add_photo:
				// The add-photo sheet only opens while the task is in the upload step.
				if(taskProgress == TaskType.TaskProgress.UPLOAD)
					showPopUpWindow();
				break;
			
			case R.id.task_status:			
				if(taskProgress == TaskType.TaskProgress.DOWNLOAD){
					// Redraws the step row right after queuing the download; the step highlight
					// only moves to OPEN once the completion receiver launches the installer.
					downloadApk();
					initStepLayout();
				}else if(taskProgress==TaskType.TaskProgress.OPEN || taskProgress == TaskType.TaskProgress.REOPEN){
					// If the app cannot be opened, the button falls back to DOWNLOAD so the next
					// tap fetches the package again; otherwise the open is reported as finishing
					// the task.
					boolean isOpen = taskModule.openSpecificApp(context,taskDetailEntity);
					if(!isOpen){
						taskProgress=TaskType.TaskProgress.DOWNLOAD;
						taskStatusBtn.setText(taskProgress.getProgressName());
						
					}else{
						taskModule.finishedTaskByOpen(context, taskId, BaseResponse.class);
					}
				}else if(taskProgress == TaskType.TaskProgress.UPLOAD){
					uploadPhoto();
				}
				break;
				
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_detail);
		taskModule = new TaskModule(this);
		mInflater = LayoutInflater.from(this);
		// getExtras() is used without a null check, so the activity must be started with the
		// "task_id" extra, as goDetail does.
		taskId = getIntent().getExtras().getString("task_id");
		// The reply is handled in onMessageSucessCalledBack, which writes to the views that
		// initView binds.
		taskModule.getTaskDetail(this, taskId, TaskDetailResponse.class);
		titleBar = (TitleBar) findViewById(R.id.titleBar1);
		titleBar.setTitleText("任务详情");
		// The application context is used for toasts, preferences and the views built in
		// initStepLayout.
		context = getApplicationContext();
		handler = new MyHandler();
		downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		downloadManagerPro = new DownloadManagerPro(downloadManager);
        Intent intent = getIntent();  
        if (intent != null) {  
            // This local uri shadows the field of the same name; it is only shown in a toast when
            // the intent carries data.
            Uri uri = intent.getData();  
            if (uri != null) {  
                Toast.makeText(getApplicationContext(), uri.toString(), Toast.LENGTH_LONG).show();  
            }  
        }  

		 initView();
		 // initData calls updateView, which needs both handler and downloadManagerPro, so both are
		 // created above this call.
		 initData();

		downloadObserver = new DownloadChangeObserver();
		completeReceiver = new CompleteReceiver();
		/** register download success broadcast **/
		registerReceiver(completeReceiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and removed in onPause, so progress redraws only happen while the screen
		// is in the foreground.
		getContentResolver().registerContentObserver(DownloadManagerPro.CONTENT_URI, true,
				downloadObserver);
		// Refreshes the bar once on resume, because changes made while paused were not observed.
		updateView();
	}


	@Override
	protected void onPause() {
		super.onPause();
		getContentResolver().unregisterContentObserver(downloadObserver);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(completeReceiver);
	}


	@SuppressLint("CutPasteId")
	private void initView() {
		mTreasure_count = (CircleMoneyView) findViewById(R.id.treasure_count);
		procedure_lv = (ListView) findViewById(R.id.procedure_lv);
		procedure_ll = (LinearLayout) findViewById(R.id.procedure_ll);
		addPhotoParentLayout = (LinearLayout)findViewById(R.id.add_photo_parent_layout);
		addPhotoBtn = (Button)findViewById(R.id.add_photo);
		addPhotoBtn.setOnClickListener(onClickListener);
		addImgvLinearLayout = (LinearLayout) findViewById(R.id.be_added_imgv_layout);
		titleTextView = (TextView) findViewById(R.id.task_name);
		taskImageView = (ImageView)findViewById(R.id.task_image);
		taskStatusBtn = (Button)findViewById(R.id.task_status);
		taskStepLayout = (LinearLayout) findViewById(R.id.task_step_layout);
		taskImgv = (ImageView) findViewById(R.id.task_image);
		personNum = (TextView) findViewById(R.id.person_num);
		taskNum = (TextView) findViewById(R.id.total_num);
		downloadProgress = (ProgressBar)findViewById(R.id.download_progress);
		donwloadInfo = (TextView)findViewById(R.id.download_info);
		downloadTip =(TextView)findViewById(R.id.download_tip);
		startTaskBtn = (Button) findViewById(R.id.start_task);
		startTaskLayout = (RelativeLayout) findViewById(R.id.start_layout);
		taskDescTextView = (TextView)findViewById(R.id.task_desc);
		taskStepProduction = (LinearLayout)findViewById(R.id.task_step_production);
		taskOperationParentLayout = (LinearLayout)findViewById(R.id.task_operation_parent_layout);
		walletImageview = (ImageView) findViewById(R.id.wallet);
		walletMention = (TextView) findViewById(R.id.wallet_mention);
		startTaskBtn.setOnClickListener(onClickListener);
		taskStatusBtn.setOnClickListener(onClickListener);
	
	    // Created here but not attached to procedure_lv; the step list is drawn by addProItem into
	    // procedure_ll instead.
	    taskProAdapter = new TaskProAdapter(this);
	}
	
	@SuppressLint("NewApi")
	private void initData() {
		// Restores the id saved by downloadApk, so a download started before the activity was
		// recreated still drives the progress bar.
		downloadId = PreferencesUtils.getLong(context, KEY_NAME_DOWNLOAD_ID);
		updateView();

	}


	@SuppressLint("NewApi")
	private void downloadApk() {
		/** make sure the mobile can download or not **/
		String flag =UserUtil.getMobileCanDownload(this);
		// The mobile-network warning appears only when the stored flag is non-empty, is not "can",
		// and a mobile connection is active; otherwise the download goes ahead.
		if(!TextUtils.isEmpty(flag)&&(flag==null||!flag.equals("can"))&&NetUtil.isMobileConnected(this)){
			ToastUtil.showToast(context, "当前为移动网络，禁止下载");
		} else {
			/** insure the apk folder exist **/
			File folder = new File(DOWNLOAD_FOLDER_NAME);
			D.d("folder--->" + folder.getAbsolutePath());
			if (!folder.exists() || !folder.isDirectory()) {
				folder.mkdirs();
			}
			/** delete exist download file first **/
			String apkFilePath = new StringBuilder(Environment
					.getExternalStorageDirectory().getAbsolutePath()).append(
					File.separator).append(DOWNLOAD_FOLDER_NAME).append(
					File.separator).toString();
			// A file with the same MD5-derived name is removed first, so the new download is not
			// written next to an older copy.
			File apkFile = new File(apkFilePath, getUniqeDownloadFileName());
			if (apkFile.exists()) {
				apkFile.delete();
			}
			D.d("downloadUrl-->"+APK_URL);
			DownloadManager.Request request = new DownloadManager.Request(
					Uri.parse(APK_URL));
			/** set the default download path **/
			request.setDestinationInExternalPublicDir(DOWNLOAD_FOLDER_NAME,
					getUniqeDownloadFileName());
			request.setTitle(taskDetailResponse.getData().getProduct());
			request.setDescription("download desc");
			// 通知栏可以显示下载进度
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			// 不在系统下载列表中显示
			request.setVisibleInDownloadsUi(false);
			request.setMimeType("application/cn.trinea.download.file");
			// The returned id is stored in the field and in preferences so the observer, the
			// handler and the completion receiver can all match this download.
			downloadId = downloadManager.enqueue(request);
			/** save download id **/
			PreferencesUtils.putLong(context,
					KEY_NAME_DOWNLOAD_ID, downloadId);
			// Shows the bar as soon as the request is queued, without waiting for the first
			// content change.
			updateView();
		}
		return;
	}
	/** use md5 of download url as file name **/
	private String getUniqeDownloadFileName() {
		D.d("getMDByKey(APK_URL) --->"+getMDByKey(APK_URL));
		return getMDByKey(APK_URL);
	}
	public static boolean install(Context context, String filePath) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		File file = new File(filePath);
		if ((file == null) || (!file.exists()) || (file.length() <= 0)
				|| (!file.isFile())) {
			return false;
		}
		i.setDataAndType(Uri.parse("file://" + filePath),
				"application/vnd.android.package-archive");
		// The receiver passes its own context, which is not an activity, and starting an activity
		// from such a context needs FLAG_ACTIVITY_NEW_TASK.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
		return true;
	}


	
	/**
	 * Hashes the key with MD5 and hex-encodes the 16 digest bytes into 32 characters, then appends
	 * ".apk"; if MD5 is unavailable it falls back to the decimal String.hashCode of the key.
	 */
	public String getMDByKey(String key) {
		String cacheKey;
		try {
			final MessageDigest mDigest = MessageDigest.getInstance("MD5");
			mDigest.update(key.getBytes());
			cacheKey = bytesToHexString(mDigest.digest());
		} catch (NoSuchAlgorithmException e) {
			// The fallback name can be negative and is far shorter, but it is still stable for a
			// given URL.
			cacheKey = String.valueOf(key.hashCode());
		}
		return cacheKey+".apk";
	}
	
	/**
	 * Turns each byte into two lowercase hex digits: 0xFF & -1 gives 255, which becomes "ff", and
	 * a byte of 10 gives "a", which is padded to "0a".
	 */
	private String bytesToHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			String hex = Integer.toHexString(0xFF & bytes[i]);
			// Single-digit values need the leading zero so every byte takes exactly two characters
			// and the name length stays fixed.
			if (hex.length() == 1) {
				sb.append('0');
			}
			sb.append(hex);
		}
		return sb.toString();
	}



	/** update ui of download progress **/
	public void updateView() {
		// Reads progress for the stored id and hands it to MyHandler, which takes arg1 as the
		// current bytes, arg2 as the total and obj as the status.
		int[] bytesAndStatus = downloadManagerPro.getBytesAndStatus(downloadId);
		// Going through the handler keeps all view changes on the handler's thread, even when
		// updateView is called from the content observer.
		handler.sendMessage(handler.obtainMessage(0, bytesAndStatus[0],
				bytesAndStatus[1], bytesAndStatus[2]));
	}


	class DownloadChangeObserver extends ContentObserver {

		public DownloadChangeObserver() {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			// Any change under the downloads content URI triggers a full re-read, whichever
			// download changed.
			updateView();
		}

	}

	class CompleteReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			/**
			 * get the id of download which have download success, if the id is
			 * my id and it's status is successful, then install it
			 **/
			long completeDownloadId = intent.getLongExtra(
					DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			if (completeDownloadId == downloadId) {
				// Reloads the stored id from preferences before redrawing and reading the final
				// status.
				initData();
				updateView();
				int status = downloadManagerPro.getStatusById(downloadId);
				if(status==DownloadManager.STATUS_SUCCESSFUL){
					// Builds the same external-storage path that downloadApk deletes and downloads
					// to, so the installer gets the finished file.
					String apkFilePath = new StringBuilder(Environment
							.getExternalStorageDirectory().getAbsolutePath()).append(
							File.separator).append(DOWNLOAD_FOLDER_NAME).append(
							File.separator).append(getUniqeDownloadFileName()).toString();
					
					boolean isInStalled = TaskDetailActivity.install(context, apkFilePath);
					// The step moves to OPEN only when the installer was actually launched; a
					// missing or empty file leaves the step unchanged.
					if(isInStalled){
						taskProgress = TaskType.TaskProgress.OPEN;
						taskStatusBtn.setText(taskProgress.getProgressName());
						initStepLayout();
					}
				}
			}
		}

	}

	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:

				// The status was boxed into an Integer by updateView; running, paused and pending
				// all count as still downloading.
				int status = (Integer) msg.obj;
				if (isDownloading(status)) {
					downloadProgress.setVisibility(View.VISIBLE);
					donwloadInfo.setVisibility(View.VISIBLE);
					downloadProgress.setMax(0);
					downloadProgress.setProgress(0);
					// A negative total means the size is not known yet, so the bar turns
					// indeterminate instead of showing a fraction.
					if (msg.arg2 < 0) {
						downloadProgress.setIndeterminate(true);
					} else {
						downloadProgress.setIndeterminate(false);
						downloadProgress.setMax(msg.arg2);
						downloadProgress.setProgress(msg.arg1);
					}
				} else {
					downloadProgress.setVisibility(View.GONE);
					donwloadInfo.setVisibility(View.GONE);
					// Once the download is no longer active, the bar is hidden and reset so a
					// later download starts from zero.
					downloadProgress.setMax(0);
					downloadProgress.setProgress(0);
				}
				break;
			}
		}
	}
	/**
	 * Failed and successful downloads both return false, which hides the progress bar.
	 */
	public static boolean isDownloading(int downloadManagerStatus) {     
		return downloadManagerStatus == DownloadManager.STATUS_RUNNING          
				|| downloadManagerStatus == DownloadManager.STATUS_PAUSED         
				|| downloadManagerStatus == DownloadManager.STATUS_PENDING;   
		} 
	/** translator the KB or MB of apk file size **/
	public static CharSequence getAppSize(long size) {
		// Zero or negative sizes are shown as "0M".
		if (size <= 0) {
			return "0M";
		}
		// For example 2,621,440 bytes gives 2.5M, 1,536 bytes gives 1.5K, and 500 bytes gives
		// "500B".
		if (size >= MB_2_BYTE) {
			return new StringBuilder(16).append(
					DOUBLE_DECIMAL_FORMAT.format((double) size / MB_2_BYTE))
					.append("M");
		} else if (size >= KB_2_BYTE) {
			return new StringBuilder(16).append(
					DOUBLE_DECIMAL_FORMAT.format((double) size / KB_2_BYTE))
					.append("K");
		} else {
			return new StringBuilder(16).append(size).append("B").toString();
		}
	}
	/** translator the percent of notification size **/
	public static String getNotiPercent(long progress, long max) {
		// The rate stays 0 unless both values are positive, so a missing total shows "0%".
		int rate = 0;
		if (progress > 0 && max > 0) {
			// Progress above max is capped at 100; otherwise 30 of 120 gives 25, with the fraction
			// cut off rather than rounded.
			if (progress > max) {
				rate = 100;
			} else {
				rate = (int) ((double) progress / (double) max * 100);
			}
		}
		return new StringBuilder(16).append(rate).append("%").toString();
	}

	private void uploadPhoto() {
		// One manager is used for every photo, and all tasks share the same request parameters,
		// including the user ticket and the mission id.
		UploadManager uploadManager = new UploadManager(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("c", "mission");
		params.put("a", "uploadMissionImg");
		params.put("missionID", taskId);
		params.put("_t", UserUtil.getTicket(this));
		// This local list shadows the field of the same name and collects the returned image URLs
		// for this upload run only.
		final List<String> picUrlList = new ArrayList<String>();// 每次上传的图片地址各自收集
		for(int i=0;i<picPathList.size();i++){
			UploadOption option = new UploadOption();
			option.filePath = picPathList.get(i);
			// Only the task for the final path is flagged, and its finish is what triggers the
			// finish-task request.
			if(i == picPathList.size()-1){
				option.isLast = true;
			}
			// Empty paths are skipped; if the last path is empty, no task is flagged and the
			// finish message is never sent.
			if(!TextUtils.isEmpty(option.filePath)){
				uploadManager.setUpListener(new UploadManager.UploadManagerListener() {
					
					@Override
					public void onFinishUpload(UploadTask task) {
						Gson gson = new Gson();
						UploadPhotoResponse response = gson.fromJson(task.getResult(), UploadPhotoResponse.class);
						
						// URLs are added in the order uploads report back, which may differ from
						// the order in picPathList.
						picUrlList.add(response.getData().getImgurl());
						if(task.getmOption().isLast){
							Message msg = new Message();
							// The collected URLs go to completeMissionByUploadHandler, which sends
							// the finish request from there.
							msg.obj = picUrlList;
							completeMissionByUploadHandler.sendMessage(msg);

						}
					}
					
					@Override
					public void onErrorUpload(UploadTask task, Throwable error) {
						
					}
				});
				uploadManager.newUploadTask(option,  ApiUrlConstant.Host_Url, params);
			}
		}
		
	}
	/**
	 * Copies up to four URLs into fixed slots and sends the finish request with them; slots
	 * without a URL stay null, and the title and description fields are sent as empty strings.
	 */
	private Handler completeMissionByUploadHandler= new Handler(){
	
		@Override
		public void handleMessage(Message msg) {
			
			List<String> picUrlList = (List<String>)msg.obj;
			String[] picArray = new String[4];
			// An empty list only shows a toast; the finish request is still sent with four null
			// images.
			if (picUrlList.size() == 0) {
				ToastUtil.showToast(context, "没有得到上传后的图片地址");
			}
			for( int i=0;i<picUrlList.size();i++){
				picArray[i] = picUrlList.get(i);
			}
			
			String title1 = "";
			String desc1 ="";
			String title2 = "";
			String desc2 = "";
			taskModule.finishedTaskByUpload(TaskDetailActivity.this, taskId, operId, picArray[0], picArray[1], picArray[2], picArray[3], title1, desc1, title2, desc2, BaseResponse.class);
		}
	};

	
	private void initStepLayout() {
		// Clears the old row first, because this method runs again on every step change.
		taskStepLayout.removeAllViews();
		List<Integer> imageList = new ArrayList<Integer>();
		imageList.add(R.drawable.step1);
		imageList.add(R.drawable.step2);
		imageList.add(R.drawable.step3);
		imageList.add(R.drawable.step4);
		imageList.add(R.drawable.step5);
		List<Integer> imageOnList = new ArrayList<Integer>();
		imageOnList.add(R.drawable.step1_on);
		imageOnList.add(R.drawable.step2_on);
		imageOnList.add(R.drawable.step3_on);
		imageOnList.add(R.drawable.step4_on);
		imageOnList.add(R.drawable.step5_on);
		// The mission type decides which steps appear; step i uses drawable i, so more than five
		// steps would go past both image lists.
		List<TaskType.TaskProgress> list = TaskModule.getTaskStepList(taskDetailEntity.getMission_type());

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		//计算步骤的分开距离
		params.rightMargin = (DeviceUtil.getDeviceWidth(context) - 90 - (imageList.size()-1)*68 - 236)/(imageList.size()-1);
		for(int i=0;i<list.size();i++){
			TextView textView = new TextView(context);
			// Every step except the last gets the right margin, so the row does not end with a
			// gap.
			if(i!=list.size()-1)
			textView.setLayoutParams(params);
			// Only the current step gets the highlighted image and its label in white; the others
			// show the plain image with no text.
			if(taskProgress == list.get(i)){
				textView.setBackgroundResource(imageOnList.get(i));
				textView.setText(taskProgress.getProgressName());
				textView.setTextColor(Color.WHITE);
				textView.setGravity(Gravity.RIGHT);
				textView.setPadding(0, 0, 5, 0);
			}else{
				textView.setBackgroundResource(imageList.get(i));	
			}
			taskStepLayout.addView(textView);
		}
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void onMessageSucessCalledBack(String url, Object object) {
		super.onMessageSucessCalledBack(url, object);
		// Replies are told apart by comparing the key with each request class's simple name in
		// lower case.
		if(url.equals(StartTaskRequest.class.getSimpleName().toLowerCase())){
			// Sets a preference flag that the task list can check to reload after a task has
			// started.
			PreferencesUtils.putBoolean(this, "IS_FORCE_REFRESH", true);
			startTaskLayout.setVisibility(View.GONE);
			taskStepLayout.setVisibility(View.VISIBLE);

			StartTaskResponse startTaskResponse = (StartTaskResponse)object;
			operId = startTaskResponse.getData().getOper_id();
			// These start tags move straight to DOWNLOAD without asking the server; any other tag
			// triggers a progress query whose reply sets the step.
			if(startTaskResponse.getTag().equals("10")||startTaskResponse.getTag().equals("11")||startTaskResponse.getTag().equals("21")||startTaskResponse.getTag().equals("22")){
				taskProgress = TaskType.TaskProgress.DOWNLOAD;
				taskOperationParentLayout.setVisibility(View.VISIBLE);				
				taskStatusBtn.setText(taskProgress.getProgressName());

				initStepLayout();
			}else{
				taskModule.getTaskProgess(context, operId, GetTaskProgressResponse.class);
			}
		}else if(url.equals(TaskDetailRequest.class.getSimpleName().toLowerCase())){
		
			taskDetailResponse = (TaskDetailResponse)object;
			taskDetailEntity = taskDetailResponse.getData();
			operId = String.valueOf(taskDetailEntity.getOper_id());
			titleTextView.setText(taskDetailEntity.getTitle());
			// A structured step list is used only when the raw proc text contains "data" and
			// parsing gave a MissionPro; otherwise the text is shown as HTML with clickable links.
			if (taskDetailEntity.getMission_proc().contains("data")&&taskDetailEntity.getMissionPro()!=null) {
				procedure_ll.setVisibility(View.VISIBLE);
				taskDescTextView.setVisibility(View.GONE);
				addProItem(taskDetailEntity.getMissionPro().getList());
			}else{
				
				procedure_ll.setVisibility(View.GONE);
				taskDescTextView.setVisibility(View.VISIBLE);
				taskDescTextView.setText(Html.fromHtml(taskDetailEntity.getMission_proc()));
				taskDescTextView.setMovementMethod(LinkMovementMethod.getInstance());
			}
			// The step comes from the detail entity, and APK_URL is stored here for downloadApk
			// and the file name.
			taskProgress = TaskModule.getTaskProgressInTaskDetailPage(taskDetailEntity);
			APK_URL = taskDetailEntity.getProduct_url();
			if(taskProgress!=TaskType.TaskProgress.UPLOAD){
				taskStepProduction.setVisibility(View.VISIBLE);	
			}
			if(taskProgress == TaskType.TaskProgress.START){
				startTaskLayout.setVisibility(View.VISIBLE);
			}else{
				startTaskLayout.setVisibility(View.GONE);
				taskStepLayout.setVisibility(View.VISIBLE);
				taskOperationParentLayout.setVisibility(View.VISIBLE);
				if(taskProgress == TaskType.TaskProgress.UPLOAD){
					View view = findViewById(R.id.add_photo_parent_layout);
					view.setVisibility(View.VISIBLE);
				}
			}	
			taskStatusBtn.setText(taskProgress.getProgressName());
			try {
				// A bonus that is not a whole number is shown as 0 instead of failing the whole
				// update.
				mTreasure_count.setText(Integer.parseInt(taskDetailEntity.getMission_bonus()));
			} catch (NumberFormatException e) {
				mTreasure_count.setText(0);
			}
			taskNum.setText(taskDetailEntity.getMission_count());
			// Participants are total minus remaining: a count of 50 with 12 left shows 38.
			// Non-numeric values here would throw.
			personNum.setText(String.valueOf(Integer.parseInt(taskDetailEntity.getMission_count()) - Integer.parseInt(taskDetailEntity.getMission_left())));
			
			ImageLoader.getInstance().displayImage(taskDetailEntity.getIm_url(), taskImageView);
			showTaskStatus(taskProgress);
		}else if(url.equals(GetTaskProgressRequest.class.getSimpleName().toLowerCase())){
			
			GetTaskProgressResponse response = (GetTaskProgressResponse)object;
			GetTaskProgressResponseEntity entity = response.getData();
			// This local entity shadows the field, so the field keeps the detail reply's mission
			// type and end time for initStepLayout and showTaskStatus.
			TaskDetailEntity taskDetailEntity = TaskModule.transFormTaskDetailEntity(entity);
			taskProgress = TaskModule.getTaskProgressInTaskDetailPage(taskDetailEntity);
			if(taskProgress == TaskType.TaskProgress.UPLOAD){
				addPhotoParentLayout.setVisibility(View.VISIBLE);
			}else{
				taskStepProduction.setVisibility(View.VISIBLE);
			}
			taskOperationParentLayout.setVisibility(View.VISIBLE);
			showTaskStatus(taskProgress);

		}else if(url.equals(FinishedTaskByOpenRequest.class.getSimpleName().toLowerCase())||url.equals(FinishTaskByUploadRequest.class.getSimpleName().toLowerCase())){
			// Either kind of finish is followed by a new progress query, whose reply redraws the
			// status.
			taskModule.getTaskProgess(context, operId, GetTaskProgressResponse.class);
		}
	}
	private void addProItem(List<MissionProcBean.MissionProcDetailBean> list) {
		// Shared display options for every step image: placeholder while loading, fallback icon on
		// failure or empty URI, cached in memory and on disc, decoded as RGB_565.
		displayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.icon_group_default)
				.showImageForEmptyUri(R.drawable.icon_group_default)
				.showImageOnLoading(R.drawable.icon)
				.showImageOnFail(R.drawable.icon_group_default).cacheInMemory()
				.cacheOnDisc()
				.bitmapConfig(android.graphics.Bitmap.Config.RGB_565).build();//构建完成
		for (final MissionProcBean.MissionProcDetailBean itemBean : list) {
			// Null entries in the server list are skipped instead of rendered.
			if(itemBean == null )
				continue;
			View rootView = mInflater.inflate(R.layout.activity_task_detail_item, null);
			TextView task_desc =  (TextView) rootView.findViewById(R.id.task_desc);
			ImageView task_img = (ImageView) rootView.findViewById(R.id.task_img);
			task_desc.setText(Html.fromHtml(itemBean.getP_desc()));
			task_desc.setMovementMethod(LinkMovementMethod.getInstance());//表示图文混排的关键做法
			// Steps without an image hide the ImageView; those with one load it and open it in
			// PhotoScanActivity when tapped.
			if(!TextUtils.isEmpty(itemBean.getP_img())){
			 task_img.setVisibility(View.VISIBLE);
			 mLoader.displayImage(itemBean.getP_img(), task_img, displayImageOptions);
			 task_img.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View view) {
					 PhotoScanActivity.goPhotoScan(TaskDetailActivity.this,itemBean.getP_img());
				 }
	       });
			}else{
			 task_img.setVisibility(View.GONE);
			}
			// Each step view is added to procedure_ll, and nothing clears it first, so a second
			// detail reply would add the steps again.
			procedure_ll.addView(rootView);

		}
	}

	
	public void showPopUpWindow(){
		// The sheet is kept in show so the panel buttons can dismiss it; this activity receives
		// its panel and dismiss callbacks.
		show = ActionSheet.createBuilder(this, getSupportFragmentManager())  
	    		.setCancelableOnTouchOutside(true)
				.setPanelLayout(R.layout.item_popupwindow_photo)
				.setListener(this).show();
	}

	private void showTaskStatus(TaskType.TaskProgress taskProgress) {
		// A finished task shows the wallet notice and hides the status button, so no further
		// action can be taken.
		if (taskProgress == TaskType.TaskProgress.FINISHI) {
			walletImageview.setVisibility(View.VISIBLE);
			walletMention.setVisibility(View.VISIBLE);
			walletMention.setText("蚂蚁币已派发到您的账户内!");
			taskStatusBtn.setVisibility(View.GONE);
		} else {
			if (taskProgress == TaskType.TaskProgress.REOPEN) {
				walletMention.setVisibility(View.VISIBLE);
				// The reopen deadline is read from the field entity, which only the detail reply
				// sets.
				walletMention.setText("截止打开时间:" + taskDetailEntity.getOper_end_time());
			}
			taskStatusBtn.setText(taskProgress.getProgressName());
		}
		// The step row is always rebuilt, so the highlight follows the new step.
		initStepLayout();
	}
	
	@Override
	public void onMessageFailedCalledBack(String url, Object object) {
		super.onMessageFailedCalledBack(url, object);
	}
	
	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		
	}

	@Override
	public void onSetPanelListener(LinearLayout panel) {
		// The three buttons are camera (request 1111), gallery (request 1110) and cancel; each one
		// closes the sheet.
		Button button1 = (Button) panel.findViewById(R.id.button1);
		Button button2 = (Button) panel.findViewById(R.id.button2);
		Button button3 = (Button) panel.findViewById(R.id.button3);
		
		button1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no output URI given, the camera returns only a small bitmap in the "data"
				// extra, which the 1111 branch reads.
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				startActivityForResult(intent, 1111);
				show.dismiss();
			}
		});
		button2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent picture = new Intent(
						Intent.ACTION_PICK, 
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);  
				
				startActivityForResult(picture,1110);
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A new 140 by 140 pixel preview view is made for every result, but it is only added for
		// gallery and camera results that produced a bitmap.
		ImageView beAddedImgv = new ImageView(this);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		params.height = 140;
		params.width = 140;
		beAddedImgv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		beAddedImgv.setLayoutParams(params);
		if(requestCode ==1110 ){//图库
			
			if(data != null){
				String path = null;
				Uri originalUri = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA };
				// The file path is read from the DATA column; if the cursor has more than one row,
				// the last row's path is used.
				Cursor cursor = this.getContentResolver().query(originalUri, proj, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				while (cursor.moveToNext()) {     
				    //根据索引值获取图片路径
				   path = cursor.getString(column_index);   
				 }
				cursor.close();
				if(!TextUtils.isEmpty(path)){
					int targetW = 130;
					int targetH = 200;
					// Get the dimensions of the bitmap
					BitmapFactory.Options bmOptions = new BitmapFactory.Options();
					bmOptions.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(path, bmOptions);
					int photoW = bmOptions.outWidth;
					int photoH = bmOptions.outHeight;
					// Photos under 2000 pixels on both sides use the larger 300 by 500 target;
					// bigger ones use 130 by 200 to sample down harder.
					if(photoH<2000&&photoW<2000){
						targetW = 300;
						targetH = 500;
					}
					// Determine how much to scale down the image
					int scaleFactor = 1;
					if ((targetW > 0) || (targetH > 0)) {
						// Portrait photos compare width to targetW; landscape swaps the targets.
						// For example 1200 by 1600 gives min(4, 3) = 3, and 4000 by 3000 gives
						// min(20, 23) = 20.
						if(photoW<photoH){
							scaleFactor = Math.min(photoW / targetW, photoH / targetH);
						}else{
							scaleFactor = Math.min(photoW / targetH, photoH / targetW);
						}
					}
					
					// Decode the image file into a Bitmap sized to fill the view
					bmOptions.inJustDecodeBounds = false;
					// Small photos can give a factor of 0; BitmapFactory treats any sample size of
					// 1 or less as no scaling.
					bmOptions.inSampleSize = scaleFactor;
					bmOptions.inPurgeable = true;
					Bitmap bitmap = BitmapFactory.decodeFile(path, bmOptions);
					beAddedImgv.setImageBitmap(bitmap);
					addImgvLinearLayout.addView(beAddedImgv);
					String filePath =BitmapUtil.saveBitMap2File(bitmap, type);
					picPathList.add(filePath);
					// Gallery picks add the path first and then hide the add button once four are
					// held.
					if(picPathList.size()>=4){
						addPhotoBtn.setVisibility(View.GONE);
					}
				}

			}
			
		}else if (requestCode == 1111) {//相机
			Bundle extras = data != null ? data.getExtras() : null;
			if (extras != null) {
				bitmap = (Bitmap) extras.get("data");
				if (bitmap != null) {
					beAddedImgv.setImageBitmap(bitmap);
					addImgvLinearLayout.addView(beAddedImgv);
					String filePath =BitmapUtil.saveBitMap2File(bitmap, type);
					
					// Camera shots are still previewed and saved to a file beyond four, but the
					// path is not added, so at most four are uploaded.
					if(picPathList.size()>=4){
						ToastUtil.showToast(this,"最多可以选择四张图片");
					}else{
						picPathList.add(filePath);
					}
					
				}
			}
		}else if (requestCode == 1112) {
			try {
				// Releases the previously held bitmap before decoding a new one from uri.
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
					bitmap = null;
				}
				if (resultCode == RESULT_OK && uri != null) {
					bitmap = BitmapFactory.decodeStream(getContentResolver()
							.openInputStream(uri));
					if (bitmap != null && !bitmap.isRecycled()) {
						// The saved file path is not added to picPathList here, and the preview
						// view is not added to the layout.
						BitmapUtil.saveBitMap2File(bitmap, type);
						beAddedImgv.setImageBitmap(bitmap);
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	
	  //动态修改listview的高度
		public void setListViewHeightBasedOnChildren(ListView listView) { 
	        // 获取ListView对应的Adapter 
	        ListAdapter listAdapter = listView.getAdapter();  
	        // Without an adapter there is nothing to measure, so the height is left as it is.
	        if (listAdapter == null) { 
	            return; 
	        } 
	 
	        int totalHeight = 0; 
	        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目 
	            View listItem = listAdapter.getView(i, null, listView); 
	            // Measuring with 0, 0 means unspecified, so each row reports its natural height.
	            listItem.measure(0, 0); // 计算子项View 的宽高 
	            int listAdapterHeight=listItem.getMeasuredHeight();
	            totalHeight +=listAdapterHeight; // 统计所有子项的总高度 
	        } 
	 
	        ViewGroup.LayoutParams params = listView.getLayoutParams(); 
	        // listView.getDividerHeight()获取子项间分隔符占用的高度
	        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)); 
	        params.height+=5;// if without this statement,the listview will be a little short
	        // params.height最后得到整个ListView完整显示需要的高度 
	        listView.setLayoutParams(params); 
	    }


		
}
