/*
 * Adds no behaviour to FrameLayout and only passes the two standard view constructors through, so
 * any inset handling is FrameLayout's own.
 */
package com.zenvero.pagestack.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The root frame of a page-stack activity. With fitsSystemWindows set it pads its content clear
 * of the status and navigation bars, as a FrameLayout does.
 */
public class FitSystemWindowFrameLayout extends FrameLayout {

    public FitSystemWindowFrameLayout(Context context) {
        super(context);
    }

    public FitSystemWindowFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
