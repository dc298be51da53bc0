/*
 * Publishes a VideoForwardDraft through PicForwardPublishTask's flow, but with a
 * ReplyForwardRequest as the request it sends.
 */
package unnamed;

import android.content.Context;

/**
 * Publishes a reply to a reply, and the quote as a repost of the post when there is one.
 */
public class VideoForwardPublishTask extends PicForwardPublishTask {

    public VideoForwardPublishTask(VideoForwardDraft item, Context context, PublishTask.Listener listener) {
        super((FeedItem) item, context, listener);
    }

    @Override
    protected ApiRequest createRequest() {
        // feedItem is the draft given to the constructor, so this cast holds as long as nothing
        // replaces it with another FeedItem.
        VideoForwardDraft item = (VideoForwardDraft) feedItem;
        return new ReplyForwardRequest(item.getReplyId(), item.getId(), body(), item.getAuthorId(), item.getQuote(), context);
    }
}
