/*
 * A callback pair: onResult on success, onError on failure; each takes an untyped Object that the
 * receiver casts.
 */
package unnamed;

/**
 * Receives the outcome of a data hub call, a MineEvent in either case.
 */
public interface ViewLifecycle2 {
    void onResult(Object o);

    void onError(Object o);
}
