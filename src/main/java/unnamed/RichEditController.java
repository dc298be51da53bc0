/*
 * Keeps mentions, topics, links and emoji in a RichEditText whole while the user edits, and
 * converts between the edited text and a string plus a MediaItem list. The constructor registers
 * the controller as key listener and text watcher. Those callbacks and the RichEditor methods
 * share two kinds of state: the last snapped selection and the pending '@' and '#' flags. A lone
 * typed '@' or '#' sets a flag and calls the TriggerListener, so the next insertItem or
 * insertTopic can replace that character. buildRichText exports text with MediaItem offsets and
 * span-aware truncation, and setRichText rebuilds spans from MediaItems.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.text.util.LinkifyCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zensarex.richtext.R;
import com.zensarex.richtext.RichEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The default controller for editing rich text in a {@link RichEditText}.
 */
public class RichEditController implements TextWatcher, View.OnKeyListener, RichEditor {

    /**
     * Notified from onTextChanged when a single '@' or '#' is typed; if no listener is set through
     * setTriggerListener, neither the callbacks nor the pending flags happen.
     */
    public interface TriggerListener {
        void onAtTriggered();

        void onHashTriggered();
    }

    /**
     * A [start, end) slice of the text tagged with a type, used by truncateToLength to walk plain
     * gaps and spans in order; natural ordering compares starts only, so ranges with equal starts
     * compare as equal.
     */
    public static class SpanRange implements Comparable {
        // 0 for plain text, otherwise the kind of span covering the range
        public int type;
        public int start;
        public int end;

        @Override
        public int compareTo(@NonNull Object o) {
            // Raw Comparable, so the argument is cast, and passing anything other than a SpanRange
            // throws ClassCastException.
            return compareStart((SpanRange) o);
        }

        public int compareStart(@NonNull SpanRange other) {
            // Starts are non-negative text offsets, so the subtraction cannot overflow; starts 12
            // and 5 give 7, which orders the range at 5 first.
            return start - other.start;
        }

        public SpanRange(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public SpanRange() {
        }

        /**
         * Maps a MediaItem type name to a range type: TOPIC 3, LINK 2, MENTION 4. Unknown or
         * null names give -1. Type 1 is set directly for LinkedTextSpan ranges.
         */
        public static int parseType(String sourceType) {
            if (TextUtils.equals(sourceType, "TOPIC")) {
                return 3;
            } else if (TextUtils.equals(sourceType, "LINK")) {
                return 2;
            } else if (TextUtils.equals(sourceType, "MENTION")) {
                return 4;
            }

            return -1;
        }
    }

    /**
     * One builder per span kind; expandSpanToText and setRichText pick among the mention, topic,
     * link and plain builders by MediaItem type.
     */
    private final TopicSpanBuilder topicSpanBuilder;
    private final MentionSpanBuilder mentionSpanBuilder;
    private final LinkSpanBuilder linkSpanBuilder;
    /**
     * Runs over whole texts rather than single items: pasted text, text restored by setRichText,
     * and emoji insertion all pass through it.
     */
    private final SpanBuilder spanBuilder;
    private final PlainSpanBuilder plainSpanBuilder;
    private final RichEditText editText;
    /**
     * Selection from the last updateSelection call, after widening to span bounds; an identical
     * selection arriving again returns early.
     */
    private int lastSelectionStart;
    private int lastSelectionEnd;
    private TriggerListener triggerListener;
    /**
     * True only between typing a lone '@' with a listener set and the next other text change or
     * mention insertion; insertSpanAtCursor uses it to decide whether to replace that '@'.
     */
    private boolean atPending;
    /**
     * Same rule as atPending, but for '#', and it is consumed by insertTopic.
     */
    private boolean hashPending;

    private static final Pattern urlPattern = Pattern.compile("(http|https)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]");

