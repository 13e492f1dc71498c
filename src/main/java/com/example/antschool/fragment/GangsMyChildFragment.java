/*
 * Shows the current user's own gang inside a parent GangsFragment. A status code stored in
 * preferences decides whether the page is a gang recommendation list or the joined-gang page.
 * onCreateView reads the status, inflates the matching layout and messages the parent's handler,
 * and onViewCreated and onStart bind the views. Each gang-info request is answered in
 * onMessageSucessCalledBack, which keeps the response in entity and fills either the list or the
 * gang header, news and messages. A level-5 user can replace the head photo or background: a click
 * sets TAG, the action sheet starts the camera or gallery, and setBackAndImage scales, saves and
 * uploads the image before mHandler shows the returned URL.
 */
package com.example.antschool.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.antschool.activity.GangCreateActivity;
import com.example.antschool.activity.GangLeaveMessageActivity;
import com.example.antschool.activity.GangManageActivity;
import com.example.antschool.activity.GangMemberActivity;
import com.example.antschool.activity.GangTaskActivity;
import com.example.antschool.adapter.GangPagerAdapter;
import com.example.antschool.adapter.GangRecommendAdapter;
import com.example.antschool.bean.request.GangMyRequest;
import com.example.antschool.bean.response.GangHasReadMessageResponse;
import com.example.antschool.bean.response.GangMyResponse;
import com.example.antschool.bean.response.UploadPhotoResponse;
import com.example.antschool.bean.response.entity.GangMyResponseEntity;
import com.example.antschool.bean.response.entity.GroupAnnouncement;
import com.example.antschool.bean.response.entity.GroupInfo;
import com.example.antschool.bean.response.entity.GroupMessage;
import com.example.antschool.bean.response.entity.GroupNewslist;
import com.example.antschool.bean.response.entity.UserInfo;
import com.example.antschool.constant.ApiUrlConstant;
import com.example.antschool.module.GangModule;
import com.example.antschool.module.UserModule;
import com.example.antschool.share.MyShareSDK;
import com.example.antschool.util.BitmapUtil;
import com.example.antschool.util.D;
import com.example.antschool.util.IntentUtil;
import com.example.antschool.util.StringUtil;
import com.example.antschool.util.UserUtil;
import com.example.antschool.util.upload.UploadManager;
import com.example.antschool.util.upload.UploadTask;
import com.example.antschool.view.ActionSheet;
import com.example.antschool.view.AutoScrollTextView;
import com.example.antschool.view.CircleImageView;
import com.example.antschool.view.GangExitDialog;
import com.example.antschool.view.RecruitDialog;
import com.example.xingandroid.customview.HomeViewPager;
import com.example.xingandroid.customview.PullListView;
import com.example.xingandroid.fragment.BaseFragment;
import com.example.xingandroid.util.PreferencesUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rwjh.gui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GangsMyChildFragment extends BaseFragment implements
		View.OnClickListener, ActionSheet.ActionSheetListener {
	/**
	 * Request code for the leave-message screen; when setBackAndImage receives it with non-null
	 * data, it requests the gang info again so new messages appear.
	 */
	protected static final int LEAVE_MSG_REQUEST = 100;
	private Button mCreateGang;
	private RelativeLayout mMemberByHost, mTaskByHost, mRecruitByHost,
			mManageByHost, mMemberByMember, mTaskByMember, mRecruitByMember,
			mExitByMember;
	private LayoutInflater mInfaInflater;
	private ImageView mPhoto, backImg;
	private TextView mGangName, mGangHostName, mGangMemberCount, mIntroduce,
			mTreasure_count, mTv_memeber_num;
	private TextView mGangNews, mGangMessage;
	private HomeViewPager mViewPager;
	private View mGangModleHost, mGangModleMember;
	private RecruitDialog mRecruitDialog;
	private GangExitDialog mExitDialog;
	private View has_NoGroupView;
	private View has_GroupView;
	private PullListView mListViewNoGroup;
	private LinearLayout news_ll;
	private LinearLayout msg_ll;
	private LinearLayout announce_ll;
	private LinearLayout liuyan_ll;
	private UserModule userModule;
	private ActionSheet show;

	/**
	 * Status code read from the SHARE_KEY_GANG_GROUP_STATU preference; it picks the layout in
	 * onCreateView and what the success callback renders, and is reread in onStart and refresh.
	 */
	private int mMyGroupStatu;
	/**
	 * Last gang response data; it stays null until the first successful request, which keeps the
	 * photo and background clicks inactive until then.
	 */
	private GangMyResponseEntity entity;
	protected DisplayImageOptions displayImageOptions;
	private AutoScrollTextView mGangAnnounce;
	private ImageView mGangAnnounce_control;
	/**
	 * Group id taken from user_info in the last joined-gang response; it stays 0 until such a
	 * response arrives and is passed to GangManageActivity.
	 */
	private int mGangId;

	/**
	 * Returns the last status read, which can differ from the stored preference until onStart or
	 * refresh reads it again.
	 */
	public int getmMyGroupStatu() {
		return mMyGroupStatu;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		userModule = new UserModule(this);
		// Yields -1 when the key has never been saved, which falls outside every case below.
		mMyGroupStatu = PreferencesUtils.getInt(getActivity(), "SHARE_KEY_GANG_GROUP_STATU", -1);
		
		//DisplayImageOptions实例设置标记,只用设置一次
		displayImageOptions = new DisplayImageOptions.Builder()
		.showImageOnFail(R.drawable.mine_bg).showImageForEmptyUri(R.drawable.mine_bg)
		.showImageOnLoading(R.drawable.mine_bg).showImageOnFail(R.drawable.mine_bg)
		.cacheInMemory().cacheOnDisc()
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		// Both dialogs are built here because onStart dismisses them without a null check, so they
		// must exist before the first start.
		mRecruitDialog = new RecruitDialog(getActivity(), R.style.RecruitDialog);
		mExitDialog = new GangExitDialog(getActivity(), R.style.RecruitDialog);
		
		View view = null;
		Log.d("AAA", "onCreateView中的mMyGroupStatu==" + mMyGroupStatu);

		// Status codes as labelled: 1 not joined, 5 applying, 7 join failed, 3 joined; 9 (a created
		// gang just approved) is shown as joined. Any other value, including the -1 default,
		// returns a null view, so no layout is shown and onViewCreated does not run. Message 0 asks
		// the parent to show the recommendation page; message 1 is sent in every other case.
		switch (mMyGroupStatu) {
		case 1:// 未入帮
		case 5:// 申请中
		case 7:// 入帮失败
			// 显示帮派推荐页面
			((GangsFragment) getParentFragment()).getHandler().sendEmptyMessage(GangsFragment.GANGSCANCREAT);
			// attachToRoot is false because the returned view is attached to the container by the
			// fragment manager.
			has_NoGroupView = inflater.inflate(R.layout.fragment_gang_my_no_group,container, false);
			view = has_NoGroupView;
			break;
		case 3:// 已入帮
		case 9:
			((GangsFragment) getParentFragment()).getHandler().sendEmptyMessage(GangsFragment.GANGSCANNOTCREAT);
			has_GroupView = inflater.inflate(R.layout.fragment_gang_my_has_group, container, false);
			view = has_GroupView;
			break;
		}
		return view;
	}

	/**
	 * Statuses 1 and 3 only bind views; 7 and 9 also mark messages read and request gang info; 5
	 * only shows the checking marker.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Log.d("AAA", "onViewCreated中的mMyGroupStatu==" + mMyGroupStatu);
		// Statuses 5 and 7 use the no-group layout, so the checking and fail ids must exist there.
		switch (mMyGroupStatu) {
		case 1: {
			initViewWithNoGroup(view);
			Log.d("AAA", "初始化无帮派的UI");
			break;
		}
		case 3: {
			initViewWithHasGroup(view);
			Log.d("AAA", "初始化有帮派的UI");
			break;
		}
		case 7:
			// The view is non-null here because onViewCreated runs only when onCreateView returned
			// a layout.
			view.findViewById(R.id.fail).setVisibility(View.VISIBLE);
			sendHasReadReq();
			sendReq();
			break;
		case 9:
			sendHasReadReq();
			sendReq();
			initViewWithHasGroup(view);
			break;
		case 5: {
			view.findViewById(R.id.checking).setVisibility(View.VISIBLE);
			((GangsFragment) getParentFragment()).getHandler().sendEmptyMessage(GangsFragment.GANGSCANNOTCREAT);
			break;
		}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((GangsFragment) getParentFragment()).getHandler().sendEmptyMessage(GangsFragment.GANGSCANNOTCREAT);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The status is reread on every start so the success callback uses the stored value, but
		// the layout chosen in onCreateView is kept.
		mMyGroupStatu = PreferencesUtils.getInt(getActivity(),
				"SHARE_KEY_GANG_GROUP_STATU", -1);
		// For statuses 3 and 9 this binds the view a second time after onViewCreated. The role panel is
		// recomputed from the stored UserInfo on every start. A view built without the joined layout
		// is left as it is.
		if ((mMyGroupStatu == 3 || mMyGroupStatu == 9) && has_GroupView != null) {
			initViewWithHasGroup(has_GroupView);
		}
		// Gang info is requested on every start; the answer arrives in onMessageSucessCalledBack.
		sendReq();
		dismissRecruitDialog();
		mExitDialog.dismiss();
		// Started on every start and stopped in onDestroy.
		MyShareSDK.initShareSDK(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		dismissRecruitDialog();
	}

	/**
	 * 有帮派时进入的帮派主页面
	 * init for has group
	 */
	private void initViewWithHasGroup(View view) {
		mGangModleHost = view.findViewById(R.id.gang_module_host);
		mGangModleMember = view.findViewById(R.id.gang_module_member);
		Log.d("AAA", "initViewWithHasGroup");
		// 初始化视图,主要是区分帮主和帮众
		int roleLevel = 0;
		// If either caught exception is thrown, roleLevel stays 0, so neither panel is changed.
		try {
			roleLevel = PreferencesUtils.getObjectFromSp(getActivity(),UserInfo.class).getUser_group_level();
		} catch (java.lang.InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// mGangModleHost and mGangModleMember must be found before this branch, because both init
		// methods set their visibility.
		if (roleLevel == 5) {
			// hide opration by member && show opration by host
			initViewByHost(view);
		} else if (roleLevel == 2) {
			// hide oprration by host && show opration by msmber
			initViewByMember(view);
		}
		mPhoto = (ImageView) view.findViewById(R.id.headPhoto);
		backImg = (ImageView) view.findViewById(R.id.backImg);
		mGangName = (TextView) view.findViewById(R.id.group_name);
		mGangHostName = (TextView) view.findViewById(R.id.gang_lead_name);
		mGangMemberCount = (TextView) view.findViewById(R.id.gang_member_count);
		mTv_memeber_num = (TextView) view.findViewById(R.id.tv_memeber_num);
		mIntroduce = (TextView) view.findViewById(R.id.gang_slogan);
		mTreasure_count = (TextView) view.findViewById(R.id.gang_asset);
		mViewPager = (HomeViewPager) view.findViewById(R.id.viewpager);
		news_ll = (LinearLayout) view.findViewById(R.id.news_ll);
		msg_ll = (LinearLayout) view.findViewById(R.id.msg_ll);
		announce_ll = (LinearLayout) view.findViewById(R.id.announce_ll);
		mGangAnnounce = (AutoScrollTextView) view
				.findViewById(R.id.announce);
		mGangAnnounce_control = (ImageView) view
				.findViewById(R.id.announce_delete);
		liuyan_ll = (LinearLayout) view.findViewById(R.id.liuyan_ll);
		view.findViewById(R.id.liuyan).setOnClickListener(this);
		// Kept for inflating the news and message rows in initNewAndMsg.
		mInfaInflater = LayoutInflater.from(getActivity());
		mViewPager.setScanScroll(false);
		mGangNews = (TextView) view.findViewById(R.id.gang_news);
		mGangMessage = (TextView) view.findViewById(R.id.gang_message);
		mGangNews.setOnClickListener(this);
		mGangMessage.setOnClickListener(this);
		// The photo and background listeners are set for every role, but onClick acts only for
		// level 5.
		mPhoto.setOnClickListener(this);
		backImg.setOnClickListener(this);
		mGangAnnounce_control.setOnClickListener(this);
	}

	/**
	 * Leader panel: shows the host module, hides the member one, and routes the member, task,
	 * recruit and manage rows to onClick.
	 */
	private void initViewByHost(View view) {
		mGangModleHost.setVisibility(View.VISIBLE);
		mGangModleMember.setVisibility(View.GONE);
		mMemberByHost = (RelativeLayout) view.findViewById(R.id.member_by_host);
		mTaskByHost = (RelativeLayout) view.findViewById(R.id.task_by_host);
		mRecruitByHost = (RelativeLayout) view
				.findViewById(R.id.recruit_by_host);
		mManageByHost = (RelativeLayout) view.findViewById(R.id.manage_by_host);

		mMemberByHost.setOnClickListener(this);
		mTaskByHost.setOnClickListener(this);
		mRecruitByHost.setOnClickListener(this);
		mManageByHost.setOnClickListener(this);

	}

	/**
	 * Member panel: the reverse of initViewByHost, with an exit row in place of the manage row.
	 */
	private void initViewByMember(View view) {
		mGangModleHost.setVisibility(View.GONE);
		mGangModleMember.setVisibility(View.VISIBLE);
		mMemberByMember = (RelativeLayout) view
				.findViewById(R.id.member_by_member);
		mTaskByMember = (RelativeLayout) view.findViewById(R.id.task_by_member);
		mRecruitByMember = (RelativeLayout) view
				.findViewById(R.id.recruit_by_member);
		mExitByMember = (RelativeLayout) view.findViewById(R.id.exit_by_member);

		mRecruitByMember.setOnClickListener(this);
		mMemberByMember.setOnClickListener(this);
		mTaskByMember.setOnClickListener(this);
		mExitByMember.setOnClickListener(this);
	}

	/**
	 * 初始化帮派动态或者殿堂消息
	 * 
	 * @param entity
	 */
	private void initNewAndMsg(GangMyResponseEntity entity) {
		ArrayList<GroupMessage> messageList = (ArrayList<GroupMessage>) entity
				.getGroup_message();
		ArrayList<GroupNewslist> newsList = (ArrayList<GroupNewslist>) entity
				.getGroup_newslist();
		if (newsList != null) {
			// Clearing first keeps repeated responses, such as those sent on each onStart, from
			// stacking duplicate rows.
			news_ll.removeAllViews();
			View v;
			CircleImageView photo;
			TextView userName, userNews, time;
			for (GroupNewslist newsBean : newsList) {
				// Rows are inflated with no parent and added below with addView.
				v = mInfaInflater.inflate(
						R.layout.adapter_gang_news_or_message, null);
				photo = (CircleImageView) v.findViewById(R.id.photo);
				userName = (TextView) v.findViewById(R.id.user_name);
				userNews = (TextView) v.findViewById(R.id.user_news);
				time = (TextView) v.findViewById(R.id.time);
				mLoader.displayImage(newsBean.getIm_url(),photo,displayImageOptions);
				// With no nickname the row shows the user name through
				// getPhoneNumberHideMiddleString instead.
				if (TextUtils.isEmpty(newsBean.getNick_name())) {
					userName.setText(UserUtil.getPhoneNumberHideMiddleString(newsBean.getUser_name()));
				} else {
					userName.setText(newsBean.getNick_name());
				}
				// This runs once per news row with the same value; it needs group_info to be
				// non-null whenever the news list is non-null.
				mTv_memeber_num.setText(entity.getGroup_info().getMember_count()+"");
				// Only act_event 1 gets text, such as a bonus of 20 giving the task-complete text
				// with 20 coins; other events keep the freshly inflated layout's text.
				if(newsBean.getAct_event()==1){
					userNews.setText("完成任务,获得"+newsBean.getBonus()+"蚂蚁币");
				}
				time.setText(newsBean.getAct_time());
				news_ll.addView(v);
			}
		}
		if (messageList != null) {
			msg_ll.removeAllViews();
			View v;
			CircleImageView photo;
			TextView userName, userNews, time;
			for (GroupMessage msgBean : messageList) {
				v = mInfaInflater.inflate(
						R.layout.adapter_gang_news_or_message, null);
				photo = (CircleImageView) v.findViewById(R.id.photo);
				userName = (TextView) v.findViewById(R.id.user_name);
				userNews = (TextView) v.findViewById(R.id.user_news);
				time = (TextView) v.findViewById(R.id.time);
				mLoader.displayImage(msgBean.getIm_url(),photo,displayImageOptions);
				if (TextUtils.isEmpty(msgBean.getNick_name())) {
					userName.setText(UserUtil.getPhoneNumberHideMiddleString(msgBean.getUser_name()));
				} else {
					userName.setText(msgBean.getNick_name());
				}
				// Concatenating "" turns a null content into the text null rather than throwing.
				userNews.setText(msgBean.getContent() + "");
				time.setText(msgBean.getCreate_time());
				msg_ll.addView(v);
			}
		}
	}

	/**
	 * 未加入帮派的相关初始化
	 * 
	 * @param view
	 */
	private void initViewWithNoGroup(View view) {
		Log.d("AAA", "initViewWithNoGroup");
		mCreateGang = (Button) view.findViewById(R.id.create_gang);
		mListViewNoGroup = (PullListView) view.findViewById(R.id.listview);
		// 设置两帮派item的距离
		mListViewNoGroup.setDividerHeight(getResources()
				.getDimensionPixelOffset(R.dimen.dp_short_margin2));
		mCreateGang.setOnClickListener(this);
	}

	/**
	 * Builds a two-page pager. The first page gets the news and announcement lists, and the second
	 * gets the message list plus a page flag of GANG_MY.
	 */
	private void initFragment(GangMyResponseEntity entity) {
		List<Fragment> fragments = new ArrayList<Fragment>();

		GangNewsFragment newsFragment = new GangNewsFragment();
		Bundle bundle1 = new Bundle();
		ArrayList<GroupNewslist> newsList = (ArrayList<GroupNewslist>) entity
				.getGroup_newslist();
		ArrayList<GroupAnnouncement> announcementList = (ArrayList<GroupAnnouncement>) entity
				.getGroup_announcement();
		bundle1.putParcelableArrayList(
				"GANG_GROUP_MEMBER_NEWS_KEY", newsList);
		bundle1.putParcelableArrayList(
				"GANG_GROUP_ANNOUNMENT", announcementList);
		newsFragment.setArguments(bundle1);

		GangMessageFragment messageFragment = new GangMessageFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putString("PAGE_FLAG_KEY", "GANG_MY");
		ArrayList<GroupMessage> messageList = (ArrayList<GroupMessage>) entity.getGroup_message();
		bundle2.putParcelableArrayList("GANG_GROUP_MESSAGE", messageList);
		messageFragment.setArguments(bundle2);

		fragments.add(newsFragment);
		fragments.add(messageFragment);

		// The child fragment manager is used because the pages are nested inside this fragment.
		GangPagerAdapter adapterFramgnet = new GangPagerAdapter(getChildFragmentManager(),fragments);
		mViewPager.setAdapter(adapterFramgnet);
	}

	@Override
	public void onClick(View v) {
		// A fresh intent is built for every click, but only the branches that start an activity
		// use it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.announce_delete:
			// Nothing in this class shows the bar again, so it stays hidden until the view is
			// rebuilt.
			announce_ll.setVisibility(View.GONE);
			break;
		case R.id.gang_news:
			// 左按钮选择时
			selectGangNews();
			break;
		case R.id.gang_message:
			// 右按钮选择时
			selectGangMessage();
			break;
		case R.id.liuyan:
			// 留言
			startActivityForResult(new Intent(getActivity(),
					GangLeaveMessageActivity.class), LEAVE_MSG_REQUEST);
			break;
		case R.id.create_gang:
			// 创建帮派
			intent.setClass(getActivity(), GangCreateActivity.class);
			startActivity(intent);
			break;
		case R.id.backImg:
			// Only a level-5 user can change images, once the gang info has come. setTag records
			// which view the upload result goes to: 1 for the background, 0 for the head photo.
			if (entity != null && entity.getUser_info().getUser_group_level() == 5) {
				// 选择更改帮派背景
				showPopUpWindow();
				// The tag is set before any picture can come back; uploadPhoto reads it when the
				// upload finishes.
				setTag(UPDATE_BACKIMG);
			}
			break;
		case R.id.headPhoto:
			if (entity != null && entity.getUser_info().getUser_group_level() == 5) {
				// 选择更改帮派头像
				showPopUpWindow();
				setTag(UPDATE_PHOTO);
			}
			break;
		// The leader's and member's member rows fall through to the same activity.
		case R.id.member_by_host:
			// 帮派成员管理
		case R.id.member_by_member:
			// 帮派成员
			intent.setClass(getActivity(), GangMemberActivity.class);
			startActivity(intent);
			break;
		case R.id.task_by_host:
		case R.id.task_by_member:
			// 帮派任务
			intent.setClass(getActivity(), GangTaskActivity.class);
			startActivity(intent);
			break;
		case R.id.recruit_by_host:
		case R.id.recruit_by_member:
			// 帮派招募
			showRecruitDialog();
			break;
		case R.id.manage_by_host:
			// 帮派管理
			intent.putExtra("GANGID_KEY", mGangId);
			intent.setClass(getActivity(), GangManageActivity.class);
			startActivity(intent);
			break;
		case R.id.exit_by_member:
			// 退出帮派
			mExitDialog.show();
			break;
		}
	}

	/**
	 * The sheet is kept in show so that the panel buttons in onSetPanelListener can dismiss it.
	 */
	private void showPopUpWindow() {
		show = ActionSheet
				.createBuilder(getActivity(), getChildFragmentManager())
				.setCancelableOnTouchOutside(true).setPanelLayout(R.layout.item_popupwindow_photo).setListener(this).show();
	}

	/**
	 * 选择帮派动态
	 */
	private void selectGangNews() {
		mGangNews.setBackgroundResource(R.drawable.bg_gang_tab_left_select);
		mGangMessage
				.setBackgroundResource(R.drawable.bg_gang_tab_right_select_no);

		mGangNews.setTextColor(getResources().getColor(R.color.white));
		mGangMessage.setTextColor(getResources().getColor(R.color.theme_color));
		news_ll.setVisibility(View.VISIBLE);
		msg_ll.setVisibility(View.GONE);
		liuyan_ll.setVisibility(View.GONE);
	}

	/**
	 * 选择殿堂消息
	 */
	private void selectGangMessage() {
		mGangNews
				.setBackgroundResource(R.drawable.bg_gang_tab_left_select_no);
		mGangMessage.setBackgroundResource(R.drawable.bg_gang_tab_right_select);

		mGangNews.setTextColor(getResources().getColor(R.color.theme_color));
		mGangMessage.setTextColor(getResources().getColor(R.color.white));
		news_ll.setVisibility(View.GONE);
		msg_ll.setVisibility(View.VISIBLE);
		liuyan_ll.setVisibility(View.VISIBLE);
	}

	protected void sendReq() {
		// A new module is made per request; its result is delivered back to this fragment's
		// callback.
		GangModule module = new GangModule(this);
		module.getMyGangInfo(getActivity(), GangMyResponse.class);
	}

	@Override
	public void onMessageSucessCalledBack(String requestFlag, Object response) {
		super.onMessageSucessCalledBack(requestFlag, response);
		if (requestFlag.equals(GangMyRequest.class.getSimpleName()
				.toLowerCase())) {

			GangMyResponse resp = (GangMyResponse) response;
			entity = resp.getData();
			// Statuses other than 1, 3 and 9 store entity but render nothing from it, and so does a
			// status whose layout was not the one inflated.
			if (mMyGroupStatu == 1 && mListViewNoGroup != null) {// 未入帮
				// Captured as final so the item listener can index it when clicked.
				final List<GroupInfo> list = entity.getGroup_list();
				final GangRecommendAdapter adapter = new GangRecommendAdapter(
						getActivity());
				mListViewNoGroup.setAdapter(adapter);
				adapter.loadNextPage(list);
				mListViewNoGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					// List positions are offset by one: position 1 opens list.get(0), and position
					// 0 would index -1.
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// 点击item,启动帮派详情
						IntentUtil.startGangDetailActivity(getActivity(),list.get(position-1).getGroup_id());
					}
				});
			} else if ((mMyGroupStatu == 3 || mMyGroupStatu == 9) && has_GroupView != null) {
				// The login info is saved with the gang data before anything is rendered from it.
				UserUtil.saveLoginInfoWithGang(getActivity(), entity);
				showGangShortInfoWithHasGang(entity);
				// Requires user_info to be non-null in a joined-gang response.
				mGangId = entity.getUser_info().getGroup_id();
				// 显示动态或者消息
				initNewAndMsg(entity);
			}
		}
	}

	/**
	 * One shared loader instance serves the row photos and the header images.
	 */
	private ImageLoader mLoader = ImageLoader.getInstance();

	/**
	 * @param entity
	 */
	private void showGangShortInfoWithHasGang(GangMyResponseEntity entity) {
		if (entity != null) {
			GroupInfo info = entity.getGroup_info();
			if (info != null) {
				mLoader.displayImage(info.getIm_url(), mPhoto, displayImageOptions);
				mLoader.displayImage(info.getBackground_url(), backImg,displayImageOptions);
				mGangName.setText(info.getGroup_name());
				mGangHostName.setText(info.getLeader_nick_name());
				// A count of 12 is shown as 12人.
				mGangMemberCount.setText(String.valueOf(info.getMember_count())
						+ "人");
				mIntroduce.setText(info.getSlogan());
				if (entity.getGroup_announcement() != null
						&& !entity.getGroup_announcement().isEmpty()) {
					mGangAnnounce
							.setText(entity
									.getGroup_announcement().get(0)
									.getContent());
				}else{
					mGangAnnounce.setText("暂无最新公告...");
				}
				mTv_memeber_num.setText(info.getMember_count()+"");
				// The asset number is followed by the unit string, as in 300 plus dan_wei.
				mTreasure_count.setText(info.getAsset() + getString(R.string.dan_wei));
			}
		}

	}

	private void showRecruitDialog() {
		mRecruitDialog.show();
	}

	private void dismissRecruitDialog() {
		mRecruitDialog.dismiss();
	}

	/**
	 * Marks the gang messages as read; its response is not rendered by this fragment.
	 */
	private void sendHasReadReq() {
		GangModule module = new GangModule(this);
		module.HasReadMessage(getActivity(), GangHasReadMessageResponse.class);
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

	}

	/**
	 * Called by the ActionSheet with its panel: button1 starts the camera with code 1111, button2
	 * the gallery with 1110, and button3 only closes the sheet. Both requests go through the
	 * activity, so their results reach setBackAndImage only if passed to it.
	 */
	@Override
	public void onSetPanelListener(LinearLayout panel) {
		Button button1 = (Button) panel.findViewById(R.id.button1);
		Button button2 = (Button) panel.findViewById(R.id.button2);
		Button button3 = (Button) panel.findViewById(R.id.button3);
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Without an output URI the camera app returns a small bitmap under the data
				// extra, which the 1111 branch reads.
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				getActivity().startActivityForResult(intent, 1111);
				show.dismiss();
			}
		});
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent picture = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				getActivity().startActivityForResult(picture, 1110);
				show.dismiss();
			}
		});
		button3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				show.dismiss();
			}
		});
	}

	/**
	 * Both values are also used as the handler message's what, which selects the image view to
	 * update.
	 */
	private final int UPDATE_PHOTO = 0;
	private final int UPDATE_BACKIMG = 1;
	/**
	 * Holds the camera thumbnail; the gallery branch decodes into a local variable of the same
	 * name instead.
	 */
	private Bitmap bitmap = null;
	/**
	 * Path of the saved image for the next upload, overwritten by each successful pick.
	 */
	private String filePath;
	private Uri uri = null;

	/**
	 * Handles picture results. For any request code a null data intent is ignored. Gallery picks
	 * are decoded at a reduced size, camera picks use the thumbnail, and both are saved to a file
	 * and uploaded.
	 */
	public void setBackAndImage(int requestCode, int resultCode, Intent data) {
		Log.d("TAG", "setBackAndImage");
		if (data != null) {
			if (requestCode == 1110) {
				// 相册
				if (data != null) {
					Uri originalUri = data.getData();
					// Looks up the file path through the DATA column; if several rows come back,
					// the last one wins.
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = getActivity().getContentResolver().query(
							originalUri, proj, null, null, null);
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					String path = null;
					while (cursor.moveToNext()) {
						path = cursor.getString(column_index);
					}
					cursor.close();
					if (!TextUtils.isEmpty(path)) {
						// 需要限制像素大小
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
							// For a portrait 1080x1920 with target 300x500 this gives
							// min(1080/300, 1920/500) = min(3, 3) = 3; for a landscape 4000x3000
							// with target 130x200 the else branch gives min(4000/200, 3000/130) =
							// min(20, 23) = 20.
							if (photoW < photoH) {
								scaleFactor = Math.min(photoW / targetW, photoH
										/ targetH);
							} else {
								// Landscape images swap the targets, so the longer side is
								// compared against the larger target.
								scaleFactor = Math.min(photoW / targetH, photoH
										/ targetW);
							}
						}
						// Decode the image file into a Bitmap sized to fill
						// the
						// view
						bmOptions.inJustDecodeBounds = false;
						// Integer division can give 0 for small images, as 200x400 gives min(0,
						// 0); BitmapFactory treats any sample size below 1 as 1.
						bmOptions.inSampleSize = scaleFactor;
						bmOptions.inPurgeable = true;
						Bitmap bitmap = BitmapFactory
								.decodeFile(path, bmOptions);
						filePath = BitmapUtil.saveBitMap2File(bitmap, 0);
						uploadPhoto();
					}
				}
			} else if (requestCode == 1111) {
				// 相机
				Bundle extras = data.getExtras();
				if (extras != null) {
					// The thumbnail comes from the data extra that the camera returns when no
					// output URI is given.
					bitmap = (Bitmap) extras.get("data");
					if (bitmap != null) {
						filePath = BitmapUtil.saveBitMap2File(bitmap, 0);
						uploadPhoto();
					}
				}
			} else if (requestCode == LEAVE_MSG_REQUEST) {
				sendReq();
			}
		}
	}

	/**
	 * Uploads filePath with the group action picked by TAG and the user's ticket. An empty path
	 * sends nothing. The returned URL is posted to mHandler, and a failure is only logged, leaving
	 * the image as it was.
	 */
	private void uploadPhoto() {
		UploadManager uploadManager = new UploadManager(getActivity());
		Map<String, String> params = new HashMap<String, String>();
		// TAG picks the upload action (head photo or background) and the view that shows the
		// returned URL.
		params.put("c", "group");
		params.put("a", TAG == UPDATE_PHOTO ? "uploadGroupAvatar" : "uploadBackgroundImg");
		params.put("_t", UserUtil.getTicket(getActivity()));
		if (!TextUtils.isEmpty(filePath)) {
			uploadManager.setUpListener(new UploadManager.UploadManagerListener() {
				@Override
				public void onFinishUpload(UploadTask task) {
					Gson gson = new Gson();
					UploadPhotoResponse response = gson.fromJson(
							task.getResult(), UploadPhotoResponse.class);
					// Posting to mHandler runs the view update on the looper of the thread that
					// created this fragment.
					Message msg = mHandler.obtainMessage();
					msg.obj = response.getData().getImgurl();
					// TAG is read when the upload finishes, not when it starts.
					msg.what = TAG;
					mHandler.sendMessage(msg);
					D.d("response.getData().getImgurl()-->"
							+ response.getData().getImgurl());
				}

				@Override
				public void onErrorUpload(UploadTask task, Throwable error) {
					D.d("error-->" + error.getMessage());
				}
			});
			uploadManager.newUploadTask(filePath, ApiUrlConstant.Host_Url, params);
		}
	}

	/**
	 * Shows an uploaded image URL in the view chosen by what; a null or empty URL is ignored. The
	 * default loader options are used, not displayImageOptions.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			String url = (String) msg.obj;
			if (!StringUtil.isNullOrEmpty(url)) {
				switch (msg.what) {
				case UPDATE_PHOTO:
					ImageLoader.getInstance().displayImage(url, mPhoto);
					break;
				case UPDATE_BACKIMG:
					ImageLoader.getInstance().displayImage(url, backImg);
					break;
				default:
					break;
				}
			}
		}
	};

	@Override
	public void onDestroy() {
		// Stops the share SDK started in onStart before the base class tears down.
		MyShareSDK.stopShareSDK();
		super.onDestroy();
	}

	/**
	 * Defaults to 0, which is UPDATE_PHOTO, until a click sets it.
	 */
	private int TAG;
	protected void setTag(int tag) {
		TAG = tag;
	}

	/**
	 * Sends the gang-info request and then rereads the status; the callback uses whatever
	 * mMyGroupStatu holds when the response arrives.
	 */
	public void refresh() {
		sendReq();
		mMyGroupStatu = PreferencesUtils.getInt(getActivity(), "SHARE_KEY_GANG_GROUP_STATU", -1);
	}
}
