/*
 * The default RenderCallback for post text. onItemClick forwards to onMediaClick, which subclasses
 * can override to change one case. Only these three types are handled, and any other item is
 * ignored.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * What a tap on a span of a post's text does by default: a topic opens its page, a mention the
 * user's profile, a link its page.
 */
public class RichTextClickHandler implements RenderCallback {
    protected final Context context;
    protected final ChatSession feed;

    public RichTextClickHandler(Context context, ChatSession feed) {
        this.context = context;
        this.feed = feed;
    }

    @Override
    public void onItemClick(MediaItem mediaItem) {
        onMediaClick(mediaItem);
    }

    public void onMediaClick(MediaItem mediaItem) {
        if (mediaItem.isTopic()) {
            Bundle args = new Bundle();
            TopicInfo.TopicItem topicItem = new TopicInfo.TopicItem();
            // An empty display name falls back to originalName.
            topicItem.name = TextUtils.isEmpty(mediaItem.displayName) ? mediaItem.originalName : mediaItem.displayName;
            topicItem.id = mediaItem.id;
            args.putSerializable("key_topic", topicItem);
            // The topic page opens through the event bus, with the topic under "key_topic".
            EventBus.getInstance().post(new BusEvent(EventIds.TOPIC_DETAIL, args));
        } else if (mediaItem.isMention()) {
            FollowActions.openUserProfile(true, mediaItem.id);
        } else if (mediaItem.isLink()) {
            // A new LinkRouter is built on the handler's context for each tap.
            new LinkRouter(context).open(mediaItem.target);
        }
    }
}
