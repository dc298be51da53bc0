/*
 * Robolectric tests of another user's profile page, opened over a running main screen by posting a
 * SHOW_PROFILE event. Each test fills a new StandInServer with users, signs in as the first,
 * builds the main screen and then opens profiles. Results are awaited by polling texts and counts
 * with AppRun.runUntil, since the pages load from the server after they open. The tests cover
 * follow and unfollow, the paged posts and liked tabs, and a block made on one of two stacked
 * profiles.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.HomeEndpoints;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {
    private StandInServer server;
    /** The test's main screen; destroyed after it, so that it hears no later test's events. */
    private ActivityController<MainActivityEx> main;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        // The screen goes before the server, and only if the test got as far as building it.
        if (main != null) {
            main.destroy();
        }
        server.stop();
    }

    @Test
    public void anotherUsersProfileShowsThemAndFollowingChangesIt() throws Exception {
        JSONObject me = server.store.addUser("meg", "100");
        JSONObject ann = server.store.addUser("ann", "101");
        // Signed in before the main screen is built, so it starts as this user.
        ProfileRun.signIn(me);
        MainActivityEx activity = (main = Robolectric.buildActivity(MainActivityEx.class).setup()).get();
        // Profiles are views in the activity's window, so lookups start from the decor view.
        View screen = activity.getWindow().getDecorView();
        openProfile(ann);
        // The follower line is the localized label, a space and the count, so it ends in " 0"
        // before anyone follows.
        String followers = LocalizedStrings.getString(LocalizedStrings.Module.USER, "mine_follower_num_text") + " ";
        String follow = LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "follow_btn_text");
        String following = LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "following_btn_text");
        assertTrue(AppRun.runUntil(() -> text(screen, R.id.user_host_follower).equals(followers + "0"), 5000));
        assertEquals("ann", text(screen, R.id.tv_user_host_name));
        assertEquals(follow, text(screen, R.id.tv_user_host_follow));

        // Following takes one tap, with no confirmation, and the button switches to the following
        // text once done.
        screen.findViewById(R.id.tv_user_host_follow).performClick();
        assertTrue(AppRun.runUntil(() -> text(screen, R.id.tv_user_host_follow).equals(following), 5000));
        // Opened again, the profile reads the server: ann has a follower, and the button says so.
        openProfile(ann);
        assertTrue(AppRun.runUntil(() -> text(screen, R.id.user_host_follower).equals(followers + "1"), 5000));
        assertEquals(following, text(screen, R.id.tv_user_host_follow));

        // Unfollowing asks first; confirmed, the server drops the follow.
        screen.findViewById(R.id.tv_user_host_follow).performClick();
        // The confirmation is the latest dialog shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_confirm_ok_btn).performClick();
        assertTrue(AppRun.runUntil(() -> text(screen, R.id.tv_user_host_follow).equals(follow), 5000));
        openProfile(ann);
        assertTrue(AppRun.runUntil(() -> text(screen, R.id.user_host_follower).equals(followers + "0"), 5000));
    }

    @Test
    public void anotherUsersProfileListsTheirPostsInPagesAndThePostsTheyLiked() throws Exception {
        JSONObject me = server.store.addUser("meg", "100");
        JSONObject ann = server.store.addUser("ann", "101");
        JSONObject ben = server.store.addUser("ben", "102");
        HomeEndpoints home = HomeEndpoints.of(server);
        // 31 posts, one more than a page, with texts numbered 1 to 31 in order of posting.
        for (int i = 1; i <= 31; i++) {
            home.addPost(ann.getString("id"), JSONObject.parseObject("{type:1,text:'ann " + i + "'}"));
        }
        String liked = home.addPost(ben.getString("id"), JSONObject.parseObject("{type:1,text:'by ben'}")).getString("id");
        // Made on the server directly, by the profile's owner, on the third user's post, so it
        // shows on the owner's liked tab.
        ProfileRun.call(server, "PUT", "feed/user/" + ann.getString("id") + "/like/" + liked, ann);
        ProfileRun.signIn(me);
        MainActivityEx activity = (main = Robolectric.buildActivity(MainActivityEx.class).setup()).get();
        openProfile(ann);
        ViewPager pager = (ViewPager) activity.getWindow().getDecorView().findViewById(R.id.user_host_view_pager);
        // list casts the pager's adapter, so the test waits until the pager has one.
        assertTrue(AppRun.runUntil(() -> pager.getAdapter() != null, 5000));

        // The posts tab: a page of 30, newest first; at the end of the list, the last one.
        RecyclerView posts = list(pager, 0);
        // Posts 31 down to 2 fill the first page; post 1 arrives only after the scroll below.
        assertTrue(AppRun.runUntil(() -> count(posts) == 30, 5000));
        assertTrue(ProfileRun.texts(posts).contains("ann 31"));
        posts.scrollToPosition(posts.getAdapter().getItemCount() - 1);
        assertTrue(AppRun.runUntil(() -> count(posts) == 31, 5000));
        assertTrue(ProfileRun.texts(posts).contains("ann 1"));

        // Tab 1 holds the posts the profile's owner liked.
        pager.setCurrentItem(1);
        RecyclerView likes = list(pager, 1);
        assertTrue(AppRun.runUntil(() -> count(likes) == 1, 5000));
        assertTrue(ProfileRun.texts(likes).contains("by ben"));
    }

    /** A block from the profile on top leaves the profile below it, of another user, unblocked. */
    @Test
    public void blockingTheProfileOnTopLeavesTheOneBelowUnblocked() throws Exception {
        JSONObject me = server.store.addUser("meg", "100");
        JSONObject ann = server.store.addUser("ann", "101");
        JSONObject ben = server.store.addUser("ben", "102");
        ProfileRun.signIn(me);
        MainActivityEx activity = (main = Robolectric.buildActivity(MainActivityEx.class).setup()).get();
        String block = LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "block");
        openProfile(ann);
        // Each profile opens on top of the last, so the name is read from the top page only.
        assertTrue(AppRun.runUntil(() -> text(top(activity), R.id.tv_user_host_name).equals("ann"), 5000));
        openProfile(ben);
        assertTrue(AppRun.runUntil(() -> text(top(activity), R.id.tv_user_host_name).equals("ben"), 5000));
        top(activity).findViewById(R.id.common_more_btn).performClick();
        // Picks the block entry for the user whose profile is on top.
        ProfileRun.menu(block + "@ben");
        ShadowDialog.getLatestDialog().findViewById(R.id.common_confirm_ok_btn).performClick();
        // Taken right after confirming: the latest dialog is now the one shown while the block is
        // sent, and its closing marks the end.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.runUntil(() -> !loading.isShowing(), 5000));

        // Back removes the top profile, leaving the earlier one on top.
        activity.onBackPressed();
        assertTrue(AppRun.runUntil(() -> text(top(activity), R.id.tv_user_host_name).equals("ann"), 5000));
        top(activity).findViewById(R.id.common_more_btn).performClick();
        // The earlier profile's menu still offers to block its own user, so the block did not
        // reach it.
        assertTrue(ProfileRun.menu(null).contains(block + "@ann"));
    }

    /**
     * The view of the page on top of the main screen's page stack.
     */
    private static View top(MainActivityEx activity) {
        return ((BasePage) ProfileRun.stack(activity).getTopPage()).getView();
    }

    /**
     * Both tabs keep their list under the same id, inside the pager's page at that index; that
     * page's view must already exist.
     */
    private static RecyclerView list(ViewPager pager, int tab) {
        return (RecyclerView) ((HostPagerAdapter) pager.getAdapter()).getItem(tab).getView()
                .findViewById(R.id.follower_list_recycler);
    }

    /**
     * Posts are counted with getPostCount, not by the list's rows.
     */
    private static int count(RecyclerView list) {
        return ((BaseCardAdapter) list.getAdapter()).getPostCount();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Opening goes through the default EventBus, so a main screen must already exist to show the
     * profile.
     */
    private static void openProfile(JSONObject user) {
        Bundle args = new Bundle();
        args.putString("userId", user.getString("id"));
        EventBus.getDefault().post(new BusEvent(EventIds.SHOW_PROFILE, args));
    }
}
