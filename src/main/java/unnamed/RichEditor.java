/*
 * The edit text forwards selection changes and context menu items to the implementation. Callers
 * use the same object to insert mentions, topics, links and emoji, and to read the text back as
 * PostContent.
 */
package unnamed;

import java.util.List;

/**
 * What a {@link com.zensarex.richtext.RichEditText} asks of its rich text controller.
 */
public interface RichEditor {
    void onSelectionChanged(int selStart, int selEnd);

    boolean onTextContextMenuItem(int id);

    /**
     * The caller passes the trimming choice and both length limits; the result is text plus its
     * media items.
     */
    PostContent buildRichText(boolean trimWhitespace, int summaryMaxLength, int textMaxLength);

    void insertItem(NameSpanInfo item);

    int countTopics();

    void prependTopic(int topicIndex, NameSpanInfo item);

    void insertLink(NameSpanInfo item);

    void insertTopic(NameSpanInfo item);

    void insertEmoji(EmojiItem item);

    void replaceSelection(CharSequence text);

    void setRichText(String text, List<MediaItem> mediaItems);

    void setTriggerListener(RichEditController.TriggerListener listener);

    void delete();

    int getEffectiveLength();
}
