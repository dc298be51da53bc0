/*
 * An immutable pair of Lottie animatable values: an AnimatableShapeValue for the path and an
 * AnimatableIntegerValue for the opacity. The two getters return them unchanged, and this class
 * never evaluates them for any frame.
 */
package unnamed;

import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatableShapeValue;

/**
 * One shape of a set: its animated path and opacity.
 */
public class ShapeContent {
    private final AnimatableShapeValue path;
    private final AnimatableIntegerValue opacity;

    public ShapeContent(AnimatableShapeValue path, AnimatableIntegerValue opacity) {
        this.path = path;
        this.opacity = opacity;
    }

    public AnimatableShapeValue getPath() {
        return path;
    }

    public AnimatableIntegerValue getOpacity() {
        return opacity;
    }
}
