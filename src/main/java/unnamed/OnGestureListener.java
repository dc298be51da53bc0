/*
 * Callbacks for gestures: each pinch step with its factor and focus, the pinch's end, drag offsets
 * and fling velocities.
 */
package unnamed;

/**
 * What CustomGestureDetector reports: pinch steps, their end, drags and flings.
 */
public interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

    void onScaleEnd();
}
