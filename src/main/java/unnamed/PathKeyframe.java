/*
 * Keeps a Path alongside a lottie point keyframe, so the motion between its start and end points
 * can follow that path.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.value.Keyframe;

/**
 * A point keyframe whose point moves along a path rather than on a straight line.
 */
public class PathKeyframe extends Keyframe<PointF> {
    private final Path path;

    public PathKeyframe(PointF startValue, PointF endValue, Interpolator interpolator, float startFrame, Float endFrame, Path path) {
        // No composition is passed to the base Keyframe.
        super(null, startValue, endValue, interpolator, startFrame, endFrame);
        this.path = path;
    }

    Path getPath() {
        return path;
    }
}
