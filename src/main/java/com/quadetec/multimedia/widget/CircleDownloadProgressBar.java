/*
 * Draws two strokes in one oval inset by half the stroke width: a translucent full ring as the
 * track, then a white arc over it whose sweep is progress percent of 360 degrees. A view that is
 * not square draws an oval rather than a circle.
 */
package com.quadetec.multimedia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as a download goes from 0 to 100.
 */
public class CircleDownloadProgressBar extends View {

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Always within 0..100 because setProgress clamps it; starts at 0, an empty ring.
     */
    private int progress;

    public CircleDownloadProgressBar(Context context) {
        this(context, null);
    }

    public CircleDownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3dp stroke, e.g. 9px at density 3, shared by track and arc.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(stroke);
        // Alpha 0x66 makes the track a translucent white under the solid white fill.
        track.setColor(0x66FFFFFF);
        fill.setStyle(Paint.Style.STROKE);
        fill.setStrokeWidth(stroke);
        fill.setColor(Color.WHITE);
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void setProgress(int progress) {
        // E.g. 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke is drawn outside the path, so insetting by half keeps it from being cut
        // at the view's edges, e.g. 4.5px for a 9px stroke.
        float inset = track.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, track);
        // -90 degrees is twelve o'clock; progress 25 sweeps 90 degrees, ending at three o'clock.
        canvas.drawArc(bounds, -90, 360f * progress / 100, false, fill);
    }
}
