package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.wl.R;
import com.quadetec.zensarex.AppRun;
import com.quadetec.zensarex.MyApplication;
import com.quadetec.zensarex.business.publisher.ui.activity.DraftActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.HomeEndpoints;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drafts screen that the editor opens: each kind of draft has its row, resending one publishes
 * it and deleting one drops it, both off the list and out of the store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DraftListTest {

    /**
     * Started fresh before each test; the second test replaces it with a new instance partway
     * through, so end() stops whichever one is current.
     */
    private StandInServer server;

    @Before
    public void begin() throws Exception {
        // Databases and the publish queue are cleared before the server starts, so no drafts from
        // an earlier test are listed.
        AppRun.forgetDatabases();
        AppRun.forgetPublishQueue();
        server = StandInServer.start();
    }

    @After
    public void end() throws Exception {
        AppRun.forgetAccount();
        // The null check covers a begin() that failed before the server was assigned.
        if (server != null) server.stop();
    }

    /**
     * Turns a draft into a queued publish task. It gets a fresh generated id as its content and a
     * body whose text and summary are both the given text. It returns the same object so callers
     * can keep configuring it.
     */
    private static <T extends FeedItem> T keep(T draft, String text) {
        draft.setContent(AppInfo.generateId());
        PostContent body = new PostContent();
        body.text = text;
        body.summary = text;
        draft.setBody(body);
        // What a send that failed leaves: the draft shown among the drafts.
        draft.setLiked(true);
        // Queuing it here is what makes it appear among the stored drafts that DraftActivity and
        // stored() later read.
        PublishTaskManager.getInstance().addTask(draft);
        return draft;
    }

    /**
     * Reads the drafts back from the store. It registers a listener and waits up to 5 s for the
     * first list delivered, turning a null delivery into an empty list.
     */
    private static List<FeedItem> stored() throws Exception {
        // The listener may append while runUntil keeps polling this list from the test thread.
        List<List<FeedItem>> loaded = new java.util.concurrent.CopyOnWriteArrayList<>();
        PublishTaskManager.getInstance().addListener(loaded::add);
        AppRun.runUntil(() -> !loaded.isEmpty(), 5000);
        // If no list arrives within 5 s, get(0) throws instead of returning.
        return loaded.get(0) == null ? new ArrayList<FeedItem>() : loaded.get(0);
    }

    @Test
    public void eachKindHasItsRowAndResendingOrDeletingTakesItOff() throws Exception {
        // Only the account needs the server here; the four drafts are built locally and never sent
        // until one is resent.
        JSONObject user = server.store.addUser("ann", "100");
        UserSession session = new UserSession();
        session.setUid(user.getString("id"));
        session.setAccessToken(user.getString("token"));
        AccountManager.getInstance().updateAccount(session);

        keep(new TextDraft(), "just words");
        TextDraft pictures = new TextDraft();
        List<MediaInfo> pics = new ArrayList<>();
        pics.add(new MediaInfo("/sdcard/a.jpg"));
        pictures.setMediaList(pics);
        keep(pictures, "with a picture");
        TextDraft video = new TextDraft();
        video.setVideo(new Attachment2("/sdcard/v.mp4"));
        keep(video, "with a video");
        ForwardItem repost = new ForwardItem();
        // A repost of a type-1 original; the original is rendered inside the draft's row, which is
        // why "bob" and "the original" are expected among the visible texts.
        repost.setType((byte) 1);
        ChatSession original = new ChatSession();
        original.id = "p1";
        original.type = 1;
        original.nickname = "bob";
        original.text = "the original";
        repost.setMedia(original);
        keep(repost, "passing it on");

        Activity drafts = AppRun.start(new Intent(MyApplication.getContext(), DraftActivity.class));
        RecyclerView list = drafts.findViewById(R.id.draft_list);
        // Waits for four adapter items and also four laid-out children.
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, and the
        // class's h1200dp qualifier makes the screen tall enough for all four.
        assertTrue(AppRun.runUntil(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() == 4, 5000));
        List<String> texts = AppRun.visibleTexts(drafts);
        for (String text : new String[] {"just words", "with a picture", "with a video", "passing it on", "bob", "the original"}) {
            assertTrue(texts.toString(), texts.contains(text));
        }
        List<Class<?>> rows = new ArrayList<>();
        // Records each position's holder class, so the later lookup does not depend on the order
        // in which the adapter lists drafts.
        for (int i = 0; i < 4; i++) rows.add(list.findViewHolderForAdapterPosition(i).getClass());
        // Text, pictures, video and repost each map to a distinct holder class; the ForwardItem
        // repost shows as TextDraftViewHolder.
        assertTrue(rows.toString(), rows.contains(DraftTextItemHolder.class) && rows.contains(DraftPicItemHolder.class)
                && rows.contains(DraftVideoItemHolder.class) && rows.contains(TextDraftViewHolder.class));

        // The index of DraftTextItemHolder in rows is the adapter position of the "just words"
        // draft.
        RecyclerView.ViewHolder words = list.findViewHolderForAdapterPosition(rows.indexOf(DraftTextItemHolder.class));
        words.itemView.findViewById(R.id.draft_resend_btn).performClick();
        List<JSONObject> posts = HomeEndpoints.of(server).posts;
        assertTrue(AppRun.runUntil(() -> !posts.isEmpty(), 10000));
        assertTrue(posts.get(0).toJSONString(), posts.get(0).toJSONString().contains("just words"));
        // Checked right after the post arrives: a successful resend has already taken the row off
        // the adapter, leaving three.
        assertEquals(3, list.getAdapter().getItemCount());

        // Lets the list relayout to three children, so position 0 has a bound holder to click.
        AppRun.runUntil(() -> list.getChildCount() == 3, 2000);
        // Deletes whatever draft now sits first. Since "just words" is already gone, the store
        // must end up with two drafts.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.draft_delete_btn).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        // A condition that is never true makes runUntil simply wait the full 500 ms, giving the
        // deletion time to reach the store before it is read.
        AppRun.runUntil(() -> false, 500);
        List<String> left = new ArrayList<>();
        for (FeedItem item : stored()) left.add(item.getBody().text);
        assertEquals(left.toString(), 2, left.size());
        assertTrue(left.toString(), !left.contains("just words"));
    }

    @Test
    public void failedPostsOfEachKindAreListedReopenedResentAndDeleted() throws Exception {
        JSONObject ann = server.store.addUser("ann", "100");
        JSONObject bob = server.store.addUser("bob", "101");
        HomeEndpoints.of(server).addPost(bob.getString("id"), JSONObject.parseObject("{type:1,text:'cats'}"));
        String kittens = HomeEndpoints.of(server).addPost(bob.getString("id"),
                JSONObject.parseObject("{type:2,text:'kittens',pics:[{url:'http://127.0.0.1:1/a.png',width:10,height:10}]}")).getString("id");
        ProfileRun.signIn(ann);
        AccountManager.getInstance().getAccount().setLevel((byte) 2);
        Activity main = AppRun.follow(AppRun.launch(), 5000);
        RecyclerView home = main.findViewById(R.id.home_feed_list);
        assertTrue(AppRun.runUntil(() -> home.getChildCount() > 0, 10000));
        // Stopped only after home has rows, so the loaded feed stays available for reposting while
        // every send below fails and is kept as a draft.
        server.stop();
        DeviceMedia.install();
        DeviceMedia.addPicture("first", 4, 0);
        DeviceMedia.addPicture("second", 4, 0);

        send(EditorTest.openFromPostButton(main, "Text"), "just words");
        Activity editor = EditorTest.openFromPostButton(main, "Photo");
        // Marks the first two grid cells, i.e. the two pictures just added.
        new DeviceMedia.Picker(editor).mark(0, 1).done();
        send(editor, "two pictures");
        repost(main, home, "cats", "passing it on");
        repost(main, home, "kittens", "look at these");
        // All four failed sends must be stored before the drafts screen is opened.
        assertTrue(AppRun.runUntil(() -> storedCount() == 4, 10000));

        String[] kinds = {"just words", "two pictures", "passing it on", "look at these"};
        for (String kind : kinds) {
            // Opens a fresh editor and its drafts screen on each round, since the editor reopened
            // from the previous draft is finished at the end of the round.
            RecyclerView list = drafts(main);
            // A repost's row also shows the original's text, so "cats" and "kittens" appear
            // alongside the reposts' own words.
            assertTrue(AppRun.visibleTexts((Activity) list.getContext()).containsAll(Arrays.asList("just words", "two pictures", "passing it on", "cats", "look at these", "kittens")));
            if (kind.equals("look at these")) {
                // A repost of a picture post gets the picture holder rather than the text one.
                assertTrue(list.getChildViewHolder(row(list, kind)) instanceof PicDraftViewHolder);
            }
            row(list, kind).findViewById(R.id.draft_content_view).performClick();
            // The editor opened by tapping the draft's content, which must hold that draft's text.
            Activity reopened = AppRun.follow((Activity) list.getContext(), 1000);
            assertTrue(((EditText) reopened.findViewById(R.id.editor_rich_edit_text)).getText().toString().contains(kind));
            if (kind.equals("two pictures")) {
                assertEquals(2, ((ViewGroup) reopened.findViewById(R.id.editor_photo_grid)).getChildCount());
            }
            if (kind.equals("look at these")) {
                assertTrue(AppRun.visibleTexts(reopened).contains("kittens"));
            }
            reopened.finish();
        }

        // A new server instance; the two users are added again before anything is resent to it.
        server = StandInServer.start();
        server.store.addUser("ann", "100");
        server.store.addUser("bob", "101");
        RecyclerView list = drafts(main);
        // Three resends and one delete, in this order; the posts assertions below rely on the
        // server receiving them in the same order.
        row(list, "two pictures").findViewById(R.id.draft_resend_btn).performClick();
        row(list, "passing it on").findViewById(R.id.draft_resend_btn).performClick();
        row(list, "look at these").findViewById(R.id.draft_resend_btn).performClick();
        row(list, "just words").findViewById(R.id.draft_delete_btn).performClick();
        List<JSONObject> posts = HomeEndpoints.of(server).posts;
        // Three posts arrive and the store empties, because every resend that succeeds and the
        // delete each remove one draft.
        assertTrue(AppRun.runUntil(() -> posts.size() == 3 && storedCount() == 0, 10000));
        assertEquals(2, posts.get(0).getJSONArray("pics").size());
        assertEquals("passing it on", posts.get(1).getString("text"));
        // The resent repost is posted as type 5, whatever type its original had.
        assertEquals(5, posts.get(1).getIntValue("type"));
        assertEquals("look at these", posts.get(2).getString("text"));
        // The repost of "kittens" carries the original post's id under content.
        assertEquals(kittens, posts.get(2).getJSONObject("content").getString("id"));
    }

    /** Home → the post's detail → forward, and the repost sent from the editor that opens. */
    private static void repost(Activity main, RecyclerView home, String post, String text) throws Exception {
        // Opens the tapped post's detail inside the main activity, which is why the forward button
        // is looked up in main.
        row(home, post).performClick();
        View forward = main.findViewById(R.id.feed_detail_bottom_forward);
        assertTrue(AppRun.runUntil(() -> forward != null && forward.isShown(), 10000));
        forward.performClick();
        send(AppRun.follow(main, 1000), text);
        // Leaves the detail so home's feed is on screen for the next repost.
        main.onBackPressed();
    }

    /**
     * Wraps stored() so it can be called inside runUntil conditions, which cannot throw checked
     * exceptions.
     */
    private static int storedCount() {
        try {
            return stored().size();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Appends to any text already in the editor and clicks send without first checking that the
     * button is enabled.
     */
    private static void send(Activity editor, String text) {
        ((EditText) editor.findViewById(R.id.editor_rich_edit_text)).append(text);
        editor.findViewById(R.id.editor_send).performClick();
    }

    /** The drafts list, as the editor's drafts button opens it. */
    private static RecyclerView drafts(Activity main) throws Exception {
        Activity editor = EditorTest.openFromPostButton(main, "Text");
        editor.findViewById(R.id.common_draft_btn).performClick();
        RecyclerView list = AppRun.follow(editor, 1000).findViewById(R.id.draft_list);
        // Waits until every adapter item is laid out and at least one exists, so row() can find
        // any draft by its text.
        assertTrue(AppRun.runUntil(() -> list.getChildCount() == list.getAdapter().getItemCount() && list.getChildCount() > 0, 5000));
        return list;
    }

    /**
     * Searches laid-out children only, returning the first whose texts contain the given text;
     * otherwise it fails with the missing text in the message.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ProfileRun.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError(text + " is not listed");
    }

}
