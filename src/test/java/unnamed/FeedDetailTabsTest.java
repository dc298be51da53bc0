package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.AppRun;
import com.quadetec.zensarex.commonui.activity.MainActivityEx;
import com.zenvero.pagestack.framework.config.PageConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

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
