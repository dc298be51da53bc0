/*
 * Robolectric tests of the settings pages under the Mine tab, run against a StandInServer started
 * for each test. signIn saves a signed-in session for a user created in the server's store, so the
 * app opens as that user. open builds a new main screen on a settings row and destroys the
 * previous one first, which lets a test check what survives a restart. Each test acts on views,
 * then polls with AppRun.runUntil until the server's stored user record or the views show the
 * expected state, failing once the given milliseconds run out.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadetec.commonui.widget.loopView.LoopView;
import com.quadetec.commonui.widget.switchbtn.SwitchButton;
import com.quadetec.wl.R;
import com.quadetec.zensarex.AppRun;
import com.quadetec.zensarex.business.startup.ui.activity.RegistActivity;
import com.quadetec.zensarex.commonui.activity.MainActivityEx;
import com.zenvero.pagestack.framework.view.BasePageStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Order matters: the switch at index i is checked against the stored item at the same index,
     * whose type must be i + 1, and the server must hold exactly these eight items.
     */
    private static final int[] SWITCHES = {R.id.switch_notification_repost, R.id.switch_notification_comment,
            R.id.switch_notification_like, R.id.switch_notification_im_message, R.id.switch_notification_stranger_im_message,
            R.id.switch_notification_new_post, R.id.switch_notification_scheduled, R.id.switch_notification_follow};
    private StandInServer server;
    private JSONObject user;
    /**
     * The current main screen's controller, kept so that it is destroyed before open builds
     * another one and at teardown.
     */
    private ActivityController<MainActivityEx> main;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start();
        // Drops any account an earlier test saved, before this test's user is added and saved.
        AppRun.forgetAccount();
        // The store gives back the user's record, and its id and token fill the session, so the
        // saved account matches a user the server knows.
        user = server.store.addUser("Ann", "100");
        UserSession session = new UserSession();
        session.setUid(user.getString("id"));
        session.setAccessToken(user.getString("token"));
        session.setLogin(true);
        session.setAccountStatus(4);
        // Saved before any screen exists, so every screen this test opens starts signed in.
        AccountManager.getInstance().saveAccount(session);
    }

    @After
    public void stopServer() {
        // The screen is taken down before the server stops; main is null only if the test never
        // reached open.
        if (main != null) {
            main.pause().stop().destroy();
        }
        server.stop();
    }

    /** Opens the main screen anew, as after a restart, and from the Mine tab's settings the row with that id. */
    private MainActivityEx open(int row) throws Exception {
        // The old screen is destroyed before the new one is built, so two main screens never exist
        // at once.
        if (main != null) {
            main.pause().stop().destroy();
        }
        main = ProfileRun.openSettings(row);
        // A condition that never holds makes runUntil use its whole 300 ms, giving the new screen
        // time to settle before its views are read.
        AppRun.runUntil(() -> false, 300);
        return main.get();
    }

    private BasePageStack stack() {
        return ProfileRun.stack(main.get());
    }

    /**
     * Until the first save the user's record has no notificationSetting; the empty array lets the
     * polls below see size 0 and keep waiting instead of throwing.
     */
    private JSONArray storedItems() {
        JSONObject stored = server.store.user(user.getString("id")).getJSONObject("notificationSetting");
        return stored == null ? new JSONArray() : stored.getJSONArray("items");
    }

    @Test
    public void eachNotificationSwitchIsSavedAndShowsTheSameAfterARestart() throws Exception {
        MainActivityEx activity = open(R.id.tv_setting_notification);
        boolean[] before = new boolean[SWITCHES.length];
        // First pass: each switch is flipped in turn, and the server must store it before the next
        // one is clicked.
        for (int i = 0; i < SWITCHES.length; i++) {
            SwitchButton button = activity.findViewById(SWITCHES[i]);
            before[i] = button.isChecked();
            button.performClick();
            final int type = i + 1;
            // "1" means turned on and "2" turned off: if the third switch was on, the server must
            // end up with type 3 and value "2" at index 2.
            final String expected = before[i] ? "2" : "1";
            // The size check comes first, so getJSONObject(type - 1) never reads past a list the
            // server has not filled yet.
            assertTrue(AppRun.runUntil(() -> storedItems().size() == 8
                    && expected.equals(storedItems().getJSONObject(type - 1).getString("value")), 5000));
            assertEquals(type, storedItems().getJSONObject(type - 1).getIntValue("type"));
        }

        // Second pass: a new screen must show every switch flipped from its first state.
        activity = open(R.id.tv_setting_notification);
        for (int i = 0; i < SWITCHES.length; i++) {
            assertEquals(!before[i], ((SwitchButton) activity.findViewById(SWITCHES[i])).isChecked());
        }
        // On a device with nothing stored, the page takes each switch from the server.
        AppConfig.getInstance().clear(activity);
        activity = open(R.id.tv_setting_notification);
        // A fixed 1500 ms wait leaves time for the server's answer before the switches are read.
        AppRun.runUntil(() -> false, 1500);
        for (int i = 0; i < SWITCHES.length; i++) {
            assertEquals(!before[i], ((SwitchButton) activity.findViewById(SWITCHES[i])).isChecked());
        }
    }

    /**
     * Swipes a wheel by a number of rows with one down, move and up event at the middle of the
     * view, taking a fifth of its height as one row. A positive count moves the finger up and
     * turns the wheel forward, a negative one back: 11 rows take the hours from 22 to 09, as 22 +
     * 11 = 33 and 33 - 24 = 9, and -3 take 09 to 06.
     */
    private static void drag(View wheel, int items) {
        // For a wheel 500 pixels high: step 100, touch at 250, and a count of 11 moves the finger
        // to 250 - 1100 = -850.
        float step = wheel.getHeight() / 5f;
        float y = wheel.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, y - items * step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y - items * step, 0));
    }

    @Test
    public void quietHoursPickAStartAndAnEndStoredAsHoursAndMinutes() throws Exception {
        MainActivityEx activity = open(R.id.tv_setting_notification);
        // Turning on scheduled notifications is what makes the quiet-time row visible.
        activity.findViewById(R.id.switch_notification_scheduled).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_quite_time).getVisibility());
        activity.findViewById(R.id.ll_quite_time).performClick();
        AppRun.runUntil(() -> false, 300);
        // The row opens QuietTimePage on top of the page stack.
        assertTrue(stack().getTopPage() instanceof QuietTimePage);

        // Despite their ids, start_loopView sets the hours and end_loopView the minutes of
        // whichever end of the span is being edited; the start is edited first.
        LoopView hours = activity.findViewById(R.id.start_loopView);
        LoopView minutes = activity.findViewById(R.id.end_loopView);
        drag(hours, 11);   // 22 -> 09
        drag(minutes, 5);  // 00 -> 05
        // Moves the same two wheels over to the end time; the start keeps 09:05, as the check on
        // the start hours text below shows.
        activity.findViewById(R.id.ll_mute_end_time).performClick();
        drag(hours, -3);   // 09 -> 06
        drag(minutes, 25); // 05 -> 30
        assertEquals("09", ((TextView) activity.findViewById(R.id.tv_mute_from_hours_text)).getText().toString());
        assertEquals("30", ((TextView) activity.findViewById(R.id.tv_mute_end_min_text)).getText().toString());

        // Back from the picker stores both ends locally as HH:MM and shows them on the settings
        // rows.
        activity.findViewById(R.id.iv_common_back).performClick();
        assertEquals("09:05", AppConfig.NetworkUtils.getQuietStartTime(activity));
        assertEquals("06:30", AppConfig.NetworkUtils.getQuietEndTime(activity));
        assertEquals("09:05", ((TextView) activity.findViewById(R.id.tv_mute_start_text)).getText().toString());
        assertEquals("06:30", ((TextView) activity.findViewById(R.id.tv_mute_end_text)).getText().toString());

        // Leaving the settings sends the quiet hours with them.
        activity.findViewById(R.id.iv_common_back).performClick();
        // The server gets the span as one string: start, a dash, then end.
        assertTrue(AppRun.runUntil(() -> {
            JSONObject stored = server.store.user(user.getString("id")).getJSONObject("notificationSetting");
            return stored != null && "09:05-06:30".equals(stored.getString("quietTime"));
        }, 5000));
    }

    @Test
    public void messageSettingsRowsToggleAndThePushSwitchIsKeptAfterARestart() throws Exception {
        MainActivityEx activity = open(R.id.tv_setting_message);
        // rows[i] must show labels[i]; findText is given the row's view, so the label is looked
        // for within that row.
        int[] rows = {R.id.ll_push_notify_like, R.id.rl_push_notify_stranger, R.id.rl_push_notify_followed,
                R.id.rl_push_notify_follower, R.id.rl_push_comments_stranger, R.id.rl_push_comments_followed,
                R.id.rl_push_comments_follower, R.id.rl_push_message_strangers, R.id.rl_push_message_following,
                R.id.rl_push_message_followed};
        String[] labels = {"Push notifications", "Notices from strangers", "Notices from people you follow",
                "Notices from followers", "Comments from strangers", "Comments from people you follow",
                "Comments from followers", "Messages from strangers", "Messages from people you follow",
                "Messages from followers"};
        for (int i = 0; i < rows.length; i++) {
            assertTrue(labels[i], AppRun.findText(activity.findViewById(rows[i]), labels[i]).isShown());
        }
        CheckBox followed = activity.findViewById(R.id.cb_push_comments_followed);
        CheckBox stranger = activity.findViewById(R.id.cb_push_notify_stranger);
        // Defaults before any change: comments from followed and messages from following are on,
        // notices from strangers off.
        assertTrue(followed.isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_push_message_following)).isChecked());
        assertFalse(stranger.isChecked());
        // A tap on a row toggles its own check box and leaves the others as they were, as the
        // check of followed after it shows.
        activity.findViewById(R.id.rl_push_notify_stranger).performClick();
        assertTrue(stranger.isChecked());
        assertTrue(followed.isChecked());
        activity.findViewById(R.id.rl_push_comments_followed).performClick();
        assertFalse(followed.isChecked());

        // The push switch shows what the server holds (on, until turned off) and sends each change.
        SwitchButton push = activity.findViewById(R.id.switch_push_notify_like);
        // Polled, since the switch takes its state from the server after the page opens.
        assertTrue(AppRun.runUntil(push::isChecked, 5000));
        activity.findViewById(R.id.ll_push_notify_like).performClick();
        assertFalse(push.isChecked());
        // Boolean.FALSE.equals treats a pushEnabled the server never stored as not yet matching,
        // rather than failing on null.
        assertTrue(AppRun.runUntil(() -> Boolean.FALSE.equals(server.store.user(user.getString("id")).getBoolean("pushEnabled")), 5000));

        // The new screen starts from the stored off state, so one tap turns push back on.
        activity = open(R.id.tv_setting_message);
        activity.findViewById(R.id.ll_push_notify_like).performClick();
        assertTrue(AppRun.runUntil(() -> Boolean.TRUE.equals(server.store.user(user.getString("id")).getBoolean("pushEnabled")), 5000));
        // Reopened once more, the switch must come back on from what the server holds.
        activity = open(R.id.tv_setting_message);
        SwitchButton again = activity.findViewById(R.id.switch_push_notify_like);
        assertTrue(AppRun.runUntil(again::isChecked, 5000));
    }

    @Test
    public void theSettingsShowTheUpgradeTheServerOffers() throws Exception {
        JSONObject offer = new JSONObject();
        offer.put("version", "2.1");
        offer.put("updateType", 1);
        offer.put("updateContent", "Faster feed");
        // Posted to the server's app/upgrade before the launch, so the launch's upgrade check
        // finds it.
        AppRun.post(server, "app/upgrade", offer);
        AppRun.launch();
        // The launch's check is done once UpgradeManager holds version 2.1.
        assertTrue(AppRun.runUntil(() -> "2.1".equals(UpgradeManager.getInstance().getVersion()), 5000));
        // Passed 0 rather than a row id; the upgrade entry is read from the screen open returns.
        MainActivityEx activity = open(0);
        TextView upgrade = activity.findViewById(R.id.tv_setting_upgrade);
        assertEquals(View.VISIBLE, upgrade.getVisibility());
        assertEquals("2.1\nFaster feed", upgrade.getText().toString());
    }

    @Test
    public void anotherLanguageChangesTheStringsShown() throws Exception {
        MainActivityEx activity = open(R.id.tv_setting_notification);
        assertEquals("Notification setting", ((TextView) activity.findViewById(R.id.tv_common_title)).getText().toString());
        // The language step of sign-up: Hindi is picked and confirmed.
        Intent intent = new Intent(activity, RegistActivity.class).putExtra(RegistActivity.EXTRA_STATUS, 0);
        Activity regist = AppRun.start(intent);
        RecyclerView languages = regist.findViewById(R.id.lv_regist_choose_language);
        // The language list fills after the screen starts, so the test waits for rows before
        // tapping the first one.
        assertTrue(AppRun.runUntil(() -> languages.getChildCount() > 0, 2000));
        languages.getChildAt(0).performClick();
        regist.findViewById(R.id.btn_regist_choose_language_next).performClick();
        try {
            // A screen built after the change shows the title in the language just picked.
            activity = open(R.id.tv_setting_notification);
            assertEquals("सूचना सेटिंग", ((TextView) activity.findViewById(R.id.tv_common_title)).getText().toString());
        } finally {
            // Runs even when the assertion fails, so the language picked above does not stay for
            // later tests.
            LanguageManager.getInstance().setLanguage("en");
        }
    }
}
