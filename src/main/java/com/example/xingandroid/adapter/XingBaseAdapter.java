package com.example.xingandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器的基类：持有数据 mList，分页时追加数据，子类只需实现 getView
 */
public abstract class XingBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mList = new ArrayList<T>();

    public XingBaseAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /** 追加一页数据 */
    public void loadNextPage(List<T> list) {
        loadNextPage(list, false);
    }

    /** isRefresh 为 true 时先清空原有数据 */
    public void loadNextPage(List<T> list, boolean isRefresh) {
        if (isRefresh) {
            mList.clear();
        }
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearAdapter() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
