/*
 * Wraps a NameSpanInfo's text in a RichTextSpan through RichTextSpan.wrap; buildSpannable is build
 * with select set to true.
 */
package unnamed;

import android.text.Spannable;

/**
 * Builds a topic: its text as one {@link RichTextSpan}, followed by a space when inserted.
 */
public class TopicSpanBuilder {
    public Spannable build(NameSpanInfo info, boolean select) {
        return RichTextSpan.wrap(new RichTextSpan(info, null), info.text, select);
    }

    public Spannable buildSpannable(NameSpanInfo info) {
        return build(info, true);
    }
}
