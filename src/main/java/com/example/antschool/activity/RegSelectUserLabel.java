/*
 * Lets a user pick up to seven tags from a paged list, submit them and, when reached from
 * registration, log in and open the main screen. Tags are fetched in onCreate by getTagInfo and
 * shown in the ViewPager by LabelSelectAdapter. Tapping a tag calls doItem, which records it in
 * labelViewList, mSelectedTags and cacheList, and MyTagAdapter draws mSelectedTags in the grid.
 * Every network result comes back through onMessageSucessCalledBack, keyed by the request class's
 * simple name. A submit success either finishes the screen (profile case) or starts login; login
 * triggers the gang-info request, and gang info saves the session and opens MainActivity.
 */
package com.example.antschool.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.example.antschool.adapter.LabelSelectAdapter;
import com.example.antschool.bean.request.DoSubmitTagsRequest;
import com.example.antschool.bean.request.GangMyRequest;
import com.example.antschool.bean.request.GetTagInfoRequest;
import com.example.antschool.bean.request.LoginRequest;
import com.example.antschool.bean.response.BaseResponse;
import com.example.antschool.bean.response.GangMyResponse;
import com.example.antschool.bean.response.GetTagInfoResponse;
import com.example.antschool.bean.response.LoginResponse;
import com.example.antschool.bean.response.entity.GangMyResponseEntity;
import com.example.antschool.module.GangModule;
import com.example.antschool.module.UserModule;
import com.example.antschool.util.AppUtil;
import com.example.antschool.util.PreferencesManager;
import com.example.antschool.util.UserUtil;
import com.example.antschool.view.CirclePageIndicator;
import com.example.antschool.view.TitleBar;
import com.example.xingandroid.activity.BaseActivity;
import com.example.xingandroid.util.ToastUtil;
import com.rwjh.gui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 注册完成用户信息中的选择标签界面
 */
