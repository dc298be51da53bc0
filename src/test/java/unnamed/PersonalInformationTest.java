package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.multimedia.photoselector.entity.Item;
import com.quadetec.wl.R;
import com.quadetec.zensarex.AppRun;
import com.quadetec.zensarex.commonui.activity.MainActivityEx;
import com.quadetec.zensarex.commonui.widget.VipAvatar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalInformationTest {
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
    public void aPickedAvatarIsSavedOnTheServerAndTheMineTabShowsItOnReturn() throws Exception {
        JSONObject me = server.store.addUser("meg", "100");
        ProfileRun.signIn(me);
        MainActivityEx activity = Robolectric.buildActivity(MainActivityEx.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        screen.findViewById(R.id.main_tab_mine).performClick();
        assertTrue(AppRun.runUntil(() -> "meg".contentEquals(((TextView) screen.findViewById(R.id.tv_mine_name)).getText()), 5000));

        // Mine tab, the user's row, the profile's edit button: the personal information page.
        screen.findViewById(R.id.ll_mine_user).performClick();
        assertTrue(AppRun.runUntil(() -> screen.findViewById(R.id.tv_user_host_edit_profile) != null, 5000));
        screen.findViewById(R.id.tv_user_host_edit_profile).performClick();
        assertTrue(AppRun.runUntil(() -> screen.findViewById(R.id.simpleDraw_user_host_personInfo_headview) != null, 5000));

        // The avatar opens the device's picker; the host hands the page the picked picture.
        screen.findViewById(R.id.simpleDraw_user_host_personInfo_headview).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File picture = new File(activity.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[2048]);
        }
        ArrayList<Item> picked = new ArrayList<>();
        picked.add(new Item(1, picture.getAbsolutePath(), "image/jpeg", picture.length(), 0, 4, 4));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("image_pick_result_items", picked));
        // Compressed off the main thread, uploaded, then saved in the profile on the server.
        assertTrue(AppRun.runUntil(() -> server.store.user(me.getString("id")).getString("headUrl").startsWith(server.url() + "files/"), 60000));
        String url = server.store.user(me.getString("id")).getString("headUrl");

        // Back on the Mine tab, its avatar is the new picture.
        screen.findViewById(R.id.iv_common_back).performClick();
        activity.onBackPressed();
        VipAvatar avatar = screen.findViewById(R.id.simpleDraw_mine_headView);
        assertTrue(AppRun.runUntil(() -> String.valueOf(avatar.getController()).contains(url), 5000));
    }
}
