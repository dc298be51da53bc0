/*
 * The static start methods put a kept draft, a feed with or without a repost flag, or shortcut
 * extras into the intent. onCreate turns these through itemFrom into a FeedItem, and
 * createPresenter picks the PublishPresenter that edits it; the layout, activity results, Back and
 * destruction are then handed to that presenter. On a first start it also applies a passed-in
 * topic and the shortcut entrance. The nested presenters fill the item from the screen and then
 * either keep it as a draft or queue it for sending.
 */
package com.quadetec.zensarex.business.publisher.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.quadetec.multimedia.photoselector.activity.MediaCaptureActivity;
import com.quadetec.multimedia.photoselector.activity.PhotoSelectorActivity;
import com.quadetec.wl.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppInfo;
import unnamed.Attachment2;
import unnamed.ChatSession;
import unnamed.CommentItem;
import unnamed.CommentTaskHelper;
import unnamed.ContentTaskHelper;
import unnamed.EventBus;
import unnamed.FeedItem;
import unnamed.ForwardItem;
import unnamed.MediaInfo;
import unnamed.MessageBuilder;
import unnamed.MessageCodes;
import unnamed.PicBrowser;
import unnamed.PicForwardDraft;
import unnamed.PlaceInfo;
import unnamed.PollChoice;
import unnamed.PublishPresenter;
import unnamed.PublishTaskManager;
import unnamed.ReplyPresenter;
import unnamed.RequestCode;
import unnamed.TextDraft;
import unnamed.TextDraftMessage;
import unnamed.TopicContract;
import unnamed.VideoForwardDraft;
import unnamed.VideoTaskHelper;

import com.quadetec.multimedia.photoselector.entity.Item;

/**
 * The editor where a user writes a post, a repost, a comment on the post it is started with, or a
 * reply to a comment.
 * A draft opened from the drafts screen comes back into the editor of its kind.
 */
public class EditorActivity extends Activity {
    /**
     * Intent keys read back by itemFrom: EXTRA_DRAFT wins over EXTRA_FEED, and EXTRA_SHARE turns a
     * feed into a repost.
     */
    public static final String EXTRA_FEED = "feed";
    public static final String EXTRA_DRAFT = "draft";
    public static final String EXTRA_SHARE = "share";

    private PublishPresenter<?> presenter;

    /**
     * Opens the editor to comment on feed.
     */
    public static void start(Context context, ChatSession feed) {
        Intent intent = new Intent(context, EditorActivity.class);
        intent.putExtra(EXTRA_FEED, feed);
        open(context, intent);
    }

    /** Opens the editor to reply to comment, a comment on feed. */
    public static void startReply(Context context, ChatSession feed, TextDraftMessage comment) {
        // The reply item has type 4, its id is the comment being answered, its author is the
        // feed's pid, and its reply target is the comment author's uid and nickname.
        PicForwardDraft reply = new PicForwardDraft();
        reply.setType((byte) 4);
        reply.setId(comment.getCommentId());
        reply.setAuthorId(feed.getPid());
        reply.setReplyToId(comment.getUid());
        reply.setReplyToName(comment.getNickname());
        reply.setContent(AppInfo.generateId());
        start(context, reply);
    }

    /** Opens a kept draft in the editor of its kind. */
    public static void start(Context context, FeedItem draft) {
        open(context, new Intent(context, EditorActivity.class).putExtra(EXTRA_DRAFT, draft));
    }

    /** Opens the editor to comment on feed, as the detail page's comment box does. */
    public static void startShare(Context context, ChatSession feed) {
        // Same as start(context, feed): no share flag is set, so this opens a comment, not a
        // repost.
        start(context, feed);
    }

    /** Opens the editor to repost feed. */
    public static void startShareItem(Context context, ChatSession feed) {
        // EXTRA_SHARE true with a feed makes itemFrom build a ForwardItem, which gets the
        // ReplyPresenter.
        open(context, new Intent(context, EditorActivity.class).putExtra(EXTRA_FEED, feed).putExtra(EXTRA_SHARE, true));
    }

    /** A new post; "short_cut_entrance" in bundle names the shortcut it came from. */
    public static void launch(Context context, Bundle bundle) {
        // All of the bundle's extras are copied, so short_cut_entrance and key_topic_result reach
        // onCreate; with no draft or feed, the item is a new post.
        open(context, new Intent(context, EditorActivity.class).putExtras(bundle));
    }

