/*
 * Turns a NameSpanInfo into spannable text by wrapping its text in a RichTextSpan whose second
 * argument is null; RichTextSpan.wrap does the rest.
 */
package unnamed;

import android.text.Spannable;

/**
 * Builds a mention: its text as one {@link RichTextSpan}. A mention inserted while typing
 * (select) is followed by a space so that typing goes on outside it.
 */
public class MentionSpanBuilder {
    public Spannable build(NameSpanInfo info, boolean select) {
        return RichTextSpan.wrap(new RichTextSpan(info, null), info.text, select);
    }
}
