/*
 * An immutable holder: the four values are fixed at construction, and each getter returns the
 * stored object itself. They are AnimatableValue objects, so whatever changes over time lives in
 * them, not here.
 */
package unnamed;

import android.graphics.PointF;

/**
 * The model of a rounded rectangle: its name, centre position, size and corner radius, each animated.
 */
public class RoundedRectangleShape {
    private final String name;
    private final AnimatableValue<?, PointF> position;
    private final AnimatableValue<?, PointF> size;
    private final AnimatableValue<?, Float> cornerRadius;

    public RoundedRectangleShape(String name, AnimatableValue<?, PointF> position,
            AnimatableValue<?, PointF> size, AnimatableValue<?, Float> cornerRadius) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.cornerRadius = cornerRadius;
    }

    public String getName() {
        return name;
    }

    public AnimatableValue<?, PointF> getPosition() {
        return position;
    }

    public AnimatableValue<?, PointF> getSize() {
        return size;
    }

    public AnimatableValue<?, Float> getCornerRadius() {
        return cornerRadius;
    }
}
