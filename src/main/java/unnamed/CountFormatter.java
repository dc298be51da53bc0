/*
 * Every public method funnels into formatLong, so all labels follow one rule.
 */
package unnamed;

import java.util.Locale;

/**
 * Short forms of counts for the feed's like, comment and repost labels: 999, 1.2K, 3.4M.
 */
public class CountFormatter {

    public static String formatLong(long count) {
        if (count < 1000) {
            // Negative counts show as 0.
            return String.valueOf(Math.max(count, 0));
        }
        if (count < 1000000) {
            // Locale.US keeps the decimal separator a dot, so trim can match ".0". For example,
            // 1234 gives 1.2K, and 1000 gives "1.0", which is trimmed to 1K.
            return trim(String.format(Locale.US, "%.1f", count / 1000.0)) + "K";
        }
        return trim(String.format(Locale.US, "%.1f", count / 1000000.0)) + "M";
    }

    public static String formatInt(int count) {
        return formatLong(count);
    }

    public static String formatLikeCount(long count) {
        return formatLong(count);
    }

    public static String formatCommentCount(long count) {
        return formatLong(count);
    }

    public static String formatRepostCount(long count) {
        return formatLong(count);
    }

    /**
     * Drops only a trailing ".0", so "1.5" stays as it is.
     */
    private static String trim(String number) {
        return number.endsWith(".0") ? number.substring(0, number.length() - 2) : number;
    }
}
