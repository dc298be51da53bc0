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
import android.view.ViewGroup;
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
import com.zenvero.pagestack.framework.config.PageConfig;
import com.zenvero.pagestack.framework.view.BasePageStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final int[] SWITCHES = {R.id.switch_notification_repost, R.id.switch_notification_comment,
            R.id.switch_notification_like, R.id.switch_notification_im_message, R.id.switch_notification_stranger_im_message,
            R.id.switch_notification_new_post, R.id.switch_notification_scheduled, R.id.switch_notification_follow};
    private StandInServer server;
    private JSONObject user;
    private ActivityController<MainActivityEx> main;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start();
        AppRun.forgetAccount();
        user = server.store.addUser("Ann", "100");
        UserSession session = new UserSession();
        session.setUid(user.getString("id"));
        session.setAccessToken(user.getString("token"));
        session.setLogin(true);
        session.setAccountStatus(4);
        AccountManager.getInstance().saveAccount(session);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the main screen anew, as after a restart, with the page on its stack. */
    private MainActivityEx open(Class<? extends Page> page) throws Exception {
        if (main != null) {
            main.pause().stop().destroy();
        }
        main = Robolectric.buildActivity(MainActivityEx.class).setup();
        stack().push(new PageConfig.PageConfigBuilder(page).build());
        AppRun.runUntil(() -> false, 300);
        return main.get();
    }

    private BasePageStack stack() {
        ViewGroup content = main.get().findViewById(android.R.id.content);
        return (BasePageStack) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    private JSONArray storedItems() {
        JSONObject stored = server.store.user(user.getString("id")).getJSONObject("notificationSetting");
        return stored == null ? new JSONArray() : stored.getJSONArray("items");
    }

    @Test
    public void eachNotificationSwitchIsSavedAndShowsTheSameAfterARestart() throws Exception {
        MainActivityEx activity = open(NotificationSettingPage.class);
        boolean[] before = new boolean[SWITCHES.length];
        for (int i = 0; i < SWITCHES.length; i++) {
            SwitchButton button = activity.findViewById(SWITCHES[i]);
            before[i] = button.isChecked();
            button.performClick();
            final int type = i + 1;
            final String expected = before[i] ? "2" : "1";
            assertTrue(AppRun.runUntil(() -> storedItems().size() == 8
                    && expected.equals(storedItems().getJSONObject(type - 1).getString("value")), 5000));
            assertEquals(type, storedItems().getJSONObject(type - 1).getIntValue("type"));
        }

        activity = open(NotificationSettingPage.class);
        for (int i = 0; i < SWITCHES.length; i++) {
            assertEquals(!before[i], ((SwitchButton) activity.findViewById(SWITCHES[i])).isChecked());
        }
        // On a device with nothing stored, the page takes each switch from the server.
        AppConfig.getInstance().clear(activity);
        activity = open(NotificationSettingPage.class);
        AppRun.runUntil(() -> false, 1500);
        for (int i = 0; i < SWITCHES.length; i++) {
            assertEquals(!before[i], ((SwitchButton) activity.findViewById(SWITCHES[i])).isChecked());
        }
    }

    private static void drag(View wheel, int items) {
        float step = wheel.getHeight() / 5f;
        float y = wheel.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, y - items * step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y - items * step, 0));
    }

    @Test
    public void quietHoursPickAStartAndAnEndStoredAsHoursAndMinutes() throws Exception {
        MainActivityEx activity = open(NotificationSettingPage.class);
        activity.findViewById(R.id.switch_notification_scheduled).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_quite_time).getVisibility());
        activity.findViewById(R.id.ll_quite_time).performClick();
        AppRun.runUntil(() -> false, 300);
        assertTrue(stack().getTopPage() instanceof QuietTimePage);

        LoopView hours = activity.findViewById(R.id.start_loopView);
        LoopView minutes = activity.findViewById(R.id.end_loopView);
        drag(hours, 11);   // 22 -> 09
        drag(minutes, 5);  // 00 -> 05
        activity.findViewById(R.id.ll_mute_end_time).performClick();
        drag(hours, -3);   // 09 -> 06
        drag(minutes, 25); // 05 -> 30
        assertEquals("09", ((TextView) activity.findViewById(R.id.tv_mute_from_hours_text)).getText().toString());
        assertEquals("30", ((TextView) activity.findViewById(R.id.tv_mute_end_min_text)).getText().toString());

        activity.findViewById(R.id.iv_common_back).performClick();
        assertEquals("09:05", AppConfig.NetworkUtils.getQuietStartTime(activity));
        assertEquals("06:30", AppConfig.NetworkUtils.getQuietEndTime(activity));
        assertEquals("09:05", ((TextView) activity.findViewById(R.id.tv_mute_start_text)).getText().toString());
        assertEquals("06:30", ((TextView) activity.findViewById(R.id.tv_mute_end_text)).getText().toString());

        // Leaving the settings sends the quiet hours with them.
        activity.findViewById(R.id.iv_common_back).performClick();
        assertTrue(AppRun.runUntil(() -> {
            JSONObject stored = server.store.user(user.getString("id")).getJSONObject("notificationSetting");
            return stored != null && "09:05-06:30".equals(stored.getString("quietTime"));
        }, 5000));
    }

    @Test
    public void messageSettingsShowTheirStartAndEachRowChangesItsOwnBox() {
        View view = new PushSettingView().createView(RuntimeEnvironment.getApplication(), null);
        CheckBox followed = view.findViewById(R.id.cb_push_comments_followed);
        CheckBox stranger = view.findViewById(R.id.cb_push_notify_stranger);
        assertTrue(followed.isChecked());
        assertTrue(((CheckBox) view.findViewById(R.id.cb_push_message_following)).isChecked());
        assertFalse(stranger.isChecked());

        view.findViewById(R.id.rl_push_notify_stranger).performClick();
        assertTrue(stranger.isChecked());
        assertTrue(followed.isChecked());
        view.findViewById(R.id.rl_push_comments_followed).performClick();
        assertFalse(followed.isChecked());
        SwitchButton like = view.findViewById(R.id.switch_push_notify_like);
        boolean liked = like.isChecked();
        view.findViewById(R.id.ll_push_notify_like).performClick();
        assertEquals(!liked, like.isChecked());
    }

    @Test
    public void pushSettingsAreSavedAndShowTheSameAfterARestart() throws Exception {
        PushSettingViewModel model = new PushSettingViewModel(RuntimeEnvironment.getApplication());
        model.setNotifyEnabled(false);
        assertTrue(AppRun.runUntil(() -> Boolean.FALSE.equals(model.getNotifyLiveData().getValue()), 5000));
        assertEquals(Boolean.TRUE, model.getMessageLiveData().getValue());
        model.setMessageEnabled(false);
        assertTrue(AppRun.runUntil(() -> Boolean.FALSE.equals(model.getMessageLiveData().getValue()), 5000));

        PushSettingViewModel later = new PushSettingViewModel(RuntimeEnvironment.getApplication());
        later.checkSettings();
        assertTrue(AppRun.runUntil(() -> later.getNotifyLiveData().getValue() != null, 5000));
        assertEquals(Boolean.FALSE, later.getNotifyLiveData().getValue());
        assertEquals(Boolean.FALSE, later.getMessageLiveData().getValue());
    }

    @Test
    public void anotherLanguageChangesTheStringsShown() throws Exception {
        MainActivityEx activity = open(NotificationSettingPage.class);
        assertEquals("Notification setting", ((TextView) activity.findViewById(R.id.tv_common_title)).getText().toString());
        // The language step of sign-up: Hindi is picked and confirmed.
        Intent intent = new Intent(activity, RegistActivity.class).putExtra(RegistActivity.EXTRA_STATUS, 0);
        Activity regist = AppRun.start(intent);
        RecyclerView languages = regist.findViewById(R.id.lv_regist_choose_language);
        assertTrue(AppRun.runUntil(() -> languages.getChildCount() > 0, 2000));
        languages.getChildAt(0).performClick();
        regist.findViewById(R.id.btn_regist_choose_language_next).performClick();
        try {
            activity = open(NotificationSettingPage.class);
            assertEquals("सूचना सेटिंग", ((TextView) activity.findViewById(R.id.tv_common_title)).getText().toString());
        } finally {
            LanguageManager.getInstance().setLanguage("en");
        }
    }
}
