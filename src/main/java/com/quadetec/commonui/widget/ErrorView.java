/*
 * Adds one TextView with the COMMON module's load_error string to the base's centred column, so a
 * tap on the text reaches the reload listener too.
 */
package com.quadetec.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.LocalizedStrings;

/**
 * The error view with the shared load-error text.
 */
public class ErrorView extends BaseErrorView {

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView textView = new TextView(context);
        // Read once when the view is built; the text is never updated later.
        textView.setText(LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "load_error"));
        addView(textView);
    }
}
