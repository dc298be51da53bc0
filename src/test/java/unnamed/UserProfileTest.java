package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.wl.R;
import com.quadetec.zensarex.AppRun;
import com.quadetec.zensarex.commonui.activity.MainActivityEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anotherUsersProfileShowsThemAndFollowingChangesIt() throws Exception {
        JSONObject me = server.store.addUser("meg", "100");
        JSONObject ann = server.store.addUser("ann", "101");
        ProfileRun.signIn(me);
        MainActivityEx activity = Robolectric.buildActivity(MainActivityEx.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        openProfile(ann);
        String followers = LocalizedStrings.getString(LocalizedStrings.Module.USER, "mine_follower_num_text") + " ";
        String follow = LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "follow_btn_text");
        String following = LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "following_btn_text");
        assertTrue(AppRun.runUntil(() -> text(screen, R.id.user_host_follower).equals(followers + "0"), 5000));
        assertEquals("ann", text(screen, R.id.tv_user_host_name));
        assertEquals(follow, text(screen, R.id.tv_user_host_follow));

        screen.findViewById(R.id.tv_user_host_follow).performClick();
        assertTrue(AppRun.runUntil(() -> text(screen, R.id.tv_user_host_follow).equals(following), 5000));
        // Opened again, the profile reads the server: ann has a follower, and the button says so.
        openProfile(ann);
        assertTrue(AppRun.runUntil(() -> text(screen, R.id.user_host_follower).equals(followers + "1"), 5000));
        assertEquals(following, text(screen, R.id.tv_user_host_follow));

        // Unfollowing asks first; confirmed, the server drops the follow.
        screen.findViewById(R.id.tv_user_host_follow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_confirm_ok_btn).performClick();
        assertTrue(AppRun.runUntil(() -> text(screen, R.id.tv_user_host_follow).equals(follow), 5000));
        openProfile(ann);
        assertTrue(AppRun.runUntil(() -> text(screen, R.id.user_host_follower).equals(followers + "0"), 5000));
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void openProfile(JSONObject user) {
        Bundle args = new Bundle();
        args.putString("userId", user.getString("id"));
        EventBus.getDefault().post(new BusEvent(EventIds.SHOW_PROFILE, args));
    }
}
