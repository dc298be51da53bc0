/*
 * Builds a transform from fixed anchor, scale and rotation values and a position keyframe from 0,0
 * to 50,50, then adds its animations to a layer so that the layer's progress drives them. With the
 * progress at 1, it checks where the transform's matrix maps two points: the anchor itself and a
 * point one unit to its right.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.PointF;
import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.ScaleXY;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnimatableTransformTest {

    @Test
    public void layerProgressMovesTheAnchorOntoThePositionThroughScaleAndRotation() {
        // The position keyframe runs linearly from 0,0 to 50,50; the other suppliers hold a single
        // fixed value each.
        TransformModel model = new TransformModel(
                () -> new StaticKeyframeAnimation<>(new Binder<>(new PointF(10, 10))),
                () -> new PointKeyframeAnimation(Collections.singletonList(new Keyframe<>(null,
                        new PointF(0, 0), new PointF(50, 50), new LinearInterpolator(), 0f, 10f))),
                () -> new StaticKeyframeAnimation<>(new Binder<>(new ScaleXY(2, 2))),
                () -> new StaticKeyframeAnimation<>(new Binder<>(90f)),
                () -> new StaticKeyframeAnimation<>(new Binder<>(100)),
                null, null);
        AnimatableTransform transform = new AnimatableTransform(model);
        BaseLayer2 layer = new BaseLayer2();
        transform.addAnimationsToLayer(layer);

        // At progress 1 the linear keyframe stands at its end value, 50,50.
        layer.setProgress(1f);
        float[] points = {10, 10, 11, 10};
        transform.getMatrix().mapPoints(points);

        // The anchor, 10,10, must land exactly on the position, 50,50.
        assertEquals(50f, points[0], 0.001f);
        assertEquals(50f, points[1], 0.001f);
        // One unit right of the anchor: scaled to 2, turned a quarter, so 2 below the position.
        assertEquals(50f, points[2], 0.001f);
        assertEquals(52f, points[3], 0.001f);
    }
}
