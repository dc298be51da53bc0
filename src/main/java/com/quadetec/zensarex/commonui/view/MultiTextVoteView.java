/*
 * A vertical LinearLayout that mirrors an adapter as children, one per position, with no limit on
 * how many. Like MultiGridView, it refills through a DataSetObserver that setAdapter moves from
 * the old adapter to the new one.
 */
package com.quadetec.zensarex.commonui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.BaseItemAdapter;

/**
 * The choices of a text poll, one row each from top to bottom, redrawn when the adapter changes.
 */
public class MultiTextVoteView extends LinearLayout {
    private BaseItemAdapter<?> adapter;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public MultiTextVoteView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MultiTextVoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseItemAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        fill();
    }

    private void fill() {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            // The child at index i is passed as convertView. If the adapter returns a different
            // view, that view replaces the child at the same index, so row order matches adapter
            // order.
            View row = adapter.getView(i, old, this);
            if (row != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(row, i);
            }
        }
        // Rows beyond the new count are removed from the end, so an empty adapter clears the view.
        if (getChildCount() > count) {
            removeViews(count, getChildCount() - count);
        }
    }
}
