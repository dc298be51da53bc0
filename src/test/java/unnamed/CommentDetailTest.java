package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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

import java.util.Arrays;
import java.util.List;

import stubs.server.HomeEndpoints;
import stubs.server.PublishEndpoints;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CommentDetailTest {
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
    public void tappingACommentOpensItsDetailWithItsRepliesFromTheServer() throws Exception {
        // The post belongs to meg and ann comments on it; send uses each user's id and token.
        JSONObject me = server.store.addUser("meg", "100");
        JSONObject ann = server.store.addUser("ann", "101");
        JSONObject post = HomeEndpoints.of(server).addPost(me.getString("id"), JSONObject.parseObject("{type:1,text:'hi'}"));
        send(ann, "{comment:{post:'" + post.getString("id") + "',content:'nice post'}}");
        // With one comment published, index 0 of the server's comment list is ann's, and both
        // replies target its id.
        String cid = PublishEndpoints.of(server).comments.get(0).getString("id");
        send(me, "{reply:{comment:'" + cid + "',content:'thanks ann'}}");
        send(ann, "{reply:{comment:'" + cid + "',content:'you are welcome'}}");
        // Signing in must come before the activity is built, so that the main screen starts as
        // meg.
        ProfileRun.signIn(me);
        MainActivityEx activity = Robolectric.buildActivity(MainActivityEx.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        FrameLayout tab = commentsTab(activity, post.getString("id"));
        openFirstComment(tab);

        // The texts are searched on the whole decor view, because the detail opens among the
        // activity's pages through ActivityPageDelegate rather than inside tab.
        assertTrue(AppRun.runUntil(() -> ProfileRun.texts(screen).containsAll(
                Arrays.asList("nice post", "thanks ann", "you are welcome")), 5000));
    }

    @Test
    public void aReplyWrittenFromTheDetailReachesTheServerAndShowsInTheReplies() throws Exception {
        // Clearing local databases and the publish queue means nothing left over can be sent to
        // this server, so replies.get(0) can only be this test's reply.
        AppRun.forgetDatabases();
        AppRun.forgetPublishQueue();
        JSONObject me = server.store.addUser("meg", "100");
        JSONObject ann = server.store.addUser("ann", "101");
        JSONObject post = HomeEndpoints.of(server).addPost(me.getString("id"), JSONObject.parseObject("{type:1,text:'hi'}"));
        send(ann, "{comment:{post:'" + post.getString("id") + "',content:'nice post'}}");
        ProfileRun.signIn(me);
        MainActivityEx activity = Robolectric.buildActivity(MainActivityEx.class).setup().get();
        FrameLayout tab = commentsTab(activity, post.getString("id"));
        openFirstComment(tab);
        // The detail loads asynchronously, so its comment view is awaited before it is tapped;
        // tapping it opens the editor activity that AppRun.follow returns.
        assertTrue(AppRun.runUntil(() -> activity.findViewById(R.id.comment_detail_comment) != null, 5000));

        activity.findViewById(R.id.comment_detail_comment).performClick();
        Activity editor = AppRun.follow(activity, 1000);
        ((EditText) editor.findViewById(R.id.editor_rich_edit_text)).append("glad you like it");
        editor.findViewById(R.id.editor_send).performClick();

        List<JSONObject> replies = PublishEndpoints.of(server).replies;
        // Sending goes through the app's publishing, which is asynchronous, so the server's reply
        // list is polled for up to 10000 ms.
        assertTrue(AppRun.runUntil(() -> !replies.isEmpty(), 10000));
        assertEquals("glad you like it", replies.get(0).getString("content"));
        // The server keeps the replied-to comment with the reply, which shows the reply targeted
        // ann's comment.
        assertEquals("nice post", replies.get(0).getJSONObject("comment").getString("content"));
        // Going back closes the detail, and reopening it loads the replies again, which must now
        // include the new one.
        activity.onBackPressed();
        openFirstComment(tab);
        assertTrue(AppRun.runUntil(() -> ProfileRun.texts(activity.findViewById(R.id.comment_detail_replies))
                .contains("glad you like it"), 5000));
    }

    /** The comments tab of a post's detail, shown in its own frame over activity's pages. */
    private static FrameLayout commentsTab(MainActivityEx activity, String pid) {
        // Only the id is set on the ChatSession: the fragment page gets the post from the "feed"
        // argument.
        ChatSession feed = new ChatSession();
        feed.id = pid;
        Bundle args = new Bundle();
        args.putSerializable("feed", feed);
        FrameLayout tab = new FrameLayout(activity);
        // The feed-tab callbacks do nothing, because these tests never check the tab's visibility.
        new FeedDetailCommentFragmentPage(new FeedTabCallback() {
            public void onFeedShown() {
            }

            public void onFeedHidden() {
            }

            public void setUserVisible(boolean userVisible) {
            }
        }, new ActivityPageDelegate(activity), new PageConfig.PageConfigBuilder(FeedDetailCommentFragmentPage.class)
                .setArguments(args).build(), null).createAndShow(tab);
        return tab;
    }

    /** Taps the newest comment once the tab lists it, which opens its detail. */
    private static void openFirstComment(FrameLayout tab) throws Exception {
        // Rows arrive from the server asynchronously, so the comment's text must be on screen
        // before row 1 exists to be tapped.
        assertTrue(AppRun.runUntil(() -> ProfileRun.texts(tab).contains("nice post"), 5000));
        // Row 0 of the comments tab is the sort-order head; row 1 is the newest comment.
        ((RecyclerView) tab.findViewById(R.id.feed_detail_tab_list)).getChildAt(1).performClick();
    }

    /**
     * Publishes a body as the given user; the bodies used here are a comment naming its post, or a
     * reply naming its comment.
     */
    private void send(JSONObject user, String body) throws Exception {
        AppRun.post(server, "feed/user/" + user.getString("id") + "/contents?token=" + user.getString("token"), JSONObject.parseObject(body));
    }
}
