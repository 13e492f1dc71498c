/*
 * Lists the user's records in a pull-to-refresh list, grouped under date keys. forceFresh asks
 * TaskModule for the records, and the answer arrives in onMessageSucessCalledBack. There each key
 * of the response map becomes one RecordEntityLocal holding that key and its records, and the new
 * groups replace the contents of mList, which backs the adapter. Tapping a group opens
 * TaskDetailActivity for the mission of the group's first record.
 */
package com.example.antschool.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.example.antschool.activity.MainActivity;
import com.example.antschool.activity.TaskDetailActivity;
import com.example.antschool.adapter.NewRecordEntityAdapter;
import com.example.antschool.bean.local.RecordEntityLocal;
import com.example.antschool.bean.request.RecordListRequest;
import com.example.antschool.bean.response.RecordEntity;
import com.example.antschool.bean.response.RecordListResponse;
import com.example.antschool.bean.response.TaskListEntity;
import com.example.antschool.module.TaskModule;
import com.example.antschool.util.D;
import com.example.xingandroid.customview.PullListView;
import com.example.xingandroid.fragment.BaseFragment;
import com.example.xingandroid.util.IntentUtil;
import com.rwjh.gui.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class RecordEnterpriseFragment extends BaseFragment {
	private PullListView recordListView;
	private List<RecordEntity> records;
	private List<RecordEntityLocal> mList;
	private NewRecordEntityAdapter adapter;	
	private Context mContext;
	private TaskModule taskModule;
	private int pageIndex = 0;
	/**
	 * Up to 100 records are asked for per request.
	 */
	private int pageSize = 100;
	private int pageTotalCount = 0;// 总的页数，也就是页指针
	private boolean isForceRefresh = false; //强制刷新
	private List<RecordEntity> recordsNew = new ArrayList<RecordEntity>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_record_enterprise, container, false);
		mContext = getActivity();
		initWidgets();
		// getRecordList also creates taskModule when it is still null.
		taskModule = new TaskModule(this);
		return mView;
	}
	
	public void forceFresh(){
		isForceRefresh = true;
		getRecordList(pageIndex);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		D.d("onDestroy");
	}
	private void initWidgets() {
		recordListView= (PullListView) mView.findViewById(R.id.record_list_enterprise);
		
		// mList is created once and given to the adapter. Later responses clear and refill this
		// same list rather than replacing it.
		mList = new ArrayList<RecordEntityLocal>();
		if (adapter == null) {
			adapter = new NewRecordEntityAdapter(mContext, mList);
		}

		recordListView.setAdapter(adapter);
		recordListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						RecordEntityLocal group = (RecordEntityLocal) parent.getItemAtPosition(position);
						Bundle bundle = new Bundle();
						// The group's first record supplies mission_id, so each group needs a
						// non-empty list here.
						bundle.putString("task_id", group.getList().get(0).getMission_id());
						IntentUtil.startActivity(mContext, TaskDetailActivity.class,bundle);
					}
				});
		recordListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				RecordEntityLocal itemAtPosition = (RecordEntityLocal) parent.getItemAtPosition(position);
				// Returning true marks the long press as handled.
				return true;
			}
		});
	}
	
	private void getRecordList(int pageIndex) {
		Log.d("TAG", "getRecordList");
		if (taskModule == null)
			taskModule = new TaskModule(this);
		// Sends 0 and pageSize to the module, using the application context of
		// MainActivity.instance.
		taskModule.getRecordList(MainActivity.instance.getApplicationContext(),
				0, pageSize, RecordListResponse.class);
	}
	@SuppressLint("DefaultLocale")
	@Override
	public void onMessageSucessCalledBack(String url, Object object) {
		super.onMessageSucessCalledBack(url, object);

		if (url.equals(RecordListRequest.class.getSimpleName().toLowerCase())) {
			
			RecordListResponse recordListResponse = (RecordListResponse) object;

			// LinkedHashMap keeps the keys in insertion order, so the groups appear in the order
			// the map holds them.
			LinkedHashMap<String,List<RecordEntity>> map = recordListResponse.getData().getRecord_array();
			
			if(mList == null)
				mList = new ArrayList<RecordEntityLocal>();
			final List<RecordEntityLocal> groups = new ArrayList<RecordEntityLocal>();
			
			Set<String> keySet = map.keySet();
			Iterator<String> iter = keySet.iterator();
			while(iter.hasNext()){
				RecordEntityLocal local = new RecordEntityLocal();            
				String key = iter.next(); 
				Log.d("TAG", "KEY->"+key);
				List<RecordEntity> lists = map.get(key);
				// This loop only logs titles and does not change the group.
				if(lists!=null&&lists.size()>0){
					for(int i=0;i<lists.size();i++){
						Log.d("TAG"," " +" -----"+lists.get(i).getMission_title());
					}
				}
				// The map key becomes the group's date, and the group keeps that key's record
				// list, which may be null.
				local.setDate(key);
				local.setList(lists);
				groups.add(local);
			}
			
			// The adapter's list is refilled, the adapter refreshed and onRefreshComplete called on
			// the UI thread, because this callback may arrive on another thread. A fragment that has
			// left its activity shows nothing.
			Activity activity = getActivity();
			if (activity == null)
				return;
			activity.runOnUiThread( new Runnable() {
				
				@Override
				public void run() {
					mList.clear();
					mList.addAll(groups);
					adapter.notifyDataSetChanged();
					recordListView.onRefreshComplete();
				}
			});
		} 
	}
}
