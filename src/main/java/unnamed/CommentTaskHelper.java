/*
 * Hands picture-forward drafts to the shared publish queue and builds the local comment record for
 * one. The record is a two-level tree: a parent keyed by the draft's own id holds a single child,
 * and that child carries the current user's details and the draft's text and media.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommentTaskHelper {

    public void enqueue(PicForwardDraft item) {
        if (item == null) return;
        PublishQueue.getInstance().submitTask(item);
    }

    /**
     * The draft must have a body and getCurrentUser() must return a user, because both are
     * dereferenced without checks.
     */
    public TextDraftMessage buildCommentEntity(PicForwardDraft item) {
        TextDraftMessage message = new TextDraftMessage();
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

        List<TextDraftMessage> replies = new ArrayList<>();
        replies.add(message);
        TextDraftMessage textDraftMessage = new TextDraftMessage();
        textDraftMessage.setCommentId(item.getId());
        textDraftMessage.setPid(item.getAuthorId());
        textDraftMessage.setChildren(replies);
        return textDraftMessage;
    }
}
