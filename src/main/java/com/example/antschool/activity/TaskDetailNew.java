/*
 * Shows one task's details and walks the user through its answer steps. onCreate binds views and
 * asks for the task detail. Each server reply comes back to onMessageSucessCalledBack, keyed by
 * the request class's simple name, and each handled reply starts the next request in turn: detail,
 * then progress, then mission flow. The flow reply builds one panel per answerable item into
 * all_procedure_ll and shows only the panel at index new_task_progress. The last panel's button
 * submits the answers in dataList and the photo URLs in picUrlList. Photo steps fill them through
 * GvAdapter, the ActionSheet picker, onActivityResult and uploadPhoto.
 */
package com.example.antschool.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.antschool.bean.request.GetMissionFlowRequest;
import com.example.antschool.bean.request.GetTaskDetailResquest;
import com.example.antschool.bean.request.GetTaskProgressRequest;
import com.example.antschool.bean.request.UpLoadContentBean;
import com.example.antschool.bean.request.UpLoadMissonRequest;
import com.example.antschool.bean.response.BaseResponse;
import com.example.antschool.bean.response.GetMissionFlowResponse;
import com.example.antschool.bean.response.GetTaskProgressResponse;
import com.example.antschool.bean.response.MissionProcBean;
import com.example.antschool.bean.response.TaskDetailEntity;
import com.example.antschool.bean.response.TaskDetailResponse;
import com.example.antschool.bean.response.UploadPhotoResponse;
import com.example.antschool.constant.ApiUrlConstant;
import com.example.antschool.constant.TaskType.TaskProgress;
import com.example.antschool.module.TaskModule;
import com.example.antschool.module.UserModule;
import com.example.antschool.util.BitmapUtil;
import com.example.antschool.util.D;
import com.example.antschool.util.DensityUtil;
import com.example.antschool.util.ImageUtil;
import com.example.antschool.util.UserUtil;
import com.example.antschool.util.upload.UploadManager;
import com.example.antschool.util.upload.UploadTask;
import com.example.antschool.view.ActionSheet;
import com.example.antschool.view.TitleBar;
import com.example.xingandroid.activity.BaseActivity;
import com.example.xingandroid.util.ToastUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rwjh.gui.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务详情界面
 */
public class TaskDetailNew extends BaseActivity implements OnClickListener, ActionSheet.ActionSheetListener {

	/**
	 * Built in addProItem with R.drawable.icon and used when ImageLoader draws the process images.
	 */
	protected DisplayImageOptions displayImageOptions;
	/**
	 * Filled in initViewByData from the mission type through TaskModule.getTaskStepList.
	 */
	private List<TaskProgress> progTaskProgresses;
	/**
	 * Set first from the task detail, then replaced from the progress reply. The separate
	 * statueProgress is what picks the visible stage.
	 */
	private TaskProgress curTaskProgress;
	/**
	 * The three keys are written by goTaskDetail and read back by initViews and getTaskDetail, so
	 * they must stay identical.
	 */
	private static final String TITLE = "TITLE";
	private static final String MISSONID = "MISSONID";
	private static final String OPERID = "OPERID";
	/**
	 * Sent with the mission flow request, the final submission and every photo upload.
	 */
	private String missonId;
	private TextView taskDescTextView;
	private TextView mission_des;
	private LinearLayout procedure_ll; // 任务描述流程
	private LinearLayout wait_ll; // 等待审核动画图标
	private LinearLayout mission_complete_ll; // 任务完成界面
	private ImageView startView; // 领取
	private ImageView progressView; // 进行中
	private ImageView inAuditingView; // 待审核的圆圈
	private ImageView bonusView; // 领红包
	/**
	 * Sent with the progress request and with the final submission.
	 */
	private String operID;
	private TitleBar titleBar;
	private LinearLayout all_procedure_ll; // 所有的任务信息流面板
	/**
	 * Panels are kept in the order they were built, and new_task_progress indexes into this list.
	 */
	private List<LinearLayout> procedureList = new ArrayList<LinearLayout>(); // 保存所有的任务信息流的view的集合
	/**
	 * Holds the text and choice answers only. Each step removes its bean before adding it again,
	 * so a repeated tap moves the answer to the end.
	 */
	private List<UpLoadContentBean> dataList = new ArrayList<UpLoadContentBean>(); // 保存所有要上传的任务信息流反馈的集合
	private LayoutInflater mInflater;
	/**
	 * The latest mission flow reply, stored before its success check and read by initCurentStatue.
	 */
	private GetMissionFlowResponse response;
	/**
	 * Starts at 0 and grows by one on each tap of a button that is not the last step's.
	 */
	private int new_task_progress = 0; // 用于换成不同的view
	/**
	 * Points at the bitmap list of the photo grid whose plus was tapped last. It is the same
	 * object that grid's adapter holds, so edits here show in that grid.
	 */
	private ArrayList<Bitmap> list;// 保存图片的集合

