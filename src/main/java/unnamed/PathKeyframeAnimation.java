/*
 * Computes an animated point that travels along a keyframe's path. For a given progress it
 * measures the path and returns the position at that fraction of its length. A value callback,
 * when set, overrides the path lookup. The returned PointF is one shared field that each call
 * overwrites, so a caller that keeps a value must copy it.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class PathKeyframeAnimation extends GenericSource {
    private final PointF point = new PointF();
    private final float[] pos = new float[2];
    private PathMeasure pathMeasure;
    private PathKeyframe cachedKeyframe;

    public PathKeyframeAnimation(List list) {
        super(list);
    }

    @Override
    public Object getValue(Keyframe keyframe, float keyframeProgress) {
        return evaluatePath(keyframe,keyframeProgress);
    }

    public PointF evaluatePath(Keyframe<PointF> keyframe, float keyframeProgress) {
        PathKeyframe pathKeyframe = (PathKeyframe) keyframe;
        Path path = pathKeyframe.getPath();
        // Without a path, the keyframe's start value is returned unchanged.
        if (path == null) {
            return keyframe.startValue;
        }

        if (valueCallback != null) {
            return (PointF) valueCallback.getValue(pathKeyframe.startFrame, pathKeyframe.endFrame,pathKeyframe.startValue, pathKeyframe.endValue, getLinearProgress(), keyframeProgress, getProgress());
        }

        // Reuse the cached PathMeasure while the keyframe stays the same.
        if (cachedKeyframe != pathKeyframe) {
            pathMeasure = new PathMeasure(path, false);
            cachedKeyframe = pathKeyframe;
        }
        // Progress scales the total length. For example, progress 0.25 on a path 200 units long
        // asks for the point 50 units along. The tangent is not needed, so null is passed.
        pathMeasure.getPosTan(keyframeProgress * pathMeasure.getLength(), pos, null);
        point.set(pos[0], pos[1]);
        return point;
    }
}
