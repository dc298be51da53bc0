/*
 * Tests search from the discover screen against a server seeded with three topics, the user Asha,
 * and the users Ben and Cara with one post each. Every test starts signed out. openSearch taps the
 * search title and waits for the input page. A search is an IME search action on that page's
 * field, and it leads to a result page with latest, users and posts tabs. Checks read the texts
 * that AppRun.visibleTexts reports, so a wait succeeds only once the text is shown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.wl.R;
import com.quadetec.zensarex.AppRun;
import com.quadetec.zensarex.business.browse.ui.activity.AvoidTokenDiscoverActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.DiscoverEndpoints;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private StandInServer server;
    private Activity activity;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        AppRun.forgetAccount();
        // Each topic's id and name are the same word.
        for (String topic : new String[]{"asteroid", "cricket", "music"}) {
            DiscoverEndpoints.of(server).topics.add(JSONObject.parseObject("{\"id\":\"" + topic + "\",\"name\":\"" + topic + "\"}"));
        }
        server.store.addUser("Asha", "911");
        stubs.server.HomeEndpoints.of(server).addPost(server.store.addUser("Ben", "922").getString("id"),
                JSONObject.parseObject("{type:1,text:'Rain again'}"));
        stubs.server.HomeEndpoints.of(server).addPost(server.store.addUser("Cara", "933").getString("id"),
                JSONObject.parseObject("{type:1,text:'Comet tonight'}"));
        activity = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), AvoidTokenDiscoverActivity.class));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private EditText openSearch() throws Exception {
        activity.findViewById(R.id.discover_search_title).performClick();
        // The wait's result is not checked here; a caller fails on the null returned if the input
        // page never shows.
        AppRun.runUntil(() -> activity.findViewById(R.id.location_search_edit) != null, 2000);
        return activity.findViewById(R.id.location_search_edit);
    }

    /** Searches the query and opens the result page's users tab; returns its list. */
    private RecyclerView searchUsers(String query) throws Exception {
        EditText edit = openSearch();
        edit.setText(query);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppRun.runUntil(() -> activity.findViewById(R.id.search_user_tab) != null, 2000));
        activity.findViewById(R.id.search_user_tab).performClick();
        return activity.findViewById(R.id.search_user_recycler_view);
    }

    private boolean shows(String text) {
        return AppRun.visibleTexts(activity).contains(text);
    }

    @Test
    public void typingSuggestsAndSearchesAreKeptUntilCleared() throws Exception {
        EditText edit = openSearch();
        // Trending topics show before anything is typed.
        assertTrue(AppRun.runUntil(() -> shows("cricket"), 5000));

        edit.setText("as");
        // "as" brings up the matching user and topic and hides the rest, including the trending
        // list.
        assertTrue(AppRun.runUntil(() -> shows("Asha") && shows("asteroid"), 5000));
        assertFalse(shows("Ben"));
        assertFalse(shows("cricket"));

        // A blank keyword searches nothing: the page stays and no history is kept.
        edit.setText("  ");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.runUntil(() -> false, 500);
        assertEquals(edit, activity.findViewById(R.id.location_search_edit));
        // A new SearchModel sees the count, so the history is stored outside any single instance.
        assertEquals(0, new SearchModel().getHistoryCount());

        edit.setText("Asha");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppRun.runUntil(() -> activity.findViewById(R.id.search_user_tab) != null
                && new SearchModel().getHistoryCount() == 1, 5000));
        // Back leaves the result page, so openSearch below starts from the discover screen again.
        activity.onBackPressed();

        openSearch();
        assertTrue(AppRun.runUntil(() -> shows("Recent search") && shows("Asha"), 5000));
        activity.findViewById(R.id.search_history_delete_all_btn).performClick();
        AppRun.runUntil(() -> false, 300);
        assertFalse(shows("Asha"));
        // Once the history is empty, the delete-all button is gone from the view tree.
        assertNull(activity.findViewById(R.id.search_history_delete_all_btn));
        assertEquals(0, new SearchModel().getHistoryCount());
    }

    @Test
    public void aSearchListsTheUsersItFinds() throws Exception {
        EditText edit = openSearch();
        edit.setText("ash");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppRun.runUntil(() -> activity.findViewById(R.id.search_user_tab) != null, 2000));
        // The query is carried into the result page's field.
        assertEquals("ash", ((TextView) activity.findViewById(R.id.search_edit)).getText().toString());

        activity.findViewById(R.id.search_user_tab).performClick();
        assertTrue(AppRun.runUntil(() -> shows("Asha"), 5000));
        assertFalse(shows("Ben"));

        // The query field goes back to the input page with the query.
        activity.findViewById(R.id.search_edit).performClick();
        assertTrue(AppRun.runUntil(() -> activity.findViewById(R.id.location_search_edit) != null, 2000));
        assertEquals("ash", ((EditText) activity.findViewById(R.id.location_search_edit)).getText().toString());
    }

    @Test
    public void theUsersTabListsEveryUserASearchFinds() throws Exception {
        for (String name : new String[]{"Rosa", "Ron", "Arohi"}) {
            // The phones are "95" plus the name's length (954, 953, 955), so each one is distinct.
            // "ro" sits inside "Arohi" rather than at its start.
            server.store.addUser(name, "95" + name.length());
        }
        // The users tab's own list, not the latest tab's first users.
        View users = searchUsers("ro");
        assertTrue(AppRun.runUntil(() -> ProfileRun.texts(users).containsAll(java.util.Arrays.asList("Rosa", "Ron", "Arohi")), 5000));
    }

    @Test
    public void theUsersTabBringsTheNextPageWhenScrolledToItsEnd() throws Exception {
        // 21 users: the first page is expected to bring 20, and scrolling to the end brings the
        // 21st. The phones run from "961" to "9621".
        for (int i = 1; i <= 21; i++) {
            server.store.addUser("Zed " + i, "96" + i);
        }
        RecyclerView users = searchUsers("zed");
        SearchUserListAdapter adapter = (SearchUserListAdapter) users.getAdapter();
        assertTrue(AppRun.runUntil(() -> adapter.getRealItemCount() == 20, 5000));
        assertTrue(AppRun.runUntil(() -> {
            // The scroll sits inside the condition, so every poll scrolls again until the next
            // page has arrived.
            users.scrollBy(0, 5000);
            return adapter.getRealItemCount() == 21;
        }, 5000));
    }

    @Test
    public void aSearchFindsPostsByKeyword() throws Exception {
        EditText edit = openSearch();
        edit.setText("comet");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppRun.runUntil(() -> activity.findViewById(R.id.search_post_tab) != null, 2000));
        activity.findViewById(R.id.search_post_tab).performClick();
        // The row of Cara's matching post shows; Ben's post without the keyword does not.
        assertTrue(AppRun.runUntil(() -> shows("Cara"), 5000));
        assertFalse(shows("Ben"));
    }

    @Test
    public void theLatestTabShowsFoundUsersAbovePostsInPages() throws Exception {
        String nova = server.store.addUser("Nova", "944").getString("id");
        for (int i = 1; i <= 12; i++) {
            // Twelve posts, with texts "nova news 1" to "nova news 12".
            stubs.server.HomeEndpoints.of(server).addPost(nova, JSONObject.parseObject("{type:1,text:'nova news " + i + "'}"));
        }
        EditText edit = openSearch();
        edit.setText("nova");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The result page opens on the latest tab: the users found, then the newest page of posts.
        assertTrue(AppRun.runUntil(() -> shows("Search latest people title") && shows("Nova") && shows("nova news 12"), 5000));
        assertFalse(shows("Asha"));
        RecyclerView list = activity.findViewById(R.id.search_latest_recycler_view);
        // Scrolls at most 20 times, waiting up to 300 ms after each, until the first post comes
        // into view.
        for (int i = 0; i < 20 && !shows("nova news 1"); i++) {
            list.scrollBy(0, 5000);
            AppRun.runUntil(() -> shows("nova news 1"), 300);
        }
        assertTrue(shows("nova news 1"));

        // "All users" opens the users tab.
        list.scrollToPosition(0);
        AppRun.runUntil(() -> false, 200);
        activity.findViewById(R.id.search_latest_all_user_btn).performClick();
        // indicator3 becomes visible, which shows the users tab is now the current one.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.indicator3).getVisibility());
    }

    @Test
    public void aTrendingTopicOpensTheTopicsPage() throws Exception {
        openSearch();
        assertTrue(AppRun.runUntil(() -> shows("cricket"), 5000));
        // The second hot-topic slot shows cricket.
        TextView cricket = activity.findViewById(R.id.search_hot_topic2);
        assertEquals("cricket", cricket.getText().toString());
        cricket.performClick();
        // The topics page shows the topic name with a leading #.
        assertTrue(AppRun.runUntil(() -> shows("#cricket"), 5000));
    }
}
