/*
 * A clickable span that carries a NameSpanInfo. RichTextRenderer makes these spans, and
 * RichTextMerger reads their media item to count lengths. Taps go to the callback given at
 * construction, which never changes, so a new target needs a new span.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Marks a mention, topic or link in rich text. It keeps the text it was made for, so an edit inside
 * it can be told, and reports taps to the render callback.
 */
public class RichTextSpan extends ClickableSpan {
    static final int COLOR = 0xFF1E6FD9;

    private final NameSpanInfo info;
    @Nullable private final RenderCallback callback;

    public RichTextSpan(NameSpanInfo info, @Nullable RenderCallback callback) {
        this.info = info;
        this.callback = callback;
    }

    public NameSpanInfo getNameSpanInfo() {
        return info;
    }

    @Nullable
    public MediaItem getContentSpan() {
        // Null when there is no info; RichTextMerger then counts the span's characters as plain
        // text.
        return info == null ? null : info.mediaItem;
    }

    @Override
    public void onClick(View widget) {
        // A tap is dropped when the callback or the info is missing.
        if (callback != null && info != null) {
            callback.onItemClick(info.mediaItem);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(COLOR);
        // Turns off the underline that ClickableSpan draws by default, and the colour stays fixed
        // whatever the view's link colour is.
        ds.setUnderlineText(false);
    }

    /**
     * The text with the span over all of it; with spaceAfter a space follows outside the span.
     */
    static SpannableStringBuilder wrap(Object span, String text, boolean spaceAfter) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The span is set before the append, so with EXCLUSIVE_EXCLUSIVE the space stays outside
        // it: "#a" becomes "#a " with the span on 0 to 2.
        builder.setSpan(span, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (spaceAfter) {
            builder.append(' ');
        }
        return builder;
    }
}
