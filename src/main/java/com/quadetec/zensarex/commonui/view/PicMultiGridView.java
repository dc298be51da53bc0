/*
 * A MultiGridView that also keeps its adapter as a BaseAdapter for getAdapter, and switches
 * between two and three cells a row.
 */
package com.quadetec.zensarex.commonui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;

import unnamed.BaseItemAdapter;

/**
 * The picture grid of the editor: three cells a row, or two a row in the four-picture style.
 */
public class PicMultiGridView extends MultiGridView {
    private BaseAdapter adapter;

    public PicMultiGridView(Context context) {
        super(context);
    }

    public PicMultiGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFourGridStyle(boolean fourGrid) {
        // The value is read at the next fill, measure and layout. With the default mMaxRowCount of
        // 3, two a row caps the grid at six pictures.
        setmRowChildCount(fourGrid ? 2 : 3);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        // The cast throws unless the adapter is also a BaseItemAdapter.
        super.setAdapter((BaseItemAdapter<?>) adapter);
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }
}
