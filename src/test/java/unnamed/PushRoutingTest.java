package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.push.PushMessageHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushRoutingTest {

    @Test
    public void tappingAPushOpensTheScreenItsLinkNamesAndReportsTheOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> payload = new HashMap<>();
        payload.put("pushType", "3");
        payload.put("pushId", "p-17");
        payload.put("title", "New follower");
        payload.put("link", "zensarex://app/main/home?tab=2");
        PushMessageHandler.onMessage(app, payload);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        shown.get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.quadetec.zensarex.business.startup.ui.activity.SplashActivity",
                started.getComponent().getClassName());
        String link = new LaunchIntentHelper().getLaunchUrl(started);
        assertEquals("zensarex://app/main/home?tab=2", link);
        assertTrue(RouteUtils.isRoutable(Uri.parse(link)));

        List<EventLog> logs = EventLogManager.INSTANCE.queryLogs(EventLogManager.MAX_LOGS);
        JSONObject push = null;
        for (EventLog log : logs) {
            if ("push".equals(log.getData().getString("event"))) {
                push = log.getData();
            }
        }
        assertEquals(3, push.getIntValue("push_type"));
        assertEquals("p-17", push.getString("push_id"));
    }
}
