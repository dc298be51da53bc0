package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.wl.R;
import com.quadetec.zensarex.AppRun;
import com.quadetec.zensarex.commonui.activity.MainActivityEx;
import com.quadetec.zensarex.commonui.widget.VipAvatar;
import com.zenvero.pagestack.framework.config.PageConfig;
import com.zenvero.pagestack.framework.view.BasePageStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.HomeEndpoints;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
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
    public void showsTheServersCountsAndItsRowsOpenTheFollowLists() throws Exception {
        JSONObject me = server.store.addUser("meg", "100");
        me.put("headUrl", server.url() + "meg.png");
        JSONObject alice = server.store.addUser("alice", "101");
        JSONObject bob = server.store.addUser("bob", "102");
        String uid = me.getString("id");
        // meg follows alice and bob, and alice follows meg, each call made as the follower. That
        // gives two following and one follower, and the single post added below gives one post.
        ProfileRun.call(server, "PUT", "feed/user/" + uid + "/follow/" + alice.getString("id"), me);
        ProfileRun.call(server, "PUT", "feed/user/" + uid + "/follow/" + bob.getString("id"), me);
        ProfileRun.call(server, "PUT", "feed/user/" + alice.getString("id") + "/follow/" + uid, alice);
        JSONObject post = new JSONObject();
        post.put("type", 1);
        post.put("text", "hello");
        HomeEndpoints.of(server).addPost(uid, post);
        // Signing in comes after the seeding, so the page's first requests already find these
        // counts.
        ProfileRun.signIn(me);
        MainActivityEx activity = Robolectric.buildActivity(MainActivityEx.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        BasePageStack stack = (BasePageStack) ((ViewGroup) content.getChildAt(0)).getChildAt(0);

        stack.push(new PageConfig.PageConfigBuilder(MineFragmentPage.class).build());
        TextView following = activity.findViewById(R.id.tv_mine_followNum);
        // Following reaching 2 is polled as the sign the counts have arrived; the other fields are
        // then read without waiting.
        assertTrue(AppRun.runUntil(() -> "2".contentEquals(following.getText()), 5000));
        assertTrue("meg".contentEquals(((TextView) activity.findViewById(R.id.tv_mine_name)).getText()));
        assertTrue("1".contentEquals(((TextView) activity.findViewById(R.id.tv_mine_followerNum)).getText()));
        assertTrue("1".contentEquals(((TextView) activity.findViewById(R.id.tv_mine_postNum)).getText()));
        // Only the presence of a controller on the avatar is checked, not which image it loads.
        assertNotNull(((VipAvatar) activity.findViewById(R.id.simpleDraw_mine_headView)).getController());
        // The fetched counts are kept in the account for the next start.
        assertTrue(AppRun.runUntil(() -> AccountManager.getInstance().getAccount().getFollowingCount() == 2, 1000));

        activity.findViewById(R.id.ll_main_mine_follow).performClick();
        assertTrue(AppRun.runUntil(() -> stack.getTopPage() instanceof FollowTabsHostPage, 2000));
        // The follow lists count as loaded once bob, one of the two users meg follows, appears
        // anywhere in the window.
        assertTrue(AppRun.runUntil(() -> ProfileRun.texts(activity.getWindow().getDecorView()).contains("bob"), 5000));
    }

    @Test
    public void feedbackOpensTheCustomerChatAndWhatIsSentReachesTheServer() throws Exception {
        JSONObject me = server.store.addUser("meg", "100");
        ProfileRun.signIn(me);
        ActivityController<MainActivityEx> main = Robolectric.buildActivity(MainActivityEx.class).setup();
        MainActivityEx activity = main.get();
        BasePageStack stack = ProfileRun.stack(activity);
        activity.findViewById(R.id.main_tab_mine).performClick();
        // This wait is not asserted. If the row never appears, the next line fails on a null view
        // instead.
        AppRun.runUntil(() -> activity.findViewById(R.id.ll_main_mine_feedBack) != null, 2000);
        activity.findViewById(R.id.ll_main_mine_feedBack).performClick();
        assertTrue(AppRun.runUntil(() -> stack.getTopPage() instanceof SessionDetailPage, 5000));
        // The chat opens as a SessionDetailPage titled for customer service, not for a user.
        assertEquals("Customer Service", ((TextView) activity.findViewById(R.id.common_title_view)).getText().toString());

        ((EditText) activity.findViewById(R.id.im_chat_input)).setText("the feed is slow");
        activity.findViewById(R.id.im_chat_send).performClick();
        // The sent text is looked for in meg's own messages on the server, read from cursor 0.
        String url = server.url() + "im/user/" + me.getString("id") + "/messages?cursor=0";
        assertTrue(AppRun.runUntil(() -> ProfileRun.answerHolds(url, "the feed is slow"), 10000));
        // The activity is taken through pause, stop and destroy before tearDown stops the server.
        main.pause().stop().destroy();
    }
}
