/*
 * The test serves as the PublishTask.Listener and records each callback as "progress", "done" or
 * "error" in events. It starts TextPublishTask on drafts built by draft and picture. The first
 * test publishes to a running StandInServer and checks the post its home endpoints recorded. The
 * second stops the server before publishing, so the task fails, and then waits for
 * PublishTaskManager's listener to hand back the kept drafts. stop forgets the account and stops
 * any server still running.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.AppRun;
import com.quadetec.zensarex.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.server.HomeEndpoints;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A new post uploads its pictures, then goes into the home timeline with their urls; a post that
 * can't be sent is kept and shown among the drafts.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTaskTest implements PublishTask.Listener {

    private StandInServer server;
    private final List<String> events = new ArrayList<>();
    /**
     * Written by the manager's listener and read in the wait condition. volatile makes the write
     * visible across threads.
     */
    private volatile List<FeedItem> drafts;

    @After
    public void stop() throws Exception {
        AppRun.forgetAccount();
        if (server != null) server.stop();
    }

    @Override
    public void onProgress(String taskId, float progress) { events.add("progress"); }

    @Override
    public void onTaskFinished(String taskId) { events.add("done"); }

    @Override
    public void onTaskError(String taskId, int errorCode) { events.add("error"); }

    private void signIn() {
        JSONObject user = server.store.addUser("ann", "100");
        UserSession session = new UserSession();
        session.setUid(user.getString("id"));
        session.setAccessToken(user.getString("token"));
        session.setIdToken("id-token");
        AccountManager.getInstance().updateAccount(session);
    }

    private TextDraft draft(String text) {
        TextDraft draft = new TextDraft();
        // A fresh generated id is stored as the content; the second test compares it to pick out
        // the kept draft.
        draft.setContent(AppInfo.generateId());
        PostContent body = new PostContent();
        body.text = text;
        draft.setBody(body);
        // A mutable, empty list, so the first test can add pictures to it.
        draft.setMediaList(new ArrayList<MediaInfo>());
        return draft;
    }

    private MediaInfo picture(String bytes) throws Exception {
        // A temporary .jpg whose bytes are just the given text. Width 4 and height 3 are set
        // directly on the MediaInfo.
        File file = File.createTempFile("pic", ".jpg");
        Files.write(file.toPath(), bytes.getBytes("UTF-8"));
        MediaInfo picture = new MediaInfo(file.getPath());
        picture.setWidth(4);
        picture.setHeight(3);
        return picture;
    }

    @Test
    public void aPostWithTextAndTwoPicturesShowsInTheHomeTimeline() throws Exception {
        server = StandInServer.start();
        signIn();
        TextDraft draft = draft("two pictures");
        draft.getMediaList().add(picture("first"));
        draft.getMediaList().add(picture("second"));

        new TextPublishTask(draft, MyApplication.getContext(), this).start();
        // Waits up to 10 seconds for either outcome; the next line then requires that the last
        // event be "done".
        AppRun.runUntil(() -> events.contains("done") || events.contains("error"), 10000);

        assertEquals("done", events.get(events.size() - 1));
        // The newest post recorded by the home endpoints is the last entry in posts.
        JSONObject post = HomeEndpoints.of(server).posts.get(HomeEndpoints.of(server).posts.size() - 1);
        assertTrue(post.toJSONString(), post.toJSONString().contains("two pictures"));
        JSONArray attachments = post.getJSONArray("attachments");
        assertEquals(2, attachments.size());
        // The second attachment is an image whose source lies under the server's files/ path,
        // which shows the upload happened before the post was sent.
        assertEquals("IMAGE", attachments.getJSONObject(1).getString("type"));
        assertTrue(attachments.getJSONObject(1).getString("source").startsWith(server.url() + "files/"));
    }

    @Test
    public void aPostThatCannotBeSentIsKeptAmongTheDrafts() throws Exception {
        // Local databases are cleared, so the only draft listed is the one this test keeps.
        AppRun.forgetDatabases();
        server = StandInServer.start();
        signIn();
        // Stopping the server after sign-in leaves a session with tokens but nothing to answer, so
        // the publish fails. Nulling the field keeps stop from stopping it again.
        server.stop();
        server = null;
        TextDraft draft = draft("kept for later");
        // The draft is registered with the manager before the task starts; this test then expects
        // it to be the draft the manager's listener reports.
        PublishTaskManager.getInstance().addTask(draft);

        new TextPublishTask(draft, MyApplication.getContext(), this).start();
        AppRun.runUntil(() -> events.contains("error"), 10000);
        AppRun.runUntil(() -> {
            // A listener is added on every poll until one has delivered a non-empty list.
            PublishTaskManager.getInstance().addListener(items -> drafts = items);
            return drafts != null && !drafts.isEmpty();
        }, 5000);

        assertEquals(1, drafts.size());
        assertEquals("kept for later", drafts.get(0).getBody().text);
        // The same content id as the original shows that the kept draft is this one, not a copy
        // with new content.
        assertEquals(draft.getContent(), drafts.get(0).getContent());
    }
}
