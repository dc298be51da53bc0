/*
 * A SurfaceView that keeps its content area at a fixed width-to-height ratio. Once setAspect gets
 * a positive ratio, it shrinks one side of the space the parent offers; until then, it measures
 * like a plain SurfaceView.
 */
package com.media.mediasdk.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class PlayerView extends SurfaceView {

    private double aspectRatio;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Zero or negative ratios are ignored and the previous value stays; requestLayout makes
     * onMeasure apply the new ratio.
     */
    public void setAspect(double ratio) {
        if (ratio > 0) {
            aspectRatio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            int wmsWidth = MeasureSpec.getSize(widthMeasureSpec);
            int wmsHeight = MeasureSpec.getSize(heightMeasureSpec);

            int width = wmsWidth - (getPaddingLeft() + getPaddingRight());
            int height = wmsHeight - (getPaddingTop() + getPaddingBottom());
            // diff compares the wanted ratio with the offered one. With 1000x1000 of content space
            // and aspectRatio 16/9, diff is about 0.78, so height becomes 562 and width stays
            // 1000. Offered shapes within 1% of the target are left as the parent gave them.
            double ratio = width / (double)height;
            double diff = aspectRatio / ratio - 1;
            if (Math.abs(diff) > 0.01) {
                if (diff > 0) {
                    height = (int)(width / aspectRatio);
                } else {
                    width = (int)(height * aspectRatio);
                }

                // Padding is added back and both specs become EXACTLY, so the superclass measures
                // to precisely the adjusted box.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
