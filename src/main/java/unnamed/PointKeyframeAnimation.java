/*
 * Interpolates a point-valued keyframe by moving linearly from its start point to its end point,
 * unless a value callback is set, in which case the callback supplies the point.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class PointKeyframeAnimation extends GenericSource {
    /**
     * Every computed result is written into this one instance, so a caller that keeps a returned
     * point across calls must copy it.
     */
    private final PointF tempPoint = new PointF();

    @Override public Object getValue(Keyframe keyframe, float keyframeProgress) {
        return getPointValue(keyframe, keyframeProgress);
    }

    public PointKeyframeAnimation(List keyframes) {
        super(keyframes);
    }

    public PointF getPointValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        PointF startPoint = keyframe.startValue;
        PointF endPoint = keyframe.endValue;
        if (valueCallback != null) {
            return (PointF) valueCallback.getValue(keyframe.startFrame, keyframe.endFrame.floatValue(),
                startPoint, endPoint, keyframeProgress, getLinearProgress(), getProgress());
        }
        // Each axis is interpolated on its own: start (0,0), end (10,20) and progress 0.5 give
        // (5,10).
        tempPoint.set(startPoint.x + (endPoint.x - startPoint.x) * keyframeProgress,
            startPoint.y + (endPoint.y - startPoint.y) * keyframeProgress);

        return tempPoint;
    }
}
