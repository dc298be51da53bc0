/*
 * Runs the main activity against a StandInServer holding two users, with the first saved as the
 * signed-in account. It pushes the home feed page onto the page stack, waits for posts, then opens
 * a post's menu and picks an entry through ProfileRun.menu. One test deletes the signed-in user's
 * own post and checks the adapter, the post object, the server record and the screen. The other
 * blocks the author of someone else's post. The class's 4000dp-tall screen qualifier lets the feed
 * lay out its rows, so a view holder exists for the post whose menu is clicked.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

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

import java.util.List;

import stubs.server.HomeEndpoints;
import stubs.server.StandInServer;

/** The menu of a post in Ann's Home list: delete for her own post, block for Bob's. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class PostMenuTest {

    private StandInServer server;
    private HomeEndpoints home;
    /**
     * User ids assigned by the server's store; they name the author of each post added through
     * HomeEndpoints.
     */
    private String ann;
    private String bob;
    private MainActivityEx activity;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        home = HomeEndpoints.of(server);
        // The store's token becomes the session's access token, so the app's requests reach the
        // server as this user.
        JSONObject annUser = server.store.addUser("Ann", "100");
        ann = annUser.getString("id");
        bob = server.store.addUser("Bob", "200").getString("id");
        UserSession user = new UserSession();
        user.setUid(ann);
        user.setNickName("Ann");
        user.setAccessToken(annUser.getString("token"));
        AccountManager.getInstance().saveAccount(user);
        // The activity is built after saveAccount, so it starts with the account already signed
        // in.
        activity = Robolectric.buildActivity(MainActivityEx.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        AppRun.forgetAccount();
    }

    private BaseCardAdapter openHome() throws Exception {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The page stack is the first child of the content view's first child, the same path that
        // ProfileRun.stack takes.
        BasePageStack stack = (BasePageStack) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        stack.push(new PageConfig.PageConfigBuilder(HomeFragment.class).build());
        RecyclerView list = activity.findViewById(R.id.home_feed_list);
        // The result of runUntil is asserted, so the test fails if the adapter does not exist with
        // at least one post within 20 seconds.
        assertTrue(AppRun.runUntil(() -> list.getAdapter() != null && ((BaseCardAdapter) list.getAdapter()).getPostCount() > 0, 20000));
        return (BaseCardAdapter) list.getAdapter();
    }

    private static ChatSession firstPost(BaseCardAdapter adapter) {
        // adapter.data mixes posts with other entries. The first ChatSession is taken, and an
        // AssertionError is thrown when there is none.
        for (Object item : adapter.data) {
            if (item instanceof ChatSession) return (ChatSession) item;
        }
        throw new AssertionError("no post");
    }

    @Test
    public void deletingOwnPostFromItsRowMenuTellsTheServerAndTheRowLeaves() throws Exception {
        // The other user's post is added first and the own post second. The test relies on the
        // first post in the feed being the own one, since its menu must offer delete.
        home.addPost(bob, JSON.parseObject("{\"text\":\"his\"}"));
        JSONObject mine = home.addPost(ann, JSON.parseObject("{\"text\":\"mine\"}"));
        BaseCardAdapter adapter = openHome();
        ChatSession post = firstPost(adapter);
        RecyclerView list = activity.findViewById(R.id.home_feed_list);
        // toAdapterPosition maps the post's index in data to the list position whose holder
        // carries the menu button.
        list.findViewHolderForAdapterPosition(adapter.toAdapterPosition(adapter.data.indexOf(post))).itemView.findViewById(R.id.common_feed_menu).performClick();
        String delete = LocalizedStrings.getString(LocalizedStrings.Module.FEED, "feed_delete_confirm");
        // menu clicks the delete entry and returns every entry. An own post offers no report
        // entry.
        List<String> items = ProfileRun.menu(delete);
        assertTrue(items.contains(delete));
        assertFalse(items.contains(LocalizedStrings.getString(LocalizedStrings.Module.FEED, "report")));
        // Deletion completes asynchronously. Once one post is left, the local flag, the server
        // record's deleted flag and the screen all agree.
        assertTrue(AppRun.runUntil(() -> adapter.getPostCount() == 1, 10000));
        assertTrue(post.deleted);
        assertTrue(mine.getBooleanValue("deleted"));
        assertFalse(AppRun.visibleTexts(activity).contains("mine"));
        assertTrue(AppRun.visibleTexts(activity).contains("his"));
    }

    @Test
    public void othersPostsOfferReportAndBlock() throws Exception {
        home.addPost(bob, JSON.parseObject("{\"text\":\"his\"}"));
        BaseCardAdapter adapter = openHome();
        ChatSession post = firstPost(adapter);
        // prepareMenu is called directly on the post, without clicking its row, to put the menu
        // dialog up.
        adapter.prepareMenu(activity, post);
        // The block entry reads as the localized "block" word, then "@", then the author's
        // nickname.
        String block = LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "block") + "@Bob";
        List<String> items = ProfileRun.menu(block);
        assertTrue(items.contains(LocalizedStrings.getString(LocalizedStrings.Module.FEED, "report")));
        assertFalse(items.contains(LocalizedStrings.getString(LocalizedStrings.Module.FEED, "feed_delete_confirm")));
        // Choosing block marks the post as blocked, and the menu of another user's post has report
        // but no delete.
        assertTrue(post.isBlock());
    }
}
