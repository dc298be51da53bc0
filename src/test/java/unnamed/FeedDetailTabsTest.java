package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.wl.R;
import com.quadetec.zensarex.AppRun;
import com.quadetec.zensarex.commonui.activity.MainActivityEx;
import com.zenvero.pagestack.framework.config.PageConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import stubs.server.HomeEndpoints;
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
        AppRun.forgetAccount();
    }

    @Test
    public void likesTabListsThePostsLikersFromTheServer() throws Exception {
        JSONObject me = server.store.addUser("meg", "100");
        JSONObject post = HomeEndpoints.of(server).addPost(me.getString("id"), JSONObject.parseObject("{type:0,text:'hi'}"));
        for (JSONObject liker : Arrays.asList(me, server.store.addUser("alice", "101"))) {
            ProfileRun.call(server, "PUT", "feed/user/" + liker.getString("id") + "/like/" + post.getString("id"), liker);
        }
        ProfileRun.signIn(me);
        MainActivityEx activity = Robolectric.buildActivity(MainActivityEx.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        FragmentManager2 host = new ActivityPageDelegate(activity);
        ChatSession feed = new ChatSession();
        feed.id = post.getString("id");
        Bundle args = new Bundle();
        args.putSerializable("feed", feed);
        FrameLayout container = new FrameLayout(activity);
        content.addView(container);

        new FeedDetailLikeFragmentPage(new TabCallback(), host, new PageConfig.PageConfigBuilder(FeedDetailLikeFragmentPage.class)
                .setArguments(args).build(), null).createAndShow(container);

        assertTrue(AppRun.runUntil(() -> ProfileRun.texts(container).contains("alice"), 5000));
        assertTrue(ProfileRun.texts(container).containsAll(Arrays.asList("meg", "alice")));
    }

    @Test
    public void tappingAPostOpensItsDetailWhoseCommentsTabListsTheServersComments() throws Exception {
        JSONObject meg = server.store.addUser("meg", "100");
        JSONObject bob = server.store.addUser("bob", "101");
        JSONObject post = HomeEndpoints.of(server).addPost(bob.getString("id"), JSONObject.parseObject("{type:0,text:'cats'}"));
        comment(bob, post, "first comment");
        comment(meg, post, "second comment");
        ProfileRun.signIn(meg);
        AccountManager.getInstance().getAccount().setLevel((byte) 2);

        Activity main = AppRun.follow(AppRun.launch(), 5000);
        assertEquals(MainActivityEx.class, main.getClass());
        assertTrue(AppRun.runUntil(() -> {
            RecyclerView list = main.findViewById(R.id.home_feed_list);
            return list != null && list.getChildCount() > 0 && list.getChildViewHolder(list.getChildAt(0)) instanceof FeedItemViewHolder;
        }, 10000));
        ((RecyclerView) main.findViewById(R.id.home_feed_list)).getChildAt(0).performClick();

        ViewGroup content = main.findViewById(android.R.id.content);
        assertTrue(AppRun.runUntil(() -> ProfileRun.texts(content).contains("first comment"), 10000));
        List<String> texts = ProfileRun.texts(content);
        assertTrue(texts.contains("Comments 2"));
        assertTrue(texts.indexOf("second comment") < texts.indexOf("first comment"));
    }

    /** user comments on post through the server's publishing endpoint, as user's app does. */
    private void comment(JSONObject user, JSONObject post, String text) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "feed/user/" + user.getString("id")
                + "/contents?token=" + user.getString("token")).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(("{comment:{post:'" + post.getString("id") + "',content:'" + text + "'}}").getBytes("UTF-8"));
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    private static class TabCallback implements FeedTabCallback {
        @Override
        public void onFeedShown() {
        }

        @Override
        public void onFeedHidden() {
        }

        @Override
        public void setUserVisible(boolean userVisible) {
        }
    }
}