public class RegSelectUserLabel extends BaseActivity implements View.OnClickListener,
		LabelSelectAdapter.onTvClickListener ,AdapterView.OnItemClickListener {

	private ViewPager viewPager;
	private LabelSelectAdapter viewPagerAdapter;
	private Button startBtn;
	private TitleBar bar;

	private LayoutInflater mInflater;
	private CirclePageIndicator indicator;
	// 用户存放我的标签的控件
	private GridView gv_my_tags;
	// 存放选中的标签
	private List<TextView> mSelectedTags;
	private MyTagAdapter mSelectedTagsAdapter;
	/**
	 * Holds every TextView that doItem has created; onItemClick only removes views it finds here.
	 */
	private List<TextView> cacheList;
	private UserModule userModule;
	private PreferencesManager manager;
	/**
	 * Never changed in this class, so only page 0 of at most PAGEZIE (100) tags is requested.
	 */
	private int pageId = 0;
	private List<GetTagInfoResponse.LabelBean> data;
	/**
	 * Static, so the value set by the latest onCreate is shared by all instances; initView reads
	 * it, so onCreate must set it first.
	 */
	private static boolean isFromMine = false;
	private static final int PAGEZIE = 100;
	/**
	 * Its size is the selected-tag count used for the seven-tag limit and for the empty check when
	 * saving, and its keys are what gets submitted; duplicate detection depends on the bean's
	 * equals and hashCode.
	 */
	private Map<GetTagInfoResponse.LabelBean, View> labelViewList = new HashMap<>();// 缓存已选标签对应的view

	/**
	 * Passing true opens the profile-edit variant, which has no skip button, shows a save label,
	 * and finishes after submitting.
	 */
	public static void goSelectLabel(Context context, boolean isMine) {
		Intent intent = new Intent(context, RegSelectUserLabel.class);
		intent.putExtra("isMine", isMine);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.reg_select_user_label);
		isFromMine = getIntent().getBooleanExtra("isMine", false);
		initView();
		userModule = new UserModule(this);
		manager = PreferencesManager.getInstance(this);
		data = new ArrayList<>();
		mSelectedTags = new ArrayList<>();
		cacheList = new ArrayList<>();
		// The adapter starts with an empty list; the tags arrive later through setLables when the
		// tag request returns.
		viewPagerAdapter = new LabelSelectAdapter(data, this, this);
		viewPager.setAdapter(viewPagerAdapter);
		indicator.setViewPager(viewPager);
		indicator.setPageColor(R.drawable.indicator_normal);
		indicator.setFillColor(R.drawable.indicator_selected);
		mInflater = LayoutInflater.from(this);
		getTagInfo();
	}

	/**
	 * 初始化自己的标签
	 */
	private void initMyTag() {
		// The grid adapter is created on the first selected tag; later calls only refresh it.
		if (mSelectedTags.size() != 0 && mSelectedTagsAdapter == null) {
			mSelectedTagsAdapter = new MyTagAdapter();
			gv_my_tags.setAdapter(mSelectedTagsAdapter);
		} else {
			mSelectedTagsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 标签信息初始化
	 */
	private void getTagInfo() {
		GetTagInfoRequest request = new GetTagInfoRequest(this);
		request.setPageCount(PAGEZIE);
		request.setPageID(pageId);
		request.set_t(UserUtil.getTicket(this));
		userModule.post(this, request, GetTagInfoResponse.class, GetTagInfoRequest.class);
	}

	private void initView() {
		bar = (TitleBar) findViewById(R.id.bar);
		startBtn = (Button) findViewById(R.id.startBtn);
		viewPager = (ViewPager) findViewById(R.id.vp);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		gv_my_tags = (GridView) findViewById(R.id.gv_my_tags);

		gv_my_tags.setOnItemClickListener(this);
		if (isFromMine) {
			bar.setVisibility(TitleBar.TitleBarButton.rightTextView, View.INVISIBLE);
			startBtn.setText(R.string.save);
		} else {
			bar.setVisibility(TitleBar.TitleBarButton.rightTextView, View.VISIBLE);
			bar.setRightTextViewText(getString(R.string.regist_compl_user_info_sKip));
			bar.setButtonClickListener(TitleBar.TitleBarButton.rightTextView, this);
			startBtn.setText(R.string.regist_compl_user_info_start_play);
		}
		bar.setTitleText(R.string.regist_compl_user_info_select_label);
		startBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.startBtn:
			doSunbmitTag();
			break;
		case R.id.right_textview:
			// Skipping logs in with the phone and password stored in preferences, which enters the
			// same login, gang info and main screen chain as a successful submit.
			userModule.login(this, manager.getPhone(), manager.getPwd(), LoginResponse.class);
			break;
		default:
			break;
		}
	}

	/**
	 * 提交标签
	 */
	private void doSunbmitTag() {
		if(isFromMine){
			// Only the profile variant refuses an empty selection; registration may submit zero
			// tags.
			if(labelViewList.size() == 0){
				ToastUtil.showToast(this, getString(R.string.not_null_tag));
				return ;
			}else{
				ToastUtil.showToast(this, getString(R.string.save_success));
			}
		}else{
			ToastUtil.showToast(this, getString(R.string.reg_sucess));
		}
		DoSubmitTagsRequest request = new DoSubmitTagsRequest(this);
		// Tags are written at indices 0, 1, 2 and so on in HashMap iteration order, so three
		// selected tags fill indices 0 to 2 in an order that need not match the order they were
		// tapped.
		Iterator<GetTagInfoResponse.LabelBean> iterator = labelViewList.keySet().iterator();
		int i = 0;
		while (iterator.hasNext()) {
			request.setTagById(i, iterator.next().getTag_id());
			i++;
		}
		UserModule.post(this, this, request, BaseResponse.class, DoSubmitTagsRequest.class);
	}

	@Override
	public void onMessageSucessCalledBack(String url, Object object) {
		super.onMessageSucessCalledBack(url, object);
		// This check and the submit check ignore case; the login and gang branches below compare
		// exactly against the lower-cased class name.
		if (GetTagInfoRequest.class.getSimpleName().equalsIgnoreCase(url)) {
			GetTagInfoResponse response = (GetTagInfoResponse) object;
			if (response.isSucess()) {
				// The list is replaced rather than appended, so the field and the adapter refer to
				// the same new list.
				data = response.getData().getTag_array();
				viewPagerAdapter.setLables(data);
			} else {
				ToastUtil.showToast(this, response.getErr_msg());
			}
		}
		if (DoSubmitTagsRequest.class.getSimpleName().equalsIgnoreCase(url)) {
			BaseResponse response = (BaseResponse) object;
			if (response.isSucess()) {
				if (isFromMine) {
					finish();
				} else {
					// 注册流程：标签保存后登录，帮派信息回来后进入首页
					userModule.login(this, manager.getPhone(), manager.getPwd(), LoginResponse.class);
				}
			} else {
				ToastUtil.showToast(this, response.getErr_msg());
			}
		}
		// Both login paths, skip and post-submit, end here and chain straight into the gang-info
		// request.
		if (url.equals(LoginRequest.class.getSimpleName().toLowerCase())) {
			LoginResponse loginResponse = (LoginResponse) object;
			UserUtil.saveUser(this, loginResponse.getData());
			sendGangMyInfoReq();
		} else if (url.equals(GangMyRequest.class.getSimpleName().toLowerCase())) {
			GangMyResponse resp = (GangMyResponse) object;
			GangMyResponseEntity entity = resp.getData();
			UserUtil.saveLoginInfoWithGang(this, entity);
			// 已拿到登录票据，注册时保存的明文密码不再需要
			manager.setPwd("");
			// 直接进入首页
			Intent intent = new Intent(this, MainActivity.class);
			// finish removes this screen so that Back from the main screen does not return to tag
			// selection.
			startActivity(intent);
			finish();
		}
	}

	private void sendGangMyInfoReq() {
		GangModule module = new GangModule(this);
		module.getMyGangInfo(this, GangMyResponse.class);
	}

	@Override
	public void doItem(final GetTagInfoResponse.LabelBean bean) {
		// The limit is checked before the duplicate test, so with seven tags already chosen even a
		// repeated tap shows the limit message.
		if(labelViewList.size() >= 7){
			ToastUtil.showToast(this, getString(R.string.max_label_count));
			return ;
		}else if(labelViewList.get(bean) != null){
			ToastUtil.showToast(this, getString(R.string.label_exit));
			return ;
		}
		// A null bean gets past the checks above but adds nothing.
		if (bean != null) {
			// Inflated with no parent; this view only holds the tag text and the bean in its tag,
			// while the grid draws its own views from it.
			TextView tv = (TextView) mInflater.inflate(R.layout.label_select_icon_tv, null);
			tv.setText(bean.getTag_name());
			tv.setTextColor(AppUtil.getResColor(this, R.color.theme_color));
			tv.setTag(bean);
			labelViewList.put(bean, tv);
			mSelectedTags.add(tv);
			cacheList.add(tv);
			initMyTag();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 网格中显示的是适配器生成的view，按位置取出对应的已选标签
		TextView tv = mSelectedTags.get(position);
		// Removal uses the bean stored in the view's tag, so labelViewList stays in step with
		// mSelectedTags and freed slots count toward the limit again.
		if (cacheList.contains(tv)) {
			mSelectedTags.remove(tv);
			labelViewList.remove(tv.getTag());
			mSelectedTagsAdapter.notifyDataSetChanged();
		}
	}

	private class MyTagAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The grid's size follows mSelectedTags directly, so every add or remove needs a
			// notifyDataSetChanged.
			return mSelectedTags.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = null;
			// A recycled convertView is reused, and every property is set again below so that no
			// text from a previous position remains.
			if (convertView == null) {
				tv = (TextView) View.inflate(getBaseContext(), R.layout.label_select_icon_tv, null);
			} else {
				tv = (TextView) convertView;
			}
			tv.setTextColor(AppUtil.getResColor(getBaseContext(), R.color.theme_color));
			// Padding is given in raw pixels, not dp.
			tv.setPadding(16, 16, 16, 16);
			// 设置自适应大小
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
			tv.setLayoutParams(params);
			// The text is copied from the stored selected-tag view at this position.
			tv.setText(mSelectedTags.get(position).getText().toString().trim());
			return tv;
		}
	}
}
