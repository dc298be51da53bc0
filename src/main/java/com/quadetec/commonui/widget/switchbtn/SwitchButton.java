/*
 * Draws the whole switch itself from CompoundButton's checked state: CompoundButton handles the
 * tap, flips the state and calls its OnCheckedChangeListener, and onDraw reads isChecked to choose
 * track colour and thumb position.
 */
package com.quadetec.commonui.widget.switchbtn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch: a track, green while checked and grey while not, with the thumb at its end. A
 * tap toggles it and tells the OnCheckedChangeListener.
 */
public class SwitchButton extends CompoundButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // CompoundButton only toggles on a click, so the view has to accept clicks.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 44x24dp, e.g. 132x72px at density 3, and resolveSize keeps it within the
        // parent's limits.
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec), resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height, so the track's ends are semicircles and the thumb is as tall as the
        // track.
        float radius = getHeight() / 2f;
        track.set(0, 0, getWidth(), getHeight());
        paint.setColor(isChecked() ? Color.parseColor("#4CD964") : Color.parseColor("#CCCCCC"));
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The thumb centre sits one radius in from the left while unchecked and from the right
        // while checked; radius - 2 leaves a 2px rim of track around it.
        canvas.drawCircle(isChecked() ? getWidth() - radius : radius, radius, radius - 2, paint);
    }
}
