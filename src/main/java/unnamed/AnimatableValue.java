/*
 * Gives each animating content a new keyframe animation of its own.
 */
package unnamed;

/**
 * A model value that makes a fresh keyframe animation for each content that animates it.
 */
public interface AnimatableValue<K, A> {
    KeyframeProgressAnimation<K, A> createAnimation();
}
