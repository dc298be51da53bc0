/*
 * Holds one row's payload as a plain Object, so a reader casts it back to its type.
 */
package unnamed;

/**
 * A list row's data: a query string, a user, a keyword.
 */
public class DataItem {

    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