    public static void launchForText(Context context) {
        open(context, new Intent(context, EditorActivity.class));
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when context is not an activity, which startActivity requires
     * outside an activity.
     */
    private static void open(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built before the view exists and is given the inflated root once that
        // root is the content view.
        presenter = createPresenter(itemFrom(getIntent()));
        View root = getLayoutInflater().inflate(R.layout.publish_editor_activity, null);
        setContentView(root);
        presenter.onViewCreated(root, savedInstanceState);
        // A post button's shortcut opens the editor on its tool: the picker for pictures or for a
        // video, or the camera, each of which closes the editor again when cancelled; the topics
        // for a hashtag, or the poll.
        int[] tools = {0, 0, 0, 0, 0, R.id.editor_topic, R.id.editor_poll};
        // entrance indexes tools: 0 and 1 do nothing, 2 to 4 are handled by the branches below,
        // and 5 and 6 click R.id.editor_topic and R.id.editor_poll; the zeros in slots 0 to 4 are
        // never looked up.
        int entrance = getIntent().getIntExtra("short_cut_entrance", 0);
        // After recreation, returning here keeps the topic from being added again and the
        // shortcut's picker, camera or tool from opening again.
        if (savedInstanceState != null) {
            return;
        }
        // A topic it is opened with (the shortcut page's topic, through the main screen) goes in
        // as a hashtag.
        TopicContract.TopicResult topic = (TopicContract.TopicResult) getIntent().getSerializableExtra("key_topic_result");
        if (topic != null) {
            presenter.onTopicSelected(topic);
        }
        if (entrance == 2) {
            // Results come back through onActivityResult to the presenter, under
            // REQUEST_MEDIA_PICK_ALT or REQUEST_VIDEO_CAPTURE.
            PhotoSelectorActivity.start(this, PicBrowser.pictures(true), null, null, RequestCode.REQUEST_MEDIA_PICK_ALT);
        } else if (entrance == 3) {
            PhotoSelectorActivity.start(this, PicBrowser.video(), null, null, RequestCode.REQUEST_MEDIA_PICK_ALT);
        } else if (entrance == 4) {
            MediaCaptureActivity.start(this, RequestCode.REQUEST_VIDEO_CAPTURE);
        } else if (entrance > 4 && entrance < tools.length) {
            // For example, entrance 6 gives tools[6], R.id.editor_poll, and clicks it just as a
            // tap would; the layout must contain that id, or findViewById returns null.
            root.findViewById(tools[entrance]).performClick();
        }
    }

    private static FeedItem itemFrom(Intent intent) {
        // A kept draft is returned unchanged, with its own content and fields.
        FeedItem draft = (FeedItem) intent.getSerializableExtra(EXTRA_DRAFT);
        if (draft != null) {
            return draft;
        }
        ChatSession feed = (ChatSession) intent.getSerializableExtra(EXTRA_FEED);
        FeedItem item;
        // Feed plus share flag: a repost of type 1 that carries the feed as its media.
        if (feed != null && intent.getBooleanExtra(EXTRA_SHARE, false)) {
            ForwardItem forward = new ForwardItem();
            forward.setType((byte) 1);
            forward.setMedia(feed);
            item = forward;
        } else if (feed != null) {
            CommentItem comment = new CommentItem();
            comment.setType((byte) 3);
            comment.setAuthorId(feed.getPid());
            item = comment;
        } else {
            // No draft or feed: a new post with empty picture and poll lists and validity -1.
            TextDraft post = new TextDraft();
            post.setMediaList(new ArrayList<MediaInfo>());
            post.setPollOptions(new ArrayList<PollChoice>());
            post.setValidityTime(-1);
            item = post;
        }
        // Every newly built item, unlike a draft, gets its content from AppInfo.generateId().
        item.setContent(AppInfo.generateId());
        return item;
    }

    private PublishPresenter<?> createPresenter(FeedItem item) {
        // TextDraft gets PostPresenter and ForwardItem gets ReplyPresenter; every other item,
        // comments and replies alike, falls to CommentPresenter.
        if (item instanceof TextDraft) {
            return new PostPresenter(this, (TextDraft) item);
        } else if (item instanceof ForwardItem) {
            return new ReplyPresenter(this, (ForwardItem) item);
        }
        return new CommentPresenter(this, item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called; the presenter decides whether Back closes the editor.
        presenter.goBack();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * A new post: its text, up to nine pictures or one video, a place and a poll. Saving keeps it
     * among the drafts; sending queues it for upload.
     */
    static class PostPresenter extends PublishPresenter<TextDraft> {

        PostPresenter(Activity activity, TextDraft post) {
            super(activity, post);
        }

        /** A draft reopened from the drafts shows its pictures, or its video, again. */
        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Pictures are shown when the media list has any; the video is shown only when that
            // list is empty, so a draft holding both comes back with its pictures alone.
            ArrayList<Item> pictures = new ArrayList<>();
            if (publishData.getMediaList() != null) {
                for (MediaInfo picture : publishData.getMediaList()) {
                    pictures.add(itemOf(picture, 0));
                }
            }
            if (!pictures.isEmpty()) {
                mediaAdapter.setItems(pictures);
            } else if (publishData.getVideo() != null) {
                selectedItem = itemOf(publishData.getVideo(), publishData.getVideo().getDuration());
                publishView.onVideoSelected(selectedItem);
            }
        }

        private static Item itemOf(MediaInfo media, long duration) {
            // The media id is used as a file path; File.length returns 0 when the file is missing,
            // and that becomes the item's size.
            File file = new File(media.getId());
            return new Item(Uri.fromFile(file), media.getId(), media.getMimeType(), file.length(), duration, media.getWidth(), media.getHeight());
        }

        private void fill() {
            // The body is built with arguments (false, 275, 1000), where comments use (true, 275,
            // 275).
            publishData.setBody(buildContent(false, 275, 1000));
            ArrayList<MediaInfo> pictures = new ArrayList<>();
            // The picture list is rebuilt from the adapter each time, so pictures removed on
            // screen also leave the data.
            for (Item item : mediaAdapter.getItems()) {
                MediaInfo picture = new MediaInfo(item.path);
                picture.setMimeType(item.mimeType);
                picture.setWidth(item.width);
                picture.setHeight(item.height);
                pictures.add(picture);
            }
            publishData.setMediaList(pictures);
            Attachment2 video = null;
            if (selectedItem != null) {
                video = new Attachment2(selectedItem.path);
                video.setMimeType(selectedItem.mimeType);
                video.setWidth(selectedItem.width);
                video.setHeight(selectedItem.height);
                video.setDuration(selectedItem.duration);
            }
            // Null when no video is selected, so a removed video is cleared from the data as well.
            publishData.setVideo(video);
        }

        @Override
        protected void saveContent() {
            fill();
            // Marked as a draft before it goes to PublishTaskManager; sendContent leaves the flag
            // untouched and queues through VideoTaskHelper instead.
            publishData.setDraft(true);
            PublishTaskManager.getInstance().addTask(publishData);
        }

        @Override
        protected void sendContent() {
            fill();
            new VideoTaskHelper().enqueue(publishData);
        }

        @Override
        protected void onPoiResult(PlaceInfo placeInfo) {
            publishData.setLocation(placeInfo);
            publishView.showLocation(placeInfo);
        }
    }

    /**
     * A comment on a post (CommentItem), a reply to a comment (PicForwardDraft) or to a reply
     * (VideoForwardDraft). Sending queues it.
     */
    static class CommentPresenter extends PublishPresenter<FeedItem> {

        CommentPresenter(Activity activity, FeedItem comment) {
            super(activity, comment);
        }

        @Override
        protected void saveContent() {
            // Saving keeps the item in PublishTaskManager without setting the draft flag that the
            // post editor sets.
            publishData.setBody(buildContent(true, 275, 275));
            PublishTaskManager.getInstance().addTask(publishData);
        }

        /** The open detail page shows the new comment or reply at once (COMMENT_ADDED). */
        @Override
        protected void sendContent() {
            publishData.setBody(buildContent(true, 275, 275));
            TextDraftMessage comment;
            // Each kind is queued by its own helper, which also builds the comment shown at once;
            // the last branch casts to VideoForwardDraft, so publishData must be one of these
            // three kinds.
            if (publishData instanceof CommentItem) {
                new ContentTaskHelper().enqueue((CommentItem) publishData);
                comment = new ContentTaskHelper().buildContentEntity((CommentItem) publishData);
            } else if (publishData instanceof PicForwardDraft) {
                new CommentTaskHelper().enqueue((PicForwardDraft) publishData);
                comment = new CommentTaskHelper().buildCommentEntity((PicForwardDraft) publishData);
            } else {
                new MessageBuilder().enqueue((VideoForwardDraft) publishData);
                comment = new MessageBuilder().buildMessage((VideoForwardDraft) publishData);
            }
            // COMMENT_ADDED carries the built comment as the message's obj for EventBus
            // subscribers.
            EventBus.getInstance().post(Message.obtain(null, MessageCodes.COMMENT_ADDED, comment));
        }
    }
}
