/*
 * Drives HomeFeedLoader against a StandInServer seeded with twelve posts by one user. Each
 * listener callback is recorded as an array, and the test polls the main looper until the expected
 * number of callbacks arrives. It checks a first refresh, a load of older posts, and a second
 * refresh after one more post. The steps must run in that order, since each depends on the
 * loader's position from the one before.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.HomeEndpoints;
import stubs.server.StandInServer;

/**
 * The home feed's paging over the stand-in server: newest first, each kind read into its own
 * type, a refresh counting the posts new since the last one, and the last page marked complete.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedLoaderTest {

    private StandInServer server;
    /**
     * Each entry is {posts, new-post count, complete flag, code}; load-more callbacks record -1 as
     * the count.
     */
    private final List<Object[]> results = new ArrayList<>();

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Idles the main looper every 10 ms so posted callbacks run, for up to 10 seconds, then
     * asserts that exactly count callbacks arrived.
     */
    private void await(int count) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (results.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, results.size());
    }

    @Test
    public void pagesNewestFirstWithEachKindAndCountsNewPostsOnRefresh() throws Exception {
        server = StandInServer.start();
        JSONObject user = server.store.addUser("ann", "100");
        UserSession session = new UserSession();
        session.setUid(user.getString("id"));
        session.setAccessToken(user.getString("token"));
        // The account is set before the loader is built, giving the session this user's id and
        // token.
        AccountManager.getInstance().updateAccount(session);
        HomeEndpoints home = HomeEndpoints.of(server);
        String uid = user.getString("id");
        // Twelve posts, added oldest first: pictures, a poll, a repost of the pictures post, then
        // nine text posts.
        JSONObject original = home.addPost(uid, JSONObject.parseObject("{type:2,text:'pics',pics:[{url:'a.png'}]}"));
        home.addPost(uid, JSONObject.parseObject("{type:6,text:'poll',poll:{totalVotes:0,options:[{text:'x'},{text:'y'}]}}"));
        home.addPost(uid, JSONObject.parseObject("{type:5,text:'repost',content:{id:'" + original.getString("id") + "'}}"));
        for (int i = 0; i < 9; i++) {
            home.addPost(uid, JSONObject.parseObject("{type:1,text:'text " + i + "'}"));
        }

        HomeFeedLoader loader = new HomeFeedLoader();
        loader.setSource(new HomeFeedSource());
        loader.setListener(new HomeFeedLoader.Listener() {
            @Override
            public void onRefreshResult(HomeFeedLoader l, List<ChatSession> likes, int count, boolean complete, int code) {
                results.add(new Object[]{likes, count, complete, code});
            }

            @Override
            public void onLoadMoreResult(HomeFeedLoader l, List<ChatSession> likes, boolean complete, int code) {
                results.add(new Object[]{likes, -1, complete, code});
            }
        });
        loader.refresh();
        await(1);
        List<ChatSession> first = (List<ChatSession>) results.get(0)[0];
        // A page holds ten. Text 8 down to text 0 fill nine slots and the repost is the tenth,
        // with its content read as the pictures post.
        assertEquals(10, first.size());
        assertEquals("text 8", first.get(0).getText());
        // On the first refresh every post counts as new, so the count equals the page size.
        assertEquals(10, results.get(0)[1]);
        assertFalse((Boolean) results.get(0)[2]);
        assertTrue(first.get(9) instanceof ForwardDraftMessage);
        assertTrue(((ForwardDraftMessage) first.get(9)).getContent() instanceof PicFeed);

        loader.loadMore();
        await(2);
        List<ChatSession> older = (List<ChatSession>) results.get(1)[0];
        // The remaining two, the poll then the pictures post, end the feed, so complete is true.
        assertEquals(2, older.size());
        assertTrue(older.get(0) instanceof OtherAttachment);
        assertEquals(2, ((OtherAttachment) older.get(0)).poll.options.size());
        assertEquals("a.png", ((PicFeed) older.get(1)).getPics().get(0).getUrl());
        assertTrue((Boolean) results.get(1)[2]);

        home.addPost(uid, JSONObject.parseObject("{type:1,text:'newest'}"));
        loader.refresh();
        await(3);
        assertEquals("newest", ((List<ChatSession>) results.get(2)[0]).get(0).getText());
        // The second refresh counts only the one post added since the first.
        assertEquals(1, results.get(2)[1]);
    }
}
