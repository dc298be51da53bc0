/*
 * Blocks a user through BlockManager, then opens the block list from the settings on the main
 * screen. It checks that the list shows the user, that unblocking removes them, and that reopening
 * the page shows only the title. The ActivityController is kept in a field so tearDown can pause,
 * stop and destroy the main activity before the server stops.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.wl.R;
import com.quadetec.zensarex.AppRun;
import com.quadetec.zensarex.commonui.activity.MainActivityEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BlockListTest {
    private StandInServer server;
    private ActivityController<MainActivityEx> main;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void blockedUserIsListedAndUnblockingRemovesThem() throws Exception {
        JSONObject me = server.store.addUser("meg", "100");
        JSONObject troll = server.store.addUser("troll", "101");
        ProfileRun.signIn(me);
        // Stays -1 until the block answer arrives; 0 means the block succeeded.
        final int[] blocked = {-1};
        BlockManager.BlockListener listener = new BlockManager.BlockListener() {
            @Override
            public void onBlockResult(String userId, int errorCode) {
                blocked[0] = errorCode;
            }

            @Override
            public void onUnblockResult(String userId, int errorCode) {
            }
        };
        BlockManager.getInstance().addListener(listener);
        BlockManager.getInstance().blockUser(troll.getString("id"));
        assertTrue(AppRun.runUntil(() -> blocked[0] == 0, 5000));
        // BlockManager is a shared instance, so the listener is removed once it has served its
        // purpose.
        BlockManager.getInstance().removeListener(listener);

        main = ProfileRun.openSettings(R.id.tv_setting_block_list);
        MainActivityEx activity = main.get();
        View screen = activity.getWindow().getDecorView();
        assertTrue(AppRun.runUntil(() -> ProfileRun.texts(screen).contains("troll"), 5000));
        // These are all of the screen's texts in order: the page title, the blocked user's name
        // and the button.
        assertEquals(Arrays.asList("Blocked users", "troll", "Un block"), ProfileRun.texts(screen));

        screen.findViewById(R.id.un_block_btn).performClick();
        assertTrue(AppRun.runUntil(() -> !ProfileRun.texts(screen).contains("troll"), 5000));
        // Opened again, the page reads the server's list anew: the title alone.
        activity.onBackPressed();
        assertTrue(AppRun.runUntil(() -> ProfileRun.stack(activity).getTopPage() instanceof SettingPage, 2000));
        screen.findViewById(R.id.tv_setting_block_list).performClick();
        // The condition never holds, so this simply gives the reopened page one second to load its
        // list.
        AppRun.runUntil(() -> false, 1000);
        assertEquals(Arrays.asList("Blocked users"), ProfileRun.texts(screen));
    }
}
