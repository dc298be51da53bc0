/*
 * Returns one fixed value for every call, whatever frames, values and progress it is given; the
 * animation set on it is only stored.
 */
package unnamed;

import android.support.annotation.Nullable;

/**
 * Supplies an animation's value in place of its keyframes: the value it was made with, for any
 * frame and progress.
 */
public class Binder<T> {
    /**
     * May be null, and then getValue returns null.
     */
    @Nullable private final T value;
    @Nullable private KeyframeProgressAnimation<?, ?> animation;

    public Binder(@Nullable T value) {
        this.value = value;
    }

    public void setAnimation(@Nullable KeyframeProgressAnimation<?, ?> animation) {
        this.animation = animation;
    }

    public T getValue(float startFrame, float endFrame, T startValue, T endValue,
            float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        return value;
    }
}
