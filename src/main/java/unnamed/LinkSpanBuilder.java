/*
 * Wraps a link's label, taken from info.text, in one RichTextSpan built from the same
 * NameSpanInfo.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;

/**
 * Builds a web link: the link's label as one {@link RichTextSpan}; the address stays in its item.
 */
public class LinkSpanBuilder {
    public Spannable build(Context context, NameSpanInfo info) {
        return RichTextSpan.wrap(new RichTextSpan(info, null), info.text, false);
    }
}