    /**
     * Creates a new controller for a {@link RichEditText}.
     *
     * @param editText The target {@link RichEditText}.
     */
    public RichEditController(RichEditText editText) {
        this.editText = editText;
        this.linkSpanBuilder = new LinkSpanBuilder();
        this.mentionSpanBuilder = new MentionSpanBuilder();
        this.topicSpanBuilder = new TopicSpanBuilder();
        this.spanBuilder = new SpanBuilder();
        this.plainSpanBuilder = new PlainSpanBuilder();

        // Registered so that onKey sees DEL key presses, including the ones delete() dispatches.
        this.editText.setOnKeyListener(this);
        // Returning false leaves every editor action to the default handling.
        this.editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });

        // Text watcher callbacks drive the '@' and '#' triggers in onTextChanged.
        this.editText.addTextChangedListener(this);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The first backspace on a collapsed cursor that sits inside or at the end of a rich span
        // selects the whole span and consumes the key. On the next press the selection is not
        // empty, so the code falls through and the default handling deletes it. For "hi @bob" with
        // the cursor after b, the first press selects "@bob".
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            int pos = editText.getSelectionStart();
            // Searching from 0 to pos returns a span with start < pos <= end, so a span that
            // merely begins at pos is ignored.
            RichTextSpan span = findSpanEndingAt(0, pos);