	/**
	 * Thumbnail sizes are in dip and become pixels through DensityUtil.dip2px wherever they are
	 * used.
	 */
	public static int gv_item_width = 60; // 单个网格的宽度 dip
	public static int gv_item_height = 60; // 单个网格的高度 dip
	/**
	 * 跳转至任务详情列表
	 * 
	 * @param context
	 * @param missionId
	 * @param title
	 * @param operID
	 */
	public static void goTaskDetail(Context context, String missionId, String title, String operID) {
		// The three values ride as intent extras because the activity reads them from getIntent
		// rather than from fields.
		Intent goIntent = new Intent(context, TaskDetailNew.class);
		goIntent.putExtra(MISSONID, missionId);
		goIntent.putExtra(TITLE, title);
		goIntent.putExtra(OPERID, operID);
		context.startActivity(goIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_detail_new);
		// Views and the two ids must be bound before the first request, because every reply writes
		// into these views and later requests reuse missonId and operID.
		initViews();
		getTaskDetail();
	}

	/**
	 * 获取任务信息流
	 */
	private void getMissionFlow() {
		// The reply arrives in onMessageSucessCalledBack under GetMissionFlowRequest's simple
		// name. It is requested only for the START and Progress stages.
		GetMissionFlowRequest request = new GetMissionFlowRequest(this);
		request.setMissionID(missonId);
		UserModule.post(this, this, request, GetMissionFlowResponse.class, GetMissionFlowRequest.class);
	}

	/**
	 * 获取任务进度
	 */
	private void getTaskProgress() {
		// Asks for this operation's stage. It is called from initViewByData, so it runs only after
		// a successful detail reply.
		GetTaskProgressRequest request = new GetTaskProgressRequest(this);
		request.setOperID(operID);
		UserModule.post(this, this, request, GetTaskProgressResponse.class, GetTaskProgressRequest.class);
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		mInflater = LayoutInflater.from(this);
		all_procedure_ll = (LinearLayout) findViewById(R.id.all_procedure_ll);
		mission_complete_ll = (LinearLayout) findViewById(R.id.mission_complete_ll);
		procedure_ll = (LinearLayout) findViewById(R.id.procedure_ll);
		wait_ll = (LinearLayout) findViewById(R.id.wait_ll);
		taskDescTextView = (TextView) findViewById(R.id.task_desc);
		mission_des = (TextView) findViewById(R.id.mission_des);
		startView = (ImageView) findViewById(R.id.start);
		progressView = (ImageView) findViewById(R.id.progress);
		inAuditingView = (ImageView) findViewById(R.id.inAuditing);
		bonusView = (ImageView) findViewById(R.id.bonus);
		titleBar = (TitleBar) findViewById(R.id.titleBar1);
		// The title comes from the TITLE extra as passed to goTaskDetail, with no fallback.
		titleBar.setTitleText(getIntent().getStringExtra(TITLE));
		operID = getIntent().getStringExtra(OPERID);
		missonId = getIntent().getStringExtra(MISSONID);
	}

	/**
	 * 获取任务详情
	 */
	private void getTaskDetail() {
		GetTaskDetailResquest request = new GetTaskDetailResquest(this);
		// Reads the mission id straight from the intent, so this also works if missonId has not
		// been set.
		request.setMissionID(getIntent().getStringExtra(MISSONID));
		UserModule.post(this, this, request, TaskDetailResponse.class, GetTaskDetailResquest.class);
	}

