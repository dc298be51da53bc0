/*
 * Wraps an item's text in a single LinkedTextSpan built from the same NameSpanInfo.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;

/**
 * Builds the text of an item of no known kind, held together by a {@link LinkedTextSpan}.
 */
public class PlainSpanBuilder {
    public Spannable build(Context context, NameSpanInfo info) {
        return RichTextSpan.wrap(new LinkedTextSpan(info), info.text, false);
    }
}
