/*
 * Holds three mutable PointF control points. The no-argument constructor creates fresh points; the
 * other constructor stores the given instances as they are. Each getter returns the live point, so
 * changing a returned point changes this object.
 */
package unnamed;

import android.graphics.PointF;

public class ControlPoints {
    private final PointF first;
    private final PointF second;
    private final PointF third;

    public ControlPoints() {
        first = new PointF();
        second = new PointF();
        third = new PointF();
    }

    public ControlPoints(PointF first, PointF second, PointF third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public void setFirst(float x, float y) {
        first.set(x, y);
    }

    public PointF getFirst() {
        return first;
    }

    public void setSecond(float x, float y) {
        second.set(x, y);
    }

    public PointF getSecond() {
        return second;
    }

    public void setThird(float x, float y) {
        third.set(x, y);
    }

    public PointF getThird() {
        return third;
    }
}
