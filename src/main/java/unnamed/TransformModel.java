/*
 * Holds the seven animatable values of a layer transform, set once in the constructor and read
 * back through getters. Anchor point and position animate points, scale a ScaleXY, rotation a
 * float and opacity an integer. startOpacity and endOpacity may be null, so callers must check
 * them before use.
 */
package unnamed;

import android.graphics.PointF;
import android.support.annotation.Nullable;

import com.airbnb.lottie.value.ScaleXY;

/**
 * The animated values of one layer transform; AnimatableTransform makes their animations.
 * Start and end opacity are optional.
 */
public class TransformModel {
    private final AnimatableValue<PointF, PointF> anchorPoint;
    /**
     * The keyframe type of position is left open, so any animatable that yields a PointF fits,
     * while anchorPoint must take PointF keyframes as well.
     */
    private final AnimatableValue<?, PointF> position;
    private final AnimatableValue<ScaleXY, ScaleXY> scale;
    private final AnimatableValue<Float, Float> rotation;
    private final AnimatableValue<Integer, Integer> opacity;
    /**
     * Null when the transform has no start or end opacity; the getters pass the null on unchanged.
     */
    @Nullable private final AnimatableValue<?, Float> startOpacity;
    @Nullable private final AnimatableValue<?, Float> endOpacity;

    public TransformModel(AnimatableValue<PointF, PointF> anchorPoint, AnimatableValue<?, PointF> position,
            AnimatableValue<ScaleXY, ScaleXY> scale, AnimatableValue<Float, Float> rotation,
            AnimatableValue<Integer, Integer> opacity, @Nullable AnimatableValue<?, Float> startOpacity,
            @Nullable AnimatableValue<?, Float> endOpacity) {
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
    }

    public AnimatableValue<PointF, PointF> getAnchorPoint() {
        return anchorPoint;
    }

    public AnimatableValue<?, PointF> getPosition() {
        return position;
    }

    public AnimatableValue<ScaleXY, ScaleXY> getScale() {
        return scale;
    }

    public AnimatableValue<Float, Float> getRotation() {
        return rotation;
    }

    public AnimatableValue<Integer, Integer> getOpacity() {
        return opacity;
    }

    @Nullable public AnimatableValue<?, Float> getStartOpacity() {
        return startOpacity;
    }

    @Nullable public AnimatableValue<?, Float> getEndOpacity() {
        return endOpacity;
    }
}
