package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quadetec.wl.R;
import com.quadetec.zensarex.AppRun;
import com.quadetec.zensarex.MyApplication;
import com.quadetec.zensarex.commonui.activity.MainActivityEx;
import com.quadetec.zensarex.business.publisher.ui.activity.DraftActivity;
import com.quadetec.zensarex.business.publisher.ui.activity.EditorActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.DiscoverEndpoints;
import stubs.server.HomeEndpoints;
import stubs.server.PublishEndpoints;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor as the post button opens it: what is written there reaches the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Set to null by a test that stops the server itself, so end() does not stop it twice.
     */
    private StandInServer server;
    private JSONObject user;

    @Before
    public void begin() throws Exception {
        AppRun.forgetDatabases();
        AppRun.forgetPublishQueue();
        server = StandInServer.start();
        user = server.store.addUser("ann", "100");
        UserSession session = new UserSession();
        session.setUid(user.getString("id"));
        session.setAccessToken(user.getString("token"));
        session.setIdToken("id-token");
        // Signs in with the store's id and token, so requests reach the server as ann.
        AccountManager.getInstance().updateAccount(session);
    }

    @After
    public void end() throws Exception {
        AppRun.forgetAccount();
        ContactManager.getInstance().clear();
        if (server != null) server.stop();
    }

    private Activity open(Intent intent) throws Exception {
        return AppRun.start(intent);
    }

    private Intent editor() {
        return new Intent(MyApplication.getContext(), EditorActivity.class);
    }

    /**
     * Appends rather than replaces, so text the editor already holds (such as a prefilled topic)
     * is kept.
     */
    private void type(Activity editor, String text) {
        ((EditText) editor.findViewById(R.id.editor_rich_edit_text)).append(text);
    }

    private void send(Activity editor) {
        // Fails the test if the editor would not let a user send, rather than clicking a disabled
        // button.
        assertTrue(editor.findViewById(R.id.editor_send).isEnabled());
        editor.findViewById(R.id.editor_send).performClick();
    }

    /**
     * Waits up to 30 s for at least count posts, then requires exactly count, so an extra post
     * also fails. It returns the newest one, for example the second post when count is 2.
     */
    private JSONObject lastPost(int count) throws Exception {
        List<JSONObject> posts = HomeEndpoints.of(server).posts;
        AppRun.runUntil(() -> posts.size() >= count, 30000);
        assertEquals(count, posts.size());
        return posts.get(count - 1);
    }

    @Test
    public void thePostButtonsShortcutsShowCampaignsAndTheirPollEntryOpensThePollEditor() throws Exception {
        JSONObject campaign = new JSONObject();
        campaign.put("title", "Photo week");
        PublishEndpoints.of(server).campaigns.add(campaign);
        Activity main = Robolectric.buildActivity(MainActivityEx.class).setup().get();
        main.findViewById(R.id.main_tab_post).performClick();
        RecyclerView entries = main.findViewById(R.id.editor_short_cut_entrances);
        // The shortcut page has seven entries once its list is bound.
        assertTrue(AppRun.runUntil(() -> entries.getChildCount() == 7, 5000));
        assertTrue(AppRun.visibleTexts(main).containsAll(java.util.Arrays.asList("Text", "Photo", "Poll")));
        // The page shows the campaigns held when it opens, and loads them again for the next time.
        assertTrue(AppRun.runUntil(() -> !CampaignManager.getInstance().getCampaigns().isEmpty(), 5000));
        // Closing and reopening the page is what shows the campaign loaded during the first
        // opening.
        main.onBackPressed();
        main.findViewById(R.id.main_tab_post).performClick();
        assertTrue(AppRun.visibleTexts(main).contains("Photo week"));

        RecyclerView shown = main.findViewById(R.id.editor_short_cut_entrances);
        AppRun.runUntil(() -> shown.getChildCount() == 7, 5000);
        // Entry 5 is the one that opens the editor with the poll section visible.
        shown.getChildAt(5).performClick();
        Activity editor = AppRun.follow(main, 1000);
        assertEquals(android.view.View.VISIBLE, editor.findViewById(R.id.editor_poll_layout).getVisibility());
        // Opening the editor closes the shortcut page in main.
        assertEquals(null, main.findViewById(R.id.editor_short_cut_entrances));
    }

    @Test
    public void theShortcutPagesTopicOpensTheEditorWithThatTopic() throws Exception {
        JSONObject topic = new JSONObject();
        topic.put("id", "t9");
        topic.put("topicName", "Monsoon");
        PublishEndpoints.of(server).suggestTopics.add(topic);
        ActivityController<MainActivityEx> controller = Robolectric.buildActivity(MainActivityEx.class).setup();
        Activity main = controller.get();
        // The page shows the topics held when it opens, and loads them again for the next time.
        main.findViewById(R.id.main_tab_post).performClick();
        assertTrue(AppRun.runUntil(() -> !SuggestTopicManager.getInstance().getTopics().isEmpty(), 5000));
        main.onBackPressed();
        // The second opening shows the topic loaded during the first one, and its tab is clicked.
        main.findViewById(R.id.main_tab_post).performClick();
        main.findViewById(R.id.editor_short_cut_suggest_topic_tab1).performClick();

        // The topic's route comes back to the main screen, on top (singleTop): it opens the editor.
        Intent route = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivityEx.class.getName(), route.getComponent().getClassName());
        // Delivers the route to the existing main activity as a new intent, which is what starts
        // the editor.
        controller.newIntent(route);
        Activity editor = AppRun.follow(main, 1000);
        assertEquals(EditorActivity.class, editor.getClass());
        // The editor opens with the topic's name already in its text.
        assertTrue(((EditText) editor.findViewById(R.id.editor_rich_edit_text)).getText().toString().contains("Monsoon"));
        type(editor, "rain all day");
        send(editor);
        String post = lastPost(1).toJSONString();
        // The sent post carries both the topic's name and its id.
        assertTrue(post, post.contains("Monsoon") && post.contains("t9"));
    }

    @Test
    public void threePicturesPickedFromTheDeviceAndPreviewedReachTheHomeTimeline() throws Exception {
        DeviceMedia.install();
        DeviceMedia.addPicture("first", 4, 0);
        DeviceMedia.addPicture("second", 4, 0);
        DeviceMedia.addPicture("third", 4, 0);
        // A picture large enough to be refused by the picker's size limit, and a video the picture
        // picker must not list.
        DeviceMedia.addPicture("huge", 4, 6 * 1024 * 1024);
        DeviceMedia.addVideo("clip", 5000);
        Activity editor = open(editor());
        type(editor, "three pictures");
        editor.findViewById(R.id.editor_photo).performClick();
        DeviceMedia.Picker picker = new DeviceMedia.Picker(editor);
        // Pictures only, newest first: the one past the size limit is refused, and the user told why.
        assertEquals(4, picker.grid.getChildCount());
        picker.mark(0);
        assertEquals("Images must be under 5 MB", ShadowToast.getTextOfLatestToast());
        // Picks "third" and "second", the next two cells.
        picker.mark(1, 2);

        // The preview opens at the tapped picture and picks it there too.
        picker.grid.getChildAt(3).performClick();
        ShadowActivity.IntentForResult previewing = shadowOf(picker.screen).getNextStartedActivityForResult();
        Activity preview = open(previewing.intent);
        assertTrue(AppRun.visibleTexts(preview).contains("4/4"));
        preview.findViewById(R.id.image_pick_check_layout).performClick();
        preview.findViewById(R.id.photo_selector_confirm).performClick();
        // The preview's result is fed back to the picker by hand, since the test runs the preview
        // as a separate activity.
        shadowOf(picker.screen).receiveResult(previewing.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        // The preview's pick adds a third picture to the two marked in the grid.
        assertTrue(AppRun.visibleTexts(picker.screen).contains("Done (3/9)"));
        picker.done();
        // A picked picture opens full size in the preview.
        ((ViewGroup) editor.findViewById(R.id.editor_photo_grid)).getChildAt(1).performClick();
        assertTrue(AppRun.visibleTexts(AppRun.follow(editor, 1000)).contains("2/3"));

        send(editor);

        JSONObject post = lastPost(1);
        assertTrue(post.toJSONString(), post.toJSONString().contains("three pictures"));
        // All three picked pictures are attached to the post.
        assertEquals(3, post.getJSONArray("attachments").size());
        // A successful send finishes the editor.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aVideoPostFromThePostButtonReachesTheServerWithItsFileAndCoverAndShowsAsAVideoRow() throws Exception {
        DeviceMedia.install();
        File clip = DeviceMedia.addVideo("clip", 2000);
        DeviceMedia.addPicture("still", 4, 0);
        // What the device's media framework reads from the clip: its size, its length and a frame.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1000000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        ProfileRun.signIn(user);
        AccountManager.getInstance().getAccount().setLevel((byte) 2);
        Activity main = AppRun.follow(AppRun.launch(), 5000);
        Activity editor = openFromPostButton(main, "Video");
        // The Video entry's picker lists the device's videos only.
        DeviceMedia.Picker picker = new DeviceMedia.Picker(editor);
        // The Video entry's grid shows one cell, though a still was also added.
        assertEquals(1, picker.grid.getChildCount());
        picker.mark(0).done();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.editor_video_container).getVisibility());
        type(editor, "my clip");
        send(editor);

        JSONObject post = lastPost(1);
        // A video post is type 3, and its width is the 320 registered for the clip.
        assertEquals(post.toJSONString(), 3, post.getIntValue("type"));
        assertEquals(320, post.getIntValue("width"));
        String video = post.getString("videoUrl");
        String cover = post.getString("coverUrl");
        Map<String, java.io.ByteArrayOutputStream> files = PublishEndpoints.of(server).files;
        // The uploaded files are keyed by the last segment of each returned URL; the video's bytes
        // read back as the text "video clip".
        assertEquals("video clip", files.get(video.substring(video.lastIndexOf('/') + 1)).toString("UTF-8"));
        assertTrue(cover, files.get(cover.substring(cover.lastIndexOf('/') + 1)).size() > 0);

        ((SmartRefreshLayout) main.findViewById(R.id.home_refresh_layout)).autoRefresh();
        RecyclerView list = main.findViewById(R.id.home_feed_list);
        assertTrue(AppRun.runUntil(() -> list.getChildCount() > 0
                && list.getChildViewHolder(list.getChildAt(0)) instanceof VideoFeedHolder, 10000));
        assertTrue(AppRun.visibleTexts(main).contains("my clip"));
    }

    @Test
    public void anEmptyPostCannotBeSentButPicturesAloneCan() throws Exception {
        DeviceMedia.install();
        DeviceMedia.addPicture("only", 4, 0);
        Activity editor = open(editor());
        assertFalse(editor.findViewById(R.id.editor_send).isEnabled());
        // Text of only spaces still leaves send disabled.
        type(editor, "   ");
        assertFalse(editor.findViewById(R.id.editor_send).isEnabled());
        editor.findViewById(R.id.editor_photo).performClick();
        new DeviceMedia.Picker(editor).mark(0).done();
        // One picked picture is enough to enable send with no text.
        assertTrue(editor.findViewById(R.id.editor_send).isEnabled());
    }

    @Test
    public void aPollChoicesPictureIsPickedFromTheDevice() throws Exception {
        DeviceMedia.install();
        File cat = DeviceMedia.addPicture("cat", 4, 0);
        Activity editor = open(editor());
        editor.findViewById(R.id.editor_poll).performClick();
        editor.findViewById(R.id.publish_poll_add_btn).performClick();
        editor.findViewById(R.id.publish_poll_add_btn).performClick();
        ViewGroup choices = editor.findViewById(R.id.publish_poll_item_container);
        // findViewById returns the first choice's picture button.
        choices.findViewById(R.id.publish_poll_item_img).performClick();
        new DeviceMedia.Picker(editor).mark(0).done();

        // The poll turns to pictures, the first choice showing the one picked.
        ViewGroup grid = editor.findViewById(R.id.poll_multi_grid_view);
        assertTrue(grid.isShown());
        String first = String.valueOf(((SimpleDraweeView) grid.getChildAt(0).findViewById(R.id.publish_poll_item_img)).getController());
        assertTrue(first, first.contains(cat.getPath()));
    }

    /**
     * The pictures in picker order, filled by picturePoll, so pets.get(i) is the picture picked
     * for choice i.
     */
    private final List<File> pets = new ArrayList<>();

    /**
     * From the app's start: the post button's Poll, three choices, a picture picked for each (the
     * first row's picture turns the poll to pictures, then each cell's own), and the texts typed
     * in the cells.
     */
    private Activity picturePoll(Activity main, String... texts) throws Exception {
        DeviceMedia.install();
        File cat = DeviceMedia.addPicture("cat", 4, 0);
        File dog = DeviceMedia.addPicture("dog", 5, 0);
        // The picker lists the newest first.
        pets.addAll(java.util.Arrays.asList(DeviceMedia.addPicture("owl", 6, 0), dog, cat));
        Activity editor = openFromPostButton(main, "Poll");
        type(editor, "which pet?");
        // Three clicks give three choices.
        for (int i = 0; i < 3; i++) editor.findViewById(R.id.publish_poll_add_btn).performClick();
        editor.findViewById(R.id.publish_poll_item_container).findViewById(R.id.publish_poll_item_img).performClick();
        // The first row's pick turns the poll into a grid and takes picker cell 0, "owl".
        new DeviceMedia.Picker(editor).mark(0).done();
        ViewGroup grid = editor.findViewById(R.id.poll_multi_grid_view);
        for (int i = 1; i < 3; i++) {
            grid.getChildAt(i).findViewById(R.id.publish_poll_item_img).performClick();
            // Cell i picks picker index i, so cell 1 gets "dog" and cell 2 gets "cat".
            new DeviceMedia.Picker(editor).mark(i).done();
        }
        // An empty string in texts leaves that cell empty, which the empty-choice test relies on.
        for (int i = 0; i < texts.length; i++) {
            ((EditText) grid.getChildAt(i).findViewById(R.id.publish_poll_item_edit)).setText(texts[i]);
        }
        return editor;
    }

    private Activity signedInMain(JSONObject who) throws Exception {
        ProfileRun.signIn(who);
        // Signs the given user in and returns the main activity that the launch leads to within 5
        // s.
        AccountManager.getInstance().getAccount().setLevel((byte) 2);
        return AppRun.follow(AppRun.launch(), 5000);
    }

    /** Home, refreshed, once its first row is a picture poll. */
    private View homePicturePoll(Activity main) throws Exception {
        ((SmartRefreshLayout) main.findViewById(R.id.home_refresh_layout)).autoRefresh();
        RecyclerView list = main.findViewById(R.id.home_feed_list);
        // Waits until the first home row is bound as a vote holder, i.e. the new poll is on top.
        assertTrue(AppRun.runUntil(() -> list.getChildCount() > 0
                && list.getChildViewHolder(list.getChildAt(0)) instanceof VoteFeedHolder, 10000));
        return list.getChildAt(0);
    }

    @Test
    public void aPicturePollOfThreeChoicesReachesTheServerWithPicturesAndTextsAndShowsOnHome() throws Exception {
        Activity main = signedInMain(user);
        Activity editor = picturePoll(main, "owl", "dog", "cat");
        assertTrue(AppRun.visibleTexts(editor).containsAll(java.util.Arrays.asList("owl", "dog", "cat")));
        send(editor);

        JSONObject poll = lastPost(1).getJSONObject("poll");
        Map<String, java.io.ByteArrayOutputStream> files = PublishEndpoints.of(server).files;
        for (int i = 0; i < 3; i++) {
            JSONObject option = poll.getJSONArray("options").getJSONObject(i);
            // The choice texts equal the picture names, so "owl" plus ".png" matches the file
            // picked for choice 0.
            assertEquals(pets.get(i).getName(), option.getString("text") + ".png");
            String url = option.getString("imageUrl");
            // Compares the uploaded bytes with the device file for each choice.
            assertTrue(url, java.util.Arrays.equals(Files.readAllBytes(pets.get(i).toPath()),
                    files.get(url.substring(url.lastIndexOf('/') + 1)).toByteArray()));
        }
        View row = homePicturePoll(main);
        // Home shows all three picture choices in the poll's grid.
        assertEquals(3, ((ViewGroup) row.findViewById(R.id.vote_pic_feed_multi_grid_view)).getChildCount());
        List<String> shown = ProfileRun.texts(row);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("owl", "dog", "cat")));
    }

    @Test
    public void oneVoteOnAPicturePollCounts() throws Exception {
        Activity first = signedInMain(user);
        send(picturePoll(first, "owl", "dog", "cat"));
        lastPost(1);
        // Another user votes, in a new run of the app: a poll's own author can't.
        while (shadowOf(first).getNextStartedActivity() != null) {
        }
        Activity main = signedInMain(server.store.addUser("bob", "200"));
        // Cell 1 of the home poll is the "dog" choice.
        View dog = ((ViewGroup) homePicturePoll(main).findViewById(R.id.vote_pic_feed_multi_grid_view)).getChildAt(1).findViewById(R.id.ll_vote);
        long now = SystemClock.uptimeMillis();
        // Sent as touch events, not a click. The down event must be consumed or the up event would
        // not count.
        assertTrue(dog.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        dog.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        JSONObject poll = HomeEndpoints.of(server).posts.get(0).getJSONObject("poll");
        // Read from the server's stored post: one vote in total, counted for dog (option 1) and
        // none for owl (option 0).
        assertTrue(AppRun.runUntil(() -> poll.getLongValue("totalVotes") == 1, 10000));
        assertEquals(1, poll.getJSONArray("options").getJSONObject(1).getLongValue("voteCount"));
        assertEquals(0, poll.getJSONArray("options").getJSONObject(0).getLongValue("voteCount"));
    }

    @Test
    public void aPicturePollWithAChoiceLeftEmptyCannotBeSentTillThatChoiceIsRemoved() throws Exception {
        Activity editor = picturePoll(signedInMain(user), "owl", "", "cat");
        // An empty choice text keeps send disabled.
        assertFalse(editor.findViewById(R.id.editor_send).isEnabled());
        ViewGroup grid = editor.findViewById(R.id.poll_multi_grid_view);
        grid.getChildAt(1).findViewById(R.id.publish_poll_delete).performClick();
        assertEquals(2, grid.getChildCount());
        // With two choices left, the remaining cells' delete buttons are disabled.
        assertFalse(grid.getChildAt(0).findViewById(R.id.publish_poll_delete).isEnabled());
        send(editor);
        JSONObject poll = lastPost(1).getJSONObject("poll");
        // After removal "cat" moves up to option 1.
        assertEquals("cat", poll.getJSONArray("options").getJSONObject(1).getString("text"));
    }

    /** The post button's shortcut page: its entry at index opens the editor. */
    private Activity shortcut(int index) throws Exception {
        Activity main = Robolectric.buildActivity(MainActivityEx.class).setup().get();
        main.findViewById(R.id.main_tab_post).performClick();
        RecyclerView entries = main.findViewById(R.id.editor_short_cut_entrances);
        assertTrue(AppRun.runUntil(() -> entries.getChildCount() == 7, 5000));
        entries.getChildAt(index).performClick();
        return AppRun.follow(main, 1000);
    }

    @Test
    @Config(instrumentedPackages = "com.media.mediasdk.codec",
            shadows = {ShadowFileUtil.class, ShadowDeviceCamera.class, ShadowDeviceMuxer.class})
    public void theCameraShortcutRecordsAClipIntoTheEditor() throws Exception {
        DeviceMedia.installCamera();
        // Entry 3 starts the capture screen for a result, which is opened here as its own
        // activity.
        Activity editor = shortcut(3);
        ShadowActivity.IntentForResult capture = shadowOf(editor).getNextStartedActivityForResult();
        Activity camera = open(capture.intent);
        camera.findViewById(R.id.media_capture_record).performClick();
        // Records for about 1.5 s between the start and stop clicks, so the clip lasts at least
        // 1000 ms.
        AppRun.runUntil(() -> false, 1500);
        camera.findViewById(R.id.media_capture_record).performClick();
        assertTrue(AppRun.runUntil(camera::isFinishing, 10000));
        Intent clip = shadowOf(camera).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // Read as ISO-8859-1 so every byte maps to one character, letting the recorded file be
        // searched for "preview-frame".
        assertTrue(new String(Files.readAllBytes(new File(clip.getStringExtra("media_result_path")).toPath()), "ISO-8859-1").contains("preview-frame"));
        assertTrue(clip.getLongExtra("media_duration", 0) >= 1000);

        // The capture result is handed back to the editor by hand, after which it shows the clip
        // and enables send.
        shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_OK, clip);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.editor_video_container).getVisibility());
        assertTrue(editor.findViewById(R.id.editor_send).isEnabled());
    }

    @Test
    public void aRepostWithTextAndACommentReachTheServer() throws Exception {
        Activity first = open(editor());
        type(first, "original");
        send(first);
        ChatSession original = new ChatSession();
        original.id = lastPost(1).getString("id");
        original.text = "original";

        // With EXTRA_SHARE the editor sends a repost that carries the original's id.
        Activity repost = open(editor().putExtra(EditorActivity.EXTRA_FEED, original).putExtra(EditorActivity.EXTRA_SHARE, true));
        type(repost, "worth reading");
        send(repost);
        JSONObject forwarded = lastPost(2);
        assertTrue(forwarded.toJSONString(), forwarded.toJSONString().contains("worth reading"));
        assertTrue(forwarded.toJSONString(), forwarded.toJSONString().contains(original.id));

        // Without EXTRA_SHARE the same feed extra makes a comment, which goes to the comments
        // endpoint and needs text before send is enabled.
        Activity comment = open(editor().putExtra(EditorActivity.EXTRA_FEED, original));
        assertFalse(comment.findViewById(R.id.editor_send).isEnabled());
        type(comment, "nice one");
        send(comment);
        List<JSONObject> comments = PublishEndpoints.of(server).comments;
        AppRun.runUntil(() -> !comments.isEmpty(), 10000);
        assertEquals("nice one", comments.get(0).getString("content"));
    }

    @Test
    public void aPostThatCannotBeSentIsKeptAndOpensAgainFromTheDrafts() throws Exception {
        server.stop();
        // Cleared so end() does not stop the server a second time.
        server = null;
        Activity editor = open(editor());
        type(editor, "kept for later");
        send(editor);

        List<List<FeedItem>> kept = new CopyOnWriteArrayList<>();
        // Registers a listener on every poll round until some delivered list is non-empty, meaning
        // the failed send has been stored as a draft.
        AppRun.runUntil(() -> {
            PublishTaskManager.getInstance().addListener(kept::add);
            return kept.stream().anyMatch(items -> items != null && !items.isEmpty());
        }, 10000);
        Activity drafts = open(new Intent(MyApplication.getContext(), DraftActivity.class));
        RecyclerView list = drafts.findViewById(R.id.draft_list);
        assertTrue(AppRun.runUntil(() -> list.getChildCount() == 1, 10000));
        assertTrue(AppRun.visibleTexts(drafts).contains("kept for later"));

        list.getChildAt(0).findViewById(R.id.draft_content_view).performClick();
        Activity reopened = AppRun.follow(drafts, 1000);
        // Reopening a draft restores its text exactly, with nothing added.
        assertEquals("kept for later", ((EditText) reopened.findViewById(R.id.editor_rich_edit_text)).getText().toString());
    }

    @Test
    public void aPollReachesTheTimelineWithItsChoicesAndExpiry() throws Exception {
        Activity editor = open(editor());
        type(editor, "lunch?");
        editor.findViewById(R.id.editor_poll).performClick();
        editor.findViewById(R.id.publish_poll_add_btn).performClick();
        editor.findViewById(R.id.publish_poll_add_btn).performClick();
        ViewGroup choices = editor.findViewById(R.id.publish_poll_item_container);
        List<EditText> rows = new ArrayList<>();
        collectEdits(choices, rows);
        // Two choice rows after two clicks; while they are empty, send stays disabled.
        assertEquals(2, rows.size());
        assertFalse(editor.findViewById(R.id.editor_send).isEnabled());
        rows.get(0).setText("noodles");
        rows.get(1).setText("rice");

        editor.findViewById(R.id.publish_poll_validity_time_btn).performClick();
        ViewGroup menu = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.simple_menu_dialog_content_layout);
        // Menu entry 1 sets the expiry that the server records as 259200000, which equals 3 × 24 ×
        // 3600 × 1000.
        menu.getChildAt(1).findViewById(R.id.simple_menu_item_text).performClick();
        send(editor);

        JSONObject poll = lastPost(1).getJSONObject("poll");
        assertEquals(259200000L, poll.getLongValue("expiredTime"));
        assertEquals("noodles", poll.getJSONArray("options").getJSONObject(0).getString("text"));
        assertEquals("rice", poll.getJSONArray("options").getJSONObject(1).getString("text"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text laid out as a device does, so a tap lands on a word
    public void aTopicAndAMentionPickedInTheEditorShowAsLinksInHomeThatOpenTheTopicAndTheProfile() throws Exception {
        JSONObject topic = new JSONObject();
        topic.put("id", "t7");
        topic.put("name", "Cricket");
        topic.put("description", "Bat and ball");
        DiscoverEndpoints.of(server).topics.add(topic);
        JSONObject bob = server.store.addUser("bob", "200");
        // Ann follows bob before launch, so the mention picker's list of two can include him.
        ProfileRun.call(server, "PUT", "feed/user/" + user.getString("id") + "/follow/" + bob.getString("id"), user);
        ProfileRun.signIn(user);
        AccountManager.getInstance().getAccount().setLevel((byte) 2);
        Activity main = AppRun.follow(AppRun.launch(), 5000);
        Activity editor = openFromPostButton(main, "Text");
        type(editor, "match day ");
        editor.findViewById(R.id.editor_topic).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        Activity picker = open(pick.intent);
        ((EditText) picker.findViewById(R.id.search_edit)).setText("crick");
        RecyclerView found = picker.findViewById(R.id.topic_choice_recycler_view);
        assertTrue(AppRun.runUntil(() -> found.getChildCount() == 2, 10000));
        found.getChildAt(1).performClick();
        // The topic picker's result is fed back to the editor by hand, and the same is done for
        // the contact picker.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        editor.findViewById(R.id.editor_at).performClick();
        ShadowActivity.IntentForResult at = shadowOf(editor).getNextStartedActivityForResult();
        Activity contactPicker = open(at.intent);
        RecyclerView contacts = contactPicker.findViewById(R.id.recycler_contacts_list);
        assertTrue(AppRun.runUntil(() -> contacts.getChildCount() == 2, 5000));
        contacts.getChildAt(1).performClick();
        shadowOf(editor).receiveResult(at.intent, Activity.RESULT_OK, shadowOf(contactPicker).getResultIntent());
        send(editor);
        String post = lastPost(1).toJSONString();
        // The post carries the topic's id and the mentioned user's id.
        assertTrue(post, post.contains("t7") && post.contains(bob.getString("id")));

        ((SmartRefreshLayout) main.findViewById(R.id.home_refresh_layout)).autoRefresh();
        RecyclerView list = main.findViewById(R.id.home_feed_list);
        assertTrue(AppRun.runUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.text_feed_content) != null, 10000));
        android.widget.TextView text = list.getChildAt(0).findViewById(R.id.text_feed_content);
        // Tapping the topic link opens its page, which shows the topic's description.
        tapText(text, "#Cricket");
        assertTrue(AppRun.runUntil(() -> AppRun.visibleTexts(main).contains("Bat and ball"), 10000));
        // Goes back to home, where the same text view is tapped again on the mention.
        main.onBackPressed();
        tapText(text, "@bob");
        assertTrue(AppRun.runUntil(() -> main.findViewById(R.id.tv_user_host_name) != null
                && "bob".equals(((android.widget.TextView) main.findViewById(R.id.tv_user_host_name)).getText().toString()), 10000));
    }

    /** Taps the text view where it shows word, as a finger would. */
    private static void tapText(android.widget.TextView view, String word) {
        // Aims one character into the word: for "match day #Cricket", indexOf gives 10 and offset
        // 11. A word not found gives 0, which the next line rejects.
        int offset = view.getText().toString().indexOf(word) + 1;
        assertTrue(view.getText().toString(), offset > 0);
        android.text.Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        // Horizontal position of that character plus the left padding, in view coordinates.
        float x = layout.getPrimaryHorizontal(offset) + view.getTotalPaddingLeft();
        // The vertical middle of the character's line plus the top padding.
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.getTotalPaddingTop();
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Opens the editor through the main screen's post button and the shortcut of that label. */
    static Activity openFromPostButton(Activity main, String label) throws Exception {
        // Clicks the post button and waits for its seven entries. Every entry whose texts contain
        // the label is clicked, and the activity started next is returned.
        main.findViewById(R.id.main_tab_post).performClick();
        RecyclerView entries = main.findViewById(R.id.editor_short_cut_entrances);
        assertTrue(AppRun.runUntil(() -> entries.getChildCount() == 7, 5000));
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (ProfileRun.texts(entries.getChildAt(i)).contains(label)) entries.getChildAt(i).performClick();
        }
        return AppRun.follow(main, 1000);
    }

    /**
     * Walks the view tree depth first, collecting EditTexts in layout order at any depth.
     */
    private static void collectEdits(ViewGroup group, List<EditText> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof EditText) out.add((EditText) group.getChildAt(i));
            else if (group.getChildAt(i) instanceof ViewGroup) collectEdits((ViewGroup) group.getChildAt(i), out);
        }
    }
}
