/*
 * Cleans text before export. trimmedText walks the widget's layout lines, drops blank lines at
 * both ends and collapses each run of blank lines to one, then strips whitespace characters at
 * both ends. convertNewlinesToSpaces flattens line breaks into spaces.
 * RichEditController.buildRichText calls them in that order.
 */
package unnamed;

import android.text.Editable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.zensarex.richtext.RichEditText;

import java.util.regex.Pattern;

/**
 * Helper methods for rich text
 */
public class RichTextUtils {

    /**
     * State for collapsing blank lines: NONE after a line with content, so the next blank line is
     * kept; ONE_LINE at the start or once a blank line has been kept, so further blank lines are
     * dropped.
     */
    public enum LineMode {
        NONE,
        ONE_LINE,
    }

    /**
     * With matches(), the \s* branch accepts any all-whitespace string, including a lone newline,
     * so a layout line holding only "\n" counts as blank.
     */
    public static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s*|\t|\r|\n");

    /**
     * Trims the leading and trailing empty lines out of RichEditText, keeps only one line out of each group of
     * empty lines, and trims leading and trailing whitespace.
     *
     * @param richEditText The target RichEditText
     * @return A truncated SpannableStringBuilder.
     */
    public static SpannableStringBuilder trimmedText(RichEditText richEditText) {
        Editable text = richEditText.getText();
        Layout layout = richEditText.getLayout();

        // Without a layout, the text is copied untrimmed.
        if (layout == null) {
            return new SpannableStringBuilder(richEditText.getText());
        }

        LineMode lastMode = LineMode.ONE_LINE;
        int lineCount = layout.getLineCount();

        int startLine = 0;
        // Lines come from the layout, so a wrapped paragraph becomes several lines here; a line's
        // end offset includes its newline when it has one.
        for (int i = 0; i < lineCount; i++) {
            int ls = layout.getLineStart(i);
            int le = layout.getLineEnd(i);
            CharSequence line = text.subSequence(ls, le);

            if (!isBlankLine(line)) {
                startLine = i;
                break;
            }

        }

        // If every line is blank, startLine stays 0 and endLine stays at the last line, but the
        // loop below drops them all because it starts in ONE_LINE, giving empty output.
        int endLine = lineCount - 1;
        for (int i = endLine; i >= startLine; i--) {
            int ls = layout.getLineStart(i);
            int le = layout.getLineEnd(i);
            CharSequence line = text.subSequence(ls, le);

            if (!isBlankLine(line)) {
                endLine = i;
                break;
            }
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Lines "a\n", "\n", "\n", "b" give "a\n\nb": the first blank line is kept and switches
        // the mode to ONE_LINE, and the second is dropped.
        for (int i = startLine; i <= endLine; i++) {
            int ls = layout.getLineStart(i);
            int le = layout.getLineEnd(i);
            CharSequence line = text.subSequence(ls, le);

            if (isBlankLine(line)) {
                if (lastMode != LineMode.ONE_LINE) {
                    lastMode = LineMode.ONE_LINE;
                    builder.append(line);
                }
            } else {
                lastMode = LineMode.NONE;
                builder.append(line);
            }
        }

        // Process again for remaining whitespaces
        int len = builder.length();
        // Tests each character alone to find the first and last non-whitespace characters. A
        // builder holding only whitespace keeps s1 at 0 and e1 at len - 1 and is returned whole;
        // an empty one gives e1 = -1 and an empty result.
        int s1 = 0;
        for (int i = 0; i < len; i++) {
            String line = String.valueOf(builder.charAt(i));

            if (!isBlankLine(line)) {
                s1 = i;
                break;
            }

        }

        int e1 = len - 1;
        for (int i = e1; i >= s1; i--) {
            String line = String.valueOf(builder.charAt(i));

            if (!isBlankLine(line)) {
                e1 = i;
                break;
            }
        }

        CharSequence charSequence = builder.subSequence(s1, e1+1);
        return new SpannableStringBuilder(charSequence);
    }

    private static boolean isBlankLine(CharSequence text) {
        // Null or empty text counts as blank.
        if (TextUtils.isEmpty(text)) return true;

        return WHITESPACE_PATTERN.matcher(text).matches();
    }

    /**
     * Replaces every newline with a space.
     */
    public static SpannableStringBuilder convertNewlinesToSpaces(Editable text) {
        // Null input gives an empty builder rather than an exception.
        if (text == null) {
            return new SpannableStringBuilder();
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        int editableLen = text.length();
        int currentPosition = 0;
        // Copies each run before a newline, followed by a space: "a\nb" becomes "a b", and "a\n"
        // becomes "a " with no tail left to copy.
        for (int i = 0; i < editableLen; i++) {
            if (text.charAt(i) == '\n') {
                builder.append(text.subSequence(currentPosition, i)).append(" ");
                currentPosition = i+1;
            }
        }

        if (currentPosition < editableLen) {
            builder.append(text.subSequence(currentPosition, editableLen));
        }

        return builder;
    }
}
