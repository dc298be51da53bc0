/*
 * Publishes a CommentItem by sending one ForwardCommentRequest through the PublishTask base.
 * start() copies text and media from the item's body. For anonymous items it also builds a quote
 * text that puts a reply mention before the body and, if the result stays within a rendered length
 * limit, appends the quoted comment after a "//" tag.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class CommentPublishTask extends PublishTask {

    public CommentPublishTask(CommentItem item, Context context, PublishTask.Listener listener) {
        super(context, item, listener);
    }

    @Override
    public void start() {
        // Does nothing while a request is in flight or when state is not 0; state becomes 3 before
        // the event is reported and the request sent.
        if (currentTask != null) {
            return;
        }
        if (state == 0) {
            state = 3;
            PostContent body = new PostContent();
            PostContent quoteText = new PostContent();
            CommentItem item = (CommentItem) feedItem;
            if (item.getBody() != null) {
                body.text = item.getBody().text;
                body.mediaItems = item.getBody().mediaItems;
                if (item.isAnonymous()) {
                    // Built only when the body exists and the item is anonymous; otherwise an
                    // empty PostContent is sent as the quote.
                    quoteText = buildForwardContent(context, item);
                }
            }
            TaskManager.report("EVENT_COMMENT");
            send(new ForwardCommentRequest(item.getAuthorId(), body, quoteText, context));
        }
    }

    private PostContent buildForwardContent(Context context, CommentItem item) {
        // With no quote text, the body itself is returned and no mention is added.
        if (item.getQuoteText() == null || TextUtils.isEmpty(item.getQuoteText().text)) {
            return item.getBody();
        }

        //try put reply to comment
        PostContent replyName = RichTextMerger.mention(item.getReplyToName(), item.getReplyToId());

        // Mention prefixed with "reply", followed by a space and then the body.
        PostContent content = RichTextMerger.append(RichTextMerger.prepend("reply", replyName), " ");
        content = RichTextMerger.concat(content, item.getBody());

        RichTextRenderer wrapper = new RichTextRenderer(context);

        // Rendered length limit: if reply plus body already exceeds it, content is returned
        // without the quote, even though it is over the limit.
        int validLength = 275;


        int length = RichTextMerger.getTextLength(wrapper.renderSpanned(content.text, content.mediaItems));
        if (length > validLength) {
            return content;
        }

        //try put quote comment content

        PostContent quoteTag = RichTextMerger.prepend("//", replyName);
        quoteTag = RichTextMerger.append(quoteTag, ": ");
        quoteTag = RichTextMerger.concat(quoteTag, item.getQuoteText());

        PostContent text = RichTextMerger.concat(content, quoteTag);
        length = RichTextMerger.getTextLength(wrapper.renderSpanned(text.text, text.mediaItems));
        // Keeps the quote only if the whole text still fits; a combined render measuring 300
        // exceeds 275, so content alone is returned.
        if (length > validLength) {
            return content;
        }
        return text;
    }
}
