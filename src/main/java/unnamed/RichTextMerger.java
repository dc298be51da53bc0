/*
 * Computes lengths and joins rich contents. getTextLength counts an edit text the same way
 * getSpanLength counts one span. mention, prepend, append and concat build PostContent whose
 * MediaItem index values must keep pointing at the same characters after the texts are joined.
 */
package unnamed;

import android.text.Spanned;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

/**
 * Lengths of rich text as counted against the post limits: plain characters count one each, a
 * mention or topic counts its characters, and a link counts a fixed length whatever its text.
 */
public class RichTextMerger {
    /**
     * Example: a 30-character link in a 40-character text counts 40 - 30 + 10 = 20.
     */
    static final int LINK_LENGTH = 10;

    public static int getSpanLength(RichEditController.SpanRange range) {
        // Range types 1 and 2 count LINK_LENGTH; any other type counts its own characters, end -
        // start.
        if (range.type == 1 || range.type == 2) {
            return LINK_LENGTH;
        }
        return range.end - range.start;
    }

    public static int getTextLength(Spanned text) {
        int length = text.length();
        // Only rich spans with a media item change the count. Each adds its counted length less
        // its real length, which comes to zero for types other than 1 and 2.
        for (RichTextSpan span : text.getSpans(0, text.length(), RichTextSpan.class)) {
            if (span.getContentSpan() != null) {
                RichEditController.SpanRange range = new RichEditController.SpanRange(text.getSpanStart(span), text.getSpanEnd(span));
                range.type = RichEditController.SpanRange.parseType(span.getContentSpan().type);
                length += getSpanLength(range) - (range.end - range.start);
            }
        }
        // A LinkedTextSpan always counts LINK_LENGTH: one over 4 characters adds 6, and one over
        // 25 takes away 15.
        for (LinkedTextSpan span : text.getSpans(0, text.length(), LinkedTextSpan.class)) {
            length += LINK_LENGTH - (text.getSpanEnd(span) - text.getSpanStart(span));
        }
        return length;
    }

    /** "@name" as content, the whole text one mention of the user id. */
    public static PostContent mention(String name, String userId) {
        PostContent content = new PostContent();
        // A null name gives just "@", an item of length 1; "Ann" gives "@Ann" with length 4.
        content.text = "@" + (name == null ? "" : name);
        content.mediaItems = new ArrayList<>();
        MediaItem item = new MediaItem();
        item.type = "MENTION";
        item.id = userId;
        item.index = 0;
        item.length = content.text.length();
        item.display = content.text;
        content.mediaItems.add(item);
        return content;
    }

    public static PostContent prepend(String text, PostContent content) {
        PostContent head = new PostContent();
        head.text = text;
        return concat(head, content);
    }

    public static PostContent append(PostContent content, String text) {
        PostContent tail = new PostContent();
        tail.text = text;
        return concat(content, tail);
    }

    /** first then second; second's items move by the length of first's text. */
    public static PostContent concat(PostContent first, PostContent second) {
        // A null content or null text counts as empty, so the shift is then 0.
        String head = first == null || first.text == null ? "" : first.text;
        PostContent result = new PostContent();
        result.text = head + (second == null || second.text == null ? "" : second.text);
        result.mediaItems = new ArrayList<>();
        if (first != null && first.mediaItems != null) result.mediaItems.addAll(first.mediaItems);
        if (second != null && second.mediaItems != null) {
            for (MediaItem item : second.mediaItems) {
                // Copied through a JSON round trip, so shifting the index leaves the caller's item
                // unchanged. first's items are added as they are and stay shared.
                MediaItem moved = JSON.parseObject(JSON.toJSONString(item), MediaItem.class);
                // Example: with first "Hi " and an item at 0 in second, the moved item sits at 3.
                moved.index = item.index + head.length();
                result.mediaItems.add(moved);
            }
        }
        return result;
    }
}
