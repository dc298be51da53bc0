package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.wl.R;
import com.quadetec.zensarex.AppRun;
import com.quadetec.zensarex.commonui.activity.MainActivityEx;
import com.zenvero.pagestack.framework.view.BasePageStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FollowListsTest {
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
    public void followingAndFansTabsListTheServersUsersWithTheirRelation() throws Exception {
        JSONObject me = server.store.addUser("meg", "100");
        JSONObject alice = server.store.addUser("alice", "101");
        JSONObject bob = server.store.addUser("bob", "102");
        // meg and alice follow each other, while bob only follows meg. So meg has 1 following and
        // 2 fans.
        ProfileRun.call(server, "PUT", "feed/user/" + me.getString("id") + "/follow/" + alice.getString("id"), me);
        ProfileRun.call(server, "PUT", "feed/user/" + alice.getString("id") + "/follow/" + me.getString("id"), alice);
        ProfileRun.call(server, "PUT", "feed/user/" + bob.getString("id") + "/follow/" + me.getString("id"), bob);
        ProfileRun.signIn(me);
        // setup() creates, starts and resumes the activity before the follow page is opened over
        // it.
        MainActivityEx activity = Robolectric.buildActivity(MainActivityEx.class).setup().get();

        // Asked for "follower", the page must land on tab 1, the fans tab.
        FollowReporter.report("follower", me.getString("id"), "meg");
        ViewPager pager = activity.findViewById(R.id.vp_user_host_follow);
        assertEquals(1, pager.getCurrentItem());
        View screen = activity.getWindow().getDecorView();
        assertTrue(AppRun.runUntil(() -> ProfileRun.texts(screen).contains("bob"), 5000));
        // The fans fragment's view is read only once bob's name has shown on screen.
        View fans = ((StaticTitlePagerAdapter) pager.getAdapter()).getItem(1).getView();
        // The count, the list's end (it fits one page), then the fans in the order they followed:
        // alice is followed back, bob is not.
        List<String> texts = ProfileRun.texts(fans);
        // Each fan's nick is followed by a button. alice and meg follow each other, so alice's
        // button reads as friends. bob only follows meg, so his button offers to follow him.
        assertEquals(Arrays.asList("2", "No more", "alice", "Friends btn text", "bob", "Follow btn text"), texts);

        View following = ((StaticTitlePagerAdapter) pager.getAdapter()).getItem(0).getView();
        assertTrue(AppRun.runUntil(() -> ProfileRun.texts(following).contains("alice"), 5000));
        // The single followed user, alice, is a mutual friend.
        assertEquals(Arrays.asList("1", "No more", "alice", "Friends btn text"), ProfileRun.texts(following));
    }

    @Test
    public void theFansListBringsItsNextPageWhenScrolledToItsEnd() throws Exception {
        JSONObject me = server.store.addUser("meg", "100");
        // 21 fans: 20 on the first page and 1 on the next.
        for (int i = 1; i <= 21; i++) {
            JSONObject fan = server.store.addUser("fan " + i, "2" + i);
            ProfileRun.call(server, "PUT", "feed/user/" + fan.getString("id") + "/follow/" + me.getString("id"), fan);
        }
        ProfileRun.signIn(me);
        MainActivityEx activity = Robolectric.buildActivity(MainActivityEx.class).setup().get();

        FollowReporter.report("follower", me.getString("id"), "meg");
        ViewPager pager = activity.findViewById(R.id.vp_user_host_follow);
        BaseFragmentPage tab = ((StaticTitlePagerAdapter) pager.getAdapter()).getItem(1);
        // The tab's view exists only once its fragment has been created, so it is awaited before
        // the list is looked up.
        assertTrue(AppRun.runUntil(() -> tab.getView() != null, 5000));
        RecyclerView fans = tab.getView().findViewById(R.id.follower_list_recycler);
        UserFollowListAdapter adapter = (UserFollowListAdapter) fans.getAdapter();
        // The full first page must load before scrolling, so that reaching 21 can only come from
        // the next page.
        assertTrue(AppRun.runUntil(() -> adapter.getDataCount() == 20, 5000));
        assertTrue(AppRun.runUntil(() -> {
            fans.scrollBy(0, 5000);
            return adapter.getDataCount() == 21;
        }, 5000));
    }

    @Test
    public void aFansRowFollowsThemAndOpensTheirProfile() throws Exception {
        JSONObject me = server.store.addUser("meg", "100");
        JSONObject bob = server.store.addUser("bob", "102");
        // Only bob follows meg, so her fans list has one row, with a Follow button.
        ProfileRun.call(server, "PUT", "feed/user/" + bob.getString("id") + "/follow/" + me.getString("id"), bob);
        ProfileRun.signIn(me);
        MainActivityEx activity = Robolectric.buildActivity(MainActivityEx.class).setup().get();
        FollowReporter.report("follower", me.getString("id"), "meg");
        View screen = activity.getWindow().getDecorView();
        assertTrue(AppRun.runUntil(() -> ProfileRun.texts(screen).contains("Follow btn text"), 5000));

        ViewPager pager = activity.findViewById(R.id.vp_user_host_follow);
        View fans = ((StaticTitlePagerAdapter) pager.getAdapter()).getItem(1).getView();
        fans.findViewById(R.id.user_follow_btn).performClick();
        // bob follows back, so the row turns to friends once the server has the follow.
        assertTrue(AppRun.runUntil(() -> ProfileRun.texts(screen).contains("Friends btn text"), 5000));
        // The row opens bob's profile.
        ((View) fans.findViewById(R.id.user_follow_nick).getParent().getParent()).performClick();
        // The profile counts as open when its name view shows bob.
        assertTrue(AppRun.runUntil(() -> screen.findViewById(R.id.tv_user_host_name) != null
                && "bob".contentEquals(((android.widget.TextView) screen.findViewById(R.id.tv_user_host_name)).getText()), 5000));
        // A new following list reads the server: bob is in it.
        FollowReporter.report("following", me.getString("id"), "meg");
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The new follow page is taken as the top page of the BasePageStack that is the first
        // child of the content view's first child.
        BasePageStack stack = (BasePageStack) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        View following = stack.getTopPage().getView();
        // Asked for "following", the page must land on tab 0.
        assertEquals(0, ((ViewPager) following.findViewById(R.id.vp_user_host_follow)).getCurrentItem());
        ProfileRun.texts(screen);
        View list = ((StaticTitlePagerAdapter) ((ViewPager) following.findViewById(R.id.vp_user_host_follow)).getAdapter()).getItem(0).getView();
        assertTrue(AppRun.runUntil(() -> ProfileRun.texts(list).contains("bob"), 5000));
        // meg now follows only bob, and bob follows her, so the count is 1 and his button reads as
        // friends.
        assertEquals(Arrays.asList("1", "No more", "bob", "Friends btn text"), ProfileRun.texts(list));
    }
}
