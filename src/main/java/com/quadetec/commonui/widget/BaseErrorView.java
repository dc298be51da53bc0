/*
 * A vertical LinearLayout that centres its children, with the whole view as the reload target;
 * subclasses such as ErrorView add the visible content.
 */
package com.quadetec.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shown in place of a list whose load failed; a tap on it asks for a reload.
 */
public class BaseErrorView extends LinearLayout {

    public interface OnReloadClickListener {
        void onReloadClick();
    }

    public BaseErrorView(Context context) {
        this(context, null);
    }

    public BaseErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Each call replaces the previous click listener on the whole view; with a null listener the
     * view still takes taps, but nothing follows from them.
     */
    public void setOnErrorViewClickListener(final OnReloadClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReloadClick();
                }
            }
        });
    }
}
