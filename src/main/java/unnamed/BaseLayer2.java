/*
 * Keeps keyframe animations in the order they were added, and setProgress hands the same progress
 * value to each of them in turn; the shown code never removes one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer that owns the animations of its contents and drives them all from one progress value.
 */
public class BaseLayer2 {
    private final List<KeyframeProgressAnimation<?, ?>> animations = new ArrayList<>();

    public void addAnimation(KeyframeProgressAnimation<?, ?> animation) {
        animations.add(animation);
    }

    public void setProgress(float progress) {
        for (int i = 0; i < animations.size(); i++) {
            animations.get(i).setProgress(progress);
        }
    }
}
