/*
 * Holds one int index per instance, plus two static ints shared across all instances.
 */
package unnamed;

public class IndexHolder {

    private int index;

    public IndexHolder(int index) {
        this.index = index;
    }

    public IndexHolder() {

    }

    public int getIndex() {
        return index;
    }

    public static int lastIndex;
    public static int initialPage = 1;

}
