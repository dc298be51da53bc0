/*
 * An AppCompatImageView whose touch handling can be switched off with setTouchEnabled; touch is on
 * until that is called.
 */
package com.quadetec.multimedia.picturelooker.widget.longimage;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Shows an image too long for one screen; with touch disabled it ignores pans and zooms.
 */
public class SubsamplingScaleImageView extends AppCompatImageView {
    private boolean touchEnabled = true;

    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch off, super is never called and false comes back, so the event goes back to
        // the parent, e.g. a pager that can swipe instead.
        return touchEnabled && super.onTouchEvent(event);
    }
}
