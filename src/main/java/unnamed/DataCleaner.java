/*
 * Scans up to MAX_LOGS queued logs and deletes each one whose time field lies more than MAX_AGE
 * before now.
 */
package unnamed;

import android.content.Context;

/**
 * Drops queued events older than a week: the server no longer counts them.
 */
public class DataCleaner {
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 milliseconds.
     */
    static final long MAX_AGE = 7 * 24 * 60 * 60 * 1000L;

    private static final DataCleaner instance = new DataCleaner();

    private DataCleaner() {
    }

    public static DataCleaner getInstance() {
        return instance;
    }

    public void clean(Context context) {
        long oldest = System.currentTimeMillis() - MAX_AGE;
        // Logs beyond the first MAX_LOGS returned are not checked in this pass.
        for (EventLog log : EventLogManager.INSTANCE.queryLogs(EventLogManager.MAX_LOGS)) {
            if (log.getData().getLongValue("time") < oldest) {
                EventLogManager.INSTANCE.delete(log);
            }
        }
    }
}
