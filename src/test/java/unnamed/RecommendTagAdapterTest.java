/*
 * Drives RecommendTagAdapter directly inside the RecyclerView of a plain Activity. Each test
 * builds groups of users under a tag by hand, passes them to setData, and reads back the user ids
 * and tag ids the adapter reports as chosen. row() forces a layout pass and drains the main looper
 * so that bound view holders exist. tapUser lays out a row's nested user list before it clicks a
 * view inside one of its items. The follow test signs a user in against the server and listens on
 * FollowManager for the result of an avatar tap.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RecommendTagAdapterTest {
    private StandInServer server;
    private RecommendTagAdapter adapter;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Every test starts with no account; the first test's starting state depends on it.
        AppRun.forgetAccount();
        Activity activity = Robolectric.setupActivity(Activity.class);
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new RecommendTagAdapter();
        list.setAdapter(adapter);
        activity.setContentView(list);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The nick name is "user " plus the uid, yet getSelectedNames is expected to list the bare
     * uids ("1", "2", ...).
     */
    private static RecommendUser2 user(String uid) {
        RecommendUser2 user = new RecommendUser2();
        user.uid = uid;
        user.nickName = "user " + uid;
        return user;
    }

    /**
     * The title becomes "tag " plus the id, which row() matches on. The users are copied into an
     * ArrayList because Arrays.asList gives a list of fixed size.
     */
    private static RecommendGroup group(int tagId, RecommendUser2... users) {
        RecommendGroup group = new RecommendGroup();
        group.tagInfo = new RecommendGroup.TagInfo();
        group.tagInfo.tagId = tagId;
        group.tagInfo.tag = "tag " + tagId;
        group.users = new ArrayList<>(Arrays.asList(users));
        return group;
    }

    /** The shown row of the group with this tag. */
    private RecommendTagAdapter.TagViewHolder row(String tag) {
        // measure and a 1080x1920 layout give the list a size so it creates child views; idle runs
        // queued main-thread work before the children are read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof RecommendTagAdapter.TagViewHolder
                    && tag.equals(((RecommendTagAdapter.TagViewHolder) holder).titleView.getText().toString())) {
                return (RecommendTagAdapter.TagViewHolder) holder;
            }
        }
        // Fails the test and names the missing tag.
        throw new AssertionError("no row " + tag);
    }

    private static void tapUser(RecommendTagAdapter.TagViewHolder row, int index, int viewId) {
        row.userList.measure(0, 0);
        // The nested user list needs its own layout pass; without it
        // findViewHolderForAdapterPosition can return null for the index.
        row.userList.layout(0, 0, 1080, 400);
        row.userList.findViewHolderForAdapterPosition(index).itemView.findViewById(viewId).performClick();
    }

    @Test
    public void unticksAndSelectAllDecideTheChosenUsersAndTags() {
        List<RecommendGroup> groups = Arrays.asList(group(11, user("1"), user("2")), group(12, user("3")));
        adapter.setData(groups);

        // Nobody is signed in, so every user starts picked.
        assertEquals(Arrays.asList("1", "2", "3"), adapter.getSelectedNames());
        // Tag ids come back as strings, in the order of the groups.
        assertEquals(Arrays.asList("11", "12"), adapter.getSelectedIds());

        RecommendTagAdapter.TagViewHolder first = row("tag 11");
        tapUser(first, 0, com.quadetec.wl.R.id.iv_select);
        assertEquals(Arrays.asList("2", "3"), adapter.getSelectedNames());
        // Unticking one of the two users of tag 11 drops 11 from the ids while user 2 stays
        // picked: a tag is listed only while all its users are picked.
        assertEquals(Arrays.asList("12"), adapter.getSelectedIds());

        // Select-all on a partly picked group picks all of it; a second tap clears it.
        first.selectView.performClick();
        assertEquals(Arrays.asList("1", "2", "3"), adapter.getSelectedNames());
        // The row is looked up again after the change, so the tap lands on whichever holder now
        // shows tag 11.
        row("tag 11").selectView.performClick();
        // Clearing tag 11 takes out users 1 and 2; only group 12's user and tag remain.
        assertEquals(Arrays.asList("3"), adapter.getSelectedNames());
        assertEquals(Arrays.asList("12"), adapter.getSelectedIds());
    }

    @Test
    public void aTapOnAnAvatarFollowsThatUser() throws Exception {
        JSONObject me = server.store.addUser("me", "100");
        JSONObject other = server.store.addUser("other", "200");
        UserSession session = new UserSession();
        session.setUid(me.getString("id"));
        session.setAccessToken(me.getString("token"));
        // Makes "me" the signed-in account, so the follow request is sent with its uid and token.
        AccountManager.getInstance().updateAccount(session);

        final List<String> followed = new ArrayList<>();
        // Records each follow result as "uid:code"; unfollow results are ignored.
        FollowManager.getInstance().register(new FollowManager.FollowListener() {
            @Override public void onFollowResult(String uid, int code) {
                followed.add(uid + ":" + code);
            }

            @Override public void onUnfollowResult(String uid, int code) {
            }
        });

        // One group holding only the other user, so that user's avatar sits at adapter position 0.
        adapter.setData(Arrays.asList(group(11, user(other.getString("id")))));
        tapUser(row("tag 11"), 0, com.quadetec.wl.R.id.simpleView_user_follow_recycler);

        // Code 0: the server took the follow for the signed-in user.
        assertTrue(AppRun.runUntil(() -> followed.contains(other.getString("id") + ":0"), 5000));
    }
}
