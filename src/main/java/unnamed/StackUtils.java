/*
 * A null-tolerant emptiness check: a null collection counts as empty.
 */
package unnamed;

import java.util.Collection;

public class StackUtils {

    public static boolean isEmpty(Collection<?> stack) {
        return stack == null || stack.isEmpty();
    }
}
