package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quadetec.wl.R;
import com.quadetec.zensarex.AppRun;
import com.quadetec.zensarex.commonui.activity.MainActivityEx;
import com.zenvero.pagestack.framework.config.PageConfig;
import com.zenvero.pagestack.framework.view.BasePageStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StandInServer;

/** The Message tab and a chat, as Ann sees them, with Bob writing through the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MessageTabTest {

    private StandInServer server;
    private JSONObject ann;
    private JSONObject bob;
    /**
     * Shared session id of the two users, built in setUp.
     */
    private String sid;
    private MainActivityEx activity;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        ann = server.store.addUser("Ann", "100");
        bob = server.store.addUser("Bob", "200");
        String a = ann.getString("id"), b = bob.getString("id");
        // String order makes the id the same whichever side builds it: ids "3" and "12" give
        // "12_3".
        sid = a.compareTo(b) < 0 ? a + "_" + b : b + "_" + a;
        UserSession user = new UserSession();
        user.setUid(a);
        user.setNickName("Ann");
        user.setAccessToken(ann.getString("token"));
        AccountManager.getInstance().saveAccount(user);
        // Ann's database (and its sync cursor) outlives a test, while the server starts empty.
        Thread clear = new Thread(() -> ChatManager.instance.database().clearAllTables());
        clear.start();
        // join makes the clear finish before the sync state is reset and the activity is built.
        clear.join();
        AppRun.forgetChatSync();
        activity = Robolectric.buildActivity(MainActivityEx.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Posts one message from Bob to Ann through the server's send endpoint. text or pic may be
     * null; each test fills whichever the message type uses.
     */
    private void bobSends(int type, String text, String pic) throws Exception {
        JSONObject message = new JSONObject();
        message.put("sid", sid);
        message.put("toUid", ann.getString("id"));
        message.put("type", type);
        message.put("text", text);
        message.put("pic", pic);
        // Bob's own id is in the path, so the server sees him as the sender.
        AppRun.post(server, "im/user/" + bob.getString("id") + "/send", message);
    }

    private BasePageStack stack() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (BasePageStack) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    private boolean shows(String text) {
        return AppRun.visibleTexts(activity).contains(text);
    }

    /** Opens the Message tab and, from its row for Bob, the chat. */
    private void openChatWithBob() throws Exception {
        stack().push(new PageConfig.PageConfigBuilder(MessageFragmentPage.class).build());
        // Each test has Bob send four messages before calling this, and the wait needs both his
        // name and a 4 on screen.
        assertTrue(AppRun.runUntil(() -> shows("Bob") && shows("4"), 20000));
        // findViewById returns the first session row, which is Bob's, since he is the only one who
        // has written to Ann.
        View row = activity.findViewById(R.id.im_session_content_view);
        row.performClick();
        // The tap opens the chat asynchronously, so the top page is polled.
        assertTrue(AppRun.runUntil(() -> stack().getTopPage() instanceof SessionDetailPage, 10000));
    }

    @Test
    public void theTabListsBobsSessionUnreadAndTheChatShowsEachKind() throws Exception {
        bobSends(1, "hello Ann", null);
        bobSends(2, null, "http://127.0.0.1:1/cat.png");
        // The type 7 message's text is a JSON card. The chat must show its title and text rather
        // than the raw JSON.
        bobSends(7, JSON.toJSONString(JSON.parseObject("{\"type\":1,\"subType\":1,\"title\":\"Bob's card\",\"text\":\"card text\"}")), null);
        bobSends(6, "Bob is now your friend", null);

        openChatWithBob();
        assertTrue(AppRun.runUntil(() -> shows("Bob is now your friend"), 10000));
        assertTrue(shows("hello Ann"));
        assertTrue(shows("Bob's card"));
        assertTrue(shows("card text"));
        assertTrue(activity.findViewById(R.id.chat_pic_view) != null);
        // The time section header is only checked to be non-empty, not for its format.
        assertTrue(((TextView) activity.findViewById(R.id.im_time_section)).getText().length() > 0);

        // A tap on a text message copies its text.
        AppRun.findText(activity.getWindow().getDecorView(), "hello Ann").performClick();
        // The clipboard must hold exactly the tapped message's text.
        assertEquals("hello Ann", ClipboardUtils.getInstance().getFromClipboard(activity).toString());
    }

    @Test
    public void whatAnnTypesReachesBobAndShowsAsSent() throws Exception {
        bobSends(1, "hi", null);
        bobSends(1, "are you there", null);
        bobSends(1, "?", null);
        bobSends(1, "Ann?", null);
        openChatWithBob();

        ((EditText) activity.findViewById(R.id.im_chat_input)).setText("yes, here");
        activity.findViewById(R.id.im_chat_send).performClick();
        assertTrue(AppRun.runUntil(() -> shows("yes, here"), 10000));
        // Ann's message is looked for in Bob's messages on the server, read from cursor 0.
        String url = server.url() + "im/user/" + bob.getString("id") + "/messages?cursor=0";
        assertTrue(AppRun.runUntil(() -> ProfileRun.answerHolds(url, "yes, here"), 10000));
        View row = (View) AppRun.findText(activity.getWindow().getDecorView(), "yes, here").getParent();
        View state = row.findViewById(R.id.message_state_container);
        // The sent state is judged by the message's state container becoming INVISIBLE, found from
        // the row holding the message text.
        assertTrue(AppRun.runUntil(() -> state.getVisibility() == View.INVISIBLE, 10000));
        // After the send, the input field must be empty again.
        assertEquals("", ((EditText) activity.findViewById(R.id.im_chat_input)).getText().toString());
    }
}