            Spannable spannable = editText.getText();
            if (span != null && pos == editText.getSelectionEnd()) {
                editText.requestFocus();
                editText.clearFocus();

                editText.setSelection(spannable.getSpanStart(span), spannable.getSpanEnd(span));
                return true;
            }
        }

        return false;
    }

    /**
     * Finds a {@link RichTextSpan} beginning within the specified range.
     *
     * @param start The start index.
     * @param end   The end index.
     * @return A RichTextSpan starting within the specified range or null if not found.
     */
    public RichTextSpan findSpanStartingAt(int start, int end) {
        Spannable spannable = editText.getText();
        RichTextSpan[] spans = spannable.getSpans(start, end, RichTextSpan.class);

        if (CollectionUtils.isEmpty(spans))
            return null;

        for (RichTextSpan span : spans) {
            // Returns the first span that contains offset start, even one that began earlier: a
            // span over 5..10 queried with (7, 12) matches, because 5 <= 7 < 10.
            if (start >= spannable.getSpanStart(span) && start < spannable.getSpanEnd(span))
                return span;
        }

        return null;
    }

    /**
     * Finds a {@link RichTextSpan} ending within the specified range.
     *
     * @param start The start index.
     * @param end   The end index.
     * @return A RichTextSpan ending within the specified range or null if not found.
     */
    public RichTextSpan findSpanEndingAt(int start, int end) {
        Spannable spannable = editText.getText();
        RichTextSpan[] spans = spannable.getSpans(start, end, RichTextSpan.class);

        if (CollectionUtils.isEmpty(spans))
            return null;

        for (RichTextSpan span : spans) {
            // Returns the first span whose interior or end holds offset end: a span over 5..10
            // matches for end 8 or 10 but not for 5.
            if (end > spannable.getSpanStart(span) && end <= spannable.getSpanEnd(span))
                return span;
        }

        return null;
    }

    @Override
    public void onSelectionChanged(int newSelectionStart, int newSelectionEnd) {
        // Stale spans are removed before snapping, so the selection is never widened to a span
        // that is about to be deleted; any exception from either step is caught and dropped here.
        try{
            removeStaleSpans();
            updateSelection(newSelectionStart, newSelectionEnd);
        }catch(Exception e){

        }

    }

    private void removeStaleSpans() {
        Editable spannable = editText.getText();
        // Link spans are handled first. One with no link info loses only its span and keeps its
        // text; one whose covered text no longer equals its link text is deleted together with
        // that text.
        LinkedTextSpan[] textSpans = spannable.getSpans(0, spannable.length(), LinkedTextSpan.class);

        if (!CollectionUtils.isEmpty(textSpans)) {
            for (LinkedTextSpan span : textSpans) {
                CharSequence spanText = spannable.subSequence(spannable.getSpanStart(span), spannable.getSpanEnd(span));

                if(span.getLinkInfo() == null){
                    spannable.removeSpan(span);
                    continue;
                }

                // If the text within a span has changed, remove the span and the text.
                if (!TextUtils.equals(spanText, span.getLinkInfo().text)) {
                    // Positions are read again for each span, so text deleted for an earlier span
                    // leaves no stale offsets; the text is deleted first and the now zero-length
                    // span is then removed.
                    editText.getEditableText()
                            .delete(spannable.getSpanStart(span), spannable.getSpanEnd(span));
                    spannable.removeSpan(span);
                }
            }
        }

        // Fetched only after the link pass, so it reflects any text that pass deleted. The same
        // rule applies here: a mention "@bob" cut by one character to "@bo" loses both its span
        // and its text.
        RichTextSpan[] spans = spannable.getSpans(0, spannable.length(), RichTextSpan.class);

        if (CollectionUtils.isEmpty(spans))
            return;

        for (RichTextSpan span : spans) {
            NameSpanInfo info = span.getNameSpanInfo();

            if(info == null){
                spannable.removeSpan(span);
                continue;
            }

            CharSequence spanText = spannable.subSequence(spannable.getSpanStart(span), spannable.getSpanEnd(span));

            // If the text within a span has changed, remove the span and the text.
            if (!TextUtils.equals(spanText, info.text)) {
                editText.getEditableText()
                        .delete(spannable.getSpanStart(span), spannable.getSpanEnd(span));
                spannable.removeSpan(span);
            }
        }
    }



    @Override
    public boolean onTextContextMenuItem(int id) {
        // Without focus the range is the whole text. With focus the selection is used in either
        // direction, so start 8 and end 3 become 3..8, and -1 is clamped to 0.
        int end = editText.getText().length();
        int start = 0;

        if(editText.isFocused()) {
            int selStart = editText.getSelectionStart();
            int selEnd = editText.getSelectionEnd();

            start = Math.max(0, Math.min(selStart, selEnd));
            end = Math.max(0, Math.max(selStart, selEnd));
        }

        switch (id) {
            // Cut only copies the range and returns false, reporting the item as not handled here;
            // nothing is removed in this method.
            case android.R.id.cut:
                CharSequence cutText = editText.getText().subSequence(start, end);
                ClipboardUtils.getInstance().copy(editText.getContext(), cutText);
                return false;
            // Copy also returns false after putting the plain range on the clipboard.
            case android.R.id.copy:
                CharSequence copyText = editText.getText().subSequence(start, end);
                ClipboardUtils.getInstance().copy(editText.getContext(), copyText);
                return false;
            case android.R.id.paste:
                // Paste is handled here in full: the clipboard text is rebuilt into fresh spans,
                // replaces the range, and true is returned.
                CharSequence clipboardText = ClipboardUtils.getInstance()
                        .getFromClipboard(editText.getContext());
                CharSequence filteredText = sanitizePastedText(clipboardText);
                editText.getText().replace(start, end, filteredText);
                return true;
        }

        return false;
    }

    private CharSequence sanitizePastedText(CharSequence text) {
        // Works on a copy of the clipboard text; both span arrays are taken before any change, and
        // each span's position is read when that span is processed.
        SpannableStringBuilder editable = new SpannableStringBuilder(text);

        RichTextSpan[] spans = editable.getSpans(0, editable.length(), RichTextSpan.class);
        LinkedTextSpan[] links = editable.getSpans(0, editable.length(), LinkedTextSpan.class);

        // The builder matching its MediaItem type rebuilds each rich span's text, and the old span
        // is then dropped; link spans just lose their span and keep their text. The final
        // spanBuilder pass runs over the whole result.
        if (!CollectionUtils.isEmpty(spans)) {
            for (RichTextSpan span : spans) {
                expandSpanToText(editable, span);
                editable.removeSpan(span);
            }
        }

        if(!CollectionUtils.isEmpty(links)){
            for(LinkedTextSpan span : links){
                editable.removeSpan(span);
            }
        }


        return spanBuilder.build(editText.getContext(), editable);
    }



    private void expandSpanToText(SpannableStringBuilder builder, RichTextSpan span) {
        NameSpanInfo info = span.getNameSpanInfo();

        // A span without info, a MediaItem or text is left as it is; the caller still removes the
        // span, so its characters remain as plain text.
        if(info == null || info.mediaItem == null) return;

        if(TextUtils.isEmpty(info.text)) return;

        int start = builder.getSpanStart(span);
        int end = builder.getSpanEnd(span);
        SpannableStringBuilder replacementBuilder = new SpannableStringBuilder();

        // Mentions and topics are rebuilt unselected (false); anything that is not a mention,
        // topic or link goes to the plain builder.
        if(info.mediaItem.isMention()) {
            CharSequence text = mentionSpanBuilder.build(info, false);
            replacementBuilder.append(text);
        }else if(info.mediaItem.isTopic()) {
            CharSequence text = topicSpanBuilder.build(info, false);
            replacementBuilder.append(text);
        } else if(info.mediaItem.isLink()) {
            CharSequence text = linkSpanBuilder.build(editText.getContext(), info);
            replacementBuilder.append(text);
        }else{
            CharSequence text = plainSpanBuilder.build(editText.getContext(), info);
            replacementBuilder.append(text);
        }

        // The replacement may differ in length from the span's old text, which shifts later
        // offsets in the builder.
        builder.replace(start, end, replacementBuilder);
    }



    /**
     * Order matters here. Trim first, then optionally flatten newlines, then turn bare URLs into
     * link spans, and only then read span positions. Each MediaItem's index is its start in the
     * final text.
     */
    @Override
    public PostContent buildRichText(boolean trimWhitespace, int summaryMaxLength, int textMaxLength) {
        SpannableStringBuilder textBuilder = RichTextUtils.trimmedText(editText);
        if (trimWhitespace) {
            textBuilder = RichTextUtils.convertNewlinesToSpaces(textBuilder);
        }

        // Adds a URLSpan over each urlPattern match in the trimmed text.
        LinkifyCompat.addLinks(textBuilder, urlPattern, "");

        URLSpan[] links = textBuilder.getSpans(0, textBuilder.length(), URLSpan.class);

        if(!CollectionUtils.isEmpty(links)){
            for(URLSpan link : links){
                // Offsets are read for each link in turn, because every replace below can change
                // the text length and move later links.
                int start = textBuilder.getSpanStart(link);
                int end = textBuilder.getSpanEnd(link);
                // The link info is built from the web_links string, the text and the URLSpan; the
                // URLSpan is removed before its range is replaced by the link span text.
                NameSpanInfo info = NameFormatter.format(editText.getResources().getString(R.string.web_links), textBuilder, link);
                textBuilder.removeSpan(link);
                CharSequence replacement = linkSpanBuilder.build(editText.getContext(), info);
                textBuilder.replace(start, end, replacement);
            }
        }

        RichTextSpan[] richTextSpans = textBuilder.getSpans(0, textBuilder.length(), RichTextSpan.class);

        PostContent richText = new PostContent();
        richText.text = textBuilder.toString();
        richText.mediaItems = new ArrayList<>();

        for (RichTextSpan span : richTextSpans) {
            MediaItem contentSpan = span.getContentSpan();

            if (contentSpan != null) {
                // Writes the offset into the MediaItem the span returns; spans without a MediaItem
                // are left out of the list.
                contentSpan.index = textBuilder.getSpanStart(span);
                richText.mediaItems.add(contentSpan);
            }
        }

        if(richText.mediaItems.size() > 1){
            Collections.sort(richText.mediaItems);
        }

        // The limit check measures the editor's live text through RichTextMerger; only when that
        // length exceeds textMaxLength is text replaced by a span-aware cut of textBuilder.
        int textLength = getEffectiveLength();
        if(textLength > textMaxLength){
            richText.text = truncateToLength(textBuilder, textMaxLength).toString();
        }

        // Summary has the same formatting as text but is truncated per a different max length.
        if (summaryMaxLength > 0) {
            richText.summary = truncateToLength(textBuilder, summaryMaxLength).toString();
        } else {
            // A summaryMaxLength of zero or less means no separate cut: summary equals text,
            // whether or not text was truncated.
            richText.summary = richText.text;
        }

        return richText;
    }

    private CharSequence truncateToLength(Editable editable, int summaryMaxLength) {
        // When the raw length is within the limit, the same editable is returned with all its
        // spans.
        if(editable.length() <= summaryMaxLength) return editable;

        // Collects ranges: rich spans with a MediaItem get a type from parseType (-1 if unknown),
        // and link spans get type 1; rich spans without a MediaItem are not ranges, so their
        // characters count as part of plain gaps.
        RichTextSpan[] spans = editable.getSpans(0, editable.length(), RichTextSpan.class);
        LinkedTextSpan[] links = editable.getSpans(0, editable.length(), LinkedTextSpan.class);

        List<SpanRange> ranges = new ArrayList<>();

        if (!CollectionUtils.isEmpty(spans)) {
            for (RichTextSpan span : spans) {
                SpanRange spanRange = new SpanRange();
                if(span.getContentSpan() != null) {
                    spanRange.type = SpanRange.parseType(span.getContentSpan().type);
                    spanRange.start = editable.getSpanStart(span);
                    spanRange.end = editable.getSpanEnd(span);
                    ranges.add(spanRange);
                }
            }
        }

        if(!CollectionUtils.isEmpty(links)){
            for(LinkedTextSpan span : links){
                SpanRange spanRange = new SpanRange();
                spanRange.type = 1;
                spanRange.start = editable.getSpanStart(span);
                spanRange.end = editable.getSpanEnd(span);
                ranges.add(spanRange);
            }
        }

        if(!CollectionUtils.isEmptyList(ranges)){
            if(ranges.size() > 1) {
                // Ranges are walked by start, so the cursor only moves forward.
                Collections.sort(ranges);
            }

            SpannableStringBuilder builder = new SpannableStringBuilder();
            // consumed is the budget used so far, counting one per plain character and spans by
            // RichTextMerger.getSpanLength; cursor is the end of the last copied span.
            int consumed = 0;
            int cursor = 0;
            int textEnd = editable.length();
            boolean stop = false;

            for(SpanRange range : ranges){
                if(cursor != range.start){
                    // A two-argument SpanRange has type 0, so the gap is measured in plain
                    // characters. A gap that overflows is cut to the remaining budget: with limit
                    // 5, consumed 0, cursor 0 and a span at 6, text 0..5 is copied and the walk
                    // stops.
                    if(exceedsLimit(consumed, new SpanRange(cursor, range.start), summaryMaxLength)){
                        CharSequence chars = editable.subSequence(cursor, Math.min(editable.length(), summaryMaxLength - consumed + cursor));
                        consumed += chars.length();
                        builder.append(chars);
                        stop = true;
                        break;
                    }else{
                        CharSequence chars = editable.subSequence(cursor, Math.min(editable.length(), range.start));
                        consumed += chars.length();
                        builder.append(chars);
                    }
                }

                // A span that does not fit is never split; the result ends before it. With limit
                // 8, "hello " uses 6, so a span weighing more than 2 is dropped along with
                // everything after it.
                if(exceedsLimit(consumed, range, summaryMaxLength)){
                    stop = true;
                    break;
                }


                CharSequence chars = editable.subSequence(Math.min(editable.length(), range.start), Math.min(editable.length(), range.end));
                // The budget uses the span's weight from RichTextMerger rather than its character
                // count, while all of its characters are copied.
                consumed += RichTextMerger.getSpanLength(range);
                builder.append(chars);
                cursor = range.end;


            }

            if(stop){
                return builder;
            }else {
                // Text after the last span is treated like a gap; if it fits, nothing was cut and
                // the original editable is returned.
                if(exceedsLimit(consumed, new SpanRange(cursor, textEnd), summaryMaxLength)){
                    CharSequence chars = editable.subSequence(cursor, Math.min(editable.length(), summaryMaxLength - consumed + cursor));
                    builder.append(chars);

                    return builder;
                }else{
                    return editable;
                }
            }
        }else{
            // With no ranges, the cut is a plain prefix of summaryMaxLength characters.
            return editable.subSequence(0, Math.min(editable.length(), summaryMaxLength));
        }
    }

    private boolean exceedsLimit(int consumed, SpanRange range, int summaryMaxLength) {
        if(range.type == 0){
            // The test is strictly greater, so reaching the limit exactly still fits: consumed 6
            // plus a 4-character gap against limit 10 gives 10, which is not over.
            return consumed + (range.end - range.start) > summaryMaxLength ? true : false;
        }else {
            return consumed + RichTextMerger.getSpanLength(range) > summaryMaxLength ? true : false;
        }

    }

    @Override
    public void insertItem(NameSpanInfo item) {
        // The mention is built with select set to true; where it lands follows the '@' rule in
        // insertSpanAtCursor.
        insertSpanAtCursor(item, true);
    }

    public void insertSpanAtCursor(NameSpanInfo info, boolean select) {
        Editable spannable = editText.getText();
        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();

        // Normalizes the selection and clamps -1 to 0, so having no selection still gives a valid
        // insertion point.
        int start = Math.max(0, Math.min(selectionStart, selectionEnd));
        int end = Math.max(0, Math.max(start, selectionEnd));

        // At offset 0 there is no preceding character to check, and subSequence(-1, 0) would
        // throw.
        if (start == 0) {
            replaceSelection(mentionSpanBuilder.build(info, select));
            return;
        }

        CharSequence chars = spannable.subSequence(start - 1, start);
        // The '@' is replaced only when the cursor is collapsed right after an '@' typed since the
        // last other edit; "hi @" with the cursor at 4 becomes "hi " followed by the mention.
        // Otherwise the mention replaces the selection and the '@' stays.
        if (start == end && TextUtils.equals(chars, "@") && atPending) {
            // Cleared here, so a second insert without a newly typed '@' falls back to replacing
            // the selection.
            atPending = false;
            replaceRange(mentionSpanBuilder.build(info, select), start-1, start);
        } else {
            replaceSelection(mentionSpanBuilder.build(info, select));
        }
    }

    @Override
    public int countTopics() {
        Editable editable = editText.getText();
        RichTextSpan[] spans = editable.getSpans(0, editable.length(), RichTextSpan.class);
        int length = 0;

        // Only rich spans whose MediaItem is a topic are counted; link spans are not examined.
        for (RichTextSpan span : spans) {
            if(span.getContentSpan() != null && span.getContentSpan().isTopic()){
                length += 1;
            }
        }

        return length;
    }

    @Override
    public void prependTopic(int topicIndex, NameSpanInfo item) {
        Spannable text = topicSpanBuilder.buildSpannable(item);
        Editable editable = editText.getText();
        // Inserts at offset 0 whatever the current selection is.
        editable.insert(0, text);
    }


    private void replaceRange(Spannable spannable, int start, int end) {
        Editable editable = editText.getText();
        // Accepts reversed or negative bounds: (5, 3) becomes 3..5, and -1 becomes 0.
        int newStart = Math.max(0, Math.min(start, end));
        int newEnd = Math.max(0, Math.max(newStart, end));

        editable.replace(newStart, newEnd, spannable);
    }

    @Override
    public void insertLink(NameSpanInfo item) {
        // Links have no trigger character, so they always replace the selection.
        replaceSelection(linkSpanBuilder.build(editText.getContext(), item));
    }

    @Override
    public void insertTopic(NameSpanInfo item) {
        Editable spannable = editText.getText();
        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();

        int start = Math.max(0, Math.min(selectionStart, selectionEnd));
        int end = Math.max(0, Math.max(start, selectionEnd));

        if (start == 0) {
            replaceSelection(topicSpanBuilder.buildSpannable(item));
            return;
        }

        CharSequence chars = spannable.subSequence(start - 1, start);
        // Replaces a pending '#' under the same rule as the '@' in insertSpanAtCursor, consuming
        // the flag first; topics are built with buildSpannable.
        if (start == end && TextUtils.equals(chars, "#") && hashPending) {
            hashPending = false;
            replaceRange(topicSpanBuilder.buildSpannable(item), start-1, start);
        } else {
            replaceSelection(topicSpanBuilder.buildSpannable(item));
        }
    }

    @Override
    public void insertEmoji(EmojiItem item) {
        // Emoji go through the whole-text builder rather than an item builder.
        replaceSelection(spanBuilder.build(editText.getContext(), item));
    }

    @Override
    public void replaceSelection(CharSequence text) {
        Editable editable = editText.getText();
        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();
        // With no selection both offsets are -1 and clamp to 0, so the text is inserted at the
        // start.
        int start = Math.max(0, Math.min(selectionStart, selectionEnd));
        int end = Math.max(0, Math.max(start, selectionEnd));
        editable.replace(start, end, text);
    }

    @Override
    public void setRichText(String text, List<MediaItem> contentSpans) {
        // Null or empty text returns at once and leaves the editor's current content unchanged.
        if(TextUtils.isEmpty(text)) return;
        try{
            SpannableStringBuilder textBuilder = new SpannableStringBuilder();

            if(!CollectionUtils.isEmptyList(contentSpans)){
                int prevEnd = 0;
                List<NameSpanInfo> infos = new ArrayList<>();
                int textLength = text.length();

                if(contentSpans.size() > 1){
                    // Sorted so segments are cut from left to right; the list passed in is sorted
                    // in place.
                    Collections.sort(contentSpans);
                }

                for(MediaItem span : contentSpans){
                    // Items that start outside the text or run past its end are skipped, and their
                    // characters end up in plain segments.
                    if(span.index < 0 || span.index > textLength || span.index + span.length > textLength) continue;
                    // Splits the text into alternating plain and item segments: "hi @bob ok" with
                    // one item at index 3 and length 4 gives "hi ", "@bob" and " ok". An item that
                    // starts before the previous item's end makes substring throw; the catch logs
                    // it, and the editor keeps its old text.
                    if(prevEnd != span.index){
                        NameSpanInfo info = new NameSpanInfo();
                        info.text = text.substring(prevEnd, span.index);
                        infos.add(info);
                    }
                    NameSpanInfo info = new NameSpanInfo();
                    info.text = text.substring(span.index, span.index + span.length);
                    info.mediaItem = span;
                    infos.add(info);
                    prevEnd = span.index + span.length;
                }

                if(prevEnd < textLength){
                    NameSpanInfo info = new NameSpanInfo();
                    info.text = text.substring(prevEnd, textLength);
                    infos.add(info);
                }

                if(CollectionUtils.isEmptyList(infos)){
                    textBuilder.append(text);
                }else{
                    for(NameSpanInfo info : infos){
                        // Zero-length segments, such as an item of length 0, are dropped.
                        if(TextUtils.isEmpty(info.text)) continue;
                        // Each segment becomes plain text or goes, unselected, to the builder for
                        // its MediaItem type.
                        if(info.mediaItem == null){
                            textBuilder.append(info.text);
                        }else if(info.mediaItem.isMention()){
                            CharSequence chars = mentionSpanBuilder.build(info, false);
                            textBuilder.append(chars);
                        }else if(info.mediaItem.isTopic()){
                            CharSequence chars = topicSpanBuilder.build(info, false);
                            textBuilder.append(chars);
                        }else if(info.mediaItem.isLink()){
                            CharSequence chars = linkSpanBuilder.build(editText.getContext(), info);
                            textBuilder.append(chars);
                        }else{
                            CharSequence chars = plainSpanBuilder.build(editText.getContext(), info);
                            textBuilder.append(chars);
                        }
                    }
                }
            }else{
                textBuilder.append(text);
            }

            // The assembled text gets one more whole-text pass before it replaces the editor
            // content.
            Spannable spannable = spanBuilder.build(editText.getContext(), textBuilder);
            editText.setText(spannable);
        } catch(Exception e){
            LogUtil.e(e.getMessage());
        }
    }

    private void updateSelection(int newSelectionStart, int newSelectionEnd) {
        // Normalized as in replaceSelection; the result is compared with the values stored on the
        // last call.
        int start = Math.max(0, Math.min(newSelectionStart, newSelectionEnd));
        int end = Math.max(0, Math.max(start, newSelectionEnd));

        // Nothing to do if the selection has not changed
        if (start == lastSelectionStart && lastSelectionEnd == end) {
            return;
        }

        // Cursor at the very beginning: just remember it
        if (start == 0 && end == 0) {
            lastSelectionStart = start;
            lastSelectionEnd = end;
            return;
        }

        Spannable spannable = editText.getText();
        // Widens the selection to whole spans. For a mention over 3..7, a tap at 5 gives start 3
        // and end 7, selecting the mention; a cursor at 7 matches only the ending span, so newEnd
        // stays 7 and nothing moves.
        RichTextSpan spanStarting = findSpanStartingAt(start, end);
        RichTextSpan spanEnding = findSpanEndingAt(start, end);

        // Adjust the end points of the selection to correspond to any selected
        // rich text spans.
        int newStart = spanStarting != null ? spannable.getSpanStart(spanStarting) : start;
        int newEnd = spanEnding != null ? spannable.getSpanEnd(spanEnding) : end;

        // Stored before setSelection, so if that change comes back here, the first check sees the
        // same range and returns.
        lastSelectionStart = newStart;
        lastSelectionEnd = newEnd;

        if (newStart != start || newEnd != end) {
            editText.setSelection(newStart, newEnd);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence chars, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence chars, int start, int before, int count) {
        // Only an edit that inserts exactly one character is examined; any other edit, such as a
        // paste or a deletion, clears both flags.
        if (count == 1) {
            CharSequence charSequence = chars.subSequence(start, start + count);
            if (TextUtils.equals(charSequence, "@")) {
                // Both the flag and the callback require a listener; with none, the flags are left
                // as they were.
                if (triggerListener != null) {
                    atPending = true;
                    triggerListener.onAtTriggered();
                }
            } else if (TextUtils.equals(charSequence, "#")) {
                if (triggerListener != null) {
                    hashPending = true;
                    triggerListener.onHashTriggered();
                }
            } else {
                atPending = false;
                hashPending = false;
            }
        } else {
            atPending = false;
            hashPending = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void setTriggerListener(TriggerListener listener) {
        triggerListener = listener;
    }

    @Override
    public void delete() {
        // Does nothing when the text is empty.
        if(!TextUtils.isEmpty(editText.getText())) {
            // Simulates a soft-keyboard DEL key-down on the editor, so it goes through onKey, and
            // a span before the cursor is selected before anything is deleted.
            KeyEvent event = new KeyEvent(
                    0,
                    0,
                    KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_DEL,
                    0,
                    0,
                    0,
                    0,
                    KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE
            );

            editText.dispatchKeyEvent(event);
        }
    }

    @Override
    public int getEffectiveLength() {
        // Uses RichTextMerger's measure of the live editor text, the same measure buildRichText
        // checks against textMaxLength.
        return RichTextMerger.getTextLength(editText.getText());
    }
}
