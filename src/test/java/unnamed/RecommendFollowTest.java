/*
 * Tests the recommended-users page from start to finish. Before each test a fresh server holds
 * Ann, Ben and Chen, and Ann is signed in. Each test then opens the page in MainActivityEx, finds
 * rows by the nickname they show, and clicks their follow buttons. The tests read a button's
 * selected state as "followed". The first test checks that a follow is still shown after the page
 * is opened again. The second checks that follows and an unfollow on several rows each stay on
 * their own row.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RecommendFollowTest {
    /**
     * Started before each test and stopped after it, so every test works on its own user store.
     */
    private StandInServer server;
    private JSONObject ann;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start();
        ann = server.store.addUser("Ann", "100");
        server.store.addUser("Ben", "200");
        server.store.addUser("Chen", "300");
        // Ann is the signed-in user whose follows are sent; the page must leave her out of its
        // list.
        ProfileRun.signIn(ann);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Looks only at the list's attached children, so a row scrolled off screen gives null, the
     * same as a user who is not listed. getText returns a CharSequence, so contentEquals is used
     * to compare the exact text.
     */
    private View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView nick = list.getChildAt(i).findViewById(R.id.user_follow_nick);
            if (nick != null && name.contentEquals(nick.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theRecommendedFollowPageFollowsUsers() throws Exception {
        MainActivityEx activity = Robolectric.buildActivity(MainActivityEx.class).setup().get();
        RecommendFollowPage.openRecommendPage();
        // The list view exists only after the page opens, so the test waits up to 2000 ms for it
        // before reading it.
        assertTrue(AppRun.runUntil(() -> activity.findViewById(R.id.rv_recommend_user) != null, 2000));
        RecyclerView list = activity.findViewById(R.id.rv_recommend_user);
        assertTrue(AppRun.runUntil(() -> row(list, "Ben") != null && row(list, "Chen") != null, 5000));
        // The signed-in user is never offered to herself.
        assertEquals(null, row(list, "Ann"));

        View follow = row(list, "Ben").findViewById(R.id.common_feed_follow_btn);
        assertFalse(follow.isSelected());
        // The selected state is waited for rather than read at once, and Chen's button must stay
        // unselected, which shows the click acts on Ben's row alone.
        follow.performClick();
        assertTrue(AppRun.runUntil(() -> row(list, "Ben").findViewById(R.id.common_feed_follow_btn).isSelected(), 5000));
        assertFalse(row(list, "Chen").findViewById(R.id.common_feed_follow_btn).isSelected());

        // The server keeps the follow: the page opened again shows Ben followed.
        activity.onBackPressed();
        RecommendFollowPage.openRecommendPage();
        // The != list test makes the wait see a new RecyclerView rather than the old one, and only
        // then is Ben's row read from it.
        assertTrue(AppRun.runUntil(() -> activity.findViewById(R.id.rv_recommend_user) != list
                && row(activity.findViewById(R.id.rv_recommend_user), "Ben") != null, 5000));
        RecyclerView again = activity.findViewById(R.id.rv_recommend_user);
        assertTrue(row(again, "Ben").findViewById(R.id.common_feed_follow_btn).isSelected());
        assertFalse(row(again, "Chen").findViewById(R.id.common_feed_follow_btn).isSelected());
    }

    /**
     * Throws NullPointerException if the user's row is not on screen, because row returns null for
     * it.
     */
    private boolean followed(RecyclerView list, String name) {
        return row(list, name).findViewById(R.id.common_feed_follow_btn).isSelected();
    }

    @Test
    public void eachButtonKeepsItsOwnUsersState() throws Exception {
        // Dev is added before the activity starts, so the page's first load already has three
        // other users to follow.
        server.store.addUser("Dev", "400");
        MainActivityEx activity = Robolectric.buildActivity(MainActivityEx.class).setup().get();
        RecommendFollowPage.openRecommendPage();
        assertTrue(AppRun.runUntil(() -> activity.findViewById(R.id.rv_recommend_user) != null, 2000));
        RecyclerView list = activity.findViewById(R.id.rv_recommend_user);
        assertTrue(AppRun.runUntil(() -> row(list, "Dev") != null, 5000));
        // Each follow is awaited before the next click, so every row's result is checked on its
        // own.
        for (String name : new String[]{"Ben", "Chen", "Dev"}) {
            row(list, name).findViewById(R.id.common_feed_follow_btn).performClick();
            assertTrue(AppRun.runUntil(() -> followed(list, name), 5000));
        }
        // A second click on a followed button unfollows that user.
        row(list, "Chen").findViewById(R.id.common_feed_follow_btn).performClick();
        assertTrue(AppRun.runUntil(() -> !followed(list, "Chen"), 5000));
        // The condition is always false, so this only lets about a second pass and its result is
        // ignored; late replies can land before the final states are read.
        AppRun.runUntil(() -> false, 1000);
        assertTrue(followed(list, "Ben"));
        assertFalse(followed(list, "Chen"));
        assertTrue(followed(list, "Dev"));
    }
}
