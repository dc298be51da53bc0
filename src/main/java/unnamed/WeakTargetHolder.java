/*
 * Wraps one target in a WeakReference; a null target is stored as no reference at all, and
 * getTarget returns null both then and after the target is collected.
 */
package unnamed;

import java.lang.ref.WeakReference;

/**
 * Holds one listener weakly, so a loader does not keep its page alive.
 */
public class WeakTargetHolder {

    private WeakReference<Object> target;

    public void setTarget(Object target) {
        this.target = target == null ? null : new WeakReference<>(target);
    }

    public Object getTarget() {
        return target == null ? null : target.get();
    }
}
