package unnamed;

import java.util.Collections;

/**
 * Has no keyframes. Its value always comes from the value callback, computed from the current
 * progress.
 */
public class StaticKeyframeAnimation<K, A> extends BaseKeyframeAnimation<K, A> {
    private final FrameInfo<A> holder = new FrameInfo<>();

    public StaticKeyframeAnimation(Binder<A> valueCallback) {
        super(Collections.emptyList());
        setValueCallback(valueCallback);
    }

    /**
     * Without a callback there is no value, so listeners are not notified.
     */
    @Override public void notifyListeners() {
        if (valueCallback != null) {
            super.notifyListeners();
        }
    }

    @Override public A getValue() {
        return valueCallback.compute(0f, 0f, null, null, getProgress(), getProgress(), getProgress());
    }

    @Override A computeValue(Keyframe<K> keyFrame, float p) {
        return getValue();
    }

    @Override float getEndProgress() {
        return 1f;
    }
}
