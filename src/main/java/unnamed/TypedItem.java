/*
 * Base for items tagged with an int type code that is set once, at construction.
 */
package unnamed;

public class TypedItem {
    private int type;

    public TypedItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
