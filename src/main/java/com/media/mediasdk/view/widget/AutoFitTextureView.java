/*
 * A TextureView that sizes itself to the largest box of the ratioWidth:ratioHeight shape fitting
 * inside the measure specs. While either ratio field is 0, it takes the specs' sizes as they are.
 */
package com.media.mediasdk.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AutoFitTextureView extends TextureView {

    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (ratioWidth == 0 || ratioHeight == 0) {
            this.setMeasuredDimension(width, height);
        } else {
            // Uses integer arithmetic: with specs of 1080x1920 and a ratio of 4:3, 1080 is less
            // than 1920*4/3 = 2560, so the view measures 1080x810.
            if (width < height * ratioWidth / ratioHeight) {
                this.setMeasuredDimension(width, width * ratioHeight / ratioWidth);
            } else {
                this.setMeasuredDimension(height * ratioWidth / ratioHeight, height);
            }
        }
    }
}
