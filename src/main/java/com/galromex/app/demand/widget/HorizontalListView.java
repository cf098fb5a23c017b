/*
 * Horizontal list that builds one child per adapter item, lays them out left to right and moves
 * them by a scroll offset applied at layout time. A gesture detector turns drags into offset
 * changes, clamped to the content width, and a tap into an item click on the child under the
 * finger. Any change in the adapter's data rebuilds every child and resets the offset to 0.
 */
package com.galromex.app.demand.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：子项从左到右排列，左右拖动滚动，点击子项时回调OnItemClickListener。
 * 子项不回收，适合条数不多的列表。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Pixels the content is shifted left; scrollByX keeps it between 0 and the width that does not
     * fit.
     */
    private int mScrollX;
    private final GestureDetector mGestureDetector;

    /**
     * Both callbacks rebuild from scratch, since no child is reused.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetViews();
        }

        @Override
        public void onInvalidated() {
            resetViews();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true here makes onTouchEvent claim the down event; otherwise this view
                // would get no further events of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (Math.abs(distanceX) > Math.abs(distanceY) && getParent() != null) {
                    // 横向拖动时不让外层列表抢走事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // distanceX is the previous minus the current x, so dragging the finger left gives
                // a positive value and reveals items further right.
                scrollByX((int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        // The child's index is its adapter position, as resetViews adds one child
                        // per item in order.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering first keeps an old adapter from rebuilding this view after it has been
        // replaced.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        resetViews();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void resetViews() {
        removeAllViewsInLayout();
        mScrollX = 0;
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // Each view is made fresh with no view to convert and added without its own layout
                // request; one requestLayout follows the loop.
                View child = mAdapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                }
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are measured with unlimited width so each takes its natural width; height
        // follows the parent's spec less vertical padding.
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            child.measure(getChildMeasureSpec(widthSpec, 0, params.width),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), params.height));
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        int height = getMeasuredHeight();
        // Unless the height is exact, the view is as tall as its tallest child plus padding, e.g.
        // children 40 and 60 px high with 8 px padding top and bottom give 76.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = maxHeight + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Children start at the left padding shifted by the offset; e.g. offset 50 and padding 10
        // put the first child at x = -40.
        int x = getPaddingLeft() - mScrollX;
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    /**
     * 滚动范围限制在[0, 内容宽度 - 可见宽度]
     */
    private void scrollByX(int dx) {
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            contentWidth += getChildAt(i).getMeasuredWidth();
        }
        int maxScroll = Math.max(0, contentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
        // Example: five 120 px children give 600 of content; a 320 px view with 10 px padding each
        // side shows 300, so maxScroll is 300, and dx 50 from 280 stops at 300.
        int newScrollX = Math.max(0, Math.min(maxScroll, mScrollX + dx));
        if (newScrollX != mScrollX) {
            mScrollX = newScrollX;
            requestLayout();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }
}
