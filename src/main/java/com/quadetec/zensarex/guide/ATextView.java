/*
 * Draws a filled, anti-aliased rounded bubble in the guide_bg colour behind the text, then lets
 * the normal text view draw its text on top. The bubble's rectangle is built on the first draw
 * from the view's size and padding, and later draws reuse it as is.
 */
package com.quadetec.zensarex.guide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.quadetec.zensarex.R;

public class ATextView extends AppCompatTextView {
    private Paint bubblePaint;
    private RectF bubbleRect;
    private Path bubblePath;

    public ATextView(Context context) {
        super(context);
        init();
    }

    public ATextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ATextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        bubblePaint = new Paint();
        bubblePaint.setAntiAlias(true);
        bubblePaint.setStrokeWidth(2);
        bubblePaint.setColor(getResources().getColor(R.color.guide_bg));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (bubbleRect == null) {
            int height = getHeight();
            int width = getWidth();
            // The bubble reaches two paddings past the horizontal padding and one past the
            // vertical padding. At density 2.0, 6 × 2.0 + 0.5 = 12.5 truncates to 12 px, so the
            // bubble extends 24 px sideways and 12 px up and down.
            int padding = dpToPx(6f);

            bubbleRect = new RectF(getPaddingLeft() - padding * 2, getPaddingTop() - padding,
                    width - getPaddingRight() + padding * 2, height - getPaddingBottom() + padding);

        }
        // The bubble is drawn before super.onDraw so that the text stays above it.
        canvas.drawRoundRect(bubbleRect, 30, 30, bubblePaint);
        if (bubblePath != null) {
            canvas.drawPath(bubblePath, bubblePaint);
        }
        super.onDraw(canvas);
    }

    private static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
