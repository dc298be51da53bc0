/*
 * Size and emptiness checks that accept null: a null collection, array or text counts as empty,
 * with size or length 0, so callers need no null check of their own.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Delegates to the Collection overload, since a List is a Collection.
     */
    public static boolean isEmptyList(List<?> list) {
        return isEmpty(list);
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static int getLength(CharSequence text) {
        return text == null ? 0 : text.length();
    }
}