	@Override
	public void onMessageSucessCalledBack(String url, Object object) {
		super.onMessageSucessCalledBack(url, object);
		if (url.equalsIgnoreCase(GetTaskDetailResquest.class.getSimpleName())) {
			TaskDetailResponse response = (TaskDetailResponse) object;
			// A failed detail reply builds nothing and never asks for progress, so the rest of the
			// chain stops here.
			if (response.isSucess()) {
				initViewByData(response.getData());
			}
		}
		if (url.equalsIgnoreCase(GetTaskProgressRequest.class.getSimpleName())) {
			GetTaskProgressResponse response = (GetTaskProgressResponse) object;
			// Both values come from the same converted entity. curTaskProgress is kept, while
			// statueProgress drives the circles and the panels below.
			curTaskProgress = TaskModule.getTaskProgressInTaskDetailPage(TaskModule
					.transFormTaskDetailEntity(response.getData()));
			statueProgress = TaskModule.getNewTaskProgressInTaskDetailPage(TaskModule
					.transFormTaskDetailEntity(response.getData()));
			// Circles are redrawn before visibility changes, so they match the stage even when no
			// flow is requested.
			showStep(statueProgress);
			// START and Progress keep the description and fetch the answer steps. IN_AUDITING
			// shows the waiting view, and Bonus shows the finished view. Neither of those two
			// fetches the flow.
			switch (statueProgress) {
			case START:
				wait_ll.setVisibility(View.GONE);
				taskDescTextView.setVisibility(View.VISIBLE);
				mission_complete_ll.setVisibility(View.GONE);
				getMissionFlow();
				break;
			case Progress:
				wait_ll.setVisibility(View.GONE);
				taskDescTextView.setVisibility(View.VISIBLE);
				mission_complete_ll.setVisibility(View.GONE);
				getMissionFlow();
				break;
			case IN_AUDITING:
				wait_ll.setVisibility(View.VISIBLE);
				taskDescTextView.setVisibility(View.GONE);
				mission_complete_ll.setVisibility(View.GONE);
				procedure_ll.setVisibility(View.GONE);
				break;
			case Bonus:
				wait_ll.setVisibility(View.GONE);
				taskDescTextView.setVisibility(View.GONE);
				mission_complete_ll.setVisibility(View.VISIBLE);
				procedure_ll.setVisibility(View.GONE);
				break;
			}
		}
		if (GetMissionFlowRequest.class.getSimpleName().equalsIgnoreCase(url)) {
			// Kept in the field before the success check because initCurentStatue reads it from
			// there.
			this.response = (GetMissionFlowResponse) object;
			if (response.isSucess()) {
				initCurentStatue();
			}
		}

		if (UpLoadMissonRequest.class.getSimpleName().equalsIgnoreCase(url)) {
			BaseResponse response = (BaseResponse) object;
			// After a successful submission the screen switches to the waiting state. This also
			// hides all_procedure_ll and fills only the third circle, leaving the other circles as
			// they were.
			if (response.isSucess()) {
				wait_ll.setVisibility(View.VISIBLE);
				taskDescTextView.setVisibility(View.GONE);
				mission_complete_ll.setVisibility(View.GONE);
				procedure_ll.setVisibility(View.GONE);
				all_procedure_ll.setVisibility(View.GONE);
				inAuditingView.setImageResource(R.drawable.step_circle_do);
			}
		}
	}

	/**
	 * Assigned only in the progress branch and null until that reply arrives.
	 */
	private TaskProgress statueProgress;

	/**
	 * 初始化当前的任务信息流面板
	 */
	private void initCurentStatue() {
		// No data means no panels, so new_task_progress has nothing to index.
		if (this.response == null || this.response.getData() == null) {
			return;
		}
		// Null items and flow types other than 2 to 5 add no panel, so the submit tag goes to the
		// last item that builds one.
		int last = this.response.getData().size() - 1;
		// For example, types [3, 4, 2, 1] give size 4, so last starts at 3. Type 1 is skipped and
		// last stops at 2, so the photo step gets the submit button. The loop never goes below
		// index 0.
		while (last > 0 && (this.response.getData().get(last) == null
				|| this.response.getData().get(last).getFlow_type() < 2 || this.response.getData().get(last).getFlow_type() > 5)) {
			last--;
		}
		// The loop index i counts raw items, including null ones, which keeps it comparable with
		// last.
		for (int i = 0; i < this.response.getData().size(); i++) {
			// 根据流程的flow_type分别生成任务信息流的view
			GetMissionFlowResponse.GetMissionFlowResponseBean itemBean = this.response.getData().get(i);
			if (itemBean != null) {
				// setCurrentTaskProgress runs after each new panel, so each panel appears hidden
				// unless its index equals new_task_progress.
				initItemByFlowType(itemBean, i == last);
				// 根据状态显示相应的任务信息流的view
				setCurrentTaskProgress();
			}
		}

	}

