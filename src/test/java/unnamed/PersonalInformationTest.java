package unnamed;

import static org.junit.Assert.assertNotEquals;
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

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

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

        String first = pickAvatar(activity, 4);
        // A second picture gets its own address, so no cache shows the first one for it.
        String url = pickAvatar(activity, 8);
        assertNotEquals(first, url);

        // Back on the Mine tab, its avatar is the new picture.
        screen.findViewById(R.id.iv_common_back).performClick();
        activity.onBackPressed();
        VipAvatar avatar = screen.findViewById(R.id.simpleDraw_mine_headView);
        assertTrue(AppRun.runUntil(() -> String.valueOf(avatar.getController()).contains(url), 5000));
    }

    /** Taps the avatar, which opens the device's picker; the host hands the page the picture. */
    private String pickAvatar(Activity activity, int size) throws Exception {
        String before = server.store.user("meg").getString("headUrl");
        activity.findViewById(R.id.simpleDraw_user_host_personInfo_headview).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File picture = new File(activity.getCacheDir(), "picked" + size + ".png");
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", picture);
        ArrayList<Item> picked = new ArrayList<>();
        picked.add(new Item(1, picture.getAbsolutePath(), "image/png", picture.length(), 0, size, size));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("image_pick_result_items", picked));
        // Compressed off the main thread, uploaded, then saved in the profile on the server.
        assertTrue(AppRun.runUntil(() -> {
            String url = server.store.user("meg").getString("headUrl");
            return !url.equals(before) && url.startsWith(server.url() + "files/");
        }, 60000));
        return server.store.user("meg").getString("headUrl");
    }
}
