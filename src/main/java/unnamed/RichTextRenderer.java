/*
 * Builds spanned text for display. renderSpanned lays a RichTextSpan over each item's range,
 * reformat swaps the old spans for ones bound to the current callback, and getSuffix gives the
 * coloured marker. Every span keeps the callback that was set when it was made, so setCallback
 * must come before rendering, or reformat must follow it.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.List;

/**
 * Turns a post's text and its rich items into text with a tappable {@link RichTextSpan} over each
 * item's range. Taps go to the callback set when the spans were made.
 */
public class RichTextRenderer {
    private final Context context;
    /**
     * Read only when a span is created. It may be null, and such spans then ignore taps.
     */
    private RenderCallback callback;

    public RichTextRenderer(Context context) {
        this.context = context;
    }

    public void setCallback(RenderCallback callback) {
        this.callback = callback;
    }

    public CharSequence render(String text, List<MediaItem> items) {
        return renderSpanned(text, items);
    }

    /**
     * Items whose range falls outside the text are skipped.
     */
    public Spanned renderSpanned(String text, List<MediaItem> items) {
        // Null text renders as empty, and every item is then skipped.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (items != null) {
            for (MediaItem item : items) {
                // Example: in a 5-character text, an item at index 3 with length 3 ends at 6 and
                // is skipped; so is any item with length 0.
                if (item.index < 0 || item.length <= 0 || item.index + item.length > builder.length()) continue;
                NameSpanInfo info = new NameSpanInfo();
                info.text = builder.subSequence(item.index, item.index + item.length).toString();
                info.mediaItem = item;
                // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the span.
                builder.setSpan(new RichTextSpan(info, callback), item.index, item.index + item.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * The same text with its rich spans made again, so that they report to the current callback.
     */
    public CharSequence reformat(CharSequence text) {
        // Works on a copy, so the given text keeps its old spans.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (RichTextSpan span : builder.getSpans(0, builder.length(), RichTextSpan.class)) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            builder.removeSpan(span);
            // The span keeps the same NameSpanInfo and range; only the callback is new.
            builder.setSpan(new RichTextSpan(span.getNameSpanInfo(), callback), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * The marker shown after a shortened text.
     */
    public Spannable getSuffix() {
        SpannableString suffix = new SpannableString(" " + LocalizedStrings.getString(LocalizedStrings.Module.COMMON, "more"));
        // Only a colour span is set: the suffix looks like a link but has no click handling of its
        // own.
        suffix.setSpan(new ForegroundColorSpan(RichTextSpan.COLOR), 0, suffix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return suffix;
    }
}
