/*
 * A plain bean that the settings screens fill and read. It does no checking, so the quiet-hours
 * and time-zone strings are stored exactly as given.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's notification settings as the server keeps them: the categories, the quiet hours
 * ("start-end"), the time zone they are meant in, and the summary the server gives back (the
 * quiet hours it holds).
 */
public class NotificationSettingParams {
    /**
     * Starts as an empty list, so items can be added to a new object directly, though setItems can
     * replace it with any list, null included.
     */
    private List<NotificationSettingItem> items = new ArrayList<>();
    private String quietTime;
    private String timeZone;
    private String summary;

    public List<NotificationSettingItem> getItems() {
        return items;
    }

    public void setItems(List<NotificationSettingItem> items) {
        this.items = items;
    }

    public String getQuietTime() {
        return quietTime;
    }

    public void setQuietTime(String quietTime) {
        this.quietTime = quietTime;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
