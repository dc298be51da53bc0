/*
 * Checks the public scrollEnabled flag on every touch event, so changing it takes effect at the
 * next event.
 */
package com.quadetec.zensarex.commonui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off (scrollEnabled); pages still change in code.
 */
public class SwitchViewPager extends ViewPager {

    public boolean scrollEnabled = true;

    public SwitchViewPager(Context context) {
        super(context);
    }

    public SwitchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled, the pager neither intercepts nor consumes touches, so they go on to the
        // page content or the parent. setCurrentItem still works.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }
}
