package unnamed;

import android.text.Spanned;

/**
 * Lengths of rich text as counted against the post limits: plain characters count one each, a
 * mention or topic counts its characters, and a link counts a fixed length whatever its text.
 */
public class RichTextMerger {
    static final int LINK_LENGTH = 10;

    public static int getSpanLength(RichEditController.SpanRange range) {
        if (range.type == 1 || range.type == 2) {
            return LINK_LENGTH;
        }
        return range.end - range.start;
    }

    public static int getTextLength(Spanned text) {
        int length = text.length();
        for (RichTextSpan span : text.getSpans(0, text.length(), RichTextSpan.class)) {
            if (span.getContentSpan() != null) {
                RichEditController.SpanRange range = new RichEditController.SpanRange(text.getSpanStart(span), text.getSpanEnd(span));
                range.type = RichEditController.SpanRange.parseType(span.getContentSpan().type);
                length += getSpanLength(range) - (range.end - range.start);
            }
        }
        for (LinkedTextSpan span : text.getSpans(0, text.length(), LinkedTextSpan.class)) {
            length += LINK_LENGTH - (text.getSpanEnd(span) - text.getSpanStart(span));
        }
        return length;
    }
}
