/*
 * Runs a loop that, while conditions allow, takes up to 20 stored event logs, deletes them from
 * the store and posts their data as one batch; a false result hands the same logs to the event
 * dispatcher. Every five minutes it also runs the data cleaner, and it sleeps between rounds for
 * the interval UploadConditions picks. run clears the inherited stopped flag on entry, so the flag
 * has to be set after the loop starts to end it.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

public class EventUploadThread extends UploadThreadBase {

    /**
     * Zero at construction, so the first pass through the loop always cleans.
     */
    private long lastUploadTime;

    private EventSyncRequest requestSender = new EventSyncRequest();
    private JSONArray eventBatch = new JSONArray();

    private Context mContext;

    public EventUploadThread(Context context) {
        lastUploadTime = 0;
        mContext = context;
    }

    @Override
    public void run() {
        stopped = false;
        while (!stopped) {
            if (UploadConditions.canUpload()) {
                List<EventLog> logList = EventLogManager.INSTANCE.queryLogs(20);
                if (!CollectionUtils.isEmpty(logList)) {
                    // The batch array is reused across rounds, so it is emptied before each new
                    // batch.
                    eventBatch.clear();
                    for (EventLog log : logList) {
                        eventBatch.add(log.getData());
                        // Logs leave the store before the upload is tried; only a false result
                        // hands them to the dispatcher.
                        EventLogManager.INSTANCE.delete(log);
                    }
                    try {
                        boolean success = requestSender.syncEvents(eventBatch);
                        if (!success) {
                            EventDispatcher.getInstance().dispatch(logList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            long currentTime = System.currentTimeMillis();
            // 300000 ms is five minutes.
            if (currentTime - lastUploadTime > 300000L) {
                lastUploadTime = currentTime;
                DataCleaner.getInstance().clean(mContext);
            }

            try {
                Thread.sleep(UploadConditions.getUploadInterval());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
