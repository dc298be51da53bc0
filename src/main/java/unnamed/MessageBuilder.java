/*
 * Hands VideoForwardDraft objects to the publish queue and turns a draft into a two-level message
 * for display. The child message gets a fresh id, the current account's uid, nickname and avatar,
 * the current time and the body's text and rich items. It is wrapped in a parent keyed by the
 * draft id.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageBuilder {

    public void enqueue(VideoForwardDraft message) {
        // Null drafts are dropped instead of queued.
        if (message == null) {
            return;
        }
        PublishQueue.getInstance().submitTask(message);
    }

    public TextDraftMessage buildMessage(VideoForwardDraft draft) {
        //create send message
        TextDraftMessage message = new TextDraftMessage();
        message.setCommentId(AppInfo.generateId());
        message.setPid(draft.getAuthorId());
        message.setUid(AccountManager.getInstance().getAccount().getUid());
        message.setNickname(AccountManager.getInstance().getAccount().getNickName());
        message.setAvatar(AccountManager.getInstance().getAccount().getHeadUrl());
        message.setLiked(false);
        message.setPinned(false);
        message.setTime(new Date().getTime());
        // Assumes a non-null body, whose text and media items become the message's text and rich
        // items.
        PostContent postContent = draft.getBody();
        message.setText(postContent.text);
        message.setLikeCount(0);
        message.setDeleted(false);
        message.setRichItems(postContent.mediaItems);

        List<TextDraftMessage> messageList = new ArrayList<>();
        messageList.add(message);

        // Parent carries the draft's id and author id and holds the new message as its single
        // child.
        TextDraftMessage draftMessage = new TextDraftMessage();
        draftMessage.setCommentId(draft.getId());
        draftMessage.setPid(draft.getAuthorId());
        draftMessage.setChildren(messageList);

        return draftMessage;
    }
}
