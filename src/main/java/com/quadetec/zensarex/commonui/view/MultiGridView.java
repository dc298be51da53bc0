/*
 * Keeps one child per adapter position, up to mMaxRowCount times mRowChildCount, and offers each
 * existing child back to the adapter for reuse. A DataSetObserver registered in setAdapter calls
 * fill on every data change; fill rebuilds the children and their click handlers and requests a
 * layout. onMeasure then gives every child the same square size, and onLayout places them left to
 * right, row by row.
 */
package com.quadetec.zensarex.commonui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import unnamed.BaseItemAdapter;

/**
 * Lays an adapter's cells out in rows of mRowChildCount square cells, at most mMaxRowCount rows,
 * mChildMargin apart, and reports a tap on a cell with its position and item.
 */
public class MultiGridView extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Object item);
    }

    private BaseItemAdapter<?> adapter;
    private OnItemClickListener onItemClickListener;
    private int mMaxRowCount = 3;
    private int mRowChildCount = 3;
    private int mChildMargin;

    /**
     * One observer serves every adapter this view is given; setAdapter unregisters it from the old
     * adapter, so changes there no longer refill this grid.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public MultiGridView(Context context) {
        super(context);
    }

    public MultiGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseItemAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // The new adapter must not be null; fill runs at once, so the grid shows the current data
        // without waiting for a change.
        adapter.registerDataSetObserver(observer);
        fill();
    }

    /**
     * Takes effect as the cells are next filled, when the adapter's data changes.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setmMaxRowCount(int maxRowCount) {
        this.mMaxRowCount = maxRowCount;
    }

    public void setmRowChildCount(int rowChildCount) {
        this.mRowChildCount = rowChildCount;
    }

    public void setmChildMargin(int childMargin) {
        this.mChildMargin = childMargin;
    }

    private void fill() {
        // Cells past the grid's capacity are never built: with 3 rows of 3, an adapter of 12 items
        // shows 9.
        int count = Math.min(adapter.getCount(), mMaxRowCount * mRowChildCount);
        for (int i = 0; i < count; i++) {
            // The child already at this index is passed as convertView; if the adapter returns it
            // unchanged, it stays in place.
            View old = i < getChildCount() ? getChildAt(i) : null;
            View child = adapter.getView(i, old, this);
            if (child != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                // Every child gets MATCH_PARENT by WRAP_CONTENT params, but onMeasure overrides
                // them with an exact square size.
                addView(child, i, generateDefaultLayoutParams());
            }
            // Cells take taps only for a click listener, so an adapter's own touch handling holds.
            if (onItemClickListener != null) {
                // The index is captured per cell, while the item is looked up when the tap
                // happens, so it reflects the adapter's data at that moment.
                final int position = i;
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(v, position, adapter.getItem(position));
                    }
                });
            }
        }
        // Children left over from a longer list are removed from the tail in one call, so an empty
        // adapter leaves no children.
        if (getChildCount() > count) {
            removeViews(count, getChildCount() - count);
        }
        requestLayout();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Margins sit only between cells: width 320, margin 10 and three a row give (320 - 20) / 3
        // = 100. The result is clamped to zero when the margins exceed the width.
        int cell = Math.max(0, (width - mChildMargin * (mRowChildCount - 1)) / mRowChildCount);
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Rows round up: seven children at three a row make 3 rows, so the height is 3 * 100 + 2 *
        // 10 = 320 in the example above.
        int rows = (getChildCount() + mRowChildCount - 1) / mRowChildCount;
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * mChildMargin);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child was measured to the same cell size, so each column and row step is one
            // cell plus one margin, counted from the view's top-left corner.
            int left = (i % mRowChildCount) * (child.getMeasuredWidth() + mChildMargin);
            int top = (i / mRowChildCount) * (child.getMeasuredHeight() + mChildMargin);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
