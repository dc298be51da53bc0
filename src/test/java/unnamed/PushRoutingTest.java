package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.AppRun;
import com.quadetec.zensarex.business.startup.ui.activity.SplashActivity;
import com.quadetec.zensarex.commonui.activity.MainActivityEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PushRoutingTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        AppRun.forgetAccount();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Hands a message to the service that the manifest names for push messages, as the push service does. */
    @SuppressWarnings("unchecked")
    private static void deliverPush(String pushType, String pushId, String title, String link) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName())
                .putExtra("pushType", pushType).putExtra("pushId", pushId)
                .putExtra("title", title).putExtra("link", link);
        ResolveInfo entry = app.getPackageManager().resolveService(message, 0);
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(entry.serviceInfo.name);
        Robolectric.buildService(type, message).create().startCommand(0, 1);
    }

    private static JSONObject lastPushReport() {
        JSONObject push = null;
        for (EventLog log : EventLogManager.INSTANCE.queryLogs(EventLogManager.MAX_LOGS)) {
            if ("push".equals(log.getData().getString("event"))) {
                push = log.getData();
            }
        }
        return push;
    }

    @Test
    public void tappingEachPushReportsItAndOpensTheAppAtItsLink() throws Exception {
        UserSession session = new UserSession();
        session.setUid("7");
        session.setLogin(true);
        session.setAccountStatus(4);
        AccountManager.getInstance().saveAccount(session);
        deliverPush("3", "p-17", "New follower", "zensarex://app/main/home?tab=2");
        deliverPush("5", "p-18", "New comment", "zensarex://app/main/home?tab=3");

        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(2, shown.size());
        String[][] expected = {{"New follower", "3", "p-17", "2"}, {"New comment", "5", "p-18", "3"}};
        for (String[] push : expected) {
            Notification notification = null;
            for (Notification n : shown) {
                if (push[0].equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                    notification = n;
                }
            }
            notification.contentIntent.send();
            shadowOf(Looper.getMainLooper()).idle();

            JSONObject report = lastPushReport();
            assertEquals(Integer.parseInt(push[1]), report.getIntValue("push_type"));
            assertEquals(push[2], report.getString("push_id"));
            // The tap opens the launcher with the link, which hands it on as a VIEW intent: the
            // manifest resolves that to the splash, which opens the link's route once signed in.
            Activity splash = AppRun.start(shadowOf(app).getNextStartedActivity());
            Activity linked = AppRun.follow(splash, 5000);
            assertEquals(SplashActivity.class, linked.getClass());
            Activity main = AppRun.follow(linked, 5000);
            assertEquals(MainActivityEx.class, main.getClass());
            assertEquals(push[3], main.getIntent().getStringExtra("tab"));
        }
    }
}
