/*
 * Publishes a ForwardItem by sending one ForwardPostRequest through the PublishTask base. The
 * request is built from the body's text, summary and media, the repost id taken from the
 * ChatSession, and a source name. Once the request is sent, onSent marks the forward guide
 * complete.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class ForwardPublishTask extends PublishTask {

    public ForwardPublishTask(ForwardItem item, Context context, PublishTask.Listener listener) {
        super(context, item, listener);
    }

    @Override
    public void start() {
        // Does nothing while a request is in flight or when state is not 0; state becomes 3 before
        // sending.
        if (currentTask != null) {
            return;
        }
        if (state == 0) {
            state = 3;
            ForwardItem item = (ForwardItem) feedItem;
            String content = null;
            String extra = null;
            String anonymousExtra = null;
            String repostId = null;
            String source = null;
            List<MediaItem> displayData = null;
            if (item.getBody() != null) {
                content = item.getBody().text;
                extra = item.getBody().summary;
                displayData = item.getBody().mediaItems;
                if (item.isAnonymous()) {
                    // Anonymous forwards also pass the summary as the anonymous extra; otherwise
                    // that argument stays null.
                    anonymousExtra = extra;
                }
            }
            if (item.getMedia() != null) {
                repostId = item.getMedia().getPid();
            }
            // Source falls back to the repost id, which is itself null when no media is set.
            if (!TextUtils.isEmpty(item.getSourceName())) {
                source = item.getSourceName();
            } else {
                source = repostId;
            }
            send(new ForwardPostRequest(content, extra, repostId, source, anonymousExtra, displayData, context));
        }
    }

    /** A sent forward also completes the forward guide, after the event log. */
    @Override
    protected void onSent() {
        AppDataHub.Statistics.completeGuide(GuideKey.FORWARD);
    }
}
