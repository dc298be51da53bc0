/*
 * A mutable two-value key whose equals and hashCode compare both values, nulls included, so one
 * instance can be refilled for each lookup.
 */
package unnamed;

/**
 * A pair of values that FontLoader keys its typeface cache on (family and style).
 */
public class FontKey<T> {
    private T first;
    private T second;

    /**
     * Refilling a key that is already stored in a hash map changes its hash, so only refill
     * instances used for lookups.
     */
    public void set(T first, T second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FontKey)) {
            return false;
        }
        FontKey<?> other = (FontKey<?>) o;
        return equal(first, other.first) && equal(second, other.second);
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // XOR makes (a, b) and (b, a) hash alike, though equals still tells them apart.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }
}
