/*
 * Checks how an app launch handles the server's upgrade offer: the UpgradedEntity row it saves,
 * the flags it sets in the app's shared preferences and what AppConfig tells its listeners. Each
 * test gets a new server and no saved account or databases, so the table of stored upgrades starts
 * empty. A second launch with a forced offer then shows the row replaced and the flags swapped.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        AppRun.forgetAccount();
        AppRun.forgetDatabases();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * offer(2) has version "2.2", update type 2 and a download url on the local server ending in
     * app-2.2.apk.
     */
    private JSONObject offer(int updateType) {
        JSONObject offer = new JSONObject();
        offer.put("version", "2." + updateType);
        offer.put("updateType", updateType);
        offer.put("operationSystem", "android");
        offer.put("updateContent", "Faster feed");
        offer.put("updateTitle", "New version");
        offer.put("url", server.url() + "app-2." + updateType + ".apk");
        return offer;
    }

    private static List<UpgradedEntity> stored() {
        return DaoManager.getInstance().getSession().getUpgradedDao().loadAll();
    }

    @Test
    public void theSplashReadsTheOfferAndKeepsAnAvailableThenAForcedUpgrade() throws Exception {
        SharedPreferences prefs = AppConfig.prefs(RuntimeEnvironment.getApplication());
        List<String> heard = new ArrayList<>();
        // Records each notice as key=value, so the check below sees exactly what was heard and in
        // what order.
        AppConfig.AppStateListener mine = new AppConfig.AppStateListener() {
            @Override
            public void onSettingUpgraded(String key, String hasNew) {
                heard.add(key + "=" + hasNew);
            }
        };
        AppConfig.getInstance().addAppStateListener(mine);
        AppRun.post(server, "app/upgrade", offer(1));
        AppRun.launch();
        assertTrue(AppRun.runUntil(() -> stored().size() == 1, 5000));
        // Type 1 counts as an available upgrade, not a forced one.
        assertTrue(prefs.getBoolean("upgrade_available", false));
        assertFalse(prefs.getBoolean("force_upgrade", false));
        UpgradedEntity record = stored().get(0);
        assertEquals("2.1", record.getVersion());
        assertEquals(server.url() + "app-2.1.apk", record.getUrl());
        // The stored row holds the offer's title in its md5 field and its update type in fileSize,
        // which these assertions pin.
        assertEquals("New version", record.getMd5());
        assertEquals(1, record.getFileSize());
        assertEquals("2.1", UpgradeManager.getInstance().getVersion());
        // The Mine tab hears of the offer and marks its settings entry.
        assertEquals(Arrays.asList("setting=upgraded"), heard);
        // Removed before the second launch, so only the first launch's notice is counted.
        AppConfig.getInstance().removeAppStateListener(mine);

        AppRun.post(server, "app/upgrade", offer(2));
        AppRun.launch();
        // Still one row after the second launch: the newer offer replaces the stored one instead
        // of being added.
        assertTrue(AppRun.runUntil(() -> stored().size() == 1 && "2.2".equals(stored().get(0).getVersion()), 5000));
        assertEquals(2, stored().get(0).getFileSize());
        assertFalse(prefs.getBoolean("upgrade_available", false));
        // Type 2 turns the flags round: forced is set and available cleared.
        assertTrue(prefs.getBoolean("force_upgrade", false));
        assertFalse(AppConfig.NetworkUtils.isEnabled(RuntimeEnvironment.getApplication()));
    }
}
