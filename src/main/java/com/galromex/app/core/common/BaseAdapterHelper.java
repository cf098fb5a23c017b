/*
 * Row holder for QuickAdapter. It inflates a layout once, stores itself as the root view's tag,
 * and caches child views by id after the first lookup. QuickAdapter calls get for each row, and
 * the fluent setters then fill that row.
 */
package com.galromex.app.core.common;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.RequestCreator;

/**
 * 列表项的ViewHolder：按id缓存子View，set方法可以链式调用。
 * 行视图会被复用，调用方每次都要设置完整的状态。
 */
public class BaseAdapterHelper {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private final int mLayoutId;
    /**
     * Refreshed by get on every reuse, so it always belongs to the row being bound now.
     */
    int position;

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId) {
        this.mLayoutId = layoutId;
        // attachToRoot is false because the ListView or GridView adds the row itself.
        this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag lets get recover this helper from a recycled convertView.
        this.mConvertView.setTag(this);
    }

    /**
     * 复用convertView（同一布局时），否则新建
     */
    static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        BaseAdapterHelper helper = null;
        if (convertView != null && convertView.getTag() instanceof BaseAdapterHelper) {
            helper = (BaseAdapterHelper) convertView.getTag();
            // A recycled row inflated from a different layout is discarded. For example, a tag
            // with layout A asked for layout B results in a fresh inflation.
            if (helper.mLayoutId != layoutId) {
                helper = null;
            }
        }
        if (helper == null) {
            helper = new BaseAdapterHelper(context, parent, layoutId);
        }
        helper.position = position;
        return helper;
    }

    View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // The cache is valid because every id is looked up inside the same mConvertView for
            // the helper's whole life.
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public BaseAdapterHelper setText(int viewId, String value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseAdapterHelper setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // GONE rather than INVISIBLE, so a hidden view takes no space in the row.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseAdapterHelper setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * 用Picasso请求加载图片到ImageView
     */
    public BaseAdapterHelper setImagePicasso(int viewId, RequestCreator requestCreator) {
        ImageView view = getView(viewId);
        requestCreator.into(view);
        return this;
    }
}
