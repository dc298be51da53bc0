/*
 * Shared holder for one string that one caller sets and another reads later; it starts as null.
 */
package unnamed;

public enum PendingValueHolder {
    INSTANCE;
    private String pendingValue;

    public String getPendingValue() {
        return pendingValue;
    }

    public void setPendingValue(String pendingValue) {
        this.pendingValue = pendingValue;
    }
}
