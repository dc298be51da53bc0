/*
 * Opens the app's Home tab under Robolectric with Ann signed in and Bob's posts on a
 * StandInServer, then reads the feed's RecyclerView rows and acts on them. Each test seeds posts
 * through HomeEndpoints before Home is shown. Home is shown either by pushing HomeFragment on the
 * main activity's page stack or by launching the app anew, and AppRun.runUntil waits for rows to
 * appear. Assertions check row holder classes and texts, the server-side post state after taps,
 * and the intents the activity starts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quadetec.wl.R;
import com.quadetec.zensarex.AppRun;
import com.quadetec.zensarex.commonui.activity.MainActivityEx;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvero.pagestack.framework.config.PageConfig;
import com.zenvero.pagestack.framework.view.BasePageStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import stubs.server.DiscoverEndpoints;
import stubs.server.HomeEndpoints;
import stubs.server.StandInServer;

/** The Home tab as Ann sees it, with Bob's posts on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class HomeTabTest {

    private StandInServer server;
    private HomeEndpoints home;
    /**
     * Bob's user id; every post() is made as him.
     */
    private String bob;
    /**
     * Replaced by launchHome when a test restarts the app.
     */
    private MainActivityEx activity;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        home = HomeEndpoints.of(server);
        JSONObject ann = server.store.addUser("Ann", "100");
        bob = server.store.addUser("Bob", "200").getString("id");
        UserSession user = new UserSession();
        user.setUid(ann.getString("id"));
        user.setNickName("Ann");
        user.setAccessToken(ann.getString("token"));
        // The account is saved before the activity is built, so the activity starts signed in as
        // Ann.
        AccountManager.getInstance().saveAccount(user);
        activity = Robolectric.buildActivity(MainActivityEx.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        AppRun.forgetAccount();
    }

    private JSONObject post(String json) {
        // Returns the post as the server stored it, whose id a repost can refer to.
        return home.addPost(bob, JSON.parseObject(json));
    }

    private void openHome() throws Exception {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The page stack is the first child of the content view's first child; pushing a page
        // config onto it shows HomeFragment.
        BasePageStack stack = (BasePageStack) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        stack.push(new PageConfig.PageConfigBuilder(HomeFragment.class).build());
        // Waits up to 20 s for at least one post row, since the rows load from the server
        // asynchronously.
        assertTrue(AppRun.runUntil(() -> !rows().isEmpty(), 20000));
    }

    /** The main screen as the launcher's start leads to it, its Home rows loaded. */
    private void launchHome() throws Exception {
        // follow waits up to 8 s for the activity reached from the launch. The activity field is
        // switched to it, so later lookups use the new screen.
        activity = (MainActivityEx) AppRun.follow(AppRun.launch(), 8000);
        assertTrue(AppRun.runUntil(() -> !rows().isEmpty(), 20000));
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.home_feed_list);
    }

    /** The post rows on screen, top to bottom. */
    private List<FeedItemViewHolder> rows() {
        // Only attached children are read, so only rows the list has laid out count. The class's
        // tall h4000dp screen lets every seeded post lay out at once. Holders of other kinds are
        // skipped, and a missing list gives an empty result rather than an error.
        List<FeedItemViewHolder> rows = new ArrayList<>();
        RecyclerView list = list();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof FeedItemViewHolder) rows.add((FeedItemViewHolder) holder);
        }
        return rows;
    }

    private String text(FeedItemViewHolder row) {
        // Every row kind shares text_feed_content for the post's text.
        return ((android.widget.TextView) row.itemView.findViewById(R.id.text_feed_content)).getText().toString();
    }

    private static void tap(View view) {
        // Sends down and up at the same instant at (1,1) inside the view, which drives touch
        // handling that performClick would bypass.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void listsTheServersPostsNewestFirstARowPerKind() throws Exception {
        String original = post("{\"type\":1,\"text\":\"plain words\"}").getString("id");
        post("{\"type\":3,\"text\":\"a clip\",\"videoUrl\":\"http://127.0.0.1:1/v.mp4\",\"width\":320,\"height\":180}");
        post("{\"type\":6,\"text\":\"tea or coffee\",\"poll\":{\"options\":[{\"text\":\"tea\"},{\"text\":\"coffee\"}]}}");
        post("{\"type\":6,\"text\":\"which cat\",\"poll\":{\"options\":[{\"imageUrl\":\"http://127.0.0.1:1/a.png\"},{\"imageUrl\":\"http://127.0.0.1:1/b.png\"}]}}");
        post("{\"type\":5,\"text\":\"look at this\",\"content\":{\"id\":\"" + original + "\"}}");
        post("{\"type\":5,\"text\":\"was here\",\"content\":{\"deleted\":true}}");

        openHome();
        List<FeedItemViewHolder> rows = rows();
        assertEquals(6, rows.size());
        // Rows come newest first, so the order is the reverse of the posts above. The poll with
        // image options gets VoteFeedHolder and the text-option poll gets VotePollHolder; the
        // repost of a deleted post gets ForwardDeleteHolder.
        String[] texts = {"was here", "look at this", "which cat", "tea or coffee", "a clip", "plain words"};
        Class<?>[] kinds = {ForwardDeleteHolder.class, ForwardFeedHolder.class, VoteFeedHolder.class,
                VotePollHolder.class, VideoFeedHolder.class, FeedItemViewHolder.class};
        for (int i = 0; i < 6; i++) {
            assertEquals(texts[i], text(rows.get(i)));
            assertEquals(kinds[i], rows.get(i).getClass());
        }
        // The repost shows its original as the author's name, a colon and the text.
        assertTrue(AppRun.visibleTexts(activity).contains("@Bob:plain words"));
    }

    @Test
    public void aVideoRowsTapPlaysThatVideo() throws Exception {
        String url = server.url() + "files/clip.mp4";
        // Registers 60000 ms of media with no preparation delay for this address, so the player's
        // end time reads 01:00.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        post("{\"type\":3,\"text\":\"a clip\",\"videoUrl\":\"" + url + "\",\"width\":320,\"height\":180}");
        openHome();
        rows().get(0).itemView.findViewById(R.id.video_feed_video_player).performClick();
        // Waits up to 1 s for the activity the tap starts and returns it.
        Activity player = AppRun.follow(activity, 1000);
        TextView end = player.findViewById(R.id.video_player_end_time);
        assertTrue(AppRun.runUntil(() -> "01:00".equals(end.getText().toString()), 5000));
        SeekBar bar = player.findViewById(R.id.video_player_seek_bar);
        // Progress above zero shows that playback advanced, not only preparation.
        assertTrue(AppRun.runUntil(() -> bar.getProgress() > 0, 5000));
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void pullToRefreshShowsNewPostsAndPagingOlderOnes() throws Exception {
        // These posts carry no type field.
        for (int i = 1; i <= 12; i++) post("{\"text\":\"post " + i + "\"}");
        openHome();
        BaseCardAdapter adapter = (BaseCardAdapter) list().getAdapter();
        // The first page holds ten posts, newest first.
        assertEquals(10, adapter.getPostCount());
        assertEquals("post 12", text(rows().get(0)));

        assertTrue(AppRun.runUntil(() -> {
            // Each round scrolls further toward the end of the list, and the loop stops once all
            // 12 posts are loaded.
            list().scrollBy(0, 2000);
            return adapter.getPostCount() == 12;
        }, 10000));
        list().scrollBy(0, 100000);
        // The condition is never met, so this only lets 300 ms pass for the scroll to settle; its
        // result is ignored.
        AppRun.runUntil(() -> false, 300);
        assertEquals("post 1", text(rows().get(rows().size() - 1)));

        post("{\"text\":\"post 13\"}");
        // Back to the top before refreshing, so row 0 is the newest post.
        list().scrollToPosition(0);
        ((SmartRefreshLayout) activity.findViewById(R.id.home_refresh_layout)).autoRefresh();
        assertTrue(AppRun.runUntil(() -> !rows().isEmpty() && "post 13".equals(text(rows().get(0))), 10000));
        // The refresh reports the single post added since the first load.
        assertTrue(AppRun.visibleTexts(activity).contains("1 new posts"));
    }

    @Test
    public void votingInAPollUpdatesItsCounts() throws Exception {
        post("{\"type\":6,\"text\":\"tea or coffee\",\"poll\":{\"options\":[{\"text\":\"tea\"},{\"text\":\"coffee\"}]}}");
        openHome();
        View row = rows().get(0).itemView;
        ViewGroup options = row.findViewById(R.id.vote_text_multi_view);
        // Taps the second option, coffee. The server's vote totals are then polled, since the vote
        // reaches them asynchronously.
        tap(options.getChildAt(1).findViewById(R.id.vote_text_item_layout));
        assertTrue(AppRun.runUntil(() -> home.posts.get(0).getJSONObject("poll").getLongValue("totalVotes") == 1, 10000));
        assertEquals(1, home.posts.get(0).getJSONObject("poll").getJSONArray("options").getJSONObject(1).getLongValue("voteCount"));
        // With one vote, all on coffee, the shown share is 100%.
        assertTrue(AppRun.visibleTexts(activity).contains("100%"));
        assertTrue(AppRun.visibleTexts(activity).contains("1 votes, no time limit"));
    }

    @Test
    public void likeCountsOnceAndItsCountFollows() throws Exception {
        post("{\"text\":\"like me\"}");
        openHome();
        View row = rows().get(0).itemView;
        android.widget.TextView count = row.findViewById(R.id.common_feed_like_count);
        // Read before the click. The same TextView is read again afterwards, so the count must
        // change in place.
        String before = count.getText().toString();
        row.findViewById(R.id.common_feed_like_tab).performClick();
        assertTrue(AppRun.runUntil(() -> home.posts.get(0).getLongValue("likeCount") == 1, 10000));
        // The row shows the formatter's text for one like, matching the server's new count.
        assertEquals(CountFormatter.formatLikeCount(1), count.getText().toString());
        assertEquals(CountFormatter.formatLikeCount(0), before);
    }

    @Test
    public void pictureAndLinkPostsShowTheirPicturesAndLink() throws Exception {
        post("{\"type\":2,\"text\":\"two cats\",\"pics\":[{\"url\":\"http://127.0.0.1:1/a.png\",\"width\":10,\"height\":10},"
                + "{\"url\":\"http://127.0.0.1:1/b.png\",\"width\":10,\"height\":10}]}");
        // The link post is newer, so it is row 0 and the picture post is row 1.
        post("{\"type\":4,\"text\":\"read this\",\"title\":\"A page\",\"linkUrl\":\"http://127.0.0.1:1/page\"}");
        openHome();
        View link = rows().get(0).itemView.findViewById(R.id.link_feed_container);
        assertTrue(AppRun.visibleTexts(activity).contains("A page"));
        link.performClick();
        // The opened page's address travels in the url extra.
        assertEquals("http://127.0.0.1:1/page", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        ViewGroup grid = rows().get(1).itemView.findViewById(R.id.forward_pic_feed_multi_grid_view);
        assertEquals("two cats", text(rows().get(1)));
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(1).performClick();
        Intent picture = shadowOf(activity).getNextStartedActivity();
        // Tapping the second picture opens it with its address as the intent data.
        assertEquals("http://127.0.0.1:1/b.png", picture.getDataString());
    }

    @Test
    public void likingCompletesTheLikeGuideWhichStaysGoneAfterARestart() throws Exception {
        post("{\"text\":\"like me\"}");
        // A first start from the launcher, signed in, shows Home.
        ProfileRun.signIn(server.store.addUser("Cy", "300"));
        // Set on the current account before the activity is finished and relaunched, so the new
        // start reads it.
        AccountManager.getInstance().getAccount().setLevel((byte) 2);
        // Finishing the built activity leaves the screen from launchHome's launch as the one the
        // test uses.
        activity.finish();
        launchHome();
        View row = rows().get(0).itemView;
        TextView guide = row.findViewById(R.id.guide);
        View like = row.findViewById(R.id.common_feed_like_tab);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals("Tap here to like this post", guide.getText().toString());
        // The bubble stands under the like button, at its left edge, as wide as its text.
        int[] at = new int[2];
        int[] under = new int[2];
        // Polled because the guide's position settles only after layout. The guide must sit at the
        // like button's left edge, directly below its bottom.
        assertTrue(AppRun.runUntil(() -> {
            guide.getLocationInWindow(at);
            like.getLocationInWindow(under);
            return guide.getWidth() > 0 && at[0] == under[0] && at[1] == under[1] + like.getHeight();
        }, 2000));
        like.performClick();
        // Liking hides the guide at once, read back from the same row.
        assertEquals(View.GONE, row.findViewById(R.id.guide).getVisibility());

        activity.finish();
        // After a full restart the guide stays hidden, so its completion outlived the activity.
        launchHome();
        assertEquals(View.GONE, rows().get(0).itemView.findViewById(R.id.guide).getVisibility());
    }

    @Test
    public void tappingATopicInARowOpensTheTopicsPage() throws Exception {
        DiscoverEndpoints.of(server).topics.add(JSON.parseObject("{\"id\":\"space\",\"name\":\"space\",\"description\":\"All about space\"}"));
        // The TOPIC item covers characters 0 to 5 of the text, "#space", and links them to the
        // topic with id space.
        post("{\"text\":\"#space is near\",\"mediaItems\":[{\"type\":\"TOPIC\",\"id\":\"space\",\"index\":0,\"length\":6,\"displayName\":\"space\"}]}");
        // Cy's post is made later, so it is row 0 and Bob's topic post is row 1.
        home.addPost(server.store.addUser("Cy", "300").getString("id"), JSON.parseObject("{\"text\":\"no topic here\"}"));
        openHome();
        // The tap lands at (1,1), on the text's first characters, which form the topic span.
        tap(rows().get(1).itemView.findViewById(R.id.text_feed_content));
        assertTrue(AppRun.runUntil(() -> {
            List<String> texts = AppRun.visibleTexts(activity);
            // The topic page shows its name, its description and Bob as a poster.
            return texts.contains("#space") && texts.contains("All about space") && texts.contains("Bob");
        }, 10000));
        // Cy's post has no topic, so Cy is absent from the topic page.
        assertFalse(AppRun.visibleTexts(activity).contains("Cy"));
    }
}
