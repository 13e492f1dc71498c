/*
 * Shows a preview of one mission before the user starts it, then either opens a web page or asks
 * the server to start the mission. A launcher puts the mission ID, the title and an optional
 * product URL into the intent. onCreate sets up the views and posts a detail request; the reply
 * comes back through onMessageSucessCalledBack, which fills the page and keeps the detail in
 * detailEntity. Three tab labels switch between the ant-world, apply and procedure sections.
 * startMission reads detailEntity, so it does nothing until the detail reply has arrived, and a
 * successful start reply closes this screen and opens TaskDetailNew.
 */
package com.example.antschool.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.antschool.bean.request.GetTaskDetailResquest;
import com.example.antschool.bean.request.StartTaskRequest;
import com.example.antschool.bean.response.MissionProcBean;
import com.example.antschool.bean.response.StartTaskResponse;
import com.example.antschool.bean.response.TaskDetailEntity;
import com.example.antschool.bean.response.TaskDetailResponse;
import com.example.antschool.module.UserModule;
import com.example.antschool.util.D;
import com.example.antschool.view.TitleBar;
import com.example.xingandroid.activity.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.rwjh.gui.R;

import java.util.List;

public class GangTaskPreView extends BaseActivity implements View.OnClickListener{

	private TitleBar titleBar;
	private TextView misson_bonus,misson_left,misson_view,antWordTv,apply_tv,ant_world_select,taskDescTextView;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageView misson_logo;
	private ImageView mission_back_img;
	private String title;
	private DisplayImageOptions displayImageOptions;
	private LayoutInflater mInflater;
	private LinearLayout procedure_ll;
	private ScrollView procedure_control;
	private LinearLayout ant_world_ll;
	private TextView ant_procedure_select;
	private TextView ant_apply_select;
	private LinearLayout ant_apply_ll;
	private TextView tag1,tag2,tag3;
	/**
	 * Set only by initViewByData from a successful detail reply and null before that. The
	 * start-reply branch of onMessageSucessCalledBack uses it without a check, which holds because
	 * startMission sends a start request only once it is set.
	 */
	private TaskDetailEntity detailEntity;
	/**
	 * Intent extra keys shared by the launchers and by the reads in initViews, getTaskDetail and
	 * startMission; writer and reader must use the same constant.
	 */
	private static final String TITLE ="TITLE";
	private static final String MISSONID="MISSONID";
	private static final String PRODUCT_URL ="productUrl";
	/**
	 * The product URL is added only when non-null. startMission reads it back for type-50
	 * missions, so it gets null when the URL was omitted.
	 */
	public static void goTaskPreview(Context context,String missionId,String title,String productUrl) {
		Intent goIntent = new Intent(context, GangTaskPreView.class);
		goIntent.putExtra(MISSONID, missionId);
		goIntent.putExtra(TITLE, title);
		if (productUrl!=null) {
			goIntent.putExtra(PRODUCT_URL, productUrl);
		}
		context.startActivity(goIntent);
	}
	/**
	 * @param context
	 * @param missionId
	 * @param title
	 * @param mission_type
	 * @param mission_status
	 */
	public static void goMisssionTypeEqualeFifty(Context context,String missionId,String title,String mission_type,String mission_status) {
		// Puts the same extras as goTaskPreview minus the product URL, so startMission's type-50
		// branch gets a null URL from this entry; mission_type and mission_status are not put into
		// the intent.
		Intent goIntent = new Intent(context, GangTaskPreView.class);
		goIntent.putExtra(MISSONID, missionId);
		goIntent.putExtra(TITLE, title);

		context.startActivity(goIntent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_detail_preview);
		// One placeholder serves for loading, empty URI and failure, corners are rounded with
		// radius 15, and images are cached in memory and on disk. RGB_565 decoding uses two bytes
		// per pixel instead of four for ARGB_8888. Both header images and every procedure image
		// share these options.
		displayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.mine_bg)
				.showImageForEmptyUri(R.drawable.mine_bg)
				.showImageOnLoading(R.drawable.mine_bg)
				.displayer(new RoundedBitmapDisplayer(15))
				.cacheOnDisk(true)
				.showImageOnFail(R.drawable.mine_bg)
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		mInflater =LayoutInflater.from(this);
		// Views must be bound before the request is sent, because the reply handler writes
		// straight into them.
		initViews();
		getTaskDetail();
	}
	/**
	 *   发请求获取任务详情
	 */
	private void getTaskDetail() {
		GetTaskDetailResquest request = new GetTaskDetailResquest(this);
		// The mission ID comes from the intent; if the launcher left it out, the request carries
		// null.
		request.setMissionID(getIntent().getStringExtra(GangTaskPreView.MISSONID));
		UserModule.post(this, this, request, TaskDetailResponse.class, GetTaskDetailResquest.class);
	}
	/**
	 * 	初始化页面
	 */
	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.titleBar1);
		antWordTv = (TextView) findViewById(R.id.ant_word_tv);
		tag1 = (TextView)findViewById(R.id.tag1);
		tag2 = (TextView)findViewById(R.id.tag2);
		tag3 = (TextView)findViewById(R.id.tag3);
		misson_bonus = (TextView) findViewById(R.id.misson_bonus);
		misson_left = (TextView)findViewById(R.id.misson_left);
		misson_view = (TextView) findViewById(R.id.misson_view); //浏览量
		apply_tv = (TextView)findViewById(R.id.apply_tv);
		ant_world_select = (TextView) findViewById(R.id.ant_world_select);
		ant_apply_select = (TextView) findViewById(R.id.ant_apply_select);
		ant_procedure_select = (TextView)findViewById(R.id.ant_procedure_select);
		taskDescTextView = (TextView)findViewById(R.id.taskDescTextView);
		misson_logo = (ImageView) findViewById(R.id.misson_logo);
		mission_back_img = (ImageView) findViewById(R.id.mission_back_img);// 标题背景图片
		procedure_ll = (LinearLayout)findViewById(R.id.procedure_ll);
		procedure_control = (ScrollView) findViewById(R.id.procedure_control);
		ant_world_ll = (LinearLayout)findViewById(R.id.ant_world);
		ant_apply_ll = (LinearLayout)findViewById(R.id.ant_apply);
		ant_world_select.setOnClickListener(this);
		ant_apply_select.setOnClickListener(this);
		ant_procedure_select.setOnClickListener(this);
		// Kept in a field because startMission passes it to the web page for type-50 missions.
		title = getIntent().getStringExtra(GangTaskPreView.TITLE);
		titleBar.setTitleText(title);

	}
	@Override
	public void onMessageSucessCalledBack(String url, Object object) {
		super.onMessageSucessCalledBack(url, object);
		// Replies are told apart by matching the URL string case-insensitively against the request
		// class's simple name. Anything else is treated as a detail reply and cast to
		// TaskDetailResponse.
		if (url.equalsIgnoreCase(StartTaskRequest.class.getSimpleName())) {
			StartTaskResponse response = (StartTaskResponse)object;
			if (response.isSucess()) {
				// The preview is finished before the detail screen opens, so going back does not
				// return here. Both branches open TaskDetailNew with the mission ID, the title and
				// the oper_id from the start reply.
				finish();
				if (Integer.valueOf(detailEntity.getMission_type())==50) {
					TaskDetailNew.goTaskDetail(this, detailEntity
							.getMission_id(), detailEntity.getTitle(),response.getData().getOper_id());
				} else {
					TaskDetailNew.goTaskDetail(this,
							detailEntity.getMission_id(), detailEntity.getTitle(),
							response.getData().getOper_id());
				}
			}
		}else {
			TaskDetailResponse response = (TaskDetailResponse)object;
			if (response.isSucess()) {
				TaskDetailEntity entity = response.getData();
				if (entity!=null) {
					initViewByData(response.getData());
					// The procedure rows just built are hidden again, so the page opens without
					// them; onClick shows them only when the procedure tab is picked.
					procedure_ll.setVisibility(View.GONE);
				}
			}
		}

	}
	private void initViewByData(TaskDetailEntity entity) {
		if (entity!=null) {
			detailEntity = entity;
			misson_bonus.setText(entity.getMission_bonus());
			// Text is the mission_leave string followed by the remaining count; a count of 5 shows
			// the label then 5.
			misson_left.setText(getString(R.string.mission_leave)+entity.getMission_left());
			// A null page-view count shows as 0 followed by the mission_view string.
			if (entity.getPageviews()==null) {
				misson_view.setText("0"+getString(R.string.mission_view));
			}else {
				misson_view.setText(entity.getPageviews()+getString(R.string.mission_view));
			}
			antWordTv.setText(entity.getMayishuo());
			apply_tv.setText(entity.getApplication_condition());
			imageLoader.displayImage(entity.getBg_url(),mission_back_img, displayImageOptions);
			imageLoader.displayImage(entity.getIm_url(),misson_logo, displayImageOptions);
			// Each tag label is shown only when its text is non-empty; otherwise it is removed
			// from the layout with GONE.
			if (!TextUtils.isEmpty(entity.getTag1())) {
				tag1.setVisibility(View.VISIBLE);
				tag1.setText(entity.getTag1());
			}else {
				tag1.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(entity.getTag2())) {
				tag2.setVisibility(View.VISIBLE);
				tag2.setText(entity.getTag2());
			}else {
				tag2.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(entity.getTag3())) {
				tag3.setVisibility(View.VISIBLE);
				tag3.setText(entity.getTag3());
			}else {
				tag3.setVisibility(View.GONE);
			}
			// A non-empty mission_proc containing the text data is treated as structured steps,
			// read through getMissionPro and rendered as rows. Otherwise it is shown as HTML in
			// one text view, and LinkMovementMethod makes its links clickable.
			if (!TextUtils.isEmpty(entity.getMission_proc())&&entity.getMission_proc().contains("data")) {
				procedure_ll.setVisibility(View.VISIBLE);
				taskDescTextView.setVisibility(View.GONE);
				MissionProcBean proc = entity.getMissionPro();
				addProItem(proc.getList());
			}else {
				taskDescTextView.setVisibility(View.VISIBLE);
				taskDescTextView.setText(Html.fromHtml(entity.getMission_proc()));
				taskDescTextView.setMovementMethod(LinkMovementMethod.getInstance());
			}
		}

	}
	/**
	 * Inflates one row per non-null step and appends it to procedure_ll. Rows are only added,
	 * never cleared, so each call adds to the rows already there.
	 */
	private void addProItem(List<MissionProcBean.MissionProcDetailBean> list){
		for (final MissionProcBean.MissionProcDetailBean itemBean : list) {
			if (itemBean==null) {
				continue;
			}
			View rootView = mInflater.inflate(R.layout.activity_task_detail_item, null);
			TextView task_desc = (TextView)rootView.findViewById(R.id.task_desc);
			final TextView task_desc_link = (TextView)rootView.findViewById(R.id.task_desc_link);
			final ImageView task_img = (ImageView)rootView.findViewById(R.id.task_img);
			// Concatenating with a trailing space turns the Spanned from fromHtml into a plain
			// string, so styling from the markup does not reach the view.
			task_desc.setText(Html.fromHtml(itemBean.getP_desc())+" ");
			String[] p_link = itemBean.getP_link();
			D.d("h5-p_link:"+p_link);
			// Each non-empty link replaces the previous click listener, so only the last non-empty
			// link in the array opens WebActivity. With no non-empty link, the label keeps its
			// layout text and gets no listener.
			for (final String webUrl : p_link) {
				if (!TextUtils.isEmpty(webUrl)) {
					task_desc_link.setText("链接");
					task_desc_link.setClickable(true);
					task_desc_link.setTextColor(Color.BLUE);
					task_desc_link.setOnClickListener(new View.OnClickListener() {
				
							@Override
							public void onClick(View v) {
								WebActivity.goWebActivity(
										GangTaskPreView.this, webUrl);
							}
						
					});
				}
				task_desc_link.setMovementMethod(LinkMovementMethod.getInstance());
			}
			if (!TextUtils.isEmpty(itemBean.getP_img())) {
				task_img.setVisibility(View.VISIBLE);
				// The listener only sets the loaded bitmap again on completion; the loading and
				// failure placeholders come from displayImageOptions.
				imageLoader.displayImage(itemBean.getP_img(), task_img, displayImageOptions, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String arg0, View arg1) {
						
					}
					@Override
					public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
						
					}
					@Override
					public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
						task_img.setImageBitmap(arg2);
						
					}
					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
					}
				});
				// Tapping the image opens PhotoScanActivity with the step's image URL, not the
				// decoded bitmap.
				task_img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					  PhotoScanActivity.goPhotoScan(
									GangTaskPreView.this, itemBean
											.getP_img());
					}
				});
			}else {
				task_img.setVisibility(View.GONE);
			}
			procedure_ll.addView(rootView);
		}
		
	}
	@Override
	public void onClick(View v) {
		// All sections are hidden first and then the tapped tab's section is shown, so exactly one
		// is visible after a tab click. The procedure tab needs both its scroll container and its
		// list made visible.
		procedure_control.setVisibility(View.GONE);
		procedure_ll.setVisibility(View.GONE);
		ant_world_ll.setVisibility(View.GONE);
		ant_apply_ll.setVisibility(View.GONE);
		switch (v.getId()) {
		case R.id.ant_world_select:
			ant_world_ll.setVisibility(View.VISIBLE);
			setTitleStatu(0);
			break;
		case R.id.ant_apply_select:
			ant_apply_ll.setVisibility(View.VISIBLE);
			setTitleStatu(1);
			break;
		case R.id.ant_procedure_select:
			procedure_control.setVisibility(View.VISIBLE);
			procedure_ll.setVisibility(View.VISIBLE);
			setTitleStatu(2);
			break;
		}
	}

	/**
	 * Resets all three tab labels to the unselected background, then highlights 0 for ant world, 1
	 * for apply and 2 for procedure. Any other value leaves all three unselected.
	 */
	private void setTitleStatu(int position) {
		ant_world_select.setBackgroundResource(R.drawable.bg_record_title_no_select);
		ant_apply_select.setBackgroundResource(R.drawable.bg_record_title_no_select);
		ant_procedure_select.setBackgroundResource(R.drawable.bg_record_title_no_select);
		switch (position) {
		case 0:
			ant_world_select.setBackgroundResource(R.drawable.bg_record_title_select);
			break;
		case 1:
			ant_apply_select.setBackgroundResource(R.drawable.bg_record_title_select);
			break;
		case 2:
			ant_procedure_select.setBackgroundResource(R.drawable.bg_record_title_select);
			break;
		}
	}

    
    public void preview(View view){
      	
    }
    public void startMission(View view){
    	// Null when the screen was opened without a product URL.
    	String productUrl = getIntent().getStringExtra(PRODUCT_URL);
    	// details not loaded yet
    	if (detailEntity==null) {
    		return;
    	}
    	// Mission type 50 opens the product page in WebActivity with the stored title, and no
    	// request is sent. Other types post a start request, whose reply is handled in
    	// onMessageSucessCalledBack.
    	if (Integer.valueOf(detailEntity.getMission_type())==50) {
    		WebActivity.goWebActivity(this, title, productUrl, null);
    	} else {
			StartTaskRequest request = new StartTaskRequest(this);
			request.setMissionID(detailEntity.getMission_id());
			UserModule.post(this, this, request, StartTaskResponse.class, StartTaskRequest.class);
    	}
    	
    }
    
}
