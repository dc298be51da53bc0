package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageBuilder {

    /**
     * Null is ignored; any other draft is submitted to the publish queue.
     */
    public void removeMessage(RepostDraft message) {
        if (message == null) {
            return;
        }
        PublishQueue.getInstance().submitTask(message);
    }

    /**
     * Returns a wrapper carrying the draft's id and post id whose only reply is the new message,
     * authored by the current account, stamped now, unliked and unpinned. A null draft throws
     * NullPointerException.
     */
    public TextDraftMessage buildMessage(RepostDraft draft) {
        //create send message
        TextDraftMessage message = new TextDraftMessage();
        message.setId(AppInfo.generateId());
        message.setPostId(draft.getPostId());
        message.setUid(AccountManager.getInstance().getAccount().getUid());
        message.setNickName(AccountManager.getInstance().getAccount().getNickName());
        message.setHeadUrl(AccountManager.getInstance().getAccount().getHeadUrl());
        message.setLiked(false);
        message.setPinned(false);
        message.setTime(new Date().getTime());
        PostContent postContent = DraftConverter.toPostContent(draft);
        message.setContent(postContent.text);
        message.setLikeCount(0);
        message.setDeleted(false);
        message.setRichItems(postContent.mediaItems);

        List<TextDraftMessage> messageList = new ArrayList<>();
        messageList.add(message);

        TextDraftMessage draftMessage = new TextDraftMessage();
        draftMessage.setId(draft.getDraftId());
        draftMessage.setPostId(draft.getPostId());
        draftMessage.setReplies(messageList);

        return draftMessage;
    }
}
