package com.example.xingandroid.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的 ListView。头部和底部提示都用代码创建。
 * 顶部下拉松手后回调 onRefresh(true)，滑到底部回调 onRefresh(false)，处理完后调用 onRefreshComplete。
 */
public class PullListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        /**
         * @param isTop true：顶部下拉刷新；false：底部加载更多
         */
        void onRefresh(boolean isTop);
    }

    private static final int STATE_DONE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private OnRefreshListener mListener;
    private TextView mHeaderView;
    private TextView mFooterView;
    private int mHeaderHeight;
    private int mPadding;
    private int mState = STATE_DONE;
    private boolean isLoadingMore;
    private float mDownY = -1;

    public PullListView(Context context) {
        this(context, null);
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPadding = (int) (15 * context.getResources().getDisplayMetrics().density);
        mHeaderView = createTipView(context);
        mHeaderView.setText("下拉刷新");
        mHeaderView.measure(0, 0);
        mHeaderHeight = mHeaderView.getMeasuredHeight();
        setHeaderTopPadding(-mHeaderHeight);
        addHeaderView(mHeaderView, null, false);
        mFooterView = createTipView(context);
        mFooterView.setText("上拉加载更多");
        addFooterView(mFooterView, null, false);
        super.setOnScrollListener(this);
    }

    private TextView createTipView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, mPadding, 0, mPadding);
        return view;
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        this.mListener = listener;
    }

    /** 刷新或加载结束，收起头部、恢复底部提示 */
    public void onRefreshComplete() {
        mState = STATE_DONE;
        setHeaderTopPadding(-mHeaderHeight);
        mHeaderView.setText("下拉刷新");
        if (isLoadingMore) {
            isLoadingMore = false;
            mFooterView.setText("上拉加载更多");
        }
    }

    /** 这一页加载结束（调用方每次返回后都会调用）：底部恢复上拉提示，没有更多时由调用方提示 */
    public void noMorePage() {
        isLoadingMore = false;
        mFooterView.setText("上拉加载更多");
    }

    /** top 为 -mHeaderHeight 时头部完全隐藏，为 0 时完全显示 */
    private void setHeaderTopPadding(int top) {
        mHeaderView.setPadding(0, top + mPadding, 0, mPadding);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDownY < 0) {
                    mDownY = ev.getY();
                }
                float dy = (ev.getY() - mDownY) / 2;
                if (mState != STATE_REFRESHING && getFirstVisiblePosition() == 0 && dy > 0) {
                    setHeaderTopPadding((int) dy - mHeaderHeight);
                    mState = dy > mHeaderHeight ? STATE_RELEASE : STATE_PULL;
                    mHeaderView.setText(mState == STATE_RELEASE ? "松开刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == STATE_RELEASE) {
                    mState = STATE_REFRESHING;
                    setHeaderTopPadding(0);
                    mHeaderView.setText("正在刷新...");
                    if (mListener != null) {
                        mListener.onRefresh(true);
                    }
                } else if (mState == STATE_PULL) {
                    onRefreshComplete();
                } else if (mDownY - ev.getY() > mHeaderHeight && getLastVisiblePosition() == getCount() - 1) {
                    loadMore();
                }
                mDownY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void loadMore() {
        if (isLoadingMore || mState == STATE_REFRESHING || mListener == null) {
            return;
        }
        isLoadingMore = true;
        mFooterView.setText("正在加载...");
        mListener.onRefresh(false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
