/*
 * Adds no behaviour to ATextView; it only passes the two standard view constructors through.
 */
package com.quadetec.zensarex.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.quadetec.zensarex.guide.ATextView;

/**
 * The text bubble that a guide shows next to the view it points at: ATextView's bubble.
 */
public class ArrowTextView extends ATextView {

    public ArrowTextView(Context context) {
        super(context);
    }

    public ArrowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
