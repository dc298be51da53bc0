/*
 * Wraps one event's JSON. Equality is identity, so EventLogManager.delete removes exactly this
 * entry and not one with equal data.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * One queued analytics event: its JSON data as it is uploaded.
 */
public class EventLog {
    private final JSONObject data;

    public EventLog(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }
}
