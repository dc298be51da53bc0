/*
 * Robolectric tests drive the discovery screens against an in-process server that @Before seeds
 * with two interests, one topic, and three users with one text post each (Ben's under i1, the
 * others under i0). Screens are reached in one of two ways: as a visitor through the language step
 * and the browse link, or as a signed-in member through the main screen's Discovery tab. feedList
 * and rows read the RecyclerView of whichever feed page the pager currently shows, keeping only
 * post rows. The tests cover the visible sections, search to profile to sign-up, tab and pager
 * switching, a rotation, row types, row taps and the menu, paging with the hot guide, and a
 * visitor's like.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.androidkun.xtablayout.XTabLayout;
import com.quadetec.wl.R;
import com.quadetec.zensarex.AppRun;
import com.quadetec.zensarex.business.browse.ui.activity.AvoidTokenDiscoverActivity;
import com.quadetec.zensarex.business.startup.ui.activity.RegistActivity;
import com.quadetec.zensarex.commonui.widget.SwitchViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.server.DiscoverEndpoints;
import stubs.server.HomeEndpoints;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        // The account and old screens are cleared before seeding, because static singletons
        // outlive a single test in the same process.
        AppRun.forgetAccount();
        forgetScreens();
        DiscoverEndpoints discover = DiscoverEndpoints.of(server);
        discover.interests.add(JSONObject.parseObject("{\"id\":\"i0\",\"name\":\"Music\"}"));
        discover.interests.add(JSONObject.parseObject("{\"id\":\"i1\",\"name\":\"Sports\"}"));
        discover.topics.add(JSONObject.parseObject("{\"id\":\"t1\",\"name\":\"cricket\"}"));
        String[] names = {"Asha", "Ben", "Chen"};
        for (String name : names) {
            // The phone is "9", then the name's length, then the name, so Asha gets "94Asha" and
            // each seeded user's phone differs.
            String uid = server.store.addUser(name, "9" + name.length() + name).getString("id");
            // Each post's text is "about " plus the name; Ben's goes under interest i1 and the
            // other two under i0.
            HomeEndpoints.of(server).addPost(uid, JSONObject.parseObject(
                    "{\"type\":1,\"text\":\"about " + name + "\",\"interestId\":\"" + (name.equals("Ben") ? "i1" : "i0") + "\"}"));
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Takes the screens of earlier tests off the bus, whose events would reach their stacks too. */
    @SuppressWarnings("unchecked")
    private static void forgetScreens() throws Exception {
        org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
        // The bus keeps its subscribers in the private field typesBySubscriber, read here by
        // reflection. The keys are copied into a new list before unregistering, since unregister
        // changes that map, and only Activity subscribers are removed.
        java.lang.reflect.Field subscribers = bus.getClass().getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object screen : new java.util.ArrayList<>(((java.util.Map<Object, ?>) subscribers.get(bus)).keySet())) {
            if (screen instanceof Activity) {
                bus.unregister(screen);
            }
        }
    }

    @Test
    public void aVisitorSeesTheDiscoverySections() throws Exception {
        Activity discovery = visitorDiscovery();
        assertEquals(AvoidTokenDiscoverActivity.class, discovery.getClass());

        // Waits for the feed's first post before reading every text on screen at once.
        assertTrue(AppRun.runUntil(() -> AppRun.visibleTexts(discovery).contains("about Asha"), 5000));
        List<String> texts = AppRun.visibleTexts(discovery);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
                "Trending people", "Asha", "Ben", "Chen", "#cricket", "Music", "Sports", "Discover hot", "Discover latest",
                "Scroll down for the hottest posts", "Tap here to see the top users")));
        // The post's text comes after the last interest name in visibleTexts' order, placing the
        // feed below the interest tabs.
        assertTrue(texts.indexOf("about Asha") > texts.indexOf("Sports"));
    }

    @Test
    public void aVisitorsFollowOnAProfileLeadsToSignUp() throws Exception {
        // A first start: the language step leads on to discovery; its search finds Asha.
        Activity regist = AppRun.follow(AppRun.launch(), 8000);
        RecyclerView languages = regist.findViewById(R.id.lv_regist_choose_language);
        // Waits for all 12 language rows before clicking the one at index 11.
        assertTrue(AppRun.runUntil(() -> languages.getChildCount() == 12, 2000));
        languages.getChildAt(11).performClick();
        regist.findViewById(R.id.btn_regist_choose_language_next).performClick();
        Activity discovery = AppRun.follow(regist, 2000);
        discovery.findViewById(R.id.discover_search_title).performClick();
        assertTrue(AppRun.runUntil(() -> discovery.findViewById(R.id.location_search_edit) != null, 2000));
        ((TextView) discovery.findViewById(R.id.location_search_edit)).setText("as");
        assertTrue(AppRun.runUntil(() -> AppRun.visibleTexts(discovery).contains("Asha"), 5000));
        View row = AppRun.findText(discovery.findViewById(R.id.search_sug_list), "Asha");
        // Climbs from the matched text view to the nearest ancestor with a click listener, because
        // the text itself may not take the tap.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();

        // Her profile is in visitor mode: follow asks to sign up, and the prompt opens sign-up.
        assertTrue(AppRun.runUntil(() -> discovery.findViewById(R.id.tv_user_host_name) != null
                && "Asha".equals(((TextView) discovery.findViewById(R.id.tv_user_host_name)).getText().toString()), 5000));
        discovery.findViewById(R.id.tv_user_host_follow).performClick();
        // The prompt is a Snackbar, whose action button has the support design library's
        // snackbar_action id.
        assertTrue(AppRun.runUntil(() -> discovery.findViewById(android.support.design.R.id.snackbar_action) != null, 2000));
        discovery.findViewById(android.support.design.R.id.snackbar_action).performClick();
        Activity signUp = AppRun.follow(discovery, 2000);
        assertEquals(RegistActivity.class, signUp.getClass());
        assertTrue(signUp.findViewById(R.id.et_regist_phoneNum).isShown());
    }

    @Test
    public void tabsSwitchTheFeedPages() throws Exception {
        Activity activity = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), AvoidTokenDiscoverActivity.class));
        SwitchViewPager pager = activity.findViewById(R.id.discovery_view_pager);
        RecyclerView tabs = activity.findViewById(R.id.discovery_interest_tabs);
        // Two tabs, one for each seeded interest.
        assertTrue(AppRun.runUntil(() -> tabs.getChildCount() == 2, 5000));

        tabs.getChildAt(1).performClick();
        // The second interest tab selects pager page 1, which shows Ben's i1 post.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(AppRun.runUntil(() -> AppRun.visibleTexts(activity).contains("about Ben"), 5000));

        XTabLayout tabLayout = activity.findViewById(R.id.discovery_page_tab);
        tabLayout.getChildAt(1).performClick();
        // The tab layout's second tab moves to page 2, the latest feed after the two interests,
        // and hides the interest tabs; Chen's post appears there.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, tabs.getVisibility());
        assertTrue(AppRun.runUntil(() -> AppRun.visibleTexts(activity).contains("about Chen"), 5000));

        tabLayout.getChildAt(0).performClick();
        // Going back returns to the interest page left earlier, page 1, with the interest tabs
        // visible again.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, tabs.getVisibility());
    }

    @Test
    public void theFeedShowsAgainAfterARotation() throws Exception {
        ActivityController<AvoidTokenDiscoverActivity> screen = Robolectric.buildActivity(AvoidTokenDiscoverActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AvoidTokenDiscoverActivity.class)).setup();
        assertTrue(AppRun.runUntil(() -> AppRun.visibleTexts(screen.get()).contains("about Asha"), 5000));

        // recreate rebuilds the activity; the feed must load again and show the same post.
        Activity rotated = screen.recreate().get();
        assertTrue(AppRun.runUntil(() -> AppRun.visibleTexts(rotated).contains("about Asha"), 5000));
    }

    /**
     * A visitor's discovery screen, from a start after the language step: sign-up opens at the
     * phone step, whose browse link leads there.
     */
    private static Activity visitorDiscovery() throws Exception {
        // English, so the asserted literal texts match.
        LanguageManager.getInstance().setLanguage("en");
        Activity regist = AppRun.follow(AppRun.launch(), 8000);
        regist.findViewById(R.id.tv_browse).performClick();
        return AppRun.follow(regist, 2000);
    }

    /** The signed-in member's main screen, from the app's start, with the Discovery tab shown. */
    private Activity memberDiscovery() throws Exception {
        ProfileRun.signIn(server.store.addUser("Dev", "9100"));
        // The account's level is set after sign-in and before the app starts.
        AccountManager.getInstance().getAccount().setLevel((byte) 2);
        Activity main = AppRun.follow(AppRun.launch(), 8000);
        main.findViewById(R.id.main_tab_discovery).performClick();
        return main;
    }

    /** The list of the feed that Discovery's pager shows. */
    private static RecyclerView feedList(Activity activity) {
        SwitchViewPager pager = activity.findViewById(R.id.discovery_view_pager);
        // The current page's fragment, whose view is the RecyclerView it created in onCreateView.
        FeedFragment feed = (FeedFragment) ((FeedPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return (RecyclerView) feed.getView();
    }

    /** The post rows of that list on screen, top to bottom. */
    private static List<FeedItemViewHolder> rows(Activity activity) {
        List<FeedItemViewHolder> rows = new java.util.ArrayList<>();
        RecyclerView list = feedList(activity);
        // A null list, before the fragment has a view, gives no rows.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            // Only FeedItemViewHolder and its subclasses count, so header, footer and recommend
            // rows are skipped.
            if (holder instanceof FeedItemViewHolder) rows.add((FeedItemViewHolder) holder);
        }
        return rows;
    }

    private static String text(FeedItemViewHolder row) {
        return ((TextView) row.itemView.findViewById(R.id.text_feed_content)).getText().toString();
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void theHotTabShowsPicturesVideoAndTextAsHomeDoes() throws Exception {
        String bea = server.store.addUser("Bea", "9200").getString("id");
        // Bea's two extra i0 posts: one carrying two pictures, and one carrying a videoUrl with
        // its size.
        HomeEndpoints.of(server).addPost(bea, JSONObject.parseObject("{\"type\":2,\"text\":\"two cats\",\"interestId\":\"i0\","
                + "\"pics\":[{\"url\":\"http://127.0.0.1:1/a.png\",\"width\":10,\"height\":10},{\"url\":\"http://127.0.0.1:1/b.png\",\"width\":10,\"height\":10}]}"));
        HomeEndpoints.of(server).addPost(bea, JSONObject.parseObject("{\"type\":3,\"text\":\"a clip\",\"interestId\":\"i0\","
                + "\"videoUrl\":\"http://127.0.0.1:1/v.mp4\",\"width\":320,\"height\":180}"));
        Activity main = memberDiscovery();
        // The h2000dp qualifier makes the screen tall enough to lay out four post rows at once.
        assertTrue(AppRun.runUntil(() -> rows(main).size() == 4, 8000));

        List<FeedItemViewHolder> rows = rows(main);
        assertEquals(VideoFeedHolder.class, rows.get(0).getClass());
        assertEquals("a clip", text(rows.get(0)));
        assertEquals(View.VISIBLE, rows.get(0).itemView.findViewById(R.id.video_feed_video_player).getVisibility());
        assertEquals(ForwardPicHolder.class, rows.get(1).getClass());
        // One grid child for each of the post's two pictures.
        assertEquals(2, ((android.view.ViewGroup) rows.get(1).itemView.findViewById(R.id.forward_pic_feed_multi_grid_view)).getChildCount());
        assertEquals(FeedItemViewHolder.class, rows.get(2).getClass());
        assertEquals("about Chen", text(rows.get(2)));
        assertEquals("Chen", ((TextView) rows.get(2).itemView.findViewById(R.id.common_feed_name)).getText().toString());
    }

    @Test
    public void aRowOpensItsPostAndItsAuthorsNameTheProfile() throws Exception {
        Activity main = memberDiscovery();
        assertTrue(AppRun.runUntil(() -> !rows(main).isEmpty(), 8000));
        // The first row is Chen's post, so its detail page shows "about Chen".
        rows(main).get(0).itemView.performClick();
        assertTrue(AppRun.runUntil(() -> main.findViewById(R.id.feed_detail_top_view) != null
                && AppRun.findText(main.findViewById(R.id.feed_detail_top_view), "about Chen") != null, 5000));

        main.onBackPressed();
        assertTrue(AppRun.runUntil(() -> main.findViewById(R.id.feed_detail_top_view) == null && rows(main).size() > 1, 2000));
        // The second row's author name opens Asha's profile.
        rows(main).get(1).itemView.findViewById(R.id.common_feed_name).performClick();
        assertTrue(AppRun.runUntil(() -> main.findViewById(R.id.tv_user_host_name) != null
                && "Asha".equals(((TextView) main.findViewById(R.id.tv_user_host_name)).getText().toString()), 5000));

        main.onBackPressed();
        assertTrue(AppRun.runUntil(() -> main.findViewById(R.id.tv_user_host_name) == null, 2000));
        // Another user's post, so the menu holds the report item that createMenuItems adds outside
        // the own-post branch.
        rows(main).get(1).itemView.findViewById(R.id.common_feed_menu).performClick();
        assertTrue(AppRun.findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                LocalizedStrings.getString(LocalizedStrings.Module.FEED, "report")) != null);
    }

    @Test
    public void scrollingBringsTheNextPageAndTheSixthPostDismissesTheHotGuide() throws Exception {
        String uid = server.store.addUser("Eve", "9300").getString("id");
        // Twelve more i0 posts, so the i0 posts are Eve's 12 plus Asha's and Chen's, 14 in all.
        for (int i = 1; i <= 12; i++) {
            HomeEndpoints.of(server).addPost(uid, JSONObject.parseObject("{\"text\":\"post " + i + "\",\"interestId\":\"i0\"}"));
        }
        Activity main = memberDiscovery();
        assertTrue(AppRun.runUntil(() -> !rows(main).isEmpty(), 8000));
        BaseCardAdapter adapter = (BaseCardAdapter) feedList(main).getAdapter();
        // The first page holds 10 of them.
        assertEquals(10, adapter.getPostCount());

        assertTrue(AppRun.runUntil(() -> {
            // Each poll scrolls further until the next page brings the post count to 14.
            feedList(main).scrollBy(0, 2000);
            return adapter.getPostCount() == 14;
        }, 10000));
        feedList(main).scrollBy(0, 100000);
        // The predicate never holds, so this just waits 300 ms for layout to settle; its result is
        // ignored.
        AppRun.runUntil(() -> false, 300);
        List<FeedItemViewHolder> rows = rows(main);
        // The oldest i0 post, Asha's, ends the list.
        assertEquals("about Asha", text(rows.get(rows.size() - 1)));
        // Binding the sixth post cleared the hot guide's flag, and its prompt text is gone from
        // the screen.
        assertFalse(AppDataHub.Statistics.shouldShowGuide(GuideKey.HOT_FEED));
        assertFalse(AppRun.visibleTexts(main).contains("Scroll down for the hottest posts"));
    }

    @Test
    public void aVisitorsPostAsksToSignInOnItsLike() throws Exception {
        Activity discovery = visitorDiscovery();
        assertTrue(AppRun.runUntil(() -> !rows(discovery).isEmpty(), 5000));
        // A visitor's row still opens the detail page.
        rows(discovery).get(0).itemView.performClick();
        assertTrue(AppRun.runUntil(() -> discovery.findViewById(R.id.feed_detail_top_view) != null
                && AppRun.findText(discovery.findViewById(R.id.feed_detail_top_view), "about Chen") != null, 5000));

        // A visitor's like shows the continue-by-login prompt, whose action leads to sign-up.
        discovery.findViewById(R.id.feed_detail_bottom_like).performClick();
        assertTrue(AppRun.runUntil(() -> AppRun.visibleTexts(discovery).contains(
                LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "common_continue_by_login")), 2000));
        discovery.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertEquals(RegistActivity.class, AppRun.follow(discovery, 2000).getClass());
    }
}
