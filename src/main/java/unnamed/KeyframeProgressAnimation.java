/*
 * Maps a progress value onto a list of keyframes and derives the current value from it.
 * setProgress clamps and stores progress, then notifies listeners. getValue finds the keyframe
 * holding that progress, turns the position inside it into a fraction and runs that through the
 * keyframe's interpolator. It then passes the keyframe and that result to the subclass. An
 * optional binder is linked back to this animation.
 */
package unnamed;

import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;

import com.airbnb.lottie.value.Keyframe;

import java.util.ArrayList;
import java.util.List;

public abstract class KeyframeProgressAnimation<K, A> {

  public interface AnimationListener {
    void onValueChanged();
  }

  final List<AnimationListener> listeners = new ArrayList<>();
  private boolean isDiscrete = false;

  private final List<? extends Keyframe<K>> keyframes;

  @Nullable protected Binder<A> valueCallback;

  // The keyframe found last; reused while it still contains the progress.
  @Nullable private Keyframe<K> cachedKeyframe;

  private float progress = 0f;

  KeyframeProgressAnimation(List<? extends Keyframe<K>> keyframes) {
    this.keyframes = keyframes;
  }

  /**
   * After this call, the fraction within a keyframe is always 0.
   */
  public void markDiscrete() {
    isDiscrete = true;
  }

  public void addListener(AnimationListener listener) {
    listeners.add(listener);
  }

  /**
   * Example: keyframes covering 0.1 to 0.9 turn 0.95 into 0.9. Listeners are told only when the
   * clamped value differs from the stored one.
   */
  public void setProgress(@FloatRange(from = 0f, to = 1f) float progress) {
    if (progress < getStartProgress()) {
      progress = getStartProgress();
    } else if (progress > getEndProgress()) {
      progress = getEndProgress();
    }

    if (progress == this.progress) {
      return;
    }

    this.progress = progress;
    notifyListeners();
  }

  public void notifyListeners() {
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }

  private Keyframe<K> findKeyframe() {
    if (cachedKeyframe != null && cachedKeyframe.containsProgress(progress)) {
      return cachedKeyframe;
    }

    // Starts from the last keyframe. If progress lies before its start, it scans backward for one
    // that contains it, and ends on the first keyframe when none does.
    Keyframe<K> keyframe = keyframes.get(keyframes.size() - 1);
    if (progress < keyframe.getStartProgress()) {
      for (int i = keyframes.size() - 1; i >= 0; i--) {
        keyframe = keyframes.get(i);
        if (keyframe.containsProgress(progress)) {
          break;
        }
      }
    }
    cachedKeyframe = keyframe;

    return keyframe;
  }

  /**
   * Gets the progress within the current keyframe.
   */
  float getLinearProgress() {
    if (isDiscrete) return 0;

    Keyframe<K> keyframe = findKeyframe();
    if (keyframe.isStatic()) {
      return 0f;
    }
    // Example: a keyframe from 0.2 to 0.6 at progress 0.3 gives (0.3 - 0.2) / 0.4 = 0.25.
    return (progress - keyframe.getStartProgress())
        / (keyframe.getEndProgress() - keyframe.getStartProgress());
  }

  private float getInterpolatedProgress() {
    Keyframe<K> keyframe = findKeyframe();
    if (keyframe.isStatic()) {
      return 0f;
    }
    return keyframe.interpolator.getInterpolation(getLinearProgress());
  }

  /**
   * Bounds come from the first keyframe's start and the last keyframe's end; an empty list uses 0
   * and 1.
   */
  @FloatRange(from = 0f, to = 1f)
  private float getStartProgress() {
    return keyframes.isEmpty() ? 0f : keyframes.get(0).getStartProgress();
  }

  @FloatRange(from = 0f, to = 1f)
  float getEndProgress() {
    return keyframes.isEmpty() ? 1f : keyframes.get(keyframes.size() - 1).getEndProgress();
  }

  /**
   * Returns the value for the given keyframe at the given progress within it.
   */
  abstract A getValue(Keyframe<K> keyframe, float keyframeProgress);

  public A getValue() {
    return getValue(findKeyframe(), getInterpolatedProgress());
  }

  public float getProgress() {
    return progress;
  }

  public void setValueCallback(@Nullable Binder<A> valueBinder) {
    // The old binder is unlinked before the new one is linked, so only the current binder points
    // at this animation.
    if (this.valueCallback != null) {
      this.valueCallback.setAnimation(null);
    }
    this.valueCallback = valueBinder;
    if (valueBinder != null) {
      valueBinder.setAnimation(this);
    }
  }
}
