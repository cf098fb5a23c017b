/*
 * Adds load-more paging to a pull-to-refresh container. After layout it finds the first ListView
 * child and listens to its scrolling, and when the last row comes into view it calls the load
 * listener once. setDataStatus records whether more pages remain and ends the current load.
 * setRefreshing(false) also ends it, so a failed request does not block later loads. No load
 * starts before the first status arrives, while one is already running, or during a pull refresh.
 */
package com.galromex.app.demand.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 下拉刷新 + 上拉加载更多：子ListView滚动到最后一项时调用OnLoadListener.onLoad()。
 * 每页数据返回后由setDataStatus告知是否还有更多；没有更多时不再触发加载。
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * 分页状态
     */
    public enum RefreshStatus {
        /**
         * 还有下一页
         */
        MORE,
        /**
         * 已全部加载
         */
        NO_MORE;

        /**
         * @param count 已加载到的条数（page * rp）
         * @param total 总条数
         */
        public static RefreshStatus getRefreshStatus(int count, int total) {
            // For example, count 20 of total 45 gives MORE, while count 60 of 45, or 0 of 0, gives
            // NO_MORE.
            return count < total ? MORE : NO_MORE;
        }
    }

    private ListView mListView;
    private OnLoadListener mOnLoadListener;
    /**
     * 收到第一页之前为null，此时不加载更多
     */
    private RefreshStatus mStatus;
    private boolean mLoading;

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Attaches only once, to the first ListView child found, so later layouts skip the search.
        if (mListView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof ListView) {
                    mListView = (ListView) getChildAt(i);
                    mListView.setOnScrollListener(this);
                    break;
                }
            }
        }
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    /**
     * 一页数据返回后调用，结束本次加载
     */
    public void setDataStatus(RefreshStatus status) {
        mStatus = status;
        mLoading = false;
    }

    /**
     * 请求结束（成功或失败）时视图会停止刷新，同时允许再次加载
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        if (!refreshing) {
            mLoading = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With 20 rows and rows 12 to 19 visible, 12 + 8 >= 20 marks the end; an empty list never
        // counts as at the end.
        boolean atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (atEnd && !mLoading && !isRefreshing() && mStatus == RefreshStatus.MORE
                && mOnLoadListener != null) {
            // Set before the callback so the scroll events that follow during the request do not
            // start a second load.
            mLoading = true;
            mOnLoadListener.onLoad();
        }
    }
}
