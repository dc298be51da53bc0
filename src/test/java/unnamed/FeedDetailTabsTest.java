package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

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

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import stubs.server.HomeEndpoints;
import stubs.server.PublishEndpoints;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FeedDetailTabsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Every test signs an account in through openHome, so the account is dropped after each
        // test along with the server.
        AppRun.forgetAccount();
    }

    @Test
    public void likesTabListsThePostsLikersFromTheServerAPageAtATime() throws Exception {
        // 21 likers make one full page of 20 plus one, so the second page must hold exactly the
        // 21st.
        JSONObject meg = server.store.addUser("meg", "100");
        JSONObject post = HomeEndpoints.of(server).addPost(meg.getString("id"), JSONObject.parseObject("{type:1,text:'hi'}"));
        for (int i = 1; i <= 21; i++) {
            JSONObject liker = server.store.addUser("fan " + i, "2" + i);
            // Each like is sent with the liker's own account, on that liker's user path.
            ProfileRun.call(server, "PUT", "feed/user/" + liker.getString("id") + "/like/" + post.getString("id"), liker);
        }
        Activity main = openHome(meg);
        RecyclerView likers = openTab(main, R.id.feed_detail_head_tab_like_layout);
        // The first page has to fill to exactly 20 before the list is scrolled; the scroll then
        // has to bring the count to 21.
        assertTrue(AppRun.runUntil(() -> likers != null && likers.getAdapter() instanceof LikeAdapter
                && ((LikeAdapter) likers.getAdapter()).getDataCount() == 20, 10000));
        assertTrue(AppRun.visibleTexts(main).toString(), AppRun.visibleTexts(main).stream().anyMatch(t -> t.startsWith("fan ")));
        assertTrue(scrollUntil(likers, () -> ((LikeAdapter) likers.getAdapter()).getDataCount() == 21));
    }

    @Test
    public void tappingAPostOpensItsDetailWhoseCommentsTabListsTheServersCommentsAndPages() throws Exception {
        // 20 old comments, then two newer ones: 22 in all. Listed newest first, the first page of
        // 20 runs from "second comment" down to "old 3", which leaves "old 2" and "old 1" for the
        // next page.
        JSONObject meg = server.store.addUser("meg", "100");
        JSONObject bob = server.store.addUser("bob", "101");
        JSONObject post = HomeEndpoints.of(server).addPost(bob.getString("id"), JSONObject.parseObject("{type:1,text:'cats'}"));
        for (int i = 1; i <= 20; i++) {
            comment(bob, post, "old " + i);
        }
        comment(bob, post, "first comment");
        comment(meg, post, "second comment");
        Activity main = openHome(meg);
        ((RecyclerView) main.findViewById(R.id.home_feed_list)).getChildAt(0).performClick();

        ViewGroup content = main.findViewById(android.R.id.content);
        assertTrue(AppRun.runUntil(() -> ProfileRun.texts(content).contains("first comment"), 10000));
        List<String> texts = ProfileRun.texts(content);
        // The tab label counts all 22 comments, not just the 20 that are loaded.
        assertTrue(texts.contains("Comments 22"));
        // meg's comment was added last, so it must be listed above bob's.
        assertTrue(texts.indexOf("second comment") < texts.indexOf("first comment"));
        // A page is 20 comments: the two oldest come when the list is scrolled to its end.
        assertTrue(!texts.contains("old 1"));
        RecyclerView comments = main.findViewById(R.id.feed_detail_tab_list);
        assertTrue(scrollUntil(comments, () -> ProfileRun.texts(content).contains("old 1")));
    }

    @Test
    public void repostsTabListsTheServersRepostsAPageAtATime() throws Exception {
        JSONObject meg = server.store.addUser("meg", "100");
        JSONObject bob = server.store.addUser("bob", "101");
        JSONObject post = HomeEndpoints.of(server).addPost(bob.getString("id"), JSONObject.parseObject("{type:1,text:'cats'}"));
        Activity main = openHome(meg);
        // Reposted after the home feed has loaded, so that its first row is still the post itself.
        for (int i = 1; i <= 21; i++) {
            HomeEndpoints.of(server).addPost(bob.getString("id"), JSONObject.parseObject("{type:5,text:'repost " + i + "',content:{id:'" + post.getString("id") + "'}}"));
        }
        RecyclerView reposts = openTab(main, R.id.feed_detail_head_tab_forward_layout);
        ForwardAdapter adapter = (ForwardAdapter) reposts.getAdapter();
        // The wait needs a full first page of 20. The repost added last, "repost 21", must be on
        // it.
        assertTrue(AppRun.runUntil(() -> adapter.getRowCount() == 20, 10000));
        // The visible texts are passed as the failure message, so a failed run shows what was on
        // screen.
        assertTrue(AppRun.visibleTexts(main).toString(), AppRun.visibleTexts(main).contains("repost 21"));
        // Scrolling to the end brings the last one.
        assertTrue(scrollUntil(reposts, () -> adapter.getRowCount() == 21));
    }

    @Test
    public void commentsWrittenInTheDetailPagesBoxShowThereAtOnceAndReachTheServer() throws Exception {
        JSONObject meg = server.store.addUser("meg", "100");
        JSONObject bob = server.store.addUser("bob", "101");
        JSONObject post = HomeEndpoints.of(server).addPost(bob.getString("id"), JSONObject.parseObject("{type:1,text:'cats'}"));
        comment(bob, post, "first");
        Activity main = openHome(meg);
        ((RecyclerView) main.findViewById(R.id.home_feed_list)).getChildAt(0).performClick();
        ViewGroup content = main.findViewById(android.R.id.content);
        assertTrue(AppRun.runUntil(() -> ProfileRun.texts(content).contains("first"), 10000));
        for (String text : new String[]{"so true", "and again"}) {
            main.findViewById(R.id.feed_detail_bottom_comment).performClick();
            // AppRun.follow is given the current activity and 1000 ms, and its result is used as
            // the editor that the click opened.
            Activity editor = AppRun.follow(main, 1000);
            ((android.widget.EditText) editor.findViewById(R.id.editor_rich_edit_text)).append(text);
            editor.findViewById(R.id.editor_send).performClick();
            // Shown before the list is read again from the server, above the older ones.
            assertTrue(AppRun.runUntil(() -> ProfileRun.texts(content).indexOf(text) >= 0
                    && ProfileRun.texts(content).indexOf(text) < ProfileRun.texts(content).indexOf("first"), 1000));
        }
        // One comment from bob plus two from meg.
        assertTrue(ProfileRun.texts(content).contains("Comments 3"));

        // The list is fetched once and then polled, so the wait below relies on it growing as
        // comments arrive. Index 0 is bob's "first".
        List<JSONObject> comments = PublishEndpoints.of(server).comments;
        assertTrue(AppRun.runUntil(() -> comments.size() == 3, 10000));
        assertEquals("so true", comments.get(1).getString("content"));
        assertEquals("and again", comments.get(2).getString("content"));
        assertEquals(post.getString("id"), comments.get(2).getJSONObject("post").getString("id"));
        // The comments must not be stored as posts: the post list still holds only bob's original
        // post.
        assertTrue(HomeEndpoints.of(server).posts.size() == 1);
    }

    @Test
    public void aRepostFromTheDetailPagesForwardButtonShowsInItsRepostsAtOnce() throws Exception {
        JSONObject meg = server.store.addUser("meg", "100");
        JSONObject bob = server.store.addUser("bob", "101");
        JSONObject post = HomeEndpoints.of(server).addPost(bob.getString("id"), JSONObject.parseObject("{type:1,text:'cats'}"));
        // The old repost is added only after the home feed has loaded, so the feed's first row is
        // still the original post.
        Activity main = openHome(meg);
        HomeEndpoints.of(server).addPost(bob.getString("id"), JSONObject.parseObject("{type:5,text:'old repost',content:{id:'" + post.getString("id") + "'}}"));
        RecyclerView reposts = openTab(main, R.id.feed_detail_head_tab_forward_layout);
        ForwardAdapter adapter = (ForwardAdapter) reposts.getAdapter();
        // A count of 1 shows the tab has loaded before meg reposts. Reaching 2 within 1000 ms
        // checks that her repost shows at once.
        assertTrue(AppRun.runUntil(() -> adapter.getRowCount() == 1, 10000));
        main.findViewById(R.id.feed_detail_bottom_forward).performClick();
        Activity editor = AppRun.follow(main, 1000);
        ((android.widget.EditText) editor.findViewById(R.id.editor_rich_edit_text)).append("me too");
        editor.findViewById(R.id.editor_send).performClick();
        assertTrue(AppRun.runUntil(() -> adapter.getRowCount() == 2 && AppRun.visibleTexts(main).contains("me too"), 1000));

        List<JSONObject> posts = HomeEndpoints.of(server).posts;
        // Three posts: the original, the old repost and meg's. The last one must point at the
        // original.
        assertTrue(AppRun.runUntil(() -> posts.size() == 3, 10000));
        assertEquals(post.getString("id"), posts.get(2).getJSONObject("content").getString("id"));
    }

    /** Opens the detail of the home feed's first post on the tab whose id is given: its list. */
    private static RecyclerView openTab(Activity main, int tabId) throws Exception {
        ((RecyclerView) main.findViewById(R.id.home_feed_list)).getChildAt(0).performClick();
        // The tab is looked up only once, right after the click, so its view must exist at once;
        // the wait covers only its becoming shown.
        View tab = main.findViewById(tabId);
        assertTrue(AppRun.runUntil(() -> tab != null && tab.isShown(), 10000));
        tab.performClick();
        // All the detail tabs show their rows in the list with this one id.
        return main.findViewById(R.id.feed_detail_tab_list);
    }

    /**
     * Each pass scrolls down 5000 px before the check, which pushes the list to its end until done
     * holds or 10000 ms pass.
     */
    private static boolean scrollUntil(RecyclerView list, java.util.function.BooleanSupplier done) throws Exception {
        return AppRun.runUntil(() -> {
            list.scrollBy(0, 5000);
            return done.getAsBoolean();
        }, 10000);
    }

    /** Signs user in and opens the home feed from the app's start, with a post row shown. */
    private Activity openHome(JSONObject user) throws Exception {
        ProfileRun.signIn(user);
        AccountManager.getInstance().getAccount().setLevel((byte) 2);
        // The activity that launch returns is followed for up to 5000 ms to the activity it opens,
        // which must be MainActivityEx.
        Activity main = AppRun.follow(AppRun.launch(), 5000);
        assertEquals(MainActivityEx.class, main.getClass());
        // Waits until the first row is a FeedItemViewHolder, because callers click child 0 to open
        // a post's detail.
        assertTrue(AppRun.runUntil(() -> {
            RecyclerView list = main.findViewById(R.id.home_feed_list);
            return list != null && list.getChildCount() > 0 && list.getChildViewHolder(list.getChildAt(0)) instanceof FeedItemViewHolder;
        }, 10000));
        return main;
    }

    /** user comments on post through the server's publishing endpoint, as user's app does. */
    private void comment(JSONObject user, JSONObject post, String text) throws Exception {
        // Posts straight to the server without the app, with the user's token in the query.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "feed/user/" + user.getString("id")
                + "/contents?token=" + user.getString("token")).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // text goes into the body between single quotes without escaping, so it must not contain a
        // single quote.
        connection.getOutputStream().write(("{comment:{post:'" + post.getString("id") + "',content:'" + text + "'}}").getBytes("UTF-8"));
        // Any status other than 200 fails the test at once.
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }
}