	/**
	 * Only the panel at new_task_progress is shown. If that index reaches procedureList.size(),
	 * every panel is hidden.
	 */
	private void setCurrentTaskProgress() {
		for (int i = 0; i < procedureList.size(); i++) {
			if (i == new_task_progress) {
				procedureList.get(i).setVisibility(View.VISIBLE);
			} else {
				procedureList.get(i).setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 根据任务类型初始化不同的view
	 * 
	 * @param itemBean
	 * @param lastElement
	 */
	private void initItemByFlowType(final GetMissionFlowResponse.GetMissionFlowResponseBean itemBean,
			boolean lastElement) {
		// Each call gets its own list. Only the choice steps use it, clearing and refilling it on
		// every tap.
		final List<String> data = new ArrayList<String>();
		switch (itemBean.getFlow_type()) {
		case 2: // 上传图片
			LinearLayout rootViewUpLoad = (LinearLayout) mInflater.inflate(R.layout.acitivty_task_detail_new_upload,
					null);
			final Button upLoad_next = (Button) rootViewUpLoad.findViewById(R.id.upLoad_next);
			TextView imgQuestion = (TextView) rootViewUpLoad.findViewById(R.id.question);
			// Photo and text steps read flow_content with no null check, unlike the choice steps.
			imgQuestion.setText(itemBean.getFlow_content().getP_question());
			// Each photo panel has its own grid; list and adapter name the one whose plus was tapped
			// last. The grid starts with a single plus image scaled to gv_item_width x gv_item_height dip.
			gridView = (GridView) rootViewUpLoad.findViewById(R.id.gridView);
			// A new list per photo panel. Its first and only element at first is the plus image,
			// which GvAdapter takes as its plus marker.
			list = new ArrayList<Bitmap>();
			list.add(ImageUtil.zoomBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.publish_pic_n),
					DensityUtil.dip2px(this, gv_item_width), DensityUtil.dip2px(this, gv_item_height)));
			adapter = new GvAdapter(list, this);
			gridView.setAdapter(adapter);
			// Captured so this button checks its own grid's uploads even after the adapter field
			// moves to another photo panel.
			final GvAdapter stepAdapter = adapter;
			upLoad_next.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Photo answers are not added to dataList. They travel as picture URLs in
					// upLoadMisson, so this step requires at least one finished upload of its own.
					if (stepAdapter.urls.size() <= 0) {
						ToastUtil.showToast(TaskDetailNew.this, getString(R.string.message_not_full));

					} else {
						// A tag is set only on the last step, so any non-null tag means submit.
						if (upLoad_next.getTag() != null) {
							upLoadMisson();
						} else {
							// Advancing shows the next panel and hides this one.
							new_task_progress = new_task_progress + 1;
							setCurrentTaskProgress();
						}
					}
				}
			});
			// Relabelled and tagged only when initCurentStatue chose this item as the last
			// panel-building one.
			if (lastElement) {
				upLoad_next.setText(R.string.regist_compl_user_info_submit);
				upLoad_next.setTag(1); // 该步骤为最后一步
			}
			procedureList.add(rootViewUpLoad); // 创建一个list集合用来保存各个子面板
			all_procedure_ll.addView(rootViewUpLoad);
			break;
		case 3: // 输入文字
			LinearLayout rootViewTextInput = (LinearLayout) mInflater.inflate(
					R.layout.acitivty_task_detail_new_text_input, null);
			TextView inputQuestion = (TextView) rootViewTextInput.findViewById(R.id.question);
			inputQuestion.setText(itemBean.getFlow_content().getP_question());
			final EditText edit_content = (EditText) rootViewTextInput.findViewById(R.id.edit_content);
			final Button edit_next = (Button) rootViewTextInput.findViewById(R.id.edit_next);
			// One answer per step: a submit tapped again after a failure replaces it.
			final UpLoadContentBean inputBean = new UpLoadContentBean();
			// The flow id ties the typed answer to its step in the submission.
			inputBean.setFlow_id(itemBean.getFlow_id());
			edit_next.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Whitespace-only input such as "  " is refused with a toast. The stored
					// answer, however, is the untrimmed text.
					String content = edit_content.getText().toString().trim();
					if (TextUtils.isEmpty(content)) {
						ToastUtil.showToast(getBaseContext(), "请输入内容");
					} else {
						// The answer is one string wrapped in a one-element list.
						inputBean.setFlow_feedback(Arrays.asList(edit_content.getText().toString()));
						dataList.remove(inputBean);
						dataList.add(inputBean);
						if (edit_next.getTag() != null) {
							upLoadMisson();
						} else {
							new_task_progress = new_task_progress + 1;
							setCurrentTaskProgress();
						}
					}
				}
			});
			if (lastElement) {
				edit_next.setText(R.string.regist_compl_user_info_submit);
				edit_next.setTag(1); // 该步骤为最后一步
			}
			procedureList.add(rootViewTextInput); // 创建一个list集合用来保存各个子面板
			all_procedure_ll.addView(rootViewTextInput);
			break;
		case 4: // 单选
			LinearLayout rootViewSigleSelection = (LinearLayout) mInflater.inflate(
					R.layout.acitivty_task_detail_sigle_selection, null);
			// Each option becomes a RadioButton in this group, in server order, so a child's
			// position gives the option number.
			final RadioGroup single_group = (RadioGroup) rootViewSigleSelection.findViewById(R.id.selectionGroup);
			TextView sigleQuestion = (TextView) rootViewSigleSelection.findViewById(R.id.question);
			final Button sigle_next = (Button) rootViewSigleSelection.findViewById(R.id.sigle_next);
			final UpLoadContentBean singleSelectionBean = new UpLoadContentBean();
			singleSelectionBean.setFlow_id(itemBean.getFlow_id());
			if (itemBean.getFlow_content() != null) {// 非空判断
				sigleQuestion.setText(itemBean.getFlow_content().getP_question());
				for (int i = 0; i < itemBean.getFlow_content().getOption().size(); i++) {
					RadioButton itemRadio = new RadioButton(this);
					itemRadio.setTextColor(Color.BLACK);
					itemRadio.setText(itemBean.getFlow_content().getOption().get(i).getOption_content());
					single_group.addView(itemRadio);
				}
			}
			sigle_next.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Cleared first so an earlier tap's choice doesn't remain. For example,
					// checking the third button stores "3", since positions are 1-based. With
					// nothing checked, setFlow_feedback is not called, yet the bean is still
					// stored and the step advances.
					data.clear();
					for (int i = 0; i < single_group.getChildCount(); i++) {
						RadioButton radio = (RadioButton) single_group.getChildAt(i);
						if (radio.isChecked()) {
							data.add(String.valueOf(i + 1));
							singleSelectionBean.setFlow_feedback(data);
						}
					}
					// Removing before adding keeps one entry per step across repeated taps.
					dataList.remove(singleSelectionBean);
					dataList.add(singleSelectionBean);
					if (sigle_next.getTag() != null) {
						upLoadMisson();
					} else {
						new_task_progress = new_task_progress + 1;
						setCurrentTaskProgress();
					}

				}
			});
			if (lastElement) {
				sigle_next.setText(R.string.regist_compl_user_info_submit);
				sigle_next.setTag(1); // 该步骤为最后一步
			}
			procedureList.add(rootViewSigleSelection); // 创建一个list集合用来保存各个子面板
			all_procedure_ll.addView(rootViewSigleSelection);
			break;
		case 5: // 多选
			LinearLayout rootViewMultiSelection = (LinearLayout) mInflater.inflate(
					R.layout.acitivty_task_detail_multi_selection, null);
			TextView mutliQuestion = (TextView) rootViewMultiSelection.findViewById(R.id.question);
			final LinearLayout multi_selection_ll = (LinearLayout) rootViewMultiSelection
					.findViewById(R.id.multi_selection_ll);
			final Button multi_next = (Button) rootViewMultiSelection.findViewById(R.id.multi_next);
			final UpLoadContentBean multiSelectionBean = new UpLoadContentBean();
			multiSelectionBean.setFlow_id(itemBean.getFlow_id());
			if (itemBean.getFlow_content() != null) {// 非空判断
				mutliQuestion.setText(itemBean.getFlow_content().getP_question());
				// Check boxes are added in server order, so a box's position in multi_selection_ll
				// gives its option number.
				for (int i = 0; i < itemBean.getFlow_content().getOption().size(); i++) {
					CheckBox itemRadio = new CheckBox(this);
					itemRadio.setTextColor(Color.BLACK);
					itemRadio.setText(itemBean.getFlow_content().getOption().get(i).getOption_content());
					multi_selection_ll.addView(itemRadio);
				}
			}

			multi_next.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Every checked box adds its 1-based position. For example, checking the first
					// and third gives ["1", "3"]. Unlike the single choice, the feedback is set
					// even when the list is empty.
					data.clear();
					for (int i = 0; i < multi_selection_ll.getChildCount(); i++) {
						CheckBox radio = (CheckBox) multi_selection_ll.getChildAt(i);
						if (radio.isChecked()) {
							data.add(String.valueOf(i + 1));
						}
					}
					multiSelectionBean.setFlow_feedback(data);
					dataList.remove(multiSelectionBean);
					dataList.add(multiSelectionBean);
					if (multi_next.getTag() != null) {
						upLoadMisson();
					} else {
						new_task_progress = new_task_progress + 1;
						setCurrentTaskProgress();
					}

				}
			});

			if (lastElement) {
				multi_next.setText(R.string.regist_compl_user_info_submit);
				multi_next.setTag(1); // 该步骤为最后一步
			}
			procedureList.add(rootViewMultiSelection); // 创建一个list集合用来保存各个子面板
			all_procedure_ll.addView(rootViewMultiSelection);
			break;
		default:
			break;
		}
	}

	/**
	 * 画出被选中的动画状态
	 * 
	 * @param taskProgress
	 */
	private void showStep(TaskProgress taskProgress) {
		// All four circles are reset, then every stage up to the given one is filled. For example,
		// Progress fills the start and progress circles.
		startView.setImageResource(R.drawable.step_circle_undo);
		progressView.setImageResource(R.drawable.step_circle_undo);
		inAuditingView.setImageResource(R.drawable.step_circle_undo);
		bonusView.setImageResource(R.drawable.step_circle_undo);
		switch (taskProgress) {
		case START:
			startView.setImageResource(R.drawable.step_circle_do);
			break;
		case Progress:
			startView.setImageResource(R.drawable.step_circle_do);
			progressView.setImageResource(R.drawable.step_circle_do);
			break;
		case IN_AUDITING:
			startView.setImageResource(R.drawable.step_circle_do);
			progressView.setImageResource(R.drawable.step_circle_do);
			inAuditingView.setImageResource(R.drawable.step_circle_do);
			break;
		case Bonus: // 领取红包
			startView.setImageResource(R.drawable.step_circle_do);
			progressView.setImageResource(R.drawable.step_circle_do);
			inAuditingView.setImageResource(R.drawable.step_circle_do);
			bonusView.setImageResource(R.drawable.step_circle_do);
			break;
		}
	}

	/**
	 * 根据任务详情初始化界面
	 * 
	 * @param data
	 */
	private void initViewByData(TaskDetailEntity data) {
		// With null data nothing is drawn, but the progress request below still goes out.
		if (data != null) {
			progTaskProgresses = TaskModule.getTaskStepList(data.getMission_type());
			curTaskProgress = TaskModule.getTaskProgressInTaskDetailPage(data);
			// A proc string that contains "data" and has a parsed missionPro becomes a list of
			// item views. Any other proc string is shown as HTML with clickable links.
			if (data.getMission_proc().contains("data") && data.getMissionPro() != null) {
				procedure_ll.setVisibility(View.VISIBLE);
				taskDescTextView.setVisibility(View.GONE);
				addProItem(data.getMissionPro().getList());
			} else {
				procedure_ll.setVisibility(View.GONE);
				taskDescTextView.setVisibility(View.VISIBLE);
				taskDescTextView.setText(Html.fromHtml(data.getMission_proc()));
				taskDescTextView.setMovementMethod(LinkMovementMethod.getInstance());
			}
			if (TextUtils.isEmpty(data.getMission_abstract())) {
				mission_des.setVisibility(View.GONE);
			} else {
				mission_des.setVisibility(View.VISIBLE);
				mission_des.setText(data.getMission_abstract());
			}
		}
		// Always reached after a successful detail reply, so the stage is fetched even without
		// detail data.
		getTaskProgress();

	}

	/**
	 * Adds one view per non-null item to procedure_ll. An item's image is loaded only when its URL
	 * is non-empty.
	 */
	private void addProItem(final List<MissionProcBean.MissionProcDetailBean> list) {
		displayImageOptions = UserUtil.getDisplayOptions(R.drawable.icon);
		for (final MissionProcBean.MissionProcDetailBean itemBean : list) {
			if (itemBean != null) {
				View rootView = mInflater.inflate(R.layout.activity_task_detail_item, null);
				TextView task_desc = (TextView) rootView.findViewById(R.id.task_desc);
				ImageView task_img = (ImageView) rootView.findViewById(R.id.task_img);
				task_desc.setText(Html.fromHtml(itemBean.getP_desc()));
				task_desc.setMovementMethod(LinkMovementMethod.getInstance());
				if (!TextUtils.isEmpty(itemBean.getP_img())) {
					task_img.setVisibility(View.VISIBLE);
					mLoader.displayImage(itemBean.getP_img(), task_img, displayImageOptions);
					task_img.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Tapping the small picture opens the same URL full size.
							PhotoScanActivity.goPhotoScan(TaskDetailNew.this, itemBean.getP_img());
						}
					});
				} else {
					task_img.setVisibility(View.GONE);
				}
				procedure_ll.addView(rootView);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// No view registers this activity as its listener here, and every button gets its own
		// listener instead.
		switch (v.getId()) {

			default:
				break;
		}
	}

	/**
	 * 上传任务信息流
	 */
	public void upLoadMisson() {
		UpLoadMissonRequest request = new UpLoadMissonRequest(this);
		request.setMissionID(missonId);
		request.setOperID(operID);
		// Only the first four URLs are copied, in upload order. For example, two URLs fill pic1url
		// and pic2url, while pic3url and pic4url keep their earlier values, which are null at
		// first.
		for (int i = 0; i < picUrlList.size(); i++) {
			if (i == 0) {
				pic1url = picUrlList.get(i);
			} else if (i == 1) {
				pic2url = picUrlList.get(i);
			} else if (i == 2) {
				pic3url = picUrlList.get(i);
			} else if (i == 3) {
				pic4url = picUrlList.get(i);
			}
		}
		request.setPic1url(pic1url);
		request.setPic2url(pic2url);
		request.setPic3url(pic3url);
		request.setPic4url(pic4url);
		// Text and choice answers go in the content list, while photo steps are represented only
		// by the picture URLs.
		request.setUploadContent(dataList);
		// The panels switch to the waiting state in the success branch of
		// onMessageSucessCalledBack. On a failure they stay, so the last step can be submitted again.
		UserModule.post(this, this, request, BaseResponse.class, UpLoadMissonRequest.class);
	}

	/**
	 * The grid of the most recently built photo panel.
	 */
	private GridView gridView;
	private GvAdapter adapter;
	private String mImagePath;

	/**
	 * Message codes for the handler below. ADDPHOTO comes from a plus tap and REFRESHLIST from a
	 * finished upload.
	 */
	public static final int ADDPHOTO = 100;
	public static final int REFRESHLIST = 101;
	/**
	 * The handler is created as the activity is built on the main thread, so both messages are
	 * handled there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case ADDPHOTO:
					showImagePopUpWindow();
					break;
				case REFRESHLIST:
					// 当有拍照的图片加入，把加号从集合中去除
					if (list.size() == 5) {
						list.remove(list.size() - 1);
					}
					adapter.notifyDataSetChanged();
					break;
			}
		};
	};

	/**
	 * Filled from picUrlList in upLoadMisson and sent with the submission.
	 */
	private String pic1url;
	private String pic2url;
	private String pic3url;
	private String pic4url;
	/**
	 * The last photo taken or picked. uploadPhoto scales it to thumbnail size.
	 */
	private Bitmap addBitmap = null;
	/**
	 * The file written from the photo at full decoded size. This file, not the thumbnail, is what
	 * gets uploaded.
	 */
	private String filePath;
	/**
	 * URLs of successful uploads from every photo panel, in the order they finished.
	 */
	private List<String> picUrlList = new ArrayList<String>();
	protected ImageLoader mLoader = ImageLoader.getInstance();

	/**
	 * One adapter per photo panel. Its list keeps the thumbnails in front and the plus image last.
	 */
	class GvAdapter extends BaseAdapter {

		private ArrayList<Bitmap> list;
		private Context context;
		private LayoutInflater inflater;
		private List<String> urls = new ArrayList<String>(); // 本步骤上传成功的图片地址
		private Bitmap plus; // 加号图片

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Bitmap getItem(int position) {
			// Returns null for an empty list rather than throwing.
			return list.size() == 0 ? null : list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public GvAdapter(ArrayList<Bitmap> list, Context context) {
			super();
			this.list = list;
			// The list must be non-empty when built, and its last element is taken as the plus
			// marker.
			plus = list.get(list.size() - 1);
			this.context = context;
			inflater = LayoutInflater.from(this.context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh item view is inflated for every position, so no recycled view carries an old
			// image or listener.
			View view = inflater.inflate(R.layout.publish_item_img, null);
			ImageView iv = (ImageView) view.findViewById(R.id.gv_item);
			iv.setImageBitmap(getItem(position));
			iv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only the last cell opens the picker, while it holds the plus image with fewer
					// than four photos before it. It names this grid as the one the photo joins.
					if (position == getCount() - 1 && position < 4 && getItem(position) == plus) {
						// Points the shared fields at this grid, so the photo picked next lands in
						// the right panel.
						TaskDetailNew.this.list = list;
						adapter = GvAdapter.this;
						handler.sendEmptyMessage(ADDPHOTO);
					}
				}
			});
			return view;
		}
	}

	/**
	 * 上传照片
	 */
	public void uploadPhoto() {
		// Scaling here affects only the grid thumbnail, because the caller has already saved the
		// file.
		addBitmap = ImageUtil.zoomBitmap(addBitmap, DensityUtil.dip2px(this, gv_item_width),
				DensityUtil.dip2px(this, gv_item_height));
		// This modifies the same list object the grid adapter holds, so the thumbnail shows before
		// the upload finishes. Its URL joins picUrlList and the step's urls only on success, and a
		// failed upload takes the thumbnail out again.
		list.add(list.size() - 1, addBitmap);// 将拍摄的图片存入集合
		// Captured so the callbacks update the grid and photo that started this upload even if the
		// shared fields change meanwhile.
		final GvAdapter stepAdapter = adapter;
		final Bitmap photo = addBitmap;
		UploadManager uploadManager = new UploadManager(this);
		Map<String, String> params = new HashMap<String, String>();
		// Form fields sent with the image: the controller and action names, the mission id and the
		// user's ticket from UserUtil.
		params.put("c", "mission");
		params.put("a", "uploadMissionImg");
		params.put("missionID", missonId);
		params.put("_t", UserUtil.getTicket(this));

		// The result listener is attached only when a file path exists, but the upload task below
		// is created either way.
		if (!TextUtils.isEmpty(filePath)) {
			uploadManager.setUpListener(new UploadManager.UploadManagerListener() {

				@Override
				public void onFinishUpload(UploadTask task) {
					Gson gson = new Gson();
					// The upload's result text is parsed with Gson, and the image URL comes from
					// its data part.
					UploadPhotoResponse response = gson.fromJson(task.getResult(), UploadPhotoResponse.class);
					D.d("response--->" + response.toString());
					String imgUrl = response.getData().getImgurl();
					picUrlList.add(imgUrl);
					// Adding to the step's own urls is what lets that panel's next button pass its
					// check.
					stepAdapter.urls.add(imgUrl);
					handler.sendEmptyMessage(REFRESHLIST);
				}

				@Override
				public void onErrorUpload(UploadTask task, Throwable error) {
					ToastUtil.showToast(TaskDetailNew.this, R.string.photo_upload_fail);
					// Removes the very bitmap object inserted above, so the grid drops the failed
					// thumbnail.
					stepAdapter.list.remove(photo);
					stepAdapter.notifyDataSetChanged();
				}
			});
		}

		// Uploads go to the API host with the form fields built above.
		uploadManager.newUploadTask(filePath, ApiUrlConstant.Host_Url, params);
	}

	/**
	 * Kept so the panel buttons can dismiss the sheet that holds them.
	 */
	private ActionSheet mShow;

	public void showImagePopUpWindow() {

		// Passing this as listener makes ActionSheet call onSetPanelListener, which wires the
		// three buttons.
		mShow = ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelableOnTouchOutside(true)
				.setPanelLayout(R.layout.item_popupwindow_photo).setListener(this).show();

	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
	}

	@Override
	public void onSetPanelListener(LinearLayout panel) {
		// button1 opens the camera (request 1111), button2 the gallery (request 1110) and button3
		// just closes the sheet. onActivityResult matches those two codes.
		Button button1 = (Button) panel.findViewById(R.id.button1);
		Button button2 = (Button) panel.findViewById(R.id.button2);
		Button button3 = (Button) panel.findViewById(R.id.button3);
		button1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, 1111);
				mShow.dismiss();
			}
		});
		button2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(picture, 1110);
				mShow.dismiss();
			}
		});
		button3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mShow.dismiss();
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and results without an intent are ignored, so nothing is added to the
		// grid.
		if (resultCode == RESULT_OK) {
			if (data == null) {
				return;
			}
			if (requestCode == 1110) {
				if (data != null) {
					String path = null;
					// 得到图片的全路径
					Uri uri = data.getData();
					String[] proj = { MediaStore.Images.Media.DATA };
					// The last row's DATA column wins, and a gallery item whose path resolves
					// empty is ignored.
					Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					while (cursor.moveToNext()) {
						path = cursor.getString(column_index);
					}
					cursor.close();
					// 处理图片
					if (!TextUtils.isEmpty(path)) {
						// Large photos get the smaller 130x200 target, and photos under 2000 px on
						// both sides get 300x500.
						int targetW = 130;
						int targetH = 200;
						// Get the dimensions of the bitmap
						BitmapFactory.Options bmOptions = new BitmapFactory.Options();
						bmOptions.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(path, bmOptions);
						int photoW = bmOptions.outWidth;
						int photoH = bmOptions.outHeight;
						if (photoH < 2000 && photoW < 2000) {
							targetW = 300;
							targetH = 500;
						}
						// Determine how much to scale down the image
						int scaleFactor = 1;
						if ((targetW > 0) || (targetH > 0)) {
							// Portrait photos divide by the targets as given, while landscape
							// photos swap them. For example, a 1200x1600 photo gives min(1200/300,
							// 1600/500) = min(4, 3) = 3. A 3000x4000 photo gives min(3000/130,
							// 4000/200) = min(23, 20) = 20.
							if (photoW < photoH) {
								scaleFactor = Math.min(photoW / targetW, photoH / targetH);
							} else {
								scaleFactor = Math.min(photoW / targetH, photoH / targetW);
							}
						}
						// The second decode reads pixels at the chosen sample size, now that the
						// bounds are known.
						bmOptions.inJustDecodeBounds = false;
						bmOptions.inSampleSize = scaleFactor;
						bmOptions.inPurgeable = true;
						addBitmap = BitmapFactory.decodeFile(path, bmOptions);
						// The file is written before uploadPhoto shrinks addBitmap, so the
						// uploaded image is the decoded one.
						filePath = BitmapUtil.saveBitMap2File(addBitmap, 0);
						uploadPhoto();
					}

				}

			} else if (requestCode == 1111) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					// The camera was started without an output file, so its image arrives as a
					// bitmap in the "data" extra.
					addBitmap = (Bitmap) bundle.get("data"); // 获取相机返回的数据，并转换为Bitmap图片格式
					if (addBitmap != null) {
						// The bitmap must be saved to a file because the upload manager sends a
						// file path.
						filePath = BitmapUtil.saveBitMap2File(addBitmap, 0);
						uploadPhoto();
					}
				}
			}
		}
	}
}
