package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.quadetec.wl.R;
import com.quadetec.zensarex.AppRun;
import com.quadetec.zensarex.commonui.activity.MainActivityEx;

import com.zenvero.pagestack.framework.view.BasePageStack;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.HomeEndpoints;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        // Drops any account saved by an earlier test, since each test saves the session it needs
        // before launching.
        AppRun.forgetAccount();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void afterTheSplashEachTabShowsItsPage() throws Exception {
        UserSession session = new UserSession();
        session.setUid("7");
        session.setLogin(true);
        session.setAccountStatus(4);
        session.setLevel((byte) 2);
        AccountManager.getInstance().saveAccount(session);

        // follow is given five seconds for the launch to lead on. With a signed-in session saved,
        // the result must be MainActivityEx.
        Activity main = AppRun.follow(AppRun.launch(), 5000);
        assertEquals(MainActivityEx.class, main.getClass());
        assertNotNull(main.findViewById(R.id.main_tab_bar));
        ViewGroup pages = main.findViewById(R.id.main_page_container);
        BasePageStack stack = (BasePageStack) ((ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // The switcher is not exposed: it is read from the top page's feedTabsView field, then
        // from that object's pageSwitcher field.
        PageSwitcher switcher = (PageSwitcher) field(field(stack.getTopPage(), "feedTabsView"), "pageSwitcher");
        assertTrue(pageShown(pages, switcher) instanceof HomeFragment);
        assertTrue(main.findViewById(R.id.main_tab_home).isSelected());

        // The order starts away from Home, which is already selected, and ends on it, so each
        // click moves the selection off another tab.
        int[] tabs = {R.id.main_tab_discovery, R.id.main_tab_message, R.id.main_tab_mine, R.id.main_tab_home};
        Class<?>[] expected = {DiscoveryPage.class, MessageFragmentPage.class, MineFragmentPage.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // The simple class name is the failure message, naming the tab whose page was wrong.
            assertTrue(expected[i].getSimpleName(), expected[i].isInstance(pageShown(pages, switcher)));
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }
    }

    @Test
    public void unreadMessagesMarkTheMessageTab() throws Exception {
        JSONObject ann = server.store.addUser("Ann", "100");
        JSONObject bob = server.store.addUser("Bob", "200");
        UserSession session = new UserSession();
        session.setUid(ann.getString("id"));
        session.setAccessToken(ann.getString("token"));
        session.setLogin(true);
        session.setAccountStatus(4);
        session.setLevel((byte) 2);
        AccountManager.getInstance().saveAccount(session);
        // Ann's database (and its sync cursor) outlives a test, while the server starts empty.
        Thread clear = new Thread(() -> ChatManager.instance.database().clearAllTables());
        clear.start();
        clear.join();
        AppRun.forgetChatSync();
        JSONObject message = new JSONObject();
        String a = ann.getString("id"), b = bob.getString("id");
        // The session id joins both ids with an underscore, smaller by string order first. For
        // example, ids "3" and "12" give "12_3", since "1" sorts before "3".
        message.put("sid", a.compareTo(b) < 0 ? a + "_" + b : b + "_" + a);
        message.put("toUid", a);
        message.put("type", 1);
        message.put("text", "hello Ann");

        Activity main = AppRun.follow(AppRun.launch(), 5000);
        TextView tab = main.findViewById(R.id.main_tab_message);
        // Index 2 of the relative compound drawables is the end drawable; before any message none
        // is set.
        assertNull(tab.getCompoundDrawablesRelative()[2]);
        // The message arrives while the app runs; the Message tab's poll brings it.
        AppRun.post(server, "im/user/" + b + "/send", message);
        // Any end drawable counts as the mark; which image it is, is not checked.
        assertTrue(AppRun.runUntil(() -> tab.getCompoundDrawablesRelative()[2] != null, 60000));
    }

    /** The switcher's current page, whose view is the one the container holds. */
    private static Page pageShown(ViewGroup pages, PageSwitcher switcher) throws Exception {
        // Besides returning the page, it asserts the container holds exactly one child and that
        // this child is the page's view, so a page left attached fails here.
        Page page = (Page) field(switcher, "currentPage");
        assertEquals(1, pages.getChildCount());
        assertEquals(page.getView(), pages.getChildAt(0));
        return page;
    }

    /**
     * Reads a field declared on the owner's own class, bypassing access checks. getDeclaredField
     * does not find inherited fields and throws NoSuchFieldException for them.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void thePublishTipShowsTheProgressGoesAfterASendAndTellsOfAFailure() throws Exception {
        // Starts with no stored databases or publish queue, then signs in and raises the account's
        // level before launching.
        AppRun.forgetDatabases();
        AppRun.forgetPublishQueue();
        ProfileRun.signIn(server.store.addUser("ann", "100"));
        AccountManager.getInstance().getAccount().setLevel((byte) 2);
        Activity main = AppRun.follow(AppRun.launch(), 5000);
        TextView tip = main.findViewById(R.id.main_publish_tip);
        List<String> shown = new ArrayList<>();
        // Records every text the tip takes, so the first progress step can still be checked after
        // the tip has gone.
        tip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        Activity editor = EditorTest.openFromPostButton(main, "Text");
        ((EditText) editor.findViewById(R.id.editor_rich_edit_text)).append("hello");
        editor.findViewById(R.id.editor_send).performClick();
        List<JSONObject> posts = HomeEndpoints.of(server).posts;
        // Success means the server holds exactly one post and the tip is no longer shown; the
        // first recorded text must be the 0% step.
        assertTrue(AppRun.runUntil(() -> posts.size() == 1 && !tip.isShown(), 10000));
        assertEquals("Posting… 0%", shown.get(0));

        // With the server stopped, the second send cannot reach it, and the tip must show again
        // with the network error text.
        server.stop();
        editor = EditorTest.openFromPostButton(main, "Text");
        ((EditText) editor.findViewById(R.id.editor_rich_edit_text)).append("lost");
        editor.findViewById(R.id.editor_send).performClick();
        assertTrue(AppRun.runUntil(() -> tip.isShown() && tip.getText().toString().equals("Error network poor"), 10000));
    }

}
