package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.wl.R;
import com.quadetec.zensarex.AppRun;
import com.quadetec.zensarex.MyApplication;
import com.quadetec.zensarex.business.publisher.ui.activity.DraftActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.server.HomeEndpoints;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The drafts screen that the editor opens: each kind of draft has its row, resending one publishes
 * it and deleting one drops it, both off the list and out of the store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DraftListTest {

    private StandInServer server;

    @After
    public void end() throws Exception {
        AppRun.forgetAccount();
        if (server != null) server.stop();
    }

    private static <T extends FeedItem> T keep(T draft, String text) {
        draft.setContent(AppInfo.generateId());
        PostContent body = new PostContent();
        body.text = text;
        body.summary = text;
        draft.setBody(body);
        // What a send that failed leaves: the draft shown among the drafts.
        draft.setLiked(true);
        PublishTaskManager.getInstance().addTask(draft);
        return draft;
    }

    private static List<FeedItem> stored() throws Exception {
        List<List<FeedItem>> loaded = new java.util.concurrent.CopyOnWriteArrayList<>();
        PublishTaskManager.getInstance().addListener(loaded::add);
        AppRun.runUntil(() -> !loaded.isEmpty(), 5000);
        return loaded.get(0) == null ? new ArrayList<FeedItem>() : loaded.get(0);
    }

    @Test
    public void eachKindHasItsRowAndResendingOrDeletingTakesItOff() throws Exception {
        AppRun.forgetDatabases();
        server = StandInServer.start();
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
        repost.setType((byte) 1);
        PicFeed original = new PicFeed();
        original.id = "p1";
        original.type = 1;
        original.nickname = "bob";
        original.text = "the original";
        repost.setMedia(original);
        keep(repost, "passing it on");

        Activity drafts = AppRun.start(new Intent(MyApplication.getContext(), DraftActivity.class));
        RecyclerView list = drafts.findViewById(R.id.draft_list);
        assertTrue(AppRun.runUntil(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() == 4, 5000));
        List<String> texts = AppRun.visibleTexts(drafts);
        for (String text : new String[] {"just words", "with a picture", "with a video", "passing it on", "bob", "the original"}) {
            assertTrue(texts.toString(), texts.contains(text));
        }
        List<Class<?>> rows = new ArrayList<>();
        for (int i = 0; i < 4; i++) rows.add(list.findViewHolderForAdapterPosition(i).getClass());
        assertTrue(rows.toString(), rows.contains(DraftTextItemHolder.class) && rows.contains(DraftPicItemHolder.class)
                && rows.contains(DraftVideoItemHolder.class) && rows.contains(TextDraftViewHolder.class));

        RecyclerView.ViewHolder words = list.findViewHolderForAdapterPosition(rows.indexOf(DraftTextItemHolder.class));
        words.itemView.findViewById(R.id.draft_resend_btn).performClick();
        List<JSONObject> posts = HomeEndpoints.of(server).posts;
        assertTrue(AppRun.runUntil(() -> !posts.isEmpty(), 10000));
        assertTrue(posts.get(0).toJSONString(), posts.get(0).toJSONString().contains("just words"));
        assertEquals(3, list.getAdapter().getItemCount());

        AppRun.runUntil(() -> list.getChildCount() == 3, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.draft_delete_btn).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        AppRun.runUntil(() -> false, 500);
        List<String> left = new ArrayList<>();
        for (FeedItem item : stored()) left.add(item.getBody().text);
        assertEquals(left.toString(), 2, left.size());
        assertTrue(left.toString(), !left.contains("just words"));
    }
}
