/*
 * Keeps weakly held targets in a list guarded by the list's own monitor; adding skips a target
 * already present, and removing also sweeps out dead references.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds many listeners weakly; subclasses iterate targetRefs under its lock.
 */
public class WeakTargetGroup {

    protected final List<WeakTargetHolder> targetRefs = new ArrayList<>();

    public void addTarget(Object target) {
        synchronized (targetRefs) {
            // Targets are compared by identity, so adding the same object twice keeps a single
            // holder.
            for (WeakTargetHolder ref : targetRefs) {
                if (ref.getTarget() == target) {
                    return;
                }
            }
            WeakTargetHolder ref = new WeakTargetHolder();
            ref.setTarget(target);
            targetRefs.add(ref);
        }
    }

    public void removeTarget(Object target) {
        synchronized (targetRefs) {
            // Walks backwards so that removing index i does not shift entries not yet visited;
            // holders whose target was collected (getTarget() null) are removed too.
            for (int i = targetRefs.size() - 1; i >= 0; i--) {
                Object held = targetRefs.get(i).getTarget();
                if (held == null || held == target) {
                    targetRefs.remove(i);
                }
            }
        }
    }
}
