/*
 * Holds a list of strings, the selected index and a live drag offset. setItems and setInitPosition
 * set the data, onTouchEvent moves the offset while a finger drags and on release turns the drag
 * into whole item steps, and onDraw paints rows around the middle from selected and offset. Every
 * index goes through wrap, so the list reads as a ring. An empty list turns off both drawing and
 * touch, so the view must get items before it does anything.
 */
package com.quadetec.commonui.widget.loopView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoopViewListener;

/**
 * A wheel of items that loops round: the selected item in the middle, its neighbours above and
 * below in grey. Dragging turns the wheel one item per item height; on release it settles on the
 * item in the middle and tells the listener its index.
 */
public class LoopView extends View {
    /**
     * Rows the view asks height for; onDraw paints one more at each end.
     */
    private static final int VISIBLE = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private LoopViewListener listener;
    /**
     * Used as given; onDraw and the release step pass it through wrap, so a value outside the list
     * still lands on an item.
     */
    private int selected;
    /**
     * Pixels the rows are shifted while a finger is down; zero whenever no drag is in progress.
     */
    private float offset;
    private float downY;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 18dp text, e.g. 54px at density 3; every row height is derived from this size.
        paint.setTextSize(18 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<String> items) {
        this.items = items;
        invalidate();
    }

    public void setInitPosition(int position) {
        selected = position;
        invalidate();
    }

    public void setListener(LoopViewListener listener) {
        this.listener = listener;
    }

    /**
     * Twice the text size, e.g. 54px text gives 108px rows and a 540px tall wheel for five rows.
     */
    private float itemHeight() {
        return paint.getTextSize() * 2;
    }

    /**
     * Floor-style modulo that also works for negative indexes, e.g. size 10 and index -3 give (-3
     * + 10) % 10 = 7; items must not be empty, which the touch and draw paths check first.
     */
    private int wrap(int index) {
        int size = items.size();
        return ((index % size) + size) % size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of height, which resolveSize trims to what the parent allows; width
        // is left to the parent or the minimum width.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * VISIBLE), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Stops an enclosing scroll view from taking the vertical drag away from the
                // wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset = event.getY() - downY;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            // Release and cancel both settle and report: with 108px rows a drag of -250px rounds
            // to -2, so selected 3 becomes 5.
            case MotionEvent.ACTION_CANCEL:
                // Dragging up brings the later items to the middle.
                selected = wrap(selected - Math.round((event.getY() - downY) / itemHeight()));
                // Reset before the redraw so the rows snap to the settled item instead of staying
                // shifted.
                offset = 0;
                invalidate();
                if (listener != null) {
                    listener.onItemSelected(selected);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float middle = getHeight() / 2f;
        // i runs from -3 to 3, seven rows, so the rows sliding in from above or below during a
        // drag are already painted.
        for (int i = -VISIBLE / 2 - 1; i <= VISIBLE / 2 + 1; i++) {
            float y = middle + i * itemHeight() + offset;
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // A third of the text size lowers the baseline so the glyphs sit roughly centred on y
            // rather than on top of it.
            canvas.drawText(items.get(wrap(selected + i)), getWidth() / 2f, y + paint.getTextSize() / 3, paint);
        }
    }
}
