package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.wl.R;
import com.quadetec.zensarex.AppRun;
import com.quadetec.zensarex.commonui.activity.MainActivityEx;
import com.quadetec.zensarex.commonui.widget.VipAvatar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalInformationTest {
    private StandInServer server;
    /**
     * Set only by openMain; tearDown skips the destroy when a test never set it.
     */
    private ActivityController<MainActivityEx> main;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        DeviceMedia.install();
    }

    @After
    public void tearDown() {
        // A later test's bus events would reach this activity's stack too.
        if (main != null) {
            main.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void aPickedAvatarIsSavedOnTheServerAndTheMineTabShowsItOnReturn() throws Exception {
        MainActivityEx activity = openPersonalInformation(server.store.addUser("meg", "100"));
        View screen = activity.getWindow().getDecorView();

        // Each pick adds a device picture of a different size, 4 then 8. It returns the server's
        // headUrl once that has moved to a new uploaded file.
        String first = pickAvatar(activity, 4);
        // A second picture gets its own address, so no cache shows the first one for it.
        String url = pickAvatar(activity, 8);
        assertNotEquals(first, url);

        // Back on the Mine tab, its avatar is the new picture.
        screen.findViewById(R.id.iv_common_back).performClick();
        activity.onBackPressed();
        VipAvatar avatar = screen.findViewById(R.id.simpleDraw_mine_headView);
        // The avatar's controller is compared through its string form, which must mention the
        // newest address.
        assertTrue(AppRun.runUntil(() -> String.valueOf(avatar.getController()).contains(url), 5000));
    }

    @Test
    public void anEditedNicknameBioAndGenderAreSavedOnTheServerAndShownOnReturn() throws Exception {
        JSONObject me = server.store.addUser("meg", "100");
        MainActivityEx activity = openPersonalInformation(me);
        View screen = activity.getWindow().getDecorView();
        // The page's own refresh from the server, with its rules for editing (the signed-in
        // account has none), has arrived before any edit.
        assertTrue(AppRun.runUntil(() -> AccountManager.getInstance().getAccount().isSexEditable(), 5000));

        // Each edit is polled on the page before the next one starts.
        editText(screen, R.id.ll_user_host_personInfo_nickname, "margaret");
        assertTrue(AppRun.runUntil(() -> shows(screen, R.id.tv_user_host_personInfo_nickname, "margaret"), 5000));
        editText(screen, R.id.ll_user_host_personInfo_brief, "reads a lot");
        assertTrue(AppRun.runUntil(() -> shows(screen, R.id.tv_user_host_personInfo_brief, "reads a lot"), 5000));

        // Gender uses the edit page's radio buttons and the same save button as the text rows.
        screen.findViewById(R.id.ll_user_host_personInfo_gender).performClick();
        ((RadioButton) screen.findViewById(R.id.rb_profile_edit_female)).setChecked(true);
        screen.findViewById(R.id.tv_profile_edit_save).performClick();
        // The expected label comes from LocalizedStrings, not a literal, so the check follows the
        // strings in use.
        String female = LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "user_sex_girl");
        assertTrue(AppRun.runUntil(() -> shows(screen, R.id.tv_user_host_personInfo_gender, female), 5000));

        // The saves are checked on the user object the store returned: nickName, introduction, and
        // sex, where female must be stored as 1.
        assertEquals("margaret", me.getString("nickName"));
        assertEquals("reads a lot", me.getString("introduction"));
        assertEquals(1, me.getIntValue("sex"));
        screen.findViewById(R.id.iv_common_back).performClick();
        activity.onBackPressed();
        assertTrue(AppRun.runUntil(() -> shows(screen, R.id.tv_mine_name, "margaret"), 5000));
    }

    @Test
    public void theInterestsTitleShowsDiscoverysHotFeed() throws Exception {
        JSONObject me = server.store.addUser("meg", "100");
        MainActivityEx activity = openMain(me);
        View screen = activity.getWindow().getDecorView();
        screen.findViewById(R.id.main_tab_discovery).performClick();
        View hot = AppRun.findText(screen, LocalizedStrings.getString(LocalizedStrings.Module.FEED, "discover_hot"));
        // Discovery is switched to its latest feed first, so a hot feed selected later can only
        // come from tapping the interests title.
        AppRun.findText(screen, LocalizedStrings.getString(LocalizedStrings.Module.FEED, "discover_latest")).performClick();
        assertFalse(hot.isSelected());
        // The personal information page is opened in the same activity, which keeps Discovery's
        // latest-feed state.
        openPersonalInformation(activity, me);

        screen.findViewById(R.id.tv_interest_title).performClick();
        // The pages over the tabs are closed; Discovery shows its hot feed with the interest tabs.
        assertNull(screen.findViewById(R.id.tv_interest_title));
        assertTrue(screen.findViewById(R.id.main_tab_discovery).isSelected());
        assertTrue(hot.isSelected());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.discovery_interest_tabs).getVisibility());
    }

    /** Signs in and opens the main screen. */
    private MainActivityEx openMain(JSONObject me) throws Exception {
        ProfileRun.signIn(me);
        main = Robolectric.buildActivity(MainActivityEx.class).setup();
        return main.get();
    }

    private MainActivityEx openPersonalInformation(JSONObject me) throws Exception {
        return openPersonalInformation(openMain(me), me);
    }

    /** The Mine tab, the user's row, the profile's edit button: the personal information page. */
    private MainActivityEx openPersonalInformation(MainActivityEx activity, JSONObject me) throws Exception {
        View screen = activity.getWindow().getDecorView();
        screen.findViewById(R.id.main_tab_mine).performClick();
        // Each step polls for the nickname, first on the Mine tab and then on the profile, before
        // the next tap.
        assertTrue(AppRun.runUntil(() -> shows(screen, R.id.tv_mine_name, me.getString("nickName")), 5000));
        screen.findViewById(R.id.ll_mine_user).performClick();
        // The edit button acts once the profile has loaded, as its name shows.
        assertTrue(AppRun.runUntil(() -> shows(screen, R.id.tv_user_host_name, me.getString("nickName")), 5000));
        screen.findViewById(R.id.tv_user_host_edit_profile).performClick();
        // The avatar view appearing marks the personal information page as open.
        assertTrue(AppRun.runUntil(() -> screen.findViewById(R.id.simpleDraw_user_host_personInfo_headview) != null, 5000));
        return activity;
    }

    /** Opens the row's edit page, types the text and saves it. */
    private static void editText(View screen, int row, String text) {
        // setText replaces any text the edit page started with.
        screen.findViewById(row).performClick();
        ((EditText) screen.findViewById(R.id.et_profile_edit)).setText(text);
        screen.findViewById(R.id.tv_profile_edit_save).performClick();
    }

    /**
     * Returns false, not an exception, when the view is absent, so it can be polled while pages
     * change.
     */
    private static boolean shows(View screen, int id, String text) {
        TextView view = screen.findViewById(id);
        return view != null && view.getText().toString().contains(text);
    }

    /** Taps the avatar and picks, in the picker, a new picture of the device's. */
    private String pickAvatar(Activity activity, int size) throws Exception {
        // headUrl is read before the pick so the wait can tell a new address from the old one.
        String before = server.store.user("meg").getString("headUrl");
        // The size is in the name, so each picture gets its own name. mark(0) marks the picker's
        // first item, and done confirms it.
        DeviceMedia.addPicture("picked" + size, size, 0);
        activity.findViewById(R.id.simpleDraw_user_host_personInfo_headview).performClick();
        new DeviceMedia.Picker(activity).mark(0).done();
        // Compressed off the main thread, uploaded, then saved in the profile on the server.
        assertTrue(AppRun.runUntil(() -> {
            String url = server.store.user("meg").getString("headUrl");
            // The new address must also lie under the server's files/ path; the wait allows a
            // minute for compression and upload.
            return !url.equals(before) && url.startsWith(server.url() + "files/");
        }, 60000));
        return server.store.user("meg").getString("headUrl");
    }
}
