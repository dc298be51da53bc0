/*
 * Two overloads: an emoji becomes its text field unchanged, and any CharSequence is wrapped in a
 * new, editable SpannableStringBuilder.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

/**
 * Builds editor text: emoji are their own characters, and a text keeps the spans it has.
 */
public class SpanBuilder {
    public CharSequence build(Context context, EmojiItem item) {
        return item.text;
    }

    public Spannable build(Context context, CharSequence text) {
        return new SpannableStringBuilder(text);
    }
}
