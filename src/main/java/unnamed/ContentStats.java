/*
 * Keeps one shared set of content report fields that callers fill through setters, then sends them
 * to the content tracker through separate report methods, each sending only its own fields. Key
 * and value lists are sent as their toString text, or an empty string when not set. reportOnce and
 * reportStartOnce send at most once, since nothing here resets their flags; the other reports send
 * on every call.
 */
package unnamed;

import java.util.List;

public enum ContentStats {
    INSTANCE;

    private List<String> keys;
    private List<String> values;
    private int keyCount;
    private int counter;

    private int category;
    private int pageId;
    private int code;

    private boolean reportedOnce;
    private boolean startedOnce;

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    public void setKeyCount(int keyCount) {
        this.keyCount = keyCount;
    }

    /**
     * The counter only grows; reportCounter sends it and nothing here clears it.
     */
    public void incrementCounter() {
        ++counter;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void reportOnce() {
        if (!reportedOnce) {
            reportedOnce = true;
            Analytics.contentTracker.reportOnce(pageId);
        }
    }

    public void reportKeys() {
        // A list of a and b is sent as "[a, b]"; an unset list is sent as "".
        Analytics.contentTracker.reportKeys(keys == null ? "" : keys.toString());
    }

    public void reportValues() {
        Analytics.contentTracker.reportValues(values == null ? "" : values.toString());
    }

    public void reportAllKeys() {
        Analytics.contentTracker.reportAllKeys(keys == null ? "" : keys.toString());
    }

    public void reportCounter() {
        Analytics.contentTracker.reportCounter(keys == null ? "" : keys.toString(),
                values == null ? "" : values.toString(), keyCount, counter);
    }

    public void reportStartOnce() {
        if (!startedOnce) {
            startedOnce = true;
            Analytics.contentTracker.reportStartOnce();
        }
    }

    public void reportCategory() {
        Analytics.contentTracker.reportCategory(category);
    }

    public void reportCode() {
        Analytics.contentTracker.reportCode(code);
    }
}
