/*
 * Passes every event to a ScaleGestureDetector first, so isScaling already reflects the current
 * event, then tracks a single drag by hand. lastX and lastY hold the last point reported, and
 * dragging marks that the slop was passed. A VelocityTracker, fed from down to up, measures the
 * fling. The listener gets onScale and onScaleEnd from the scale detector, and onDrag and onFling
 * from this class.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Turns touches into pinch, drag and fling calls. A drag starts once the pointer has moved past
 * the touch slop; it follows the first pointer and pauses while a pinch runs.
 */
public class CustomGestureDetector {

    private final ScaleGestureDetector scaleDetector;
    private final OnGestureListener listener;
    private final float touchSlop;
    private final float minimumVelocity;
    private VelocityTracker velocityTracker;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public CustomGestureDetector(Context context, final OnGestureListener listener) {
        this.listener = listener;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // A NaN or infinite factor is not passed on. Returning false reports the event as
                // not handled.
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                listener.onScale(factor, detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                listener.onScaleEnd();
            }
        });
    }

    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    public boolean isDragging() {
        return dragging;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(ev);
                lastX = ev.getX();
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                float dx = x - lastX;
                float dy = y - lastY;
                if (!dragging) {
                    // Until dragging starts, lastX stays at the down point, so the slop test
                    // measures the total distance moved. For example, with a slop of 8, a move of
                    // 5 and then 5 more starts a drag, and the first onDrag gets a dx of 10.
                    dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                }
                if (dragging && !isScaling()) {
                    listener.onDrag(dx, dy);
                }
                // During a pinch the point still advances, so the drag resumes after it without a
                // jump.
                if (dragging || isScaling()) {
                    lastX = x;
                    lastY = y;
                }
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging && velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                    // An argument of 1000 gives velocities in pixels per second, which are
                    // compared with the system's minimum fling speed.
                    velocityTracker.computeCurrentVelocity(1000);
                    float vx = velocityTracker.getXVelocity();
                    float vy = velocityTracker.getYVelocity();
                    if (Math.max(Math.abs(vx), Math.abs(vy)) >= minimumVelocity) {
                        // The velocities are passed negated, together with the last reported
                        // point.
                        listener.onFling(lastX, lastY, -vx, -vy);
                    }
                }
                recycle();
                break;
            case MotionEvent.ACTION_CANCEL:
                recycle();
                break;
        }
        // Every event counts as handled.
        return true;
    }

    /**
     * Clears the drag and frees the tracker after an up or a cancel. The next down obtains a new
     * tracker.
     */
    private void recycle() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
