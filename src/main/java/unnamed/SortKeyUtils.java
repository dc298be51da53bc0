/*
 * A static helper that maps a display name to a sort key.
 */
package unnamed;

import java.util.Locale;

/**
 * Sort keys for user lists: the upper-cased name, or "#" first when the name does not start with a
 * Latin letter.
 */
public class SortKeyUtils {

    public static String toSortKey(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        String key = name.toUpperCase(Locale.ENGLISH);
        char first = key.charAt(0);
        // "bob" gives "BOB", "9lives" gives "#9LIVES", and null or empty gives "#".
        return first >= 'A' && first <= 'Z' ? key : "#" + key;
    }
}
