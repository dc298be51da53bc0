/*
 * Animation with no keyframes that takes its value from the callback given at construction, over a
 * progress range that ends at 1.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieFrameInfo;

import java.util.Collections;

public class StaticKeyframeAnimation<K, A> extends KeyframeProgressAnimation<K, A> {
    private final LottieFrameInfo<A> holder = new LottieFrameInfo<>();

    public StaticKeyframeAnimation(Binder<A> valueCallback) {
        super(Collections.emptyList());
        setValueCallback(valueCallback);
    }

    /**
     * Listeners are notified only while a value callback is present.
     */
    @Override public void notifyListeners() {
        if (valueCallback != null) {
            super.notifyListeners();
        }
    }

    @Override public A getValue() {
        // The callback gets zero for both frames, null start and end values, and the current
        // progress in each of the three progress arguments.
        return valueCallback.getValue(0f, 0f, null, null, getProgress(), getProgress(), getProgress());
    }

    /**
     * The keyframe and its progress are ignored, because every value comes from the callback.
     */
    @Override A getValue(Keyframe<K> keyFrame, float p) {
        return getValue();
    }

    @Override float getEndProgress() {
        return 1f;
    }
}
