/*
 * Queues forward items for publishing and builds the outgoing forward message for one, using the
 * current user, the item body and a chat session.
 */
package unnamed;

import java.util.Date;

public class PostTaskHelper {

    public void enqueue(ForwardItem item) {
        if (item == null) return;

        // Items without media are dropped silently, so nothing reaches the queue and no task id is
        // produced.
        if (item.getMedia() == null) {
            return;
        }
        
        PublishQueue.getInstance().submitTask(item);
    }

    public ForwardDraftMessage buildPostEntity(ForwardItem item, ChatSession session) {
        ForwardDraftMessage message = new ForwardDraftMessage();
        message.setId(AppInfo.generateId());
        message.setNickname(AccountManager.getInstance().getCurrentUser().getNickname());
        message.setType(5);
        message.setTime(new Date().getTime());
        message.setUserId(AccountManager.getInstance().getCurrentUser().getUserId());
        message.setAvatar(AccountManager.getInstance().getCurrentUser().getAvatarUrl());
        message.setLocal(false);
        message.setSource(AppInfo.getSource());
        message.setText(item.getBody().text);
        // The body's summary is stored twice, as summary and as extra, and all counters start at
        // zero.
        message.setSummary(item.getBody().summary);
        message.setPinned(false);
        message.setLikeCount(0L);
        message.setCommentCount(0);
        message.setRepostCount(0);
        message.setExtra(item.getBody().summary);
        message.setSession(session);
        message.setAttached(item.isAttached());
        return message;
    }
}
