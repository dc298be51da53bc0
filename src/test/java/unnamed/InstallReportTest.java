/*
 * Checks that an install event is logged once on the first run, and once more each time the
 * package's version code rises. A repeat check with an unchanged version must log nothing. The
 * events are read back from EventLogManager's log.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InstallReportTest {

    /**
     * Scans up to EventLogManager.MAX_LOGS stored logs and keeps, in query order, the payloads
     * whose event is install. The test reads the last entry as the newest.
     */
    private static List<JSONObject> installs() {
        List<JSONObject> found = new ArrayList<>();
        for (EventLog log : EventLogManager.INSTANCE.queryLogs(EventLogManager.MAX_LOGS)) {
            if ("install".equals(log.getData().getString("event"))) {
                found.add(log.getData());
            }
        }
        return found;
    }

    @Test
    public void firstRunAndEachVersionCodeIncreaseReportAnInstallOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // The application's start checked the version: a first run.
        int reported = installs().size();
        assertEquals(1, installs().get(reported - 1).getIntValue("install_type"));

        InstallReferrer.INSTANCE.checkVersionUpdate(app);
        assertEquals(reported, installs().size());

        // Raising the shadowed versionCode to 2 is the only change. Checking twice afterwards
        // shows the new version is reported once, with install_type 2.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        InstallReferrer.INSTANCE.checkVersionUpdate(app);
        InstallReferrer.INSTANCE.checkVersionUpdate(app);
        assertEquals(reported + 1, installs().size());
        assertEquals(2, installs().get(reported).getIntValue("install_type"));
    }
}
