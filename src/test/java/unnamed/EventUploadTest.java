package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.BatteryManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.AppRun;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.EventEndpoints;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EventUploadTest {
    private static StandInServer server;

    /** Started before the application, so that the upload thread it starts posts here. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Upload threads sleep 10 or 60 s between passes; an interrupt makes them pass at once. */
    private static void wakeUploads() {
        // Scans the stack of every live thread, and interrupts a thread that has any frame from
        // EventUploadThread and is in TIMED_WAITING. The state check means only a thread that is
        // sleeping or waiting with a timeout is interrupted, and a thread that is busy uploading
        // is left alone.
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().equals(EventUploadThread.class.getName())
                        && thread.getKey().getState() == Thread.State.TIMED_WAITING) {
                    thread.getKey().interrupt();
                }
            }
        }
    }

    /**
     * Builds splash_id@time keys for every entry named event, the same key the test builds from
     * the local queue, so the two sets can be compared directly.
     */
    private static Set<String> received(List<JSONArray> batches, String event) {
        Set<String> found = new HashSet<>();
        for (JSONArray batch : batches) {
            for (int i = 0; i < batch.size(); i++) {
                JSONObject data = batch.getJSONObject(i);
                if (event.equals(data.getString("event"))) {
                    found.add(data.getString("splash_id") + "@" + data.getLongValue("time"));
                }
            }
        }
        return found;
    }

    @Test
    public void reportedEventsReachTheServerInBatchesAndARefusedBatchIsSentAgain() throws Exception {
        // A new process starts with nothing queued.
        for (EventLog log : EventLogManager.INSTANCE.queryLogs(EventLogManager.MAX_LOGS)) {
            EventLogManager.INSTANCE.delete(log);
        }
        BatteryManager battery = (BatteryManager) RuntimeEnvironment.getApplication().getSystemService(Context.BATTERY_SERVICE);
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        EventEndpoints intake = EventEndpoints.of(server);
        // The first batch is refused and kept in intake.refused(), apart from intake.batches();
        // the last two asserts depend on this split.
        intake.refuseNext();

        AppRun.launch();
        for (int i = 0; i < 25; i++) {
            Analytics.SplashTracker.reportShow("ad-" + i, false);
        }
        Set<String> expected = new HashSet<>();
        // Expected keys are read back from the local queue so that they carry each event's logged
        // time. Getting 25 distinct keys shows that every report was queued.
        for (EventLog log : EventLogManager.INSTANCE.queryLogs(EventLogManager.MAX_LOGS)) {
            if ("splash_show".equals(log.getData().getString("event"))) {
                expected.add(log.getData().getString("splash_id") + "@" + log.getData().getLongValue("time"));
            }
        }
        assertEquals(25, expected.size());

        // Each pass interrupts the sleeping upload threads, so uploads don't wait out their 10 or
        // 60 s sleep. The wait ends once all 25 shows, the resent ones included, and at least one
        // app_start are on the server.
        assertTrue(AppRun.runUntil(() -> {
            wakeUploads();
            return received(intake.batches(), "splash_show").containsAll(expected)
                    && !received(intake.batches(), "app_start").isEmpty();
        }, 15000));
        // The 25 shows alone exceed one batch of at most 20, so at least two batches must have
        // been accepted.
        assertTrue(intake.batches().size() >= 2);
        for (JSONArray batch : intake.batches()) {
            assertTrue(batch.size() <= 20);
        }
        // The refused batch was taken back and sent again.
        assertEquals(1, intake.refused().size());
        assertTrue(received(intake.batches(), "splash_show").containsAll(received(intake.refused(), "splash_show")));
    }
}
