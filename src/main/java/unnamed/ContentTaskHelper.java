/*
 * Queues comment items for publishing and builds one flat message from an item, filled from the
 * current user and the item's body, with no parent wrapper.
 */
package unnamed;

import java.util.Date;

public class ContentTaskHelper {

    public void enqueue(CommentItem item) {
        if (item == null) return;
        PublishQueue.getInstance().submitTask(item);
    }

    public TextDraftMessage buildContentEntity(CommentItem item) {
        TextDraftMessage message = new TextDraftMessage();
        // Each call draws a fresh id, so building the same item twice gives two distinct messages.
        message.setCommentId(AppInfo.generateId());
        message.setPid(item.getAuthorId());
        message.setNickname(AccountManager.getInstance().getCurrentUser().getNickname());
        message.setAvatar(AccountManager.getInstance().getCurrentUser().getAvatarUrl());
        message.setUid(AccountManager.getInstance().getCurrentUser().getUserId());
        message.setLocal(false);
        message.setHidden(false);
        message.setTime(new Date().getTime());
        message.setText(item.getBody().text);
        message.setLikeCount(0L);
        message.setPinned(false);
        message.setRichItems(item.getBody().mediaItems);

        return message;
    }
}
