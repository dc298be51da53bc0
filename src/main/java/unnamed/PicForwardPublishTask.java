/*
 * A publish task whose request is a CommentReplyRequest built from a PicForwardDraft. start
 * refuses to send twice, marks the state as sending and hands the request to the base class's
 * send.
 */
package unnamed;

import android.content.Context;

/**
 * Publishes a reply to a comment, and the quote as a repost of the post when there is one. States
 * as in CommentPublishTask: 0 not started, 3 sending, 4 sent, 5 failed.
 */
public class PicForwardPublishTask extends PublishTask {

    public PicForwardPublishTask(PicForwardDraft item, Context context, PublishTask.Listener listener) {
        super(context, item, listener);
    }

    protected PicForwardPublishTask(FeedItem item, Context context, PublishTask.Listener listener) {
        super(context, item, listener);
    }

    protected ApiRequest createRequest() {
        // The cast needs feedItem to be a PicForwardDraft; an item of another FeedItem type,
        // passed through the protected constructor, throws ClassCastException here.
        PicForwardDraft item = (PicForwardDraft) feedItem;
        return new CommentReplyRequest(item.getId(), body(), item.getAuthorId(), item.getQuote(), context);
    }

    protected PostContent body() {
        // A missing body is sent as an empty PostContent rather than null.
        return feedItem.getBody() == null ? new PostContent() : feedItem.getBody();
    }

    @Override
    public void start() {
        // A task that is already running, or in any state but 0, including sent or failed, is not
        // started again.
        if (currentTask != null || state != 0) {
            return;
        }
        state = 3;
        send(createRequest());
    }
}
