/*
 * A single synchronized FIFO of EventLogs shared across the app. New events join the tail,
 * queryLogs copies from the head, and logs are either deleted one by one or restored to the head.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The queue of events waiting for upload, oldest first. At most MAX_LOGS are kept; past that the
 * oldest are dropped.
 */
public enum EventLogManager {
    INSTANCE;

    static final int MAX_LOGS = 2000;

    private final LinkedList<EventLog> logs = new LinkedList<>();

    public synchronized void add(JSONObject data) {
        logs.addLast(new EventLog(data));
        // With 2000 queued, adding one more drops the oldest log.
        while (logs.size() > MAX_LOGS) {
            logs.removeFirst();
        }
    }

    /**
     * Puts logs whose upload failed back at the head of the queue, in their order.
     */
    public synchronized void restore(List<EventLog> failed) {
        logs.addAll(0, failed);
        while (logs.size() > MAX_LOGS) {
            // Trims from the newest end. With 1999 queued and 3 restored, the 2 newest logs are
            // dropped.
            logs.removeLast();
        }
    }

    public synchronized List<EventLog> queryLogs(int limit) {
        // Returns a copy, so the caller can iterate it while others add or delete.
        return new ArrayList<>(logs.subList(0, Math.min(limit, logs.size())));
    }

    public synchronized void delete(EventLog log) {
        logs.remove(log);
    }
}
