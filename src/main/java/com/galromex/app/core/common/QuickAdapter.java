/*
 * Single-layout list adapter. It keeps its own list, uses BaseAdapterHelper to reuse rows by
 * layout id, and passes each row and its item to the subclass's convert.
 */
package com.galromex.app.core.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的通用Adapter，子类只需实现convert
 */
public abstract class QuickAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    private final int mLayoutResId;
    private final List<T> mData;

    public QuickAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    /**
     * @param data 初始数据，可为null
     */
    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        this.mContext = context;
        this.mLayoutResId = layoutResId;
        // The data is copied, so later changes to the caller's list do not affect the adapter, and
        // a null argument gives an empty list.
        this.mData = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * 越界时返回null
     */
    @Override
    public T getItem(int position) {
        if (position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so ids are not stable when items are added or replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper = BaseAdapterHelper.get(mContext, convertView, parent, mLayoutResId, position);
        // The position is within getCount here, so the item is null only if a null was stored.
        convert(helper, getItem(position));
        return helper.getConvertView();
    }

    public abstract void convert(BaseAdapterHelper helper, T item);

    /**
     * 追加数据，null忽略
     */
    public void addAll(List<T> elements) {
        if (elements != null) {
            mData.addAll(elements);
        }
        // notifyDataSetChanged runs even for null input, which redraws the list with unchanged
        // data.
        notifyDataSetChanged();
    }

    /**
     * 替换全部数据，null等于清空
     */
    public void replaceAll(List<T> elements) {
        mData.clear();
        if (elements != null) {
            mData.addAll(elements);
        }
        notifyDataSetChanged();
    }
}
