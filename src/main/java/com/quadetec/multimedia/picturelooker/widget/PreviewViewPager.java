/*
 * Wraps both of ViewPager's touch entry points in a catch for IllegalArgumentException; a caught
 * event returns false, as if the pager had neither intercepted nor handled it.
 */
package com.quadetec.multimedia.picturelooker.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager for zoomable pages: a pinch that ends with one finger lifted can hand ViewPager a
 * pointer index it no longer has, which it throws on; such an event is dropped instead.
 */
public class PreviewViewPager extends ViewPager {

    public PreviewViewPager(Context context) {
        super(context);
    }

    public PreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Not intercepting leaves the event with the child page, so the page's pinch goes on.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // The caught event is reported as not handled; other exception types still pass
            // through.
            return false;
        }
    }
}
